/*
 * Normalizes an advertised name and returns the first DeviceConnection constant that the name
 * starts with, skipping NO_WATCH during the search.
 */
package alerts;

import java.util.Locale;

/**
 * The band model for the name a band advertises: the model whose constant the name starts with
 * once upper-cased with spaces and hyphens turned into '_' ("Mi Band 7" gives MI_BAND), else
 * NO_WATCH (also for no name).
 */
public final class WatchResolver {

    private WatchResolver() {
    }

    public static DeviceConnection resolve(String name) {
        if (name == null || name.trim().isEmpty()) {
            return DeviceConnection.NO_WATCH;
        }
        // Locale.ENGLISH keeps upper-casing independent of the device language, so, for example,
        // "i" never turns into a dotted capital I.
        String key = name.trim().toUpperCase(Locale.ENGLISH).replace(' ', '_').replace('-', '_');
        // Constants are tried in declaration order, so when one constant name is a prefix of
        // another, the one declared first wins.
        for (DeviceConnection connection : DeviceConnection.values()) {
            if (connection != DeviceConnection.NO_WATCH && key.startsWith(connection.name())) {
                return connection;
            }
        }
        return DeviceConnection.NO_WATCH;
    }
}
