/*
 * Shows the user's own watch faces in a grid, opens one into a full preview card with a
 * container-transform animation, and uploads the chosen face with progress feedback. The list
 * comes from the customFaces LiveData of a view model scoped to the parent fragment, which
 * FirmwareObserver feeds into WatchFaceAdapter. Tapping a thumbnail stores the row in
 * adapter.selectedHolder and adapter.selectedEntry and shows the preview, and endTransition later
 * reverses that and clears the selection. uploadWatchFace creates an UploadTask that reports back
 * through the UploadProgressListener methods. The lifecycle hooks detach that task and drop the
 * adapter's fragment reference so nothing outlives the view.
 */
package hu.selronia.tibowa.ui.watch_face;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.io.Files;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.BackClickListener;
import unnamed.CloseClickListener;
import unnamed.EditPanelClickListener;
import unnamed.FavoriteCheckListener;
import unnamed.FirmwareObserver;
import unnamed.HelpClickListener;
import unnamed.RefreshListener;
import unnamed.UploadClickListener;
import androidx.lifecycle.ViewModelProvider;

import alerts.AppConstants;
import alerts.AppPreferences;
import alerts.FirmwareUploader;
import alerts.TransferKind;
import alerts.UploadTask;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.transition.TransitionManager;
import app.binding.ItemCheckCardBinding;
import app.binding.RefreshListBinding;
import app.dispatch2.DeferredTask;
import com.google.android.material.transition.MaterialContainerTransform;
import unnamed.ColorPreferences;
import unnamed.UploadDoneRunnable;
import unnamed.UploadProgressListener;

public final class WatchFaceCustomFragment extends BaseFragmentAbstract implements UploadProgressListener {

    /**
     * Set in onCreateView and nulled at the end of onDestroyL, which is why the progress and
     * result callbacks check it before touching views.
     */
    public RefreshListBinding binding;
    public WatchFaceViewModel2 viewModel;
    public WatchFaceAdapter adapter;
    /**
     * At most one task is held; each path that starts or ends an upload detaches the old task and
     * nulls this field first.
     */
    public UploadTask uploadTask;

    /**
     * Capability flags read by the base fragment; of these four, only the search view is
     * requested.
     */
    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return true;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    /**
     * The parent must be a WatchFaceMainFragment, or this cast throws ClassCastException; callers
     * also read its binding and currentTime directly.
     */
    public final WatchFaceMainFragment getMainFragment() {
        return (WatchFaceMainFragment) getParentFragment();
    }

    /** The app's settings (the upload limit's last upload time, the purchase, the uploaded face's name). */
    public final AppPreferences getSettings() {
        return ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
    }

    /**
     * Puts the controls back in list mode: hides the close button, shows the parent's save button
     * and tells the parent the preview closed. Once binding is null it does nothing, so calling it
     * during teardown has no effect.
     */
    public final void resetUploadState() {
        if (binding != null) {
            binding.closeButton.setVisibility(View.INVISIBLE);
            getMainFragment().binding.saveButton.show();
            getMainFragment().onPreviewClosed();
        }
    }

    /**
     * Closes the preview. The reverse animation runs only when onBackPressed is true and the
     * selected row is still bound. The selection is cleared at the end in every case, even when
     * the view is already gone.
     */
    public final void endTransition(boolean onBackPressed) {
        if (uploadTask != null) {
            uploadTask.dismiss(getContext());
        }
        resetUploadState();
        if (getView() != null && adapter.selectedHolder != null) {
            AppCompatImageView startView = adapter.selectedHolder.binding.thumbnail;
            binding.editPanel.setVisibility(View.VISIBLE);
            binding.listContainer.setVisibility(View.INVISIBLE);
            // A recycled or removed holder reports NO_POSITION (-1); the animation is then skipped
            // and only the visibility swap below happens.
            if (onBackPressed && adapter.selectedHolder.getBindingAdapterPosition() > RecyclerView.NO_POSITION) {
                try {
                    MaterialContainerTransform params = new MaterialContainerTransform();
                    params.setStartView(binding.previewCard);
                    params.setEndView(startView);
                    params.addTarget(params.getEndView());
                    params.setStartDelay(0);
                    // Uses the platform's long animation duration, so both directions of the
                    // transform last the same time.
                    params.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
                    params.setDrawingViewId(R.id.watch_face_root);
                    TransitionManager.beginDelayedTransition(binding.transitionRoot, params);
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceCustomFragment.endTransition() ", e);
                }
            }
            // Changes made after beginDelayedTransition are what the transform animates: the card
            // hides while the thumbnail reappears.
            binding.previewCard.setVisibility(View.INVISIBLE);
            adapter.selectedHolder.itemView.setVisibility(View.VISIBLE);
        }
        adapter.selectedHolder = null;
        adapter.selectedEntry = null;
    }

    /**
     * Hides the bar, then posts UploadDoneRunnable to the view's message queue so it runs after
     * the current work on the main thread rather than inside this callback.
     */
    @Override
    public void onUploadDone(int progress) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.setVisibility(View.INVISIBLE);
            getView().post(new UploadDoneRunnable(this, progress));
        }
    }

    /**
     * The argument is treated as the new absolute progress, not a step: with progress at 30 and
     * delta 45, it increments by 15 and ends at 45. With max 180, the text then reads 45 * 100 /
     * 180 = 25 percent.
     */
    @Override
    public void incrementUploadProgress(int delta) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.incrementProgressBy(delta - binding.progressBar.getProgress());
            Editable editable = binding.progressText.getEditableText();
            editable.replace(
                0,
                editable.length(),
                getString(
                    R.string.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100d / binding.progressBar.getMax())
                )
            );
        }
    }

    /**
     * Sets progress directly and rebuilds the same text; the cast truncates, so 1 of 3 shows 33
     * percent and 90 of 200 shows 45.
     */
    @Override
    public void setUploadProgress(int progress) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.setProgress(progress);
            Editable editable = binding.progressText.getEditableText();
            editable.replace(
                0,
                editable.length(),
                getString(
                    R.string.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100d / binding.progressBar.getMax())
                )
            );
        }
    }

    /**
     * Closes the preview without the reverse animation, but only when this fragment is not hidden
     * and the list container is visible.
     */
    @Override
    public void onSelectionCleared(boolean isHidden) {
        if (!isHidden && binding != null && binding.listContainer.getVisibility() == View.VISIBLE) {
            endTransition(false);
        }
    }

    /**
     * Both outcomes end by clicking the back button, so the closing logic stays in
     * BackClickListener. On failure, if the preview card is still showing, a snackbar first offers
     * a shortcut to the watch face settings dialog.
     */
    @Override
    public void onUploadResult(boolean success) {
        if (uploadTask != null) {
            uploadTask.detach(this, true);
            uploadTask = null;
        }
        if(success) {
            if (binding != null && binding.backButton != null) {
                binding.backButton.callOnClick();
            }
            return;
        }

        if (binding != null && binding.editPanel != null) {
            if (binding.previewCard.getVisibility() == View.VISIBLE) {
                Snackbar.make(getView(), R.string.watch_face_upload_speed_hint, Snackbar.LENGTH_LONG)
                    .setAction(
                        R.string.message_open_settings,
                        androidx.navigation.Navigation.createNavigateOnClickListener(R.id.navigation_dialog_watch_face_setting)
                    ).show();
            }
            binding.backButton.callOnClick();
        }
    }

    /**
     * Handles the editor result for request code 1, which returns the face file and the name the
     * user typed. A cancelled result returns before data is read, because data may be missing
     * then.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == 1) {
            final File file = (File) data.getSerializableExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID");
            final String name = data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
            File newFile = file;
            // Compares the name without its extension to the typed name and renames only when they
            // differ: sunset.bin with the name dusk becomes dusk.bin in the same folder.
            if (!newFile.getName().substring(0, newFile.getName().lastIndexOf(".") > -1 ? newFile.getName().lastIndexOf(".") : newFile.getName().length()).equals(name)) {
                String fileSystemPath = newFile.getAbsolutePath()
                    .substring(0, newFile.getAbsolutePath().length() - newFile.getName().length());
                String fileExt = Files.getFileExtension(newFile.getName());
                newFile = new File(fileSystemPath + name + "." + fileExt);
                file.renameTo(newFile);
            }
            // Favorites are stored by file name with its extension, so a renamed face keeps its
            // mark only if the old name is swapped for the new one.
            final Set<String> storedFavorites = getPreferences().getStringSet("pref_key_watch_face_favorites", null);
            // The set returned by the preferences must not be modified, so work on a copy
            final Set<String> favorites = storedFavorites != null ? new HashSet<>(storedFavorites) : null;
            // remove returns true only when the old name was a favorite. When no rename happened,
            // file and newFile share the same name, so that name is removed, added back and the
            // set is written again.
            if (favorites != null && favorites.remove(file.getName())) {
                favorites.add(newFile.getName());
                getPreferences().edit().putStringSet("pref_key_watch_face_favorites", favorites).apply();
            }
            // Reloads so the grid shows the new name and the new thumbnail order.
            reloadWatchFaces();
        }
    }

    /**
     * Matches the layout item's icon and title to the stored layout, which defaults to COLUMNS_2;
     * any other stored value leaves the item as it was inflated.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final String currentLayout = getPreferences().getString("pref_watch_face_layout", "COLUMNS_2");
        final MenuItem columnItem = menu.findItem(R.id.action_chart_layout);
        switch (currentLayout) {
            case "COLUMNS_2":
                columnItem.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.ic_action_chart_layout_2_columns));
                columnItem.setTitle(getString(R.string.action_chart_layout_2_columns));
                break;
            case "COLUMNS_3":
                columnItem.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.ic_action_chart_layout_3_columns));
                columnItem.setTitle(getString(R.string.action_chart_layout_3_columns));
                break;
        }
    }

    /**
     * Without setHasOptionsMenu the fragment's menu callbacks are never called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_bar_watch_face, menu);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Scoped to the parent fragment, so the parent and this fragment share one
        // WatchFaceViewModel2 instance.
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceViewModel2.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_watch_face_custom, container, false, null);
        // The lifecycle owner lets LiveData used in the layout's binding expressions refresh the
        // views.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        binding.swipeRefresh.setColorSchemeColors(com.bumptech.glide.LPt1.private_(getContext()));
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(ColorPreferences.getBackgroundColor(getContext(), getPreferences()));
        binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // While the preview card is visible, Back is routed through the back button to close the
        // preview; otherwise it navigates up. Registering with the view lifecycle owner removes
        // the callback when the view is destroyed.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.previewCard.getVisibility() == View.VISIBLE) {
                    binding.backButton.performClick();
                } else {
                    androidx.navigation.Navigation.findNavController(getView()).navigateUp();
                }
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);

        return binding.getRoot();
    }

    /**
     * Order matters here: the adapter's weak reference is cleared before the adapter is dropped,
     * and resetUploadState runs before binding is nulled because it needs the binding.
     */
    @Override
    public void onDestroyL() {
        super.onDestroyL();
        if (uploadTask != null) {
            uploadTask.detach(this, true);
            uploadTask = null;
        }
        if (adapter != null) {
            adapter.selectedHolder = null;
            adapter.selectedEntry = null;
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter = null;
        }
        binding.swipeRefresh.setOnRefreshListener(null);
        resetUploadState();
        binding = null;
    }

    /**
     * Detaches any task still held; after onDestroyL has run, uploadTask is already null and this
     * step does nothing.
     */
    @Override
    public void onDestroy() {
        if (uploadTask != null) {
            uploadTask.detach(this, true);
            uploadTask = null;
        }
        super.onDestroy();
    }

    /**
     * With the list showing, the faces are reloaded. With the preview open and the list container
     * visible, a new task is created for the watch face kind with no file and attached to this
     * fragment, pairing with onStopL, which detached the previous one.
     */
    @Override
    public void onStartL() {
        super.onStartL();
        if (binding.previewCard.getVisibility() != View.VISIBLE) {
            reloadWatchFaces();
        } else {
            if (binding.listContainer.getVisibility() == View.VISIBLE) {
                uploadTask = new UploadTask(this, TransferKind.WATCH_FACE, null);
                UploadTask.attachTo(this, TransferKind.WATCH_FACE);
            }
        }
    }

    /**
     * Unlike the other detach calls in this class, this one passes false.
     */
    @Override
    public void onStopL() {
        super.onStopL();
        if (uploadTask != null) {
            uploadTask.detach(this, false);
            uploadTask = null;
        }
    }

    /**
     * Each listener receives the fragment itself; setupRecycler depends on binding, which
     * onCreateView has already set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.backButton.setOnClickListener(new BackClickListener(this));

        binding.closeButton.setOnClickListener(new CloseClickListener(this));

        binding.editPanel.setOnClickListener(new EditPanelClickListener(this));

        binding.favoriteCheck.setOnCheckedChangeListener(new FavoriteCheckListener(this));

        binding.uploadButton.setOnClickListener(new UploadClickListener(this));

        binding.helpButton.setOnClickListener(new HelpClickListener(this));

        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 20 off-screen rows bound, so scrolling back does not reload their
        // thumbnails.
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setHasFixedSize(false);
        setupRecycler();
    }

    /**
     * A null or empty stored firmware skips the refresh and leaves the current list as it is.
     */
    public void reloadWatchFaces() {
        String firmware = getPreferences().getString("pref_firmware", null);
        if(firmware == null || firmware.isEmpty()) {
            return;
        }
        viewModel.refresh();
    }

    /**
     * Reads the column count from the parent and builds the grid. The span lookup gives view type
     * -9999 a full row and every other type one cell. It reads the adapter field when it is
     * called, which is after the adapter is assigned below.
     */
    public void setupRecycler() {
        int columnCount = getMainFragment().getColumnCount();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        final int finalColumns = columnCount;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case -9999:
                        return finalColumns;
                    default:
                        return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new WatchFaceAdapter(this);
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

        binding.recyclerView.setAdapter(adapter);

        // Removes earlier observers tied to this view lifecycle before observing again, so a
        // second call does not deliver each list twice.
        if (viewModel.customFaces != null && viewModel.customFaces.hasObservers()) {
            viewModel.customFaces.removeObservers(getViewLifecycleOwner());
        }
        viewModel.customFaces.observe(getViewLifecycleOwner(), new FirmwareObserver(this));
    }

    public final void uploadWatchFace(byte[] decodedImage) {
        if (uploadTask != null) {
            uploadTask.detach(this, true);
            uploadTask = null;
        }
        // Without premium, only one upload per day is allowed; an unknown current time also blocks it
        long lastWatchFaceUploadTime = getSettings().getLong("pref_watch_face_upload_last_time", 0L);
        // Premium users and a stored time of 0 pass at once. Otherwise the days are compared in
        // UTC: a last upload at 1,000 ms and a current time of 86,399,999 ms share day 0 and are
        // blocked, while 86,400,000 ms starts a new day and is allowed.
        if (lastWatchFaceUploadTime != 0 && !getSettings().isPremium()) {
            long currentTime = getMainFragment().currentTime;
            if (currentTime == 0L || Instant.ofEpochMilli(currentTime).truncatedTo(ChronoUnit.DAYS).equals(Instant.ofEpochMilli(lastWatchFaceUploadTime).truncatedTo(ChronoUnit.DAYS))) {
                // After posting the DeferredTask and showing the snackbar, the method returns
                // without writing a file or creating a task.
                getView().post(new DeferredTask(this, 18));
                Snackbar.make(
                    getView(),
                    R.string.watch_face_invalid_free, Snackbar.LENGTH_LONG
                ).show();
                return;
            }
        }
        // The decoded image is written to a temporary file, and its path is handed to the new
        // UploadTask.
        String previewFile = FirmwareUploader.writeTempFile(getContext(), decodedImage);
        // The selected face's name is stored under the upload id key; a null name removes the key
        // so no earlier id remains.
        if (adapter.selectedEntry != null) {
            String selectedName = adapter.selectedEntry.getKey().getName();
            if (selectedName != null) {
                getSettings().putString("pref_watch_face_upload_id", selectedName);
            } else {
                getSettings().remove("pref_watch_face_upload_id");
            }
        }
        uploadTask = new UploadTask(this, TransferKind.WATCH_FACE, previewFile);
    }

    /**
     * Each entry maps a watch face file (key) to its thumbnail file (value, which may be null).
     * The adapter holds the current selection and only a weak reference to the fragment, so it
     * does not keep the fragment alive; its methods call fragmentRef.get() without checking for
     * null.
     */
    public static class WatchFaceAdapter extends ListAdapter<Map.Entry<File, File>, RecyclerView.ViewHolder> {

        public FileViewHolder selectedHolder;
        public Map.Entry<File, File> selectedEntry;

        public WeakReference<WatchFaceCustomFragment> fragmentRef;

        public WatchFaceAdapter(WatchFaceCustomFragment fragment) {
            super(new FileDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Every position reports type 0, so onCreateViewHolder always takes the default branch and
         * the span lookup always returns 1.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case -9999:
                    View adLayout = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.ad_native_container,
                        parent,
                        false
                    );
                    adLayout.setVisibility(View.VISIBLE);
                    return new AdViewHolder(adLayout);
                default:
                    ItemCheckCardBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.row_watch_face_custom,
                        parent,
                        false,
                        null
                    );
                    // Row bindings follow the fragment's view lifecycle, the same owner used by
                    // the screen's own binding.
                    binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
                    return new FileViewHolder(binding);
            }
        }

        /**
         * The cast holds only because every view type is 0 and produces a FileViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((FileViewHolder) holder).bindTo(getItem(position));
        }

        /**
         * An inner class, so a click can write the adapter's selectedHolder and selectedEntry
         * directly.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ItemCheckCardBinding binding;

            public FileViewHolder(ItemCheckCardBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.thumbnail.setOnClickListener(this);
            }

            /**
             * Only a click on a view with the id mIcon at a bound position opens the preview. The
             * card is hidden, the transition begins, and then the card is shown and the thumbnail
             * hidden; that change is what animates the thumbnail into the card.
             */
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.mIcon && getBindingAdapterPosition() > RecyclerView.NO_POSITION) {
                    selectedHolder = this;
                    selectedEntry = getItem(getBindingAdapterPosition());

                    final WatchFaceCustomFragment fragment = fragmentRef.get();
                    if (fragment.getView() == null || fragment.adapter.selectedHolder == null) {
                        return;
                    }
                    if (fragment.binding != null) {
                        fragment.binding.closeButton.setVisibility(View.VISIBLE);
                        fragment.getMainFragment().binding.saveButton.hide();
                        fragment.getMainFragment().onPreviewOpened();
                    }
                    ImageView startView = fragment.adapter.selectedHolder.binding.thumbnail;
                    // mutate() gives the preview its own drawable state, so later changes to it do
                    // not affect the thumbnail's drawable.
                    fragment.binding.previewImage.setImageDrawable(startView.getDrawable().mutate());
                    fragment.binding.editPanel.setVisibility(View.VISIBLE);
                    fragment.binding.listContainer.setVisibility(View.INVISIBLE);
                    // When no favorites set is stored, the checkbox keeps whatever state it had
                    // before.
                    final Set<String> favorites = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                    if (favorites != null) {
                        fragment.binding.favoriteCheck.setChecked(favorites.contains(fragment.adapter.selectedEntry.getKey().getName()));
                    }
                    fragment.binding.previewCard.setVisibility(View.INVISIBLE);
                    if (fragment.adapter.selectedHolder.getBindingAdapterPosition() > RecyclerView.NO_POSITION) {
                        try {
                            MaterialContainerTransform params = new MaterialContainerTransform();
                            params.setStartView(startView);
                            params.setEndView(fragment.binding.previewCard);
                            params.addTarget(params.getEndView());
                            params.setStartDelay(0);
                            params.setDuration(fragment.getResources().getInteger(android.R.integer.config_longAnimTime));
                            params.setDrawingViewId(R.id.watch_face_root);
                            TransitionManager.beginDelayedTransition(fragment.binding.transitionRoot, params);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceCustomFragment.startTransition() ", e);
                        }
                    }
                    fragment.binding.previewCard.setVisibility(View.VISIBLE);
                    fragment.adapter.selectedHolder.itemView.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * Uses the thumbnail file when there is one, and a circle outline otherwise. The title
             * is the face's file name passed through AppConstants.stripExtension.
             * executePendingBindings applies the changes at once, so a recycled row never shows
             * the previous entry's data.
             */
            private void bindTo(Map.Entry<File, File> file) {
                if (file.getValue() != null) {
                    binding.thumbnail.setImageURI(Uri.fromFile(file.getValue()));
                } else {
                    binding.thumbnail.setImageResource(R.drawable.ic_circle_stroke);
                }
                final WatchFaceCustomFragment fragment = fragmentRef.get();
                final Set<String> favorites = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                if (favorites != null) {
                    binding.favoriteCheck.setChecked(favorites.contains(file.getKey().getName()));
                }
                binding.title.setText(AppConstants.stripExtension(file.getKey().getName()));
                binding.executePendingBindings();
            }
        }

        /**
         * Insets the ad container by the margin dimension on the left, top and right, with no
         * bottom margin.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {

            public ViewGroup adContainer;

            public AdViewHolder(View view) {
                super(view);
                adContainer = view.findViewById(R.id.ad_native_container);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                int p = (int) fragmentRef.get().getResources().getDimension(R.dimen.margin);
                params.setMargins(p, p, p, 0);
                adContainer.setLayoutParams(params);
            }

        }

    }

    /**
     * Rows count as the same item when the face files have equal absolute paths, and as unchanged
     * when the names match. The thumbnail file is not compared, so a change to the thumbnail alone
     * does not rebind the row.
     */
    public static class FileDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            Map.Entry<File, File> oldFile = (Map.Entry<File, File>) oldItem;
            Map.Entry<File, File> newFile = (Map.Entry<File, File>) newItem;
            return oldFile.getKey().getAbsolutePath().equals(newFile.getKey().getAbsolutePath());
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            Map.Entry<File, File> oldFile = (Map.Entry<File, File>) oldItem;
            Map.Entry<File, File> newFile = (Map.Entry<File, File>) newItem;
            return oldFile.getKey().getName().equals(newFile.getKey().getName());
        }

    }

}
