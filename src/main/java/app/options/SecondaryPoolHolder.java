/*
 * One static AppHelper, built with argument 3 when the class first loads.
 */
package app.options;

import app.workout.AppHelper;

public abstract class SecondaryPoolHolder {
    public static final AppHelper secondaryPool = new AppHelper(3);
}
