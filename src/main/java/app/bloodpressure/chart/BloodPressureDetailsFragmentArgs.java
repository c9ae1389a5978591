/*
 * Unpacks the details screen's navigation arguments from a Bundle into a string-keyed map and
 * reads them back through typed getters, with equality, hashing and text built on the same two
 * values. The label is optional and falls back to a default, while dailyPeriodModel must be
 * present and non-null or fromBundle throws.
 */
package app.bloodpressure.chart;

import android.os.Bundle;
import android.os.Parcelable;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class BloodPressureDetailsFragmentArgs {
    public final HashMap arguments = new HashMap();

    public static BloodPressureDetailsFragmentArgs fromBundle(Bundle bundle) {
        BloodPressureDetailsFragmentArgs bloodPressureDetailsFragmentArgs = new BloodPressureDetailsFragmentArgs();
        // Setting the class loader first lets the bundle rebuild the stored DailyPeriodModel
        // object when it is read below.
        bundle.setClassLoader(BloodPressureDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("label")) {
            bloodPressureDetailsFragmentArgs.arguments.put("label", Integer.valueOf(bundle.getInt("label")));
        } else {
            // A fixed default is stored when the bundle has no label, so getLabel can always unbox
            // a value for args built here.
            bloodPressureDetailsFragmentArgs.arguments.put("label", 2132017347);
        }
        if (!bundle.containsKey("dailyPeriodModel")) {
            throw new IllegalArgumentException("Required argument \"dailyPeriodModel\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) bundle.get("dailyPeriodModel");
            if (dailyPeriodModel != null) {
                bloodPressureDetailsFragmentArgs.arguments.put("dailyPeriodModel", dailyPeriodModel);
                return bloodPressureDetailsFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(DailyPeriodModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
    }

    public DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) this.arguments.get("dailyPeriodModel");
    }

    public int getLabel() {
        return ((Integer) this.arguments.get("label")).intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BloodPressureDetailsFragmentArgs.class != obj.getClass()) {
            return false;
        }
        BloodPressureDetailsFragmentArgs bloodPressureDetailsFragmentArgs = (BloodPressureDetailsFragmentArgs) obj;
        // Two args differ if either has a key the other lacks or their labels differ; the models
        // are then compared with equals, and two null models count as equal.
        if (this.arguments.containsKey("label") != bloodPressureDetailsFragmentArgs.arguments.containsKey("label") || getLabel() != bloodPressureDetailsFragmentArgs.getLabel() || this.arguments.containsKey("dailyPeriodModel") != bloodPressureDetailsFragmentArgs.arguments.containsKey("dailyPeriodModel")) {
            return false;
        }
        if (getDailyPeriodModel() != null) {
            if (!getDailyPeriodModel().equals(bloodPressureDetailsFragmentArgs.getDailyPeriodModel())) {
                return false;
            }
        } else if (bloodPressureDetailsFragmentArgs.getDailyPeriodModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals uses, so equal args hash alike; for example label 5
        // and a null model give (5 + 31) * 31 + 0 = 1116.
        return (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0) + ((getLabel() + 31) * 31);
    }

    @Override
    public String toString() {
        return "BloodPressureDetailsFragmentArgs{label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
    }
}
