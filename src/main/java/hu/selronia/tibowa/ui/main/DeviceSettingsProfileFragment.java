/*
 * Shows the profile part of the device settings, covering name, birthday, height and weight, from
 * a DeviceSettingsViewModel owned by the parent fragment. Each row's click listener and each
 * LiveData observer receives this fragment. Edited values come back through onActivityResult,
 * which writes them into the view model's LiveData. The observers bound to the view lifecycle then
 * get the new value while the view is active. sendUserInfo enqueues a SET_USER_INFO request to
 * MiBandIntentService.
 */
package hu.selronia.tibowa.ui.main;

import hu.selronia.tibowa.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment;

import unnamed.AppContext;
import unnamed.BirthdayObserver;
import unnamed.BirthdayRowClickListener;
import unnamed.DeviceSettingsViewModel;
import unnamed.FragmentDeviceSettingsProfileBinding;
import unnamed.HeightObserver;
import unnamed.HeightRowClickListener;
import unnamed.NameObserver;
import unnamed.NameRowClickListener;
import unnamed.UserSettings;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WeightObserver;
import unnamed.WeightRowClickListener;

public final class DeviceSettingsProfileFragment extends BaseFragmentAbstract {
    public DeviceSettingsViewModel viewModel;
    public FragmentDeviceSettingsProfileBinding binding;


    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar(){return false;}

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        binding = null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Owned by the parent fragment, so these LiveData fields are the same instances the parent
        // and its other children use.
        viewModel = new ViewModelProvider(getParentFragment()).get(DeviceSettingsViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_settings_profile, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        UserSettings userSettings = AppContext.instance.appComponent.settingsHolder.userSettings;
        binding.setUserSettings(userSettings);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before any observer or listener is attached, and is given the saved state, which is
        // null on a first creation.
        MiBandDatePickerDialogFragment.restoreObserver(savedInstanceState, getParentFragmentManager());
        // Observers are bound to the view lifecycle, so each new view adds its own and the old
        // ones are removed with the old view.
        viewModel.userName.observe(getViewLifecycleOwner(), new NameObserver(this));
        viewModel.birthday.observe(getViewLifecycleOwner(), new BirthdayObserver(this));
        viewModel.height.observe(getViewLifecycleOwner(), new HeightObserver(this));
        viewModel.weight.observe(getViewLifecycleOwner(), new WeightObserver(this));

        binding.nameRow.setOnClickListener(new NameRowClickListener(this));
        binding.birthdayRow.setOnClickListener(new BirthdayRowClickListener(this));
        binding.heightRow.setOnClickListener(new HeightRowClickListener(this));
        binding.weightRow.setOnClickListener(new WeightRowClickListener(this));
    }

    /**
     * Carries no values itself: the intent holds only the action.
     */
    public final void sendUserInfo() {
        Intent intent = new Intent(getContext(), MiBandIntentService.class);
        intent.setAction("hu.selronia.tibowa.action.SET_USER_INFO");
        MiBandIntentService.enqueueWork(getContext(), intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED is applied, and an unknown request code does
        // nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // Request codes are 5 for weight, 4 for height, 2 for name and 3 for birthday.
                // Weight and height come back as text and are parsed, so "72" becomes 72, while
                // non-numeric or missing text throws NumberFormatException.
                case 5:
                    viewModel.weight.setValue(Integer.parseInt(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")));
                    break;
                case 4:
                    viewModel.height.setValue(Integer.parseInt(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")));
                    break;
                case 2:
                    viewModel.userName.setValue(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                    break;
                case 3:
                    // The date picker returns a long, and Bundle.getLong yields 0 when that key is
                    // absent.
                    viewModel.birthday.setValue(data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE"));
                    break;
            }
        }
    }
}
