/*
 * Pages watch faces into a list, where each item is a Map.Entry whose key is the face's File and
 * whose value is a FileKey. The mode chosen at construction decides how rows are built: mode 0
 * inflates a CheckableCardBinding inside a WatchFaceViewHolder, and any other mode throws when a
 * content row is created. To bind a row, it either posts a WatchFaceTask to the app handler to
 * show the stored preview, or sets a placeholder based on the connected device's dial shape; it
 * then sets the favorite check from preferences and shows the file name without its extension.
 * fragmentRef must be set before rows are created, because row creation and binding both
 * dereference it.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.appcompat.content.res.AppCompatResources;

import app.binding.CheckableCardBinding;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

import app.stats.AlarmViewHolder;
import alerts.AppComponent;
import alerts.AppConstants;
import core.ServiceLocator;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public final class WatchFaceListAdapter2 extends PagingDataAdapter {
    /**
     * Fixed for the adapter's lifetime; it picks the branch in getItemViewType, onCreateViewHolder
     * and onBindViewHolder.
     */
    public final int mode;

    /**
     * A raw WeakReference to the hosting fragment; in mode 0 it is cast to WatchFaceListFragment
     * for resources, the lifecycle owner, the context and preferences.
     */
    public WeakReference fragmentRef;

    public Map.Entry pendingEntry;

    public int lastPosition;
    public RecyclerView.ViewHolder lastHolder;

    public WatchFaceListAdapter2(androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback, int mode) {
        super(diffCallback);
        this.mode = mode;
    }

    /**
     * Both branches return 0, so every position gets the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Heading item
        if (viewType == -9999) {
            // Heading rows get the container's left, top and right margins from a dimension
            // resource, with bottom left at 0.
            final View view = LayoutInflater.from(parent.getContext()).inflate(2131558436, parent, false);
            view.setVisibility(View.VISIBLE);
            AlarmViewHolder headingViewholder = new AlarmViewHolder(view);
            ViewGroup container = view.findViewById(R.id.container);
            headingViewholder.container = container;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // getDimension returns pixels as a float, and the cast truncates it, so 15.75 becomes
            // 15.
            int margin = (int) (this.mode == 0
                    ? ((WatchFaceListFragment) this.fragmentRef.get()).getResources()
                    : ((androidx.fragment.app.Fragment) this.fragmentRef.get()).getResources()).getDimension(2131165804);
            layoutParams.setMargins(margin, margin, margin, 0);
            container.setLayoutParams(layoutParams);
            return headingViewholder;
        }

        // Content item
        switch (this.mode) {
            case 0: {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                final CheckableCardBinding binding = (CheckableCardBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558793, parent, false, null);
                // Binding to the fragment's view lifecycle makes LiveData-backed bindings stop
                // when the fragment's view is destroyed.
                binding.setLifecycleOwner(((WatchFaceListFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                // Each row holder keeps this adapter, and onBindViewHolder reads the fragment
                // reference back through holder.adapter.
                return new WatchFaceViewHolder(this, binding);
            }
        }
        // Mode 1 (the .bin page's label rows) is in WatchFaceListAdapter2.left-out.txt: that page is not in the build.
        throw new IllegalStateException("WatchFaceListAdapter2 mode " + this.mode + " is not in this build");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0: {
                final WatchFaceViewHolder holder = (WatchFaceViewHolder) viewHolder;
                // The entry's key is a File, and its value is a FileKey whose file is non-null
                // only when a stored preview exists.
                final Map.Entry entry = (Map.Entry) getItem(position);
                final WatchFaceListAdapter2 adapter = holder.adapter;
                if (entry.getValue() != null && ((FileKey) entry.getValue()).file != null) {
                    // Show the stored preview
                    ((AppComponent) ServiceLocator.getAppComponent()).handler.post(new WatchFaceTask(6, holder, entry));
                } else {
                    // Placeholder by dial shape
                    switch (ServiceLocator.getDeviceStateCache().getDevice().getShape()) {
                        // Round and square dials get a fixed placeholder drawable; other shapes
                        // except rectangle leave the image as it is.
                        case round:
                            holder.binding.previewImage.setImageResource(2131231485);
                            break;
                        case square:
                            holder.binding.previewImage.setImageResource(2131231487);
                            break;
                        case rectangle: {
                            // Only the rectangle branch checks the weak reference, because it
                            // needs a Context to load the drawable.
                            final Reference fragment = adapter.fragmentRef;
                            if (fragment != null && fragment.get() != null) {
                                final Drawable drawable = AppCompatResources.getDrawable(((WatchFaceListFragment) adapter.fragmentRef.get()).getContext(), 2131231486);
                                if (drawable instanceof GradientDrawable) {
                                    // Scale the placeholder to the dial's aspect ratio
                                    final Size size = ServiceLocator.getDeviceStateCache().getDevice().getScreenSize();
                                    // For a 320 by 360 screen, the ratio is 0.888…, so the two
                                    // size arguments are about 21.3 and 24.0 before
                                    // com.bumptech.glide.LPt1.implements_ is applied with the
                                    // fragment context.
                                    final float ratio = (float) size.getWidth() / size.getHeight();
                                    ((GradientDrawable) drawable).setSize(
                                            (int) com.bumptech.glide.LPt1.implements_(((WatchFaceListFragment) adapter.fragmentRef.get()).getContext(), ratio * 24.0F),
                                            (int) com.bumptech.glide.LPt1.implements_(((WatchFaceListFragment) adapter.fragmentRef.get()).getContext(), 24.0F));
                                }
                                // The drawable is set even when it is not a GradientDrawable; in
                                // that case it is just not resized.
                                holder.binding.previewImage.setImageDrawable(drawable);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // getStringSet returns the given null default when the preference is absent, and
                // then the check state is not set here.
                final Set<String> favorites = ((WatchFaceListFragment) adapter.fragmentRef.get()).getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                if (favorites != null) {
                    // Favorites are matched on the full file name with its extension, while the
                    // label below has the extension removed.
                    holder.binding.favoriteCheck.setChecked(favorites.contains(((File) entry.getKey()).getName()));
                }
                holder.binding.nameText.setText(AppConstants.stripExtension(((File) entry.getKey()).getName()));
                // Applies the binding changes right away, so the row shows the new values in this
                // layout pass.
                holder.binding.executePendingBindings();
                break;
            }
        }
    }
}
