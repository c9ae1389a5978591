/*
 * Serves as a row holder in the resource list whose action button deletes a font resource from the
 * watch face model. The model lives in the edit-resource fragment's view model. After removal,
 * elements that used the font are reassigned, the model is resubmitted to the adapter, and the
 * fragment syncs the watch face, so both the list and the preview see the same updated model.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.ButtonTextBindingBase;
import app.devices.WatchFaceListAdapter;

import app.devices.WatchFaceListAdapter;

import app.watchface.model.FontFamily;
import app.watchface.model.WatchFaceElementStyle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.util.Collection;

public final class WatchFaceFontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceListAdapter adapter;
    public final ButtonTextBindingBase binding;

    public WatchFaceFontHolder(WatchFaceListAdapter adapter, ButtonTextBindingBase binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // The holder itself handles the button's clicks.
        this.binding.actionButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // getBindingAdapterPosition is -1 when the holder is no longer bound, and such clicks are
        // ignored. The id check makes only the action button act.
        if (getBindingAdapterPosition() > -1 && v.getId() == binding.actionButton.getId()) {
            WatchFaceListAdapter adapter = this.adapter;
            // adapter.fragment.get() must return a live WatchFaceEditResourceFragment whose
            // modelData holds a model.
            WatchFaceModel model = (WatchFaceModel) ((WatchFaceEditResourceFragment) adapter.fragment.get()).viewModel.modelData.getValue();
            // The row's item is the resource key, which is also matched against font family names
            // below.
            String key = (String) adapter.getItem(getBindingAdapterPosition());
            model.removeResource(key);
            // Elements using the removed font fall back to the default family
            for (WatchFaceElementStyle element : (Collection<WatchFaceElementStyle>) model.getElements().values()) {
                if (element.getWatchFaceElementType().isFont() && element.getFont() != null && element.getFont().getFamily().equals(key)) {
                    element.getFont().setFamily(FontFamily.SANS_SERIF_REGULAR.getFamilyName());
                }
            }
            adapter.submitModel(model);
            // Runs after submitModel, so the sync works on the already changed model.
            WatchFaceEditResourceFragment.syncWatchFace((WatchFaceEditResourceFragment) adapter.fragment.get());
        }
    }
}
