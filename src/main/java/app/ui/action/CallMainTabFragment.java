/*
 * Hosts the contact list page of the call screen. onCreateView builds the view model and the data
 * binding. onViewCreated then connects a CallMainAdapter that reads rows from that view model and
 * redraws whenever the view model's result changes. A ListRefresher on the database's disk
 * executor reloads the list each time the view is created. All three ad hooks return false, so the
 * base fragment shows no ads here.
 */
package app.ui.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import alerts.AppComponent;
import app.ads.BaseAdFragment;
import binding.CallContactsBinding;
import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;

/**
 * The call screen's second page (CallPagerAdapter kind 0, shown when the band holds contacts; CallSecondPageFragment in
 * the pager): the contacts stored for the band, in band order. A row, like the screen's add button (shown on this page,
 * TaskDispatcher kind 13), opens the contacts editor. Written from CallMainViewHolder / CallPagerAdapter.
 */
public final class CallMainTabFragment extends BaseAdFragment {
    public CallContactsBinding binding;
    public CallContactsViewModel viewModel;
    public CallMainAdapter adapter;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to the fragment, not to its view, so the view model and its
        // loaded list survive when the view is recreated.
        viewModel = new ViewModelProvider(this).get(CallContactsViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_contacts, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViewWithoutTransition(view, savedInstanceState);
        adapter = new CallMainAdapter(this);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        // notifyDataSetChanged is used because the adapter holds no list to compare against and
        // rereads result on every count and every bind.
        viewModel.result.observe(getViewLifecycleOwner(), list -> adapter.notifyDataSetChanged());
        // Read again each time the page is shown: the editor may have changed the list.
        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        AppDatabase.appExecutors.diskIO.submit(new ListRefresher(viewModel, 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These are dropped with the view so that nothing keeps view objects alive after
        // onDestroyView. The view model and its data remain.
        adapter = null;
        binding = null;
    }
}
