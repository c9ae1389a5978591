/*
 * Shows a non-dismissable bottom sheet where the user picks a watch face color, backed by a
 * WatchFaceListViewModel that belongs to this sheet alone and is filled from the fragment
 * arguments. The sheet wires each control to a handler object: the color picker with its
 * brightness slider, the horizontal palette list, the hex input, two preset buttons, black and
 * white swatches, the mode toggle and the cancel and ok buttons. Each handler gets this fragment
 * and an integer selector. Observers on faceList, selectedFace and selectedIndex keep the views in
 * step with the view model. On dismissal the selected color is handed back through the previous
 * back stack entry's saved state.
 */
package hu.selronia.tibowa.ui.watch_face

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.BaseBottomSheetDialog
import app.binding.WatchFaceColorSheetBinding
import app.options.ListDividerSetup
import com.google.android.material.textview.MaterialTextView
import hu.selronia.tibowa.R
import hu.selronia.tibowa.model.WatchFaceColor

class BottomSheetWatchFaceColorDialogFragment : BaseBottomSheetDialog() {

    /**
     * Set in onCreateView through ViewModelProvider(this), so it lives only as long as this sheet
     * and is not shared with the screen that opened it.
     */
    lateinit var viewModel: WatchFaceListViewModel

    @JvmField
    var _binding: WatchFaceColorSheetBinding? = null

    @JvmField
    var weakHolder: WatchFaceColorAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(WatchFaceListViewModel::class.java)
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_watch_face_color,
            container,
            false
        )
        // Copied into the lateinit binding, which the rest of the class and the handlers read
        // without null checks.
        binding = _binding!!
        // Using the view lifecycle makes LiveData expressions in the layout stop updating once the
        // view is destroyed, even if the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapter's fragment reference and drops it, then drops the adapter, so neither
        // keeps this fragment reachable after its view is gone.
        weakHolder?.apply {
            fragmentRef?.let {
                it.clear()
                fragmentRef = null
            }
            weakHolder = null
        }
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unlike the settings sheet, no view model is passed to setupViews here.
        setupViews(view, savedInstanceState, null)

        // Arguments reach the view model before any observer below is attached.
        viewModel.loadArguments(arguments)
        val navController = NavHostFragment.findNavController(this)

        binding.dimmerView
            .findViewById<AppCompatImageView>(R.id.sheet_header_image)!!
            .setImageResource(R.drawable.icon_color_mode)

        // The header title is the nav graph label of the current destination; the !! throws if
        // there is no current back stack entry.
        binding.dimmerView
            .findViewById<MaterialTextView>(R.id.sheet_header_title)!!
            .text = navController.currentBackStackEntry!!.destination.label

        // With both flags off, swipes can neither hide nor drag the sheet.
        behavior.isHideable = false
        behavior.isDraggable = false

        // Asks the parent not to intercept the gesture, so drags on the picker, palette, slider
        // and preview views stay with those views instead of scrolling the sheet. Returning false
        // leaves the event to the view's own handling.
        val rubbish = View.OnTouchListener { view1, _ ->
            view1.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        binding.colorPicker.setOnTouchListener(rubbish)
        binding.paletteList.setOnTouchListener(rubbish)
        binding.brightnessBar.setOnTouchListener(rubbish)
        binding.colorView2.setOnTouchListener(rubbish)
        binding.gradientView.setOnTouchListener(rubbish)

        val _layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        binding.paletteList.layoutManager = _layoutManager
        binding.paletteList.setHasFixedSize(true)
        // A cache of 42 keeps up to 42 off-screen palette items bound, so scrolling back does not
        // rebind them.
        binding.paletteList.setItemViewCacheSize(42)
        // Nested scrolling is off, so scrolling the palette strip does not also scroll the sheet.
        binding.paletteList.isNestedScrollingEnabled = false

        ListDividerSetup().attachTo(binding.paletteList)

        // One observer class serves three LiveData sources here, told apart by selectors 0, 1 and
        // 2.
        viewModel.faceList.observe(viewLifecycleOwner,
            WatchFaceColorObserver(
                this,
                0
            )
        )

        binding.hexInput.setOnEditorActionListener(
            WatchFaceEditorActionListener(
                0,
                this
            )
        )

        // Fetched once and shared by both preset button handlers; context!! relies on the fragment
        // being attached, which holds during onViewCreated.
        val _clipboardManager =
            context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        binding.presetButton1.setOnClickListener(
            WatchFaceColorClickListener(
                this,
                _clipboardManager,
                0
            )
        )

        binding.presetButton2.setOnClickListener(
            WatchFaceColorClickListener(
                this,
                _clipboardManager,
                1
            )
        )

        // The two fixed swatches are solid black and solid white; they use selectors 0 and 1 of
        // the button listener, and cancel and ok use 2 and 3.
        binding.colorView1.setWatchFaceColor(
            WatchFaceColor.createSolid(Color.BLACK)
        )

        binding.colorView1.setOnClickListener(
            WatchFaceColorButtonListener(
                this,
                0
            )
        )

        binding.colorView3.setWatchFaceColor(
            WatchFaceColor.createSolid(Color.WHITE)
        )

        binding.colorView3.setOnClickListener(
            WatchFaceColorButtonListener(
                this,
                1
            )
        )

        // The brightness slider is attached before the color listener is set.
        binding.colorPicker.attachBrightnessSlider(binding.brightnessBar)

        binding.colorPicker.setColorListener(
            ColorSheetListener(
                this
            )
        )

        binding.modeToggleGroup.addOnButtonCheckedListener(
            ToggleGroupListener(
                8,
                this
            )
        )

        binding.cancelButton.setOnClickListener(
            WatchFaceColorButtonListener(
                this,
                2
            )
        )

        binding.okButton.setOnClickListener(
            WatchFaceColorButtonListener(
                this,
                3
            )
        )

        viewModel.selectedFace.observe(viewLifecycleOwner, WatchFaceColorObserver(this, 1))
        viewModel.selectedIndex.observe(
            viewLifecycleOwner,
            WatchFaceColorObserver(
                this,
                2
            )
        )
    }

    override fun canDismiss(): Boolean {
        // The previous entry is the screen that opened this sheet; the !! throws if the sheet has
        // none. The value may be null when nothing is selected.
        NavHostFragment.findNavController(this).previousBackStackEntry!!.savedStateHandle.set(
            "watch_face_color_values_changed",
            viewModel.selectedFace.value as WatchFaceColor?
        )
        // Dismissal is never blocked.
        return true
    }

    /**
     * Set in onCreateView (the sheet's Java handlers read it as a field); use it only while the view exists.
     */
    lateinit var binding: WatchFaceColorSheetBinding
}
