/*
 * Shows one watch face preview in a WatchFacePreviewAdapter list; tapping the preview takes
 * WatchFaceEditNewFragment to the edit screen for that row's model. onClick reads the row's entry
 * from the adapter and posts the navigation as a WatchFaceTask on the fragment view's next
 * animation frame.
 */
package hu.selronia.tibowa.ui.watch_face;

import java.util.Map;

import alerts.AppComponent;
import core.ServiceLocator;
import app.binding.WatchFacePreviewBinding;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

public final class WatchFaceEditPreviewViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public final WatchFacePreviewBinding binding;
    public final WatchFacePreviewAdapter adapter;
    public final MutableLiveData selectedFace = new MutableLiveData();

    public WatchFaceEditPreviewViewHolder(WatchFacePreviewAdapter adapter, WatchFacePreviewBinding binding) {
        super(binding.root);

        this.adapter = adapter;
        this.binding = binding;

        // selectedFace is registered in slot 0 and assigned before the dirty flag and rebind, so
        // the first bind already sees it.
        binding.updateLiveDataRegistration(0, selectedFace);
        binding.background = selectedFace;

        synchronized (binding) {
            binding.dirtyFlags |= 1;
        }
        binding.notifyPropertyChanged(9);
        binding.requestRebind();

        binding.preview.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == binding.preview.getId()) {
            // A position of -1 means the holder is not bound to an item, so such taps do nothing,
            // and so do taps while LPt1.synchronized_() is false.
            int position = getBindingAdapterPosition();
            if (position > -1 && com.bumptech.glide.LPt1.synchronized_()) {
                try {
                    ((WatchFaceEditNewFragment) adapter.fragmentRef.get()).beforeNavigate();

                    // Each adapter item is a Map.Entry keyed by the model name.
                    String watchFaceModelName = (String) ((Map.Entry) adapter.peek(position)).getKey();

                    ActionWatchFaceEditNewToEditArgs editAction = new ActionWatchFaceEditNewToEditArgs(watchFaceModelName);

                    ((WatchFaceEditNewFragment) adapter.fragmentRef.get()).getView().postOnAnimation(new WatchFaceTask(3, this, editAction));
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceEditNewFragment.watchFaceEditPreview.onClick()", e);
                }
            }
        }
    }
}
