/*
 * Builds the navigation directions for the action from the workout screen to its details screen,
 * carrying a required DailyPeriodModel and an optional label. Values live in the arguments map.
 * getArguments turns them into a Bundle, and the getters, equals, hashCode and toString read the
 * same map, with the label falling back to title_workout_details when it was never put.
 */
package app.workout;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class WorkoutToDetailsArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    public WorkoutToDetailsArgs(DailyPeriodModel dailyPeriodModel) {
        // The model is required; a null is rejected here, so the map starts out holding a model.
        if (dailyPeriodModel == null) {
            throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
        }
        arguments.put("dailyPeriodModel", dailyPeriodModel);
    }

    @Override
    public int getActionId() {
        return R.id.action_navigation_fragment_workout_to_navigation_fragment_workout_details;
    }

    @Override
    public Bundle getArguments() {
        final Bundle __outBundle = new Bundle();
        if (arguments.containsKey("label")) {
            final int label = (int) arguments.get("label");
            __outBundle.putInt("label", label);
        } else {
            __outBundle.putInt("label", R.string.title_workout_details);
        }
        if (arguments.containsKey("dailyPeriodModel")) {
            final DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) arguments.get("dailyPeriodModel");
            // The class check decides the form: Parcelable if DailyPeriodModel implements it,
            // Serializable otherwise, and a null value also takes the Parcelable path as a null
            // parcelable. If the class implements neither, a non-null value throws
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || dailyPeriodModel == null) {
                __outBundle.putParcelable("dailyPeriodModel", (Parcelable) Parcelable.class.cast(dailyPeriodModel));
            } else if (Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
                __outBundle.putSerializable("dailyPeriodModel", (Serializable) Serializable.class.cast(dailyPeriodModel));
            } else {
                throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    public DailyPeriodModel getDailyPeriodModel() {
        return (DailyPeriodModel) arguments.get("dailyPeriodModel");
    }

    /**
     * Returns the default label resource when no label was put, and equals, hashCode and
     * toString all call this.
     */
    public int getLabel() {
        if (!arguments.containsKey("label")) {
            return R.string.title_workout_details;
        }
        return (int) arguments.get("label");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WorkoutToDetailsArgs that = (WorkoutToDetailsArgs) object;
        // Presence of the label key is compared as well as its value, so an instance that put the
        // default label explicitly differs from one that left it out.
        if (arguments.containsKey("label") != that.arguments.containsKey("label")) {
            return false;
        }
        if (getLabel() != that.getLabel()) {
            return false;
        }
        if (arguments.containsKey("dailyPeriodModel") != that.arguments.containsKey("dailyPeriodModel")) {
            return false;
        }
        if (getDailyPeriodModel() != null ? !getDailyPeriodModel().equals(that.getDailyPeriodModel()) : that.getDailyPeriodModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combined in the usual 31-multiplier form from the effective label, the model's hash or
        // 0, and the action id; label presence is not hashed, so equal instances still hash alike.
        result = 31 * result + getLabel();
        result = 31 * result + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionNavigationFragmentWorkoutToNavigationFragmentWorkoutDetails(actionId=" + getActionId() + "){"
                + "label=" + getLabel()
                + ", dailyPeriodModel=" + getDailyPeriodModel()
                + "}";
    }
}
