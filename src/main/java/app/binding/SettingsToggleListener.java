/*
 * Sends a changed control state from a TouchPatternBindingImpl back into the matching
 * MutableLiveData on its SettingsHandlers presenter. The sourceId given at construction picks the
 * control. 0 is the save button, 1 the toggle group, 2 the notify switch and 3 the pin button; any
 * other value means the dark switch. onChange reads that control's current state and stores it. It
 * does nothing when the presenter or the target LiveData is null.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.touch.settings.SettingsHandlers;

public final class SettingsToggleListener implements InverseBindingListener {
	public final int sourceId;
	public final TouchPatternBindingImpl owner;

	public SettingsToggleListener(final TouchPatternBindingImpl owner, final int sourceId) {
		this.sourceId = sourceId;
		this.owner = owner;
	}

	@Override
	public final void onChange() {
		boolean checked;
		SettingsHandlers variableValue;

		switch (this.sourceId) {
			case 0:
				{
					TouchPatternBindingImpl owner = this.owner;
					checked = owner.saveButton.isChecked();
					variableValue = owner.presenter;
					// When the presenter is null the state just read is dropped; it is not kept
					// for later.
					if (variableValue == null) {}
					else {
						MutableLiveData onChange = variableValue.saveEnabledHandler;
						if (onChange != null) {
							// MutableLiveData.setValue must be called on the main thread, so
							// onChange must be called from that thread too.
							onChange.setValue(checked);
						}
					}
				}
				break;
			case 1:
				{
					// This branch stores the checked button's int ID rather than a boolean, so
					// toggleGroupHandler carries integer values while the other handlers carry
					// booleans.
					int checkedId = owner.toggleGroup.getCheckedButtonId();
					SettingsHandlers variableValue4 = this.owner.presenter;
					if (variableValue4 == null) {}
					else {
						MutableLiveData handler2 = variableValue4.toggleGroupHandler;
						if (handler2 != null) {
							handler2.setValue(checkedId);
						}
					}
				}
				break;
			case 2:
				{
					checked = owner.notifySwitch.isChecked();
					variableValue = owner.presenter;
					if (variableValue == null) {}
					else {
						MutableLiveData onChange = variableValue.notifyHandler;
						if (onChange != null) {
							onChange.setValue(checked);
						}
					}
				}
				break;
			case 3:
				{
					TouchPatternBindingImpl owner6 = this.owner;
					checked = owner6.pinButton.isChecked();
					variableValue = owner6.presenter;
					if (variableValue == null) {}
					else {
						MutableLiveData onChange5 = variableValue.pinHandler;
						if (onChange5 != null) {
							onChange5.setValue(checked);
						}
					}
				}
				break;
			default:
				{
					checked = owner.darkSwitch.isChecked();
					SettingsHandlers variableValue7 = this.owner.presenter;
					if (variableValue7 == null) {}
					else {
						MutableLiveData handler8 = variableValue7.darkModeHandler;
						if (handler8 != null) {
							handler8.setValue(checked);
						}
					}
				}
				break;
		}
    }
}
