package app.options;

import java.util.Set;

import com.google.gson.LpT3;
import com.google.gson.Lpt3;
import com.google.gson.lPT2;
import com.google.gson.lPt3;
import com.google.gson.lpt3;

import app.json.GsonContext;
import app.json.TreeWriter;

/** Serializes a set of strings into a JSON array; an empty or missing set gives null. */
public final class StringSetAdapter implements LpT3 {

        @Override
        public final Lpt3 catch_(Object o, com.google.firebase.sessions.lPt2 context) {
            // An empty set returns null rather than an empty array, so callers must handle both
            // outcomes.
            Set set = (Set) o;
            if (set == null || set.isEmpty()) return null;
            lpt3 array = new lpt3();
            for (String s : (Set<String>) set) {
                lPT2 gson = ((GsonContext) context.strictfp_).gson;
                Lpt3 element;
                // A null member becomes the JSON null element instead of being skipped, so the
                // array length equals the set size.
                if (s == null) {
                    element = lPt3.final_;
                } else {
                    TreeWriter writer = new TreeWriter();
                    // Each string goes through the context's Gson using its runtime class, so
                    // registered adapters apply.
                    gson.return_(s, s.getClass(), writer);
                    element = writer.get();
                }
                array.do__2(element);
            }
            return array;
        }
    }
