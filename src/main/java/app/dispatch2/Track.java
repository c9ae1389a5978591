/*
 * Runs on the main thread once the group's apps have been loaded into the Lpt1 target, and redraws
 * the row from them. It first rewires the add chip with this group and the view's navigation
 * controller, then rebuilds the app chips from scratch. Each app chip's listener holds the same
 * target and its own item. The fragment is taken from the adapter held in the target when the add
 * chip is tapped, not when this runs.
 */
package app.dispatch2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.Lpt1;

import com.google.android.material.chip.Chip;

import alerts.AppComponent;
import app.bloodoxygen.ClickListener;
import core.ServiceLocator;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

/**
 * Main-thread half of GroupLoadTask: shows the group's apps (target.strictfp_) as chips in the
 * row's container, each with its app icon and a close icon that removes the app (ClickListener kind 3); the row's chip
 * adds one (GroupPackagesLoader).
 */
public final class Track implements Runnable {
    public final Lpt1 target;
    public final LinearLayoutCompat container;
    public final NotificationGroupEntity group;
    public final float radius;
    public final Button actionButton;

    public Track(Lpt1 target, LinearLayoutCompat container, NotificationGroupEntity group, float radius, Button actionButton) {
        this.target = target;
        this.container = container;
        this.group = group;
        this.radius = radius;
        this.actionButton = actionButton;
    }

    @Override
    public final void run() {
        // The row's chip adds an app: the group's apps are read on the disk thread, then the app chooser opens.
        actionButton.setOnClickListener(view -> AppDatabase.appExecutors.diskIO.execute(new GroupPackagesLoader(
                new GroupChartViewModel((NotificationFragment) ((NotificationAdapter) target.volatile_).fragmentRef.get(), group),
                ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase(), group.getId(), false, Navigation.findNavController(view))));
        // Old chips are removed before the null check, so a load that returns no list leaves the
        // row empty instead of showing the previous group's apps.
        container.removeAllViews();
        if (target.strictfp_ == null) {
            return;
        }
        Context context = container.getContext();
        // The package manager comes from the container's context, the same context the chips are
        // created with.
        PackageManager packageManager = context.getPackageManager();
        for (NotificationItem item : target.strictfp_) {
            Chip chip = new Chip(context);
            // An app that is no longer installed shows its package name and no icon.
            CharSequence label = item.packageName;
            try {
                // Flag 0 asks for the basic ApplicationInfo only; the label and icon are then
                // resolved from it.
                ApplicationInfo info = packageManager.getApplicationInfo(item.packageName, 0);
                label = packageManager.getApplicationLabel(info);
                // If the lookup throws, both remaining lines are skipped, so the label stays the
                // package name and the chip gets no icon.
                chip.setChipIcon(packageManager.getApplicationIcon(info));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            chip.setText(label);
            // The corner radius is copied from the row's card, so the chips match its rounding.
            chip.setChipCornerRadius(radius);
            chip.setCloseIconVisible(true);
            // Each chip gets its own listener instance holding its own item, so a close icon acts
            // only on the app shown on that chip.
            chip.setOnCloseIconClickListener(new ClickListener(target, item, 3));
            container.addView(chip);
        }
    }
}
