/*
 * Binds a list row over a WatchFaceSettingsBindingBase and handles its two buttons for the owning
 * WatchFaceListAdapter and the WatchFaceEditResourceFragment it reaches through owner.fragmentRef.
 * cancelButton stores the row's ElementResource on the fragment and launches an image picker; the
 * picker's result goes back to that fragment with request code 4. applyButton clears the row's
 * resources from the current WatchFaceModel and recounts the image sections. It then rebuilds the
 * adapter's items and syncs the watch face.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import core.ServiceLocator;

import app.binding.WatchFaceSettingsBindingBase;

import hu.selronia.tibowa.model.WatchFaceModel;

import app.watchface.model.ElementResource;
import app.watchface.model.WatchFaceImage;

public final class ImageRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceSettingsBindingBase binding;
    public final WatchFaceListAdapter owner;

    public ImageRowViewHolder(WatchFaceListAdapter owner, WatchFaceSettingsBindingBase binding) {
        super(binding.getRoot());

        this.owner = owner;
        this.binding = binding;
        // The holder itself listens to both buttons, and onClick tells them apart by view id.
        this.binding.cancelButton.setOnClickListener(this);
        this.binding.applyButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // getBindingAdapterPosition() returns -1 (RecyclerView.NO_POSITION) while the row is
        // detached or its position is pending, so clicks in that state do nothing.
        if (getBindingAdapterPosition() > -1) {
            if (v.getId() == binding.cancelButton.getId()) {
                // The row's item is stored on the fragment before any picker starts, because the
                // picked image is delivered to the fragment later, not to this holder.
                ElementResource resource = (ElementResource) owner.getItem(getBindingAdapterPosition());
                ((WatchFaceEditResourceFragment) owner.fragmentRef.get()).pendingItem = resource;
                final String[] mimeTypes = new String[]{"image/png", "image/jpeg"};
                // Three pickers are tried in turn: a document picker limited to PNG and JPEG, then
                // a chooser over the MediaStore image pick, then a GET_CONTENT chooser that starts
                // without a resolve check. If that start throws ActivityNotFoundException, the
                // exception is logged and nothing opens.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The type is the image wildcard, and EXTRA_MIME_TYPES narrows it to the two
                // listed formats.
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                try {
                    if (intent.resolveActivity(((WatchFaceEditResourceFragment) owner.fragmentRef.get()).getContext().getPackageManager()) != null) {
                        ((WatchFaceEditResourceFragment) owner.fragmentRef.get()).startActivityForResult(intent, 4);
                    } else {
                        Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Intent chooser = Intent.createChooser(intent2, null);
                        if (chooser.resolveActivity(((WatchFaceEditResourceFragment) owner.fragmentRef.get()).getContext().getPackageManager()) != null) {
                            ((WatchFaceEditResourceFragment) owner.fragmentRef.get()).startActivityForResult(chooser, 4);
                        } else {
                            Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
                            intent3.addCategory(Intent.CATEGORY_OPENABLE);
                            intent3.setType("image/*");
                            intent3.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                            Intent chooser2 = Intent.createChooser(intent3, null);
                            ((WatchFaceEditResourceFragment) owner.fragmentRef.get()).startActivityForResult(chooser2, 4);
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceEditResourceFragment.watchFaceEditResourceImageRowButtonNew", e);
                }
            } else if (v.getId() == binding.applyButton.getId()) {
                final WatchFaceModel model = (WatchFaceModel) ((WatchFaceEditResourceFragment) owner.fragmentRef.get()).viewModel.modelLiveData.getValue();
                ElementResource resource = (ElementResource) owner.getItem(getBindingAdapterPosition());
                WatchFaceImage image = resource.getResourceImage();
                // Only a resource that already has an image with a set resource is cleared. In
                // every other case the list is still rebuilt and synced below.
                if (image != null && image.getResource() != null) {
                    model.clearResourcesFor(resource.getWatchFaceElement(), resource.getSectionType());
                    if (resource.getWatchFaceElement().getResourceImage() != null)
                    {
                        // After clearing, the element's image section count is set to the number
                        // of resources the model still holds for that element.
                        int sections = model.countExistingResources(resource.getWatchFaceElement());
                        resource.getWatchFaceElement().getResourceImage().setSections(sections);
                    }
                }
                // These two calls run on every apply, whether or not anything was cleared, so the
                // list and the watch face are refreshed from the model each time.
                owner.buildItems(model);
                WatchFaceEditResourceFragment.syncWatchFace((WatchFaceEditResourceFragment) owner.fragmentRef.get());
            }
        }
    }
}
