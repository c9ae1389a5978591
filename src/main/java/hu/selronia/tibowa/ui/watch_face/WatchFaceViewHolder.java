/*
 * Holder for one row of the watch face list. On a qualifying click, it records itself and its
 * entry in the adapter and expands the row's card into the fragment's detail card. The adapter
 * fields lastHolder and pendingEntry are the state shared with WatchFaceListFragment, which the
 * rest of onClick reads back through the fragment's adapter. The detail card is filled from the
 * entry's file name and the favourites preference, a MaterialContainerTransform animates from the
 * row card to itemCard, and then the row itself is hidden.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.AnimatorPairUtil;

import alerts.AppComponent;
import alerts.AppConstants;

import app.binding.CheckableCardBinding;
import app.binding.WatchFaceListBinding;

import com.google.android.material.card.MaterialCardView;

import core.ServiceLocator;

import hu.selronia.tibowa.R;

import com.google.android.material.transition.MaterialContainerTransform;

import androidx.transition.TransitionManager;

import java.io.File;
import java.util.Map;
import java.util.Set;

public final class WatchFaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceListAdapter2 adapter;
    public CheckableCardBinding binding;

    public WatchFaceViewHolder(WatchFaceListAdapter2 watchFaceListAdapter, CheckableCardBinding checkableCardBinding) {
        super(checkableCardBinding.getRoot());
        adapter = watchFaceListAdapter;
        binding = checkableCardBinding;
        checkableCardBinding.icon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Acts only for a view whose id is label and a holder with a valid position (NO_POSITION
        // is -1).
        if (view.getId() == R.id.label && getBindingAdapterPosition() > -1) {
            WatchFaceListAdapter2 listAdapter = this.adapter;
            // Both are stored before the code below, which reads them through the fragment's
            // adapter.
            listAdapter.lastHolder = this;
            // The entry's key is a File, whose name supplies the favourite check and the title.
            listAdapter.pendingEntry = (Map.Entry) listAdapter.peek(getBindingAdapterPosition());
            WatchFaceListFragment listFragment = (WatchFaceListFragment) listAdapter.fragmentRef.get();
            if (listFragment.getView() != null && (WatchFaceViewHolder) listFragment.adapter.lastHolder != null) {
                WatchFaceListBinding watchFaceListBinding = listFragment.binding;
                // When the fragment's binding exists, it shows the empty view, hides the parent's
                // add and save buttons and refreshes the parent's state.
                if (watchFaceListBinding != null) {
                    watchFaceListBinding.emptyView.setVisibility(View.VISIBLE);
                    ((WatchFaceMainFragment) listFragment.getParentFragment()).binding.addButton.hide();
                    ((WatchFaceMainFragment) listFragment.getParentFragment()).binding.saveButton.hide();
                    ((WatchFaceMainFragment) listFragment.getParentFragment()).refreshState();
                }
                MaterialCardView materialCardView = ((WatchFaceViewHolder) listFragment.adapter.lastHolder).binding.card;
                WatchFaceListBinding watchFaceListBinding2 = listFragment.binding;
                // Pull to refresh is turned off while the detail card is open.
                watchFaceListBinding2.refreshLayout.setEnabled(false);
                // mutate() gives the detail icon its own drawable state, so changes to it do not
                // reach the row's icon.
                watchFaceListBinding2.iconImage.setImageDrawable(((WatchFaceViewHolder) listFragment.adapter.lastHolder).binding.icon.getDrawable().mutate());
                watchFaceListBinding2.addButton.setVisibility(View.VISIBLE);
                watchFaceListBinding2.importButton.setVisibility(View.VISIBLE);
                watchFaceListBinding2.countText.setVisibility(View.INVISIBLE);
                watchFaceListBinding2.actionRow.setVisibility(View.INVISIBLE);
                watchFaceListBinding2.retryButton.setVisibility(View.INVISIBLE);
                // The check box is ticked when the file name is in the favourites set; when the
                // preference is absent, it is left as it was.
                Set<String> stringSet = listFragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                if (stringSet != null) {
                    watchFaceListBinding2.selectAllCheck.setChecked(stringSet.contains(((File) listFragment.adapter.pendingEntry.getKey()).getName()));
                }
                watchFaceListBinding2.titleText.setText(AppConstants.stripExtension(((File) listFragment.adapter.pendingEntry.getKey()).getName()));
                // itemCard is hidden before beginDelayedTransition and shown after it, so the
                // transition sees it change from hidden to shown and morphs the row card into it.
                watchFaceListBinding2.itemCard.setVisibility(View.INVISIBLE);
                // The transform runs only while the holder still has a position; a failure is
                // logged, and the card is still shown without animation.
                if (((WatchFaceViewHolder) listFragment.adapter.lastHolder).getBindingAdapterPosition() > -1) {
                    try {
                        MaterialContainerTransform withAnimation = new MaterialContainerTransform(listFragment.getContext(), true);
                        withAnimation.setStartView(materialCardView);
                        withAnimation.setEndView(watchFaceListBinding2.itemCard);
                        withAnimation.addTarget(watchFaceListBinding2.itemCard);
                        withAnimation.setDrawingViewId(R.id.item_add_button);
                        TransitionManager.beginDelayedTransition(watchFaceListBinding2.rootLayout, withAnimation);
                    } catch (Exception exception) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceEditorFragment.startTransition() ", exception);
                    }
                }
                watchFaceListBinding2.itemCard.setVisibility(View.VISIBLE);
                ((WatchFaceViewHolder) listFragment.adapter.lastHolder).itemView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
