/*
 * View holder for one row of a device list in the discover bottom sheet. A tap on the row's action
 * view opens the URI stored in that view's tag in whatever app handles ACTION_VIEW. A tap anywhere
 * else on the row selects its device in the bottom sheet fragment, but only when the device's
 * connection reports support.
 */
package app.devices;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import alerts.AppComponent;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

import core.ServiceLocator;

public final class DiscoverHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public MaterialTextView titleLabel;

    public MaterialTextView subtitleLabel;

    public MaterialTextView descriptionLabel;

    public MaterialTextView linkLabel;

    public AppCompatCheckedTextView selectedCheckBox;

    public MaterialDivider divider;

    public View actionView;

    public MaterialTextView actionLabel;

    public final DiscoverAdapter adapter;

    public DiscoverHolder(DiscoverAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleLabel = view.findViewById(R.id.deviceItemTitleLabel);
        subtitleLabel = view.findViewById(R.id.deviceItemNameLabel);
        descriptionLabel = view.findViewById(R.id.deviceItemTagLabel);
        linkLabel = view.findViewById(R.id.deviceItemTextLabel);
        selectedCheckBox = view.findViewById(R.id.deviceItemCheckBox);
        divider = view.findViewById(R.id.divider);
        actionView = view.findViewById(R.id.deviceItemActionView);
        actionLabel = view.findViewById(R.id.deviceItemActionLabel);

        actionView.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.deviceItemActionView) {
            // The action view's tag must be a String, since it is cast and parsed into the target
            // URI.
            Uri uri = Uri.parse((String) v.getTag());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The opened activity starts in a new task and is kept out of the back history and the
            // recents screen, so it does not stay behind once the user leaves it.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
            // ActivityNotFoundException is thrown when no installed app handles the URI. It is
            // logged and the click otherwise has no effect.
            try {
                ((MainDiscoverBottomSheetFragment) adapter.fragmentRef.get()).getContext().startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                ((AppComponent) ServiceLocator.getAppComponent())
                        .logError("MainDiscoverBottomSheetFragment Google Play",
                                exception);
            }
        } else if (getBindingAdapterPosition() > -1) {
            // Unsupported devices stay listed but ignore taps. A supported one passes its address
            // and name to applySelection.
            DeviceItem item = (DeviceItem) adapter.items.get(getBindingAdapterPosition());
            if (item.connection.isSupported()) {
                MainDiscoverBottomSheetFragment.applySelection(
                        (MainDiscoverBottomSheetFragment) adapter.fragmentRef.get(),
                        item.address,
                        item.name);
            }
        }
    }
}
