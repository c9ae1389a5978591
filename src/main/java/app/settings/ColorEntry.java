/*
 * Pairs a stored colour value with its icon tint; both are fixed at construction.
 */
package app.settings;

/** A row of the colour picker (ColorPickerDialog): the stored colour value ("#rrggbb", "" = no colour) and the tint its icon shows. */
public final class ColorEntry {
    public final String value;
    public final int tint;

    public ColorEntry(String value, int tint) {
        this.value = value;
        this.tint = tint;
    }
}
