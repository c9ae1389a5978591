/*
 * Reads the notifications that belong to one group and keeps the list on the target, then queues a
 * Track on the main-thread executor. The Track gets the target, container, group, radius and
 * button, so the view work happens after the database read returns.
 */
package app.dispatch2;

import alerts.AppComponent;

import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.chip.Chip;

import core.ServiceLocator;


import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;

public final class GroupLoadTask implements Runnable {
    public final Button actionButton;
    public final LinearLayoutCompat container;
    public final NotificationGroupEntity group;
    public final float radius;
    public final NotificationDatabase roomDb;
    public final androidx.viewpager.widget.Lpt1 target;

    public GroupLoadTask(androidx.viewpager.widget.Lpt1 target, NotificationGroupEntity group, NotificationDatabase roomDb, LinearLayoutCompat container, float radius, Chip actionButton) {
        this.target = target;
        this.group = group;
        this.roomDb = roomDb;
        this.container = container;
        this.radius = radius;
        this.actionButton = actionButton;
    }

    @Override
    public final void run() {
        // The list is stored on the target before Track is queued, so the field is already set
        // when Track runs on the main thread.
        this.target.strictfp_ = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase().getNotificationDao().getNotificationsByGroup(this.group.getId());
        AppDatabase.appExecutors.mainThread.execute(new Track(this.target, this.container, this.group, this.radius, this.actionButton));
    }
}
