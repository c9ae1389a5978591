/*
 * Declares the views of a settings form. These are name, host and port inputs with their layouts,
 * seven day toggles, sound, vibrate and enabled switches, a help icon, a toolbar and three
 * view-stub proxies. The constructor copies each argument into its matching field. The
 * ItemFetchTask field is left unset, to be assigned later.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.reminder.ItemFetchTask;

/**
 * Settings form binding; the three ViewStubProxy fields wrap view stubs, so their content exists only after
 * inflation.
 */
public abstract class SettingsFormBinding3 extends ViewDataBinding {
	public static final int DEFAULT_VALUE;
	public final ViewStubProxy accountStub;
	public final TextInputEditText nameInput;
	public final TextInputLayout nameLayout;
	public final CoordinatorLayout rootLayout;
	public final ViewStubProxy syncStub;
	public final ViewStubProxy alarmStub;
	/**
	 * The seven toggles, Monday through Sunday, are filled from the parameters m through su in
	 * that same order.
	 */
	public final ToggleButton mondayToggle;
	public final ToggleButton tuesdayToggle;
	public final ToggleButton wednesdayToggle;
	public final ToggleButton thursdayToggle;
	public final ToggleButton fridayToggle;
	public final ToggleButton saturdayToggle;
	public final ToggleButton sundayToggle;
	public final MaterialSwitch soundSwitch;
	public final MaterialSwitch vibrateSwitch;
	public final TextInputEditText portInput;
	public final TextInputLayout portLayout;
	public final AppCompatImageView helpIcon;
	public final TextInputEditText hostInput;
	public final TextInputLayout hostLayout;
	public final MaterialSwitch enabledSwitch;
	public final MaterialToolbar toolbar;
	/**
	 * Not final and not set by the constructor, so it is null until assigned.
	 */
	public ItemFetchTask data;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * Arguments are matched only by position. A caller that swaps two arguments of the same type
	 * still compiles but binds the wrong views. Examples are two ToggleButtons, two
	 * TextInputEditTexts or two ViewStubProxies.
	 */
	public SettingsFormBinding3(Object bindingComponent, View root, ViewStubProxy accountStub, TextInputEditText nameInput, TextInputLayout nameLayout, CoordinatorLayout rootLayout, ViewStubProxy syncStub, ViewStubProxy alarmStub, ToggleButton m, ToggleButton tu, ToggleButton w, ToggleButton th, ToggleButton fri, ToggleButton sa, ToggleButton su, MaterialSwitch sound, MaterialSwitch vibrate, TextInputEditText port, TextInputLayout portLayout, AppCompatImageView helpIcon, TextInputEditText host, TextInputLayout hostLayout, MaterialSwitch enabled, MaterialToolbar toolbar) {
		super(root, 2, bindingComponent);
		this.accountStub = accountStub;
		this.nameInput = nameInput;
		this.nameLayout = nameLayout;
		this.rootLayout = rootLayout;
		this.syncStub = syncStub;
		this.alarmStub = alarmStub;
		this.mondayToggle = m;
		this.tuesdayToggle = tu;
		this.wednesdayToggle = w;
		this.thursdayToggle = th;
		this.fridayToggle = fri;
		this.saturdayToggle = sa;
		this.sundayToggle = su;
		// sound, vibrate and enabled are all MaterialSwitch, so only their position tells them
		// apart.
		this.soundSwitch = sound;
		this.vibrateSwitch = vibrate;
		// Each input is followed by its own layout in the argument list: nameInput then
		// nameLayout, port then portLayout, host then hostLayout.
		this.portInput = port;
		this.portLayout = portLayout;
		this.helpIcon = helpIcon;
		this.hostInput = host;
		this.hostLayout = hostLayout;
		this.enabledSwitch = enabled;
		this.toolbar = toolbar;
	}
}
