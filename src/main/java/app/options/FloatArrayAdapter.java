/*
 * Gson serializer that turns a float[] into a JsonArray of numbers in the same order, sizing the
 * array up front to the input length.
 */
package app.options;

import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;

/** Serializes a float[] into a JSON array. */
public final class FloatArrayAdapter implements JsonSerializer {
        @Override
        public final JsonElement serialize(Object o, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
            // Input that is not a float[] fails this cast with ClassCastException.
            float[] src = (float[]) o;
            JsonArray array = new JsonArray(src.length);
            for (float f : src) {
                array.add(new JsonPrimitive(Float.valueOf(f)));
            }
            return array;
        }
    }
