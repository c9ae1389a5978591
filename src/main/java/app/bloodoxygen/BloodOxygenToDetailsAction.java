/*
 * Carries the arguments for the navigation action from the blood oxygen screen to its details
 * screen: a required daily period model and an optional label integer, both kept in one raw map.
 * getArguments copies the map into a Bundle, filling in the oxygen string resource when no label
 * is stored. It stores the model as a Parcelable or a Serializable depending on the model's class.
 * equals, hashCode and toString all read the values through the getters, so a missing label and
 * the default label give the same value.
 */
package app.bloodoxygen;

import hu.selronia.tibowa.R;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class BloodOxygenToDetailsAction implements NavDirections {
    /**
     * Keys are the argument names. The constructor only puts "dailyPeriodModel"; because the map
     * is public, a "label" entry can only come from other code writing into it.
     */
    public final HashMap arguments = new HashMap();

    public BloodOxygenToDetailsAction(DailyPeriodModel dailyPeriodModel) {
        // Checking here means a null model fails when the action is built, not later when
        // getArguments runs.
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        }
        arguments.put("dailyPeriodModel", dailyPeriodModel);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = arguments;
        if (hashMap.containsKey("label")) {
            bundle.putInt("label", ((Integer) hashMap.get("label")).intValue());
        } else {
            bundle.putInt("label", R.string.res_oxygen);
        }
        if (hashMap.containsKey("dailyPeriodModel")) {
            DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) hashMap.get("dailyPeriodModel");
            // The Parcelable test is on the declared class, not the instance. A null value also
            // takes this branch because casting null succeeds, so the bundle then holds a null
            // parcelable under the key.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || dailyPeriodModel == null) {
                bundle.putParcelable("dailyPeriodModel", (Parcelable) Parcelable.class.cast(dailyPeriodModel));
            } else {
                // A class that is neither Parcelable nor Serializable only fails here, when the
                // bundle is built, and not at construction.
                if (!Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                    throw new UnsupportedOperationException(DailyPeriodModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("dailyPeriodModel", (Serializable) Serializable.class.cast(dailyPeriodModel));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_oxygen_to_details;
    }

    public final DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) arguments.get("dailyPeriodModel");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        BloodOxygenToDetailsAction bloodOxygenToDetailsAction = (BloodOxygenToDetailsAction) other;
        HashMap hashMap = arguments;
        // Presence of the label key is compared apart from its value. An action whose label was
        // put explicitly with the default value is therefore not equal to one that has no label
        // entry, even though getLabel returns the same number for both.
        if (hashMap.containsKey("label") != bloodOxygenToDetailsAction.arguments.containsKey("label") || getLabel() != bloodOxygenToDetailsAction.getLabel() || hashMap.containsKey("dailyPeriodModel") != bloodOxygenToDetailsAction.arguments.containsKey("dailyPeriodModel")) {
            return false;
        }
        // The model comparison is null-safe: two null models count as equal, and otherwise the
        // model's own equals decides.
        if (getDailyPeriodModel() == null ? bloodOxygenToDetailsAction.getDailyPeriodModel() == null : getDailyPeriodModel().equals(bloodOxygenToDetailsAction.getDailyPeriodModel())) {
            return true;
        }
        return false;
    }

    /**
     * The constructor never puts a label, so the oxygen string resource is returned as the default
     * unless a label was added to the map. equals, hashCode and toString all call it.
     */
    public final int getLabel() {
        if (!arguments.containsKey("label")) {
            return R.string.res_oxygen;
        }
        return ((Integer) arguments.get("label")).intValue();
    }

    @Override
    public final int hashCode() {
        // Worked example with a null model and label L: (0 + (L + 31) * 31) * 31 + action id. With
        // a model, its hashCode replaces the 0. The same fields feed equals, so equal actions hash
        // alike.
        return (((getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0) + ((getLabel() + 31) * 31)) * 31) + R.id.action_oxygen_to_details;
    }

    @Override
    public final String toString() {
        // The printed name is a fixed string, not taken from the class, and is followed by the
        // action id, the label and the model's own toString.
        StringBuilder sb = new StringBuilder("ActionNavigationFragmentBloodOxygenToNavigationFragmentBloodOxygenDetails(actionId=");
        sb.append(R.id.action_oxygen_to_details);
        sb.append("){label=");
        sb.append(getLabel());
        sb.append(", dailyPeriodModel=");
        sb.append(getDailyPeriodModel());
        sb.append("}");
        return sb.toString();
    }
}
