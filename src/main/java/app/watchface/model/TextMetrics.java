/*
 * Immutable holder pairing a string with its measured float width and height.
 */
package app.watchface.model;

public final class TextMetrics {
    public final float height;
    public final String text;
    public final float width;

    public TextMetrics(String text, float width, float height) {
        this.text = text;
        this.width = width;
        this.height = height;
    }
}
