/*
 * Loads one day's activities for the step details screen and, with premium, merges that day's
 * workouts in as extra rows. It then computes the chart totals and goal percentage and binds each
 * activity row of a RecyclerView. loadChartData reads settings from the fragment in fragmentRef
 * and blocks on the disk executor for two StepChartLoadTask queries. It then passes the list to
 * computeChartValues, which removes rows whose selected value is zero. chartType and unitSystem,
 * set by loadChartData, also steer onBindViewHolder, so that method must have run before rows are
 * bound.
 */
package step.chart;

import alerts.AppComponent;
import alerts.SwitchingComparator;
import util.AnimatorPairUtil;
import core.ServiceLocator;
import util.ViewInflater;
import app.watchface.model.UserProfile;
import workout.WorkoutIcons;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.WorkoutEntity;

import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;


import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Displays the activities of a day in a RecyclerView.
 */
public final class StepChartAdapter extends RecyclerView.Adapter {

	/**
	 * "STEP", "DISTANCE" or "CALORIE"; any other value counts zero for every row and leaves the
	 * icon and titles unset, and a null value makes the String switches throw.
	 */
	public String chartType;
	/**
	 * "METRIC" or "IMPERIAL"; other values leave the distance texts unset.
	 */
	public String unitSystem;
	/**
	 * 0 yields a goal percentage of 0 instead of a division by zero.
	 */
	public int stepGoal;
	public StepDailyData chartData;
	
	/**
	 * Holds a StepDetailsFragment weakly; loadChartData returns null once it is cleared, while
	 * computeChartValues and onBindViewHolder need it still present.
	 */
	public WeakReference fragmentRef;
	public DateFormat dateFormat;
	public Calendar calendar;
	/*
	 * Listing
	 */
	public int selectedIndex;
	public SortedList items;
	public SortedList placeholderItems;

	/**
	 * Loads the activities and, if workout tracking is enabled, the workouts of the selected day.<br>
	 * This is a blocking method so run it on a non-UI thread.
	 *
	 * @return the computed chart data, or {@code null} if the fragment is gone or loading failed
	 */
	public final StepDailyData loadChartData() {
		if (fragmentRef != null && fragmentRef.get() != null) {
			List<ActivityEntity> activities = null;
			try {
				stepGoal = ((StepDetailsFragment) fragmentRef.get()).getAppSettings().getStepGoalDefault();
				chartType = ((StepDetailsFragment) fragmentRef.get()).getPreferences().getString("pref_step_chart_tracker_type", "STEP");
				if (!((StepDetailsFragment) fragmentRef.get()).getAppSettings().isPremium()) {
					// Without premium the chart always falls back to steps,
					// whatever the saved preference says.
					chartType = "STEP";
				}
				unitSystem = ((StepDetailsFragment) fragmentRef.get()).getAppSettings().getUnitSystem();
				ArrayMap<String, Object> userValues = ((StepDetailsFragment) fragmentRef.get()).getAppSettings().getUserProfile();
				new UserProfile(
						(String) userValues.get("pref_user_gender"),
						(Integer) userValues.get("pref_user_height"),
						(Integer) userValues.get("pref_user_weight"),
						(Integer) userValues.get("pref_user_birthday_years_old"));

				// The app state has to be available before querying the database
				Objects.requireNonNull(ServiceLocator.getDeviceStateCache());
				Future future = AppDatabase.appExecutors.diskIO.submit(new StepChartLoadTask(this, 0));
				// The calling thread waits up to 5 seconds; a timeout, interruption or failing
				// query lands in the catch and the method returns null.
				activities = (List<ActivityEntity>) future.get(5L, TimeUnit.SECONDS);
				// Workouts are merged only when the premium flag from the app component's
				// preferences is set.
				if (ServiceLocator.getAppComponent().getPreferences().isPremium()) {
					Objects.requireNonNull(ServiceLocator.getDeviceStateCache());
					List<WorkoutEntity> workouts = (List<WorkoutEntity>) AppDatabase.appExecutors.diskIO
							.submit(new StepChartLoadTask(this, 1))
							.get(5L, TimeUnit.SECONDS);
					if (!workouts.isEmpty()) {
						Calendar cal = Calendar.getInstance();
						for (WorkoutEntity o : workouts) {
							cal.setTimeInMillis(o.timeStart);
							// Each workout becomes a row with a negated id, e.g. workout 7 becomes
							// -7; onBindViewHolder treats a negative id as a workout and draws
							// item.minute as its icon.
							activities.add(
									new ActivityEntity(
											-1L * o.id, o.timeStart, o.year, o.week, o.month, o.day, cal.get(Calendar.HOUR_OF_DAY), WorkoutIcons.forType(o.getTypeEnum2()), o.step, o.distance, o.calorie));
						}
						// Sorting runs only when something was appended; otherwise the order from
						// the query is kept.
						Collections.sort(activities, new SwitchingComparator(17));
					}

				}
				chartData = new StepDailyData();
				chartData.dailyPeriodModel = ((StepDetailsFragment) fragmentRef.get()).dailyPeriod;
				chartData.activityEntities = activities;
				// activities is the same list now held in chartData.activityEntities, so the zero
				// rows removed here disappear from chartData too.
				computeChartValues(activities, chartData);
			} catch (ExecutionException | InterruptedException | TimeoutException e) {
				Log.e("TiBoWa", ".refresh() ", e);
				return null;
			}
		} else {
			return null;
		}
		return chartData;
	}

	/**
	 * Computes the maximum, the sum and the goal values of the chart and drops the empty activities.
	 */
	public final void computeChartValues(List<ActivityEntity> entities, StepDailyData chartData) {
		// Calculate the maximum and the sum of the selected tracker values
		int max = 0;
		// sum follows the selected tracker, while stepsSum always adds steps because the goal
		// percentage is measured in steps.
		int sum = 0;
		int stepsSum = 0;
		Iterator<ActivityEntity> iterator = entities.iterator();
		while (iterator.hasNext()) {
			ActivityEntity ae = iterator.next();
			int input;
			switch (chartType) {
				case "STEP": 
				input = ae.value;
					break;
				case "DISTANCE":
				input = ae.distance;
					break;
				case "CALORIE":
				input = ae.calorie;
					break;
				default:
				input = 0;
					break;
			}
			if (input >= max) {
				max = input;
			}
			sum += input;
			stepsSum += ae.value;

			// The iterator is used so rows can be dropped mid-loop; a dropped row still counted
			// toward stepsSum, e.g. a workout with steps but 0 calories on a calorie chart.
			if (input == 0) {
				// Exclude the blank activities from the set:
				iterator.remove();
			}
		}
		StepDetailsFragment fragment = (StepDetailsFragment) fragmentRef.get();

		switch (chartType) {
		case "STEP":

			chartData.iconRes = 2131231460;
			// For steps goalPercent holds the raw maximum; the other types scale it by 1/1000.
			chartData.goalPercent = max;
			chartData.sumTitle = SpannableString.valueOf(fragment.getString(2132017737, sum));
			break;
		case "DISTANCE":

			chartData.iconRes = 2131231459;
			// E.g. sum 2500 gives 2.5, and the imperial branch multiplies it to about 1.55.
			float number = sum / 1000F;
			switch (unitSystem) {
			case "METRIC":
				chartData.goalPercent = max / 1000F;
				chartData.sumTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, number), fragment.getString(2132017421));
				break;
			case "IMPERIAL":
				// Same factor as dividing by 1000 and then multiplying by 0.6213712.
				chartData.goalPercent = max * 0.0006213712F;
				chartData.sumTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), fragment.getString(2132017409, number * 0.6213712F), fragment.getString(2132017423));
				break;
			}
			break;
		case "CALORIE":

			chartData.iconRes = 2131231458;
			chartData.goalPercent = max / 1000F;
			// Integer division truncates, e.g. 12345 shows as 12.
			chartData.sumTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, sum / 1000), fragment.getString(2132017419));
			break;
		}
		// E.g. 7500 steps with goal 10000 gives 75; the cast truncates and values above 100 are
		// kept, so 15000 steps gives 150.
		chartData.goal = stepGoal == 0 || stepsSum == 0 ? 0 : (int) (100F * stepsSum / stepGoal);
		chartData.goalTitle = com.bumptech.glide.LPt1.if__2(fragment.getContext(), fragment.getString(2132017408, chartData.goal), "%");

	}

	@Override
	public final int getItemCount() {
		// A null list counts as empty.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public final long getItemId(int position) {
		// Workout rows return their negated id.
		return ((ActivityEntity) items.get(position)).id;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = ViewInflater.inflate(parent, 2131558786, parent, false);
		return new ActivityRowViewHolder(this, view);
	}

	/**
	 * Replaces the contents of the {@link ActivityRowViewHolder view} with data on the {@code position}.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		ActivityRowViewHolder holder = (ActivityRowViewHolder) viewHolder;
		ActivityEntity item = (ActivityEntity) items.get(position);
		// dateFormat and calendar must be set before any row is bound.
		holder.dateView.setText(dateFormat.format(Long.valueOf(item.time)));
		calendar.setTimeInMillis(item.time);
		// The start compound drawable of dateView must be an AnimationDrawable; it is set to the
		// hour of the activity.
		AnimatorPairUtil.setHourIcon((AnimationDrawable) holder.dateView.getCompoundDrawablesRelative()[0], calendar.get(Calendar.HOUR_OF_DAY));

		if (item.id < 0L) {
			holder.distanceView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.minute, 0, 0, 0);
			holder.distanceView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so rows with and without a workout icon stay
			// aligned.
			holder.distanceView.setVisibility(View.INVISIBLE);
		}

		StepDetailsFragment fragment = (StepDetailsFragment) fragmentRef.get();
		switch (chartType) {
		case "STEP":
			holder.caloriesView.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231460, 0, 0, 0);
			holder.stepsView.setText(fragment.getString(2132017737, item.value));
			break;
		case "DISTANCE":
			holder.caloriesView.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231459, 0, 0, 0);
			float number = item.distance / 1000F;
			switch (unitSystem) {
			case "METRIC":
				holder.stepsView.setText(com.bumptech.glide.LPt1.new_(fragment.getString(2132017409, number), fragment.getString(2132017421)));
				break;
			case "IMPERIAL":
				holder.stepsView.setText(com.bumptech.glide.LPt1.new_(fragment.getString(2132017409, number * 0.6213712F), fragment.getString(2132017423)));
				break;
			}
			break;
		case "CALORIE":
			holder.caloriesView.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231458, 0, 0, 0);
			// Calories are divided by 1000 and truncated before formatting.
			holder.stepsView.setText(com.bumptech.glide.LPt1.new_(fragment.getString(2132017408, (int) (item.calorie / 1000F)), fragment.getString(2132017419)));
			break;
		}

		// Both flags are set on every bind, so a recycled holder never keeps an earlier selection.
		if (selectedIndex == position) {
			holder.itemView.setSelected(true);
			holder.caloriesView.setSelected(true);
		} else {
			holder.itemView.setSelected(false);
			holder.caloriesView.setSelected(false);
		}
		holder.caloriesView.setEnabled(true);

	}

}
