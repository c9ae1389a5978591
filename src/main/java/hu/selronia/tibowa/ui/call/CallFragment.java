/*
 * Runs the call settings screen: it binds a CallViewModel to the inflated layout, attaches
 * LiveData observers and click listeners, and turns switches back off when runtime permissions,
 * premium status or privacy policy acceptance do not allow them. onCreateView builds the view
 * model and binding. onViewCreated wires observers and clears stored call preferences whose
 * permissions are missing. onClick reverts a switch and asks for permissions, and
 * onRequestPermissionsResult turns that switch back on once the request is granted. Bottom editor
 * results come back through onActivityResult, keyed by request code, and binding exists from
 * onCreateView until onDestroyL sets it to null.
 */
package hu.selronia.tibowa.ui.call;

import hu.selronia.tibowa.R;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import hu.selronia.tibowa.ui.BaseActivityAbstract;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.privacy_policy.PrivacyPolicyMainFragment;

import unnamed.AnswerCallObserver;
import unnamed.AppContext;
import alerts.AppPreferences;
import unnamed.BottomEditorDialogFragment;
import unnamed.BottomEditorUtils;
import unnamed.CallButtonActionObserver;
import unnamed.CallButtonClickListener;
import unnamed.CallEndActionObserver;
import unnamed.CallOptionObserver;
import unnamed.CallViewModel;
import unnamed.DelayedStartRunnable;
import unnamed.FragmentCallBinding;
import unnamed.IncomingCallObserver;
import unnamed.MessageBar;
import unnamed.MissedAlertObserver;
import unnamed.MissedAlertRepeatObserver;
import unnamed.NetDiscordObserver;
import unnamed.NetLineObserver;
import unnamed.NetMessengerObserver;
import unnamed.NetSignalObserver;
import unnamed.NetSlackObserver;
import unnamed.NetTelegramObserver;
import unnamed.NetTextObserver;
import unnamed.NetViberObserver;
import unnamed.NetWhatsappObserver;
import unnamed.PermissionUtils;
import unnamed.ResetClickListener;
import androidx.lifecycle.ViewModelProvider;

public class CallFragment extends BaseFragmentAbstract implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Scoped to this fragment through ViewModelProvider, so it outlives a re-created view while
     * the fragment lives; it is set in onCreateView.
     */
    public CallViewModel viewModel;
    /**
     * Set in onCreateView and cleared in onDestroyL; click handling, permission results and the
     * network count all read it, so they need a live view.
     */
    public FragmentCallBinding binding;

    // Free users may enable at most one messaging network for call notifications.
    public boolean isNetSelectionAllowed() {
        // Counts the enabled networks among the eight messaging entries in the view model, leaving
        // netText out; for example Messenger and WhatsApp both on gives i = 2.
        int i = (this.binding.viewModel.netMessenger.getValue() ? 1 : 0) + (this.binding.viewModel.netWhatsapp.getValue() ? 1 : 0) + (this.binding.viewModel.netViber.getValue() ? 1 : 0) + (this.binding.viewModel.netLine.getValue() ? 1 : 0) + (this.binding.viewModel.netTelegram.getValue() ? 1 : 0) + (this.binding.viewModel.netSignal.getValue() ? 1 : 0) + (this.binding.viewModel.netDiscord.getValue() ? 1 : 0) + (this.binding.viewModel.netSlack.getValue() ? 1 : 0);
        // Zero or one enabled network is accepted whatever the premium state.
        if (i <= 1) {
            return true;
        }
        // With i = 2 a premium user passes, while a free user gets the free-app message on this
        // fragment's view and false, which onClick uses to uncheck the switch just turned on.
        if (getSettings().isPremium() || i <= 1) {
            return true;
        }
        MessageBar.make(getView(), R.string.message_notification_free_app).show();
        return false;
    }

    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return true;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Request codes 1, 6 and 7 each carry the editor's chosen value as a string extra; a
        // result code of 0 (cancelled) or a null settings object changes nothing.
        AppPreferences settings = getSettings();
        if (i2 != 0 && settings != null) {
            String str;
            String str2 = "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE";
            if (i == 1) {
                str = intent.getStringExtra(str2);
                // The missed-alert choice is written to preferences and also set on the view model
                // so the screen shows it at once.
                settings.setString("pref_call_missed_alert", str);
                this.viewModel.missedAlert.setValue(str);
            } else if (i == 6) {
                // Non-premium users get a message on the main activity's coordinator layout and
                // the repeat value stays as it was; if that layout is null the result is dropped
                // without a message.
                if (!getSettings().isPremium()) {
                    CoordinatorLayout C = ((MainActivity) requireActivity()).getCoordinatorLayout();
                    if (C != null) {
                        MessageBar.make(C, getString(R.string.message_premium_mode_only)).show();
                        return;
                    }
                    return;
                }
                str = intent.getStringExtra(str2);
                // The value must be a decimal integer string, since Integer.valueOf throws
                // NumberFormatException otherwise; this branch only sets the view model value.
                this.viewModel.missedAlertRepeat.setValue(Integer.valueOf(str));
            } else if (i == 7) {
                str = intent.getStringExtra(str2);
                // Only the view model is updated here; any other request code falls through and is
                // ignored.
                this.viewModel.callButtonAction.setValue(str);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Permission set requested for the text-reply and call-end switches; it always holds four
        // entries, ANSWER_PHONE_CALLS included even below API 26, which is why
        // onRequestPermissionsResult expects four results.
        String[] strArr = {"android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS"};
        if (view.getId() == R.id.pref_call_incoming) {
            // The click has already toggled the switch; without READ_PHONE_STATE all three call
            // switches are turned off, since text reply and call-end depend on it too, and request
            // code 2 asks for it.
            if (PermissionUtils.checkPermission(getActivity(), "android.permission.READ_PHONE_STATE") != 0) {
                this.binding.callIncomingSwitch.setChecked(false);
                this.binding.callTextSwitch.setChecked(false);
                this.binding.callNotificationEndSwitch.setChecked(false);
                requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 2);
            }
        } else if (view.getId() == R.id.pref_call_text) {
            // ANSWER_PHONE_CALLS is checked only on API 26 and up; any missing permission unchecks
            // the switch and request code 3 asks for all four.
            if (PermissionUtils.checkPermission(getActivity(), "android.permission.READ_CALL_LOG") != 0 || PermissionUtils.checkPermission(getActivity(), "android.permission.READ_CONTACTS") != 0 || PermissionUtils.checkPermission(getActivity(), "android.permission.CALL_PHONE") != 0 || (Build.VERSION.SDK_INT >= 26 && PermissionUtils.checkPermission(getActivity(), "android.permission.ANSWER_PHONE_CALLS") != 0)) {
                this.binding.callTextSwitch.setChecked(false);
                requestPermissions(strArr, 3);
            }
        } else if (view.getId() == R.id.pref_call_notification_end) {
            // Same check as the text switch, but it reverts the call-end switch and uses request
            // code 5.
            if (PermissionUtils.checkPermission(getActivity(), "android.permission.READ_CALL_LOG") != 0 || PermissionUtils.checkPermission(getActivity(), "android.permission.READ_CONTACTS") != 0 || PermissionUtils.checkPermission(getActivity(), "android.permission.CALL_PHONE") != 0 || (Build.VERSION.SDK_INT >= 26 && PermissionUtils.checkPermission(getActivity(), "android.permission.ANSWER_PHONE_CALLS") != 0)) {
                this.binding.callNotificationEndSwitch.setChecked(false);
                requestPermissions(strArr, 5);
            }
        } else if (view.getId() == R.id.pref_call_net_text) {
            // Forwarding to the text network needs the privacy policy accepted; otherwise the
            // switch is turned back off and nothing is requested.
            if (!PrivacyPolicyMainFragment.isPolicyAccepted((BaseActivityAbstract) requireActivity())) {
                this.binding.netTextSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_net_messenger) {
            // Only a switch that was just turned on is checked against the limit; turning a
            // network off is always accepted.
            if (this.binding.netMessengerSwitch.isChecked() && !isNetSelectionAllowed()) {
                this.binding.netMessengerSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_net_whatsapp) {
            if (this.binding.netWhatsappSwitch.isChecked() && !isNetSelectionAllowed()) {
                this.binding.netWhatsappSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_net_viber) {
            if (this.binding.netViberSwitch.isChecked() && !isNetSelectionAllowed()) {
                this.binding.netViberSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_net_line) {
            if (this.binding.netLineSwitch.isChecked() && !isNetSelectionAllowed()) {
                this.binding.netLineSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_net_telegram) {
            if (this.binding.netTelegramSwitch.isChecked() && !isNetSelectionAllowed()) {
                this.binding.netTelegramSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_net_signal) {
            if (this.binding.netSignalSwitch.isChecked() && !isNetSelectionAllowed()) {
                this.binding.netSignalSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_net_slack) {
            if (this.binding.netSlackSwitch.isChecked() && !isNetSelectionAllowed()) {
                this.binding.netSlackSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_net_discord) {
            if (this.binding.netDiscordSwitch.isChecked() && !isNetSelectionAllowed()) {
                this.binding.netDiscordSwitch.setChecked(false);
            }
        } else if (view.getId() == R.id.pref_call_missed_alert && BottomEditorUtils.canOpen(getParentFragmentManager())) {
            // The dialog title reuses the row's current text, and the preselected value comes from
            // stored settings rather than from the view model.
            String charSequence = this.binding.callMissedAlert.getText().toString();
            String selectedValue = getSettings().getCallMissedAlert();
            BottomEditorDialogFragment dialog = new BottomEditorDialogFragment();
            Bundle bundle = new Bundle();
            // Request code 1 is set both in the arguments and as the target request code, so the
            // chosen value returns to the code-1 branch of onActivityResult.
            bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1);
            bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", charSequence);
            bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", selectedValue);
            bundle.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_BLOCK_ICON_ENABLED", false);
            bundle.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_VIBRATE_DEFINED_ENABLED", false);
            dialog.setArguments(bundle);
            dialog.setTargetFragment(this, 1);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view model is obtained before inflation so it can be set as the layout variable
        // right after the binding exists.
        this.viewModel = (CallViewModel) new ViewModelProvider(this).get(CallViewModel.class);
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_call, viewGroup, false, null);
        // Using the view lifecycle owner makes LiveData expressions in the layout stop updating
        // once this view is destroyed.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding.setViewModel(this.viewModel);
        ((MainActivity) requireActivity()).attachContentView(this.binding.contentView);
        this.binding.setDeviceName(MediaSessionCompat.r2(getContext()));
        return this.binding.root;
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        // Dropping the binding releases the old view hierarchy; code that runs after this must not
        // dereference binding.
        this.binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Each request code restores only the switch that asked for it: 2 the incoming switch, 3
        // text reply, 5 call-end; other codes are ignored.
        if (i != 2) {
            if (i != 3) {
                if (i != 5) {
                    return;
                }
                // All four results must be present and the first three granted, with index 3
                // counted only on API 26 and up; on API 25 the results {0, 0, 0, -1} still enable
                // the switch, while an empty array from an interrupted request fails the length
                // check.
                boolean z = iArr.length == 4 && iArr[0] == 0 && iArr[1] == 0 && iArr[2] == 0;
                if (Build.VERSION.SDK_INT >= 26) {
                    z = z && iArr[3] == 0;
                }
                if (z) {
                    this.binding.callNotificationEndSwitch.setChecked(true);
                    return;
                }
                return;
            }
            boolean z2 = iArr.length == 4 && iArr[0] == 0 && iArr[1] == 0 && iArr[2] == 0;
            if (Build.VERSION.SDK_INT >= 26) {
                z2 = z2 && iArr[3] == 0;
            }
            if (z2) {
                this.binding.callTextSwitch.setChecked(true);
            }
        } else if (iArr.length == 1 && iArr[0] == 0) {
            this.binding.callIncomingSwitch.setChecked(true);
        }
    }

    @Override
    public void onStartL() {
        super.onStartL();
        // The runnable is posted on this fragment's view after a delay read from an integer
        // resource, so getView() must be non-null at this point.
        getView().postDelayed(new DelayedStartRunnable(this), (long) getResources().getInteger(17694721));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Observers are bound to the view lifecycle, so each new view adds its own and the old
        // ones are removed with the old view.
        this.viewModel.callIncoming.observe(getViewLifecycleOwner(), new IncomingCallObserver(this));
        // The two arrays are parallel, labels and stored values sharing indexes; the observer
        // takes them as (values, labels) while the click listener takes (labels, values).
        String[] strArr = getResources().getStringArray(R.array.call_button_action);
        String[] strArr2 = getResources().getStringArray(R.array.call_button_action_values);
        this.viewModel.callButtonAction.observe(getViewLifecycleOwner(), new CallButtonActionObserver(this, strArr2, strArr));
        this.binding.callButtonAction.setOnClickListener(new CallButtonClickListener(this, strArr, strArr2));
        this.viewModel.missedAlertEnabled.observe(getViewLifecycleOwner(), new MissedAlertObserver(this));
        this.viewModel.callOption.observe(getViewLifecycleOwner(), new CallOptionObserver(this));
        this.viewModel.netText.observe(getViewLifecycleOwner(), new NetTextObserver(this));
        // Each network switch routes its click to this fragment's onClick, which enforces the
        // privacy policy or the free-user limit after the toggle.
        this.binding.netTextSwitch.setOnClickListener(this);
        this.viewModel.netMessenger.observe(getViewLifecycleOwner(), new NetMessengerObserver(this));
        this.binding.netMessengerSwitch.setOnClickListener(this);
        this.viewModel.netWhatsapp.observe(getViewLifecycleOwner(), new NetWhatsappObserver(this));
        this.binding.netWhatsappSwitch.setOnClickListener(this);
        this.viewModel.netViber.observe(getViewLifecycleOwner(), new NetViberObserver(this));
        this.binding.netViberSwitch.setOnClickListener(this);
        this.viewModel.netLine.observe(getViewLifecycleOwner(), new NetLineObserver(this));
        this.binding.netLineSwitch.setOnClickListener(this);
        this.viewModel.netTelegram.observe(getViewLifecycleOwner(), new NetTelegramObserver(this));
        this.binding.netTelegramSwitch.setOnClickListener(this);
        this.viewModel.netSignal.observe(getViewLifecycleOwner(), new NetSignalObserver(this));
        this.binding.netSignalSwitch.setOnClickListener(this);
        this.viewModel.netDiscord.observe(getViewLifecycleOwner(), new NetDiscordObserver(this));
        this.binding.netDiscordSwitch.setOnClickListener(this);
        this.viewModel.netSlack.observe(getViewLifecycleOwner(), new NetSlackObserver(this));
        this.binding.netSlackSwitch.setOnClickListener(this);
        this.viewModel.answerCall.observe(getViewLifecycleOwner(), new AnswerCallObserver(this));
        this.viewModel.callEndAction.observe(getViewLifecycleOwner(), new CallEndActionObserver(this));
        this.viewModel.missedAlertRepeat.observe(getViewLifecycleOwner(), new MissedAlertRepeatObserver(this));
        this.binding.callIncomingSwitch.setOnClickListener(this);
        this.binding.callTextSwitch.setOnClickListener(this);
        this.binding.callNotificationEndSwitch.setOnClickListener(this);
        this.binding.resetButton.setOnClickListener(new ResetClickListener(this));
        this.binding.callMissedAlert.setOnClickListener(this);
        // Runs on every view creation, so a READ_PHONE_STATE permission revoked since the switches
        // were set turns all three call features off in storage.
        if (PermissionUtils.checkPermission(getActivity(), "android.permission.READ_PHONE_STATE") != 0) {
            getSettings().setBoolean("pref_call", false);
            getSettings().setBoolean("pref_call_text", false);
            getSettings().setBoolean("pref_call_notification_end", false);
        }
        // A missing call-log, contacts, call-phone or (API 26 and up) answer-calls permission
        // turns off only text reply and call-end; the incoming-call preference is kept.
        if (!(PermissionUtils.checkPermission(getActivity(), "android.permission.READ_CALL_LOG") == 0 && PermissionUtils.checkPermission(getActivity(), "android.permission.READ_CONTACTS") == 0 && PermissionUtils.checkPermission(getActivity(), "android.permission.CALL_PHONE") == 0 && (Build.VERSION.SDK_INT < 26 || PermissionUtils.checkPermission(getActivity(), "android.permission.ANSWER_PHONE_CALLS") == 0))) {
            getSettings().setBoolean("pref_call_text", false);
            getSettings().setBoolean("pref_call_notification_end", false);
        }
        // The missed-alert row title embeds the configured missed-alert info as text, and the same
        // object is also handed to the layout.
        this.binding.callMissedAlert.setText(getString(R.string.pref_call_missed_alert_title, AppContext.app.component.config.missedAlertInfo.toString()));
        this.binding.setMissedAlertInfo(AppContext.app.component.config.missedAlertInfo);
    }
}
