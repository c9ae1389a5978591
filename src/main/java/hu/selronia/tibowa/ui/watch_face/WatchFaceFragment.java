package hu.selronia.tibowa.ui.watch_face;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdBindRunnable;
import unnamed.AppContext;
import unnamed.BackPressedCallback;
import unnamed.CloseClickListener;
import unnamed.ColorPreferences;
import unnamed.DetailsClickListener;
import unnamed.DiskResponseCache;
import unnamed.DownloadQueue;
import unnamed.DownloadQueueFactory;
import unnamed.DrawableLoader;
import unnamed.FavoriteCheckListener;
import unnamed.FirmwareTarget;
import unnamed.FragmentWatchFaceBinding;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.ImageRequestManager;
import unnamed.IndexErrorListener;
import unnamed.IndexRequest;
import unnamed.IndexResponseListener;
import unnamed.ItemsObserver;
import unnamed.JsonFetchRequest;
import unnamed.ListDiffer;
import unnamed.LoadPageCallable;
import unnamed.NetworkRequest;
import unnamed.Page;
import unnamed.PageDataSource;
import unnamed.PageSource;
import unnamed.PagedAdapter;
import unnamed.PlayClickListener;
import unnamed.RefreshListener;
import unnamed.RowItemAnimator;
import unnamed.RowWatchFaceBinding;
import unnamed.SmoothInterpolator;
import unnamed.SpinnerDrawable;
import unnamed.ThemeColors;
import unnamed.TransitionBuilder;
import unnamed.TransitionHelper;
import unnamed.UploadDoneRunnable;
import unnamed.UploadProgressListener;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WatchFaceErrorListener;
import unnamed.WatchFaceHelper;
import unnamed.WatchFaceResponseListener;
import unnamed.WatchFaceViewModel;

public final class WatchFaceFragment extends BaseFragmentAbstract implements UploadProgressListener {

    public WatchFaceHelper watchFaceHelper;
    public DownloadQueue downloadQueue;
    public WatchFaceViewModel viewModel;
    public FirmwareResultReceiver firmwareReceiver;
    public WatchFaceAdapter adapter;
    public FragmentWatchFaceBinding binding;

    public final WatchFaceMainFragment getMainFragment() {
        return (WatchFaceMainFragment) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_bar_watch_face, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to the parent fragment, so its paged list outlives this
        // fragment's view.
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceViewModel.class);
        binding = ViewDataBinding.inflateInternal(inflater, R.layout.fragment_watch_face, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setConfig(AppContext.instance.component.services.config);
        binding.swipeRefresh.setColorSchemeColors(ThemeColors.getAccentColor(getContext()));
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(ColorPreferences.getBackgroundColor(getContext(), getPreferences()));
        binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        BackPressedCallback callback = new BackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While the details card is open, back acts like the play button instead of
                // leaving the screen. Otherwise it navigates up.
                if (binding.uploadCard.getVisibility() == View.VISIBLE) {
                    binding.playButton.performClick();
                } else {
                    androidx.navigation.Navigation.findNavController(getView()).navigateUp();
                }
            }
        };
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        return binding.mRoot;
    }

    @Override
    public boolean hasFloatingActionButton() {
        return true;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return true;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        if (firmwareReceiver != null) {
            getContext().unregisterReceiver(firmwareReceiver);
            firmwareReceiver = null;
        }
        if (watchFaceHelper != null) {
            watchFaceHelper.stop(this, true);
            watchFaceHelper = null;
        }
        if (adapter != null) {
            adapter.selectedHolder = null;
            adapter.selectedItem = null;
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter = null;
        }
        binding.swipeRefresh.setOnRefreshListener(null);
        if (binding != null) {
            binding.closeButton.setVisibility(View.INVISIBLE);
            getMainFragment().onDetailsClosed();
        }
        binding = null;
    }

    @Override
    public void onDestroy() {
        if (firmwareReceiver != null) {
            getContext().unregisterReceiver(firmwareReceiver);
            firmwareReceiver = null;
        }
        if (watchFaceHelper != null) {
            watchFaceHelper.stop(this, true);
            watchFaceHelper = null;
        }
        if (downloadQueue != null) {
            // Pending requests are cancelled by the tags set in refreshIndex and
            // downloadWatchFace, plus the watch face binary download tag.
            downloadQueue.cancel("DOWNLOAD_INDEX");
            downloadQueue.cancel("DOWNLOAD_WATCH_FACE");
            downloadQueue.cancel("DOWNLOAD_WATCH_FACE_BIN");
            downloadQueue.stop();
            downloadQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // "COLUMNS_2" is the default. Any other stored value leaves the menu icon and title
        // unchanged.
        String layoutValue = getPreferences().getString("pref_watch_face_layout", "COLUMNS_2");
        MenuItem chartLayout = menu.findItem(R.id.action_chart_layout);
        switch (layoutValue) {
            case "COLUMNS_2":
                chartLayout.setIcon(DrawableLoader.getDrawable(getContext(), R.drawable.ic_action_chart_layout_2_columns));
                chartLayout.setTitle(getString(R.string.action_chart_layout_2_columns));
                break;
            case "COLUMNS_3":
                chartLayout.setIcon(DrawableLoader.getDrawable(getContext(), R.drawable.ic_action_chart_layout_3_columns));
                chartLayout.setTitle(getString(R.string.action_chart_layout_3_columns));
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.playButton.setOnClickListener(new PlayClickListener(this));
        binding.closeButton.setOnClickListener(new CloseClickListener(this));
        binding.detailsPanel.setOnClickListener(new DetailsClickListener(this));
        binding.favoriteCheck.setOnCheckedChangeListener(new FavoriteCheckListener(this));
        binding.recyclerView.setItemAnimator(new RowItemAnimator());
        // Rows are kept bound for up to 20 off-screen positions, so preview images are not
        // reloaded on short scrolls.
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setHasFixedSize(false);
        setupList();
    }

    public void setupList() {
        int spanCount = getMainFragment().getSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // advertisement rows span the whole width
        layoutManager.mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Advertisement rows take every span so they fill a full row. Watch face rows take
                // one span each.
                return adapter.getItemViewType(position) == WatchFaceAdapter.VIEW_TYPE_ADVERTISEMENT ? spanCount : 1;
            }
        };
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new WatchFaceAdapter(this);
        // Scroll position is only restored once the adapter holds items. The paged list arrives
        // asynchronously, so restoring against an empty adapter would lose the position.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);

        // Observers tied to the view lifecycle owner are removed first, so calling setupList again
        // does not leave two ItemsObserver instances delivering the same pages.
        if (viewModel.pagedList != null && viewModel.pagedList.hasObservers()) {
            viewModel.pagedList.removeObservers(getViewLifecycleOwner());
        }
        viewModel.pagedList.observe(getViewLifecycleOwner(), new ItemsObserver(this));
    }

    public void checkFirmware() {
        String firmwareVersion = getPreferences().getString("pref_firmware", null);
        // The list is refreshed only after a non-empty firmware version has been stored. Null or
        // empty means it has not been read yet.
        if (!(firmwareVersion == null || firmwareVersion.isEmpty())) {
            viewModel.refresh();
        }
    }

    @Override
    public void onStartL() {
        super.onStartL();
        // The receiver is registered at most once per start. It is unregistered in onStopL,
        // onDestroyL, onDestroy, or after its first result.
        if (firmwareReceiver == null) {
            firmwareReceiver = new FirmwareResultReceiver(this);
            getContext().registerReceiver(firmwareReceiver, new IntentFilter("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT"));
        }
        // When no details card is open, a firmware read is requested. Its answer arrives through
        // FirmwareResultReceiver.
        if (binding.uploadCard.getVisibility() != View.VISIBLE) {
            checkFirmware();
            MiBandIntentService.startReadFirmware(getContext());
        } else if (binding.listContainer.getVisibility() == View.VISIBLE) {
            watchFaceHelper = new WatchFaceHelper(this, FirmwareTarget.WATCH_FACE, null);
            WatchFaceHelper.start(this, FirmwareTarget.WATCH_FACE);
        }
    }

    @Override
    public void onStopL() {
        super.onStopL();
        if (firmwareReceiver != null) {
            getContext().unregisterReceiver(firmwareReceiver);
            firmwareReceiver = null;
        }
        if (watchFaceHelper != null) {
            watchFaceHelper.stop(this, false);
            watchFaceHelper = null;
        }
    }

    @Override
    public void onUploadResult(boolean success) {
        // The helper is stopped before the UI reacts, so no further progress callbacks reach a
        // closed card.
        if (watchFaceHelper != null) {
            watchFaceHelper.stop(WatchFaceFragment.this, true);
            watchFaceHelper = null;
        }
        if (success) {
            if (binding != null && binding.playButton != null) {
                binding.playButton.callOnClick();
            }
        } else {
            if (binding != null && binding.detailsPanel != null) {
                // The settings hint is only offered while the upload card is still visible.
                if (binding.uploadCard.getVisibility() == View.VISIBLE) {
                    Snackbar.make(getView(), R.string.watch_face_upload_speed_hint, Snackbar.LENGTH_LONG)
                            .setAction(R.string.message_open_settings,
                                    new androidx.navigation.ActionOnlyNavDirections(
                                            R.id.navigation_dialog_watch_face_setting))
                            .show();
                }
                binding.playButton.callOnClick();
            }
        }
    }

    @Override
    public void onSelectionCleared(boolean animate) {
        // Only a non-animated clear closes the details here, and only while the list is showing.
        if (!animate) {
            if (binding == null) {
                return;
            }
            if (binding.listContainer.getVisibility() != View.VISIBLE) {
                return;
            }
            endTransition(false);
        }
    }

    /**
     * Reverses the opening transition: from the upload card back to the selected row image. The
     * selection is cleared at the end in every case.
     */
    public final void endTransition(boolean animation) {
        if (watchFaceHelper != null) {
            watchFaceHelper.dismiss(getContext());
        }
        if (binding != null) {
            binding.closeButton.setVisibility(View.INVISIBLE);
            getMainFragment().onDetailsClosed();
        }
        if (getView() != null && adapter.selectedHolder != null) {
            AppCompatImageView endImageView = adapter.selectedHolder.binding.image;

            binding.detailsPanel.setVisibility(View.VISIBLE);
            binding.listContainer.setVisibility(View.INVISIBLE);

            // An unbound holder (position -1) has no place in the list to animate back to, so the
            // panels are switched without animation.
            if (animation && adapter.selectedHolder.getBindingAdapterPosition() > -1) {
                try {
                    TransitionBuilder builder = new TransitionBuilder();
                    builder.startView = binding.uploadCard;
                    builder.endView = endImageView;
                    builder.targets.add(endImageView);
                    builder.mode = 0;
                    builder.duration = getResources().getInteger(android.R.integer.config_longAnimTime);
                    builder.interpolator = new SmoothInterpolator();
                    builder.rootId = R.id.watch_face_root;

                    TransitionHelper.apply(binding.sceneRoot, builder);
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceFragment.endTransition() ", e);
                }
            }
            // The card is hidden after the transition is applied, so the change is captured by it.
            binding.uploadCard.setVisibility(View.INVISIBLE);

            adapter.selectedHolder.itemView.setVisibility(View.VISIBLE);
        }

        adapter.selectedHolder = null;
        adapter.selectedItem = null;
    }

    @Override
    public void incrementUploadProgress(int bytes) {
        if (binding != null && binding.progressBar != null) {
            // Progress is effectively set to the absolute value `bytes`. Only the difference from
            // the current progress is added: at 300 with `bytes` 500 the bar grows by 200 and ends
            // at 500.
            binding.progressBar.incrementProgressBy(bytes - binding.progressBar.getProgress());
            Editable text = binding.progressText.getEditableText();
            // The percentage is computed in double before the cast, so small fractions are not
            // lost to integer division. For example, 500 of max 2000 gives 25, and 1 of 3 gives
            // 33.
            text.replace(0, text.length(), getString(R.string.watch_face_upload_progress,
                    (int) (100d * binding.progressBar.getProgress() / binding.progressBar.getMax())));
        }
    }

    @Override
    public void setUploadProgress(int bytes) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.setProgress(bytes);
            Editable text = binding.progressText.getEditableText();
            // Same percentage rule as in incrementUploadProgress, but here progress is assigned
            // directly from `bytes`.
            text.replace(0, text.length(), getString(R.string.watch_face_upload_progress,
                    (int) (100d * binding.progressBar.getProgress() / binding.progressBar.getMax())));
        }
    }

    @Override
    public void onUploadDone(final int stringId) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.setVisibility(View.INVISIBLE);
            // The follow-up is posted so it runs after the progress bar hide has been applied.
            getView().post(new UploadDoneRunnable(WatchFaceFragment.this, stringId));
        }
    }

    public static class WatchFaceAdapter extends PagedAdapter<JSONObject, RecyclerView.ViewHolder> {

        static final int VIEW_TYPE_DEFAULT = 0;
        /**
         * Sentinel view type for advertisement rows. It only has to differ from VIEW_TYPE_DEFAULT.
         */
        static final int VIEW_TYPE_ADVERTISEMENT = -9999;
        public long lastClickTime;
        public ItemViewHolder selectedHolder;
        public JSONObject selectedItem;
        public WeakReference<WatchFaceFragment> fragmentRef;

        public WatchFaceAdapter(WatchFaceFragment fragment) {
            super(new WatchFaceDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public int getItemViewType(int position) {
            JSONObject item = getItem(position);
            // Items without an "ad" flag, or with it false, are treated as regular watch faces.
            if (item.optBoolean("ad")) {
                return VIEW_TYPE_ADVERTISEMENT;
            } else {
                return VIEW_TYPE_DEFAULT;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ADVERTISEMENT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_native_container, parent, false);
                view.setVisibility(View.VISIBLE);
                return new AdViewHolder(view);
            } else {
                final RowWatchFaceBinding binding = ViewDataBinding.inflateInternal(LayoutInflater.from(parent.getContext()), R.layout.row_watch_face, parent, false, null);
                // Row bindings follow the fragment's view lifecycle, not the adapter's.
                binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
                return new ItemViewHolder(binding);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == VIEW_TYPE_ADVERTISEMENT) {
                AdViewHolder vh = (AdViewHolder) holder;
                // Ad binding is posted so it runs after the container is attached and laid out.
                vh.adContainer.post(new AdBindRunnable(this, vh));
            } else {
                ItemViewHolder vh = (ItemViewHolder) holder;
                JSONObject item = getItem(position);
                vh.bind(item);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public RowWatchFaceBinding binding;

            public ItemViewHolder(final RowWatchFaceBinding binding) {
                super(binding.mRoot);
                this.binding = binding;

                binding.image.setOnClickListener(this);
            }

            void bind(JSONObject item) {
                try {
                    // A one-colour spinner in the accent colour is shown as the placeholder until
                    // the preview loads. onClick uses its presence to ignore taps.
                    SpinnerDrawable spinnerDrawable = new SpinnerDrawable(fragmentRef.get().getContext());
                    spinnerDrawable.setStrokeWidth(0);
                    int[] colors = {ThemeColors.getAccentColor(fragmentRef.get().getContext())};
                    SpinnerDrawable.Ring ring = spinnerDrawable.ring;
                    ring.colors = colors;
                    ring.setColorIndex(0);
                    spinnerDrawable.ring.setColorIndex(0);
                    spinnerDrawable.invalidateSelf();
                    spinnerDrawable.start();

                    String previewUrl = item.getString("preview");

                    ImageRequestManager requestManager = ImageLoader.with(fragmentRef.get());
                    ((ImageRequestBuilder) new ImageRequestBuilder(requestManager.imageLoader, requestManager, Drawable.class, requestManager.context)
                            .load(previewUrl)
                            .placeholder(spinnerDrawable))
                            .listener(new ImageLoadListener(
                                    this, previewUrl))
                            .into(binding.image);

                    // With no stored favorites set, the row checkbox is left untouched.
                    Set<String> watchFaceFavorites = fragmentRef.get().getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                    if (watchFaceFavorites != null) {
                        String id = item.optString("id", null);
                        if (id != null) {
                            binding.favoriteCheckBox.setChecked(watchFaceFavorites.contains(id));
                        } else {
                            binding.favoriteCheckBox.setChecked(false);
                        }
                    }
                    String author = item.optString("author");
                    // The author line is hidden when it is missing, empty, or equal to "UTE".
                    if (author == null || author.isEmpty() || author.equals("UTE")) {
                        binding.authorText.setVisibility(View.GONE);
                    } else {
                        binding.authorText.setText(author);
                        binding.authorText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("ItemViewHolder.bind()" + item, e);
                }
                // Bindings are applied immediately so the row has its final content before it is
                // measured.
                binding.executePendingBindings();
            }

            @Override
            public void onClick(final View view) {
                if (view.getId() == R.id.watch_face_row_image) {
                    // Clicks are ignored while the row is unbound (position -1), or while the
                    // spinner placeholder is still shown because the preview has not loaded.
                    if (getBindingAdapterPosition() > -1 && !(binding.image.getDrawable() instanceof SpinnerDrawable)) {
                        selectedHolder = ItemViewHolder.this;
                        selectedItem = getItem(getBindingAdapterPosition());
                        WatchFaceFragment fragment = fragmentRef.get();
                        if (fragment.getView() == null || fragment.adapter.selectedHolder == null) {
                            return;
                        }
                        if (fragment.binding != null) {
                            fragment.binding.closeButton.setVisibility(View.VISIBLE);
                            fragment.getMainFragment().onDetailsOpened();
                        }

                        AppCompatImageView imageView = fragment.adapter.selectedHolder.binding.image;

                        // The drawable is mutated so that state changes on the details preview do
                        // not leak into the drawable shared with the row image.
                        fragment.binding.previewImage.setImageDrawable(imageView.getDrawable().mutate());
                        fragment.binding.detailsPanel.setVisibility(View.VISIBLE);
                        fragment.binding.listContainer.setVisibility(View.INVISIBLE);

                        Set<String> watchFaceFavorites = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                        // When no favorites set is stored, the details checkbox keeps whatever
                        // state it had.
                        if (watchFaceFavorites != null) {
                            String id = fragment.adapter.selectedItem.optString("id", null);
                            if (id != null) {
                                fragment.binding.favoriteCheck.setChecked(watchFaceFavorites.contains(id));
                            } else {
                                fragment.binding.favoriteCheck.setChecked(false);
                            }
                        }

                        // The upload card is hidden before the transition and shown again after
                        // it, so the transition is captured from the row image into the card.
                        fragment.binding.uploadCard.setVisibility(View.INVISIBLE);

                        if (fragment.adapter.selectedHolder.getBindingAdapterPosition() > -1) {
                            try {
                                TransitionBuilder builder = new TransitionBuilder();
                                builder.startView = imageView;
                                builder.endView = fragment.binding.uploadCard;
                                builder.targets.add(fragment.binding.uploadCard);
                                builder.mode = 0;
                                builder.duration = fragment.getResources().getInteger(android.R.integer.config_longAnimTime);
                                builder.interpolator = new SmoothInterpolator();
                                builder.rootId = R.id.watch_face_root;

                                TransitionHelper.apply(fragment.binding.sceneRoot, builder);
                            } catch (Exception e) {
                                ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceFragment.startTransition() ", e);
                            }
                        }
                        fragment.binding.uploadCard.setVisibility(View.VISIBLE);
                        // The selected row is hidden while its details are open, so the image
                        // appears to have moved into the card. endTransition makes it visible
                        // again.
                        fragment.adapter.selectedHolder.itemView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup adContainer;

            public AdViewHolder(@NonNull View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.ad_native_container);

                // The ad container gets the standard margin on the left, top and right, with no
                // bottom margin.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                int margin = (int) fragmentRef.get().getResources().getDimension(R.dimen.margin);
                layoutParams.setMargins(margin, margin, margin, 0);
                adContainer.setLayoutParams(layoutParams);
            }
        }
    }

    public static class WatchFaceDiffCallback extends ListDiffer.ItemComparator {

        /**
         * Items are identified by their "id" string. A missing id counts as not the same item.
         */
        @Override
        public boolean areItemsTheSame(Object oldObj, Object newObj) {
            JSONObject oldItem = (JSONObject) oldObj;
            JSONObject newItem = (JSONObject) newObj;

            boolean equals = false;
            try {
                equals = oldItem.getString("id").equals(newItem.getString("id"));
            } catch (JSONException e) {
                Log.e("TiBoWa", "WatchFaceFragment.areItemsTheSame() ", e);
            }
            return equals;
        }

        @Override
        public boolean areContentsTheSame(Object oldObj, Object newObj) {
            JSONObject oldItem = (JSONObject) oldObj;
            JSONObject newItem = (JSONObject) newObj;

            boolean equals = false;
            try {
                equals = oldItem.getString("id").equals(newItem.getString("id"));
            } catch (JSONException e) {
                Log.e("TiBoWa", "WatchFaceFragment.areItemsTheSame() ", e);
            }
            return equals;
        }
    }

    public static class WatchFaceDataSource extends PageDataSource {

        public final WatchFaceAdapter adapter;

        public WatchFaceDataSource(WatchFaceAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object toItemKey(Page page) {
            return page.items;
        }

        @Override
        public ListenableFuture loadPage(PageSource.LoadArgs params) {
            int page = 0;

            // A null key means the first load, which starts at page 0.
            if (params.getKey() != null) {
                page = (int) params.getKey();
            }
            LoadPageCallable callable = new LoadPageCallable(this, page, params);
            Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
            // The page is loaded on the database query executor, off the main thread.
            return Futures.submit(callable, AppDatabase.instance.getQueryExecutor());
        }
    }

    public static class FirmwareResultReceiver extends BroadcastReceiver {

        public final WeakReference<WatchFaceFragment> fragmentRef;

        public FirmwareResultReceiver(WatchFaceFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the firmware result action is handled. Other broadcasts are ignored.
            if (action.equals("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT")) {
                String firmware = intent.getStringExtra("hu.selronia.tibowa.extra.READ_FIRMWARE_RESULT");
                if (firmware != null && fragmentRef.get() != null) {
                    // The firmware is stored first, so checkFirmware and later refreshes can see
                    // it.
                    fragmentRef.get().getPreferences().edit().putString("pref_firmware", firmware).apply();
                    if (fragmentRef.get().binding != null) {
                        // During a pull-to-refresh the index is fetched with its caches cleared.
                        // Otherwise cached data may be reused.
                        if (fragmentRef.get().binding.swipeRefresh.mRefreshing) {
                            refreshIndex(fragmentRef.get(), false);
                        } else {
                            refreshIndex(fragmentRef.get(), true);
                        }
                        return;
                    } else if (fragmentRef.get().binding.swipeRefresh.mRefreshing) {
                        fragmentRef.get().binding.swipeRefresh.setRefreshing(false);
                    }
                }
                if (fragmentRef.get().firmwareReceiver != null) {
                    fragmentRef.get().getContext().unregisterReceiver(fragmentRef.get().firmwareReceiver);
                    fragmentRef.get().firmwareReceiver = null;
                }
                fragmentRef.get().checkFirmware();
            }
        }
    }

    public static void refreshIndex(final WatchFaceFragment fragment, boolean refreshing) {
        // The download queue is created lazily on first use and released in onDestroy.
        if (fragment.downloadQueue == null) {
            fragment.downloadQueue = DownloadQueueFactory.create(fragment.getContext());
        }

        NetworkRequest request = new IndexRequest(
                fragment, 0,
                AppContext.instance.component.services.config.getSettings().getBaseUrl() + "/watch_face/index.json",
                null,
                new IndexResponseListener(fragment),
                new IndexErrorListener(fragment));
        request.tag = "DOWNLOAD_INDEX";
        // A forced refresh invalidates both cached JSON files and the stored watch face
        // preferences, so the next load comes from the network.
        if (!refreshing) {
            ((DiskResponseCache) fragment.downloadQueue.cache).invalidate(AppContext.instance.component.services.config.getSettings().getBaseUrl() + "/watch_face/index.json", true);
            ((DiskResponseCache) fragment.downloadQueue.cache).invalidate(AppContext.instance.component.services.config.getSettings().getBaseUrl() + "/watch_face/watch_face.json", true);
            fragment.getPreferences()
                    .edit()
                    .remove("pref_key_watch_face_last_time")
                    .remove("pref_key_watch_face_json")
                    .remove("pref_key_watch_face_firmware_set")
                    .apply();
        }
        // The request is queued under the "DOWNLOAD_INDEX" tag so onDestroy can cancel it.
        fragment.downloadQueue.add(request);
    }

    public static void downloadWatchFace(WatchFaceFragment fragment) {
        // Same lazy creation as in refreshIndex, shared by both downloads.
        if (fragment.downloadQueue == null) {
            fragment.downloadQueue = DownloadQueueFactory.create(fragment.getContext());
        }

        NetworkRequest request = new JsonFetchRequest(0,
                AppContext.instance.component.services.config.getSettings().getBaseUrl() + "/watch_face/watch_face.json",
                null,
                new WatchFaceResponseListener(fragment),
                new WatchFaceErrorListener(fragment));
        // The tag lets onDestroy cancel this download.
        request.tag = "DOWNLOAD_WATCH_FACE";
        fragment.downloadQueue.add(request);
    }
}
