package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;

import databinding.CheckableCardBinding;
import app.binding.WatchFaceBinding;

import core.ServiceLocator;

import motion.TransitionFactory;

import recycler.WatchFaceItemAdapter;

import transform.ContainerTransition;

import transitions.Transitions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.R;

import java.util.Set;

import org.json.JSONObject;

/**
 * Card holder for one watch face; tapping its icon opens the full preview and animates the card
 * into it.
 */
public final class WatchFaceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceItemAdapter adapter;
    public CheckableCardBinding binding;

    public WatchFaceItemHolder(WatchFaceItemAdapter adapter, CheckableCardBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        this.binding.mIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.mIcon) {
            // A progress drawable means the preview is still loading
            if (getBindingAdapterPosition() > -1 && !(binding.mIcon.getDrawable() instanceof CircularProgressDrawable)) {
                WatchFaceItemAdapter adapter = this.adapter;
                adapter.selectedHolder = this;
                // The selection is stored on the adapter before the fragment reads it back below,
                // so the preview always shows this item.
                adapter.periodSource = (JSONObject) adapter.getItem(getBindingAdapterPosition());
                WatchFaceTransitionHolder fragment = (WatchFaceTransitionHolder) adapter.fragmentRef.get();
                if (fragment.getView() != null && fragment.adapter.selectedHolder != null) {
                    WatchFaceBinding fragmentBinding = fragment.binding;
                    if (fragmentBinding != null) {
                        fragmentBinding.overlay.setVisibility(View.VISIBLE);
                        ((WatchFaceMainFragment) fragment.getParentFragment()).onPreviewOpened();
                    }
                    // The card is captured before any visibility changes so the transition starts
                    // from its current bounds.
                    MaterialCardView card = ((WatchFaceItemHolder) fragment.adapter.selectedHolder).binding.card;
                    fragment.binding.actionButton.setEnabled(false);
                    fragment.binding.previewImage.setImageDrawable(
                            ((WatchFaceItemHolder) fragment.adapter.selectedHolder).binding.mIcon.getDrawable().mutate());
                    fragment.binding.previewContainer.setVisibility(View.VISIBLE);
                    fragment.binding.headerView.setVisibility(View.INVISIBLE);
                    fragment.binding.footerView.setVisibility(View.INVISIBLE);
                    Set<String> favorites = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                    // With no stored favorites the checkbox keeps its previous state.
                    if (favorites != null) {
                        String id = ((JSONObject) fragment.adapter.periodSource).optString("id", null);
                        if (id != null) {
                            fragment.binding.favoriteCheck.setChecked(favorites.contains(id));
                        } else {
                            fragment.binding.favoriteCheck.setChecked(false);
                        }
                    }
                    // The preview card is hidden before the delayed transition and shown right
                    // after, so the transition sees it appear.
                    fragment.binding.previewCard.setVisibility(View.INVISIBLE);
                    if (((WatchFaceItemHolder) fragment.adapter.selectedHolder).getBindingAdapterPosition() > -1) {
                        // Animates the clicked card into the preview card
                        try {
                            ContainerTransition transition = TransitionFactory.containerTransform(fragment.getContext(), true);
                            transition.startView = card;
                            transition.addTarget(transition.endView = fragment.binding.previewCard);
                            transition.drawingViewId = 2131363797;
                            Transitions.beginDelayed(fragment.binding.sceneRoot, transition);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceFragment.startTransition() ", e);
                        }
                    }
                    fragment.binding.previewCard.setVisibility(View.VISIBLE);
                    ((WatchFaceItemHolder) fragment.adapter.selectedHolder).itemView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
