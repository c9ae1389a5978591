/*
 * Shows a screen for two band authentication choices and an auth key field, inside a parent
 * DeviceSettingsFragment. onCreateView takes the SettingsViewModel from the parent so its state is
 * shared, then fills the data binding with it, the cached device and title texts. onViewCreated
 * routes the two cards to onClick, sends the action and help buttons to ClickActionListener
 * instances told apart by index, and attaches PreferenceObserver instances to the two auth
 * LiveData. registerAuthReceiver adds a BandResultReceiver for auth results on demand, and
 * onDestroyView unregisters it before dropping the binding.
 */
package app.devices

import alerts.AppConstants
import alerts.AuthReceiverOwner
import alerts.BandResultReceiver
import alerts.StringDecoder
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ads.BaseAdFragment
import app.binding.ItemCardBinding3
import app.binding.AccountDetailBinding
import androidx.core.content.ContextCompat
import core.ServiceLocator
import app.ads.appSettings
import com.google.android.material.card.MaterialCardView
import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.DeviceSettingsFragment
import java.lang.ref.Reference
import java.lang.ref.WeakReference

class AuthSettingsFragment : BaseAdFragment(), View.OnClickListener, AuthReceiverOwner {

    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! use depends on running
     * inside that window.
     */
    var binding: ItemCardBinding3? = null
    lateinit var viewModel: SettingsViewModel

    /**
     * Set only while a BandResultReceiver is registered; registerAuthReceiver checks it to avoid
     * registering twice, and unregisterAuthReceiver resets it to null.
     */
    var receiver: BandResultReceiver? = null

    /**
     * BaseAdFragment hooks; all three return false for this screen.
     */
    override fun shouldShowBanner(): Boolean = false
    override fun shouldShowInterstitial(): Boolean = false
    override fun shouldShowNativeAd(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping the view model to the parent fragment, which must not be null, gives this screen
        // the same SettingsViewModel instance as the parent and its other child fragments.
        viewModel = ViewModelProvider(parentFragment!!).get(SettingsViewModel::class.java)
        binding = androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_settings_connection, container, false, null) as ItemCardBinding3
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        // Set the view model on the generated binding and request a rebind.
        val bindingImpl = binding as AccountDetailBinding
        bindingImpl.details = viewModel
        synchronized(bindingImpl) {
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 0x20L
        }
        bindingImpl.notifyPropertyChanged(22)
        bindingImpl.requestRebind()
        binding!!.setViewModel(ServiceLocator.getDeviceStateCache().getDevice())
        binding!!.setSubtitle(AppConstants.getOfficialAppName(requireContext()))
        binding!!.setName(getString(R.string.title_mi_auth_settings))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.unregisterAuthReceiver()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)

        binding!!.cardA.setOnClickListener(this)
        binding!!.cardB.setOnClickListener(this)

        binding!!.pasteButton.setOnClickListener(ClickActionListener(this, 0))
        binding!!.clearButton.setOnClickListener(ClickActionListener(this, 1))
        binding!!.submitButton.setOnClickListener(ClickActionListener(this, 2))
        binding!!.infoButton.setOnClickListener(ClickActionListener(this, 3))

        // Each observer is attached only when the LiveData has no observer at all, so an observer
        // already on this shared LiveData keeps a new one from being added here.
        if (!viewModel.authRunning.hasObservers()) {
            viewModel.authRunning.observe(
                viewLifecycleOwner, PreferenceObserver(
                    this,
                    0
                )
            )
        }
        if (!viewModel.authStatus.hasObservers()) {
            viewModel.authStatus.observe(
                viewLifecycleOwner, PreferenceObserver(
                    this,
                    1
                )
            )
        }

        binding!!.helpButton.setOnClickListener(ClickActionListener(this, 4))
    }

    /**
     * Only the two cards use this listener, and the cast to MaterialCardView needs the clicked
     * view to be one.
     */
    override fun onClick(v: View) {
        val now: Long = System.currentTimeMillis()
        var lastClick = com.bumptech.glide.LPt1.public_
        // Ignore clicks within 2 seconds of the previous one.
        if (lastClick + 2000L <= now || lastClick > now) {
            // Example: with the last accepted click at 10000 ms, a click at 11500 is ignored and
            // one at 12000 is taken; a stored time later than now, as after a clock change, also
            // lets the click through and resets it.
            com.bumptech.glide.LPt1.public_ = now
            val islandActive: Boolean = appSettings.isCooperationAuth()
            when ((v as MaterialCardView).id) {
                R.id.card_a -> {
                    binding!!.checkBoxA.apply { isChecked = !isChecked }
                    when (binding!!.checkBoxA.isChecked) {
                        true -> {
                            if (!islandActive) {
                                // Checking A while isCooperationAuth is false asks the parent to
                                // begin a sync with true; a false return undoes the check.
                                if (!(parentFragment as DeviceSettingsFragment).beginSync(true)) {
                                    binding!!.checkBoxA.isChecked = false
                                }
                            }
                        }
                        else -> {
                            // Clearing A while isCooperationAuth is true is undone, so the box
                            // stays checked.
                            if (islandActive) {
                                binding!!.checkBoxA.isChecked = true
                            }
                        }
                    }
                }
                R.id.card_b -> {
                    binding!!.checkBoxB.apply { isChecked = !isChecked }
                    when (binding!!.checkBoxB.isChecked) {
                        true -> {
                            if (islandActive) {
                                // Checking B while isCooperationAuth is true first needs
                                // notification listener access: without it the box is cleared and
                                // the settings screen is opened; with it the parent sync begins
                                // with false, and a false return clears the box.
                                if (!AndroidNotificationListenerService.isNotificationAccessEnabled()) {
                                    binding!!.checkBoxB.isChecked = false
                                    unnamed.NotificationAccessHelper.openSettings(requireActivity())
                                } else if (!(parentFragment as DeviceSettingsFragment).beginSync(
                                        false
                                    )) {
                                    binding!!.checkBoxB.isChecked = false
                                }
                            }
                        }
                        else -> {
                            // Clearing B while isCooperationAuth is false is undone, so the box
                            // stays checked.
                            if (!islandActive) {
                                binding!!.checkBoxB.isChecked = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * valid must not be null. With valid false, the stored auth key decides the error: empty or
     * shorter than 4 characters shows the hint as an error, e.g. a 3-character key, while 4 or
     * more clears it; with valid false the key must also be non-null. valid true clears the error.
     */
    fun updateSubmitState(valid: Boolean?) {
        val s: String? = StringDecoder.getAuthKey(appSettings)
        if (!valid!!) {
            if (s!!.isEmpty()) {
                binding!!.inputLayout.isErrorEnabled = true
                binding!!.inputLayout.error = getString(R.string.title_mi_auth_hint)
            } else if (s.length < 4) {
                binding!!.inputLayout.isErrorEnabled = true
                binding!!.inputLayout.error = getString(R.string.title_mi_auth_hint)
            } else {
                binding!!.inputLayout.isErrorEnabled = false
                binding!!.inputLayout.error = null
            }
        } else {
            binding!!.inputLayout.isErrorEnabled = false
            binding!!.inputLayout.error = null
        }
        // Enabled only when valid is false, the key is non-empty and no error is shown, which
        // means a key of at least 4 characters; valid true always disables it.
        binding!!.submitButton.isEnabled = if (!valid) when (!(s.isNullOrEmpty())) {
            true -> when (binding!!.inputLayout.isErrorEnabled) {
                true -> false
                else -> true
            }
            else -> false
        } else false
    }

    /**
     * Calling this again while a receiver is held does nothing. The receiver holds only a
     * WeakReference to this fragment, so registration does not keep the fragment reachable.
     */
    fun registerAuthReceiver() {
        if (this.receiver == null) {

            this.receiver =
                BandResultReceiver(6)
            this.receiver!!.fragmentRef = WeakReference(this)

            val registerFilter = IntentFilter()
            // This one action is the only one the receiver listens for.
            registerFilter.addAction("hu.selronia.tibowa.action.AUTH_RESULT")
            // 4: receiver is not exported
            ContextCompat.registerReceiver(requireContext(), this.receiver, registerFilter, 4)
        }
    }

    /**
     * Also called from onDestroyView. Unregisters through the fragment's context, clears the weak
     * link to this fragment if it still points to one, and resets receiver so a later
     * registerAuthReceiver registers anew.
     */
    override fun unregisterAuthReceiver() {
        if (this.receiver != null) {
            context!!.unregisterReceiver(this.receiver)
            val current: BandResultReceiver? = this.receiver
            if (current != null) {
                val ref: Reference<*>? = current.fragmentRef
                if (ref != null) {
                    val referent: Any? = ref.get()
                    if (referent != null) {
                        ref.clear()
                        current.fragmentRef = null
                    }
                }
            }
            this.receiver = null
        }
    }
}
