package app.options;

import java.util.Set;

import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonArray;

import app.json.GsonContext;
import app.json.TreeWriter;

/** Serializes a set of strings into a JSON array; an empty or missing set gives null. */
public final class StringSetAdapter implements JsonSerializer {

        @Override
        public final JsonElement catch_(Object o, com.google.firebase.sessions.lPt2 context) {
            // An empty set returns null rather than an empty array, so callers must handle both
            // outcomes.
            Set set = (Set) o;
            if (set == null || set.isEmpty()) return null;
            JsonArray array = new JsonArray();
            for (String s : (Set<String>) set) {
                Gson gson = ((GsonContext) context.strictfp_).gson;
                JsonElement element;
                // A null member becomes the JSON null element instead of being skipped, so the
                // array length equals the set size.
                if (s == null) {
                    element = JsonNull.INSTANCE;
                } else {
                    TreeWriter writer = new TreeWriter();
                    // Each string goes through the context's Gson using its runtime class, so
                    // registered adapters apply.
                    gson.return_(s, s.getClass(), writer);
                    element = writer.get();
                }
                array.add(element);
            }
            return array;
        }
    }
