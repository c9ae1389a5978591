/*
 * Reads a screen's navigation arguments out of a Bundle into a map keyed by argument name, and
 * exposes them through typed getters that equals, hashCode and toString also use. fromBundle fills
 * the map. An absent "label" gets a fixed default, while "dailyPeriodModel" must be present and
 * non-null or fromBundle throws IllegalArgumentException. Two instances are equal when each key is
 * present in both or absent in both and the values match.
 */
package app.bloodoxygen;

import android.os.Bundle;
import android.os.Parcelable;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class BloodOxygenDetailsFragmentArgs {

    /**
     * Raw map holding both arguments; the getters cast and unbox from it, so on an instance not
     * filled by fromBundle getLabel throws NullPointerException.
     */
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public static BloodOxygenDetailsFragmentArgs fromBundle(Bundle bundle) {
        BloodOxygenDetailsFragmentArgs __result = new BloodOxygenDetailsFragmentArgs();
        // Sets the class loader before any read so the bundle can rebuild the stored
        // DailyPeriodModel object from its marshalled form.
        bundle.setClassLoader(BloodOxygenDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            int label;
            label = bundle.getInt("label");
            __result.values.put("label", label);
        } else {
            // When the bundle has no label, a fixed default is stored instead, so getLabel always
            // has an Integer to unbox.
            __result.values.put("label", 2132017345);
        }
        if (bundle.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel;
            // A value is read only if DailyPeriodModel is Parcelable or Serializable, the forms a
            // Bundle can hold; otherwise reading is refused with UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                dailyPeriodModel = (DailyPeriodModel) bundle.get("dailyPeriodModel");
            } else {
                throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (dailyPeriodModel == null) {
                throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("dailyPeriodModel", dailyPeriodModel);
        } else {
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) values.get("dailyPeriodModel");
    }

    @SuppressWarnings("unchecked")
    public int getLabel() {
        return (int) values.get("label");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BloodOxygenDetailsFragmentArgs that = (BloodOxygenDetailsFragmentArgs) object;
        if (values.containsKey("label") != that.values.containsKey("label")) {
            return false;
        }
        if (getLabel() != that.getLabel()) {
            return false;
        }
        if (values.containsKey("dailyPeriodModel") != that.values.containsKey("dailyPeriodModel")) {
            return false;
        }
        if (getDailyPeriodModel() != null ? !getDailyPeriodModel().equals(that.getDailyPeriodModel()) : that.getDailyPeriodModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: label 5 and a null model give 31 * (31 * 1 + 5) + 0 = 1116.
        int result = 1;
        result = 31 * result + getLabel();
        result = 31 * result + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BloodOxygenDetailsFragmentArgs{" +
                "label=" + getLabel() +
                ", dailyPeriodModel=" + getDailyPeriodModel() +
                "}";
    }
}
