/*
 * Shows one day's blood pressure readings as a sorted list, two charts and min/max/average figures
 * for systolic and diastolic values. onViewCreated builds the list adapter from the day in the
 * arguments and starts the first load. refreshCharts then reloads the adapter's two sorted lists
 * and feeds the same entries, and the range from updateStatistics, to both charts. Menu choices
 * store normalisation and sort preferences, rebuild the menu and call refreshCharts(false).
 * onDestroyView releases the adapter's lists and formatters and drops the binding, so binding and
 * adapter are non-null only while a view exists.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import alerts.AnimationRunnable;
import alerts.StringDecoder;

import app.binding.BloodPressureDetailsBinding;

import app.ads.BaseAdFragment;

import app.bloodpressure.chart.BloodPressureDetailsClickListener;
import app.bloodpressure.chart.BloodPressureDetailsFragmentArgs;
import app.bloodpressure.chart.DetailsListAdapter;
import app.bloodpressure.chart.SortedListCallback;

import app.bloodoxygen.DetailsLoadTask;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SortedList;

import com.bumptech.glide.LPt1;
import com.bumptech.glide.lPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public final class BloodPressureDetailsFragment extends BaseAdFragment implements MenuProvider {
	/**
	 * Non-null only between onCreateView and the end of onDestroyView, which sets it back to null.
	 */
	public BloodPressureDetailsBinding binding;
	/**
	 * Created in onViewCreated and released in onDestroyView; its items list feeds the statistics
	 * and its secondaryItems list feeds getMeasurements.
	 */
	public DetailsListAdapter adapter;
	/**
	 * Read from the navigation arguments in onViewCreated, where it sets the date header, and
	 * cleared in onDestroy.
	 */
	public DailyPeriodModel period;

	/**
	 * Copies every entry of the adapter's secondaryItems, in list order, into a new list sized to
	 * match, casting each one to BloodPressureEntity.
	 */
	public final ArrayList getMeasurements() {
		ArrayList loadedEntries = new ArrayList(adapter.secondaryItems.size());
		for (int i = 0; i < adapter.secondaryItems.size(); i++)
			loadedEntries.add((BloodPressureEntity) adapter.secondaryItems.get(i));

		return loadedEntries;
	}

	@Override
	public final void onMenuClosed(@NonNull final Menu menu) {

	}

	/**
	 * The expand button's selected state is the only record of whether the large chart is open, so
	 * each click flips between the two branches.
	 */
	public final void toggleChartVisibility() {
		View expandButton = binding.expandButton;

		// expand the clicked chart
		if (!expandButton.isSelected()) {
			expandButton.setSelected(true);
			binding.chartExpanded.setVisibility(View.VISIBLE);
			// The expanded chart is opened with setShowData(false) and the small chart loses its
			// legend; both are invalidated so they redraw with the new flags.
			binding.chartExpanded.setShowData(false);
			binding.chartExpanded.invalidate();
			binding.chart.setShowLegend(false);
			binding.chart.invalidate();
			// Posted to the scroll view so the runnable runs after the newly visible chart has
			// been laid out.
			binding.scrollView.post(new AnimationRunnable(this, 5));
		} else {
			expandButton.setSelected(false);
			binding.chartExpanded.setVisibility(View.GONE);
			binding.chart.setShowLegend(true);
			// Collapsing calls requestLayout instead of invalidate, because the legend takes up
			// space again once the large chart is gone.
			binding.chart.requestLayout();
		}
	}

	public final void refreshCharts(boolean firstLoad) {
		// The first load is handed to a DetailsLoadTask; later calls reload synchronously through
		// the adapter.
		if (firstLoad) new DetailsLoadTask(this, 1).execute();
		else {
			List entries = adapter.loadEntries();
			// Both sorted lists get the same entries, so the list on screen and getMeasurements
			// stay in step.
			adapter.items.clear();
			adapter.items.addAll(entries);
			adapter.secondaryItems.clear();
			adapter.secondaryItems.addAll(entries);
			binding.recyclerView.invalidateItemDecorations();
			// Runs before the charts get their data because it returns the shared lower and upper
			// bound passed to both setData calls.
			int[] statistics = updateStatistics();
			binding.chartExpanded.setData(
				entries, adapter.normalizeMode, adapter.minValue, adapter.maxValue, statistics[0], statistics[1]
			);
			binding.chart.setData(
				entries,
				adapter.normalizeMode,
				adapter.minValue,
				adapter.maxValue,
				statistics[0],
				statistics[1]
			);
			binding.chartExpanded.invalidate();
			binding.chart.invalidate();
		}
	}

	/**
	 * Finds min, max and rounded average for systolic and diastolic over adapter.items and writes
	 * them to the six labels. It returns the lowest of both minima and the highest of both maxima.
	 * Example: readings 120/80 and 130/85 give a systolic average of round(250/2)=125 and return
	 * {80, 130}. With no items the labels keep their text and the starting values give {255, 0}.
	 */
	public final int[] updateStatistics() {
		int min = 255;
		int max = 0;
		int total = 0;
		int min2 = 255;
		int max2 = 0;
		int total2 = 0;

		int adapterSize = adapter.items.size();

		if (adapterSize > 0) {
			BloodPressureEntity model;

			for (int i = 0; i < adapterSize; i++) {
				model = (BloodPressureEntity) adapter.items.get(i);

				if (model.valueSystolic < min) min = model.valueSystolic;
				if (model.valueSystolic > max) max = model.valueSystolic;
				if (model.valueDiastolic < min2) min2 = model.valueDiastolic;
				if (model.valueDiastolic > max2) max2 = model.valueDiastolic;

				total += model.valueSystolic;
				total2 += model.valueDiastolic;
			}

			binding.systolicMin.setText(SpannableString.valueOf(String.valueOf(min)));
			binding.systolicMax.setText(SpannableString.valueOf(String.valueOf(max)));
			binding.systolicAverage.setText(SpannableString.valueOf(String.valueOf(Math.round((float) total / adapterSize))));
			binding.diastolicMin.setText(SpannableString.valueOf(String.valueOf(min2)));
			binding.diastolicMax.setText(SpannableString.valueOf(String.valueOf(max2)));
			binding.diastolicAverage.setText(SpannableString.valueOf(String.valueOf(Math.round((float) total2 / adapterSize))));
		}

		return new int[]{ Math.min(min, min2), Math.max(max, max2) };
	}

	/**
	 * Returns false, as do shouldShowNativeAd and shouldShowBanner, so the base fragment is told
	 * not to show that kind of ad on this screen.
	 */
	@Override
	public final boolean shouldShowInterstitial() {
		return false;
	}

	@Override
	public final View onCreateView(
		@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState
	) {
		// Inflated with attachToRoot false; the fragment manager adds the returned root to the
		// container.
		binding = (BloodPressureDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blood_pressure_details, container, false, null);
		binding.setLifecycleOwner(getViewLifecycleOwner());

		LPt1.m(this.getLifecycle(), binding.recyclerView);

		// Lets the content layout animate size changes of its children, for example when the
		// expanded chart is shown or hidden.
		binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

		return binding.mRoot;
	}

	@Override
	public final void onDestroy() {
		this.period = null;

		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		// The adapter is null if the view was destroyed before onViewCreated built it.
		if (adapter != null) {
			// Detaches the adapter from the RecyclerView before its lists and formatting helpers
			// are cleared and set to null.
			binding.recyclerView.setAdapter(null);

			adapter.builder.setLength(0);
			adapter.builder = null;
			adapter.formatter = null;
			adapter.timeFormat = null;
			adapter.calendar = null;
			adapter.items.clear();
			adapter.items = null;
			adapter.secondaryItems.clear();
			adapter.secondaryItems = null;

			adapter = null;
		}

		// The binding is cleared only after super.onDestroyView has run.
		super.onDestroyView();
		binding = null;
	}

	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		this.setupView(view, savedInstanceState, true, -1, true);

		// Tied to the view lifecycle, so the menu is added while the view is at least STARTED and
		// removed when the view goes away.
		this.requireActivity().addMenuProvider(this, this.getViewLifecycleOwner(), Lifecycle.State.STARTED);

		// Must run before the date header is built, because period supplies the year, month and
		// day.
		this.period = BloodPressureDetailsFragmentArgs.fromBundle(getArguments()).getDailyPeriodModel();

		binding.expandButton.setOnClickListener(new BloodPressureDetailsClickListener(this, 0));

		binding.chartExpanded.setShowLegend(true);

		binding.chart.setOnClickListener(new BloodPressureDetailsClickListener(this, 1));

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

		// Set the layout manager
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setHasFixedSize(true);
		// Keeps up to 14 off-screen rows ready before the RecyclerView recycles them.
		binding.recyclerView.setItemViewCacheSize(14);

		// Set the adapter
		DetailsListAdapter adapter = new DetailsListAdapter(0);
		// Two sorted lists over the same entity type, told apart by the second argument of their
		// callbacks.
		adapter.items = new SortedList(BloodPressureEntity.class, new SortedListCallback(adapter, 0));
		adapter.secondaryItems = new SortedList(BloodPressureEntity.class, new SortedListCallback(adapter, 1));
		adapter.selectedPosition = -1;
		// A weak reference, so the adapter does not keep the fragment alive.
		adapter.fragment = new WeakReference<>(this);
		// Starting range handed to both charts by refreshCharts.
		adapter.minValue = 80;
		adapter.maxValue = 120;
		adapter.builder = new StringBuilder(50);
		// The formatter writes into builder, which onDestroyView empties and releases.
		adapter.formatter = new Formatter(adapter.builder, Locale.getDefault());

		// Cache the locale-sensitive time format
		adapter.timeFormat = DateFormat.getTimeFormat(getContext());
		adapter.calendar = Calendar.getInstance();
		this.adapter = adapter;
		adapter.setHasStableIds(true);
		binding.recyclerView.setAdapter(this.adapter);

		final Date date = new Date();
		// The day is set to 1 before year and month change, so a current day such as the 31st
		// cannot roll the date into the next month; the real day is set last.
		date.setDate(1);
		date.setYear(this.period.year - 1900);
		date.setMonth(this.period.month - 1);
		date.setDate(this.period.day);

		binding.dateText.setText(
			DateUtils.formatDateTime(
				getContext(),
				date.getTime(),
				DateUtils.FORMAT_SHOW_WEEKDAY |
					DateUtils.FORMAT_SHOW_DATE |
					DateUtils.FORMAT_ABBREV_MONTH
			)
		);

		// Starts the first load only after the adapter is attached.
		refreshCharts(true);
	}

	@Override
	public final boolean shouldShowNativeAd() {
		return false;
	}

	@Override
	public final boolean onMenuItemSelected(@NonNull final MenuItem menuItem) {
		final int id = menuItem.getItemId();

		// Each normalisation choice is stored as a preference, the menu is invalidated so
		// onPrepareMenu shows the new icon and title, and the charts are reloaded.
		if (id == R.id.normaliseChartMinuteMenuItem) {
			this.getPreferences().edit().putString("pref_blood_pressure_chart_normalize", "MINUTE").apply();
			this.requireActivity().invalidateOptionsMenu();
			this.refreshCharts(false);

			return true;
		} else if (id == R.id.normaliseChartQuarterHourMenuItem) {
			this.getPreferences().edit().putString("pref_blood_pressure_chart_normalize", "QUARTER_HOUR").apply();
			this.requireActivity().invalidateOptionsMenu();
			this.refreshCharts(false);

			return true;
		} else if (id == R.id.normaliseChartHalfHourMenuItem) {
			this.getPreferences().edit().putString("pref_blood_pressure_chart_normalize", "HALF_HOUR").apply();
			this.requireActivity().invalidateOptionsMenu();
			this.refreshCharts(false);

			return true;
		} else if (id == R.id.normaliseChartHourMenuItem) {
			this.getPreferences().edit().putString("pref_blood_pressure_chart_normalize", "HOUR").apply();
			this.requireActivity().invalidateOptionsMenu();
			this.refreshCharts(false);

			return true;
		}

		// Sorting is only applied when this is enabled, otherwise a message is shown
		boolean isPro = this.getAppSettings().isPremium();

		if (id == R.id.sortTimeAscMenuItem) {
			if (isPro) {
				this.getPreferences().edit().putString("pref_blood_pressure_chart_sort", "SORT_TIME_ASC").apply();
				this.getActivity().invalidateOptionsMenu();
				this.refreshCharts(false);
			} else {
                // For non-premium users a message is looked up by resource name and shown on the
                // root layout; a failed lookup is ignored, and the item still counts as handled.
                try {
                    int resId = this.getResources()
                            .getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", this.getContext().getPackageName());

                    lPt1.b(this.binding.rootLayout, resId).show();
                } catch (Exception ignored) {
                }
			}

			return true;
		} else if (id == R.id.sortTimeDescUpdatedMenuItem) {
			if (isPro) {
				this.getPreferences().edit().putString("pref_blood_pressure_chart_sort", "SORT_TIME_DESC").apply();
				this.getActivity().invalidateOptionsMenu();
				this.refreshCharts(false);
			} else {
                try {
                    int resId = this.getResources()
                            .getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", this.getContext().getPackageName());

                    lPt1.b(this.binding.rootLayout, resId).show();
                } catch (Exception ignored) {
                }
			}

			return true;
		} else if (id == R.id.sortValueAscMenuItem) {
			if (isPro) {
				this.getPreferences().edit().putString("pref_blood_pressure_chart_sort", "SORT_VALUE_ASC").apply();
				this.getActivity().invalidateOptionsMenu();
				this.refreshCharts(false);
			} else {
                try {
                    int resId = this.getResources()
                            .getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", this.getContext().getPackageName());

                    lPt1.b(this.binding.rootLayout, resId).show();
                } catch (Exception ignored) {
                }
			}

			return true;
		} else if (id == R.id.sortValueDescMenuItem) {
			if (isPro) {
				this.getPreferences().edit().putString("pref_blood_pressure_chart_sort", "SORT_VALUE_DESC").apply();
				this.getActivity().invalidateOptionsMenu();
				this.refreshCharts(false);
			} else {
                try {
                    int resId = this.getResources()
                            .getIdentifier(StringDecoder.decode(7, new byte[]{}), "string", this.getContext().getPackageName());

                    lPt1.b(this.binding.rootLayout, resId).show();
                } catch (Exception ignored) {
                }
			}

			return true;
		}

		// Ids not listed here fall through and return false, so other menu handlers can process
		// them.
		return false;
	}

	@Override
	public final void onPrepareMenu(@NonNull final Menu menu) {
		// Defaults to MINUTE when nothing is stored; a stored value outside the four cases leaves
		// the item's icon and title as they are.
		String sort = this.getPreferences().getString("pref_blood_pressure_chart_normalize", "MINUTE");
		MenuItem item = menu.findItem(R.id.normalizeOptionsMenuItem);
		switch (sort) {
			case "MINUTE":
				item.setIcon(R.drawable.ic_menu_minute);
				item.setTitle(this.getString(R.string.no_normalize));
				break;
			case "HALF_HOUR":
				item.setIcon(R.drawable.ic_menu_half_hour);
				item.setTitle(this.getString(R.string.normalize_half_hour));
				break;
			case "QUARTER_HOUR":
				item.setIcon(R.drawable.ic_menu_quarter);
				item.setTitle(this.getString(R.string.normalize_quarter_hour));
				break;
			case "HOUR":
				item.setIcon(R.drawable.ic_menu_hour);
				item.setTitle(this.getString(R.string.normalize_hour));
				break;
		}

		// Defaults to SORT_TIME_ASC; as above, a value not listed leaves the sort item unchanged.
		sort = this.getPreferences().getString("pref_blood_pressure_chart_sort", "SORT_TIME_ASC");
		item = menu.findItem(R.id.sortOptionsMenuItem);
		switch (sort) {
			case "SORT_TIME_ASC":
				item.setIcon(R.drawable.ic_menu_sort_by_date_asc);
				item.setTitle(this.getString(R.string.sort_by_date_asc));
				break;
			case "SORT_TIME_DESC":
				item.setIcon(R.drawable.ic_menu_sort_by_date_desc);
				item.setTitle(this.getString(R.string.sort_by_date_desc));
				break;
			case "SORT_VALUE_ASC":
				item.setIcon(R.drawable.ic_menu_sort_by_value_asc);
				item.setTitle(this.getString(R.string.sort_by_value_asc));
				break;
			case "SORT_VALUE_DESC":
				item.setIcon(R.drawable.ic_menu_sort_by_value_desc);
				item.setTitle(this.getString(R.string.sort_by_value_desc));
				break;
		}
	}

	@Override
	public final void onCreateMenu(@NonNull final Menu menu, @NonNull final MenuInflater menuInflater) {
		// Inflates the menu whose normalise and sort item ids onMenuItemSelected and onPrepareMenu
		// handle.
		menuInflater.inflate(R.menu.blood_pressure_chart_menu, menu);
	}

	@Override
	public final boolean shouldShowBanner() {
		return false;
	}
}
