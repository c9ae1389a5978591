/*
 * Extends the base element with style parts that Gson maps by JSON key: a font spec and optional
 * character, icon and image resources. Two notions of sameness coexist. equals and hashCode defer
 * to the base class and ignore these fields, while isSameAs and both hash helpers also fold in the
 * font and all three resources in one fixed order. An unexposed preview flag, a narrow-text check
 * on the base flag word, and binding aliases complete the class.
 */
package app.watchface.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WatchFaceElementStyle extends WatchFaceElement {
    @Expose
    @SerializedName("font")
    private FontSpec font;

    @Expose
    @SerializedName("resourceCharacter")
    private WatchFaceImage resourceCharacter;

    @Expose
    @SerializedName("resourceIcon")
    private WatchFaceImage resourceIcon;

    @Expose
    @SerializedName("resourceImage")
    private WatchFaceImage resourceImage;

    private boolean flagPreviewDrawOnlySuffix = false;

    /**
     * Gives reflective instantiation, such as Gson's, a no-argument path; it passes a null element
     * type.
     */
    private WatchFaceElementStyle() {
        this(null);
    }

    public WatchFaceElementStyle(@Nullable final ElementType elementType) {
        super(elementType);
    }

    public final void setResourceIcon(WatchFaceImage resourceIcon) {
        this.resourceIcon = resourceIcon;
    }

    /**
     * Deep comparison: exact class, then the base isSameAs, then font and the three resources.
     * Each check is null-safe, so two nulls match and a null never matches a non-null.
     */
    @Override
    public final boolean isSameAs(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.isSameAs(o)) {
            return false;
        }

        final var other = (WatchFaceElementStyle) o;

        if (font != null ? !font.equals(other.font) : other.font != null) {
            return false;
        }
        if (resourceCharacter != null ? !resourceCharacter.equals(other.resourceCharacter) : other.resourceCharacter != null) {
            return false;
        }
        if (resourceImage != null ? !resourceImage.equals(other.resourceImage) : other.resourceImage != null) {
            return false;
        }

        return resourceIcon != null ? resourceIcon.equals(other.resourceIcon) : other.resourceIcon == null;
    }

    public final void setResourceImage(final WatchFaceImage resourceImage) {
        this.resourceImage = resourceImage;
    }

    public final FontSpec getFont() {
        return font;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Only the base class's equality applies, so two styles that differ solely in font or
        // resources are equal; hashCode below stays consistent by also deferring to the base.
        return super.equals(o);
    }

    public final WatchFaceImage getResourceCharacter() {
        return resourceCharacter;
    }

    public final WatchFaceImage getResourceIcon() {
        return resourceIcon;
    }

    @Override
    public final int computeFullHash() {
        // Mixes the same four fields in the same order as isSameAs onto the base hash.
        // computePartialHash applies the identical fold to the base partial hash, so the two
        // differ only in what the base includes.
        var result = super.computeFullHash();
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + (resourceCharacter != null ? resourceCharacter.hashCode() : 0);
        result = 31 * result + (resourceImage != null ? resourceImage.hashCode() : 0);
        result = 31 * result + (resourceIcon != null ? resourceIcon.hashCode() : 0);
        return result;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    public final void setFont(final FontSpec font) {
        this.font = font;
    }

    @Override
    public final int computePartialHash() {
        var result = super.computePartialHash();
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + (resourceCharacter != null ? resourceCharacter.hashCode() : 0);
        result = 31 * result + (resourceImage != null ? resourceImage.hashCode() : 0);
        result = 31 * result + (resourceIcon != null ? resourceIcon.hashCode() : 0);
        return result;
    }

    public final void enablePreviewSuffixOnly() {
        flagPreviewDrawOnlySuffix = true;
    }

    public final void setResourceCharacter(final WatchFaceImage resourceCharacter) {
        this.resourceCharacter = resourceCharacter;
    }

    public final WatchFaceImage getResourceImage() {
        return resourceImage;
    }

    public final boolean hasNarrowFlag() {
        // Only battery and weatherTemperature can report narrow. Switching on a null type, as the
        // no-argument constructor leaves, throws NullPointerException.
        switch (getWatchFaceElementType()) {
            case battery:
            case weatherTemperature:
                // Tests bit 0x04 of the base flags: e.g. 0x24 (narrow plus centre alignment) &
                // 0x04 = 0x04 > 0, giving true.
                return (getBaseFlags() & ElementType.PROPERTY_TEXT_STYLE_NARROW) > 0;
            default:
                return false;
        }
    }

    public final boolean isPreviewDrawOnlySuffix() {
        return flagPreviewDrawOnlySuffix;
    }

    // Names the data bindings read (WatchFaceEditBinding2, WatchFaceItemBinding2) for the members above.
    public final ElementType getType() {
        // getType and getStyle return the same element type under two names.
        return getWatchFaceElementType();
    }

    public final ElementType getStyle() {
        return getWatchFaceElementType();
    }

    public final WatchFaceImage getImage() {
        return getResourceImage();
    }

    // Guessed: an element's resource name is the resource of its image (no separate field); with no image there is nothing to name.
    public final void setResourceName(String name) {
        if (resourceImage != null) {
            resourceImage.setResource(name);
        }
    }

    // Guessed: the model keeps no background for an element (no field, no JSON key): none.
    public final WatchFaceImage getBackground() {
        return null;
    }
}
