/*
 * One handler serves both the icon and its whole row. A click reads the current group from the
 * fragment's view model, stores the chosen position in the shared adapter, and writes the name of
 * that alert's label into the group.
 */
package app.dispatch2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.sheets.IconAdapter;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * One alert icon in TextSettingsFragment's horizontal list (IconAdapter source 1): a tap makes it
 * the group's alert, while the group is monitored.
 */
public final class SettingsIconHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final IconAdapter adapter;
    public AppCompatImageView icon;

    public SettingsIconHolder(IconAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = view.findViewById(R.id.item_image);
        // The icon and the row share this handler, so tapping either one has the same effect.
        icon.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TextSettingsFragment fragment = (TextSettingsFragment) adapter.fragmentRef.get();
        int position = getBindingAdapterPosition();
        // A negative position, which happens while the holder is being removed or is not yet
        // bound, or a fragment that is gone, ends the click.
        if (fragment == null || position < 0) {
            return;
        }
        NotificationGroupEntity group = fragment.getViewModel().group.getValue();
        // The list is disabled (and so not selectable) while the group is not monitored.
        if (group == null || !group.isMonitoring()) {
            return;
        }
        adapter.selectedPosition = position;
        // The adapter position indexes fragment.alerts, so the icon list must be in the same order
        // as that array. The enum constant's name is what gets stored.
        group.setAlert(fragment.alerts[position].label.name());
        // Refreshing the whole list redraws every icon, so the old selection is cleared and the
        // new one is shown.
        adapter.notifyDataSetChanged();
    }
}
