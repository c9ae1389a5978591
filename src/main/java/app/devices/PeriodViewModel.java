/*
 * Holds the text and flags that a period and battery screen observes as LiveData. load sets the
 * date, the daily period model, the unit system with its label and two visibility flags from
 * AppPreferences on the calling thread. It then wires healthText to the stored battery rows once
 * and submits a TaskRunner with code 14 to the shared executor. loadPeriodLabels posts the last
 * connect and disconnect times as text and can run off the main thread. onCleared drops the
 * preferences, date and period references when the ViewModel is discarded.
 */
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
import timeutil.DurationFormatter;
import core.ServiceLocator;
import app.stats.TaskRunner;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.HealthDao;

import java.util.Date;
import java.util.List;

public final class PeriodViewModel extends BaseViewModel {
    /**
     * Default preferences of the app, handed to the device state cache together with
     * AppPreferences when period labels are loaded.
     */
    public SharedPreferences preferences;
    public final androidx.lifecycle.MutableLiveData unitSystem = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData dateText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData firstPeriodText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData batteryLevelText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData unitsLabel = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData totalTimeText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData statusText = new androidx.lifecycle.MutableLiveData();
    /**
     * A MediatorLiveData so it can follow batteryHistory; it only receives values while something
     * observes it.
     */
    public final androidx.lifecycle.MediatorLiveData healthText = new androidx.lifecycle.MediatorLiveData();
    public final androidx.lifecycle.MutableLiveData periodStartText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData periodEndText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData temperatureText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData voltageText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData capacityText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData usageText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData levelText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData durationText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData rateText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData cycleText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData chargeText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData dischargeText = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData wattsText = new androidx.lifecycle.MutableLiveData();

    public final androidx.lifecycle.MutableLiveData showContinueButton = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData showAdvanced = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData showDetails = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData showChart = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData loadingState = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData errorState = new androidx.lifecycle.MutableLiveData();

    /** The band's battery rows, newest first; they follow hh_battery, which the band's battery answers fill (BatteryReadTask). */
    public androidx.lifecycle.LiveData batteryHistory;

    public Date currentDate;
    public String dateLabel;

    public hu.selronia.tibowa.model.DailyPeriodModel dailyPeriod;

    public PeriodViewModel(@NonNull Application app) {
        super(app);
        // Reads the default preferences file in private mode.
        this.preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Must run on the main thread because it uses setValue. Calling it again rebuilds the date and
     * period but not the battery source.
     */
    @Override
    public final void load(Bundle savedState) {
        // Get app preferences
        AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();

        // Set current date and period
        this.currentDate = new Date();
        this.dateLabel = DateUtils.formatDateTime(getApplication(), this.currentDate.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        // Date.getYear() counts from 1900 and getMonth() from 0, so both are shifted to calendar
        // values; the day of the month is already 1-based.
        this.dailyPeriod = new hu.selronia.tibowa.model.DailyPeriodModel(
                this.currentDate.getYear() + 1900,
                this.currentDate.getMonth() + 1,
                this.currentDate.getDate(), 0L);

        // Get distance unit preference
        String distanceUnit = appPreferences.getUnitSystem();
        // getUnitSystem() must not return null, since equals is called on the result; values other
        // than METRIC and IMPERIAL leave unitsLabel unchanged.
        unitSystem.setValue(distanceUnit);

        // Set units label based on distance unit preference
        if (distanceUnit.equals("METRIC")) {
            unitsLabel.setValue(getApplication().getString(2132017421));
        } else if (distanceUnit.equals("IMPERIAL")) {
            unitsLabel.setValue(getApplication().getString(2132017423));
        }

        // Set advanced and details visibility based on preferences
        showAdvanced.setValue(
                appPreferences.getBoolean(AppPreferences.continueKey, true));
        // Both flags default to true when their key has never been stored.
        showDetails.setValue(
                appPreferences.getBoolean(AppPreferences.logKey, true));

        // The battery card's text: the band's level from its newest stored battery answer, again at each new answer; before
        // the first one the card stays hidden.
        // Guessed: nothing set the card's text; the level as a percentage.
        if (batteryHistory == null) {
            // Building the source only once keeps repeated load calls from attaching a second
            // query to healthText.
            HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            // Room reruns getHistory whenever hh_battery is invalidated while the LiveData is
            // observed; false means the query is not run inside a transaction.
            batteryHistory = healthDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_battery"}, false, healthDao::getHistory);
            // An empty list yields an empty string; otherwise the first row's level is shown, so
            // 73 becomes "73%".
            healthText.addSource(batteryHistory, readings -> healthText.setValue(
                    ((List) readings).isEmpty() ? "" : ((BatteryEntity) ((List) readings).get(0)).level + "%"));
        }

        // Load data in background
        ((AppComponent) ServiceLocator.getAppComponent()).getExecutor().submit(
                new TaskRunner(this, distanceUnit, appPreferences, 14)
        );
    }

    /**
     * Uses postValue, so it may run on a background thread, and values reach observers later on
     * the main thread.
     */
    public final void loadPeriodLabels(AppPreferences appPreferences) {
        // Refresh the repository state from the preferences
        ServiceLocator.getDeviceStateCache().loadConnectionTimes(appPreferences, preferences);

        // Get period start and end timestamps
        long periodStart = ServiceLocator.getDeviceStateCache().connectedLastTime;
        // A zero timestamp is shown as an empty string instead of being formatted.
        long periodEnd = ServiceLocator.getDeviceStateCache().disconnectedLastTime;

        // Format period start and end timestamps
        if (periodStart != 0) {
            periodStartText.postValue(
                    DurationFormatter.formatTimestamp(getApplication(), periodStart)
            );
        } else {
            periodStartText.postValue("");
        }
        if (periodEnd != 0) {
            periodEndText.postValue(
                    DurationFormatter.formatTimestamp(getApplication(), periodEnd)
            );
        } else {
            periodEndText.postValue("");
        }
    }

    @Override
    public final void onCleared() {
        // Dropping these lets them be collected along with the ViewModel; the LiveData fields and
        // batteryHistory are kept.
        this.preferences = null;
        this.currentDate = null;
        this.dateLabel = null;
        this.dailyPeriod = null;
    }

}
