/*
 * Declares an empty abstract class with no members or behavior.
 */
package alerts;

public abstract /* synthetic */ class WatchFaceSwitchMapC {
}
