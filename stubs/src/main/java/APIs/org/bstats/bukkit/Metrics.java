/** Stand-in for bStats 1.x Metrics (relocated to APIs.org.bstats.bukkit): logs what it would send, as no bStats server is reachable. */
package APIs.org.bstats.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private final JavaPlugin plugin;
    private final List<CustomChart> charts = new ArrayList<CustomChart>();

    /** As bStats: data is collected on the main thread 5 minutes after start, then every 30 minutes. */
    public Metrics(JavaPlugin plugin) {
        // bStats throws IllegalArgumentException for a null plugin, but here a null fails with a
        // NullPointerException on the next line; the task is also scheduled whatever the bStats
        // config file says, which bStats reads to decide whether to start.
        this.plugin = plugin;
        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                submitData();
            }
        }, 20L * 60 * 5, 20L * 60 * 30);
    }

    public void addCustomChart(CustomChart chart) {
        if (chart == null) {
            throw new IllegalArgumentException("Chart cannot be null!");
        }
        charts.add(chart);
    }

    private void submitData() {
        StringBuilder line = new StringBuilder("[bStats] would send for " + plugin.getName() + ":");
        for (CustomChart chart : charts) {
            try {
                Object value = chart.getChartData();
                if (value != null) {
                    line.append(' ').append(chart.chartId).append('=').append(value);
                }
            } catch (Throwable ignored) {
                // bStats skips a chart whose callable fails
            }
        }
        CraftServer.log(line.toString());
    }

    public abstract static class CustomChart {
        final String chartId;

        public CustomChart(String chartId) {
            if (chartId == null || chartId.isEmpty()) {
                throw new IllegalArgumentException("ChartId cannot be null or empty!");
            }
            this.chartId = chartId;
        }

        /** The chart's value, or null to skip it. */
        protected abstract Object getChartData() throws Exception;
    }

    public static class SimplePie extends CustomChart {
        private final Callable<String> callable;

        public SimplePie(String chartId, Callable<String> callable) {
            super(chartId);
            this.callable = callable;
        }

        @Override
        protected Object getChartData() throws Exception {
            String value = callable.call();
            return value == null || value.isEmpty() ? null : value;
        }
    }

    public static class SingleLineChart extends CustomChart {
        private final Callable<Integer> callable;

        public SingleLineChart(String chartId, Callable<Integer> callable) {
            super(chartId);
            this.callable = callable;
        }

        @Override
        protected Object getChartData() throws Exception {
            int value = callable.call();
            return value == 0 ? null : value;
        }
    }
}
