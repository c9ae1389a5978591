/*
 * Holds one shared GestureHelper, built with the argument 10.
 */
package app.ads;

import gestures.GestureHelper;

/** Shared constants. */
public abstract class Constants {

    public static final GestureHelper DEFAULT_POOL = new GestureHelper(10);
}
