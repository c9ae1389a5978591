/*
 * A RecyclerView row holder for the watch-face resource editor, where each row stands for one
 * LocalizedResource and has two buttons that share this class as their click listener. A click on
 * removeButton stores the row's resource on the owning WatchFaceEditResourceFragment and starts an
 * image picker with request code 3. A click on applyButton deletes the row's image from the
 * current WatchFaceModel, recounts the sections of character elements that used it, and then
 * resubmits the model and syncs the watch face. Both paths reach the fragment through
 * adapter.fragment, so that reference must hold a WatchFaceEditResourceFragment whenever a button
 * is clicked.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.WatchFaceDetailBindingBase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.WatchFaceListAdapter;
import app.watchface.model.LocalizedResource;
import app.watchface.model.ResourceType;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;
import alerts.AppComponent;
import alerts.AppConstants;
import core.ServiceLocator;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.File;
import java.util.Collection;

/**
 * ResourceImageViewHolder
 */
public final class ResourceImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Gives access to the row's two buttons, which onClick tells apart by view id.
     */
    public final WatchFaceDetailBindingBase binding;
    /**
     * The adapter supplies the row's item by position and the fragment reference that both click
     * paths depend on.
     */
    public final WatchFaceListAdapter adapter;

    public ResourceImageViewHolder(WatchFaceListAdapter adapter, WatchFaceDetailBindingBase binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;

        // Set on click listener
        binding.removeButton.setOnClickListener(this);
        // Both buttons share one listener, so onClick has to compare view ids to decide which
        // action to run.
        binding.applyButton.setOnClickListener(this);
    }

    /**
     * On item touch event
     *
     * @param view the clicked view
     */
    @Override
    public void onClick(final View view) {
        // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is
        // unbound or being removed, so this guard keeps getItem from being called with an invalid
        // index.
        if (getBindingAdapterPosition() > -1) {
            // Action on item touch
            if (view.getId() == this.binding.removeButton.getId()) {

                // Get resource type image by the adapter position
                final LocalizedResource resourceImage = (LocalizedResource) ((WatchFaceListAdapter) adapter).getItem(getBindingAdapterPosition());

                // Set the last resource type
                ((WatchFaceEditResourceFragment) adapter.fragment.get()).resourceType = resourceImage;

                // Validate the file types
                final String[] fileTypes = new String[]{"image/png", "image/jpeg"};

                // Get started the storage access framework
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // CATEGORY_OPENABLE limits results to documents that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, fileTypes);

                // Each picker is checked with resolveActivity before launch, but the final
                // GET_CONTENT chooser is launched unchecked, so an ActivityNotFoundException is
                // caught here and logged instead of crashing.
                try {
                    // The picker is tried in three stages: OPEN_DOCUMENT, then an ACTION_PICK
                    // chooser on external images, then a GET_CONTENT chooser; resolveActivity
                    // returning null moves on to the next stage.
                    if (null != intent.resolveActivity(((WatchFaceEditResourceFragment) adapter.fragment.get()).getContext().getPackageManager())) {
                        // Show the results as content chooser
                        ((WatchFaceEditResourceFragment) adapter.fragment.get()).startActivityForResult(intent, 3);
                    } else {
                        // Fallback the file chooser dialog
                        Intent intentChooser = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Check it's available
                        if (null != Intent.createChooser(intentChooser, null).resolveActivity(((WatchFaceEditResourceFragment) adapter.fragment.get()).getContext().getPackageManager())) {
                            // Show the results as content chooser
                            ((WatchFaceEditResourceFragment) adapter.fragment.get()).startActivityForResult(Intent.createChooser(intentChooser, null), 3);
                        } else {
                            // Last fallback: GET_CONTENT
                            Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
                            // This repeats the first intent's category, type and MIME filter, but
                            // with ACTION_GET_CONTENT.
                            intent3.addCategory(Intent.CATEGORY_OPENABLE);
                            intent3.setType("image/*");
                            intent3.putExtra(Intent.EXTRA_MIME_TYPES, fileTypes);
                            // As a chooser
                            Intent finalIntent3 = Intent.createChooser(intent3, null);
                            // Show the results as content chooser
                            ((WatchFaceEditResourceFragment) adapter.fragment.get()).startActivityForResult(finalIntent3, 3);
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceEditResourceFragment.watchFaceEditResourceImageRowButtonNew", e);
                }
            } else if (view.getId() == this.binding.applyButton.getId()) {
                // Current model
                final WatchFaceModel model = (WatchFaceModel) ((WatchFaceEditResourceFragment) adapter.fragment.get()).viewModel.watchFaceList.getValue();

                // Get resource type image by the adapter position
                final LocalizedResource resourceImage = (LocalizedResource) ((WatchFaceListAdapter) adapter).getItem(getBindingAdapterPosition());

                // If the row has no image or no resource path, nothing is removed, but the model
                // is still resubmitted and synced below.
                final WatchFaceImage currentResource = resourceImage.getResourceImage();
                if (null != currentResource && null != currentResource.getResource()) {
                    // resourcePath is used twice, to remove the resource and to build the
                    // character directory key.
                    final String resourcePath = resourceImage.getResourceImage().getResource();

                    // Remove resource
                    model.removeResource(resourcePath);

                    // Character resource path of the removed resource
                    final StringBuilder resourcePath2 = new StringBuilder(ResourceType.resourceCharacter.getDirectoryName()).append(AppConstants.stripExtension(resourcePath)).append(File.separator);

                    // The key compared here is the character directory name, followed by
                    // resourcePath run through AppConstants.stripExtension, followed by
                    // File.separator; only elements whose resourceCharacter resource equals that
                    // exact string are recounted.
                    for (final WatchFaceElementStyle element : (Collection<WatchFaceElementStyle>) model.getElements().values()) {
                        // Elements without a character resource are skipped, so getResource is
                        // never called on null.
                        if (element.getResourceCharacter() != null) {
                            // the resource is in use by the element type
                            if (resourcePath2.toString().equals(element.getResourceCharacter().getResource())) {
                                // recount the sections of the element
                                final int sections = model.countExistingResources(element);
                                // removeResource has already run, so countExistingResources counts
                                // the model without the deleted image.
                                element.getResourceCharacter().setSections(sections);
                            }
                        }
                    }
                }

                // Update UI
                adapter.submitModel(model);

                // This runs after submitModel, so the list and the synced watch face both use the
                // same updated model.
                WatchFaceEditResourceFragment.syncWatchFace((WatchFaceEditResourceFragment) adapter.fragment.get());
            }
        }
    }
}
