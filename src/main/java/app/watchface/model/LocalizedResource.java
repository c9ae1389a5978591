package app.watchface.model;

import android.content.Context;

import java.io.Serializable;

/**
 * Pairs a named resource with an optional section label and its image. A null label means the
 * resource is not tied to a section.
 */
public final class LocalizedResource implements Serializable {
    private final String resourceName;
    private final LocalizedLabel watchFaceElementSectionType;
    private final WatchFaceImage resourceImage;

    public LocalizedResource(final String resourceName,
                             final LocalizedLabel watchFaceElementSectionType,
                             final WatchFaceImage resourceImage) {

        this.resourceName = resourceName;
        this.watchFaceElementSectionType = watchFaceElementSectionType;
        this.resourceImage = resourceImage;
    }

    public final WatchFaceImage getResourceImage() {
        return resourceImage;
    }

    /**
     * Resource name.
     *
     * @return resource name
     */
    public final String getResourceName() {
        return resourceName;
    }

    /**
     * Localized title of the section type, or the resource name if there is no section type.
     *
     * @param context Context
     *
     * @return title
     */
    public final String getLocalizedName(final Context context) {
        // With no section label, the raw resource name is shown instead of a localized title.
        return watchFaceElementSectionType != null ? watchFaceElementSectionType.getTitle(context) : resourceName;
    }

    /**
     * Is there a section type in connection with this resourceImage?
     *
     * @return true if a section type is set
     */
    public final boolean hasSection() {
        return watchFaceElementSectionType != null;
    }

    // Names the resource row binding (WatchFaceDetailBinding) reads for the members above
    // (the same row as WatchFaceItemBinding2's: a section label switches the title icon and divider).
    public final boolean isActive() {
        return hasSection();
    }

    public final WatchFaceImage getValue() {
        return resourceImage;
    }

    /** The key of the resource's bitmap in the watch face. */
    public final String getImageName() {
        return resourceName;
    }
}
