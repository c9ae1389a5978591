/*
 * Carries the day chosen on the step screen into the navigation action towards step details,
 * keeping arguments in a map keyed by argument name. getArguments turns the map into a Bundle and
 * writes a default label when none is stored. equals, hashCode and toString read the same getters,
 * so two instances holding equal days and labels compare equal.
 */
package step.chart;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action from the step fragment to the step details fragment with its arguments.
 */
public final class StepToStepDetailsArgs implements NavDirections {
	/**
	 * Keys are "label" and "dailyPeriodModel"; getters and getArguments fall back to defaults for
	 * absent keys.
	 */
	public final HashMap arguments = new HashMap();

	public StepToStepDetailsArgs(DailyPeriodModel dailyPeriod) {
		// Rejecting null here keeps the stored dailyPeriodModel value non-null.
		if (dailyPeriod == null) {
			throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
		}
		arguments.put("dailyPeriodModel", dailyPeriod);
	}

	@Override
	public final int hashCode() {
		int result = 1;
		// The action id is a constant, so only the label and the day vary the hash.
		result = 31 * result + getLabel();
		result = 31 * result + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0);
		result = 31 * result + getActionId();
		return result;
	}

	@Override
	@SuppressWarnings("RedundantIfStatement")
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}

		StepToStepDetailsArgs that = (StepToStepDetailsArgs) object;

		// Presence is compared separately because getLabel hides it: an explicitly stored default
		// label and an absent label give the same getLabel value but are unequal.
		if (arguments.containsKey("label") != that.arguments.containsKey("label")) {
			return false;
		}
		if (getLabel() != that.getLabel()) {
			return false;
		}
		if (arguments.containsKey("dailyPeriodModel") != that.arguments.containsKey("dailyPeriodModel")) {
			return false;
		}
		// Null-safe comparison that delegates to DailyPeriodModel.equals.
		if (getDailyPeriodModel() != null ? !getDailyPeriodModel().equals(that.getDailyPeriodModel()) : that.getDailyPeriodModel() != null) {
			return false;
		}

		return true;
	}

	@Override
	public final String toString() {
		return "ActionNavigationFragmentStepToNavigationFragmentStepDetails(actionId=" + getActionId() + "){"
				+ "label=" + getLabel()
				+ ", dailyPeriodModel=" + getDailyPeriodModel()
				+ "}";
	}

	@Override
	public final int getActionId() {
		return R.id.action_navigation_fragment_step_to_navigation_fragment_step_details;
	}

	@Override
	public final Bundle getArguments() {
		Bundle result = new Bundle();
		if (arguments.containsKey("label")) {
			// The stored value must be an Integer; the cast unboxes it.
			int label = (int) arguments.get("label");
			result.putInt("label", label);
		} else {
			result.putInt("label", R.string.title_step_details);
		}
		if (arguments.containsKey("dailyPeriodModel")) {
			DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) arguments.get("dailyPeriodModel");
			// Parcelable is tried first, and the null clause lets a null value be stored as a
			// Parcelable; a type that implements neither interface throws below.
			if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || dailyPeriodModel == null) {
				result.putParcelable("dailyPeriodModel", (Parcelable) Parcelable.class.cast(dailyPeriodModel));
			} else if (Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
				result.putSerializable("dailyPeriodModel", (Serializable) Serializable.class.cast(dailyPeriodModel));
			} else {
				throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return result;
	}

	public final int getLabel() {
		// The constructor stores only the day; without a label, the same default label as
		// getArguments is returned.
		if (!arguments.containsKey("label")) {
			return R.string.title_step_details;
		}
		return (int) arguments.get("label");
	}

	public final DailyPeriodModel getDailyPeriodModel() {
		return (DailyPeriodModel) arguments.get("dailyPeriodModel");
	}

}
