/*
 * A LinkMovementMethod subclass with a static slot for one shared instance.
 */
package text;

import android.text.method.LinkMovementMethod;

/**
 * Movement method that makes the links of a text view tappable. The screens create one shared
 * instance on first use and keep it in {@link #instance}.
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {
    /**
     * Null until a caller assigns it; this class never creates one.
     */
    public static ClickableLinkMovementMethod instance;
}
