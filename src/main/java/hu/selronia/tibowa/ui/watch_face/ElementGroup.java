/*
 * Adapts a selection of watch-face element styles, kept in insertion order as a LinkedHashSet, to
 * the property names a data binding reads. Subclasses supply the abstract queries: emptiness, the
 * first element, the all/any capability tests and the common values. Every final getter here only
 * forwards to one of those queries, so a change in behaviour belongs in the subclass. isSingleType
 * is the one value worked out here, by walking the set itself. getSpacing and getFormat return
 * fixed values.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watchface.model.WatchFaceElementStyle;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.util.LinkedHashSet;

/**
 * The editor's selection under the names its data binding (WatchFaceEditBinding2) reads. The
 * selection itself is ElementSet (the value of WatchFaceViewModel3.selectedElements), which extends
 * this class; each name here points at the ElementSet query that plays its role.
 */
public abstract class ElementGroup extends LinkedHashSet<WatchFaceElementStyle> {

    /**
     * isSingleType calls getFirstElement only after this returns true, so the emptiness answer
     * here decides whether the first element is read at all.
     */
    public abstract boolean isNotEmpty();

    public abstract WatchFaceElementStyle getFirstElement();

    public abstract boolean allStylable();

    public abstract boolean allResizable();

    public abstract boolean allPositionable();

    public abstract boolean allHaveImage();

    public abstract boolean anyHasResourceImage();

    public abstract boolean anyHasFont();

    public abstract boolean allColorEditable();

    /**
     * The getCommon queries back the fixed-name getters below (getFontSize, getFontFamily,
     * getColor, getLineSpacing, getLineCount); what they return when the elements disagree is left
     * to the subclass.
     */
    public abstract float getCommonTextSize();

    public abstract String getCommonFontFamily();

    public abstract WatchFaceColor getCommonColor();

    public abstract float getCommonPivotY();

    public abstract int getCommonShapeFlags();

    public final WatchFaceElementStyle getFirst() {
        return getFirstElement();
    }

    /** Every element is a text element (the text-style toggle). */
    public final boolean isText() {
        return allStylable();
    }

    /** The rotate-style toggle and the pivot chip apply to every element (every type rotates). */
    public final boolean isLayoutSupported() {
        return allPositionable();
    }

    /** The text-alignment toggle applies to every element. */
    public final boolean isAlignable() {
        return allResizable();
    }

    /** The text-style (short/full/narrow) toggle applies to every element (every type is text). */
    public final boolean isRotatable() {
        return allStylable();
    }

    /** Every element's type takes a resource image. */
    public final boolean isImageAvailable() {
        return allHaveImage();
    }

    /** An element has its resource image set. */
    public final boolean isImageSet() {
        return anyHasResourceImage();
    }

    /** An element draws text in a font (font-size field and font chip). */
    public final boolean hasText() {
        return anyHasFont();
    }

    // Guessed: "textual" enables the font size: read as "an element draws text in a font", as hasText().
    public final boolean isTextual() {
        return anyHasFont();
    }

    // Guessed: the colour chip's close icon shows for a selection whose single colour can be edited.
    public final boolean isColorRemovable() {
        return allColorEditable();
    }

    public final float getFontSize() {
        return getCommonTextSize();
    }

    public final String getFontFamily() {
        return getCommonFontFamily();
    }

    public final WatchFaceColor getColor() {
        return getCommonColor();
    }

    /** All selected elements are of one element type. */
    public final boolean isSingleType() {
        // An empty selection counts as not single-type, so a binding expression gets false and
        // getFirstElement is never asked for a missing element.
        if (!isNotEmpty()) {
            return false;
        }
        // The type is an enum, since the element adapter takes its ordinal, so != compares
        // constants by identity and tells types apart.
        Object type = getFirstElement().getWatchFaceElementType();
        // The loop also visits the first element, which always matches itself; for example,
        // elements of types A, A, B return false when the third is reached.
        for (WatchFaceElementStyle element : this) {
            if (element.getWatchFaceElementType() != type) {
                return false;
            }
        }
        return true;
    }

    // Guessed: the model keeps no letter spacing (FontSpec has family and size only): 0.
    public final float getSpacing() {
        // Fixed at 0 for every selection, whatever its elements.
        return 0.0F;
    }

    /** The pivot chip's value: the rotating elements' common pivot Y (as ToggleGroupListener writes it there). */
    public final float getLineSpacing() {
        // The binding reads this name, but the value is the pivot Y; a subclass changes what the
        // chip shows through getCommonPivotY.
        return getCommonPivotY();
    }

    /** The pivot chip shows above 1: the rotating elements' common rotation bits (as ToggleGroupListener shows it). */
    public final int getLineCount() {
        return getCommonShapeFlags();
    }

    // Guessed: the model keeps no text format: null (the binding then shows its fixed "no format" text).
    public final String getFormat() {
        return null;
    }
}
