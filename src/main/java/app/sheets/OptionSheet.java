/*
 * Bottom editor sheet that lists option entries loaded for the current device connection,
 * preselecting and scrolling to the entry whose label name equals the selected-value argument.
 * setupContent builds the list and an IconAdapter that holds a weak reference back to this sheet
 * plus a selection animator. getSelectedValue reads the chosen entry's label name through that
 * reference, so it works only between setupContent and onDestroy. onDestroy cancels the animator
 * and clears the references.
 */
package app.sheets;

import alerts.AppComponent;

import alerts.DeviceConnection;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.ServiceLocator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.options.IconEntry;
import app.options.ListDividerSetup;
import options.OptionsLoader;

public final class OptionSheet extends BaseEditorSheet {
    public RecyclerView recyclerView;
    public IconAdapter adapter;
    /**
     * Filled by setupContent; getSelectedValue indexes it with the adapter's selected position.
     */
    public IconEntry[] options;

    @Override
    public final void scrollToSelected() {
        if (this.recyclerView != null) {
            // Does nothing before setupContent or after onDestroy, when the list is null.
            this.recyclerView.smoothScrollToPosition(this.adapter.selectedPosition);
        }
    }

    @Override
    public final String getSelectedValue() {
        return ((OptionSheet) this.adapter.fragmentRef.get()).options[this.adapter.selectedPosition].label.name();
    }

    @Override
    public final void onDestroy() {
        this.options = null;
        // Drop the adapter's fragment reference and animator, then the row click listeners
        if (this.adapter != null) {
            final Reference ref = this.adapter.fragmentRef;
            if (ref != null) {
                ref.clear();
                this.adapter.fragmentRef = null;
            }
            final AnimatorSet animator = this.adapter.animator;
            if (animator != null) {
                animator.cancel();
                this.adapter.animator = null;
            }
            this.adapter = null;
        }
        if (this.recyclerView != null) {
            // Click listeners and icon references are cleared on each row holder currently
            // attached to the list.
            for (int i = 0, l = this.recyclerView.getChildCount(); i < l; ++i) {
                final ImageOptionHolder iconOption = (ImageOptionHolder) this.recyclerView.getChildViewHolder(this.recyclerView.getChildAt(i));
                iconOption.itemView.setOnClickListener(null);
                iconOption.icon = null;
            }
            this.recyclerView = null;
        }
        super.onDestroy();
    }

    @Override
    public final int getLayoutRes() {
        return 2131558456;
    }

    @Override
    public final void setupContent() {
        final DeviceConnection dt = ServiceLocator.getAppComponent().getConnection();
        final Context context = this.getContext();
        this.getArguments().getBoolean("hu.selronia.tibowa.extra.ARGUMENT_BLOCK_ICON_ENABLED");
        this.getArguments().getBoolean("hu.selronia.tibowa.extra.ARGUMENT_VIBRATE_DEFINED_ENABLED");
        this.options = OptionsLoader.loadEntries(context, dt);
        (this.recyclerView = (RecyclerView) this.rootView.findViewById(2131362119)).setHasFixedSize(true);
        // Keeps up to 16 scrolled-off rows cached so they can return without rebinding.
        this.recyclerView.setItemViewCacheSize(16);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), 1, false));
        final ListDividerSetup builder = new ListDividerSetup();
        builder.attach(this.recyclerView);
        final String selectedValue = this.getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE");
        (this.adapter = new IconAdapter(0)).selectedPosition = 0;
        this.adapter.fragmentRef = new WeakReference((Object) this);
        this.adapter.animator = (AnimatorSet) AnimatorInflater.loadAnimator(this.getContext(), 2130837504);
        // The scan stops at the first match, so duplicate label names select the earliest one.
        for (int j = 0, length = this.options.length; j < length; ++j) {
            if (this.options[j].label.name().equals(selectedValue)) {
                this.adapter.selectedPosition = j;
                break;
            }
        }
        // Attached last, so the first bind already sees the final selected position, fragment
        // reference and animator.
        this.recyclerView.setAdapter(this.adapter);
    }
}
