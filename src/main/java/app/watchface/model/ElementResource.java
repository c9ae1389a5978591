/*
 * Pairs a named watch face image with the element style it belongs to and an optional localized
 * label. getSectionKind picks the title string resource: the label's title when a label is set,
 * otherwise the element type's UI title. getImage, getImageResource, getValue and
 * getDescriptionRes return the same data as the main getters under other names.
 */
package app.watchface.model;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class ElementResource implements Serializable {

    private final String resourceName;
    private final WatchFaceElementStyle watchFaceElement;
    /**
     * Optional; when null, section titles come from the element's type instead.
     */
    private final LocalizedLabel watchFaceElementSectionType;
    private final WatchFaceImage resourceImage;


    public ElementResource(String resourceName, WatchFaceElementStyle watchFaceElement, LocalizedLabel watchFaceElementSectionType, WatchFaceImage resourceImage) {
        this.resourceName = resourceName;
        this.watchFaceElement = watchFaceElement;
        this.watchFaceElementSectionType = watchFaceElementSectionType;
        this.resourceImage = resourceImage;
    }

    public final WatchFaceImage getResourceImage() {
        return resourceImage;
    }

    public final WatchFaceElementStyle getWatchFaceElement() {
        return watchFaceElement;
    }

    public final String getResourceName() {
        return resourceName;
    }

    public final boolean hasSectionType() {
        return watchFaceElementSectionType != null;
    }

    /**
     * For example, a resource labelled LocalizedLabel.monday yields R.string.label_monday, and one
     * with no label yields getWatchFaceElement().getWatchFaceElementType().getUiResTitle().
     */
    public final int getSectionKind() {
        if (watchFaceElementSectionType != null) {
            return watchFaceElementSectionType.getTitleRes();
        }
        // Reached only when no label is set, so watchFaceElement must then be non-null.
        return watchFaceElement.getWatchFaceElementType().getUiResTitle();
    }

    public final LocalizedLabel getSectionType() {
        return watchFaceElementSectionType;
    }

    // Names the row binding (WatchFaceItemBinding2) reads for the members above.
    public final WatchFaceImage getImage() {
        return resourceImage;
    }

    public final WatchFaceImage getImageResource() {
        return resourceImage;
    }

    /** The resource's name: the key of its bitmap in the watch face. */
    public final String getValue() {
        return resourceName;
    }

    /**
     * Same value as getSectionKind, so description and section title use one string resource.
     */
    public final int getDescriptionRes() {
        return getSectionKind();
    }

    // Guessed: no resource records a dependence on the theme colours: false.
    public final boolean getValueDependsOnThemeColors() {
        return false;
    }
}
