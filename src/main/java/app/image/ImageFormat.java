package app.image;

/**
 * The file types of a watch face's resources, by their upper-case extension: PRIMARY is the type
 * of its images (the app stores every picture it imports as PNG, see
 * WatchFaceRenderUtils.loadPreviewFromUri), SECONDARY the type of its fonts (TrueType, the ".ttf"
 * files the resource screen offers).
 */
public enum ImageFormat {
    PRIMARY("PNG"),
    SECONDARY("TTF");

    public final String extension;

    ImageFormat(String extension) {
        this.extension = extension;
    }
}
