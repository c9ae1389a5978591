/*
 * Serializes a Float as a JSON number unless it is null or zero.
 */
package app.options;

public final class FloatAdapter implements com.google.gson.JsonSerializer {
    @Override
    public final com.google.gson.JsonElement serialize(Object value, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
        Float val = (Float) value;
        // Math.signum is 0 for both 0.0f and -0.0f, so both return null; 0.5f gives 1.0 and is
        // kept.
        return (val != null && Math.signum(val.floatValue()) != 0.0f) ? new com.google.gson.JsonPrimitive(val) : null;
    }
}
