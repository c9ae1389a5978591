/*
 * Lists the watch-face files that WatchFaceViewModel2, a model scoped to the parent fragment,
 * reads from the folder, in a grid whose column count the parent decides. Each binFiles update
 * stops a running pull-to-refresh and submits the list as one page of PagingData. A pull, and
 * every onStart, reloads the folder. upload copies the adapter's pendingEntry into selection and
 * runs WatchFaceUploadTask kind 0 on the app executor; as an UploadTask.Listener, the fragment
 * then gets onUploadState and draws the progress bar and retry button. rewardedUploads goes up on
 * each reward and down after a successful upload.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.GridLayoutManager;

import alerts.SyncPhase;
import alerts.UploadTask;
import app.ads.BaseAdFragment;
import com.google.android.gms.ads.rewarded.RewardItem;
import app.binding.WatchFaceListBinding;
import hu.selronia.tibowa.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * The own-faces page of the watch-face section (tab 2 of WatchFaceMainFragment; written, its file is not in the
 * sources): fragment_watch_face_editor with the .tbwf faces of the watch-face folder (WatchFaceViewModel2, loaded by
 * WatchFaceFileLoader) as card rows (WatchFaceListAdapter2 mode 0). A tapped card opens the details card
 * (WatchFaceViewHolder); its upload renders and sends the face (WatchFaceUploadTask kind 0).
 */
public final class WatchFaceListFragment extends BaseAdFragment implements UploadTask.Listener {

    /** The face whose details card is open. */
    public static final class Selection {
        /**
         * Set by upload from the adapter's pending entry and cleared in onDestroyView.
         */
        public Map.Entry selectedEntry;
    }

    public WatchFaceListBinding binding;
    public WatchFaceListAdapter2 adapter;
    public WatchFaceViewModel2 viewModel;
    public UploadTask uploadTask;
    /**
     * final, so the upload task and this fragment always share one Selection instance across
     * views.
     */
    public final Selection selection = new Selection();
    /** Uploads earned by watching a rewarded ad (RewardAdDialogFragment): each lifts the one-upload-a-day limit once. */
    public int rewardedUploads;

    /**
     * Returns the earned count, not the number of uploads done.
     */
    public int getUploadCount() {
        return rewardedUploads;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewardedUploads++;
    }

    @Override
    public boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public boolean shouldShowBanner() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the parent fragment, so the model and its list outlive this page's view.
        viewModel = new ViewModelProvider(requireParentFragment()).get(WatchFaceViewModel2.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_watch_face_editor, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The binding shows the list while the model says so (listVisible).
        binding.viewModel = viewModel;
        binding.invalidateAll();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        adapter = new WatchFaceListAdapter2(new WatchFaceDiffCallback(0), 0);
        adapter.fragmentRef = new WeakReference<>(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                ((WatchFaceMainFragment) requireParentFragment()).getColumnCount()));
        binding.recyclerView.setAdapter(adapter);
        // WatchFaceFileLoader posts the .tbwf entries (file -> preview) under binFiles.
        viewModel.binFiles.observe(getViewLifecycleOwner(), list -> {
            // A finished load ends a pull-to-refresh spinner, if one is showing, whether or not
            // the list changed.
            if (binding != null && binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.setRefreshing(false);
            }
            if (adapter != null && list != null) {
                // PagingData.from wraps the whole list as a single static page, and submitData is
                // tied to the view's lifecycle; a null list leaves the grid unchanged.
                adapter.submitData(getViewLifecycleOwner().getLifecycle(), PagingData.from((List) list));
            }
        });
        // onCreate(null) reloads the folder; the observer above stops the spinner once the new
        // list arrives.
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.onCreate(null));
        binding.importButton.setOnClickListener(v -> upload());
        binding.retryButton.setOnClickListener(v -> upload());
        binding.addButton.setOnClickListener(v -> closeCard());
    }

    /** The folder is read each time the page starts, so a face just saved in the editor is listed when the page comes back. */
    @Override
    public void onStart() {
        super.onStart();
        // This also runs on the first start, so the folder is read without any user action.
        viewModel.onCreate(null);
    }

    /**
     * The details card's upload button (and its retry): the open card's face is rendered and sent to the band off the
     * main thread (WatchFaceUploadTask kind 0, which reads the selection and shows the size and progress row). Guessed:
     * nothing in the sources attaches the card's buttons.
     */
    public void upload() {
        // Until a card has set pendingEntry there is nothing to upload, and the tap is ignored.
        if (adapter == null || adapter.pendingEntry == null) {
            return;
        }
        selection.selectedEntry = adapter.pendingEntry;
        binding.importButton.setVisibility(View.INVISIBLE);
        binding.retryButton.setVisibility(View.INVISIBLE);
        binding.countText.setVisibility(View.VISIBLE);
        binding.actionRow.setVisibility(View.VISIBLE);
        ((alerts.AppComponent) core.ServiceLocator.getAppComponent()).getExecutor().execute(new WatchFaceUploadTask(this, 0));
    }

    /** The details card closes into its row (the reverse of WatchFaceViewHolder's opening). Guessed, as upload(). */
    public void closeCard() {
        binding.itemCard.setVisibility(View.INVISIBLE);
        binding.emptyView.setVisibility(View.INVISIBLE);
        binding.refreshLayout.setEnabled(true);
        if (adapter != null && adapter.lastHolder != null) {
            adapter.lastHolder.itemView.setVisibility(View.VISIBLE);
        }
        ((WatchFaceMainFragment) requireParentFragment()).refreshState();
    }

    /** The upload's progress on the details card: the bar counts the bytes sent; at the end the retry button comes back on failure. */
    @Override
    public void onUploadState(SyncPhase state, int data) {
        if (binding == null) {
            return;
        }
        if (state == SyncPhase.START) {
            // The max is at least 1, so a zero total still gives a valid bar: for example, data 0
            // gives max 1.
            binding.progressBar.setMax(Math.max(1, data));
            binding.progressBar.setProgress(0);
            binding.progressBar.setVisibility(View.VISIBLE);
        } else if (state == SyncPhase.DATA || state == SyncPhase.DATA_END) {
            // DATA and DATA_END both carry the running byte count, which becomes the bar's
            // position.
            binding.progressBar.setProgress(data);
        } else if (state == SyncPhase.END) {
            uploadTask = null;
            // Guessed: a finished upload uses up one earned upload.
            if (data == 0 && rewardedUploads > 0) {
                rewardedUploads--;
            }
            binding.progressBar.setVisibility(View.INVISIBLE);
            // Any non-zero data shows and enables retry; retry calls upload again with the same
            // pending entry.
            binding.retryButton.setEnabled(data != 0);
            binding.retryButton.setVisibility(data != 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (uploadTask != null) {
            // A running task is detached from this fragment before its views are released.
            uploadTask.detach(this, true);
            uploadTask = null;
        }
        if (adapter != null) {
            adapter.fragmentRef.clear();
            adapter = null;
        }
        // The selection is cleared with the view, so after the view is recreated an upload starts
        // again from a card.
        selection.selectedEntry = null;
        super.onDestroyView();
        binding = null;
    }
}
