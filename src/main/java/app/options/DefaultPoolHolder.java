/*
 * One static OptionsLoader, built with argument 3 when the class first loads.
 */
package app.options;

import loaders.OptionsLoader;

public abstract class DefaultPoolHolder {
    public static final OptionsLoader defaultPool = new OptionsLoader(3);
}
