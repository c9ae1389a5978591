/*
 * Callback for settings changes: a selected index, a step, a toggle, a volume or an error code.
 */
package alerts;

public interface SettingsCallback
{
	void onIndexSelected(int index);

	void onStepChanged(int step);

	void onToggle(boolean enabled);

	void onVolumeChanged(int volume);

	void onErrorCode(int code);
}
