/*
 * Wraps Resources.getFloat in a static helper that reads a float resource by its id.
 */
package app.tasks;

import android.content.res.Resources;

import androidx.annotation.NonNull;

public abstract class ResourceFloats {

    public static float readFloatResource(@NonNull Resources resources, int id) {
        return resources.getFloat(id);
    }
}
