/** Stand-in for CraftBukkit's org.bukkit.craftbukkit.Main: runs the stand-in server on Host actions read from stdin. */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in server's program: java -jar stubs-1.0-server.jar [--clearlag] <plugin.jar> [plugins folder, default run/plugins].
 * Starts the server with the world "world", Vault (and ClearLag), loads and enables the plug-in, then runs the Host
 * actions read from stdin, one a line (see Host), until "stop" or the end of the input.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        boolean clearLag = rest.remove("--clearlag");
        if (rest.isEmpty() || rest.size() > 2) {
            System.err.println("usage: java -jar stubs-1.0-server.jar [--clearlag] <plugin.jar> [plugins folder]");
            System.exit(2);
        }
        Host host = Host.start(new File(rest.size() > 1 ? rest.get(1) : "run/plugins"), new File(rest.get(0)), clearLag);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.isStopped() && (line = in.readLine()) != null) {
            host.run(line);
        }
        host.stop();
        System.exit(0);
    }
}
