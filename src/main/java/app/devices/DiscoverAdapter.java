/*
 * RecyclerView adapter for devices found by discovery: each row shows a DeviceItem from the sorted
 * list with its selection, name, address, pairing text and bond text. Rows whose connection type
 * is unsupported are greyed out, and a row may show an action button whose tag and label come from
 * the app-wide watchAppLinks map. Text resources are read through the fragment held weakly in
 * fragmentRef, which must still be present while rows bind.
 */
package app.devices;

import alerts.AppComponent;
import alerts.DeviceConnection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import core.ServiceLocator;

import android.view.LayoutInflater;

import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class DiscoverAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until set; getItemCount then reports 0 rows.
     */
    public SortedList items;

    public WeakReference fragmentRef;

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DiscoverHolder discoverHolder = (DiscoverHolder) holder;
        final DeviceItem item = (DeviceItem) items.get(position);
        discoverHolder.selectedCheckBox.setChecked(item.selected);
        discoverHolder.titleLabel.setText(item.name);
        discoverHolder.subtitleLabel.setText(item.address);
        TextView descriptionLabel = discoverHolder.descriptionLabel;
        Context context;
        int textId;
        // pairInApp chooses between two description strings; either way the fragment's context
        // loads the text.
        if (item.pairInApp) {
            context = ((MainDiscoverBottomSheetFragment) fragmentRef.get()).getContext();
            textId = 2132017444;
        } else {
            context = ((MainDiscoverBottomSheetFragment) fragmentRef.get()).getContext();
            textId = 2132017446;
        }
        descriptionLabel.setText(context.getString(textId));
        TextView linkLabel = discoverHolder.linkLabel;
        // Any bond state other than 10 picks the bonded link text.
        boolean bonded = item.bondState != 10;
        Context linkContext;
        int linkTextId;
        if (bonded) {
            linkContext = ((MainDiscoverBottomSheetFragment) fragmentRef.get()).getContext();
            linkTextId = 2132017443;
        } else {
            linkContext = ((MainDiscoverBottomSheetFragment) fragmentRef.get()).getContext();
            linkTextId = 2132017447;
        }
        linkLabel.setText(linkContext.getString(linkTextId));
        // Unsupported devices keep their row but disabled, and the checkbox becomes INVISIBLE
        // rather than GONE so the row layout does not shift.
        if (item.connection.isSupported()) {
            discoverHolder.itemView.setEnabled(true);
            discoverHolder.selectedCheckBox.setEnabled(true);
            discoverHolder.selectedCheckBox.setVisibility(View.VISIBLE);
            discoverHolder.divider.setEnabled(true);
            discoverHolder.titleLabel.setEnabled(true);
            discoverHolder.subtitleLabel.setEnabled(true);
            discoverHolder.descriptionLabel.setEnabled(true);
            discoverHolder.linkLabel.setEnabled(true);
        } else {
            discoverHolder.itemView.setEnabled(false);
            discoverHolder.selectedCheckBox.setEnabled(false);
            discoverHolder.selectedCheckBox.setVisibility(View.INVISIBLE);
            discoverHolder.divider.setEnabled(false);
            discoverHolder.titleLabel.setEnabled(false);
            discoverHolder.subtitleLabel.setEnabled(false);
            discoverHolder.descriptionLabel.setEnabled(false);
            discoverHolder.linkLabel.setEnabled(false);
        }
        // Reset on every bind because holders are recycled; without it a row could keep the action
        // button of the device bound to that holder before.
        discoverHolder.actionView.setVisibility(View.GONE);
        if (item.connection == DeviceConnection.NO_WATCH) {
            final String name = item.name;
            if (!(name == null || name.isEmpty())) {
                final Map links = ((AppComponent) ServiceLocator.getAppComponent()).watchAppLinks;
                if (links != null && !links.isEmpty()) {
                    Map.Entry match = null;
                    // Locale.ENGLISH keeps upper-casing independent of the device language; for
                    // example "Band 7-Pro" becomes "BAND_7_PRO", which an exact key "BAND_7_PRO"
                    // or a key "BAND_%" would match.
                    String normalisedName = item.name.toUpperCase(Locale.ENGLISH)
                            .replace(" ", "_")
                            .replace("-", "_");
                    // Keys ending with "%" match every name that starts with the rest of the key
                    for (Iterator iterator = links.entrySet().iterator(); iterator.hasNext(); ) {
                        // The first matching entry in the map's iteration order wins, so with
                        // overlapping keys the map's order decides which link is used.
                        final Map.Entry it = (Map.Entry) iterator.next();
                        if (!((String) it.getKey()).endsWith("%")) {
                            if (normalisedName.equals(it.getKey())) {
                                // Each map value is itself an entry: its key is the button label
                                // and its value the tag string.
                                match = (Map.Entry) it.getValue();
                                break;
                            }
                        } else {
                            final String startsWithKey = ((String) it.getKey()).substring(0, ((String) it.getKey()).length() - 1);
                            if (normalisedName.startsWith(startsWithKey)) {
                                match = (Map.Entry) it.getValue();
                                break;
                            }
                        }
                    }
                    if (match != null) {
                        discoverHolder.actionView.setVisibility(View.VISIBLE);
                        // Any "<app_id/>" in the tag string is replaced with this app's package
                        // name before it is stored on the view.
                        discoverHolder.actionView.setTag(
                                ((String) match.getValue())
                                        .replaceAll("<app_id/>", discoverHolder.actionView.getContext().getPackageName()));
                        Objects.toString(discoverHolder.actionView.getTag());
                        discoverHolder.actionLabel.setText((CharSequence) match.getKey());
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewH) {
        // The row is inflated without attaching, since RecyclerView adds it itself; the holder
        // also receives this adapter.
        return new DiscoverHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558769, parent, false));
    }
}
