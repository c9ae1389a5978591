package hu.selronia.tibowa.ui.alarm;

// Band alarms: an alarm saved in the editor (ActionTask kind 7 reads the editor's viewModel.alarm) is stored and sent
// to the band.

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.stats.AlarmEditViewModel;
import app.tasks.ActionTask;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class AlarmEditSaveTest {

    @Test
    public void aNewAlarmSavedInTheEditorIsStoredAndSentToTheBand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmEditViewModel viewModel = new AlarmEditViewModel(app);
        viewModel.init(new Bundle()); // no alarmEntityId: a new alarm
        AlarmEditFragment fragment = new AlarmEditFragment();
        fragment.viewModel = viewModel;
        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();

        AppDatabase.appExecutors.diskIO.submit(new ActionTask(7, fragment, database)).get();
        AppDatabase.appExecutors.diskIO.submit(() -> null).get(); // the queued AlarmEditRunnable (navigateBack)

        List<AlarmEntity> stored = AppDatabase.appExecutors.diskIO.submit(() -> database.getHealthDao().getAllAlarms()).get();
        assertEquals(1, stored.size());
        assertEquals(7 * 3600000L, stored.get(0).getTime());
        // MiBandIntentService.startServiceOrStartForegroundService hands the intent to AndroidBroadcastReceiver
        // when the receiver resolves (it does: it is in the manifest), else it starts the service.
        Intent sent = shadowOf(app).getNextStartedService();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if (sent == null && broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                sent = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
            }
        }
        assertEquals("hu.selronia.tibowa.action.SET_ALARM", sent.getAction());
        assertEquals("SET", sent.getStringExtra("hu.selronia.tibowa.extra.SET_ALARM_ACTION"));
    }
}
