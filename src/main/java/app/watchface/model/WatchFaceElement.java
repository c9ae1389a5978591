/*
 * Abstract base for watch face elements serialized with Gson. It stores the type, visibility,
 * position, colour and a properties bitfield. Flag getters mask properties, and some of them apply
 * only to certain element types. Equality comes in three strengths. equals and hashCode use the
 * type alone. computePartialHash adds visibility, colour and properties but leaves out position.
 * isSameAs and computeFullHash cover every field.
 */
package app.watchface.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public abstract class WatchFaceElement implements Serializable {

    /**
     * With serialize = false, the type is read from JSON but never written, so after loading it
     * may need initElementType.
     */
    @SuppressWarnings("WeakerAccess")
    @SerializedName("watchFaceElementType")
    @Expose(serialize = false)
    private ElementType watchFaceElementType;

    @SerializedName("visible")
    @Expose
    private boolean visible;

    @SerializedName("x")
    @Expose
    private float x;

    @SerializedName("y")
    @Expose
    private float y;

    @NonNull
    @SerializedName("color")
    @Expose
    private WatchFaceColor color;

    @SerializedName("properties")
    @Expose
    private int properties;

    /**
     * Defaults: visible, solid transparent colour, and position and properties at 0.
     */
    public WatchFaceElement(ElementType watchFaceElementType) {
        this.watchFaceElementType = watchFaceElementType;
        this.visible = true;
        this.color = WatchFaceColor.createSolidTransparent();
    }

    /**
     * Sets the type only when none is stored, so a type given to the constructor or read from JSON
     * is never overwritten.
     */
    public final void initElementType(ElementType watchFaceElementType) {
        if (this.watchFaceElementType == null) {
            this.watchFaceElementType = watchFaceElementType;
        }
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setX(float x) {
        // Positions pass through WatchFaceModel.roundEightDigits before storing, so equality and
        // hashing work on the rounded values.
        this.x = WatchFaceModel.roundEightDigits(x);
    }

    public final void setY(float y) {
        this.y = WatchFaceModel.roundEightDigits(y);
    }

    public final void setColor(@NonNull WatchFaceColor color) {
        this.color = color;
    }

    public final void setProperties(int properties) {
        this.properties = properties;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final WatchFaceColor getColor() {
        return color;
    }

    public final int getProperties() {
        return properties;
    }

    public final ElementType getWatchFaceElementType() {
        return watchFaceElementType;
    }

    /**
     * Takes the low three bits. For example, properties 53 (binary 110101) gives 5.
     */
    public final int getBaseFlags() {
        return this.properties & 7;
    }

    /**
     * The same low bits, but only for types whose isRotate() is true; others get 0.
     */
    public final int getShapeFlags() {
        return this.watchFaceElementType.isRotate() ? this.properties & 7 : 0;
    }

    /**
     * Bits 4 to 6 (mask 112), only for dial elements; with properties 53 a dial gets 48.
     */
    public final int getDialFlags() {
        return this.watchFaceElementType == ElementType.dial ? this.properties & 112 : 0;
    }

    /**
     * Also mask 112, but only for types that report hasTextAlignment().
     */
    public final int getCategoryFlags() {
        return this.watchFaceElementType.hasTextAlignment() ? this.properties & 112 : 0;
    }

    /**
     * Field-by-field comparison, unlike equals, which looks only at the type.
     */
    public boolean isSameAs(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WatchFaceElement watchFaceElement = (WatchFaceElement) obj;
        if (visible != watchFaceElement.visible) {
            return false;
        }
        if (Float.compare(watchFaceElement.x, x) != 0) {
            return false;
        }
        if (Float.compare(watchFaceElement.y, y) != 0) {
            return false;
        }
        if (properties != watchFaceElement.properties) {
            return false;
        }
        if (watchFaceElementType != watchFaceElement.watchFaceElementType) {
            return false;
        }
        // Two null colours count as the same; otherwise the colours must be equal.
        return color != null ? color.equals(watchFaceElement.color) : watchFaceElement.color == null ? z : false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Elements of the same class and type are equal wherever they sit, so a hash set keeps at
        // most one element per class and type.
        return watchFaceElementType == ((WatchFaceElement) obj).watchFaceElementType;
    }

    @Override
    public int hashCode() {
        // Needs a non-null type, unlike the two compute hashes, which map a null type to 0.
        return watchFaceElementType.hashCode();
    }

    public int computePartialHash() {
        // Leaves out x and y, so moving an element does not change this hash.
        return ((((((watchFaceElementType != null ? watchFaceElementType.hashCode() : 0) * 31) + (visible ? 1 : 0)) * 31) + (color != null ? color.hashCode() : 0)) * 31) + properties;
    }

    public int computeFullHash() {
        int hashCode = ((watchFaceElementType != null ? watchFaceElementType.hashCode() : 0) * 31) + (visible ? 1 : 0);
        int i = 0;
        // Adds x and y, with each zero position contributing 0.
        int floatToIntBits2 = (((hashCode * 31) + (x != 0.0f ? Float.floatToIntBits(x) : 0)) * 31) + (y != 0.0f ? Float.floatToIntBits(y) : 0);
        if (color != null) {
            i = color.hashCode();
        }
        return (((floatToIntBits2 * 31) + i) * 31) + properties;
    }
}
