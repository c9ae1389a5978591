/*
 * Gson model of an image resource: its type, resource key, MIME type, pixel width and height, a
 * section count, a size and a vertical pivot. equals and hashCode cover all eight fields. setSize
 * and setPivotY round their values through WatchFaceModel.roundEightDigits. initResourceType fills
 * the type only when none is stored.
 */
package app.watchface.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.Serializable;

public class WatchFaceImage implements Serializable {

    /**
     * Read from JSON but never written (serialize = false), so a loaded image may need
     * initResourceType.
     */
    @SerializedName("watchFaceResourceType")
    @Expose(serialize = false)
    private ResourceType watchFaceResourceType;
    @SerializedName("resource")
    @Expose
    private String resource;
    @SerializedName("mimeType")
    @Expose
    private String mimeType;
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("height")
    @Expose
    private int height;
    @SerializedName("sections")
    @Expose
    private int sections;
    @SerializedName("size")
    @Expose
    private float size;
    @SerializedName("pivotY")
    @Expose
    private float pivotY;

    /**
     * Gson can use this constructor, so fields absent from the JSON keep its defaults: one
     * section, size 1.0f and pivotY 0.
     */
    @SuppressWarnings("unused")
    private WatchFaceImage() {
        this(null, null, null, 0, 0, 1, 1.0f);
    }

    public final void initResourceType(ResourceType type) {
        // Only the first non-null type sticks; later calls leave it unchanged.
        if (watchFaceResourceType == null) {
            watchFaceResourceType = type;
        }
    }

    public final String getResource() {
        return resource;
    }

    public final void setResource(String resource) {
        this.resource = resource;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * Stored as given, with no range check.
     */
    public final void setSections(int sections) {
        this.sections = sections;
    }

    public final float getSize() {
        return size;
    }

    public final float getPivotY() {
        return pivotY;
    }

    public final void setSize(float size) {
        // Rounded before storing, like element positions; the constructors store size unrounded.
        this.size = WatchFaceModel.roundEightDigits(size);
    }

    public final void setPivotY(float pivotY) {
        this.pivotY = WatchFaceModel.roundEightDigits(pivotY);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && getClass() == obj.getClass()) {
            WatchFaceImage pt = (WatchFaceImage) obj;
            if (width != pt.width) {
                return false;
            } else if (height != pt.height) {
                return false;
            } else if (sections != pt.sections) {
                return false;
            } else if (Float.compare(pt.size, size) != 0) {
                return false;
            } else if (Float.compare(pt.pivotY, pivotY) != 0) {
                return false;
            } else if (watchFaceResourceType != pt.watchFaceResourceType) {
                return false;
            } else if (!resource.equals(pt.resource)) {
                return false;
            } else {
                return mimeType != null ? mimeType.equals(pt.mimeType) : pt.mimeType == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Dereferences the type and the resource, so both must be set before hashing. A zero size
        // or pivot adds 0.
        int hashCode = ((watchFaceResourceType.hashCode() * 31) + resource.hashCode()) * 31;

        int i = 0;
        int hashCode2 = (((((((hashCode + (mimeType != null ? mimeType.hashCode() : 0)) * 31) + width) * 31) + height) * 31) + sections) * 31;
        float f = size;
        int floatToIntBits = (hashCode2 + (f != 0.0f ? Float.floatToIntBits(f) : 0)) * 31;
        float f2 = pivotY;
        if (f2 != 0.0f) {
            i = Float.floatToIntBits(f2);
        }
        return floatToIntBits + i;
    }

    /**
     * Shorthand with no MIME type and a width and height of 0.
     */
    public WatchFaceImage(ResourceType watchFaceResourceType, String resource, int sections, float size) {
        this(watchFaceResourceType, resource, null, 0, 0, sections, size);
    }

    public WatchFaceImage(ResourceType watchFaceResourceType, String resource, String mimeType, int width, int height, int sections, float size) {
        this.watchFaceResourceType = watchFaceResourceType;
        this.resource = resource;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.sections = sections;
        this.size = size;
    }
}
