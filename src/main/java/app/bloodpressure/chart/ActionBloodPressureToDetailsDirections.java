/*
 * Builds the navigation action that opens the blood pressure details screen for one day. The
 * constructor requires a DailyPeriodModel and stores it in a string-keyed map. getArguments copies
 * that map into a Bundle and fills in a default label resource id when no "label" entry was put.
 * getLabel and getDailyPeriodModel read the same map. equals, hashCode and toString are built from
 * those getters, so two actions with the same label and model compare equal.
 */
package app.bloodpressure.chart;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionBloodPressureToDetailsDirections implements NavDirections {
    /**
     * Keys are "label" (an Integer resource id) and "dailyPeriodModel"; the map is public, so
     * "label" can be put by callers after construction.
     */
    public final HashMap arguments = new HashMap();

    public ActionBloodPressureToDetailsDirections(DailyPeriodModel dailyPeriodModel) {
        // Rejecting null here means a directions object built through this constructor always
        // carries the model key.
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("dailyPeriodModel", dailyPeriodModel);
        }
    }

    @Override
    public int getActionId() {
        return R.id.action_blood_pressure_to_details;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("label")) {
            int label = (Integer) this.arguments.get("label");
            bundle.putInt("label", label);
        } else {
            bundle.putInt("label", R.string.title_blood_pressure_details);
        }

        if (this.arguments.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) this.arguments.get("dailyPeriodModel");
            // The model is written with putParcelable unless its class is not Parcelable and the
            // value is non-null. A null value therefore takes the Parcelable branch and is stored
            // as null. A class that is neither Parcelable nor Serializable fails only here, when
            // the Bundle is built, not at construction.
            if (!Parcelable.class.isAssignableFrom(DailyPeriodModel.class) && dailyPeriodModel != null) {
                if (Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                    bundle.putSerializable("dailyPeriodModel", (Serializable) Serializable.class.cast(dailyPeriodModel));
                } else {
                    throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("dailyPeriodModel", (Parcelable) Parcelable.class.cast(dailyPeriodModel));
            }
        }

        return bundle;
    }


    /**
     * Falls back to the same default resource id as getArguments when "label" was never put in the
     * map.
     */
    public int getLabel() {
        return this.arguments.containsKey("label") ? (Integer) this.arguments.get("label") : R.string.title_blood_pressure_details;
    }

    public DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) this.arguments.get("dailyPeriodModel");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ActionBloodPressureToDetailsDirections.class == object.getClass()) {
            ActionBloodPressureToDetailsDirections that = (ActionBloodPressureToDetailsDirections) object;
            // Label presence and value are both compared, because getLabel returns the default id
            // when the key is absent. An explicit default and a missing label would otherwise look
            // equal.
            if ((this.arguments.containsKey("label") != that.arguments.containsKey("label")) || this.getLabel() != that.getLabel()) {
                return false;
            } else if (this.arguments.containsKey("dailyPeriodModel") != that.arguments.containsKey("dailyPeriodModel")) {
                return false;
            } else {
                // Null-safe comparison of the models: two null models are equal, and one null
                // against one non-null is not.
                return this.getDailyPeriodModel() != null ? this.getDailyPeriodModel().equals(that.getDailyPeriodModel()) : that.getDailyPeriodModel() == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + this.getLabel();
        result = 31 * result + (this.getDailyPeriodModel() != null ? this.getDailyPeriodModel().hashCode() : 0);
        // The action id is the same for every instance, so mixing it in last changes the hash
        // value but never which objects collide.
        return 31 * result + this.getActionId();
    }

    @Override
    public String toString() {
        return "ActionNavigationFragmentBloodPressureToNavigationFragmentBloodPressureDetails(actionId=" + this.getActionId() + "){label=" + this.getLabel() + ", dailyPeriodModel=" + this.getDailyPeriodModel() + "}";
    }
}
