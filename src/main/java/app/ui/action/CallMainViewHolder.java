/*
 * Holds a summary card binding for one row of the call main list and reacts to clicks on that row.
 */
package app.ui.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SummaryCardBinding;

import hu.selronia.tibowa.ui.call.CallMainFragment;

public final class CallMainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SummaryCardBinding binding;

    public CallMainViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * getBindingAdapterPosition returns -1 once the holder is detached, and the fragment reference
     * or its target may be null, so all are checked before the tab fragment's parent is cast to
     * CallMainFragment.
     */
    @Override
    public final void onClick(View view) {
        // forwards the click to the parent fragment's add button
        if (getBindingAdapterPosition() > -1 &&
                ((CallMainAdapter) getBindingAdapter()).fragmentRef != null &&
                ((CallMainAdapter) getBindingAdapter()).fragmentRef.get() != null)
            ((CallMainFragment) ((CallMainTabFragment) ((CallMainAdapter) getBindingAdapter()).fragmentRef.get()).getParentFragment()).binding.addFab.callOnClick();
    }
}
