package app.options;

/**
 * Immutable pair of a record entity and an int type code.
 */
public final class TypedValueHolder {
    public final RecordEntity payload;
    public final int typeCode;

    public TypedValueHolder(RecordEntity payload, int typeCode) {
        this.payload = payload;
        this.typeCode = typeCode;
    }
}
