/*
 * Holds the navigation arguments for the pulse details screen in a map keyed by argument name.
 * fromBundle is the only code here that fills the map: label falls back to the title_pulse string
 * resource, and dailyPeriodModel is required and must be non-null. The typed getters read those
 * entries back, and equals, hashCode and toString are built on them.
 */
package app.pulse;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class PulseDetailsFragmentArgs {
    /**
     * Keys are the argument names "label" and "dailyPeriodModel". An instance created with new
     * instead of fromBundle starts with an empty map.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static PulseDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PulseDetailsFragmentArgs pulseDetailsFragmentArgs = new PulseDetailsFragmentArgs();
        // Sets the app's class loader on the bundle before reading it, so that a parcelled
        // DailyPeriodModel can be unmarshalled.
        bundle.setClassLoader(PulseDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            pulseDetailsFragmentArgs.arguments.put("label", Integer.valueOf(bundle.getInt("label")));
        } else {
            // If the bundle has no label, the default string resource ID is stored, so getLabel
            // has a value whenever the instance came from fromBundle.
            pulseDetailsFragmentArgs.arguments.put("label", Integer.valueOf(R.string.title_pulse));
        }
        if (bundle.containsKey("dailyPeriodModel")) {
            // The check runs on classes, not on the value, so it gives the same answer on every
            // call. When it fails, the UnsupportedOperationException below is thrown.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) bundle.get("dailyPeriodModel");
                if (dailyPeriodModel == null) {
                    // A key that is present but holds null is rejected, because the argument is
                    // declared non-null.
                    throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
                }
                pulseDetailsFragmentArgs.arguments.put("dailyPeriodModel", dailyPeriodModel);
                return pulseDetailsFragmentArgs;
            }
            throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A bundle without the dailyPeriodModel key always ends here, because this argument has no
        // default.
        throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) this.arguments.get("dailyPeriodModel");
    }

    public final int getLabel() {
        // Unboxes the stored Integer, which throws if the map has no label entry, as on an
        // instance not built by fromBundle.
        return ((Integer) this.arguments.get("label")).intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PulseDetailsFragmentArgs pulseDetailsFragmentArgs = (PulseDetailsFragmentArgs) obj;
        // Two instances differ if either key is present in one and absent in the other, or if
        // their labels differ. Otherwise the period models are compared with a null-aware equals.
        if (this.arguments.containsKey("label") != pulseDetailsFragmentArgs.arguments.containsKey("label") || getLabel() != pulseDetailsFragmentArgs.getLabel() || this.arguments.containsKey("dailyPeriodModel") != pulseDetailsFragmentArgs.arguments.containsKey("dailyPeriodModel")) {
            return false;
        }
        return getDailyPeriodModel() != null ? getDailyPeriodModel().equals(pulseDetailsFragmentArgs.getDailyPeriodModel()) : pulseDetailsFragmentArgs.getDailyPeriodModel() == null;
    }

    @Override
    public final int hashCode() {
        // Combines the two values with factor 31. For example, label 5 with a null model gives (5
        // + 31) * 31 = 1116.
        return ((getLabel() + 31) * 31) + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PulseDetailsFragmentArgs{label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
    }
}
