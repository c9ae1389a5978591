package app.devices;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import alerts.AppComponent;
import alerts.AppPreferences;
import app.ads.BaseViewModel;
import formatting.DurationFormatter;
import services.ServiceLocator;
import app.stats.TaskRunner;

import java.util.Date;

/**
 * Exposes period and battery display values as observable fields to the bound view.
 */
public final class PeriodViewModel extends BaseViewModel {
    public SharedPreferences preferences;
    public final androidx.lifecycle.lPT6 unitSystem = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 dateText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 firstPeriodText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 batteryLevelText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 unitsLabel = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 totalTimeText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 statusText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 healthText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 periodStartText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 periodEndText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 temperatureText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 voltageText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 capacityText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 usageText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 levelText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 durationText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 rateText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 cycleText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 chargeText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 dischargeText = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 wattsText = new androidx.lifecycle.lPT6();

    public final androidx.lifecycle.lPT6 showContinueButton = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 showAdvanced = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 showDetails = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 showChart = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 loadingState = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 errorState = new androidx.lifecycle.lPT6();

    public Date currentDate;
    public String dateLabel;

    public hu.selronia.tibowa.model.DailyPeriodModel dailyPeriod;

    public PeriodViewModel(@NonNull Application app) {
        super(app);
        // Reads the named preferences file given by lpt4.catch_ in private mode.
        this.preferences = app.getSharedPreferences(androidx.preference.lpt4.catch_(app), Context.MODE_PRIVATE);
    }

    @Override
    public final void initialize(Bundle savedState) {
        // Get app preferences
        AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getAppPreferences();

        // Set current date and period
        this.currentDate = new Date();
        this.dateLabel = DateUtils.formatDateTime(getContext(), this.currentDate.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        // Date.getYear is years since 1900 and getMonth is zero-based, so both are shifted to a
        // calendar year and a 1-12 month.
        this.dailyPeriod = new hu.selronia.tibowa.model.DailyPeriodModel(
                this.currentDate.getYear() + 1900,
                this.currentDate.getMonth() + 1,
                this.currentDate.getDate(), 0L);

        // Get distance unit preference
        String distanceUnit = appPreferences.getDistanceUnit();
        unitSystem.try_(distanceUnit);

        // Set units label based on distance unit preference
        if (distanceUnit.equals("METRIC")) {
            unitsLabel.try_(getContext().getString(2132017421));
        } else if (distanceUnit.equals("IMPERIAL")) {
            unitsLabel.try_(getContext().getString(2132017423));
        }

        // Set advanced and details visibility based on preferences
        showAdvanced.try_(
                appPreferences.getBoolean(AppPreferences.continueKey, true));
        showDetails.try_(
                appPreferences.getBoolean(AppPreferences.logKey, true));

        // Load data in background
        ((AppComponent) ServiceLocator.getAppComponent()).getBackgroundExecutor().submit(
                new TaskRunner(this, distanceUnit, appPreferences, 14)
        );
    }

    /**
     * Refreshes the repository first so the period timestamps read afterwards are current.
     */
    public final void loadPeriodLabels(AppPreferences appPreferences) {
        // Refresh the repository state from the preferences
        ServiceLocator.getBatteryRepository().refresh(appPreferences, preferences);

        // Get period start and end timestamps
        long periodStart = ServiceLocator.getBatteryRepository().period.startTimestamp;
        long periodEnd = ServiceLocator.getBatteryRepository().period.endTimestamp;

        // Format period start and end timestamps
        if (periodStart != 0) {
            periodStartText.if__2(
                    DurationFormatter.formatTimestamp(getContext(), periodStart)
            );
        } else {
            periodStartText.if__2("");
        }
        if (periodEnd != 0) {
            periodEndText.if__2(
                    DurationFormatter.formatTimestamp(getContext(), periodEnd)
            );
        } else {
            periodEndText.if__2("");
        }
    }

    @Override
    public final void release() {
        // Drops references on release; after this, loadPeriodLabels would pass a null preferences
        // to the repository.
        this.preferences = null;
        this.currentDate = null;
        this.dateLabel = null;
        this.dailyPeriod = null;
    }

}
