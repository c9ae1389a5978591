/*
 * Adds no behaviour to AppComponent but one static Config, created when the class loads and shared
 * by every component in the process.
 */
package hu.selronia.tibowa;

import alerts.AppComponent;

/**
 * The manifest's Application class (callers also name it MainApplication and BaseApp).
 * The app object itself is {@link AppComponent}, which sets itself up in attachBaseContext; this
 * class keeps it under the package prefix that the integrity checks expect.
 */
public class TiBoWaApplication extends AppComponent {

    /** Process-wide switches read by the components. */
    public static final Config config = new Config();

    /**
     * Its only flag is volatile, so a change made on one thread is seen by readers on others.
     */
    public static final class Config {
        /** App-data broadcasts go to AndroidBroadcastReceiver when set, else to UIBroadcastReceiver. */
        public volatile boolean androidBroadcast;
    }
}
