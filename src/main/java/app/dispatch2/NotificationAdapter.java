/*
 * Backs the notification group list with a LiveData query observed against the fragment's view
 * lifecycle. refresh() swaps in a new query, and the observer fills items from it. Each normal row
 * binds its group and then starts a disk-thread load of the group's apps; Track draws the result
 * on the main thread. A row whose group id is -9999 becomes a bare FrameLayout with a
 * TaskDispatcher posted to it. The fragment is held weakly, so every path first checks that it is
 * still there.
 */
package app.dispatch2;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.Lpt1;

import alerts.AppComponent;
import app.binding.FilterOptionBindingBase;
import app.stats.LiveDataObserver;
import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The notification group list: one row per group with its apps; the row of id -9999 (added by
 * LiveDataObserver kind 11 for an unlicensed app) is an ad container.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<NotificationGroupEntity> items = new ArrayList<>();
    /**
     * A weak reference does not keep a destroyed fragment alive, so get() may return null and
     * every user must check for it.
     */
    public Reference<NotificationFragment> fragmentRef;
    /** LiveDataObserver kind 11: puts a new group list into items. */
    public Observer listener;
    public LiveData<List<NotificationGroupEntity>> data;

    public NotificationAdapter(NotificationFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /** Reads the groups again; callable from the database thread (DeferredTask kind 1), the observing happens on the main thread. */
    public final void refresh() {
        // LiveData.observe must run on the main thread, so a call from any other thread posts
        // itself there and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppDatabase.appExecutors.mainThread.execute(this::refresh);
            return;
        }
        NotificationFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        // Without a view there is no view lifecycle owner to observe with, so the refresh is
        // skipped.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        // One observer is created lazily and then reused, so removing it from the old LiveData
        // detaches exactly the instance that was added.
        if (listener == null) {
            listener = new LiveDataObserver(this, 11);
        }
        // Detaching the old query first stops two queries from both pushing lists into items.
        if (data != null) {
            data.removeObserver(listener);
        }
        data = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase().getNotificationDao().getAllGroups();
        // Observing with the view lifecycle owner stops the updates once the view is destroyed.
        data.observe(fragment.getViewLifecycleOwner(), listener);
    }

    /** Binds the row of the group again, which reloads its apps. */
    public final void refreshGroup(long groupId) {
        // Linear search by id; if no row has this id, nothing happens. notifyItemChanged leads to
        // onBindViewHolder, which starts a new load of the apps for that row.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == groupId) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the ad row and 0 every real group; onCreateViewHolder picks the holder by
        // this value.
        return items.get(position).getId() == -9999L ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            FrameLayout container = new FrameLayout(parent.getContext());
            // The container is built in code at full width and content height, so it takes the
            // height of whatever is added to it later.
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContainerViewHolder(container);
        }
        // The row is inflated without being attached to the parent; RecyclerView attaches it
        // itself.
        FilterOptionBindingBase binding = ViewDataBinding.inflateInternal(LayoutInflater.from(parent.getContext()), R.layout.row_notification, parent, false, null);
        return new NotificationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // If the fragment has been collected, the holder keeps whatever it showed before.
        NotificationFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // post runs the TaskDispatcher later on the main thread, after this bind has returned,
        // instead of filling the container during the bind.
        if (holder instanceof ContainerViewHolder) {
            ((ContainerViewHolder) holder).container.post(new TaskDispatcher(4, this, holder));
            return;
        }
        NotificationGroupEntity group = items.get(position);
        NotificationViewHolder row = (NotificationViewHolder) holder;
        FilterOptionBindingBase binding = row.binding;
        binding.group = group;
        // Running the pending bindings at once puts the new group into the views now, so a
        // recycled row does not briefly show its previous group.
        binding.static_();
        binding.executePendingBindings();
        // The listener captures this bind's group id and fragment, and the next bind of the holder
        // replaces it.
        binding.card.setOnClickListener(view -> fragment.openEditor(view, group.getId()));
        // The group's apps are read on the database thread; GroupLoadTask hands them to Track.
        row.pager = new Lpt1(this);
        NotificationDatabase db = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
        // Each bind gives the holder a new Lpt1 for the load result. The card radius and the add
        // chip go along so that Track can style the app chips and wire up the add action.
        AppDatabase.appExecutors.diskIO.execute(new GroupLoadTask(row.pager, group, db, binding.container, binding.card.getRadius(), binding.chip));
    }
}
