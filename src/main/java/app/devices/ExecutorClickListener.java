/*
 * Click handler for a battery history row. It hands a BatteryRecordSaver, built from the row's
 * entity and the position captured when the listener was made, to the database's diskIO executor,
 * so the save runs off the main thread.
 */
package app.devices;

import alerts.AppComponent;

import android.view.View;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;

import java.util.concurrent.ExecutorService;

public final class ExecutorClickListener implements View.OnClickListener {

    public final BatteryHistoryAdapter owner;
    public final BatteryEntity database;
    public final int position;

    public ExecutorClickListener(BatteryHistoryAdapter batteryHistoryAdapter, BatteryEntity batteryEntity, int position) {
        this.owner = batteryHistoryAdapter;
        this.database = batteryEntity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AppComponent appComponent = (AppComponent) ServiceLocator.getAppComponent();
        appComponent.getDatabase();
        // The position is fixed when the listener is built; a row moved later still passes its old
        // position.
        AppDatabase.appExecutors.diskIO.execute(new BatteryRecordSaver(this, this.database, this.position));
    }
}
