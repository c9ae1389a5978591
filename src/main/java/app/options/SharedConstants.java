/*
 * Holds one shared OptionsLoader built with argument 4, created at class load.
 */
package app.options;

import loaders.OptionsLoader;

public abstract class SharedConstants {
    public static final OptionsLoader DEFAULT_SIZE = new OptionsLoader(4);
}
