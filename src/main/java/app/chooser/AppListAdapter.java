/*
 * Lists installed apps for picking one. prepare scans the package manager, drops excluded packages
 * and, when asked, packages without a launch intent, sorts the rest by label and leaves them in
 * pending. setItems then replaces the shown list and redraws it. Each row's tap passes its package
 * name to the fragment, if the fragment still exists.
 */
package app.chooser;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;

/**
 * The installed apps of the app chooser (AppChooserFragment), one row each (label and icon); a tap
 * chooses the app. DiscoveryTask kind 1 fills {@link #pending} off the main thread through
 * {@link #prepare} and hands it over with {@link #setItems}.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final WeakReference<AppChooserFragment> fragmentRef;
    /** Packages left out of the list (the chooser's package_names argument: the group's apps). */
    public final List<String> excluded;
    /** Only apps with a launcher entry (the chooser's filter_launchable argument). */
    public final boolean launchableOnly;
    /**
     * Starts empty, so getItemCount is 0 until setItems runs.
     */
    public List<ApplicationInfo> items = new ArrayList<>();
    public List<ApplicationInfo> pending;
    public boolean loading = true;

    public AppListAdapter(AppChooserFragment fragment, String[] excluded, boolean launchableOnly) {
        this.fragmentRef = new WeakReference<>(fragment);
        // A null argument excludes nothing. Arrays.asList gives a list view over the given array.
        this.excluded = excluded == null ? Collections.emptyList() : Arrays.asList(excluded);
        this.launchableOnly = launchableOnly;
    }

    /** Reads the installed apps into the adapter's pending list, sorted by label; runs off the main thread. */
    public static void prepare(AppListAdapter adapter) {
        PackageManager packageManager = ServiceLocator.getContext().getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (adapter.excluded.contains(info.packageName)
                    || (adapter.launchableOnly && packageManager.getLaunchIntentForPackage(info.packageName) == null)) {
                continue;
            }
            apps.add(info);
        }
        // A Collator for the default locale orders labels by language rules, so case and accents
        // do not scatter entries as plain string order would.
        Collator collator = Collator.getInstance();
        // Labels are loaded inside the comparator, once per comparison. String.valueOf turns a
        // null label into the text null instead of throwing.
        apps.sort((a, b) -> collator.compare(String.valueOf(a.loadLabel(packageManager)), String.valueOf(b.loadLabel(packageManager))));
        adapter.pending = apps;
    }

    public void setItems(List<ApplicationInfo> apps) {
        // A null list shows as empty rather than failing in getItemCount.
        items = apps == null ? new ArrayList<>() : apps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_chooser, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        ApplicationInfo info = items.get(position);
        PackageManager packageManager = holder.itemView.getContext().getPackageManager();
        holder.label.setText(info.loadLabel(packageManager));
        holder.icon.setImageDrawable(info.loadIcon(packageManager));
        // The listener is set again on each bind and captures this row's ApplicationInfo, so a
        // recycled row chooses the app it currently shows.
        holder.itemView.setOnClickListener(view -> {
            // Only a weak reference is held, so once the fragment is gone a tap does nothing.
            AppChooserFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.choose(info.packageName);
            }
        });
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_chooser_icon);
            label = itemView.findViewById(R.id.app_chooser_label);
        }
    }
}
