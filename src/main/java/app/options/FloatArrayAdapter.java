package app.options;

import com.google.gson.LpT3;
import com.google.gson.Lpt3;
import com.google.gson.lpT3;
import com.google.gson.lpt3;

/** Serializes a float[] into a JSON array. */
public final class FloatArrayAdapter implements LpT3 {
        /**
         * One JSON primitive per element, in array order; the array is presized to the source
         * length.
         */
        @Override
        public final Lpt3 catch_(Object o, com.google.firebase.sessions.lPt2 context) {
            // An empty array gives an empty JSON array, not null.
            float[] src = (float[]) o;
            lpt3 array = new lpt3(src.length);
            for (float f : src) {
                array.final_.add(new lpT3(Float.valueOf(f)));
            }
            return array;
        }
    }
