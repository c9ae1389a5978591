/*
 * Creates one PreferenceHelper when the class first initializes, and every reader of instance
 * shares it.
 */
package alerts;

/**
 * Holds the shared PreferenceHelper instance.
 */
public abstract class PreferenceHolder
{
    public static final PreferenceHelper instance = new PreferenceHelper();
}
