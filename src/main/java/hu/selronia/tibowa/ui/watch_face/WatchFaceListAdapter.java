/*
 * Lists the image resources of a watch face model for WatchFaceEditResourceFragment. buildItems
 * walks the model's elements, keeps those whose type is a resource image and submits a flat list.
 * An element without a section gets one item; an element with a section gets a header item
 * followed by one ElementResource per section type. Rows are inflated against the fragment's view
 * lifecycle, and at bind time each row binding gets the fragment's callbacks and current watch
 * face once, then its item. The fragment is held weakly, and buildItems and onBindViewHolder do
 * nothing while the reference is unset or cleared.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import alerts.DeviceConnection;

import app.binding.WatchFaceSettingsBindingBase;
import app.binding.WatchFaceItemBinding2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceModel;

import app.options.WatchFaceRenderUtils;

import app.image.ImageFormat;

import app.watchface.model.ElementResource;
import app.watchface.model.LocalizedLabel;
import app.watchface.model.ResourceType;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class WatchFaceListAdapter extends ListAdapter {
    /**
     * Must refer to a WatchFaceEditResourceFragment, since every use casts to it;
     * onCreateViewHolder dereferences it without a check, so it has to be set before rows are
     * created.
     */
    public WeakReference fragmentRef;

    public WatchFaceListAdapter(DiffUtil.ItemCallback itemCallback) {
        super(itemCallback);
    }

    public final void buildItems(WatchFaceModel watchFaceModel) {
        Reference fragmentRef = this.fragmentRef;
        // With a null model or no fragment nothing is submitted, so the list shown before stays.
        if (fragmentRef != null && fragmentRef.get() != null && watchFaceModel != null) {
            ArrayList arrayList = new ArrayList();
            for (Map.Entry next : watchFaceModel.getElements().entrySet()) {
                WatchFaceElementStyle element = (WatchFaceElementStyle) next.getValue();
                if (element.getWatchFaceElementType().isResourceImage()) {
                    WatchFaceImage resourceImage = element.getResourceImage();
                    // An element without a section gives one WatchFaceElementDelegate, with a path
                    // built from a null label and the element's own image.
                    if (element.getWatchFaceElementType().getSection() == null) {
                        ((WatchFaceEditResourceFragment) this.fragmentRef.get()).getContext();
                        String imageResourcePath = WatchFaceRenderUtils.buildImageResourcePath(element, null);
                        arrayList.add(new WatchFaceElementDelegate(this, imageResourcePath, element, null, resourceImage));
                        continue;
                    }
                    // A sectioned element first adds a delegate with no path and no image, and
                    // then one entry for each section type.
                    arrayList.add(new WatchFaceElementDelegate(this, null, element, null, null));
                    for (LocalizedLabel next2 : element.getWatchFaceElementType().getSection().getSectionTypes()) {
                        ((WatchFaceEditResourceFragment) this.fragmentRef.get()).getContext();
                        String buildImageResourcePath = WatchFaceRenderUtils.buildImageResourcePath(element, next2);
                        WatchFaceImage watchFaceImage;
                        // An image is created only if the model holds a resource at that path. Its
                        // size comes from the element's image; when the element has none, the
                        // values are width 0, height 0 and size 1.0f.
                        if (watchFaceModel.hasResource(buildImageResourcePath)) {
                            watchFaceImage = new WatchFaceImage(ResourceType.resourceImage, buildImageResourcePath, ImageFormat.PRIMARY.extension, resourceImage != null ? resourceImage.getWidth() : 0, resourceImage != null ? resourceImage.getHeight() : 0, 1, resourceImage != null ? resourceImage.getSize() : 1.0f);
                        } else {
                            watchFaceImage = null;
                        }
                        arrayList.add(new ElementResource(buildImageResourcePath, element, next2, watchFaceImage));
                    }
                }
            }
            // ListAdapter diffs the new list against the current one with the
            // DiffUtil.ItemCallback passed to the constructor.
            submitList(arrayList);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        WatchFaceSettingsBindingBase inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_watch_face_edit_resource_image, viewGroup, false);
        // Tying the binding to the view lifecycle stops its LiveData observers when the fragment's
        // view is destroyed.
        inflate.setLifecycleOwner(((WatchFaceEditResourceFragment) fragmentRef.get()).getViewLifecycleOwner());
        return new ImageRowViewHolder(this, inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageRowViewHolder watchFaceViewHolder = (ImageRowViewHolder) viewHolder;
        Reference fragmentRef = this.fragmentRef;
        // i > -1 excludes RecyclerView.NO_POSITION, which is -1.
        if (fragmentRef != null && fragmentRef.get() != null && i > -1) {
            // Every item is cast to ElementResource here.
            ElementResource elementResource = (ElementResource) getItem(i);
            WatchFaceSettingsBindingBase binding = watchFaceViewHolder.binding;
            // Done once per binding: the field is set directly, dirty bit 1 is marked, property 28
            // is notified and a rebind is requested, and a recycled row keeps the value.
            if (binding.viewModel == null) {
                DeviceConnection settings = ((WatchFaceEditResourceFragment) watchFaceViewHolder.owner.fragmentRef.get()).binding.callbacks;
                WatchFaceItemBinding2 bindingImpl = (WatchFaceItemBinding2) binding;
                bindingImpl.viewModel = settings;
                synchronized (bindingImpl) {
                    bindingImpl.dirtyFlags |= 1L;
                }
                bindingImpl.notifyPropertyChanged(28);
                bindingImpl.requestRebind();
            }
            WatchFaceSettingsBindingBase binding2 = watchFaceViewHolder.binding;
            // Set only when the binding has none, so a recycled row keeps the model it got first.
            if (binding2.watchFace == null) {
                binding2.setWatchFace((WatchFaceModel) ((WatchFaceEditResourceFragment) watchFaceViewHolder.owner.fragmentRef.get()).viewModel.watchFaceList.getValue());
            }
            watchFaceViewHolder.binding.setColorItem(elementResource.getWatchFaceElement());
            watchFaceViewHolder.binding.setSettingsItem(elementResource);
            // Applies the bindings now, so a recycled row does not show the previous item for a
            // frame.
            watchFaceViewHolder.binding.executePendingBindings();
        }
    }

    /** The row's item, for the row holders (ListAdapter keeps getItem protected). */
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }
}
