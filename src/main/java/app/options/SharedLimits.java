/*
 * Holds one shared TextFormatter built with argument 2, created at class load.
 */
package app.options;

import app.text.TextFormatter;

public abstract class SharedLimits {
    public static final TextFormatter DEFAULT_COUNT = new TextFormatter(2);
}
