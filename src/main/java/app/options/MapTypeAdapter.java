package app.options;

import serialization.GsonContext;
import serialization.TreeWriter;

import java.util.Map;

/**
 * Serializes a map through the shared Gson instance, using the map's runtime class as the declared
 * type.
 */
public final class MapTypeAdapter implements com.google.gson.JsonSerializer {
    @Override
    public final com.google.gson.JsonElement catch_(Object value, com.google.firebase.sessions.lPt2 context) {
        Map payload = (Map) value;
        com.google.gson.JsonElement result;
        // Null and empty maps both yield null rather than an empty object, so the member is left
        // out.
        if (payload != null && !payload.isEmpty()) {
            com.google.gson.Gson gson = ((GsonContext) context.strictfp_).gson;
            Class<?> mapClass = payload.getClass();
            TreeWriter writer = new TreeWriter();
            gson.return_(payload, mapClass, writer);

            result = writer.get();
        } else {
            result = null;
        }
        return result;
    }
}
