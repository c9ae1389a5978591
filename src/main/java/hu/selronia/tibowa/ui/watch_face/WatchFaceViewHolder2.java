package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import alerts.AppConstants;
import album.AlbumMetadataViewModel;
import core.ServiceLocator;
import databinding.WatchFaceItemBinding;
import transform.ContainerTransform;
import transition.TransitionHelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.R;

import java.util.Set;

public final class WatchFaceViewHolder2 extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public WatchFaceItemBinding binding;
    public final WatchFaceListAdapter2 adapter;

    public WatchFaceViewHolder2(WatchFaceListAdapter2 adapter, WatchFaceItemBinding binding) {
        super(binding.root);

        this.adapter = adapter;
        this.binding = binding;

        binding.image.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.selected_more && getBindingAdapterPosition() > -1) {
            adapter.lastHolder = this;
            adapter.pendingEntry = adapter.getItem(getBindingAdapterPosition());

            WatchFaceMainFragment2 fragment = (WatchFaceMainFragment2) adapter.fragmentRef.get();

            if (fragment.getView() == null || fragment.adapter.lastHolder == null)
                return;

            if (fragment.binding != null) {
                fragment.binding.emptyView.setVisibility(View.VISIBLE);

                ((WatchFaceMainFragment) fragment.getParentFragment()).binding.panel.setState(1);
                ((WatchFaceMainFragment) fragment.getParentFragment()).updateState();
            }

            MaterialCardView cardView = ((WatchFaceViewHolder2) fragment.adapter.lastHolder).binding.card;
            fragment.binding.swipeRefresh.setEnabled(false);

            //this is just a copy of the item imageview
            fragment.binding.itemIcon.setImageDrawable(((WatchFaceViewHolder2) fragment.adapter.lastHolder).binding.image.getDrawable().mutate());
            fragment.binding.firstButton.setVisibility(View.VISIBLE);

            //set buttons
            fragment.binding.itemLayout.setVisibility(View.INVISIBLE);
            fragment.binding.actionButton.setVisibility(View.INVISIBLE);

            //favorite selector
            Set<String> watchFaceFavorites = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
            if (watchFaceFavorites != null) {
                fragment.binding.selectCheckBox.setChecked(watchFaceFavorites.contains(fragment.adapter.pendingEntry.getKey().getName()));
            }

            fragment.binding.titleText.setText(AppConstants.stripExtension(fragment.adapter.pendingEntry.getKey().getName()));

            //hide the card until the transition is set up
            fragment.binding.itemCard.setVisibility(View.INVISIBLE);

            if (((WatchFaceViewHolder2) fragment.adapter.lastHolder).getBindingAdapterPosition() > -1) {
                try {
                    ContainerTransform o = AlbumMetadataViewModel.createTransform(fragment.getContext(), true);

                    //start view of the transition: the card of the clicked item
                    o.startView = cardView;

                    //end view of the transition
                    o.addTarget((o.endView = fragment.binding.itemCard));

                    o.drawingViewId = R.id.run_container;

                    TransitionHelper.beginDelayedTransition(fragment.binding.container, o);
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceCustomFragment.startTransition() ", e);
                }
            }

            //displaying only dialog element
            fragment.binding.itemCard.setVisibility(View.VISIBLE);
            //hide the clicked item
            ((WatchFaceViewHolder2) fragment.adapter.lastHolder).itemView.setVisibility(View.INVISIBLE);
        }
    }
}
