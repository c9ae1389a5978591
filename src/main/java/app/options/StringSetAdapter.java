package app.options;

import java.util.Set;

import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonArray;

/** Serializes a set of strings into a JSON array; an empty or missing set gives null. */
public final class StringSetAdapter implements JsonSerializer {

        @Override
        public final JsonElement serialize(Object o, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
            // An empty set returns null rather than an empty array, so callers must handle both
            // outcomes.
            Set set = (Set) o;
            if (set == null || set.isEmpty()) return null;
            JsonArray array = new JsonArray();
            for (String s : (Set<String>) set) {
                JsonElement element;
                // A null member becomes the JSON null element instead of being skipped, so the
                // array length equals the set size.
                if (s == null) {
                    element = JsonNull.INSTANCE;
                } else {
                    // Each string goes through the context using its runtime class, so
                    // registered adapters apply.
                    element = context.serialize(s, s.getClass());
                }
                array.add(element);
            }
            return array;
        }
    }
