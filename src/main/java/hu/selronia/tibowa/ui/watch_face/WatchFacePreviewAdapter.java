/*
 * Pages saved watch-face models into preview rows, where each item is a Map.Entry whose value is a
 * WatchFaceModel. Row creation inflates a WatchFacePreviewBinding, attaches it to the
 * WatchFaceEditNewFragment's view lifecycle, and gives it the current device as dialData. Binding
 * aligns each preview by the dial element's gravity, passes the shared dateSelection to the
 * preview widget, and submits a WatchFaceTask to the app executor to load the preview off the main
 * thread. fragmentRef must hold a WatchFaceEditNewFragment before any row is created.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.WatchFacePreviewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

import app.stats.AlarmViewHolder;
import app.options.WatchFaceRenderUtils;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElementStyle;
import alerts.AppComponent;
import core.ServiceLocator;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * WatchFacePreviewAdapter
 */
public final class WatchFacePreviewAdapter extends PagingDataAdapter {
    public WeakReference fragmentRef;
    /**
     * Shared by every row; each bind passes it to binding.preview.setModel together with the
     * model.
     */
    public com.google.android.material.datepicker.LPt1 dateSelection;

    public WatchFacePreviewAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has view type 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Heading item
        if (viewType == -9999) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(2131558436, parent, false);
            view.setVisibility(View.VISIBLE);
            AlarmViewHolder headingViewholder = new AlarmViewHolder(view);
            ViewGroup container = view.findViewById(R.id.container);
            headingViewholder.container = container;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // getDimension gives pixels as a float, which the cast truncates before it is used for
            // the left, top and right margins.
            int margin = (int) ((WatchFaceEditNewFragment) this.fragmentRef.get()).getResources().getDimension(2131165804);
            layoutParams.setMargins(margin, margin, margin, 0);
            container.setLayoutParams(layoutParams);
            return headingViewholder;
        }

        // Create a new view.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final WatchFacePreviewBinding binding = (WatchFacePreviewBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558795, parent, false, null);
        binding.setLifecycleOwner(((WatchFaceEditNewFragment) fragmentRef.get()).getViewLifecycleOwner());
        // Setting dialData directly does not mark the binding dirty, so the dirty bit, property
        // notification and rebind request after it are done by hand.
        binding.dialData = ServiceLocator.getDeviceStateCache().getDevice();
        synchronized (binding) {
            // Holding the binding's lock keeps this update of dirtyFlags atomic with any other
            // code that synchronizes on the binding.
            binding.dirtyFlags |= 2L;
        }
        binding.notifyPropertyChanged(28);
        binding.requestRebind();
        // The holder keeps this adapter, which is how onBindViewHolder reaches dateSelection.
        return new WatchFaceEditPreviewViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        final WatchFaceEditPreviewViewHolder viewHolder2 = (WatchFaceEditPreviewViewHolder) viewHolder;
        // PagingDataAdapter returns null for placeholder items; then only the pending bindings are
        // executed.
        final Map.Entry item = (Map.Entry) getItem(position);
        final WatchFacePreviewBinding binding = viewHolder2.binding;
        if (null != item) {
            // A model without an element map is skipped, which leaves the preview widget
            // unchanged.
            if (null != item.getValue() && ((WatchFaceModel) item.getValue()).getElements() != null) {

                // Get element style for the dial element type
                final WatchFaceElementStyle dialElementStyle = (WatchFaceElementStyle) ((WatchFaceModel) item.getValue()).getElements().get(ElementType.dial);

                // Get alignment
                final int gravity = WatchFaceRenderUtils.getGravity(binding.dialData, dialElementStyle);

                // Set preview widget
                binding.preview.setModel((WatchFaceModel) item.getValue(), viewHolder2.adapter.dateSelection, gravity);

                // Load the preview in the background
                ((AppComponent) ServiceLocator.getAppComponent()).getExecutor().submit(new WatchFaceTask(4, viewHolder2, item));
            }
        }

        // Execute pending bindings
        binding.executePendingBindings();
    }
}
