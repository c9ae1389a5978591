/*
 * Navigation directions from the sleep screen to sleep details, carrying a DailyPeriodModel
 * argument. The arguments live in a raw map: the constructor stores the required model, and
 * getArguments turns the map into a Bundle, adding the default label when none is stored. equals,
 * hashCode and toString read through the getters, so a missing label counts as the default there.
 */
package app.sleep;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.io.Serializable;
import java.util.HashMap;

public final class SleepDetailsNavAction implements NavDirections{

  /**
   * Keys are "label" and "dailyPeriodModel"; values are read back with casts, so a value of the
   * wrong type only fails when it is read.
   */
  public final HashMap arguments = new HashMap();

  @Override
  public final int getActionId() {
    return R.id.action_navigation_fragment_sleep_to_navigation_fragment_sleep_details;
  }

  @Override
  public final Bundle getArguments() {
    Bundle bundle = new Bundle();
    HashMap hashMap = this.arguments;
    if (hashMap.containsKey("label")) {
      bundle.putInt("label", ((Integer) hashMap.get("label")).intValue());
    } else {
      bundle.putInt("label", R.string.title_sleep_details);
    }
    if (hashMap.containsKey("dailyPeriodModel")) {
      DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) hashMap.get("dailyPeriodModel");
      // Parcelable is tried first, then Serializable. If DailyPeriodModel is neither, a non-null
      // model makes getArguments throw, while a null model still goes to putParcelable.
      if (Parcelable.class.isAssignableFrom(DailyPeriodModel.class) || dailyPeriodModel == null) {
        bundle.putParcelable("dailyPeriodModel", (Parcelable) Parcelable.class.cast(dailyPeriodModel));
      } else if (Serializable.class.isAssignableFrom(DailyPeriodModel.class)) {
        bundle.putSerializable("dailyPeriodModel", (Serializable) Serializable.class.cast(dailyPeriodModel));
      } else {
        throw new UnsupportedOperationException(DailyPeriodModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return bundle;
  }

  public final DailyPeriodModel getDailyPeriodModel() {
    return (DailyPeriodModel) this.arguments.get("dailyPeriodModel");
  }

  public final int getLabel() {
    // The constructor never stores "label"; without one, the same default label as getArguments
    // is returned.
    if (!this.arguments.containsKey("label")) {
      return R.string.title_sleep_details;
    }
    return ((Integer) this.arguments.get("label")).intValue();
  }

  public SleepDetailsNavAction(DailyPeriodModel dailyPeriodModel) {
    if (dailyPeriodModel == null) {
      throw new IllegalArgumentException("Argument \"dailyPeriodModel\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("dailyPeriodModel", dailyPeriodModel);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || SleepDetailsNavAction.class != obj.getClass()) {
      return false;
    }
    SleepDetailsNavAction sleepDetailsNavAction = (SleepDetailsNavAction) obj;
    // Whether each key is present is compared before its value, so a stored label equal to the
    // default still differs from having no stored label.
    if (this.arguments.containsKey("label") != sleepDetailsNavAction.arguments.containsKey("label")) {
      return false;
    }
    if (getLabel() != sleepDetailsNavAction.getLabel()) {
      return false;
    }
    if (this.arguments.containsKey("dailyPeriodModel") != sleepDetailsNavAction.arguments.containsKey("dailyPeriodModel")) {
      return false;
    }
    if (getDailyPeriodModel() != null) {
      if (!getDailyPeriodModel().equals(sleepDetailsNavAction.getDailyPeriodModel())) {
        return false;
      }
    } else if (sleepDetailsNavAction.getDailyPeriodModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the label, the model's hash and the action id with multiplier 31; for example, label 0
    // and a null model give ((0 + 31) * 31 + 0) * 31 + actionId = 29791 + actionId.
    int i = (((getLabel() + 31) * 31) + (getDailyPeriodModel() != null ? getDailyPeriodModel().hashCode() : 0)) * 31;
    int actionId = getActionId();
    return i + actionId;
  }

  @Override
  public final String toString() {
    return "ActionNavigationFragmentSleepToNavigationFragmentSleepDetails(actionId=" + getActionId() + "){label=" + getLabel() + ", dailyPeriodModel=" + getDailyPeriodModel() + "}";
  }
}
