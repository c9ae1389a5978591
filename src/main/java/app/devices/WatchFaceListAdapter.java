/*
 * One ListAdapter class serves three lists, selected by the viewType fixed at construction rather
 * than by a per-row view type. Type 0 binds card items for a MainFragmentSetting, type 1 binds
 * resource image rows for a WatchFaceEditResourceFragment, and any other type shows font names for
 * that editor. The fragment field is a weak reference assigned from outside. onCreateViewHolder
 * dereferences it without a check, so it must be set before the first row is created, while
 * binding and submitModel return early when it is missing. submitModel builds the item list from a
 * WatchFaceModel.
 */
package app.devices;

import androidx.core.content.ContextCompat;

import alerts.DeviceConnection;

import app.binding.ButtonTextBindingBase;
import app.binding.CardActionBinding2;
import app.binding.CardActionBindingBase;
import app.binding.WatchFaceDetailBinding;
import app.binding.WatchFaceDetailBindingBase;

import app.options.WatchFaceRenderUtils;

import app.watchface.model.LocalizedLabel;
import app.watchface.model.LocalizedResource;
import app.watchface.model.ResourceType;
import app.watchface.model.SectionGroup;
import app.watchface.model.WatchFaceImage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.main.MainFragmentSetting;
import hu.selronia.tibowa.ui.watch_face.ResourceImageViewHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditResourceFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceFontHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.image.ImageFormat;

public final class WatchFaceListAdapter extends androidx.recyclerview.widget.ListAdapter {

    /**
     * Constant per instance; the view type RecyclerView passes to onCreateViewHolder is ignored.
     */
    public final int viewType;
    public WeakReference fragment;

    public WatchFaceListAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback callback, int i) {
        super(callback);
        this.viewType = i;
    }

    private void bindWatchFace(RecyclerView.ViewHolder holder, int i) {
        ResourceImageViewHolder resourceImageViewHolder = (ResourceImageViewHolder) holder;
        // Positions of -1 or below, such as RecyclerView.NO_POSITION, and a cleared fragment make
        // the bind a no-op.
        if (this.fragment == null || this.fragment.get() == null || i <= -1) {
            return;
        }
        LocalizedResource localizedResource = (LocalizedResource) getItem(i);
        WatchFaceDetailBindingBase watchFaceItemBinding = resourceImageViewHolder.binding;
        // The callbacks object and the model are attached once per binding, on its first bind, and
        // reused when the holder is recycled.
        if (watchFaceItemBinding.viewModel == null) {
            DeviceConnection deviceConnection = ((WatchFaceEditResourceFragment) resourceImageViewHolder.adapter.fragment.get()).binding.callbacks;
            WatchFaceDetailBinding watchFaceDetailBinding = (WatchFaceDetailBinding) watchFaceItemBinding;
            watchFaceDetailBinding.viewModel = deviceConnection;
        }
        if (watchFaceItemBinding.watchFace == null) {
            WatchFaceModel watchFaceModel = (WatchFaceModel) ((WatchFaceEditResourceFragment) resourceImageViewHolder.adapter.fragment.get()).viewModel.watchFaceList.getValue();
            WatchFaceDetailBinding watchFaceDetailBinding2 = (WatchFaceDetailBinding) watchFaceItemBinding;
            watchFaceDetailBinding2.watchFace = watchFaceModel;
            // The dirty flag is set under the binding's own lock, and then a change is notified
            // and a rebind requested so the new model is shown.
            synchronized (watchFaceDetailBinding2) {
                watchFaceDetailBinding2.dirtyFlags |= 2;
            }
            watchFaceDetailBinding2.notifyPropertyChanged(24);
            watchFaceDetailBinding2.requestRebind();
        }
        resourceImageViewHolder.binding.setClickHandler(localizedResource);
        // executePendingBindings applies the row at once instead of on the next frame, which keeps
        // recycled rows from briefly showing old content.
        resourceImageViewHolder.binding.executePendingBindings();
    }

    public void submitModel(WatchFaceModel watchFaceModel) {
        List list;
        // Only type 1 builds header and frame rows; every other type, including 0, takes the
        // default branch.
        switch (this.viewType) {
            case 1:
                // A missing fragment or model leaves the current list unchanged.
                if (this.fragment == null || this.fragment.get() == null || watchFaceModel == null) {
                    return;
                }
                // Each non-empty key yields a header with no title or image, followed by one row
                // per section type. Example: 2 keys and 3 section types give 2 × (1 + 3) = 8 rows.
                List listDistinctResourceKeys = watchFaceModel.listDistinctResourceKeys();
                list = new ArrayList();
                for (Object obj : listDistinctResourceKeys) {
                    String str = (String) obj;
                    if (!str.isEmpty()) {
                        list.add(new LocalizedResource(str, null, null));
                        for (LocalizedLabel title : SectionGroup.characterSection.getSectionTypes()) {
                            WatchFaceImage watchFaceImage;
                            ((WatchFaceEditResourceFragment) this.fragment.get()).getContext();
                            String buildFrameResourcePath = WatchFaceRenderUtils.buildFrameResourcePath(str, title);
                            // A frame row gets an image only when the model holds that path;
                            // otherwise its image is null, but the row is still listed.
                            if (watchFaceModel.hasResource(buildFrameResourcePath)) {
                                watchFaceImage = new WatchFaceImage(ResourceType.resourceCharacter, buildFrameResourcePath, ImageFormat.PRIMARY.extension, 0, 0, 0, 0.2f);
                            } else {
                                watchFaceImage = null;
                            }
                            list.add(new LocalizedResource(buildFrameResourcePath, title, watchFaceImage));
                        }
                    }
                }
                submitList(list);
                break;
            default:
                // A model without resources also leaves the list unchanged, rather than clearing
                // it.
                if (this.fragment == null || this.fragment.get() == null || watchFaceModel == null || !watchFaceModel.hasResources()) {
                    return;
                }
                List arrayList = new ArrayList();
                // The rows are the resource map's keys, in the map's iteration order.
                arrayList.addAll(watchFaceModel.getResourceMap().keySet());
                submitList(arrayList);
                return;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.viewType) {
            case 0:
                // Type 0 rows must hold CardItemData, and their holders must be BindingViewHolder.
                CardItemData cardItemData = (CardItemData) getItem(i);
                CardActionBinding2 cardActionBinding2 = (CardActionBinding2) ((BindingViewHolder) holder).binding;
                cardActionBinding2.item = cardItemData;
                synchronized (cardActionBinding2) {
                    cardActionBinding2.dirtyFlags |= 2;
                }
                cardActionBinding2.notifyPropertyChanged(3);
                cardActionBinding2.requestRebind();
                ((BindingViewHolder) holder).binding.executePendingBindings();
                return;
            case 1:
                bindWatchFace(holder, i);
                return;
            default:
                WatchFaceFontHolder watchFaceFontHolder = (WatchFaceFontHolder) holder;
                if (this.fragment == null || this.fragment.get() == null || i <= -1) {
                    return;
                }
                String str = (String) getItem(i);
                ButtonTextBindingBase buttonTextBindingBase = watchFaceFontHolder.binding;
                // The label drops the first FONT_DIRECTORY.length() characters, so each key is
                // expected to start with that prefix. Example: the prefix followed by "a.ttf"
                // shows "a.ttf".
                buttonTextBindingBase.labelText.setText(str.substring(WatchFaceRenderUtils.FONT_DIRECTORY.length()));
                buttonTextBindingBase.executePendingBindings();
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from;
        switch (this.viewType) {
            case 0:
                from = LayoutInflater.from(viewGroup.getContext());
                CardActionBindingBase cardActionBindingBase = (CardActionBindingBase) androidx.databinding.ViewDataBinding.inflateInternal(from, 2131558770, viewGroup, false, null);
                // The row takes the fragment's view lifecycle as its owner, so LiveData in the
                // binding stops updating when the fragment's view is destroyed.
                cardActionBindingBase.setLifecycleOwner(((MainFragmentSetting) this.fragment.get()).getViewLifecycleOwner());
                MaterialCardView materialCardView = cardActionBindingBase.card;
                materialCardView.setCardBackgroundColor(ContextCompat.getColorStateList(viewGroup.getContext(), 2131101851));
                com.bumptech.glide.LPt1.l(viewGroup.getContext(), materialCardView);
                // The binding is assigned to the holder right after construction; onBindViewHolder
                // reads it from there.
                BindingViewHolder bindingViewHolder = new BindingViewHolder(cardActionBindingBase.mRoot);
                bindingViewHolder.binding = cardActionBindingBase;
                return bindingViewHolder;
            case 1:
                from = LayoutInflater.from(viewGroup.getContext());
                WatchFaceDetailBindingBase watchFaceItemBinding = (WatchFaceDetailBindingBase) androidx.databinding.ViewDataBinding.inflateInternal(from, 2131558796, viewGroup, false, null);
                watchFaceItemBinding.setLifecycleOwner(((WatchFaceEditResourceFragment) this.fragment.get()).getViewLifecycleOwner());
                // The holder keeps this adapter, which bindWatchFace uses to reach the fragment.
                return new ResourceImageViewHolder(this, watchFaceItemBinding);
            default:
                from = LayoutInflater.from(viewGroup.getContext());
                ButtonTextBindingBase buttonTextBindingBase = (ButtonTextBindingBase) androidx.databinding.ViewDataBinding.inflateInternal(from, 2131558797, viewGroup, false, null);
                buttonTextBindingBase.setLifecycleOwner(((WatchFaceEditResourceFragment) this.fragment.get()).getViewLifecycleOwner());
                return new WatchFaceFontHolder(this, buttonTextBindingBase);
        }
    }

    /** The row's item, for the row holders (ListAdapter keeps getItem protected). */
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }
}
