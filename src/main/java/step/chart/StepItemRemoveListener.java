/*
 * Built by ActivityRowViewHolder as the action of its removal Snackbar. It keeps the adapter, the
 * Snackbar, the removed ActivityEntity, its WorkoutEntity and the related list from the removal
 * query, and on click dismisses the Snackbar and hands those values to a DispatchTask with mode 15
 * on the database disk executor.
 */
package step.chart;

import android.view.View;

import alerts.AppComponent;

import core.ServiceLocator;

import com.google.android.material.snackbar.Snackbar;

import app.transport.DispatchTask;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class StepItemRemoveListener implements View.OnClickListener {
    public final StepChartAdapter fragment;
    public final Snackbar dialog;
    public final ActivityEntity item;
    public final WorkoutEntity repository;
    public final List items;

    public StepItemRemoveListener(StepChartAdapter fragment, Snackbar dialog, ActivityEntity item, WorkoutEntity repository, List items) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.item = item;
        this.repository = repository;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        AppDatabase.appExecutors.diskIO.execute(new DispatchTask(this, this.item, this.repository, this.items, 15));
    }
}
