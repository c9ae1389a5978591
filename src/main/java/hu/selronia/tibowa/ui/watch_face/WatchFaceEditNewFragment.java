/*
 * Shows the template grid. The view model is scoped to this fragment and asked to list the
 * templates. onViewCreated builds a preview adapter with a weak ref back to this fragment,
 * registers ChangeObserver on it, and sets it on a two-column grid. The templates LiveData is
 * observed with WatchFaceObserver kind 0 for the view's lifetime. selectCurrent and beforeNavigate
 * are called from outside, and onDestroyView undoes the adapter wiring.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BaseAdFragment;
import app.binding.GridBinding;
import app.stats.ItemComparator;

import hu.selronia.tibowa.R;

import java.lang.ref.WeakReference;

/**
 * "New watch face" (nav destination navigation_fragment_watch_face_edit_new, layout fragment_watch_face_edit_new):
 * the face templates of the app's "watch_face" assets (WatchFaceListLoader.watchFaces), paged (WatchFaceObserver kinds 0/1,
 * paging source ComparatorFactory kind 19 / PeriodPageLoader) into a grid of previews (WatchFacePreviewAdapter,
 * rows compared by ItemComparator kind 26); a tapped template opens the editor (WatchFaceEditPreviewViewHolder).
 * Written from its callers: nothing of the screen itself was in the tree.
 */
public final class WatchFaceEditNewFragment extends BaseAdFragment {
    public WatchFaceListLoader viewModel;
    public GridBinding binding;
    public WatchFacePreviewAdapter adapter;
    /** The adapter's data observer (ChangeObserver kind 1), registered while the view lives. */
    public RecyclerView.AdapterDataObserver listener;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(WatchFaceListLoader.class);
        // load skips the listing once the model already holds a list, so a view recreated over the
        // same model reuses it.
        viewModel.load(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_watch_face_edit_new, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupView(view, savedInstanceState, true, -1, false);
        adapter = new WatchFacePreviewAdapter(new ItemComparator(26));
        // The weak ref lets rows call back into the fragment without the adapter keeping a
        // destroyed fragment alive.
        adapter.fragmentRef = new WeakReference<>(this);
        adapter.dateSelection = new com.google.android.material.datepicker.LPt1();
        listener = new ChangeObserver(this);
        // Registered on the adapter, so it must be removed in onDestroyView; the listener field
        // keeps this exact instance for that.
        adapter.registerAdapterDataObserver(listener);
        // A fixed count of two columns, independent of screen width.
        binding.gridList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.gridList.setAdapter(adapter);
        // Observed with the view's lifecycle owner, so the observer stops with the view, and a
        // recreated view adds a fresh one.
        viewModel.watchFaces.observe(getViewLifecycleOwner(), new WatchFaceObserver(this, 0));
    }

    /**
     * After the first page of templates is loaded (PeriodPageLoader, paging type 19): the grid is moved to the current
     * template. Guessed: no "current" template is kept anywhere in the tree, so the grid starts at the first. The page
     * loads off the main thread, so the scroll is posted to the list.
     */
    public void selectCurrent(RecyclerView list) {
        // Posting waits until the list has laid out the newly loaded items, so the scroll lands on
        // them; position 0 is the first template.
        list.post(() -> list.scrollToPosition(0));
    }

    /** Before a template opens the editor: the list leaves with the shared-axis exit (as the other lists do before a step forward). */
    public void beforeNavigate() {
        setupExitTransition();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // The same instance registered in onViewCreated is removed; the adapter is then
            // nulled, so a repeated call skips this block.
            adapter.unregisterAdapterDataObserver(listener);
            adapter.fragmentRef.clear();
            adapter = null;
        }
        listener = null;
        super.onDestroyView();
        // binding goes null after super, so any later callback has to check it.
        binding = null;
    }
}
