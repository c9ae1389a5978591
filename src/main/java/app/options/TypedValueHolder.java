package app.options;

/**
 * A row of the theme picker: the theme (ThemeColor) and its style (typeCode).
 */
public final class TypedValueHolder {
    public final ThemeColor payload;
    public final int typeCode;

    public TypedValueHolder(ThemeColor payload, int typeCode) {
        this.payload = payload;
        this.typeCode = typeCode;
    }
}
