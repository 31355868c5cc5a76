/** Stand-in for NMS v1_14_R1 IChatBaseComponent: a chat component reduced to its plain text. */
package net.minecraft.server.v1_14_R1;

import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public interface IChatBaseComponent {
    String getString();

    class ChatSerializer {
        /** Parses JSON chat (a JSON document is valid YAML) and keeps the "text" of every part. */
        public static IChatBaseComponent a(String json) {
            String text = plain(new Yaml().load(json));
            return () -> text;
        }

        /**
         * Only "text" and "extra" count; NMS also renders translate and score parts.
         */
        private static String plain(Object part) {
            StringBuilder out = new StringBuilder();
            if (part instanceof String) {
                out.append(part);
            } else if (part instanceof List) {
                for (Object o : (List<?>) part) {
                    out.append(plain(o));
                }
            } else if (part instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) part;
                if (map.get("text") != null) {
                    out.append(map.get("text"));
                }
                if (map.get("extra") != null) {
                    out.append(plain(map.get("extra")));
                }
            }
            return out.toString();
        }
    }
}
