/*
 * Shows and edits the user's gender, birthday, height and weight, keeping each value in a view
 * model shared with the parent fragment. Edits return through onActivityResult under request codes
 * 2 to 5. Each case writes the returned extra into its LiveData, copies that value into
 * appSettings under its own key, then calls sendUserInfo to start the service. The view model must
 * be assigned in onCreateView before onViewCreated registers observers and click listeners. The
 * binding is non-null only between onCreateView and onDestroyView.
 */
package app.devices

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ads.BaseAdFragment
import app.ads.appSettings
import app.binding.TextFieldsFormBinding
import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment
import app.ui.UiTexts
import com.google.android.material.datepicker.MaterialDatePicker
import hu.selronia.tibowa.MiBandIntentService

class UserInfoFragment : BaseAdFragment() {

    @JvmField var binding: TextFieldsFormBinding? = null
    lateinit var viewModel : SettingsViewModel

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result stops here, so nothing is stored or sent when an editor is dismissed.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            2 -> {
                val gender = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                viewModel.userGender.setValue(gender)
                // The stored value is read back from the LiveData, so setValue must run first.
                appSettings.putString("pref_user_gender", viewModel.userGender.getValue() as String?)
                sendUserInfo()
            }
            3 -> {
                // The date arrives as milliseconds; getLong gives 0 when the key is absent, so a
                // result without it stores 0.
                val selectedDateInMillis: Long = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE")
                viewModel.userBirthday.setValue(selectedDateInMillis)
                appSettings.putLong("pref_user_birthday", viewModel.userBirthday.getValue() as Long)
                sendUserInfo()
            }
            4 -> {
                // A returned string such as "180" becomes 180; text that is not a whole number
                // makes parseInt throw.
                val height = Integer.parseInt(data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"))
                viewModel.userHeight.setValue(height)
                appSettings.putInt("pref_user_height", viewModel.userHeight.getValue() as Int)
                sendUserInfo()
            }
            5 -> {
                val weight = Integer.parseInt(data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"))
                viewModel.userWeight.setValue(weight)
                appSettings.putInt("pref_user_weight", viewModel.userWeight.getValue() as Int)
                sendUserInfo()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // the view model is shared with the parent fragment
        viewModel = ViewModelProvider(parentFragment!!)[SettingsViewModel::class.java]
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, hu.selronia.tibowa.R.layout.fragment_device_settings_profile, container, false)
        // With the view lifecycle owner set, bound LiveData expressions update the layout only
        // while the view exists.
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        binding!!.saveButtonText = UiTexts.getInstance().saveButtonText()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held; later binding!! calls assume a live
        // view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        val fragmentManager = parentFragmentManager

        // The restored picker fragment survives the process but its observer does not, so the
        // observer is added back only on restore.
        // a date picker restored with the saved state gets its observer again
        MiBandDatePickerDialogFragment.restoreObserver(savedInstanceState, fragmentManager)

        // Each observer gets this fragment and an index, 0 to 3 in the order gender, birthday,
        // height, weight.
        viewModel.userGender.observe(viewLifecycleOwner, UserInfoObserver(this, 0))
        viewModel.userBirthday.observe(viewLifecycleOwner, UserInfoObserver(this, 1))
        viewModel.userHeight.observe(viewLifecycleOwner, UserInfoObserver(this, 2))
        viewModel.userWeight.observe(viewLifecycleOwner, UserInfoObserver(this, 3))

        // field2 takes index 0 and field1 index 1, so listener indexes do not follow the field
        // numbering.
        binding!!.field2.setOnClickListener(SettingsClickListener(this, 0))
        binding!!.field1.setOnClickListener(SettingsClickListener(this, 1))
        binding!!.field3.setOnClickListener(SettingsClickListener(this, 2))
        binding!!.field4.setOnClickListener(SettingsClickListener(this, 3))
    }

    /**
     * The intent carries only the action and no extras; each caller in onActivityResult saves the
     * new value to appSettings before calling this.
     */
    fun sendUserInfo() {
        val sendUserInfoIntent = Intent(context, MiBandIntentService::class.java).apply {
            action = "hu.selronia.tibowa.action.SET_USER_INFO"
        }
        MiBandIntentService.startServiceOrStartForegroundService(context, sendUserInfoIntent)
    }

}
