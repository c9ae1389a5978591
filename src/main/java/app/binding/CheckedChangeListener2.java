/*
 * Copies the checked state of one view on a SettingsBinding2 into a Boolean MutableLiveData of the
 * bound CallSettingsViewModel, as the inverse listener of a two-way bound settings screen. Each
 * instance gets a fixed index that selects one pair of view and LiveData. Indexes 0 to 17 have
 * their own cases, and every other value, including 18 and negatives, falls to the default pair.
 * Every case reads the view first. It then returns without writing if no view model is bound, and
 * it skips a LiveData field that is null.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.ui.action.CallSettingsViewModel;

public final class CheckedChangeListener2 implements InverseBindingListener {
    /**
     * Fixed per instance, so a listener only ever writes the one LiveData its case names, even
     * when several instances share the same owner.
     */
    public final int index;
    /**
     * Both the views and the current viewModel are read from the owner each time onChange runs, so
     * a view model swapped on the owner is used from the next change on.
     */
    public final SettingsBinding2 owner;

    public CheckedChangeListener2(SettingsBinding2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onChange() {
        // Each case is self-contained and ends with break or an early return; since nothing
        // follows the switch, both exits behave the same.
        switch (this.index) {
            case 0:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 0: enableDaily's isChecked value is autoboxed to Boolean and written
                    // to netSkype.
                    boolean checked = settingsBinding.enableDaily.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    // The state is read before this check but discarded when no view model is
                    // bound; the view keeps its new visual state and nothing is stored.
                    if (viewModel == null)
                        return;

                    final MutableLiveData netSkype = viewModel.netSkype;
                    if (netSkype != null) {
                        // LiveData.setValue must run on the main thread, and it notifies active
                        // observers before returning.
                        netSkype.setValue(checked);
                    }
                    break;
                }
            case 1:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 1: enableWeekly feeds netSlack; like every case, it reads the view
                    // even when the write will be skipped.
                    boolean checked = settingsBinding.enableWeekly.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netSlack = viewModel.netSlack;
                    if (netSlack != null)
                    {
                        netSlack.setValue(checked);
                    }
                    break;
                }
            case 2:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 2: enableMonthly's state goes to netTeams; a null netTeams makes this
                    // a no-op rather than an error.
                    boolean checked = settingsBinding.enableMonthly.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netTeams = viewModel.netTeams;
                    if (netTeams != null) {
                        netTeams.setValue(checked);
                    }
                    break;
                }
            case 3:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 3: enableHaptics drives netTelegram, true when the view is checked and
                    // false otherwise, never null.
                    boolean checked = settingsBinding.enableHaptics.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netTelegram = viewModel.netTelegram;
                    if (netTelegram != null) {
                        netTelegram.setValue(checked);
                    }

                    break;
                }
            case 4:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 4: enableDarkMode is written to netText through the same
                    // Boolean-boxing path as every other case.
                    boolean checked = settingsBinding.enableDarkMode.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netText = viewModel.netText;
                    if (netText != null) {
                        netText.setValue(checked);
                    }
                    break;
                }
            case 5:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 5: enableAutoSave maps to netViber; writing an unchanged value still
                    // dispatches to observers, because setValue does not compare.
                    boolean checked = settingsBinding.enableAutoSave.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netViber = viewModel.netViber;
                    if (netViber != null) {
                        netViber.setValue(checked);
                    }
                    break;
                }
            case 6:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 6: enableCompact maps to netWhatsapp.
                    boolean checked = settingsBinding.enableCompact.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netWhatsapp = viewModel.netWhatsapp;
                    if (netWhatsapp != null) {
                        netWhatsapp.setValue(checked);
                    }
                    break;
                }
            case 7:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 7: enableGrid is stored in endNotification, one of the targets whose
                    // name lacks the net prefix.
                    boolean checked = settingsBinding.enableGrid.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData endNotification = viewModel.endNotification;
                    if (endNotification != null) {
                        endNotification.setValue(checked);
                    }
                    break;
                }
            case 8:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 8: enableHints is stored in netNotificationEnd.
                    boolean checked = settingsBinding.enableHints.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netNotificationEnd = viewModel.netNotificationEnd;
                    if (netNotificationEnd != null) {
                        netNotificationEnd.setValue(checked);
                    }
                    break;
                }
            case 9:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 9: enableAmount is stored in textEnabled; a null view model drops the
                    // change here just as in case 0.
                    boolean checked = settingsBinding.enableAmount.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData textEnabled = viewModel.textEnabled;
                    if (textEnabled != null) {
                        textEnabled.setValue(checked);
                    }
                    break;
                }
            case 10:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 10: enableAlerts is stored in callEnabled.
                    boolean checked = settingsBinding.enableAlerts.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData callEnabled = viewModel.callEnabled;
                    if (callEnabled != null) {
                        callEnabled.setValue(checked);
                    }
                    break;
                }
            case 11:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 11: enableVibration is stored in missedCall.
                    boolean checked = settingsBinding.enableVibration.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData missedCall = viewModel.missedCall;
                    if (missedCall != null) {
                        missedCall.setValue(checked);
                    }
                    break;
                }
            case 12:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 12: enableSound is stored in netDiscord.
                    boolean checked = settingsBinding.enableSound.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netDiscord = viewModel.netDiscord;
                    if (netDiscord != null) {
                        netDiscord.setValue(checked);
                    }
                    break;
                }
            case 13:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 13: enableLight is stored in netGoogleDuo.
                    boolean checked = settingsBinding.enableLight.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;

                    if (viewModel == null)
                        return;

                    final MutableLiveData netGoogleDuo = viewModel.netGoogleDuo;
                    if (netGoogleDuo != null) {
                        netGoogleDuo.setValue(checked);
                    }
                    break;
                }
            case 14:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 14: enableBadge is stored in netGoogleMail.
                    boolean checked = settingsBinding.enableBadge.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netGoogleMail = viewModel.netGoogleMail;
                    if (netGoogleMail != null) {
                        netGoogleMail.setValue(checked);
                    }
                    break;
                }
            case 15:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 15: enableSync is stored in netKakaoTalk.
                    boolean checked = settingsBinding.enableSync.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netKakaoTalk = viewModel.netKakaoTalk;
                    if (netKakaoTalk != null) {
                        netKakaoTalk.setValue(checked);
                    }
                    break;
                }
            case 16:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 16: enableBackup is stored in netLine.
                    boolean checked = settingsBinding.enableBackup.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netLine = viewModel.netLine;
                    if (netLine != null) {
                        netLine.setValue(checked);
                    }
                    break;
                }
            case 17:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 17: enableSummary is stored in netMessenger, the last explicitly
                    // numbered pair.
                    boolean checked = settingsBinding.enableSummary.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netMessenger = viewModel.netMessenger;
                    if (netMessenger != null) {
                        netMessenger.setValue(checked);
                    }
                    break;
                }
            default:
                {
                    SettingsBinding2 settingsBinding = this.owner;
                    // Index 18 and any unmatched index, such as 19 or -1, read enableReminder and
                    // write netSignal, so an out-of-range index never fails and targets this pair
                    // instead.
                    boolean checked = settingsBinding.enableReminder.isChecked();
                    CallSettingsViewModel viewModel = settingsBinding.viewModel;
                    if (viewModel == null)
                        return;

                    final MutableLiveData netSignal = viewModel.netSignal;
                    if (netSignal != null) {
                        netSignal.setValue(checked);
                    }
                    break;
                }
        }
    }
}
