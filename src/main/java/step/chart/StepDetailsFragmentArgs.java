/*
 * Reads the step details screen's navigation arguments from a Bundle into a map: an int "label"
 * that falls back to a fixed resource id when absent, and a required DailyPeriodModel. fromBundle
 * throws IllegalArgumentException when the model key is missing or its value is null. equals,
 * hashCode and toString all go through the getters, so two instances built from equivalent bundles
 * compare equal.
 */
package step.chart;

import android.os.Bundle;
import android.os.Parcelable;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class StepDetailsFragmentArgs {
    /**
     * Only fromBundle fills this map; on an instance made with the bare constructor, getLabel
     * throws when unboxing the missing value.
     */
    public final HashMap values = new HashMap();

    public static StepDetailsFragmentArgs fromBundle(Bundle bundle) {
        StepDetailsFragmentArgs __result = new StepDetailsFragmentArgs();
        // The class loader is set so the model stored in the bundle can be rebuilt with this app's
        // classes.
        bundle.setClassLoader(StepDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            int label;
            label = bundle.getInt("label");
            __result.values.put("label", label);
        } else {
            __result.values.put("label", 2132018049);
        }
        if (!bundle.containsKey("dailyPeriodModel")) {
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        }
        // Checks that the model type can travel in a Bundle at all before reading it.
        if (!Parcelable.class.isAssignableFrom(DailyPeriodModel.class) &&
                !Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
            throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) bundle.get("dailyPeriodModel");
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        }
        __result.values.put("dailyPeriodModel", dailyPeriodModel);
        return __result;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) values.get("dailyPeriodModel");
    }

    public final int getLabel() {
        return (int) values.get("label");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        StepDetailsFragmentArgs that = (StepDetailsFragmentArgs) object;
        // Key presence is compared before values; fromBundle always stores both keys.
        if (values.containsKey("label") != that.values.containsKey("label")) {
            return false;
        }
        if (getLabel() != that.getLabel()) {
            return false;
        }
        if (values.containsKey("dailyPeriodModel") != that.values.containsKey("dailyPeriodModel")) {
            return false;
        }
        // Null-safe comparison: two null models are equal, and a null model never equals a
        // non-null one.
        if (getDailyPeriodModel() != null ? !getDailyPeriodModel().equals(that.getDailyPeriodModel()) : that.getDailyPeriodModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // With label L and a null model, result goes from 1 to 31 + L, then to 31 * (31 + L).
        result = 31 * result + getLabel();
        result = 31 * result + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "StepDetailsFragmentArgs{"
                + "label=" + getLabel()
                + ", dailyPeriodModel=" + getDailyPeriodModel()
                + "}";
    }
}
