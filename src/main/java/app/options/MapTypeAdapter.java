/*
 * Serializes a map through the context, returning null for a null or empty map.
 */
package app.options;

import java.util.Map;

public final class MapTypeAdapter implements com.google.gson.JsonSerializer {
    @Override
    public final com.google.gson.JsonElement serialize(Object value, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
        Map payload = (Map) value;
        com.google.gson.JsonElement result;
        if (payload != null && !payload.isEmpty()) {
            Class<?> mapClass = payload.getClass();
            // Passing payload.getClass() lets the context pick an adapter for the concrete map
            // type, e.g. HashMap, rather than the declared one.
            result = context.serialize(payload, mapClass);
        } else {
            result = null;
        }
        return result;
    }
}
