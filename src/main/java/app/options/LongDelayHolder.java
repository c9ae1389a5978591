/*
 * One static OptionsLoader, built with argument 5 when the class first loads.
 */
package app.options;

import loaders.OptionsLoader;

public abstract class LongDelayHolder {

   public static final OptionsLoader longPool = new OptionsLoader(5);
}
