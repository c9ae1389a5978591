/*
 * Shows a paged grid of watch-face entries and opens a details card for a tapped face. When the
 * details close, the grid comes back. A face downloaded for the card can be uploaded to the band,
 * with the progress reported back through the UploadProgressListener callbacks. On start, a
 * firmware read is requested from MiBandIntentService, and FirmwareResultReceiver stores the
 * version and queues the index download through the shared Volley queue. The adapter's
 * selectedHolder and selectedItem are the selection shared by the open path in
 * ItemViewHolder.onClick and the close path in endTransition. The upload task, receiver and queue
 * are released across onStopL, onDestroyL and onDestroy.
 */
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
import unnamed.ColorPreferences;
import unnamed.FavoriteCheckListener;
import unnamed.UploadDoneRunnable;
import unnamed.UploadProgressListener;
import androidx.lifecycle.ViewModelProvider;

import alerts.FirmwareUploader;
import androidx.core.content.ContextCompat;
import alerts.TransferKind;
import alerts.UploadTask;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.transition.TransitionManager;
import app.binding.CheckableCardBinding2;
import app.stats.LiveDataObserver;
import app.weather.WeatherLoader;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.transition.MaterialContainerTransform;

public final class WatchFaceFragment extends WatchFaceTransitionHolder implements UploadProgressListener {

    /**
     * The running upload task, or null when there is none. stop is called on it with true on the
     * teardown paths, the result path and applyWatchFace, and with false only in onStopL.
     */
    public UploadTask watchFaceHelper;
    /**
     * Volley queue created lazily by refreshIndex and downloadWatchFace and shared by both; its
     * requests carry string tags so onDestroy can cancel them by group before stopping it.
     */
    public RequestQueue downloadQueue;

    /**
     * Casts the parent without a check, so this fragment must be hosted inside a
     * WatchFaceMainFragment; any other parent throws ClassCastException here.
     */
    public final WatchFaceMainFragment getMainFragment() {
        return (WatchFaceMainFragment) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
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
        // The view model is keyed to the parent fragment, so it outlives this fragment's view and
        // is the same instance the parent and its other children get.
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceViewModel2.class);
        binding = ViewDataBinding.inflateInternal(inflater, R.layout.fragment_watch_face, container, false, null);
        // The binding observes LiveData only while the view lifecycle is active, so updates stop
        // when the view is torn down even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setState(ServiceLocator.getDeviceStateCache().getDevice());
        binding.swipeRefresh.setColorSchemeColors(com.bumptech.glide.LPt1.private_(getContext()));
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(ColorPreferences.getBackgroundColor(getContext(), getPreferences()));
        binding.swipeRefresh.setOnRefreshListener(new TaskDispatcher(this, 0));
        // A back press while the upload card is shown is routed to the play button's click handler
        // instead of leaving the screen; otherwise it navigates up. Registering with the view
        // lifecycle owner removes the callback together with the view, so a recreated view does
        // not stack a second one.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.uploadCard.getVisibility() == View.VISIBLE) {
                    binding.playButton.performClick();
                } else {
                    androidx.navigation.Navigation.findNavController(getView()).navigateUp();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        return binding.mRoot;
    }

    /**
     * Layout flags read by the hosting screen: this screen keeps a floating action button and its
     * own toolbar, and shows no search view or bottom navigation.
     */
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

    /**
     * Tears down view-bound state. It clears the selection and the adapter's weak fragment
     * reference so rows no longer reach this fragment, hides the close button and tells the main
     * fragment the details are closed, then drops the binding. The receiver and upload-task steps
     * repeat those in onStopL and onDestroy; because each nulls its field, later repeats do
     * nothing.
     */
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

    /**
     * Fragment-level teardown. Besides releasing the receiver and the upload task, it cancels all
     * three request tags and stops the queue, so no Volley response is delivered after the
     * fragment is gone; super runs last.
     */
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
            downloadQueue.cancelAll("DOWNLOAD_INDEX");
            downloadQueue.cancelAll("DOWNLOAD_WATCH_FACE");
            downloadQueue.cancelAll("DOWNLOAD_WATCH_FACE_BIN");
            downloadQueue.stop();
            downloadQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        String layoutValue = getPreferences().getString("pref_watch_face_layout", "COLUMNS_2");
        MenuItem chartLayout = menu.findItem(R.id.action_chart_layout);
        switch (layoutValue) {
            case "COLUMNS_2":
                chartLayout.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.ic_action_chart_layout_2_columns));
                chartLayout.setTitle(getString(R.string.action_chart_layout_2_columns));
                break;
            case "COLUMNS_3":
                chartLayout.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.ic_action_chart_layout_3_columns));
                chartLayout.setTitle(getString(R.string.action_chart_layout_3_columns));
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each control gets the shared listener class with this fragment and a distinct kind
        // number selecting its action; favorite toggles go through FavoriteCheckListener.
        binding.playButton.setOnClickListener(new WatchFaceButtonClickListener(this, 1));
        binding.closeButton.setOnClickListener(new WatchFaceButtonClickListener(this, 3));
        binding.detailsPanel.setOnClickListener(new WatchFaceButtonClickListener(this, 2));
        binding.favoriteCheck.setOnCheckedChangeListener(new FavoriteCheckListener(this));
        binding.applyButton.setOnClickListener(new WatchFaceButtonClickListener(this, 4));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 20 off-screen rows bound, so scrolling back does not rebind them and reload
        // their previews.
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setHasFixedSize(false);
        setupList();
    }

    /**
     * Builds the grid with the main fragment's span count, attaches a fresh adapter and connects
     * it to the view model's paged list for the current view lifecycle.
     */
    public void setupList() {
        int spanCount = getMainFragment().getSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // advertisement rows span the whole width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with spanCount 3 an advertisement row takes all 3 cells while each
                // face takes 1.
                return adapter.getItemViewType(position) == WatchFaceAdapter.VIEW_TYPE_ADVERTISEMENT ? spanCount : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new WatchFaceAdapter(this);
        // The RecyclerView restores its scroll position only once the adapter has items, so a
        // saved position is not lost against an empty first page.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);

        // Removes observers held by the current view lifecycle, so calling setupList again does
        // not register a second observer of the paged list.
        if (viewModel.pagedList != null && viewModel.pagedList.hasObservers()) {
            viewModel.pagedList.removeObservers(getViewLifecycleOwner());
        }
        viewModel.pagedList.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 16));
    }

    /**
     * Asks the view model to refresh only when a firmware version has been stored; a missing or
     * empty value leaves the list as it is.
     */
    public void checkFirmware() {
        String firmwareVersion = getPreferences().getString("pref_firmware", null);
        if (!(firmwareVersion == null || firmwareVersion.isEmpty())) {
            viewModel.refresh();
        }
    }

    /**
     * Registers the firmware receiver once per start; as not exported, it takes only this app's
     * broadcasts. With no upload card on screen, it checks the stored firmware and asks
     * MiBandIntentService to read it again, and the result broadcast reaches
     * FirmwareResultReceiver. Otherwise, when the list container is visible, it creates and starts
     * a new watch-face UploadTask.
     */
    @Override
    public void onStartL() {
        super.onStartL();
        if (firmwareReceiver == null) {
            firmwareReceiver = new FirmwareResultReceiver(this);
            ContextCompat.registerReceiver(getContext(), firmwareReceiver, new IntentFilter("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        if (binding.uploadCard.getVisibility() != View.VISIBLE) {
            checkFirmware();
            MiBandIntentService.readFirmware(getContext());
        } else if (binding.listContainer.getVisibility() == View.VISIBLE) {
            watchFaceHelper = new UploadTask(this, TransferKind.WATCH_FACE, null);
            UploadTask.start(this, TransferKind.WATCH_FACE);
        }
    }

    /**
     * Mirrors onStartL: the receiver is unregistered so no broadcast reaches a stopped fragment,
     * and the upload task is stopped with false before being dropped.
     */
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

    /**
     * Either way the upload task is stopped and then the play button's click handler runs. On
     * failure with the upload card still showing, a long Snackbar first offers a shortcut to the
     * watch-face settings dialog.
     */
    @Override
    public void onUploadResult(boolean success) {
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
                if (binding.uploadCard.getVisibility() == View.VISIBLE) {
                    Snackbar.make(getView(), R.string.watch_face_upload_speed_hint, Snackbar.LENGTH_LONG)
                            .setAction(R.string.message_open_settings,
                                    androidx.navigation.Navigation.createNavigateOnClickListener(
                                            R.id.navigation_dialog_watch_face_setting))
                            .show();
                }
                binding.playButton.callOnClick();
            }
        }
    }

    /**
     * Only the non-animated case is handled: with a binding and the list container visible, the
     * details close without animation. An animated clear does nothing here.
     */
    @Override
    public void onSelectionCleared(boolean animate) {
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
     * Closes the details card and shows the selected tile again, optionally morphing the card back
     * into the tile image.
     */
    public final void endTransition(boolean animation) {
        if (watchFaceHelper != null) {
            watchFaceHelper.dismiss(getContext());
        }
        if (binding != null) {
            binding.closeButton.setVisibility(View.INVISIBLE);
            getMainFragment().onDetailsClosed();
        }
        // The view swap runs only while the view exists and a tile is selected. Without a selected
        // holder, only the close button, the main-fragment notice and the selection reset apply.
        if (getView() != null && adapter.selectedHolder != null) {
            AppCompatImageView endImageView = adapter.selectedHolder.binding.image;

            binding.detailsPanel.setVisibility(View.VISIBLE);
            binding.listContainer.setVisibility(View.INVISIBLE);

            // The transform runs only when asked for and while the holder is still bound; position
            // -1 means it has none. A failure is logged, and the views still switch without
            // animation.
            if (animation && adapter.selectedHolder.getBindingAdapterPosition() > -1) {
                try {
                    MaterialContainerTransform builder = new MaterialContainerTransform();
                    builder.setStartView(binding.uploadCard);
                    builder.setEndView(endImageView);
                    builder.addTarget(endImageView);
                    builder.setTransitionDirection(MaterialContainerTransform.TRANSITION_DIRECTION_AUTO);
                    builder.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
                    builder.setInterpolator(new FastOutSlowInInterpolator());
                    builder.setDrawingViewId(R.id.watch_face_root);

                    // beginDelayedTransition has to come before the visibility changes below,
                    // since it records the scene and animates the changes made after it.
                    TransitionManager.beginDelayedTransition(binding.sceneRoot, builder);
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceFragment.endTransition() ", e);
                }
            }
            binding.uploadCard.setVisibility(View.INVISIBLE);

            adapter.selectedHolder.itemView.setVisibility(View.VISIBLE);
        }

        // The selection is cleared in every case, so the next tap starts fresh.
        adapter.selectedHolder = null;
        adapter.selectedItem = null;
    }

    /**
     * Here bytes is the running total, not a step: incrementing by its difference from the current
     * progress sets the bar to bytes. The percent is 100 * progress / max, truncated, with max set
     * to the face size in applyWatchFace. For example, 1536 of 2048 bytes gives 75, and 2047 of
     * 2048 gives 99 until the last byte.
     */
    @Override
    public void incrementUploadProgress(int bytes) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.incrementProgressBy(bytes - binding.progressBar.getProgress());
            Editable text = binding.progressText.getEditableText();
            text.replace(0, text.length(), getString(R.string.watch_face_upload_progress,
                    (int) (100d * binding.progressBar.getProgress() / binding.progressBar.getMax())));
        }
    }

    /**
     * Same percentage text as incrementUploadProgress, but the bar is set directly to bytes.
     */
    @Override
    public void setUploadProgress(int bytes) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.setProgress(bytes);
            Editable text = binding.progressText.getEditableText();
            text.replace(0, text.length(), getString(R.string.watch_face_upload_progress,
                    (int) (100d * binding.progressBar.getProgress() / binding.progressBar.getMax())));
        }
    }

    /**
     * The bar is hidden now and the final step is posted to the view's message queue, so
     * UploadDoneRunnable runs on the UI thread after this callback returns. Nothing happens once
     * the binding is gone.
     */
    @Override
    public void onUploadDone(final int stringId) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.setVisibility(View.INVISIBLE);
            getView().post(new UploadDoneRunnable(WatchFaceFragment.this, stringId));
        }
    }

    /** The face the open card has downloaded (MainCardFilter kind 3), which the upload button sends. */
    public final androidx.lifecycle.MutableLiveData<byte[]> downloaded = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Returns the same LiveData as the downloaded field; opening a card resets it to null.
     */
    public androidx.lifecycle.MutableLiveData<byte[]> getConfig() {
        return downloaded;
    }

    /** The card's close button (WatchFaceButtonClickListener kind 1). */
    public void closeDetails(boolean animation) {
        endTransition(animation);
    }

    /**
     * The card's upload button (WatchFaceButtonClickListener's last kind): the downloaded face is written to a file
     * and sent to the band (alerts.UploadTask, FirmwareUploader); the progress row shows the step and the bytes sent.
     * Guessed from the listener and the upload callbacks above.
     */
    public void applyWatchFace(int stringId, Object data) {
        // Calls without a binding, or with data that is not a byte array, are ignored.
        if (binding == null || !(data instanceof byte[])) {
            return;
        }
        byte[] bytes = (byte[]) data;
        // A previous upload is stopped first, so only one upload task is kept at a time.
        if (watchFaceHelper != null) {
            watchFaceHelper.stop(this, true);
            watchFaceHelper = null;
        }
        binding.actionLayout.setVisibility(View.INVISIBLE);
        binding.statusIcon.setImageResource(R.drawable.ic_twotone_file_upload_24);
        binding.statusText.setText(stringId);
        binding.progressText.setText("");
        binding.progressIndicator.setVisibility(View.INVISIBLE);
        binding.progressIndicator.setIndeterminate(false);
        // The face's byte length becomes the bar's maximum, the scale against which
        // incrementUploadProgress and setUploadProgress compute percentages.
        binding.progressBar.setMax(bytes.length);
        binding.progressBar.setProgress(0);
        binding.progressIndicator.show();
        binding.progressLayout.setVisibility(View.VISIBLE);
        // The face bytes are written to a temporary file, and the new UploadTask is given that
        // file.
        watchFaceHelper = new UploadTask(this, TransferKind.WATCH_FACE, FirmwareUploader.writeTempFile(getContext(), bytes));
    }

    /**
     * Paged adapter of face entries held as JSONObject. It keeps the tapped holder and entry as
     * the selection used by the fragment's open and close paths. It reaches the fragment only
     * through a weak reference, which onDestroyL clears.
     */
    public static class WatchFaceAdapter extends PagingDataAdapter<JSONObject, RecyclerView.ViewHolder> {

        static final int VIEW_TYPE_DEFAULT = 0;
        /**
         * A fixed negative type id for advertisement rows, kept apart from the 0 used for faces.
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
            // An entry is an advertisement row when its "ad" value is true; entries without that
            // key are faces.
            JSONObject item = getItem(position);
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
                // Advertisement rows get an empty container here; its content is filled later
                // through AdBindRunnable in onBindViewHolder.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_native_container, parent, false);
                view.setVisibility(View.VISIBLE);
                return new AdViewHolder(view);
            } else {
                final CheckableCardBinding2 binding = ViewDataBinding.inflateInternal(LayoutInflater.from(parent.getContext()), R.layout.row_watch_face, parent, false, null);
                // Rows share the fragment's view lifecycle, so their bindings stop together with
                // the fragment's view.
                binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
                return new ItemViewHolder(binding);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == VIEW_TYPE_ADVERTISEMENT) {
                AdViewHolder vh = (AdViewHolder) holder;
                // Ad binding is posted to the container, so it runs on a later UI-thread pass
                // rather than inside onBindViewHolder.
                vh.adContainer.post(new AdBindRunnable(this, vh));
            } else {
                ItemViewHolder vh = (ItemViewHolder) holder;
                JSONObject item = getItem(position);
                vh.bind(item);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public CheckableCardBinding2 binding;

            public ItemViewHolder(final CheckableCardBinding2 binding) {
                super(binding.mRoot);
                this.binding = binding;

                // Only the image takes taps, and onClick still checks the clicked view's id.
                binding.image.setOnClickListener(this);
            }

            /**
             * Loads the preview from "preview" behind a spinner placeholder, then sets the
             * favorite box and the author label. A missing "preview" throws JSONException, which
             * is logged with the entry and leaves the rest of the row unset. Pending bindings are
             * executed in every case, so the row is drawn up to date at once.
             */
            void bind(JSONObject item) {
                try {
                    CircularProgressDrawable spinnerDrawable = new CircularProgressDrawable(fragmentRef.get().getContext());
                    spinnerDrawable.setStrokeWidth(0);
                    int[] colors = {com.bumptech.glide.LPt1.private_(fragmentRef.get().getContext())};
                    spinnerDrawable.setColorSchemeColors(colors);
                    spinnerDrawable.invalidateSelf();
                    // The spinner stays the image's drawable until Glide replaces it, and onClick
                    // relies on that to ignore taps on previews still loading.
                    spinnerDrawable.start();

                    String previewUrl = item.getString("preview");

                    Glide.with(fragmentRef.get())
                            .load(previewUrl)
                            .placeholder(spinnerDrawable)
                            .listener(new PreviewLoadListener(
                                    this, previewUrl))
                            .into(binding.image);

                    // When no favorites set is stored, the checkbox is left as it was; an entry
                    // without an "id" is shown unchecked.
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
                    // optString gives an empty string for a missing author, which hides the label,
                    // as does the value "UTE".
                    if (author == null || author.isEmpty() || author.equals("UTE")) {
                        binding.authorText.setVisibility(View.GONE);
                    } else {
                        binding.authorText.setText(author);
                        binding.authorText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("ItemViewHolder.bind()" + item, e);
                }
                binding.executePendingBindings();
            }

            /**
             * Opens the details card for the tapped face. It records the selection, resets the
             * download state, copies the tile's preview into the card and morphs the tile into the
             * upload card.
             */
            @Override
            public void onClick(final View view) {
                if (view.getId() == R.id.mIcon) {
                    // A tap counts only while the holder is bound and the preview has finished
                    // loading, meaning the drawable is no longer the spinner.
                    if (getBindingAdapterPosition() > -1 && !(binding.image.getDrawable() instanceof CircularProgressDrawable)) {
                        selectedHolder = ItemViewHolder.this;
                        selectedItem = getItem(getBindingAdapterPosition());
                        WatchFaceFragment fragment = fragmentRef.get();
                        // The selection is recorded before this check, so a tap while the fragment
                        // has no view leaves it set without opening the card.
                        if (fragment.getView() == null || fragment.adapter.selectedHolder == null) {
                            return;
                        }
                        // The card starts on the entry's download: nothing downloaded yet, no upload button.
                        fragment.viewModel.firmwareInfo = selectedItem;
                        fragment.getConfig().setValue(null);
                        fragment.binding.applyButton.setVisibility(View.INVISIBLE);
                        fragment.binding.sizeText.setText("");
                        if (fragment.binding != null) {
                            fragment.binding.closeButton.setVisibility(View.VISIBLE);
                            fragment.getMainFragment().onDetailsOpened();
                        }

                        AppCompatImageView imageView = fragment.adapter.selectedHolder.binding.image;

                        // The tile's loaded preview is reused for the card, so it is not loaded a
                        // second time.
                        fragment.binding.previewImage.setImageDrawable(imageView.getDrawable().mutate());
                        fragment.binding.detailsPanel.setVisibility(View.VISIBLE);
                        fragment.binding.listContainer.setVisibility(View.INVISIBLE);

                        // Same favorite rule as in bind, applied to the card's checkbox.
                        Set<String> watchFaceFavorites = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                        if (watchFaceFavorites != null) {
                            String id = fragment.adapter.selectedItem.optString("id", null);
                            if (id != null) {
                                fragment.binding.favoriteCheck.setChecked(watchFaceFavorites.contains(id));
                            } else {
                                fragment.binding.favoriteCheck.setChecked(false);
                            }
                        }

                        // The card is hidden before beginDelayedTransition and shown after it, so
                        // the transition sees it appear and morphs the tile image into it. The
                        // tile is then hidden so it seems to move. A failed transform is logged,
                        // and the card still appears.
                        fragment.binding.uploadCard.setVisibility(View.INVISIBLE);

                        if (fragment.adapter.selectedHolder.getBindingAdapterPosition() > -1) {
                            try {
                                MaterialContainerTransform builder = new MaterialContainerTransform();
                                builder.setStartView(imageView);
                                builder.setEndView(fragment.binding.uploadCard);
                                builder.addTarget(fragment.binding.uploadCard);
                                builder.setTransitionDirection(MaterialContainerTransform.TRANSITION_DIRECTION_AUTO);
                                builder.setDuration(fragment.getResources().getInteger(android.R.integer.config_longAnimTime));
                                builder.setInterpolator(new FastOutSlowInInterpolator());
                                builder.setDrawingViewId(R.id.watch_face_root);

                                TransitionManager.beginDelayedTransition(fragment.binding.sceneRoot, builder);
                            } catch (Exception e) {
                                ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceFragment.startTransition() ", e);
                            }
                        }
                        fragment.binding.uploadCard.setVisibility(View.VISIBLE);
                        fragment.adapter.selectedHolder.itemView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup adContainer;

            /**
             * Ad containers get the standard margin on the left, top and right, and none at the
             * bottom.
             */
            public AdViewHolder(@NonNull View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.ad_native_container);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                int margin = (int) fragmentRef.get().getResources().getDimension(R.dimen.margin);
                layoutParams.setMargins(margin, margin, margin, 0);
                adContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * An entry's identity is its "id". Contents match only when the ids match and the whole JSON
     * text is equal, so any changed field rebinds the row. An entry lacking "id" makes getString
     * throw; the error is logged and the pair counts as different.
     */
    public static class WatchFaceDiffCallback extends DiffUtil.ItemCallback {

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
                equals = oldItem.getString("id").equals(newItem.getString("id")) && oldItem.toString().equals(newItem.toString());
            } catch (JSONException e) {
                Log.e("TiBoWa", "WatchFaceFragment.areItemsTheSame() ", e);
            }
            return equals;
        }
    }

    /**
     * Receives the firmware version read by MiBandIntentService. The fragment is held weakly, so
     * the registered receiver does not keep it alive.
     */
    public static class FirmwareResultReceiver extends BroadcastReceiver {

        public final WeakReference<WatchFaceFragment> fragmentRef;

        public FirmwareResultReceiver(WatchFaceFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT")) {
                String firmware = intent.getStringExtra("hu.selronia.tibowa.extra.READ_FIRMWARE_RESULT");
                if (firmware != null && fragmentRef.get() != null) {
                    // The stored version is what checkFirmware later tests.
                    fragmentRef.get().getPreferences().edit().putString("pref_firmware", firmware).apply();
                    if (fragmentRef.get().binding != null) {
                        // A pull-to-refresh in progress passes false, which makes refreshIndex
                        // drop the cached index data and stored preferences before downloading;
                        // otherwise the cached copy may be used. After the request is started, the
                        // receiver stays registered.
                        if (fragmentRef.get().binding.swipeRefresh.isRefreshing()) {
                            refreshIndex(fragmentRef.get(), false);
                        } else {
                            refreshIndex(fragmentRef.get(), true);
                        }
                        return;
                    } else if (fragmentRef.get().binding.swipeRefresh.isRefreshing()) {
                        fragmentRef.get().binding.swipeRefresh.setRefreshing(false);
                    }
                }
                // Reached when the broadcast carried no firmware string: the receiver unregisters
                // itself, and checkFirmware decides from the version already stored.
                if (fragmentRef.get().firmwareReceiver != null) {
                    fragmentRef.get().getContext().unregisterReceiver(fragmentRef.get().firmwareReceiver);
                    fragmentRef.get().firmwareReceiver = null;
                }
                fragmentRef.get().checkFirmware();
            }
        }
    }

    /**
     * Queues the index download from the base URL, creating the shared queue on first use. The
     * result and errors go to the two listener objects built here, and the DOWNLOAD_INDEX tag lets
     * onDestroy cancel the request.
     */
    public static void refreshIndex(final WatchFaceFragment fragment, boolean refreshing) {
        if (fragment.downloadQueue == null) {
            fragment.downloadQueue = FirmwareUploader.createRequestQueue(fragment.getContext());
        }

        Request request = new WatchFaceIndexRequest(
                fragment,
                getBaseUrl() + "/watch_face/index.json",
                new WeatherLoader(fragment, refreshing, 6),
                new MainCardFilter(fragment, 0));
        request.setTag("DOWNLOAD_INDEX");
        // For a forced reload, both cached JSON entries are fully expired by invalidate's second
        // argument. The stored time, JSON and firmware-set keys are also removed, so no old copy
        // is served.
        if (!refreshing) {
            ((DiskBasedCache) fragment.downloadQueue.getCache()).invalidate(getBaseUrl() + "/watch_face/index.json", true);
            ((DiskBasedCache) fragment.downloadQueue.getCache()).invalidate(getBaseUrl() + "/watch_face/watch_face.json", true);
            fragment.getPreferences()
                    .edit()
                    .remove("pref_key_watch_face_last_time")
                    .remove("pref_key_watch_face_json")
                    .remove("pref_key_watch_face_firmware_set")
                    .apply();
        }
        fragment.downloadQueue.add(request);
    }

    /**
     * Queues a GET (Volley method 0) with no body for the face catalogue JSON. Success and error
     * both go to MainCardFilter with different kinds, and the tag lets onDestroy cancel the
     * request.
     */
    public static void downloadWatchFace(WatchFaceFragment fragment) {
        if (fragment.downloadQueue == null) {
            fragment.downloadQueue = FirmwareUploader.createRequestQueue(fragment.getContext());
        }

        Request request = new JsonObjectRequest(0,
                getBaseUrl() + "/watch_face/watch_face.json",
                null,
                new MainCardFilter(fragment, 1),
                new MainCardFilter(fragment, 2));
        request.setTag("DOWNLOAD_WATCH_FACE");
        fragment.downloadQueue.add(request);
    }
}
