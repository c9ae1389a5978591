/*
 * Turns an inflated layout's root view into the data binding object for that layout. getDataBinder
 * looks the R.layout id up in INTERNAL_LAYOUT_ID_LOOKUP to get a local index from 1 to 133,
 * requires the root to carry a tag, and splits on (index - 1) / 50: 1 to 50 go to
 * createBindingGroupOne, 51 to 100 go to createBindingGroupTwo, and 101 to 133 are built in a
 * switch inside getDataBinder itself. Each case first requires the tag to equal one exact
 * "layout/<name>_0" string and throws IllegalArgumentException otherwise. It then either calls a
 * binding constructor that takes only the root view, or calls ViewDataBinding.mapBindings, casts
 * the slots, builds the binding from them and finishes its setup, which in most cases means
 * setting the flag word, clearing tags, storing the binding on the root and calling invalidateAll.
 * collectDependencies names the base adapters mapper as the one other mapper to consult.
 */
package hu.selronia.tibowa;

import app.binding.AccountDetailBinding;
import app.binding.ActionButtonBinding;
import app.binding.ActionCardBinding;
import app.binding.ActivityMainBindingImpl;
import app.binding.SettingToggleRunnable;
import app.binding.BatteryDetailsBinding2;
import app.binding.BloodOxygenBinding2;
import app.binding.BloodOxygenDailyAndDetailsChartsBindingImpl;
import app.binding.BloodOxygenMonthlyChartsBindingImpl;
import app.binding.BloodOxygenWeeklyChartsBindingImpl;
import app.binding.FragmentBloodOxygenYearlyBinding;
import app.binding.BloodPressureBinding;
import app.binding.BloodPressureBinding2;
import app.binding.BottomNavBinding;
import app.binding.BottomSheetColorBinding;
import app.binding.ButtonTextBinding;
import binding.CallContactsBinding;
import app.binding.CardActionBinding2;
import app.binding.CardDetailBinding;
import app.binding.CardGridBinding;
import app.binding.CardItemBinding;
import app.binding.CardItemBinding3;
import app.binding.CardItemBinding4;
import app.binding.CategoryListBinding;
import app.binding.ListBinding;
import app.binding.CheckableCardBindingImpl;
import app.binding.CheckableItemBinding;
import app.binding.CollapsingHeaderBinding;
import app.binding.CollapsingHeaderBinding2;
import app.binding.CollapsingListBinding;
import app.binding.ConstraintDetailBinding;
import binding.ContactsEditBinding;
import app.binding.DailyBindingImpl;
import app.binding.DailyPulseBindingImpl;
import app.binding.DateRangeBinding;
import app.binding.EditProfileBinding;
import app.binding.FilterOptionBinding;
import app.binding.ForecastDetailBinding;
import app.binding.FormBinding;
import app.binding.FormBinding2;
import app.binding.FragmentSettingsBindingImpl;
import binding.FragmentTextBindingImpl;
import app.binding.GridScreenBinding;
import app.binding.HeaderBinding;
import app.binding.HomeTabsBinding;
import app.binding.LoadingStateBinding;
import app.binding.ItemCardBinding;
import app.binding.ItemCardBinding2;
import binding.ItemMainAlarmBinding;
import app.binding.ItemSettingsEntryBindingImpl;
import app.binding.ListBinding2;
import app.binding.ListItemBinding;
import app.binding.ListItemBinding2;
import app.binding.MainActivityBinding;
import app.binding.MainActivityBinding2;
import app.binding.MainActivityBinding3;
import app.binding.MainLayoutBinding;
import app.binding.MainScreenBindingImpl;
import app.binding.MapFragmentBindingImpl;
import app.binding.MonthlyPulseBindingImpl;
import binding.NormalizeChartBinding;
import app.binding.FabListBinding;
import binding.NotificationEditCorrectionBinding;
import binding.NotificationEditFilterBinding;
import app.binding.PagerProgressBinding;
import app.binding.ProgressBinding;
import app.binding.ProgressBinding2;
import app.binding.ProgressCardBinding;
import app.binding.ProgressLayoutBinding;
import app.binding.PulseChartsBinding;
import app.binding.PulseChartsBinding2;
import app.binding.PulseDailyAndDetailsBinding;
import binding.PulseSettingsBinding;
import app.binding.PulseYearlyBindingImpl;
import app.binding.RefreshListBinding2;
import app.binding.ReminderEditBinding;
import app.binding.ReminderSettingsBinding;
import app.binding.ScrollableProgressBinding;
import app.binding.SettingsBinding3;
import app.binding.SettingsBinding4;
import app.binding.SettingsBinding6;
import app.binding.SettingsBindingImpl;
import app.binding.ListScreenBindingImpl;
import app.binding.SettingsItemBinding;
import app.binding.SettingsSwitchesBinding;
import app.binding.SleepChartsBinding2;
import app.binding.SleepChartsBindingImpl;
import app.binding.SleepDetailsBindingImpl;
import app.binding.SleepMonthlyBinding2;
import app.binding.SleepSummaryBinding;
import app.binding.SleepWeeklyBinding;
import app.binding.SleepYearlyBindingImpl;
import app.binding.StepDailyBinding;
import app.binding.StepDailyBindingImpl;
import app.binding.StepDetailsBindingImpl;
import app.binding.StepMonthlyChartsBindingImpl;
import app.binding.CardSliderBinding;
import app.binding.StepWeeklyChartsBindingImpl;
import app.binding.StepYearlyChartsBindingImpl;
import app.binding.SummaryCardViewBinding;
import app.binding.TabsBinding;
import app.binding.TabsBinding2;
import app.binding.TimerSettingsBinding;
import app.binding.TimerSettingsBinding2;
import app.binding.ToggleControlsBindingImpl;
import app.binding.ToggleGroupBinding2;
import app.binding.TouchPatternBindingImpl;
import app.binding.SliderBinding2;
import app.binding.WatchFaceBinding2;
import app.binding.WatchFaceBinding3;
import app.binding.WatchFaceBindingImpl;
import app.binding.WatchFaceColorSheetBinding2;
import app.binding.ItemCheckCardBinding;
import app.binding.WatchFaceDetailBinding;
import app.binding.WatchFaceEditBinding2;
import app.binding.WatchFaceItemBinding2;
import app.binding.WatchFacePreviewBinding;
import app.binding.ChipListBindingImpl;
import app.binding.WatchFaceSettingsBinding2;
import app.binding.WeatherItemBinding;
import app.binding.WeekdayPickerBinding;
import app.binding.WeekdayPickerBinding2;
import app.binding.WeeklyBloodPressureBinding;
import app.binding.WeeklyChartsBindingImpl;
import app.binding.WeeklyPulseBindingImpl;
import binding.WorkoutDailyAndDetailsBinding;
import app.binding.WorkoutDailyBindingImpl;
import app.binding.WorkoutDetailsBinding3;
import app.binding.WorkoutFormBinding;
import app.binding.WorkoutListBinding;
import app.binding.MonthlyChartsBinding;
import app.binding.SliderSettingsBinding;
import app.binding.YearlyChartsBinding;
import app.binding.YearlyBloodPressureBinding;

import app.task2.TaskDispatcher;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import util.ViewInflater;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.GridRecyclerView;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMonthlyChartsView;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenWeeklyChartsView;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenYearlyChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMonthlyChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureWeeklyChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureYearlyChartsView;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.pulse.PulseWeeklyChartsView;
import hu.selronia.tibowa.ui.pulse.PulseYearlyChartsView;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.sleep.SleepMonthlyChartsView;
import hu.selronia.tibowa.ui.sleep.SleepWeeklyChartsView;
import hu.selronia.tibowa.ui.sleep.SleepYearlyChartsView;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.step.StepMonthlyChartsView;
import hu.selronia.tibowa.ui.step.StepWeeklyChartsView;
import hu.selronia.tibowa.ui.step.StepYearlyChartsView;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;
import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutMonthlyChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutWeeklyChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutYearlyChartsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields. Every lookup goes through the static table and the static builder
 * methods, so any two instances of this mapper give the same results. The data binding runtime
 * calls the getDataBinder overloads with a layout id, and calls collectDependencies to learn which
 * other mappers to try.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps R.layout ids to the local index that the switches below branch on. SparseIntArray.get
   * returns 0 for a key that was never put, so 0 means the layout does not belong to this mapper,
   * and no layout is given index 0. The 132 passed to the constructor is only a starting capacity;
   * the array grows on put, so the 133rd entry added below still fits.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(132);

  static {
    // Indexes follow the order of these put calls, sorted by layout name up to 132, with
    // recycler_layout added after them as 133. The switch cases are keyed by these numbers, so
    // changing an index here without moving its case sends the layout to the wrong builder or to
    // null. An index that moves across a multiple of 50 also changes which method handles it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_edit, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_rewarded_interstitial, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_battery_setting_dialog, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_blood_oxygen_setting, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_blood_pressure_setting, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_call_contacts_edit_setting, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_pulse_setting, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_step_setting, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_touch_setting, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_watch_face_color, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_watch_face_setting, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_weather_auto_update, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_weather_setting, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_workout_setting, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm_edit, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_chooser, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_details, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_oxygen_details, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_pressure_details, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_contacts, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_contacts_edit, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_main, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_daily, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_main, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_monthly, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_weekly, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_yearly, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_search_dialog, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_settings, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_settings_connection, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_settings_menu, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_settings_profile, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_settings_setting, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_settings_sync, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dnd, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dnd_edit, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_data, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_main, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_old, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_setting, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_edit, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_edit_correction, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_edit_filter, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_edit_setting, 50);
    // Index 51 is the first one handled by createBindingGroupTwo, since (51 - 1) / 50 = 1. Index
    // 50, just above, gives 49 / 50 = 0 and stays in group one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy_eu_consent, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy_main, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pulse_details, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reminder, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reminder_edit, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep_details, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_step_details, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_touch_control, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_touch_function, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_touch_main, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_touch_settings, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face_custom, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face_edit, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face_edit_main, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face_edit_new, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face_edit_resource, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face_editor, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face_main, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_face_more, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_forecast, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_location, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_main, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout_details, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incl_error_watch_face_not_available_layout, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incl_progress_indicator_layout, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_alarm, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_battery, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_connection, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_control, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_dnd, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_pulse, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_reminder, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_sleep, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_step, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_tracking, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_weather, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_workout, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_alarm, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_blood_oxygen_daily, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_blood_oxygen_monthly, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_blood_oxygen_weekly, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_blood_oxygen_yearly, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_blood_pressure_daily, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_blood_pressure_monthly, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_blood_pressure_weekly, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_blood_pressure_yearly, 100);
    // Index 101 starts the inline branch of getDataBinder, since (101 - 1) / 50 = 2. Every index
    // from here through 133 is matched by the nested switch there instead of by a helper method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_bottom_sheet_watch_face_color, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_call_contact, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_call_contact_edit, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_device_setting_menu, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dnd, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_main_setting, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_notification, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_pulse_daily, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_pulse_monthly, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_pulse_weekly, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_pulse_yearly, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_reminder, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sleep_daily, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sleep_monthly, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sleep_weekly, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sleep_yearly, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_step_daily, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_step_monthly, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_step_weekly, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_step_yearly, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watch_face, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watch_face_custom, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watch_face_edit, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watch_face_edit_new, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watch_face_edit_resource_character, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watch_face_edit_resource_font, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watch_face_edit_resource_image, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watch_face_editor, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_workout_daily, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_workout_monthly, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_workout_weekly, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_workout_yearly, 132);
    // recycler_layout (RecyclerLayoutBinding, the chart pages' list) had its case in a mapper that is not in the project.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_layout, 133);
  }

  /**
   * Handles local indexes 1 to 50; getDataBinder calls it only when (index - 1) / 50 is 0. view is
   * the inflated root, and tag is view.getTag(), which getDataBinder has already checked is not
   * null. Each case puts the expected string first in "...".equals(tag), so even a null tag from a
   * direct call ends in the IllegalArgumentException and not a NullPointerException. A case either
   * returns the finished binding or throws; it never returns a half-built one.
   */
  public static ViewDataBinding createBindingGroupOne(View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      case 1: {
        // The tag must match this string exactly. A tag naming another layout means the view and
        // the layout id disagree, and the method refuses to build anything instead of mapping the
        // wrong view tree.
        if ("layout/activity_main_0".equals(tag)) {
          // Every case from 1 to 24 looks like this one. It passes only the root view, and nothing
          // follows the constructor call in this method, so any view lookup, flag setup and root
          // tagging happen inside the binding class. Class names do not follow layout names
          // (activity_main gives BottomNavBinding), so find a layout's class from its case here,
          // not from its name.
          return new BottomNavBinding(view);
        }
        // ViewInflater.errorMessage builds the message from the received tag and this prefix. The
        // exception ends the build of this layout before any binding object is created.
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for activity_main is invalid. Received: "));
      }
      case 2: {
        if ("layout/activity_notification_edit_0".equals(tag)) {
          return new MainActivityBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for activity_notification_edit is invalid. Received: "));
      }
      case 3: {
        if ("layout/ad_rewarded_interstitial_0".equals(tag)) {
          return new ProgressBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for ad_rewarded_interstitial is invalid. Received: "));
      }
      case 4: {
        if ("layout/bottom_sheet_battery_setting_dialog_0".equals(tag)) {
          return new WatchFaceBinding3(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_battery_setting_dialog is invalid. Received: "));
      }
      case 5: {
        if ("layout/bottom_sheet_blood_oxygen_setting_0".equals(tag)) {
          return new TimerSettingsBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_blood_oxygen_setting is invalid. Received: "));
      }
      case 6: {
        if ("layout/bottom_sheet_blood_pressure_setting_0".equals(tag)) {
          return new TimerSettingsBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_blood_pressure_setting is invalid. Received: "));
      }
      case 7: {
        if ("layout/bottom_sheet_call_contacts_edit_setting_0".equals(tag)) {
          return new ToggleGroupBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_call_contacts_edit_setting is invalid. Received: "));
      }
      case 8: {
        if ("layout/bottom_sheet_pulse_setting_0".equals(tag)) {
          return new PulseSettingsBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_pulse_setting is invalid. Received: "));
      }
      case 9: {
        if ("layout/bottom_sheet_step_setting_0".equals(tag)) {
          return new CardSliderBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_step_setting is invalid. Received: "));
      }
      case 10: {
        if ("layout/bottom_sheet_touch_setting_0".equals(tag)) {
          return new SliderBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_touch_setting is invalid. Received: "));
      }
      case 11: {
        if ("layout/bottom_sheet_watch_face_color_0".equals(tag)) {
          return new WatchFaceColorSheetBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_watch_face_color is invalid. Received: "));
      }
      case 12: {
        if ("layout/bottom_sheet_watch_face_setting_0".equals(tag)) {
          return new WatchFaceSettingsBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_watch_face_setting is invalid. Received: "));
      }
      case 13: {
        if ("layout/bottom_sheet_weather_auto_update_0".equals(tag)) {
          return new HeaderBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_weather_auto_update is invalid. Received: "));
      }
      case 14: {
        if ("layout/bottom_sheet_weather_setting_0".equals(tag)) {
          return new SettingsBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_weather_setting is invalid. Received: "));
      }
      case 15: {
        if ("layout/bottom_sheet_workout_setting_0".equals(tag)) {
          return new SliderSettingsBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for bottom_sheet_workout_setting is invalid. Received: "));
      }
      case 16: {
        if ("layout/fragment_alarm_0".equals(tag)) {
          return new CollapsingListBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_alarm is invalid. Received: "));
      }
      case 17: {
        if ("layout/fragment_alarm_edit_0".equals(tag)) {
          return new ReminderEditBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_alarm_edit is invalid. Received: "));
      }
      case 18: {
        if ("layout/fragment_app_chooser_0".equals(tag)) {
          return new ListBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_app_chooser is invalid. Received: "));
      }
      case 19: {
        if ("layout/fragment_battery_details_0".equals(tag)) {
          return new BatteryDetailsBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_battery_details is invalid. Received: "));
      }
      case 20: {
        if ("layout/fragment_blood_oxygen_details_0".equals(tag)) {
          return new BloodOxygenBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_blood_oxygen_details is invalid. Received: "));
      }
      case 21: {
        if ("layout/fragment_blood_pressure_details_0".equals(tag)) {
          return new BloodPressureBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_blood_pressure_details is invalid. Received: "));
      }
      case 22: {
        if ("layout/fragment_call_0".equals(tag)) {
          return new SettingsBinding4(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_call is invalid. Received: "));
      }
      case 23: {
        if ("layout/fragment_call_contacts_0".equals(tag)) {
          return new CallContactsBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_call_contacts is invalid. Received: "));
      }
      case 24: {
        if ("layout/fragment_call_contacts_edit_0".equals(tag)) {
          return new ContactsEditBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_call_contacts_edit is invalid. Received: "));
      }
      case 25: {
        // Cases that build their binding in this method test the tag with a negation and throw
        // first. Everything after the check therefore runs only for the expected tag and needs no
        // else branch.
        if (!"layout/fragment_call_main_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_call_main is invalid. Received: "));
        }
        Object viewIds = HomeTabsBinding.viewIndexById;
        // mapBindings walks the tree under view and returns an array of 8 slots indexed by the binding's
        // view numbering. Slot 0 is the root; here it is cast to CoordinatorLayout below. The null
        // argument means this layout has no included bindings. Slots the constructor does not take
        // are only cast here, so a type mismatch in the layout still surfaces as a
        // ClassCastException.
        Object[] os = ViewDataBinding.mapBindings(view, 8, null, HomeTabsBinding.viewIndexById);
        AppBarLayout layout = (AppBarLayout) os[1];
        AppCompatImageView view1 = (AppCompatImageView) os[3];
        CollapsingToolbarLayout layout1 = (CollapsingToolbarLayout) os[2];
        CoordinatorLayout layout2 = (CoordinatorLayout) os[0];
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) os[7];
        ViewPager2 pager = (ViewPager2) os[6];
        TabLayout layout3 = (TabLayout) os[5];
        MaterialToolbar toolbar = (MaterialToolbar) os[4];
        // Only four of the 8 slots reach the constructor, in this order: slot 0 (the root
        // CoordinatorLayout), 7 (the extended FAB), 6 (the ViewPager2) and 5 (the TabLayout). The
        // app bar, image, collapsing toolbar and toolbar slots are cast above but not passed. Most
        // mapped cases pass null as the first argument, but case 104 puts null last, so check each
        // constructor's own order.
        HomeTabsBinding binding = new HomeTabsBinding(null, view, layout2, button, pager, layout3);
        // -1L has all 64 bits set, so the binding's flag word starts fully set. It is assigned
        // before invalidateAll, which runs at the end of the case on the fully built binding.
        binding.dirtyFlags = -1L;
        // Clears the tag of coordinatorRoot only after the layout tag on the root has been read
        // and checked above, so the tag check never sees a cleared tag.
        binding.coordinatorRoot.setTag(null);
        // setRootTag(view) stores this binding on the root view, which is how the data binding
        // runtime finds an existing binding for that view later.
        binding.setRootTag(view);
        // invalidateAll comes last, after the flags, the tags and the link to the root are all in
        // place.
        binding.invalidateAll();
        return binding;
      }
      case 26: {
        if ("layout/fragment_chart_daily_0".equals(tag)) {
          return new NormalizeChartBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_chart_daily is invalid. Received: "));
      }
      case 27: {
        if ("layout/fragment_chart_main_0".equals(tag)) {
          return new MainActivityBinding3(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_chart_main is invalid. Received: "));
      }
      case 28: {
        if ("layout/fragment_chart_monthly_0".equals(tag)) {
          return new ListItemBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_chart_monthly is invalid. Received: "));
      }
      case 29: {
        if ("layout/fragment_chart_weekly_0".equals(tag)) {
          return new ListItemBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_chart_weekly is invalid. Received: "));
      }
      case 30: {
        if (!"layout/fragment_chart_yearly_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_chart_yearly is invalid. Received: "));
        }
        // fragment_chart_yearly maps a single slot, with neither an includes table nor an id
        // table. The root must therefore be a RecyclerView, or the cast throws ClassCastException
        // before any binding is created.
        RecyclerView view1 = (RecyclerView) ViewDataBinding.mapBindings(view, 1, null, null)[0];
        // Unlike the other mapped cases, this constructor gets only view. The flag, tag and root
        // steps that follow are the same as in the other cases.
        ListBinding binding = new ListBinding(view);
        binding.dirtyFlags = -1L;
        binding.list.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 31: {
        if (!"layout/fragment_device_search_dialog_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_device_search_dialog is invalid. Received: "));
        }
        Object viewIds = ActionCardBinding.viewIndexById;
        // fragment_device_search_dialog: 5 slots. Slot 0 is the root ConstraintLayout, and slots 1
        // to 4 hold an image, two texts and a button.
        Object[] os = ViewDataBinding.mapBindings(view, 5, null, ActionCardBinding.viewIndexById);
        MaterialButton button = (MaterialButton) os[4];
        MaterialTextView view1 = (MaterialTextView) os[2];
        AppCompatImageView view2 = (AppCompatImageView) os[1];
        MaterialTextView view3 = (MaterialTextView) os[3];
        // The constructor takes slots 4, 2, 1 and 3 in that order (button, text, image, text),
        // which is not slot order.
        ActionCardBinding binding = new ActionCardBinding(null, view, button, view1, view2, view3);
        // Slot 0 is not one of the constructor arguments, so after the flags are set its tag is
        // cleared through the array cast on the next line.
        binding.dirtyFlags = -1L;
        ((ConstraintLayout) os[0]).setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 32: {
        if (!"layout/fragment_device_settings_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_device_settings is invalid. Received: "));
        }
        Object includes = PagerProgressBinding.sIncludes;
        // Unlike the cases that pass null, this passes the INCLUDES table. mapBindings can then place
        // the included layout's binding in slot 3 instead of a plain view.
        Object[] os = ViewDataBinding.mapBindings(view, 6, PagerProgressBinding.sIncludes, PagerProgressBinding.sViewsWithIds);
        AppBarLayout layout = (AppBarLayout) os[1];
        CoordinatorLayout layout1 = (CoordinatorLayout) os[0];
        ViewPager2 pager = (ViewPager2) os[5];
        LoadingStateBinding include = (LoadingStateBinding) os[3];
        View view1 = (View) os[2];
        MaterialToolbar toolbar = (MaterialToolbar) os[4];
        // Five of the six slots reach the constructor: 1 (app bar), 0 (root CoordinatorLayout), 5
        // (ViewPager2), 3 (the included binding) and 2 (a plain View). The toolbar in slot 4 is
        // cast only.
        PagerProgressBinding binding = new PagerProgressBinding(null, view, layout, layout1, pager, include, view1);
        // This class names its flag word mDirtyFlags, while other classes here use dirtyFlags or
        // pendingFlags. When adding a case, copy the field name from the binding class.
        binding.mDirtyFlags = -1L;
        binding.appBarLayout.setTag(null);
        binding.coordinatorLayout.setTag(null);
        // contentLayout is the included binding handed to the constructor. Setting its
        // mContainingBinding links it back to this binding as its parent. Because of the null
        // check, a null include is skipped instead of throwing NullPointerException.
        ViewDataBinding included = binding.contentLayout;
        if (included != null) {
          included.mContainingBinding = binding;
        }
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 33: {
        if ("layout/fragment_device_settings_connection_0".equals(tag)) {
          return new AccountDetailBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_device_settings_connection is invalid. Received: "));
      }
      case 34: {
        if (!"layout/fragment_device_settings_menu_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_device_settings_menu is invalid. Received: "));
        }
        Object viewIds = CategoryListBinding.sViewsWithIds;
        // fragment_device_settings_menu: 6 slots, with a NestedScrollView root in slot 0. Slots 1
        // to 4 are two title and list pairs (texts at 1 and 3, RecyclerViews at 2 and 4), and slot
        // 5 is a card.
        Object[] os = ViewDataBinding.mapBindings(view, 6, null, CategoryListBinding.sViewsWithIds);
        MaterialCardView view1 = (MaterialCardView) os[5];
        RecyclerView view2 = (RecyclerView) os[4];
        MaterialTextView view3 = (MaterialTextView) os[3];
        RecyclerView view4 = (RecyclerView) os[2];
        MaterialTextView view5 = (MaterialTextView) os[1];
        // The arguments run from slot 4 down to slot 1: list, title, list, title. The card in slot
        // 5 is cast but not passed.
        CategoryListBinding binding = new CategoryListBinding(null, view, view2, view3, view4, view5);
        binding.dirtyFlags = -1L;
        // The four passed views have their tags cleared first, then the root is cleared through
        // the array.
        binding.firstList.setTag(null);
        binding.firstTitle.setTag(null);
        binding.secondList.setTag(null);
        binding.secondTitle.setTag(null);
        ((NestedScrollView) os[0]).setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 35: {
        if (!"layout/fragment_device_settings_profile_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_device_settings_profile is invalid. Received: "));
        }
        Object viewIds = FormBinding.viewIndexById;
        // fragment_device_settings_profile: 14 slots. Slot 0 is the NestedScrollView root, and the
        // rest are a title text (1), a card (2), three dividers (5, 8, 11) and four
        // TextInputLayout and TextInputEditText pairs, with the layouts at 3, 6, 9 and 12 and the
        // edit texts at 4, 7, 10 and 13.
        Object[] os = ViewDataBinding.mapBindings(view, 14, null, FormBinding.viewIndexById);
        MaterialCardView view1 = (MaterialCardView) os[2];
        TextInputEditText text = (TextInputEditText) os[7];
        MaterialDivider divider = (MaterialDivider) os[5];
        TextInputLayout layout = (TextInputLayout) os[6];
        TextInputEditText text1 = (TextInputEditText) os[4];
        TextInputLayout layout1 = (TextInputLayout) os[3];
        TextInputEditText text2 = (TextInputEditText) os[10];
        MaterialDivider divider1 = (MaterialDivider) os[8];
        TextInputLayout layout2 = (TextInputLayout) os[9];
        MaterialTextView view2 = (MaterialTextView) os[1];
        TextInputEditText text3 = (TextInputEditText) os[13];
        MaterialDivider divider2 = (MaterialDivider) os[11];
        TextInputLayout layout3 = (TextInputLayout) os[12];
        // Only the four edit texts are passed, in the order 7, 4, 10, 13. Swapping two of them
        // would hand one field's box to another field's argument, and the casts would not catch it
        // because all four have the same type.
        FormBinding binding = new FormBinding(null, view, text, text1, text2, text3);
        binding.dirtyFlags = -1L;
        ((NestedScrollView) os[0]).setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 36: {
        if ("layout/fragment_device_settings_setting_0".equals(tag)) {
          return new WorkoutFormBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_device_settings_setting is invalid. Received: "));
      }
      case 37: {
        if ("layout/fragment_device_settings_sync_0".equals(tag)) {
          return new SettingsSwitchesBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_device_settings_sync is invalid. Received: "));
      }
      case 38: {
        if (!"layout/fragment_dnd_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_dnd is invalid. Received: "));
        }
        Object viewIds = WorkoutListBinding.viewIndexes;
        // fragment_dnd: 7 slots. Slot 0 is the CoordinatorLayout root, then come the app bar (1),
        // collapsing toolbar (2), image (3) and toolbar (4), an extended FAB (5) and a
        // RecyclerView (6).
        Object[] os = ViewDataBinding.mapBindings(view, 7, null, WorkoutListBinding.viewIndexes);
        AppBarLayout layout = (AppBarLayout) os[1];
        AppCompatImageView view1 = (AppCompatImageView) os[3];
        CollapsingToolbarLayout layout1 = (CollapsingToolbarLayout) os[2];
        CoordinatorLayout layout2 = (CoordinatorLayout) os[0];
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) os[5];
        RecyclerView view2 = (RecyclerView) os[6];
        MaterialToolbar toolbar = (MaterialToolbar) os[4];
        // The arguments are slots 1, 0, 5 and 6: app bar, root, FAB and list.
        WorkoutListBinding binding = new WorkoutListBinding(null, view, layout, layout2, button, view2);
        binding.dirtyFlags = -1L;
        // The tag cleared here is the one on the app bar from slot 1, reached through the local
        // variable instead of a binding field.
        layout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 39: {
        if ("layout/fragment_dnd_edit_0".equals(tag)) {
          return new SettingsBinding6(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_dnd_edit is invalid. Received: "));
      }
      case 40: {
        if (!"layout/fragment_export_data_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_export_data is invalid. Received: "));
        }
        Object viewIds = DateRangeBinding.viewIdIndex;
        // fragment_export_data: 26 slots. The root NestedScrollView is slot 0, and slots 1 to 5
        // are five TextInputEditText fields. Slots 6 to 25 form five blocks of four in the order
        // card, text, input layout, button: 6-9, 10-13, 14-17, 18-21 and 22-25.
        Object[] os = ViewDataBinding.mapBindings(view, 26, null, DateRangeBinding.viewIdIndex);
        MaterialButton button = (MaterialButton) os[9];
        MaterialCardView view1 = (MaterialCardView) os[6];
        TextInputEditText text = (TextInputEditText) os[1];
        TextInputLayout layout = (TextInputLayout) os[8];
        MaterialTextView view2 = (MaterialTextView) os[7];
        MaterialButton button1 = (MaterialButton) os[21];
        MaterialCardView view3 = (MaterialCardView) os[18];
        TextInputEditText text1 = (TextInputEditText) os[4];
        TextInputLayout layout1 = (TextInputLayout) os[20];
        MaterialTextView view4 = (MaterialTextView) os[19];
        MaterialButton button2 = (MaterialButton) os[17];
        MaterialCardView view5 = (MaterialCardView) os[14];
        TextInputEditText text2 = (TextInputEditText) os[3];
        TextInputLayout layout2 = (TextInputLayout) os[16];
        MaterialTextView view6 = (MaterialTextView) os[15];
        MaterialButton button3 = (MaterialButton) os[13];
        MaterialCardView view7 = (MaterialCardView) os[10];
        TextInputEditText text3 = (TextInputEditText) os[2];
        TextInputLayout layout3 = (TextInputLayout) os[12];
        MaterialTextView view8 = (MaterialTextView) os[11];
        MaterialButton button4 = (MaterialButton) os[25];
        MaterialCardView view9 = (MaterialCardView) os[22];
        TextInputEditText text4 = (TextInputEditText) os[5];
        TextInputLayout layout4 = (TextInputLayout) os[24];
        MaterialTextView view10 = (MaterialTextView) os[23];
        // The arguments give each block's button followed by an edit text: 9 then 1; 21, then the
        // card at 18, then 4; 17 then 3; 13 then 2; 25 then 5. The edit texts therefore do not
        // pair with the blocks in slot order.
        DateRangeBinding binding = new DateRangeBinding(null, view, button, text, button1, view3, text1, button2, text2, button3,
            text3, button4, text4);
        binding.mDirtyFlags = -1L;
        // The five edit text fields are cleared one by one, and then the root is cleared through
        // the array.
        binding.firstInput.setTag(null);
        binding.secondInput.setTag(null);
        binding.thirdInput.setTag(null);
        binding.fourthInput.setTag(null);
        binding.fifthInput.setTag(null);
        ((NestedScrollView) os[0]).setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 41: {
        if (!"layout/fragment_export_main_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_export_main is invalid. Received: "));
        }
        Object viewIds = TabsBinding2.viewIdIndex;
        // fragment_export_main: 7 slots in the same frame as fragment_dnd, except that slot 5
        // holds a TabLayout and slot 6 a ViewPager2 in place of the FAB and the list.
        Object[] os = ViewDataBinding.mapBindings(view, 7, null, TabsBinding2.viewIdIndex);
        AppBarLayout layout = (AppBarLayout) os[1];
        AppCompatImageView view1 = (AppCompatImageView) os[3];
        CollapsingToolbarLayout layout1 = (CollapsingToolbarLayout) os[2];
        CoordinatorLayout layout2 = (CoordinatorLayout) os[0];
        ViewPager2 pager = (ViewPager2) os[6];
        TabLayout layout3 = (TabLayout) os[5];
        MaterialToolbar toolbar = (MaterialToolbar) os[4];
        // Only the root (0), the pager (6) and the tabs (5) are passed.
        TabsBinding2 binding = new TabsBinding2(null, view, layout2, pager, layout3);
        binding.mDirtyFlags = -1L;
        binding.coordinator.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 42: {
        if (!"layout/fragment_feedback_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_feedback is invalid. Received: "));
        }
        Object viewIds = CardGridBinding.viewIndexes;
        // fragment_feedback: 21 slots. Slot 0 is the root and slot 1 a title text. Slots 2 to 5
        // are the app bar, collapsing toolbar, image and toolbar, and slot 6 is a
        // NestedScrollView. Slots 7 to 20 are three card groups, each with a card (7, 12, 17) and
        // an image button (11, 16, 20).
        Object[] os = ViewDataBinding.mapBindings(view, 21, null, CardGridBinding.viewIndexes);
        AppBarLayout layout = (AppBarLayout) os[2];
        AppCompatImageView view1 = (AppCompatImageView) os[4];
        CollapsingToolbarLayout layout1 = (CollapsingToolbarLayout) os[3];
        CoordinatorLayout layout2 = (CoordinatorLayout) os[0];
        MaterialTextView view2 = (MaterialTextView) os[15];
        MaterialTextView view3 = (MaterialTextView) os[14];
        AppCompatImageButton button = (AppCompatImageButton) os[11];
        MaterialCardView view4 = (MaterialCardView) os[7];
        LinearLayoutCompat compat = (LinearLayoutCompat) os[10];
        ConstraintLayout layout3 = (ConstraintLayout) os[8];
        MaterialTextView view5 = (MaterialTextView) os[9];
        NestedScrollView view6 = (NestedScrollView) os[6];
        AppCompatImageButton button1 = (AppCompatImageButton) os[16];
        MaterialCardView view7 = (MaterialCardView) os[12];
        ConstraintLayout layout4 = (ConstraintLayout) os[13];
        AppCompatImageButton button2 = (AppCompatImageButton) os[20];
        MaterialCardView view8 = (MaterialCardView) os[17];
        ConstraintLayout layout5 = (ConstraintLayout) os[18];
        MaterialTextView view9 = (MaterialTextView) os[19];
        MaterialTextView view10 = (MaterialTextView) os[1];
        MaterialToolbar toolbar = (MaterialToolbar) os[5];
        // The arguments are the root (0), then the button and card pairs 11 and 7, 16 and 12, 20
        // and 17, then the title text from slot 1.
        CardGridBinding binding = new CardGridBinding(null, view, layout2, button, view4, button1, view7, button2, view8, view10);
        binding.dirtyFlags = -1L;
        // Only the root and title fields are cleared here.
        binding.root.setTag(null);
        binding.title.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 43: {
        if (!"layout/fragment_main_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_main is invalid. Received: "));
        }
        Object includes = MainScreenBindingImpl.INCLUDED_LAYOUTS;
        // fragment_main: 15 slots, mapped with the includes table so that slot 6 comes back as the
        // included LoadingStateBinding. Slot 14 is a ViewStub, and slot 0 is the CoordinatorLayout
        // root.
        Object[] os = ViewDataBinding.mapBindings(view, 15, MainScreenBindingImpl.INCLUDED_LAYOUTS, MainScreenBindingImpl.VIEW_ID_MAP);
        ViewStub stub = (ViewStub) os[14];
        // The stub is wrapped right away, so the binding holds a ViewStubProxy instead of the raw
        // ViewStub.
        ViewStubProxy stubProxy = new ViewStubProxy(stub);
        AppBarLayout layout = (AppBarLayout) os[1];
        AppCompatImageView view1 = (AppCompatImageView) os[8];
        MaterialTextView view2 = (MaterialTextView) os[9];
        CollapsingToolbarLayout layout1 = (CollapsingToolbarLayout) os[7];
        ConstraintLayout layout2 = (ConstraintLayout) os[12];
        CoordinatorLayout layout3 = (CoordinatorLayout) os[0];
        Flow flow = (Flow) os[13];
        MaterialButton button = (MaterialButton) os[3];
        MaterialButton button1 = (MaterialButton) os[4];
        MaterialButton button2 = (MaterialButton) os[2];
        LoadingStateBinding include = (LoadingStateBinding) os[6];
        View view3 = (View) os[5];
        NestedScrollView view4 = (NestedScrollView) os[11];
        MaterialToolbar toolbar = (MaterialToolbar) os[10];
        // The constructor gets the proxy, then slots 1, 9, 12, 0, 3, 4, 2, 6 and 5. The image (8),
        // collapsing toolbar (7), Flow (13), scroll view (11) and toolbar (10) are cast only.
        MainScreenBindingImpl binding = new MainScreenBindingImpl(null, view, stubProxy, layout, view2, layout2, layout3, button,
            button1, button2, include, view3);
        binding.dirtyFlags = -1L;
        // holder is dereferenced with no null check, so it must be non-null once the constructor
        // returns, or this line throws NullPointerException.
        binding.holder.mContainingBinding = binding;
        binding.appBar.setTag(null);
        binding.coordinator.setTag(null);
        binding.resetButton.setTag(null);
        binding.cancelButton.setTag(null);
        binding.applyButton.setTag(null);
        // timeSelector, unlike holder, is checked for null before it is linked to this binding as
        // its container.
        ViewDataBinding included = binding.timeSelector;
        if (included != null) {
          included.mContainingBinding = binding;
        }
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 44: {
        if (!"layout/fragment_main_old_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_main_old is invalid. Received: "));
        }
        Object includes = PulseDailyAndDetailsBinding.sIncludes;
        // fragment_main_old: 60 slots, the largest table in this mapper. It is mapped with
        // includes, so slot 40 is a LoadingStateBinding, and it has a ViewStub at 56.
        Object[] os = ViewDataBinding.mapBindings(view, 60, PulseDailyAndDetailsBinding.sIncludes, PulseDailyAndDetailsBinding.sViewsWithIds);
        ViewStub stub = (ViewStub) os[56];
        ViewStubProxy stubProxy = new ViewStubProxy(stub);
        AppBarLayout layout = (AppBarLayout) os[1];
        PulseDailyAndDetailsChartsView view1 = (PulseDailyAndDetailsChartsView) os[12];
        AppCompatImageView view2 = (AppCompatImageView) os[42];
        MaterialTextView view3 = (MaterialTextView) os[43];
        CollapsingToolbarLayout layout1 = (CollapsingToolbarLayout) os[41];
        ConstraintLayout layout2 = (ConstraintLayout) os[48];
        CoordinatorLayout layout3 = (CoordinatorLayout) os[0];
        MaterialTextView view4 = (MaterialTextView) os[26];
        MaterialButton button = (MaterialButton) os[27];
        MaterialCardView view5 = (MaterialCardView) os[24];
        MaterialTextView view6 = (MaterialTextView) os[25];
        Barrier barrier = (Barrier) os[55];
        Barrier barrier1 = (Barrier) os[51];
        Barrier barrier2 = (Barrier) os[52];
        MaterialTextView view7 = (MaterialTextView) os[15];
        MaterialCardView view8 = (MaterialCardView) os[13];
        MaterialButton button1 = (MaterialButton) os[18];
        MaterialTextView view9 = (MaterialTextView) os[17];
        MaterialTextView view10 = (MaterialTextView) os[14];
        MaterialTextView view11 = (MaterialTextView) os[16];
        MaterialCardView view12 = (MaterialCardView) os[47];
        MaterialCardView view13 = (MaterialCardView) os[32];
        MaterialTextView view14 = (MaterialTextView) os[57];
        Flow flow = (Flow) os[46];
        MaterialButton button2 = (MaterialButton) os[3];
        MaterialButton button3 = (MaterialButton) os[4];
        MaterialButton button4 = (MaterialButton) os[23];
        MaterialButton button5 = (MaterialButton) os[2];
        MaterialTextView view15 = (MaterialTextView) os[37];
        MaterialButton button6 = (MaterialButton) os[38];
        AppCompatImageView view16 = (AppCompatImageView) os[34];
        AppCompatImageView view17 = (AppCompatImageView) os[35];
        AppCompatImageView view18 = (AppCompatImageView) os[36];
        MaterialTextView view19 = (MaterialTextView) os[33];
        CircularProgressIndicator indicator = (CircularProgressIndicator) os[8];
        View view20 = (View) os[11];
        MaterialTextView view21 = (MaterialTextView) os[30];
        MaterialButton button7 = (MaterialButton) os[31];
        MaterialCardView view22 = (MaterialCardView) os[28];
        MaterialTextView view23 = (MaterialTextView) os[29];
        MaterialCardView view24 = (MaterialCardView) os[19];
        MaterialTextView view25 = (MaterialTextView) os[21];
        MaterialTextView view26 = (MaterialTextView) os[22];
        MaterialTextView view27 = (MaterialTextView) os[20];
        View view28 = (View) os[50];
        MaterialTextView view29 = (MaterialTextView) os[6];
        MaterialTextView view30 = (MaterialTextView) os[7];
        MaterialTextView view31 = (MaterialTextView) os[5];
        MaterialTextView view32 = (MaterialTextView) os[9];
        MaterialTextView view33 = (MaterialTextView) os[10];
        MaterialButton button8 = (MaterialButton) os[53];
        CircularProgressIndicator indicator1 = (CircularProgressIndicator) os[54];
        MaterialTextView view34 = (MaterialTextView) os[49];
        MaterialButton button9 = (MaterialButton) os[58];
        MaterialButton button10 = (MaterialButton) os[59];
        LoadingStateBinding include = (LoadingStateBinding) os[40];
        View view35 = (View) os[39];
        NestedScrollView view36 = (NestedScrollView) os[45];
        MaterialToolbar toolbar = (MaterialToolbar) os[44];
        // The constructor receives the proxy and 42 of the mapped slots. The other 17 slots, among
        // them the barriers at 51, 52 and 55, the Flow at 46, the toolbar at 44 and the buttons at
        // 53, 58 and 59, are cast only. Argument order follows neither slot order nor the order of
        // the casts above, so match each position against the constructor when editing.
        PulseDailyAndDetailsBinding binding = new PulseDailyAndDetailsBinding(null, view, stubProxy, layout, view1, layout3, view4,
            button, view5, view6, view7, view8, button1, view9, view10, view11, view13, button2, button3, button4, button5, view15,
            button6, view16, view17, view18, view19, indicator, view20, view21, button7, view22, view23, view24, view25, view26,
            view27, view28, view29, view30, view31, view32, view33, include, view35);
        // viewModel gets a TaskDispatcher built from this binding and the number 16. It is
        // assigned before invalidateAll, so it is already set when that call runs.
        binding.viewModel = new TaskDispatcher(binding, 16);
        // This binding has two flag words, dirtyFlags and dirtyFlags2, and both are set to -1L, so
        // every bit in either word starts set.
        binding.dirtyFlags = -1L;
        binding.dirtyFlags2 = -1L;
        // pulseHolder is linked without a null check, the same way holder is in fragment_main.
        binding.pulseHolder.mContainingBinding = binding;
        // 39 fields are cleared one by one, from appBar to hintText. A view added to the
        // constructor later needs its own line here if its tag is to be cleared.
        binding.appBar.setTag(null);
        binding.chartsView.setTag(null);
        binding.root.setTag(null);
        binding.titleText.setTag(null);
        binding.actionButton.setTag(null);
        binding.primaryCard.setTag(null);
        binding.timeText.setTag(null);
        binding.valueText.setTag(null);
        binding.secondaryCard.setTag(null);
        binding.secondaryButton.setTag(null);
        binding.minText.setTag(null);
        binding.maxText.setTag(null);
        binding.avgText.setTag(null);
        binding.summaryCard.setTag(null);
        binding.footerButton.setTag(null);
        binding.shareButton.setTag(null);
        binding.footerButton1.setTag(null);
        binding.editButton.setTag(null);
        binding.emptyText.setTag(null);
        binding.retryButton.setTag(null);
        binding.statusIcon.setTag(null);
        binding.warningIcon.setTag(null);
        binding.trendIcon.setTag(null);
        binding.errorText.setTag(null);
        binding.progressIndicator.setTag(null);
        binding.divider.setTag(null);
        binding.warningText.setTag(null);
        binding.filterButton.setTag(null);
        binding.legendCard.setTag(null);
        binding.legendText.setTag(null);
        binding.notesCard.setTag(null);
        binding.notesText.setTag(null);
        binding.dateText.setTag(null);
        binding.timeRangeText.setTag(null);
        binding.unitText.setTag(null);
        binding.rangeText.setTag(null);
        binding.labelText.setTag(null);
        binding.countText.setTag(null);
        binding.hintText.setTag(null);
        // progress is the included binding from slot 40, and it is linked only when it is not
        // null.
        ViewDataBinding included = binding.progress;
        if (included != null) {
          included.mContainingBinding = binding;
        }
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 45: {
        if (!"layout/fragment_main_setting_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_main_setting is invalid. Received: "));
        }
        Object viewIds = ListScreenBindingImpl.VIEW_ID_MAP;
        // fragment_main_setting: 6 slots, with no includes table. In this layout slot 0 is a
        // LinearLayoutCompat and the CoordinatorLayout is slot 1, so the root here is not the
        // coordinator.
        Object[] os = ViewDataBinding.mapBindings(view, 6, null, ListScreenBindingImpl.VIEW_ID_MAP);
        // The ViewStub at slot 5 is wrapped in a proxy, as in the other stub cases.
        ViewStub stub = (ViewStub) os[5];
        ViewStubProxy stubProxy = new ViewStubProxy(stub);
        AppBarLayout layout = (AppBarLayout) os[2];
        CoordinatorLayout layout1 = (CoordinatorLayout) os[1];
        LinearLayoutCompat compat = (LinearLayoutCompat) os[0];
        RecyclerView view1 = (RecyclerView) os[4];
        MaterialToolbar toolbar = (MaterialToolbar) os[3];
        // The arguments are the proxy, the coordinator (1), the root (0), the list (4) and the
        // toolbar (3). The app bar at 2 is cast only.
        ListScreenBindingImpl binding = new ListScreenBindingImpl(null, view, stubProxy, layout1, compat, view1, toolbar);
        binding.dirtyFlags = -1L;
        binding.holder.mContainingBinding = binding;
        binding.container.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 46: {
        if (!"layout/fragment_notification_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_notification is invalid. Received: "));
        }
        Object viewIds = FabListBinding.sViewsWithIds;
        // fragment_notification: the same 7-slot frame as fragment_dnd, with the FAB at 5 and the
        // list at 6.
        Object[] os = ViewDataBinding.mapBindings(view, 7, null, FabListBinding.sViewsWithIds);
        AppBarLayout layout = (AppBarLayout) os[1];
        AppCompatImageView view1 = (AppCompatImageView) os[3];
        CollapsingToolbarLayout layout1 = (CollapsingToolbarLayout) os[2];
        CoordinatorLayout layout2 = (CoordinatorLayout) os[0];
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) os[5];
        RecyclerView view2 = (RecyclerView) os[6];
        MaterialToolbar toolbar = (MaterialToolbar) os[4];
        // Only the root, the FAB and the list are passed.
        FabListBinding binding = new FabListBinding(null, view, layout2, button, view2);
        binding.dirtyFlags = -1L;
        binding.coordinator.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 47: {
        if (!"layout/fragment_notification_edit_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_notification_edit is invalid. Received: "));
        }
        Object viewIds = EditProfileBinding.sViewsWithIds;
        // fragment_notification_edit: 6 slots. Slot 0 is the CoordinatorLayout root, slot 1 an
        // edit text whose TextInputLayout is at 4, slot 2 the app bar, slot 3 the toolbar and slot
        // 5 a ViewPager2.
        Object[] os = ViewDataBinding.mapBindings(view, 6, null, EditProfileBinding.sViewsWithIds);
        AppBarLayout layout = (AppBarLayout) os[2];
        CoordinatorLayout layout1 = (CoordinatorLayout) os[0];
        TextInputEditText text = (TextInputEditText) os[1];
        TextInputLayout layout2 = (TextInputLayout) os[4];
        ViewPager2 pager = (ViewPager2) os[5];
        MaterialToolbar toolbar = (MaterialToolbar) os[3];
        // Every slot except the app bar (2) is passed.
        EditProfileBinding binding = new EditProfileBinding(null, view, layout1, text, layout2, pager, toolbar);
        // mCallback is a TaskDispatcher numbered 17. It is set before the flags and invalidateAll,
        // so the binding has it from its first pass on.
        binding.mCallback = new TaskDispatcher(binding, 17);
        binding.mDirtyFlags = -1L;
        binding.coordinator.setTag(null);
        binding.inputEdit.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 48: {
        if ("layout/fragment_notification_edit_correction_0".equals(tag)) {
          return new NotificationEditCorrectionBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_notification_edit_correction is invalid. Received: "));
      }
      case 49: {
        if ("layout/fragment_notification_edit_filter_0".equals(tag)) {
          return new NotificationEditFilterBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_notification_edit_filter is invalid. Received: "));
      }
      case 50: {
        if (!"layout/fragment_notification_edit_setting_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_notification_edit_setting is invalid. Received: "));
        }
        Object viewIds = ReminderSettingsBinding.VIEW_INDEXES;
        // fragment_notification_edit_setting: 36 slots, with a NestedScrollView root at 0, a
        // MaterialSwitch at 1 and a ViewStub at 33.
        Object[] os = ViewDataBinding.mapBindings(view, 36, null, ReminderSettingsBinding.VIEW_INDEXES);
        ViewStub stub = (ViewStub) os[33];
        ViewStubProxy stubProxy = new ViewStubProxy(stub);
        Barrier barrier = (Barrier) os[32];
        MaterialDivider divider = (MaterialDivider) os[34];
        MaterialDivider divider1 = (MaterialDivider) os[35];
        NestedScrollView view1 = (NestedScrollView) os[0];
        MaterialTextView view2 = (MaterialTextView) os[2];
        MaterialCheckBox box = (MaterialCheckBox) os[18];
        MaterialTextView view3 = (MaterialTextView) os[16];
        TextInputEditText text = (TextInputEditText) os[13];
        TextInputLayout layout = (TextInputLayout) os[12];
        TextInputLayout layout1 = (TextInputLayout) os[14];
        TextInputEditText text1 = (TextInputEditText) os[15];
        TextInputEditText text2 = (TextInputEditText) os[26];
        TextInputLayout layout2 = (TextInputLayout) os[25];
        TextInputEditText text3 = (TextInputEditText) os[28];
        TextInputLayout layout3 = (TextInputLayout) os[27];
        MaterialCheckBox box1 = (MaterialCheckBox) os[17];
        MaterialSwitch ms = (MaterialSwitch) os[1];
        MaterialCheckBox box2 = (MaterialCheckBox) os[22];
        RecyclerView view4 = (RecyclerView) os[3];
        MaterialCheckBox box3 = (MaterialCheckBox) os[19];
        TextInputEditText text4 = (TextInputEditText) os[21];
        TextInputLayout layout4 = (TextInputLayout) os[20];
        MaterialCheckBox box4 = (MaterialCheckBox) os[23];
        Group group = (Group) os[30];
        Group group1 = (Group) os[31];
        Group group2 = (Group) os[29];
        MaterialTextView view5 = (MaterialTextView) os[4];
        MaterialCheckBox box5 = (MaterialCheckBox) os[5];
        MaterialCheckBox box6 = (MaterialCheckBox) os[8];
        MaterialCheckBox box7 = (MaterialCheckBox) os[9];
        TextInputEditText text5 = (TextInputEditText) os[11];
        TextInputLayout layout5 = (TextInputLayout) os[10];
        MaterialCheckBox box8 = (MaterialCheckBox) os[6];
        MaterialCheckBox box9 = (MaterialCheckBox) os[7];
        MaterialCheckBox box10 = (MaterialCheckBox) os[24];
        // The proxy and 29 slots are passed. The barrier (32), the two dividers (34, 35) and the
        // three Groups (29, 30, 31) are cast only.
        ReminderSettingsBinding binding = new ReminderSettingsBinding(null, view, stubProxy, view1, view2, box, view3, text, layout,
            layout1, text1, text2, layout2, text3, layout3, box1, ms, box2, view4, box3, text4, layout4, box4, view5, box5, box6,
            box7, text5, layout5, box8, box9, box10);
        // Twelve SettingToggleRunnable objects go into twelve listener fields, each built with
        // this binding and a distinct number from 0 to 11. Numbers 3 to 11 are assigned first and
        // 0 to 2 last. That order has no effect within this case, because nothing reads these
        // fields before invalidateAll.
        binding.connectingListener = new SettingToggleRunnable(binding, 3);
        binding.immediateListener = new SettingToggleRunnable(binding, 4);
        binding.monitoringListener = new SettingToggleRunnable(binding, 5);
        binding.ongoingListener = new SettingToggleRunnable(binding, 6);
        binding.reminderListener = new SettingToggleRunnable(binding, 7);
        binding.screenOffListener = new SettingToggleRunnable(binding, 8);
        binding.textAppNameListener = new SettingToggleRunnable(binding, 9);
        binding.textContentListener = new SettingToggleRunnable(binding, 10);
        binding.textBigContentListener = new SettingToggleRunnable(binding, 11);
        binding.textNameListener = new SettingToggleRunnable(binding, 0);
        binding.textTitleListener = new SettingToggleRunnable(binding, 1);
        binding.wakelockListener = new SettingToggleRunnable(binding, 2);
        binding.dirtyFlags = -1L;
        // rootBinding is linked to this binding with no null check.
        binding.rootBinding.mContainingBinding = binding;
        // 29 fields are cleared, from scrollView to eleventhCheck.
        binding.scrollView.setTag(null);
        binding.titleText.setTag(null);
        binding.firstCheck.setTag(null);
        binding.subtitleText.setTag(null);
        binding.nameInput.setTag(null);
        binding.nameLayout.setTag(null);
        binding.emailLayout.setTag(null);
        binding.emailInput.setTag(null);
        binding.phoneInput.setTag(null);
        binding.phoneLayout.setTag(null);
        binding.addressInput.setTag(null);
        binding.addressLayout.setTag(null);
        binding.secondCheck.setTag(null);
        binding.notifySwitch.setTag(null);
        binding.thirdCheck.setTag(null);
        binding.optionList.setTag(null);
        binding.fourthCheck.setTag(null);
        binding.noteInput.setTag(null);
        binding.noteLayout.setTag(null);
        binding.fifthCheck.setTag(null);
        binding.hintText.setTag(null);
        binding.sixthCheck.setTag(null);
        binding.seventhCheck.setTag(null);
        binding.eighthCheck.setTag(null);
        binding.codeInput.setTag(null);
        binding.codeLayout.setTag(null);
        binding.ninthCheck.setTag(null);
        binding.tenthCheck.setTag(null);
        binding.eleventhCheck.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      // An index outside 1 to 50 yields null. The dispatch in getDataBinder only sends 1 to 50 here.
      default:
        return null;
    }
  }

  /**
   * Handles local indexes 51 to 100, and is called when (index - 1) / 50 is 1. It follows the same
   * tag rules as createBindingGroupOne. Every index from 51 to 100 has a case, so the default null
   * is reached only by a direct call with another index.
   */
  public static ViewDataBinding createBindingGroupTwo(View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      case 51: {
        if ("layout/fragment_privacy_policy_eu_consent_0".equals(tag)) {
          // Index 51, the first case here. Every case from 51 to 68 only hands the root to a
          // single-argument constructor.
          return new ScrollableProgressBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_privacy_policy_eu_consent is invalid. Received: "));
      }
      case 52: {
        if ("layout/fragment_privacy_policy_main_0".equals(tag)) {
          return new MainActivityBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_privacy_policy_main is invalid. Received: "));
      }
      case 53: {
        if ("layout/fragment_pulse_details_0".equals(tag)) {
          return new PulseChartsBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_pulse_details is invalid. Received: "));
      }
      case 54: {
        if ("layout/fragment_purchase_0".equals(tag)) {
          return new CollapsingHeaderBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_purchase is invalid. Received: "));
      }
      case 55: {
        if ("layout/fragment_reminder_0".equals(tag)) {
          return new CollapsingHeaderBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_reminder is invalid. Received: "));
      }
      case 56: {
        if ("layout/fragment_reminder_edit_0".equals(tag)) {
          return new SettingsBinding3(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_reminder_edit is invalid. Received: "));
      }
      case 57: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_settings is invalid. Received: "));
      }
      case 58: {
        if ("layout/fragment_sleep_details_0".equals(tag)) {
          return new SleepChartsBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_sleep_details is invalid. Received: "));
      }
      case 59: {
        if ("layout/fragment_step_details_0".equals(tag)) {
          return new StepDetailsBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_step_details is invalid. Received: "));
      }
      case 60: {
        if ("layout/fragment_text_0".equals(tag)) {
          return new FragmentTextBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_text is invalid. Received: "));
      }
      case 61: {
        if ("layout/fragment_touch_control_0".equals(tag)) {
          return new FormBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_touch_control is invalid. Received: "));
      }
      case 62: {
        if ("layout/fragment_touch_function_0".equals(tag)) {
          return new TouchPatternBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_touch_function is invalid. Received: "));
      }
      case 63: {
        if ("layout/fragment_touch_main_0".equals(tag)) {
          return new TabsBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_touch_main is invalid. Received: "));
      }
      case 64: {
        if ("layout/fragment_touch_settings_0".equals(tag)) {
          return new ItemSettingsEntryBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_touch_settings is invalid. Received: "));
      }
      case 65: {
        if ("layout/fragment_watch_face_0".equals(tag)) {
          return new WatchFaceBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face is invalid. Received: "));
      }
      case 66: {
        if ("layout/fragment_watch_face_custom_0".equals(tag)) {
          return new WatchFaceBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face_custom is invalid. Received: "));
      }
      case 67: {
        if ("layout/fragment_watch_face_edit_0".equals(tag)) {
          return new WatchFaceEditBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face_edit is invalid. Received: "));
      }
      case 68: {
        if ("layout/fragment_watch_face_edit_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face_edit_main is invalid. Received: "));
      }
      case 69: {
        if (!"layout/fragment_watch_face_edit_new_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face_edit_new is invalid. Received: "));
        }
        Object viewIds = GridScreenBinding.sViewsWithIds;
        // fragment_watch_face_edit_new: 4 slots. Slot 0 is the CoordinatorLayout root, slot 1 the
        // app bar, slot 2 the toolbar and slot 3 a GridRecyclerView. Only the root and the grid
        // are passed.
        Object[] os = ViewDataBinding.mapBindings(view, 4, null, GridScreenBinding.sViewsWithIds);
        AppBarLayout layout = (AppBarLayout) os[1];
        CoordinatorLayout layout1 = (CoordinatorLayout) os[0];
        GridRecyclerView view1 = (GridRecyclerView) os[3];
        MaterialToolbar toolbar = (MaterialToolbar) os[2];
        GridScreenBinding binding = new GridScreenBinding(null, view, layout1, view1);
        binding.mDirtyFlags = -1L;
        binding.coordinator.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 70: {
        if ("layout/fragment_watch_face_edit_resource_0".equals(tag)) {
          return new ChipListBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face_edit_resource is invalid. Received: "));
      }
      case 71: {
        if ("layout/fragment_watch_face_editor_0".equals(tag)) {
          return new RefreshListBinding2(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face_editor is invalid. Received: "));
      }
      case 72: {
        if ("layout/fragment_watch_face_main_0".equals(tag)) {
          return new MainLayoutBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face_main is invalid. Received: "));
      }
      case 73: {
        if ("layout/fragment_watch_face_more_0".equals(tag)) {
          return new CardDetailBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_watch_face_more is invalid. Received: "));
      }
      case 74: {
        if ("layout/fragment_weather_forecast_0".equals(tag)) {
          return new ForecastDetailBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_weather_forecast is invalid. Received: "));
      }
      case 75: {
        if ("layout/fragment_weather_location_0".equals(tag)) {
          // Cases 70 to 75 are constructor-only as well.
          return new MapFragmentBindingImpl(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_weather_location is invalid. Received: "));
      }
      case 76: {
        if (!"layout/fragment_weather_main_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_weather_main is invalid. Received: "));
        }
        Object includes = ProgressLayoutBinding.sIncludes;
        // fragment_weather_main: 9 slots, mapped with includes. Slot 3 is the included
        // LoadingStateBinding and slot 2 a plain View, the same pair as in
        // fragment_device_settings.
        Object[] os = ViewDataBinding.mapBindings(view, 9, ProgressLayoutBinding.sIncludes, ProgressLayoutBinding.sViewsWithIds);
        AppBarLayout layout = (AppBarLayout) os[1];
        AppCompatImageView view1 = (AppCompatImageView) os[5];
        CollapsingToolbarLayout layout1 = (CollapsingToolbarLayout) os[4];
        CoordinatorLayout layout2 = (CoordinatorLayout) os[0];
        ViewPager2 pager = (ViewPager2) os[8];
        LoadingStateBinding include = (LoadingStateBinding) os[3];
        View view2 = (View) os[2];
        TabLayout layout3 = (TabLayout) os[7];
        MaterialToolbar toolbar = (MaterialToolbar) os[6];
        // The arguments are the app bar (1), root (0), pager (8), include (3), view (2) and tabs
        // (7). The image (5), collapsing toolbar (4) and toolbar (6) are cast only.
        ProgressLayoutBinding binding = new ProgressLayoutBinding(null, view, layout, layout2, pager, include, view2, layout3);
        binding.mDirtyFlags = -1L;
        binding.appBar.setTag(null);
        binding.coordinator.setTag(null);
        // headerView is the include handed to the constructor, and it is linked only when it is
        // not null.
        ViewDataBinding included = binding.headerView;
        if (included != null) {
          included.mContainingBinding = binding;
        }
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 77: {
        if ("layout/fragment_workout_details_0".equals(tag)) {
          return new WorkoutDetailsBinding3(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for fragment_workout_details is invalid. Received: "));
      }
      case 78: {
        if (!"layout/incl_error_watch_face_not_available_layout_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for incl_error_watch_face_not_available_layout is invalid. Received: "));
        }
        Object viewIds = ConstraintDetailBinding.viewIdIndex;
        // incl_error_watch_face_not_available_layout: 3 slots, all of them passed: the
        // ConstraintLayout root, an image and a text.
        Object[] os = ViewDataBinding.mapBindings(view, 3, null, ConstraintDetailBinding.viewIdIndex);
        ConstraintLayout layout = (ConstraintLayout) os[0];
        AppCompatImageView view1 = (AppCompatImageView) os[1];
        MaterialTextView view2 = (MaterialTextView) os[2];
        ConstraintDetailBinding binding = new ConstraintDetailBinding(null, view, layout, view1, view2);
        // container's tag is cleared through a cast to ConstraintLayout, which throws
        // ClassCastException if the field holds another type.
        binding.dirtyFlags = -1L;
        ((ConstraintLayout) binding.container).setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 79: {
        if (!"layout/incl_progress_indicator_layout_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for incl_progress_indicator_layout is invalid. Received: "));
        }
        Object viewIds = ProgressBinding.sViewsWithIds;
        // incl_progress_indicator_layout: 4 slots. Slot 0 is the ConstraintLayout root, slot 1 a
        // LinearProgressIndicator, slot 2 an image and slot 3 a text. The constructor takes slots
        // 2, 1 and 3.
        Object[] os = ViewDataBinding.mapBindings(view, 4, null, ProgressBinding.sViewsWithIds);
        AppCompatImageView view1 = (AppCompatImageView) os[2];
        LinearProgressIndicator indicator = (LinearProgressIndicator) os[1];
        MaterialTextView view2 = (MaterialTextView) os[3];
        ProgressBinding binding = new ProgressBinding(null, view, view1, indicator, view2);
        // This class's flag field is pendingFlags, the only one with that name in this mapper.
        binding.pendingFlags = -1L;
        ((ConstraintLayout) os[0]).setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 80: {
        if ("layout/item_main_alarm_0".equals(tag)) {
          // Cases 80, 82, 83, 84, 86 and 89 are constructor-only.
          return new ItemMainAlarmBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_alarm is invalid. Received: "));
      }
      case 81: {
        if (!"layout/item_main_battery_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_battery is invalid. Received: "));
        }
        Object viewIds = ItemCardBinding2.sViewsWithIds;
        // item_main_battery: 6 slots with a MaterialCardView root at 0. The arguments are slots 3,
        // 0, 1 and 4, and the text at 2 and the button at 5 are cast only.
        Object[] os = ViewDataBinding.mapBindings(view, 6, null, ItemCardBinding2.sViewsWithIds);
        MaterialTextView view1 = (MaterialTextView) os[3];
        MaterialCardView view2 = (MaterialCardView) os[0];
        MaterialButton button = (MaterialButton) os[5];
        MaterialTextView view3 = (MaterialTextView) os[1];
        MaterialTextView view4 = (MaterialTextView) os[2];
        MaterialTextView view5 = (MaterialTextView) os[4];
        ItemCardBinding2 binding = new ItemCardBinding2(null, view, view1, view2, view3, view5);
        binding.mDirtyFlags = -1L;
        binding.card.setTag(null);
        binding.valueText.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 82: {
        if ("layout/item_main_connection_0".equals(tag)) {
          return new ItemCardBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_connection is invalid. Received: "));
      }
      case 83: {
        if ("layout/item_main_control_0".equals(tag)) {
          return new CardItemBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_control is invalid. Received: "));
      }
      case 84: {
        if ("layout/item_main_dnd_0".equals(tag)) {
          return new CardItemBinding4(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_dnd is invalid. Received: "));
      }
      case 85: {
        if (!"layout/item_main_pulse_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_pulse is invalid. Received: "));
        }
        Object viewIds = PulseChartsBinding2.sViewsWithIds;
        // item_main_pulse: 11 slots, with a card root at 0, a chart view at 9 and a button at 10.
        // Eight slots are passed; the button (10), the text (1) and the image (8) are not.
        Object[] os = ViewDataBinding.mapBindings(view, 11, null, PulseChartsBinding2.sViewsWithIds);
        PulseDailyAndDetailsChartsView view1 = (PulseDailyAndDetailsChartsView) os[9];
        MaterialButton button = (MaterialButton) os[10];
        MaterialCardView view2 = (MaterialCardView) os[0];
        MaterialTextView view3 = (MaterialTextView) os[1];
        AppCompatImageView view4 = (AppCompatImageView) os[6];
        MaterialTextView view5 = (MaterialTextView) os[7];
        AppCompatImageView view6 = (AppCompatImageView) os[8];
        AppCompatImageView view7 = (AppCompatImageView) os[2];
        MaterialTextView view8 = (MaterialTextView) os[3];
        AppCompatImageView view9 = (AppCompatImageView) os[4];
        MaterialTextView view10 = (MaterialTextView) os[5];
        PulseChartsBinding2 binding = new PulseChartsBinding2(null, view, view1, view2, view4, view5, view7, view8, view9, view10);
        binding.mDirtyFlags = -1L;
        binding.cardView.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 86: {
        if ("layout/item_main_reminder_0".equals(tag)) {
          return new SleepSummaryBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_reminder is invalid. Received: "));
      }
      case 87: {
        if (!"layout/item_main_sleep_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_sleep is invalid. Received: "));
        }
        Object viewIds = SleepChartsBindingImpl.sViewsWithIds;
        // item_main_sleep: 13 slots, of which 10 are passed. The text at 5, the image at 10 and
        // the button at 12 are cast only.
        Object[] os = ViewDataBinding.mapBindings(view, 13, null, SleepChartsBindingImpl.sViewsWithIds);
        SleepDailyAndDetailsChartsView view1 = (SleepDailyAndDetailsChartsView) os[11];
        MaterialButton button = (MaterialButton) os[12];
        MaterialCardView view2 = (MaterialCardView) os[0];
        MaterialTextView view3 = (MaterialTextView) os[5];
        AppCompatImageView view4 = (AppCompatImageView) os[9];
        MaterialTextView view5 = (MaterialTextView) os[4];
        AppCompatImageView view6 = (AppCompatImageView) os[7];
        MaterialTextView view7 = (MaterialTextView) os[2];
        AppCompatImageView view8 = (AppCompatImageView) os[10];
        AppCompatImageView view9 = (AppCompatImageView) os[8];
        MaterialTextView view10 = (MaterialTextView) os[3];
        AppCompatImageView view11 = (AppCompatImageView) os[6];
        MaterialTextView view12 = (MaterialTextView) os[1];
        SleepChartsBindingImpl binding = new SleepChartsBindingImpl(null, view, view1, view2, view4, view5, view6, view7, view9,
            view10, view11, view12);
        binding.mDirtyFlags = -1L;
        binding.summaryCard.setTag(null);
        binding.label1.setTag(null);
        binding.label2.setTag(null);
        binding.label3.setTag(null);
        binding.label4.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 88: {
        if (!"layout/item_main_step_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_step is invalid. Received: "));
        }
        Object viewIds = StepDailyBinding.viewIds;
        // item_main_step: 11 slots, of which 8 are passed. The text at 4, the image at 9 and the
        // button at 10 are cast only.
        Object[] os = ViewDataBinding.mapBindings(view, 11, null, StepDailyBinding.viewIds);
        StepDailyAndDetailsChartsView view1 = (StepDailyAndDetailsChartsView) os[8];
        MaterialButton button = (MaterialButton) os[10];
        MaterialCardView view2 = (MaterialCardView) os[0];
        MaterialTextView view3 = (MaterialTextView) os[4];
        AppCompatImageView view4 = (AppCompatImageView) os[3];
        MaterialTextView view5 = (MaterialTextView) os[6];
        MaterialTextView view6 = (MaterialTextView) os[7];
        AppCompatImageView view7 = (AppCompatImageView) os[9];
        AppCompatImageView view8 = (AppCompatImageView) os[1];
        MaterialTextView view9 = (MaterialTextView) os[5];
        MaterialTextView view10 = (MaterialTextView) os[2];
        StepDailyBinding binding = new StepDailyBinding(null, view, view1, view2, view4, view5, view6, view8, view9, view10);
        binding.dirtyFlags = -1L;
        binding.summaryCard.setTag(null);
        binding.icon.setTag(null);
        binding.icon2.setTag(null);
        binding.label4.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 89: {
        if ("layout/item_main_tracking_0".equals(tag)) {
          return new ProgressCardBinding(view);
        }
        throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_tracking is invalid. Received: "));
      }
      case 90: {
        if (!"layout/item_main_weather_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_weather is invalid. Received: "));
        }
        Object viewIds = WeatherItemBinding.sViewsWithIds;
        // item_main_weather: 33 slots. Slot 0 is the card root and slot 1 a text. Slots 2 to 26
        // are five groups of five, each starting at 2 + 5k: a row at 2 + 5k, an image at 3 + 5k
        // and texts at 4 + 5k, 5 + 5k and 6 + 5k. For example, k = 4 gives row 22, image 23 and
        // texts 24, 25 and 26. Dividers fill 27 to 31, and a button sits at 32.
        Object[] os = ViewDataBinding.mapBindings(view, 33, null, WeatherItemBinding.sViewsWithIds);
        MaterialCardView view1 = (MaterialCardView) os[0];
        AppCompatImageView view2 = (AppCompatImageView) os[3];
        LinearLayoutCompat compat = (LinearLayoutCompat) os[2];
        MaterialTextView view3 = (MaterialTextView) os[6];
        AppCompatImageView view4 = (AppCompatImageView) os[8];
        LinearLayoutCompat compat1 = (LinearLayoutCompat) os[7];
        MaterialTextView view5 = (MaterialTextView) os[11];
        AppCompatImageView view6 = (AppCompatImageView) os[13];
        LinearLayoutCompat compat2 = (LinearLayoutCompat) os[12];
        MaterialTextView view7 = (MaterialTextView) os[16];
        AppCompatImageView view8 = (AppCompatImageView) os[18];
        LinearLayoutCompat compat3 = (LinearLayoutCompat) os[17];
        MaterialTextView view9 = (MaterialTextView) os[21];
        AppCompatImageView view10 = (AppCompatImageView) os[23];
        LinearLayoutCompat compat4 = (LinearLayoutCompat) os[22];
        MaterialTextView view11 = (MaterialTextView) os[26];
        MaterialButton button = (MaterialButton) os[32];
        MaterialTextView view12 = (MaterialTextView) os[1];
        MaterialTextView view13 = (MaterialTextView) os[4];
        MaterialTextView view14 = (MaterialTextView) os[5];
        MaterialTextView view15 = (MaterialTextView) os[9];
        MaterialTextView view16 = (MaterialTextView) os[10];
        MaterialTextView view17 = (MaterialTextView) os[14];
        MaterialTextView view18 = (MaterialTextView) os[15];
        MaterialTextView view19 = (MaterialTextView) os[19];
        MaterialTextView view20 = (MaterialTextView) os[20];
        MaterialTextView view21 = (MaterialTextView) os[24];
        MaterialTextView view22 = (MaterialTextView) os[25];
        MaterialDivider divider = (MaterialDivider) os[27];
        MaterialDivider divider1 = (MaterialDivider) os[28];
        MaterialDivider divider2 = (MaterialDivider) os[29];
        MaterialDivider divider3 = (MaterialDivider) os[30];
        MaterialDivider divider4 = (MaterialDivider) os[31];
        // All 27 slots from 0 to 26 are passed, in this order: card 0, image 3, row 2, then text,
        // image and row triples 6/8/7, 11/13/12, 16/18/17 and 21/23/22, then text 26, then the
        // remaining texts 1, 4, 5, 9, 10, 14, 15, 19, 20, 24 and 25 in ascending order. The
        // dividers and the button are not passed.
        WeatherItemBinding binding = new WeatherItemBinding(null, view, view1, view2, compat, view3, view4, compat1, view5, view6,
            compat2, view7, view8, compat3, view9, view10, compat4, view11, view12, view13, view14, view15, view16, view17,
            view18, view19, view20, view21, view22);
        binding.dirtyFlags = -1L;
        // 27 fields are cleared, the same count as the views passed to the constructor.
        binding.cardView.setTag(null);
        binding.leadingIcon.setTag(null);
        binding.leadingRow.setTag(null);
        binding.titleText.setTag(null);
        binding.trailingIcon.setTag(null);
        binding.trailingRow.setTag(null);
        binding.subtitleText.setTag(null);
        binding.startIcon.setTag(null);
        binding.startRow.setTag(null);
        binding.captionText.setTag(null);
        binding.endIcon.setTag(null);
        binding.endRow.setTag(null);
        binding.footerText.setTag(null);
        binding.tailIcon.setTag(null);
        binding.tailRow.setTag(null);
        binding.summaryText.setTag(null);
        binding.primaryValue.setTag(null);
        binding.secondaryValue.setTag(null);
        binding.tertiaryValue.setTag(null);
        binding.quaternaryValue.setTag(null);
        binding.valueLabel.setTag(null);
        binding.unitLabel.setTag(null);
        binding.extraLabel.setTag(null);
        binding.highlightText.setTag(null);
        binding.noteText.setTag(null);
        binding.detailText.setTag(null);
        binding.hintText.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 91: {
        if (!"layout/item_main_workout_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for item_main_workout is invalid. Received: "));
        }
        Object viewIds = WorkoutDailyAndDetailsBinding.VIEW_ID_MAP;
        // item_main_workout: 14 slots, with the card root at 0, a chart view at 12 and a button at
        // 13. Eleven slots are passed, leaving the button, the text at 8 and the image at 11 cast
        // only.
        Object[] os = ViewDataBinding.mapBindings(view, 14, null, WorkoutDailyAndDetailsBinding.VIEW_ID_MAP);
        WorkoutDailyAndDetailsChartsView view1 = (WorkoutDailyAndDetailsChartsView) os[12];
        MaterialButton button = (MaterialButton) os[13];
        MaterialCardView view2 = (MaterialCardView) os[0];
        MaterialTextView view3 = (MaterialTextView) os[8];
        AppCompatImageView view4 = (AppCompatImageView) os[1];
        MaterialTextView view5 = (MaterialTextView) os[2];
        MaterialTextView view6 = (MaterialTextView) os[3];
        AppCompatImageView view7 = (AppCompatImageView) os[9];
        MaterialTextView view8 = (MaterialTextView) os[10];
        AppCompatImageView view9 = (AppCompatImageView) os[4];
        MaterialTextView view10 = (MaterialTextView) os[5];
        AppCompatImageView view11 = (AppCompatImageView) os[11];
        AppCompatImageView view12 = (AppCompatImageView) os[6];
        MaterialTextView view13 = (MaterialTextView) os[7];
        WorkoutDailyAndDetailsBinding binding = new WorkoutDailyAndDetailsBinding(null, view, view1, view2, view4, view5, view6,
            view7, view8, view9, view10, view12, view13);
        binding.mDirtyFlags = -1L;
        // Eight fields are cleared: cardView and seven image and text fields.
        binding.cardView.setTag(null);
        binding.imageView1.setTag(null);
        binding.textView2.setTag(null);
        binding.textView3.setTag(null);
        binding.imageView4.setTag(null);
        binding.textView5.setTag(null);
        binding.imageView6.setTag(null);
        binding.textView7.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 92: {
        if (!"layout/row_alarm_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_alarm is invalid. Received: "));
        }
        Object viewIds = WeekdayPickerBinding2.viewIdIndex;
        // row_alarm: 13 slots. Slot 0 is the card root, 1 an image, 2 a text, 3 to 9 seven
        // ToggleButtons, 10 a button, 11 a Barrier and 12 a text.
        Object[] os = ViewDataBinding.mapBindings(view, 13, null, WeekdayPickerBinding2.viewIdIndex);
        MaterialButton button = (MaterialButton) os[10];
        Barrier barrier = (Barrier) os[11];
        AppCompatImageView view1 = (AppCompatImageView) os[1];
        ToggleButton button1 = (ToggleButton) os[3];
        ToggleButton button2 = (ToggleButton) os[4];
        ToggleButton button3 = (ToggleButton) os[5];
        ToggleButton button4 = (ToggleButton) os[6];
        ToggleButton button5 = (ToggleButton) os[7];
        ToggleButton button6 = (ToggleButton) os[8];
        ToggleButton button7 = (ToggleButton) os[9];
        MaterialTextView view2 = (MaterialTextView) os[12];
        MaterialCardView view3 = (MaterialCardView) os[0];
        MaterialTextView view4 = (MaterialTextView) os[2];
        // The toggles go in slot order 3 to 9 right after the image, and the fields cleared below
        // run from mondayToggle to sundayToggle in that same order. The button and the Barrier are
        // not passed.
        WeekdayPickerBinding2 binding = new WeekdayPickerBinding2(null, view, view1, button1, button2, button3, button4, button5,
            button6, button7, view2, view3, view4);
        binding.mDirtyFlags = -1L;
        binding.icon.setTag(null);
        binding.mondayToggle.setTag(null);
        binding.tuesdayToggle.setTag(null);
        binding.wednesdayToggle.setTag(null);
        binding.thursdayToggle.setTag(null);
        binding.fridayToggle.setTag(null);
        binding.saturdayToggle.setTag(null);
        binding.sundayToggle.setTag(null);
        binding.card.setTag(null);
        binding.subtitle.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 93: {
        if (!"layout/row_blood_oxygen_daily_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_blood_oxygen_daily is invalid. Received: "));
        }
        Object viewIds = BloodOxygenDailyAndDetailsChartsBindingImpl.sViewsWithIds;
        // row_blood_oxygen_daily: 14 slots. Slot 0 is the card root, 1 to 4 are texts, 5 is a
        // RelativeLayout and 6 a LinearLayoutCompat, 7 to 10 and 13 are images, 11 is a button and
        // 12 the chart view.
        Object[] os = ViewDataBinding.mapBindings(view, 14, null, BloodOxygenDailyAndDetailsChartsBindingImpl.sViewsWithIds);
        BloodOxygenDailyAndDetailsChartsView view1 = (BloodOxygenDailyAndDetailsChartsView) os[12];
        AppCompatImageView view2 = (AppCompatImageView) os[10];
        MaterialTextView view3 = (MaterialTextView) os[4];
        MaterialButton button = (MaterialButton) os[11];
        LinearLayoutCompat compat = (LinearLayoutCompat) os[6];
        AppCompatImageView view4 = (AppCompatImageView) os[7];
        AppCompatImageView view5 = (AppCompatImageView) os[13];
        AppCompatImageView view6 = (AppCompatImageView) os[8];
        MaterialTextView view7 = (MaterialTextView) os[2];
        AppCompatImageView view8 = (AppCompatImageView) os[9];
        MaterialTextView view9 = (MaterialTextView) os[3];
        MaterialTextView view10 = (MaterialTextView) os[1];
        MaterialCardView view11 = (MaterialCardView) os[0];
        RelativeLayout layout = (RelativeLayout) os[5];
        // The constructor takes 7 slots: the chart (12), text 4, the button (11), texts 2, 3 and
        // 1, and the card (0). The layouts and images are cast only.
        BloodOxygenDailyAndDetailsChartsBindingImpl binding = new BloodOxygenDailyAndDetailsChartsBindingImpl(null, view, view1,
            view3, button, view7, view9, view10, view11);
        binding.mDirtyFlags = -1L;
        binding.mTitle.setTag(null);
        binding.mValue.setTag(null);
        binding.mSubtitle.setTag(null);
        binding.mUnit.setTag(null);
        binding.mCard.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 94: {
        if (!"layout/row_blood_oxygen_monthly_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_blood_oxygen_monthly is invalid. Received: "));
        }
        Object viewIds = BloodOxygenMonthlyChartsBindingImpl.sViewsWithIds;
        // row_blood_oxygen_monthly: the daily row's shape without the button, so 13 slots, with
        // the chart at 11 and the last image at 12. Slot 6 here is a plain LinearLayout.
        Object[] os = ViewDataBinding.mapBindings(view, 13, null, BloodOxygenMonthlyChartsBindingImpl.sViewsWithIds);
        BloodOxygenMonthlyChartsView view1 = (BloodOxygenMonthlyChartsView) os[11];
        AppCompatImageView view2 = (AppCompatImageView) os[10];
        MaterialTextView view3 = (MaterialTextView) os[4];
        LinearLayout layout = (LinearLayout) os[6];
        AppCompatImageView view4 = (AppCompatImageView) os[7];
        AppCompatImageView view5 = (AppCompatImageView) os[12];
        AppCompatImageView view6 = (AppCompatImageView) os[8];
        MaterialTextView view7 = (MaterialTextView) os[2];
        AppCompatImageView view8 = (AppCompatImageView) os[9];
        MaterialTextView view9 = (MaterialTextView) os[3];
        MaterialTextView view10 = (MaterialTextView) os[1];
        MaterialCardView view11 = (MaterialCardView) os[0];
        RelativeLayout layout1 = (RelativeLayout) os[5];
        // Six slots are passed: the chart (11), texts 4, 2, 3 and 1, and the card (0).
        BloodOxygenMonthlyChartsBindingImpl binding = new BloodOxygenMonthlyChartsBindingImpl(null, view, view1, view3, view7, view9,
            view10, view11);
        binding.mDirtyFlags = -1L;
        binding.mTitle.setTag(null);
        binding.mValue1.setTag(null);
        binding.mValue2.setTag(null);
        binding.mValue3.setTag(null);
        binding.mCard.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 95: {
        if (!"layout/row_blood_oxygen_weekly_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_blood_oxygen_weekly is invalid. Received: "));
        }
        Object viewIds = BloodOxygenWeeklyChartsBindingImpl.sViewsWithIds;
        // row_blood_oxygen_weekly has the same 13-slot shape and the same arguments as the monthly
        // row, except that slot 6 is cast to LinearLayoutCompat instead of LinearLayout. Each
        // layout must use its matching class there, or the cast throws ClassCastException.
        Object[] os = ViewDataBinding.mapBindings(view, 13, null, BloodOxygenWeeklyChartsBindingImpl.sViewsWithIds);
        BloodOxygenWeeklyChartsView view1 = (BloodOxygenWeeklyChartsView) os[11];
        AppCompatImageView view2 = (AppCompatImageView) os[10];
        MaterialTextView view3 = (MaterialTextView) os[4];
        LinearLayoutCompat compat = (LinearLayoutCompat) os[6];
        AppCompatImageView view4 = (AppCompatImageView) os[7];
        AppCompatImageView view5 = (AppCompatImageView) os[12];
        AppCompatImageView view6 = (AppCompatImageView) os[8];
        MaterialTextView view7 = (MaterialTextView) os[2];
        AppCompatImageView view8 = (AppCompatImageView) os[9];
        MaterialTextView view9 = (MaterialTextView) os[3];
        MaterialTextView view10 = (MaterialTextView) os[1];
        MaterialCardView view11 = (MaterialCardView) os[0];
        RelativeLayout layout = (RelativeLayout) os[5];
        BloodOxygenWeeklyChartsBindingImpl binding = new BloodOxygenWeeklyChartsBindingImpl(null, view, view1, view3, view7, view9,
            view10, view11);
        binding.mDirtyFlags = -1L;
        binding.mTitle.setTag(null);
        binding.mValue1.setTag(null);
        binding.mValue2.setTag(null);
        binding.mValue3.setTag(null);
        binding.mCard.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 96: {
        if (!"layout/row_blood_oxygen_yearly_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_blood_oxygen_yearly is invalid. Received: "));
        }
        Object viewIds = FragmentBloodOxygenYearlyBinding.sViewsWithIds;
        // row_blood_oxygen_yearly: the same 13-slot shape and six arguments as the monthly row,
        // with a LinearLayout at 6. This class names its flag field dirtyFlags, while the other
        // three blood oxygen rows use mDirtyFlags.
        Object[] os = ViewDataBinding.mapBindings(view, 13, null, FragmentBloodOxygenYearlyBinding.sViewsWithIds);
        BloodOxygenYearlyChartsView view1 = (BloodOxygenYearlyChartsView) os[11];
        AppCompatImageView view2 = (AppCompatImageView) os[10];
        MaterialTextView view3 = (MaterialTextView) os[4];
        LinearLayout layout = (LinearLayout) os[6];
        AppCompatImageView view4 = (AppCompatImageView) os[7];
        AppCompatImageView view5 = (AppCompatImageView) os[12];
        AppCompatImageView view6 = (AppCompatImageView) os[8];
        MaterialTextView view7 = (MaterialTextView) os[2];
        AppCompatImageView view8 = (AppCompatImageView) os[9];
        MaterialTextView view9 = (MaterialTextView) os[3];
        MaterialTextView view10 = (MaterialTextView) os[1];
        MaterialCardView view11 = (MaterialCardView) os[0];
        RelativeLayout layout1 = (RelativeLayout) os[5];
        FragmentBloodOxygenYearlyBinding binding = new FragmentBloodOxygenYearlyBinding(null, view, view1, view3, view7, view9, view10, view11);
        binding.dirtyFlags = -1L;
        binding.mTitle.setTag(null);
        binding.mValue1.setTag(null);
        binding.mValue2.setTag(null);
        binding.mValue3.setTag(null);
        binding.mCard.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 97: {
        if (!"layout/row_blood_pressure_daily_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_blood_pressure_daily is invalid. Received: "));
        }
        Object viewIds = DailyBindingImpl.sViewsWithIds;
        // row_blood_pressure_daily: 22 slots. Slot 0 is the card, 1 to 7 are texts, 8 is a
        // RelativeLayout, 9 a LinearLayoutCompat, 11 and 12 are texts, 10, 13 to 18 and 21 are
        // images, 19 is the button and 20 the chart.
        Object[] os = ViewDataBinding.mapBindings(view, 22, null, DailyBindingImpl.sViewsWithIds);
        BloodPressureDailyAndDetailsChartsView view1 = (BloodPressureDailyAndDetailsChartsView) os[20];
        MaterialButton button = (MaterialButton) os[19];
        AppCompatImageView view2 = (AppCompatImageView) os[18];
        MaterialTextView view3 = (MaterialTextView) os[7];
        AppCompatImageView view4 = (AppCompatImageView) os[14];
        MaterialTextView view5 = (MaterialTextView) os[3];
        AppCompatImageView view6 = (AppCompatImageView) os[16];
        MaterialTextView view7 = (MaterialTextView) os[5];
        MaterialTextView view8 = (MaterialTextView) os[12];
        LinearLayoutCompat compat = (LinearLayoutCompat) os[9];
        AppCompatImageView view9 = (AppCompatImageView) os[10];
        AppCompatImageView view10 = (AppCompatImageView) os[21];
        AppCompatImageView view11 = (AppCompatImageView) os[17];
        MaterialTextView view12 = (MaterialTextView) os[6];
        AppCompatImageView view13 = (AppCompatImageView) os[13];
        MaterialTextView view14 = (MaterialTextView) os[2];
        AppCompatImageView view15 = (AppCompatImageView) os[15];
        MaterialTextView view16 = (MaterialTextView) os[4];
        MaterialTextView view17 = (MaterialTextView) os[11];
        MaterialTextView view18 = (MaterialTextView) os[1];
        MaterialCardView view19 = (MaterialCardView) os[0];
        RelativeLayout layout = (RelativeLayout) os[8];
        // The arguments are the chart (20), the button (19), then texts 7, 3, 5, 6, 2, 4 and 1,
        // and the card (0). All seven texts from 1 to 7 are passed; the texts at 11 and 12 are
        // not.
        DailyBindingImpl binding = new DailyBindingImpl(null, view, view1, button, view3, view5, view7, view12, view14, view16,
            view18, view19);
        binding.dirtyFlags = -1L;
        binding.summaryOne.setTag(null);
        binding.summaryTwo.setTag(null);
        binding.summaryThree.setTag(null);
        binding.summaryFour.setTag(null);
        binding.summaryFive.setTag(null);
        binding.summarySix.setTag(null);
        binding.summarySeven.setTag(null);
        binding.card.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 98: {
        if (!"layout/row_blood_pressure_monthly_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_blood_pressure_monthly is invalid. Received: "));
        }
        Object viewIds = BloodPressureBinding.viewIdMap;
        // row_blood_pressure_monthly: the daily shape without the button, so 21 slots, with the
        // chart at 19 and the last image at 20. Slot 9 is a LinearLayout.
        Object[] os = ViewDataBinding.mapBindings(view, 21, null, BloodPressureBinding.viewIdMap);
        BloodPressureMonthlyChartsView view1 = (BloodPressureMonthlyChartsView) os[19];
        AppCompatImageView view2 = (AppCompatImageView) os[18];
        MaterialTextView view3 = (MaterialTextView) os[7];
        AppCompatImageView view4 = (AppCompatImageView) os[14];
        MaterialTextView view5 = (MaterialTextView) os[3];
        AppCompatImageView view6 = (AppCompatImageView) os[16];
        MaterialTextView view7 = (MaterialTextView) os[5];
        MaterialTextView view8 = (MaterialTextView) os[12];
        LinearLayout layout = (LinearLayout) os[9];
        AppCompatImageView view9 = (AppCompatImageView) os[10];
        AppCompatImageView view10 = (AppCompatImageView) os[20];
        AppCompatImageView view11 = (AppCompatImageView) os[17];
        MaterialTextView view12 = (MaterialTextView) os[6];
        AppCompatImageView view13 = (AppCompatImageView) os[13];
        MaterialTextView view14 = (MaterialTextView) os[2];
        AppCompatImageView view15 = (AppCompatImageView) os[15];
        MaterialTextView view16 = (MaterialTextView) os[4];
        MaterialTextView view17 = (MaterialTextView) os[11];
        MaterialTextView view18 = (MaterialTextView) os[1];
        MaterialCardView view19 = (MaterialCardView) os[0];
        RelativeLayout layout1 = (RelativeLayout) os[8];
        // The arguments are the chart (19), texts 7, 3, 5, 6, 2, 4 and 1, and the card (0), with
        // the texts in the same order as in the daily row.
        BloodPressureBinding binding = new BloodPressureBinding(null, view, view1, view3, view5, view7, view12, view14, view16,
            view18, view19);
        binding.dirtyFlags = -1L;
        binding.avgLabel.setTag(null);
        binding.minLabel.setTag(null);
        binding.maxLabel.setTag(null);
        binding.startLabel.setTag(null);
        binding.endLabel.setTag(null);
        binding.noteLabel.setTag(null);
        binding.selectedLabel.setTag(null);
        binding.summaryCard.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 99: {
        if (!"layout/row_blood_pressure_weekly_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_blood_pressure_weekly is invalid. Received: "));
        }
        Object viewIds = WeeklyBloodPressureBinding.VIEW_INDEX_MAP;
        // row_blood_pressure_weekly: the same 21 slots and the same arguments as the monthly row,
        // with a LinearLayoutCompat at 9.
        Object[] os = ViewDataBinding.mapBindings(view, 21, null, WeeklyBloodPressureBinding.VIEW_INDEX_MAP);
        BloodPressureWeeklyChartsView view1 = (BloodPressureWeeklyChartsView) os[19];
        AppCompatImageView view2 = (AppCompatImageView) os[18];
        MaterialTextView view3 = (MaterialTextView) os[7];
        AppCompatImageView view4 = (AppCompatImageView) os[14];
        MaterialTextView view5 = (MaterialTextView) os[3];
        AppCompatImageView view6 = (AppCompatImageView) os[16];
        MaterialTextView view7 = (MaterialTextView) os[5];
        MaterialTextView view8 = (MaterialTextView) os[12];
        LinearLayoutCompat compat = (LinearLayoutCompat) os[9];
        AppCompatImageView view9 = (AppCompatImageView) os[10];
        AppCompatImageView view10 = (AppCompatImageView) os[20];
        AppCompatImageView view11 = (AppCompatImageView) os[17];
        MaterialTextView view12 = (MaterialTextView) os[6];
        AppCompatImageView view13 = (AppCompatImageView) os[13];
        MaterialTextView view14 = (MaterialTextView) os[2];
        AppCompatImageView view15 = (AppCompatImageView) os[15];
        MaterialTextView view16 = (MaterialTextView) os[4];
        MaterialTextView view17 = (MaterialTextView) os[11];
        MaterialTextView view18 = (MaterialTextView) os[1];
        MaterialCardView view19 = (MaterialCardView) os[0];
        RelativeLayout layout = (RelativeLayout) os[8];
        WeeklyBloodPressureBinding binding = new WeeklyBloodPressureBinding(null, view, view1, view3, view5, view7, view12, view14,
            view16, view18, view19);
        binding.dirtyFlags = -1L;
        binding.labelA.setTag(null);
        binding.labelB.setTag(null);
        binding.labelC.setTag(null);
        binding.labelD.setTag(null);
        binding.labelE.setTag(null);
        binding.labelF.setTag(null);
        binding.labelG.setTag(null);
        binding.card.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      case 100: {
        if (!"layout/row_blood_pressure_yearly_0".equals(tag)) {
          throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_blood_pressure_yearly is invalid. Received: "));
        }
        Object viewIds = YearlyBloodPressureBinding.VIEW_INDEX_MAP;
        // row_blood_pressure_yearly: the same shape as the monthly row again, with a LinearLayout
        // at 9. Only the class and its field names differ.
        Object[] os = ViewDataBinding.mapBindings(view, 21, null, YearlyBloodPressureBinding.VIEW_INDEX_MAP);
        BloodPressureYearlyChartsView view1 = (BloodPressureYearlyChartsView) os[19];
        AppCompatImageView view2 = (AppCompatImageView) os[18];
        MaterialTextView view3 = (MaterialTextView) os[7];
        AppCompatImageView view4 = (AppCompatImageView) os[14];
        MaterialTextView view5 = (MaterialTextView) os[3];
        AppCompatImageView view6 = (AppCompatImageView) os[16];
        MaterialTextView view7 = (MaterialTextView) os[5];
        MaterialTextView view8 = (MaterialTextView) os[12];
        LinearLayout layout = (LinearLayout) os[9];
        AppCompatImageView view9 = (AppCompatImageView) os[10];
        AppCompatImageView view10 = (AppCompatImageView) os[20];
        AppCompatImageView view11 = (AppCompatImageView) os[17];
        MaterialTextView view12 = (MaterialTextView) os[6];
        AppCompatImageView view13 = (AppCompatImageView) os[13];
        MaterialTextView view14 = (MaterialTextView) os[2];
        AppCompatImageView view15 = (AppCompatImageView) os[15];
        MaterialTextView view16 = (MaterialTextView) os[4];
        MaterialTextView view17 = (MaterialTextView) os[11];
        MaterialTextView view18 = (MaterialTextView) os[1];
        MaterialCardView view19 = (MaterialCardView) os[0];
        RelativeLayout layout1 = (RelativeLayout) os[8];
        YearlyBloodPressureBinding binding = new YearlyBloodPressureBinding(null, view, view1, view3, view5, view7, view12, view14,
            view16, view18, view19);
        binding.dirtyFlags = -1L;
        binding.minText.setTag(null);
        binding.maxText.setTag(null);
        binding.avgText.setTag(null);
        binding.lowText.setTag(null);
        binding.highText.setTag(null);
        binding.countText.setTag(null);
        binding.dateText.setTag(null);
        binding.cardView.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
      }
      default:
        return null;
    }
  }

  /**
   * Returns a new list on each call, holding one new base adapters mapper. The data binding
   * runtime can then try layouts that are not in this table against that mapper. Nothing is cached
   * between calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // get returns 0 for ids that are not in the table. For example, R.layout.fragment_alarm gives
    // 16 and R.layout.recycler_layout gives 133.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    ViewDataBinding localDataBinding2 = null;
    if (localizedLayoutId > 0) {
      // The tag is read once here and passed to whichever builder runs.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked split: index 16 gives 15 / 50 = 0 (group one), 76 gives 75 / 50 = 1 (group two),
      // and 133 gives 132 / 50 = 2 (inline). Subtracting 1 keeps 50 in group one and 100 in group
      // two, since 50 / 50 would be 1 and 100 / 50 would be 2.
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          return createBindingGroupOne(view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingGroupTwo(view, localizedLayoutId, tag);
        }
        case 2: {
          // Inline builder for indexes 101 to 133. Each case stores its binding in
          // localDataBinding2 and breaks, and the single return after the switch hands it back. A
          // throw skips that return.
          switch (localizedLayoutId) {
            case 101: {
              if (!"layout/row_bottom_sheet_watch_face_color_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_bottom_sheet_watch_face_color is invalid. Received: "));
              }
              Object viewIds = BottomSheetColorBinding.sViewIds;
              // row_bottom_sheet_watch_face_color: 3 slots, all passed: the custom color view at
              // 1, an image at 2 and the ConstraintLayout root at 0.
              Object[] os = ViewDataBinding.mapBindings(view, 3, null, BottomSheetColorBinding.sViewIds);
              BottomSheetWatchFaceColorView view1 = (BottomSheetWatchFaceColorView) os[1];
              AppCompatImageView view2 = (AppCompatImageView) os[2];
              ConstraintLayout layout = (ConstraintLayout) os[0];
              BottomSheetColorBinding binding = new BottomSheetColorBinding(null, view, view1, view2, layout);
              // Cases in this switch assign localDataBinding2 at different points, before or after
              // the tag steps. Its position matters only where a later line reads it, as in the
              // TaskDispatcher and keyed-tag cases below.
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.container.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 102: {
              if (!"layout/row_call_contact_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_call_contact is invalid. Received: "));
              }
              // row_call_contact and the cases for 103, 105, 106, 108 and 109 only construct the
              // binding from the root and do nothing else here.
              localDataBinding2 = new SummaryCardViewBinding(view);
              break;
            }
            case 103: {
              if (!"layout/row_call_contact_edit_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_call_contact_edit is invalid. Received: "));
              }
              localDataBinding2 = new CardItemBinding3(view);
              break;
            }
            case 104: {
              if (!"layout/row_device_setting_menu_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_device_setting_menu is invalid. Received: "));
              }
              Object viewIds = ActionButtonBinding.viewIndexes;
              // row_device_setting_menu: 4 slots. Slot 0 is the card root, 1 a text, 2 a button
              // and 3 a ConstraintLayout.
              Object[] os = ViewDataBinding.mapBindings(view, 4, null, ActionButtonBinding.viewIndexes);
              MaterialButton button = (MaterialButton) os[2];
              MaterialCardView view1 = (MaterialCardView) os[0];
              ConstraintLayout layout = (ConstraintLayout) os[3];
              MaterialTextView view2 = (MaterialTextView) os[1];
              // This constructor takes view first and null last, unlike the null-first order of
              // the other mapped cases. The slots passed are the button (2), the card (0) and the
              // text (1); the ConstraintLayout at 3 is cast only.
              ActionButtonBinding binding = new ActionButtonBinding(view, button, view1, view2, null);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.actionButton.setTag(null);
              binding.cardFrame.setTag(null);
              binding.titleText.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 105: {
              if (!"layout/row_dnd_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_dnd is invalid. Received: "));
              }
              localDataBinding2 = new WeekdayPickerBinding(view);
              break;
            }
            case 106: {
              if (!"layout/row_main_setting_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_main_setting is invalid. Received: "));
              }
              localDataBinding2 = new CardActionBinding2(view);
              break;
            }
            case 107: {
              if (!"layout/row_notification_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_notification is invalid. Received: "));
              }
              Object viewIds = FilterOptionBinding.viewIdMap;
              // row_notification: 10 slots. Slot 0 is the card root, 1, 3 and 4 are images, 2 a
              // text, 5 a ConstraintLayout, 6 a button, 7 a Barrier, 8 a LinearLayoutCompat and 9
              // a Chip.
              Object[] os = ViewDataBinding.mapBindings(view, 10, null, FilterOptionBinding.viewIdMap);
              MaterialButton button = (MaterialButton) os[6];
              Barrier barrier = (Barrier) os[7];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[8];
              Chip chip = (Chip) os[9];
              MaterialCardView view1 = (MaterialCardView) os[0];
              AppCompatImageView view2 = (AppCompatImageView) os[4];
              MaterialTextView view3 = (MaterialTextView) os[2];
              AppCompatImageView view4 = (AppCompatImageView) os[3];
              AppCompatImageView view5 = (AppCompatImageView) os[1];
              ConstraintLayout layout = (ConstraintLayout) os[5];
              // The arguments are the row (8), the chip (9), the card (0), images 4, 3 and 1, and
              // the text (2). The ConstraintLayout, the button and the Barrier are cast only.
              FilterOptionBinding binding = new FilterOptionBinding(null, view, compat, chip, view1, view2, view3, view4, view5);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.card.setTag(null);
              binding.icon.setTag(null);
              binding.label.setTag(null);
              binding.iconStart.setTag(null);
              binding.iconEnd.setTag(null);
              // Instead of calling setRootTag, this stores the binding on the root with
              // View.setTag(int, Object) under the key 2131362214. That keyed tag is separate from
              // the plain tag returned by getTag(), so it does not undo the clearing above, and
              // any code reading this binding back must use the same key.
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 108: {
              if (!"layout/row_pulse_daily_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_pulse_daily is invalid. Received: "));
              }
              localDataBinding2 = new DailyPulseBindingImpl(view);
              break;
            }
            case 109: {
              if (!"layout/row_pulse_monthly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_pulse_monthly is invalid. Received: "));
              }
              localDataBinding2 = new MonthlyPulseBindingImpl(view);
              break;
            }
            case 110: {
              if (!"layout/row_pulse_weekly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_pulse_weekly is invalid. Received: "));
              }
              Object viewIds = WeeklyPulseBindingImpl.VIEW_ID_MAP;
              // row_pulse_weekly: 13 slots in the same shape as the blood oxygen weekly row, with
              // the chart at 11 and a LinearLayoutCompat at 6.
              Object[] os = ViewDataBinding.mapBindings(view, 13, null, WeeklyPulseBindingImpl.VIEW_ID_MAP);
              PulseWeeklyChartsView view1 = (PulseWeeklyChartsView) os[11];
              AppCompatImageView view2 = (AppCompatImageView) os[10];
              MaterialTextView view3 = (MaterialTextView) os[4];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[6];
              AppCompatImageView view4 = (AppCompatImageView) os[7];
              AppCompatImageView view5 = (AppCompatImageView) os[12];
              AppCompatImageView view6 = (AppCompatImageView) os[8];
              MaterialTextView view7 = (MaterialTextView) os[2];
              AppCompatImageView view8 = (AppCompatImageView) os[9];
              MaterialTextView view9 = (MaterialTextView) os[3];
              MaterialTextView view10 = (MaterialTextView) os[1];
              MaterialCardView view11 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[5];
              // The arguments are the chart (11), texts 4, 2, 3 and 1, and the card (0). This case
              // uses setRootTag, not the keyed setTag.
              WeeklyPulseBindingImpl binding = new WeeklyPulseBindingImpl(null, view, view1, view3, view7, view9, view10, view11);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.publicLabel.setTag(null);
              binding.nativeLabel.setTag(null);
              binding.finalLabel.setTag(null);
              binding.constLabel.setTag(null);
              binding.cardView.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 111: {
              if (!"layout/row_pulse_yearly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_pulse_yearly is invalid. Received: "));
              }
              Object viewIds = PulseYearlyBindingImpl.viewIndexes;
              // row_pulse_yearly: the same 13-slot shape and the same six arguments, with a plain
              // LinearLayout at 6.
              Object[] os = ViewDataBinding.mapBindings(view, 13, null, PulseYearlyBindingImpl.viewIndexes);
              PulseYearlyChartsView view1 = (PulseYearlyChartsView) os[11];
              AppCompatImageView view2 = (AppCompatImageView) os[10];
              MaterialTextView view3 = (MaterialTextView) os[4];
              LinearLayout layout = (LinearLayout) os[6];
              AppCompatImageView view4 = (AppCompatImageView) os[7];
              AppCompatImageView view5 = (AppCompatImageView) os[12];
              AppCompatImageView view6 = (AppCompatImageView) os[8];
              MaterialTextView view7 = (MaterialTextView) os[2];
              AppCompatImageView view8 = (AppCompatImageView) os[9];
              MaterialTextView view9 = (MaterialTextView) os[3];
              MaterialTextView view10 = (MaterialTextView) os[1];
              MaterialCardView view11 = (MaterialCardView) os[0];
              RelativeLayout layout1 = (RelativeLayout) os[5];
              PulseYearlyBindingImpl binding = new PulseYearlyBindingImpl(null, view, view1, view3, view7, view9, view10, view11);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.titleView.setTag(null);
              binding.valueView.setTag(null);
              binding.subtitleView.setTag(null);
              binding.footerView.setTag(null);
              binding.cardView.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 112: {
              if (!"layout/row_reminder_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_reminder is invalid. Received: "));
              }
              Object viewIds = ToggleControlsBindingImpl.sViewsWithIds;
              // row_reminder: 14 slots. Slot 0 is the card root, 1 an image, 2 a text, 3 a second
              // image, 4 to 10 seven ToggleButtons, 11 a button, 12 a Barrier and 13 a text. It is
              // row_alarm's shape with one more image at 3, which moves each toggle up by one
              // slot.
              Object[] os = ViewDataBinding.mapBindings(view, 14, null, ToggleControlsBindingImpl.sViewsWithIds);
              MaterialButton button = (MaterialButton) os[11];
              Barrier barrier = (Barrier) os[12];
              AppCompatImageView view1 = (AppCompatImageView) os[1];
              ToggleButton button1 = (ToggleButton) os[4];
              ToggleButton button2 = (ToggleButton) os[5];
              ToggleButton button3 = (ToggleButton) os[6];
              ToggleButton button4 = (ToggleButton) os[7];
              ToggleButton button5 = (ToggleButton) os[8];
              ToggleButton button6 = (ToggleButton) os[9];
              ToggleButton button7 = (ToggleButton) os[10];
              AppCompatImageView view2 = (AppCompatImageView) os[3];
              MaterialTextView view3 = (MaterialTextView) os[13];
              MaterialCardView view4 = (MaterialCardView) os[0];
              MaterialTextView view5 = (MaterialTextView) os[2];
              // The arguments are image 1, the toggles 4 to 10 in order, image 3, text 13, the
              // card (0) and text 2.
              ToggleControlsBindingImpl binding = new ToggleControlsBindingImpl(null, view, view1, button1, button2, button3, button4,
                  button5, button6, button7, view2, view3, view4, view5);
              binding.mDirtyFlags = -1L;
              binding.iconView.setTag(null);
              binding.toggle1.setTag(null);
              binding.toggle2.setTag(null);
              binding.toggle3.setTag(null);
              binding.toggle4.setTag(null);
              binding.toggle5.setTag(null);
              binding.toggle6.setTag(null);
              binding.toggle7.setTag(null);
              binding.secondIconView.setTag(null);
              binding.cardView.setTag(null);
              binding.valueView.setTag(null);
              // The binding goes into localDataBinding2 only after the tag steps, and no step in
              // between reads it.
              localDataBinding2 = binding;
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 113: {
              if (!"layout/row_sleep_daily_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_sleep_daily is invalid. Received: "));
              }
              Object viewIds = SleepDetailsBindingImpl.sViewsWithIds;
              // row_sleep_daily: 16 slots. Slot 0 is the card root, 1 to 5 are texts, 6 a
              // RelativeLayout, 7 a LinearLayoutCompat, 8 to 12 and 15 images, 13 a button and 14
              // the chart.
              Object[] os = ViewDataBinding.mapBindings(view, 16, null, SleepDetailsBindingImpl.sViewsWithIds);
              SleepDailyAndDetailsChartsView view1 = (SleepDailyAndDetailsChartsView) os[14];
              MaterialButton button = (MaterialButton) os[13];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[7];
              AppCompatImageView view2 = (AppCompatImageView) os[8];
              AppCompatImageView view3 = (AppCompatImageView) os[15];
              MaterialTextView view4 = (MaterialTextView) os[1];
              MaterialCardView view5 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[6];
              AppCompatImageView view6 = (AppCompatImageView) os[10];
              MaterialTextView view7 = (MaterialTextView) os[3];
              AppCompatImageView view8 = (AppCompatImageView) os[11];
              MaterialTextView view9 = (MaterialTextView) os[4];
              AppCompatImageView view10 = (AppCompatImageView) os[12];
              MaterialTextView view11 = (MaterialTextView) os[5];
              AppCompatImageView view12 = (AppCompatImageView) os[9];
              MaterialTextView view13 = (MaterialTextView) os[2];
              // The arguments are the chart (14), the button (13), text 1, the card (0), and texts
              // 3, 4, 5 and 2. Every text from 1 to 5 is passed, and none of the images is.
              SleepDetailsBindingImpl binding = new SleepDetailsBindingImpl(null, view, view1, button, view4, view5, view7, view9, view11,
                  view13);
              localDataBinding2 = binding;
              binding.mDirtyFlags = -1L;
              binding.titleView.setTag(null);
              binding.cardView.setTag(null);
              binding.valueView1.setTag(null);
              binding.valueView2.setTag(null);
              binding.valueView3.setTag(null);
              binding.valueView4.setTag(null);
              // Like row_notification, this case and the other sleep, step and workout rows store
              // the binding under the key 2131362214 instead of calling setRootTag.
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 114: {
              if (!"layout/row_sleep_monthly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_sleep_monthly is invalid. Received: "));
              }
              Object viewIds = SleepMonthlyBinding2.viewIds;
              // row_sleep_monthly: the daily row's shape without the button, so 15 slots, with the
              // chart at 13, a LinearLayout at 7 and the extra image at 14.
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, SleepMonthlyBinding2.viewIds);
              SleepMonthlyChartsView view1 = (SleepMonthlyChartsView) os[13];
              LinearLayout layout = (LinearLayout) os[7];
              AppCompatImageView view2 = (AppCompatImageView) os[8];
              AppCompatImageView view3 = (AppCompatImageView) os[14];
              MaterialTextView view4 = (MaterialTextView) os[1];
              MaterialCardView view5 = (MaterialCardView) os[0];
              RelativeLayout layout1 = (RelativeLayout) os[6];
              AppCompatImageView view6 = (AppCompatImageView) os[12];
              MaterialTextView view7 = (MaterialTextView) os[5];
              AppCompatImageView view8 = (AppCompatImageView) os[9];
              MaterialTextView view9 = (MaterialTextView) os[2];
              AppCompatImageView view10 = (AppCompatImageView) os[10];
              MaterialTextView view11 = (MaterialTextView) os[3];
              AppCompatImageView view12 = (AppCompatImageView) os[11];
              MaterialTextView view13 = (MaterialTextView) os[4];
              // The arguments are the chart (13), text 1, the card (0), and texts 5, 2, 3 and 4.
              SleepMonthlyBinding2 binding = new SleepMonthlyBinding2(null, view, view1, view4, view5, view7, view9, view11, view13);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.titleView.setTag(null);
              binding.cardView.setTag(null);
              binding.valueView1.setTag(null);
              binding.valueView2.setTag(null);
              binding.valueView3.setTag(null);
              binding.valueView4.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 115: {
              if (!"layout/row_sleep_weekly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_sleep_weekly is invalid. Received: "));
              }
              Object viewIds = SleepWeeklyBinding.viewIds;
              // row_sleep_weekly: the same 15-slot shape and the same arguments as the monthly
              // row, with a LinearLayoutCompat at 7.
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, SleepWeeklyBinding.viewIds);
              SleepWeeklyChartsView view1 = (SleepWeeklyChartsView) os[13];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[7];
              AppCompatImageView view2 = (AppCompatImageView) os[8];
              AppCompatImageView view3 = (AppCompatImageView) os[14];
              MaterialTextView view4 = (MaterialTextView) os[1];
              MaterialCardView view5 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[6];
              AppCompatImageView view6 = (AppCompatImageView) os[12];
              MaterialTextView view7 = (MaterialTextView) os[5];
              AppCompatImageView view8 = (AppCompatImageView) os[9];
              MaterialTextView view9 = (MaterialTextView) os[2];
              AppCompatImageView view10 = (AppCompatImageView) os[10];
              MaterialTextView view11 = (MaterialTextView) os[3];
              AppCompatImageView view12 = (AppCompatImageView) os[11];
              MaterialTextView view13 = (MaterialTextView) os[4];
              SleepWeeklyBinding binding = new SleepWeeklyBinding(null, view, view1, view4, view5, view7, view9, view11, view13);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.titleText.setTag(null);
              binding.cardView.setTag(null);
              binding.valueText.setTag(null);
              binding.unitText.setTag(null);
              binding.labelText.setTag(null);
              binding.footerText.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 116: {
              if (!"layout/row_sleep_yearly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_sleep_yearly is invalid. Received: "));
              }
              Object viewIds = SleepYearlyBindingImpl.VIEW_ID_MAP;
              // row_sleep_yearly: the same shape again, with a LinearLayoutCompat at 7. Only the
              // class and its field names differ.
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, SleepYearlyBindingImpl.VIEW_ID_MAP);
              SleepYearlyChartsView view1 = (SleepYearlyChartsView) os[13];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[7];
              AppCompatImageView view2 = (AppCompatImageView) os[8];
              AppCompatImageView view3 = (AppCompatImageView) os[14];
              MaterialTextView view4 = (MaterialTextView) os[1];
              MaterialCardView view5 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[6];
              AppCompatImageView view6 = (AppCompatImageView) os[12];
              MaterialTextView view7 = (MaterialTextView) os[5];
              AppCompatImageView view8 = (AppCompatImageView) os[9];
              MaterialTextView view9 = (MaterialTextView) os[2];
              AppCompatImageView view10 = (AppCompatImageView) os[10];
              MaterialTextView view11 = (MaterialTextView) os[3];
              AppCompatImageView view12 = (AppCompatImageView) os[11];
              MaterialTextView view13 = (MaterialTextView) os[4];
              SleepYearlyBindingImpl binding = new SleepYearlyBindingImpl(null, view, view1, view4, view5, view7, view9, view11, view13);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.titleText.setTag(null);
              binding.summaryCard.setTag(null);
              binding.valueText.setTag(null);
              binding.averageText.setTag(null);
              binding.minText.setTag(null);
              binding.maxText.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 117: {
              if (!"layout/row_step_daily_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_step_daily is invalid. Received: "));
              }
              Object viewIds = StepDailyBindingImpl.VIEW_ID_MAP;
              // row_step_daily: 12 slots. Slot 0 is the card root, 1, 4, 8 and 11 are images, 2, 3
              // and 5 texts, 6 a RelativeLayout, 7 a LinearLayoutCompat, 9 a button and 10 the
              // chart.
              Object[] os = ViewDataBinding.mapBindings(view, 12, null, StepDailyBindingImpl.VIEW_ID_MAP);
              StepDailyAndDetailsChartsView view1 = (StepDailyAndDetailsChartsView) os[10];
              MaterialButton button = (MaterialButton) os[9];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[7];
              AppCompatImageView view2 = (AppCompatImageView) os[1];
              AppCompatImageView view3 = (AppCompatImageView) os[11];
              MaterialTextView view4 = (MaterialTextView) os[2];
              MaterialCardView view5 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[6];
              AppCompatImageView view6 = (AppCompatImageView) os[8];
              MaterialTextView view7 = (MaterialTextView) os[3];
              AppCompatImageView view8 = (AppCompatImageView) os[4];
              MaterialTextView view9 = (MaterialTextView) os[5];
              // The arguments are the chart (10), the button (9), image 1, text 2, the card (0),
              // text 3, image 4 and text 5. Images 8 and 11 are cast only.
              StepDailyBindingImpl binding = new StepDailyBindingImpl(null, view, view1, button, view2, view4, view5, view7, view8,
                  view9);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.imageView1.setTag(null);
              binding.textView2.setTag(null);
              binding.cardView.setTag(null);
              binding.textView3.setTag(null);
              binding.imageView4.setTag(null);
              binding.textView5.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 118: {
              if (!"layout/row_step_monthly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_step_monthly is invalid. Received: "));
              }
              Object viewIds = StepMonthlyChartsBindingImpl.sViewsWithIds;
              // row_step_monthly: 15 slots. Slot 0 is the card root, 1 an image, 2 to 6 texts, 7 a
              // RelativeLayout, 8 a LinearLayoutCompat, 9 to 12 and 14 images, and 13 the chart.
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, StepMonthlyChartsBindingImpl.sViewsWithIds);
              StepMonthlyChartsView view1 = (StepMonthlyChartsView) os[13];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[8];
              AppCompatImageView view2 = (AppCompatImageView) os[1];
              AppCompatImageView view3 = (AppCompatImageView) os[14];
              MaterialTextView view4 = (MaterialTextView) os[2];
              MaterialCardView view5 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[7];
              AppCompatImageView view6 = (AppCompatImageView) os[12];
              MaterialTextView view7 = (MaterialTextView) os[6];
              AppCompatImageView view8 = (AppCompatImageView) os[9];
              MaterialTextView view9 = (MaterialTextView) os[3];
              AppCompatImageView view10 = (AppCompatImageView) os[10];
              MaterialTextView view11 = (MaterialTextView) os[4];
              AppCompatImageView view12 = (AppCompatImageView) os[11];
              MaterialTextView view13 = (MaterialTextView) os[5];
              // The arguments are the chart (13), image 1, text 2, the card (0), then texts 6, 3,
              // 4 and 5. Slot 6 comes before slot 3 in the argument list.
              StepMonthlyChartsBindingImpl binding = new StepMonthlyChartsBindingImpl(null, view, view1, view2, view4, view5, view7,
                  view9, view11, view13);
              localDataBinding2 = binding;
              binding.mDirtyFlags = -1L;
              binding.iconView.setTag(null);
              binding.titleText.setTag(null);
              binding.cardView.setTag(null);
              binding.valueText.setTag(null);
              binding.subtitleText.setTag(null);
              binding.amountText.setTag(null);
              binding.dateText.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 119: {
              if (!"layout/row_step_weekly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_step_weekly is invalid. Received: "));
              }
              Object viewIds = StepWeeklyChartsBindingImpl.sViewsWithIds;
              // row_step_weekly: the same 15-slot shape and the same arguments as the monthly step
              // row, with a plain LinearLayout at 8.
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, StepWeeklyChartsBindingImpl.sViewsWithIds);
              StepWeeklyChartsView view1 = (StepWeeklyChartsView) os[13];
              LinearLayout layout = (LinearLayout) os[8];
              AppCompatImageView view2 = (AppCompatImageView) os[1];
              AppCompatImageView view3 = (AppCompatImageView) os[14];
              MaterialTextView view4 = (MaterialTextView) os[2];
              MaterialCardView view5 = (MaterialCardView) os[0];
              RelativeLayout layout1 = (RelativeLayout) os[7];
              AppCompatImageView view6 = (AppCompatImageView) os[12];
              MaterialTextView view7 = (MaterialTextView) os[6];
              AppCompatImageView view8 = (AppCompatImageView) os[9];
              MaterialTextView view9 = (MaterialTextView) os[3];
              AppCompatImageView view10 = (AppCompatImageView) os[10];
              MaterialTextView view11 = (MaterialTextView) os[4];
              AppCompatImageView view12 = (AppCompatImageView) os[11];
              MaterialTextView view13 = (MaterialTextView) os[5];
              StepWeeklyChartsBindingImpl binding = new StepWeeklyChartsBindingImpl(null, view, view1, view2, view4, view5, view7,
                  view9, view11, view13);
              localDataBinding2 = binding;
              binding.mDirtyFlags = -1L;
              binding.mIcon.setTag(null);
              binding.mTitle.setTag(null);
              binding.mCard.setTag(null);
              binding.mValue1.setTag(null);
              binding.mValue2.setTag(null);
              binding.mValue3.setTag(null);
              binding.mValue4.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 120: {
              if (!"layout/row_step_yearly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_step_yearly is invalid. Received: "));
              }
              Object viewIds = StepYearlyChartsBindingImpl.sViewsWithIds;
              // row_step_yearly: the same shape again, with a LinearLayoutCompat at 8.
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, StepYearlyChartsBindingImpl.sViewsWithIds);
              StepYearlyChartsView view1 = (StepYearlyChartsView) os[13];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[8];
              AppCompatImageView view2 = (AppCompatImageView) os[1];
              AppCompatImageView view3 = (AppCompatImageView) os[14];
              MaterialTextView view4 = (MaterialTextView) os[2];
              MaterialCardView view5 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[7];
              AppCompatImageView view6 = (AppCompatImageView) os[12];
              MaterialTextView view7 = (MaterialTextView) os[6];
              AppCompatImageView view8 = (AppCompatImageView) os[9];
              MaterialTextView view9 = (MaterialTextView) os[3];
              AppCompatImageView view10 = (AppCompatImageView) os[10];
              MaterialTextView view11 = (MaterialTextView) os[4];
              AppCompatImageView view12 = (AppCompatImageView) os[11];
              MaterialTextView view13 = (MaterialTextView) os[5];
              StepYearlyChartsBindingImpl binding = new StepYearlyChartsBindingImpl(null, view, view1, view2, view4, view5, view7,
                  view9, view11, view13);
              localDataBinding2 = binding;
              binding.mDirtyFlags = -1L;
              binding.mIcon.setTag(null);
              binding.mTitle.setTag(null);
              binding.mCard.setTag(null);
              binding.mValue1.setTag(null);
              binding.mValue2.setTag(null);
              binding.mValue3.setTag(null);
              binding.mValue4.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 121: {
              if (!"layout/row_watch_face_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_watch_face is invalid. Received: "));
              }
              Object viewIds = CheckableCardBindingImpl.sViewsWithIds;
              // row_watch_face: 4 slots, all passed: text 3, the card root (0), the checkbox (1)
              // and image 2.
              Object[] os = ViewDataBinding.mapBindings(view, 4, null, CheckableCardBindingImpl.sViewsWithIds);
              MaterialTextView view1 = (MaterialTextView) os[3];
              MaterialCardView view2 = (MaterialCardView) os[0];
              MaterialCheckBox box = (MaterialCheckBox) os[1];
              AppCompatImageView view3 = (AppCompatImageView) os[2];
              CheckableCardBindingImpl binding = new CheckableCardBindingImpl(null, view, view1, view2, box, view3);
              localDataBinding2 = binding;
              // localDataBinding2 was set to this binding just above, so the TaskDispatcher
              // numbered 23 receives this same binding. Moving that assignment below this line
              // would hand the dispatcher null, because localDataBinding2 starts out as null.
              binding.mItem = new TaskDispatcher(localDataBinding2, 23);
              binding.mDirtyFlags = -1L;
              binding.mCard.setTag(null);
              binding.mCheckBox.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 122: {
              if (!"layout/row_watch_face_custom_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_watch_face_custom is invalid. Received: "));
              }
              Object viewIds = ItemCheckCardBinding.sViewsWithIds;
              // row_watch_face_custom: the same 4-slot shape and the same arguments as
              // row_watch_face, built into ItemCheckCardBinding.
              Object[] os = ViewDataBinding.mapBindings(view, 4, null, ItemCheckCardBinding.sViewsWithIds);
              MaterialTextView view1 = (MaterialTextView) os[3];
              MaterialCardView view2 = (MaterialCardView) os[0];
              MaterialCheckBox box = (MaterialCheckBox) os[1];
              AppCompatImageView view3 = (AppCompatImageView) os[2];
              ItemCheckCardBinding binding = new ItemCheckCardBinding(null, view, view1, view2, box, view3);
              localDataBinding2 = binding;
              // chartConfig gets a TaskDispatcher numbered 24. It is again built from
              // localDataBinding2, so it depends on the assignment one line up.
              binding.chartConfig = new TaskDispatcher(localDataBinding2, 24);
              binding.dirtyFlags = -1L;
              binding.card.setTag(null);
              binding.checkBox.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 123: {
              if (!"layout/row_watch_face_edit_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_watch_face_edit is invalid. Received: "));
              }
              Object viewIds = SettingsItemBinding.viewIdMap;
              // row_watch_face_edit: 9 slots. Slot 0 is the ConstraintLayout root, 1, 3, 5 and 6
              // are texts, 2 a plain View, 4 an image, 7 a button and 8 a divider.
              Object[] os = ViewDataBinding.mapBindings(view, 9, null, SettingsItemBinding.viewIdMap);
              MaterialDivider divider = (MaterialDivider) os[8];
              View view1 = (View) os[2];
              MaterialTextView view2 = (MaterialTextView) os[1];
              MaterialButton button = (MaterialButton) os[7];
              AppCompatImageView view3 = (AppCompatImageView) os[4];
              ConstraintLayout layout = (ConstraintLayout) os[0];
              MaterialTextView view4 = (MaterialTextView) os[3];
              MaterialTextView view5 = (MaterialTextView) os[5];
              MaterialTextView view6 = (MaterialTextView) os[6];
              // Every slot except the divider is passed, with the root layout (slot 0) fifth among
              // the mapped arguments.
              SettingsItemBinding binding = new SettingsItemBinding(null, view, view1, view2, button, view3, layout, view4, view5, view6);
              localDataBinding2 = binding;
              // viewmodel gets a TaskDispatcher numbered 25, built from localDataBinding2 as in
              // the two cases above, so it too needs the assignment one line up.
              binding.viewmodel = new TaskDispatcher(localDataBinding2, 25);
              binding.dirtyFlags = -1L;
              binding.icon.setTag(null);
              binding.label.setTag(null);
              binding.button.setTag(null);
              binding.navHost.setTag(null);
              binding.rootLayout.setTag(null);
              binding.primaryText.setTag(null);
              binding.leftValue.setTag(null);
              binding.rightValue.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 124: {
              if (!"layout/row_watch_face_edit_new_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_watch_face_edit_new is invalid. Received: "));
              }
              // row_watch_face_edit_new is mapped with neither an includes table nor an id table,
              // into 2 slots: the card root at 0 and the preview view at 1. Both are passed.
              Object[] os = ViewDataBinding.mapBindings(view, 2, null, null);
              WatchFaceEditPreviewView view1 = (WatchFaceEditPreviewView) os[1];
              MaterialCardView view2 = (MaterialCardView) os[0];
              WatchFacePreviewBinding binding = new WatchFacePreviewBinding(null, view, view1, view2);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              binding.preview.setTag(null);
              binding.card.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 125: {
              if (!"layout/row_watch_face_edit_resource_character_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_watch_face_edit_resource_character is invalid. Received: "));
              }
              Object viewIds = WatchFaceDetailBinding.VIEW_INDEX_MAP;
              // row_watch_face_edit_resource_character: 8 slots. Slot 0 is the ConstraintLayout
              // root, 1 a text, 2 a plain View, 3 a text, 4 an image, 5 and 6 buttons and 7 a
              // divider.
              Object[] os = ViewDataBinding.mapBindings(view, 8, null, WatchFaceDetailBinding.VIEW_INDEX_MAP);
              MaterialDivider divider = (MaterialDivider) os[7];
              MaterialButton button = (MaterialButton) os[6];
              MaterialButton button1 = (MaterialButton) os[5];
              MaterialTextView view1 = (MaterialTextView) os[1];
              View view2 = (View) os[2];
              AppCompatImageView view3 = (AppCompatImageView) os[4];
              MaterialTextView view4 = (MaterialTextView) os[3];
              // The arguments are buttons 6 and 5, text 1, view 2, image 4 and text 3. The root is
              // cleared through the array, and the divider is cast only.
              WatchFaceDetailBinding binding = new WatchFaceDetailBinding(null, view, button, button1, view1, view2, view3, view4);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) os[0]).setTag(null);
              binding.applyButton.setTag(null);
              binding.removeButton.setTag(null);
              binding.titleText.setTag(null);
              binding.divider.setTag(null);
              binding.previewImage.setTag(null);
              binding.subtitleText.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 126: {
              if (!"layout/row_watch_face_edit_resource_font_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_watch_face_edit_resource_font is invalid. Received: "));
              }
              Object viewIds = ButtonTextBinding.VIEW_INDEX_MAP;
              // row_watch_face_edit_resource_font: 3 slots. Slot 0 is the ConstraintLayout root, 1
              // a text and 2 a button; the constructor gets the button, then the text.
              Object[] os = ViewDataBinding.mapBindings(view, 3, null, ButtonTextBinding.VIEW_INDEX_MAP);
              MaterialButton button = (MaterialButton) os[2];
              MaterialTextView view1 = (MaterialTextView) os[1];
              ButtonTextBinding binding = new ButtonTextBinding(null, view, button, view1);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) os[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 127: {
              if (!"layout/row_watch_face_edit_resource_image_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_watch_face_edit_resource_image is invalid. Received: "));
              }
              Object viewIds = WatchFaceItemBinding2.sViewIds;
              // row_watch_face_edit_resource_image: the same 8-slot shape and argument order as
              // the character row, built into WatchFaceItemBinding2.
              Object[] os = ViewDataBinding.mapBindings(view, 8, null, WatchFaceItemBinding2.sViewIds);
              MaterialDivider divider = (MaterialDivider) os[7];
              MaterialButton button = (MaterialButton) os[6];
              MaterialButton button1 = (MaterialButton) os[5];
              MaterialTextView view1 = (MaterialTextView) os[1];
              View view2 = (View) os[2];
              AppCompatImageView view3 = (AppCompatImageView) os[4];
              MaterialTextView view4 = (MaterialTextView) os[3];
              WatchFaceItemBinding2 binding = new WatchFaceItemBinding2(null, view, button, button1, view1, view2, view3, view4);
              localDataBinding2 = binding;
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) os[0]).setTag(null);
              binding.applyButton.setTag(null);
              binding.cancelButton.setTag(null);
              binding.titleText.setTag(null);
              binding.divider.setTag(null);
              binding.iconView.setTag(null);
              binding.descText.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 128: {
              if (!"layout/row_watch_face_editor_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_watch_face_editor is invalid. Received: "));
              }
              Object viewIds = CheckableItemBinding.sViewIds;
              // row_watch_face_editor: the 4-slot checkbox card shape again, with all slots
              // passed.
              Object[] os = ViewDataBinding.mapBindings(view, 4, null, CheckableItemBinding.sViewIds);
              MaterialTextView view1 = (MaterialTextView) os[3];
              MaterialCardView view2 = (MaterialCardView) os[0];
              MaterialCheckBox box = (MaterialCheckBox) os[1];
              AppCompatImageView view3 = (AppCompatImageView) os[2];
              CheckableItemBinding binding = new CheckableItemBinding(null, view, view1, view2, box, view3);
              // Here the TaskDispatcher (numbered 26) is built from binding directly, so it does
              // not depend on when localDataBinding2 is assigned, which happens at the end of this
              // case.
              binding.item = new TaskDispatcher(binding, 26);
              binding.dirtyFlags = -1L;
              binding.card.setTag(null);
              binding.checkBox.setTag(null);
              // The keyed tag is given binding itself, the same object that localDataBinding2
              // receives below.
              view.setTag(2131362214, binding);
              binding.invalidateAll();
              localDataBinding2 = binding;
              break;
            }
            case 129: {
              if (!"layout/row_workout_daily_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_workout_daily is invalid. Received: "));
              }
              Object viewIds = WorkoutDailyBindingImpl.VIEWS_WITH_IDS;
              // row_workout_daily: 17 slots. Slot 0 is the card root, 1, 4, 6, 8, 12, 13 and 16
              // are images, 2, 3, 5, 7 and 9 texts, 10 a RelativeLayout, 11 a LinearLayoutCompat,
              // 14 the button and 15 the chart.
              Object[] os = ViewDataBinding.mapBindings(view, 17, null, WorkoutDailyBindingImpl.VIEWS_WITH_IDS);
              WorkoutDailyAndDetailsChartsView view1 = (WorkoutDailyAndDetailsChartsView) os[15];
              MaterialButton button = (MaterialButton) os[14];
              AppCompatImageView view2 = (AppCompatImageView) os[6];
              MaterialTextView view3 = (MaterialTextView) os[7];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[11];
              AppCompatImageView view4 = (AppCompatImageView) os[4];
              MaterialTextView view5 = (MaterialTextView) os[5];
              AppCompatImageView view6 = (AppCompatImageView) os[12];
              AppCompatImageView view7 = (AppCompatImageView) os[16];
              AppCompatImageView view8 = (AppCompatImageView) os[1];
              AppCompatImageView view9 = (AppCompatImageView) os[8];
              MaterialTextView view10 = (MaterialTextView) os[9];
              AppCompatImageView view11 = (AppCompatImageView) os[13];
              MaterialTextView view12 = (MaterialTextView) os[3];
              MaterialTextView view13 = (MaterialTextView) os[2];
              MaterialCardView view14 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[10];
              // The arguments are the chart (15), the button (14), image 6, text 7, image 4, text
              // 5, image 1, image 8, text 9, texts 3 and 2, and the card (0). Images 12, 13 and 16
              // and both layouts are cast only.
              WorkoutDailyBindingImpl binding = new WorkoutDailyBindingImpl(null, view, view1, button, view2, view3, view4, view5, view8,
                  view9, view10, view12, view13, view14);
              localDataBinding2 = binding;
              binding.mDirtyFlags = -1L;
              binding.icon1.setTag(null);
              binding.label1.setTag(null);
              binding.icon2.setTag(null);
              binding.label2.setTag(null);
              binding.icon3.setTag(null);
              binding.icon4.setTag(null);
              binding.label3.setTag(null);
              binding.label4.setTag(null);
              binding.label5.setTag(null);
              binding.card.setTag(null);
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 130: {
              if (!"layout/row_workout_monthly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_workout_monthly is invalid. Received: "));
              }
              Object viewIds = MonthlyChartsBinding.viewIndexes;
              // row_workout_monthly: 15 slots. Slot 0 is the card root, 1, 2, 4, 6 and 8 are
              // texts, 3, 5, 7, 11, 12 and 14 images, 9 a RelativeLayout, 10 a LinearLayoutCompat
              // and 13 the chart.
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, MonthlyChartsBinding.viewIndexes);
              WorkoutMonthlyChartsView view1 = (WorkoutMonthlyChartsView) os[13];
              AppCompatImageView view2 = (AppCompatImageView) os[5];
              MaterialTextView view3 = (MaterialTextView) os[6];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[10];
              AppCompatImageView view4 = (AppCompatImageView) os[3];
              MaterialTextView view5 = (MaterialTextView) os[4];
              AppCompatImageView view6 = (AppCompatImageView) os[11];
              AppCompatImageView view7 = (AppCompatImageView) os[14];
              AppCompatImageView view8 = (AppCompatImageView) os[7];
              MaterialTextView view9 = (MaterialTextView) os[8];
              AppCompatImageView view10 = (AppCompatImageView) os[12];
              MaterialTextView view11 = (MaterialTextView) os[2];
              MaterialTextView view12 = (MaterialTextView) os[1];
              MaterialCardView view13 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[9];
              // The arguments are the chart (13), image 5, text 6, image 3, text 4, image 7, text
              // 8, texts 2 and 1, and the card (0).
              MonthlyChartsBinding binding = new MonthlyChartsBinding(null, view, view1, view2, view3, view4, view5, view8, view9,
                  view11, view12, view13);
              binding.dirtyFlags = -1L;
              binding.leftIcon.setTag(null);
              binding.leftLabel.setTag(null);
              binding.centerIcon.setTag(null);
              binding.centerLabel.setTag(null);
              binding.rightIcon.setTag(null);
              binding.valueLabel.setTag(null);
              binding.subLabel.setTag(null);
              binding.footerLabel.setTag(null);
              binding.cardView.setTag(null);
              // localDataBinding2 is assigned after the tag steps and just before the keyed tag
              // reads it. The keyed setTag must stay after this line, or it would store null.
              localDataBinding2 = binding;
              view.setTag(2131362214, localDataBinding2);
              binding.invalidateAll();
              break;
            }
            case 131: {
              if (!"layout/row_workout_weekly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_workout_weekly is invalid. Received: "));
              }
              Object viewIds = WeeklyChartsBindingImpl.viewIndexes;
              // row_workout_weekly: the same 15-slot shape and the same arguments as the monthly
              // row, with a plain LinearLayout at 10.
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, WeeklyChartsBindingImpl.viewIndexes);
              WorkoutWeeklyChartsView view1 = (WorkoutWeeklyChartsView) os[13];
              AppCompatImageView view2 = (AppCompatImageView) os[5];
              MaterialTextView view3 = (MaterialTextView) os[6];
              LinearLayout layout = (LinearLayout) os[10];
              AppCompatImageView view4 = (AppCompatImageView) os[3];
              MaterialTextView view5 = (MaterialTextView) os[4];
              AppCompatImageView view6 = (AppCompatImageView) os[11];
              AppCompatImageView view7 = (AppCompatImageView) os[14];
              AppCompatImageView view8 = (AppCompatImageView) os[7];
              MaterialTextView view9 = (MaterialTextView) os[8];
              AppCompatImageView view10 = (AppCompatImageView) os[12];
              MaterialTextView view11 = (MaterialTextView) os[2];
              MaterialTextView view12 = (MaterialTextView) os[1];
              MaterialCardView view13 = (MaterialCardView) os[0];
              RelativeLayout layout1 = (RelativeLayout) os[9];
              WeeklyChartsBindingImpl binding = new WeeklyChartsBindingImpl(null, view, view1, view2, view3, view4, view5, view8, view9,
                  view11, view12, view13);
              binding.dirtyFlags = -1L;
              binding.firstIcon.setTag(null);
              binding.firstLabel.setTag(null);
              binding.secondIcon.setTag(null);
              binding.secondLabel.setTag(null);
              binding.thirdIcon.setTag(null);
              binding.thirdLabel.setTag(null);
              binding.fourthLabel.setTag(null);
              binding.fifthLabel.setTag(null);
              binding.chartCard.setTag(null);
              // This case gives the keyed tag binding directly and assigns localDataBinding2 last,
              // so unlike the monthly row it does not depend on when localDataBinding2 is set.
              view.setTag(2131362214, binding);
              binding.invalidateAll();
              localDataBinding2 = binding;
              break;
            }
            // (133 - 1) / 50 = 2 sends this index to this inline switch. Case order inside a
            // switch does not affect matching, so 133 can come before 132.
            case 133: {
              if (!"layout/recycler_layout_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for recycler_layout is invalid. Received: "));
              }
              // The root is the list itself.
              app.binding.RecyclerLayoutBinding binding = new app.binding.RecyclerLayoutBinding(null, view, (androidx.recyclerview.widget.RecyclerView) view);
              localDataBinding2 = binding;
              binding.setRootTag(view);
              binding.invalidateAll();
              break;
            }
            case 132: {
              if (!"layout/row_workout_yearly_0".equals(tag)) {
                throw new IllegalArgumentException(ViewInflater.errorMessage(tag, "The tag for row_workout_yearly is invalid. Received: "));
              }
              // row_workout_yearly: the same 15-slot shape and the same arguments as the monthly
              // row, with a LinearLayoutCompat at 10.
              Object viewIds = YearlyChartsBinding.viewIdMap;
              Object[] os = ViewDataBinding.mapBindings(view, 15, null, YearlyChartsBinding.viewIdMap);
              WorkoutYearlyChartsView view1 = (WorkoutYearlyChartsView) os[13];
              AppCompatImageView view2 = (AppCompatImageView) os[5];
              MaterialTextView view3 = (MaterialTextView) os[6];
              LinearLayoutCompat compat = (LinearLayoutCompat) os[10];
              AppCompatImageView view4 = (AppCompatImageView) os[3];
              MaterialTextView view5 = (MaterialTextView) os[4];
              AppCompatImageView view6 = (AppCompatImageView) os[11];
              AppCompatImageView view7 = (AppCompatImageView) os[14];
              AppCompatImageView view8 = (AppCompatImageView) os[7];
              MaterialTextView view9 = (MaterialTextView) os[8];
              AppCompatImageView view10 = (AppCompatImageView) os[12];
              MaterialTextView view11 = (MaterialTextView) os[2];
              MaterialTextView view12 = (MaterialTextView) os[1];
              MaterialCardView view13 = (MaterialCardView) os[0];
              RelativeLayout layout = (RelativeLayout) os[9];
              YearlyChartsBinding binding = new YearlyChartsBinding(null, view, view1, view2, view3, view4, view5, view8, view9,
                  view11, view12, view13);
              binding.dirtyFlags = -1L;
              binding.iconFirst.setTag(null);
              binding.labelFirst.setTag(null);
              binding.iconSecond.setTag(null);
              binding.labelSecond.setTag(null);
              binding.iconThird.setTag(null);
              binding.labelThird.setTag(null);
              binding.valueFirst.setTag(null);
              binding.valueSecond.setTag(null);
              binding.card.setTag(null);
              view.setTag(2131362214, binding);
              binding.invalidateAll();
              localDataBinding2 = binding;
              break;
            }
            // An inline index with no case, which could only be 134 to 150, would leave
            // localDataBinding2 null. The table defines none of those indexes.
            default:
              break;
          }
          // Returns the binding built by the matched case. It is null only when the default branch
          // was taken.
          return localDataBinding2;
        }
      }
    }
    // Reached when the table has no entry for layoutId (index 0), or for an index whose (index -
    // 1) / 50 is 3 or more, which the table does not produce.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views.
   */
  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // An empty array returns null before the table is consulted.
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // For a known layout, only the first view's tag is checked, and a null tag throws the same
      // RuntimeException as in the single-view overload.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, so this mapper never builds a binding
    // from several root views.
    return null;
  }
}
