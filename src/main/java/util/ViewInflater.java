/*
 * Stateless inflation and string helpers. The string helpers use Java concatenation, so a null
 * value or tag appears as the text null.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates item layouts and joins short texts (the data-binding mapper's messages among them).
 */
public final class ViewInflater {
    private ViewInflater() {
    }

    /** The message for a layout whose root carries another tag: the prefix followed by the tag received. */
    public static String errorMessage(Object tag, String prefix) {
        return prefix + tag;
    }

    /** Inflates the layout with the inflater of the parent's context. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // Only the context is taken from parent. With attachToRoot true and a non-null root,
        // LayoutInflater returns root rather than the inflated item.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** The value followed by the suffix (a unit, e.g. a degree sign). */
    public static String append(Object value, String suffix) {
        return value + suffix;
    }

    /** A builder started with the text and the separator, for more to be appended. */
    public static StringBuilder concat(String text, String separator) {
        // The builder is returned open so callers can keep appending, and nothing is turned into a
        // String here.
        StringBuilder builder = new StringBuilder(text);
        builder.append(separator);
        return builder;
    }
}
