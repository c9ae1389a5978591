/*
 * Font choice serialized by Gson as a family name and a size. equals and hashCode both use these
 * two fields, so equal specs hash alike.
 */
package app.watchface.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FontSpec implements Serializable {

    @SerializedName("family")
    @Expose
    private String family;
    @SerializedName("size")
    @Expose
    private float size;

    /**
     * No-argument constructor that Gson can use for reflection; fields missing from the JSON keep
     * null and 0.
     */
    @SuppressWarnings("unused")
    private FontSpec() {
        this((String) null, 0.0f);
    }

    /**
     * Stores the enum's family name, so it compares equal to a FontSpec built from the same
     * string.
     */
    public FontSpec(FontFamily fontFamily, float size) {
        this.family = fontFamily.getFamilyName();
        this.size = size;
    }

    public FontSpec(String family, float size) {
        this.family = family;
        this.size = size;
    }

    public final String getFamily() {
        return family;
    }

    public final void setFamily(String family) {
        this.family = family;
    }

    public final float getSize() {
        return size;
    }

    public final void setSize(float size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && getClass() == obj.getClass()) {
            FontSpec pt = (FontSpec) obj;
            // Float.compare treats NaN as equal to itself but 0.0f and -0.0f as different.
            if (Float.compare(pt.size, size) != 0) {
                return false;
            }
            // Assumes family is non-null on this instance.
            return family.equals(pt.family);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = family.hashCode() * 31;
        float f = size;
        // Both zero sizes add 0, so 0.0f and -0.0f hash alike although equals separates them.
        return hashCode + (f != 0.0f ? Float.floatToIntBits(f) : 0);
    }
}
