package app.export;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.FetchType;
import app.ads.BaseAdFragment;
import app.binding.GoalEditorBinding;
import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The CSV export page of the export screen (CallPagerAdapter kind 1; layout fragment_export_data). Written from its
 * helpers: ExportViewModel (one start time per data type, shared with the parent), ExportTimeObserver (stores a changed
 * start time), ExportPickListener (a card's button exports its type, its field opens the date picker, requests 1-5).
 * An export asks the user for a document (as the older ui/export page did) and writes every record of the type from
 * its start time on; the start time then moves to the newest record written.
 */
public final class ExportDataFragment extends BaseAdFragment {

    public GoalEditorBinding binding;
    public ExportViewModel viewModel;

    /** Request code of a document chosen for an export: 10 + the type's ordinal (pickers use 1-5). */
    private static final int REQUEST_EXPORT = 10;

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

    /** The store of the export start times (pref_export_*_time_start). */
    public AppPreferences getPreferenceStore() {
        return ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to the export screen, which loads the start times (TaskDispatcher kind 16).
        viewModel = new ViewModelProvider(requireParentFragment()).get(ExportViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_export_data, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.viewModel = viewModel;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViewWithoutTransition(view, savedInstanceState);
        MiBandDatePickerDialogFragment.restoreObserver(savedInstanceState, getParentFragmentManager());
        viewModel.sleepTime.observe(getViewLifecycleOwner(), new ExportTimeObserver(this, 0));
        viewModel.pulseTime.observe(getViewLifecycleOwner(), new ExportTimeObserver(this, 1));
        viewModel.bloodOxygenTime.observe(getViewLifecycleOwner(), new ExportTimeObserver(this, 2));
        viewModel.workoutTime.observe(getViewLifecycleOwner(), new ExportTimeObserver(this, 3));
        viewModel.activityTime.observe(getViewLifecycleOwner(), new ExportTimeObserver(this, 4));
        binding.sleepButton.setOnClickListener(new ExportPickListener(this, 0));
        binding.pulseButton.setOnClickListener(new ExportPickListener(this, 1));
        binding.bloodOxygenButton.setOnClickListener(new ExportPickListener(this, 2));
        binding.workoutButton.setOnClickListener(new ExportPickListener(this, 3));
        binding.activityButton.setOnClickListener(new ExportPickListener(this, 9));
        binding.activityTimeInput.setOnClickListener(new ExportPickListener(this, 4));
        binding.sleepTimeInput.setOnClickListener(new ExportPickListener(this, 5));
        binding.pulseTimeInput.setOnClickListener(new ExportPickListener(this, 6));
        binding.bloodOxygenTimeInput.setOnClickListener(new ExportPickListener(this, 7));
        binding.workoutTimeInput.setOnClickListener(new ExportPickListener(this, 8));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Asks for the document to write the records of this type into (nothing without a start time). */
    public void exportData(FetchType type) {
        final Long start = (Long) startTime(type).getValue();
        if (start == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", type.name().toLowerCase(Locale.ROOT));
        bundle.putString("content_type", "export");
        ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_TITLE, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(start))
                + "_" + type.name().toLowerCase(Locale.ROOT) + ".csv");
        startActivityForResult(intent, REQUEST_EXPORT + type.ordinal());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            return;
        }
        if (requestCode >= 1 && requestCode <= 5) {
            // The date pickers of ExportPickListener: activity, sleep, pulse, blood oxygen, workout.
            final FetchType[] types = {FetchType.ACTIVITY, FetchType.SLEEP, FetchType.PULSE, FetchType.BLOOD_OXYGEN, FetchType.WORKOUT};
            startTime(types[requestCode - 1]).setValue(data.getLongExtra("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE", 0L));
        } else if (requestCode >= REQUEST_EXPORT && requestCode - REQUEST_EXPORT < FetchType.values().length && data.getData() != null) {
            final FetchType type = FetchType.values()[requestCode - REQUEST_EXPORT];
            final Long start = (Long) startTime(type).getValue();
            final MutableLiveData target = startTime(type);
            final android.content.ContentResolver resolver = requireContext().getContentResolver();
            final android.net.Uri uri = data.getData();
            AppDatabase.appExecutors.diskIO.execute(() -> {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    final long newest = CsvWriter.writeCsv(type, start != null ? start : 0L, out);
                    if (newest >= 0) {
                        target.postValue(newest);
                    }
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("ExportDataFragment", e);
                }
            });
        }
    }

    /** The view model's start time of the type. */
    private MutableLiveData startTime(FetchType type) {
        switch (type) {
            case SLEEP: return viewModel.sleepTime;
            case PULSE: return viewModel.pulseTime;
            case BLOOD_OXYGEN: return viewModel.bloodOxygenTime;
            case WORKOUT: return viewModel.workoutTime;
            default: return viewModel.activityTime;
        }
    }
}
