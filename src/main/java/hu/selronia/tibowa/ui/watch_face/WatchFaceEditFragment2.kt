/*
 * Edits the watch-face elements currently selected in a view model shared through the parent
 * fragment. It binds an editor layout and wires its buttons, chips and toggle groups to listener
 * objects that are handed this fragment. It observes the model, the selection, the loaded flag and
 * a local change flag. Picked images, animations, fonts, character sets, sizes and pivots come
 * back through onActivityResult, which rewrites the selected style objects in place and then calls
 * notifyElementsChanged to refresh the rows and the live preview. Positions and sizes are kept as
 * fractions of the screen width or height and are turned into pixels with the connected device's
 * screen size.
 */
package hu.selronia.tibowa.ui.watch_face

import alerts.AppComponent
import alerts.DeviceConnection
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.BaseAdFragment
import app.binding.WatchFaceEditBinding
import app.bloodoxygen.ChangeObserver
import app.options.WatchFaceRenderUtils
import app.watchface.model.ElementResource
import app.watchface.model.ElementType
import app.watchface.model.FontSpec
import app.watchface.model.ResourceType
import app.watchface.model.WatchFaceElementStyle
import app.watchface.model.WatchFaceImage
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import androidx.constraintlayout.widget.ConstraintLayout
import core.ServiceLocator
import hu.selronia.tibowa.R
import hu.selronia.tibowa.model.WatchFaceColor
import hu.selronia.tibowa.model.WatchFaceModel
import app.image.ImageFormat
import navigation.NavigationClickListener
import androidx.transition.TransitionManager
import java.io.File

/**
 * Expects to be hosted as a child of a WatchFaceEditMainFragment: the view model is taken from the
 * parent fragment, and pushModelToParent casts the parent to that type.
 */
class WatchFaceEditFragment2 : BaseAdFragment() {
    /**
     * Taken from the parent fragment in onCreateView, so any fragment that asks the same parent
     * for WatchFaceViewModel3 gets this instance. Its files value holds the elements being edited
     * and watchFaceList holds the whole model.
     */
    lateinit var viewModel: WatchFaceViewModel3
    @JvmField
    var binding: WatchFaceEditBinding? = null
    @JvmField
    var adapter: WatchFaceEditAdapter? = null
    @JvmField
    var screenInfo: DeviceConnection? = null
    /**
     * Created once per view in onCreateView and passed to the preview by updateWatchFacePreview.
     */
    var picker: com.google.android.material.datepicker.LPt1? = null
    /**
     * Local flag created and observed in onViewCreated through a WatchFaceChangeObserver with code
     * 3.
     */
    var changeData: MutableLiveData<Boolean>? = null
    /**
     * Created with a null argument in onViewCreated; updateCoordinateText reads its coordinates
     * whenever the selection is not exactly one element.
     */
    var defaultItem: WatchFaceElementStyle? = null
    /**
     * Reused by updateCoordinateText, so each refresh rewrites one buffer instead of building a
     * new string.
     */
    var coordinateBuilder: StringBuilder? = null

    /**
     * Created lazily by startPressRepeat together with pressRunnable, so whenever handler is
     * non-null pressRunnable is too, which onDestroy relies on.
     */
    @JvmField
    var handler: Handler? = null
    var pressRunnable: WatchFaceRunnable? = null
    /**
     * Id of the view currently held down, or -1 after it is released.
     */
    @JvmField
    var pressedViewId: Int = 0
    /**
     * Reset to 70 by startPressRepeat on every press and every release.
     */
    @JvmField
    var pressDelay: Int = 0

    /**
     * Removes any pending callbacks of pressRunnable before dropping the handler, so nothing
     * posted earlier runs after this point. It then releases the remaining objects that were
     * created per view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (handler != null) {
            handler?.removeCallbacks(pressRunnable!!)
            handler = null
        }
        if (pressRunnable != null) {
            pressRunnable = null
        }
        screenInfo = null
        picker = null
        changeData = null
        defaultItem = null
        coordinateBuilder = null
        badgeDrawable = null
    }

    /**
     * All three ad overrides return false, so this editor shows no native, interstitial or banner
     * ads.
     */
    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    /**
     * Result of WatchFaceRenderUtils.getGravity for the dial element; set in updateDialPreview and
     * passed to the preview in updateWatchFacePreview. Stays 0 until the first dial update.
     */
    var dialIndex: Int = 0

    /**
     * Clears every listener set in onViewCreated so the discarded view tree keeps no listener that
     * references this fragment, then releases the adapter.
     */
    override fun onDestroyView() {
        if (binding != null) {
            binding!!.resetButton.setOnClickListener(null)
            binding!!.resetButton.setOnLongClickListener(null)
            binding!!.resetButton.setOnTouchListener(null)
            binding!!.leftButton.setOnClickListener(null)
            binding!!.leftButton.setOnLongClickListener(null)
            binding!!.leftButton.setOnTouchListener(null)
            binding!!.rightButton.setOnClickListener(null)
            binding!!.rightButton.setOnLongClickListener(null)
            binding!!.rightButton.setOnTouchListener(null)
            binding!!.centerButton.setOnClickListener(null)
            binding!!.centerButton.setOnLongClickListener(null)
            binding!!.centerButton.setOnTouchListener(null)

            binding!!.alignToggle.clearListeners()

            binding!!.styleChip.setOnClickListener(null)
            binding!!.bottomChip.setOnClickListener(null)
            binding!!.styleChip.setOnCloseIconClickListener(null)
            binding!!.centerChip.setOnClickListener(null)
            binding!!.leftChip.setOnClickListener(null)
            binding!!.topChip.setOnClickListener(null)
            binding!!.rightChip.setOnClickListener(null)
            binding!!.tagChip.setOnClickListener(null)

            binding!!.colorChip.setOnClickListener(null)

            binding!!.sizeToggle.clearListeners()
            binding!!.layoutToggle.clearListeners()
            binding!!.backgroundToggle.clearListeners()
            binding!!.modeToggle.clearListeners()
            binding!!.fontToggle.clearListeners()
            binding!!.shapeToggle.clearListeners()
            binding!!.tagToggle.clearListeners()
        }
        // The adapter is detached through binding!!, so this block must run while binding is still
        // set.
        if (adapter != null) {
            binding!!.complicationList.adapter = null
            val currentAdapter = adapter!!
            val fragmentRef = currentAdapter.fragmentRef
            if (fragmentRef != null) {
                fragmentRef.clear()
                currentAdapter.fragmentRef = null
            }
            currentAdapter.differ!!.clear()
            currentAdapter.differ = null
            adapter = null
        }
        // super.onDestroyView runs before binding is dropped, so every step above can still use
        // binding!!.
        super.onDestroyView()
        binding = null
    }

    /**
     * Shows the pixel position of the element being edited: its x and y fractions are multiplied
     * by the screen width and height and rounded. For example, on a 454 by 454 screen, x 0.5 and y
     * 0.25 give (227, 114), because 113.5 rounds up.
     */
    fun updateCoordinateText() {
        // A single selected element shows its own position; any other selection size falls back to
        // defaultItem.
        val tmp = if (viewModel.files.value!!.isSingle())
            viewModel.files.value!!.first()
        else
            defaultItem
        coordinateBuilder?.apply {
            // setLength(0) empties the shared builder first so the previous text is not kept.
            setLength(0)
            append("(")
            append(
                Math.round(
                    screenInfo!!.screenDimensions.width * tmp!!.x
                )
            )
            append(", ")
            append(
                Math.round(
                    screenInfo!!.screenDimensions.height * tmp.y
                )
            )
            append(")")
        }
        binding!!.statusText.text = coordinateBuilder.toString()
    }

    /**
     * Order matters: the layout is set up and the saved zoom restored first, then the listeners
     * and the badge, and the LiveData observers last, so their callbacks find every view
     * configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        applyZoomLevel(true)

        val navController = NavHostFragment.findNavController(this)

        // This listens for the change flag that the color screen writes into the saved state of the
        // entry below it, the editor's (BottomSheetWatchFaceColorDialogFragment.canDismiss).
        val dialStyleLiveData = navController.getBackStackEntry(R.id.navigation_fragment_watch_face_edit).savedStateHandle
            .getLiveData<Boolean>("watch_face_color_values_changed")
        dialStyleLiveData.observe(viewLifecycleOwner, ChangeObserver(this, dialStyleLiveData, 1))
        changeData = MutableLiveData()
        // Created only here, so updateCoordinateText must not run before onViewCreated while the
        // selection is not a single element.
        defaultItem = WatchFaceElementStyle(null)
        val layoutManager = LinearLayoutManager(activity)
        binding!!.complicationList.layoutManager = layoutManager
        binding!!.complicationList.setHasFixedSize(false)
        // Keeps up to one offscreen row view per ElementType value.
        binding!!.complicationList.setItemViewCacheSize(ElementType.values().size)
        val transition = LayoutTransition()
        // CHANGING is off by default in LayoutTransition. Enabling it also animates children that
        // move or resize when a sibling changes, not only views that appear or disappear.
        transition.enableTransitionType(LayoutTransition.CHANGING)
        binding!!.contentLayout.layoutTransition = transition
        // Shared by the four step buttons. It reports press and release to startPressRepeat and
        // always returns false, so the view's own click and long-click handling still receives the
        // event.
        val touchListener = View.OnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startPressRepeat(v, true)
                    false
                }
                // Cancel and outside events count as a release too, so a press that is taken over
                // by a parent still ends with startPressRepeat(v, false), which sets pressedViewId
                // to -1.
                MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    startPressRepeat(v, false)
                    false
                }
                else -> {
                    false
                }
            }
        }
        // Each button gets its own click and long-click listener, and the two differ only by the
        // number passed with the fragment. The touch listener is one object shared by all four
        // buttons.
        binding!!.resetButton.setOnClickListener(WatchFaceEditClickListener(this, 2))
        binding!!.resetButton.setOnLongClickListener(WatchFaceLongClickListener(this, 0))
        binding!!.resetButton.setOnTouchListener(touchListener)
        binding!!.leftButton.setOnClickListener(WatchFaceEditClickListener(this, 4))
        binding!!.leftButton.setOnLongClickListener(WatchFaceLongClickListener(this, 1))
        binding!!.leftButton.setOnTouchListener(touchListener)
        binding!!.rightButton.setOnClickListener(WatchFaceEditClickListener(this, 5))
        binding!!.rightButton.setOnLongClickListener(WatchFaceLongClickListener(this, 2))
        binding!!.rightButton.setOnTouchListener(touchListener)
        binding!!.centerButton.setOnClickListener(WatchFaceEditClickListener(this, 6))
        binding!!.centerButton.setOnLongClickListener(WatchFaceLongClickListener(this, 3))
        binding!!.centerButton.setOnTouchListener(touchListener)

        // The toggle groups follow the same scheme: one ToggleGroupListener per group, told apart
        // by its number.
        binding!!.alignToggle.addListener(ToggleGroupListener(7, this))
        // The bottom chip's body navigates with the controller found above, while its close icon
        // uses the click listener with code 7.
        binding!!.bottomChip.setOnClickListener(NavigationClickListener(this, navController))
        binding!!.bottomChip.setOnCloseIconClickListener(WatchFaceEditClickListener(this, 7))

        binding!!.styleChip.setOnClickListener(WatchFaceEditClickListener(this, 8))
        binding!!.styleChip.setOnCloseIconClickListener(WatchFaceEditClickListener(this, 9))
        binding!!.centerChip.setOnClickListener(WatchFaceEditClickListener(this, 10))
        binding!!.leftChip.setOnClickListener(WatchFaceEditClickListener(this, 11))
        binding!!.topChip.setOnClickListener(WatchFaceEditClickListener(this, 12))
        binding!!.rightChip.setOnClickListener(WatchFaceEditClickListener(this, 13))
        binding!!.tagChip.setOnClickListener(WatchFaceEditClickListener(this, 0))

        // The badge starts hidden with a count of 0 and room for three characters, anchored
        // top-end. Both offsets come from the same helper applied to 16f.
        badgeDrawable = BadgeDrawable.create(requireContext())
        badgeDrawable!!.setVisible(false)
        badgeDrawable!!.setNumber(0)
        badgeDrawable!!.setMaxCharacterCount(3)
        badgeDrawable!!.setBadgeGravity(BadgeDrawable.TOP_END)
        badgeDrawable!!.setVerticalOffset(com.bumptech.glide.LPt1.implements_(context, 16f).toInt())
        badgeDrawable!!.setHorizontalOffset(com.bumptech.glide.LPt1.implements_(context, 16f).toInt())

        binding!!.colorChip.setOnClickListener(WatchFaceEditClickListener(this, 1))

        binding!!.sizeToggle.addListener(ToggleGroupListener(0, this))
        binding!!.backgroundToggle.addListener(ToggleGroupListener(2, this))
        binding!!.layoutToggle.addListener(ToggleGroupListener(1, this))
        binding!!.modeToggle.addListener(ToggleGroupListener(3, this))
        binding!!.fontToggle.addListener(ToggleGroupListener(4, this))
        binding!!.shapeToggle.addListener(ToggleGroupListener(5, this))
        binding!!.tagToggle.addListener(ToggleGroupListener(6, this))


        binding!!.fontChip.setOnClickListener(WatchFaceEditClickListener(this, 3))

        // Observers are bound to viewLifecycleOwner, so they receive values only while the view is
        // started and are removed when it is destroyed. Codes 0 to 3 go to the model, the
        // selection, the loaded flag and changeData.
        viewModel.watchFaceList.observe(
            viewLifecycleOwner,
            WatchFaceChangeObserver(
                this,
                0
            )
        )
        viewModel.files.observe(
            viewLifecycleOwner,
            WatchFaceChangeObserver(
                this,
                1
            )
        )
        viewModel.loaded.observe(
            viewLifecycleOwner,
            WatchFaceChangeObserver(
                this,
                2
            )
        )
        changeData!!.observe(
            viewLifecycleOwner,
            WatchFaceChangeObserver(
                this,
                3
            )
        )
    }

    /**
     * The handler and runnable are created on the first press and reused afterwards. The runnable
     * runs at once, synchronously, with pressedViewId set to this view and pressDelay set to 70.
     * On release it still runs once with that id before pressedViewId becomes -1.
     */
    fun startPressRepeat(view: View, start: Boolean) {
        if (handler == null) handler = Handler()
        if (pressRunnable == null) pressRunnable =
            WatchFaceRunnable(this, 0)
        pressedViewId = view.id
        pressDelay = 70
        pressRunnable!!.run()
        // -1 marks that no view is pressed any more
        if (!start) {
            pressedViewId = -1
        }
    }

    /**
     * With init set, restores the saved zoom; otherwise each call advances it one step. The
     * resulting value sets the align toggle's orientation, is saved back to preferences, and is
     * applied with a delayed transition so the preview resizes with animation.
     */
    fun applyZoomLevel(init: Boolean) {
        val currentPrefs = prefs!!
        val zoom = currentPrefs.getFloat(
            "pref_watch_face_zoom_level",
            0.5f
        )
        val container = binding!!.contentLayout

        val params = binding!!.previewImage.layoutParams as ConstraintLayout.LayoutParams
        if (init) {
            // When the saved value is the default 0.5, the width percent from the layout is kept,
            // and that layout value is what gets saved below.
            if (zoom != 0.5f) {
                params.zoomLevel = zoom
            }
        } else {
            // Steps up by 0.05 while at or below 0.75 and wraps above it. For example, 0.8 goes
            // back to 0.5, so repeated taps cycle between 0.5 and about 0.8.
            if (params.zoomLevel <= 0.75f) {
                params.zoomLevel += 0.05f
            } else {
                params.zoomLevel = 0.5f
            }
        }
        // Below 0.7 the align buttons sit in a row; from 0.7 up they stack vertically.
        if (params.zoomLevel < 0.7f) {
            binding!!.alignToggle.orientation = LinearLayout.HORIZONTAL
        } else {
            binding!!.alignToggle.orientation = LinearLayout.VERTICAL
        }
        currentPrefs.edit().putFloat(
            "pref_watch_face_zoom_level",
            params.zoomLevel
        ).apply()
        // beginDelayedTransition must come before the new layoutParams are set so the change is
        // captured and animated.
        TransitionManager.beginDelayedTransition(container, null)
        binding!!.previewImage.layoutParams = params
    }

    /**
     * Builds the view and the objects it needs before onViewCreated: the view model from the
     * parent fragment (a parent is required by the !!), the device, the preview's picker and the
     * coordinate buffer.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewModel = ViewModelProvider(
            parentFragment!!
        ).get(
            WatchFaceViewModel3::class.java
        )
        screenInfo = ServiceLocator.getDeviceStateCache().getDevice()
        picker = com.google.android.material.datepicker.LPt1()
        coordinateBuilder = StringBuilder()

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_watch_face_edit,
            container, false
        )

        // Setting the lifecycle owner lets LiveData expressions in the layout update. The layout
        // receives the view model as editor and the device as viewModel.
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        binding!!.editor = viewModel
        binding!!.setViewModel(screenInfo)
        return binding!!.root
    }

    /**
     * Configured in onViewCreated and dropped in onDestroy.
     */
    @JvmField
    var badgeDrawable: BadgeDrawable? = null
    /**
     * Handles results by request code and ignores only cancelled ones, so any other result code is
     * applied, not just RESULT_OK. Codes 2 to 7 read the same string extra; codes 2, 5, 6 and 7
     * parse it with toInt, which throws on anything that is not a decimal integer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                // A picked image replaces the image of the first selected element. The parent's
                // resource lists are then rebuilt, because the model now holds a new resource.
                1 -> {
                    val imageUri = data!!.data
                    val prepared = viewModel.watchFaceList.value!!
                    val watchFaceStyle = viewModel.files.value!!.first()
                    applyImage(imageUri, prepared, watchFaceStyle, null)
                    pushModelToParent()
                }
                2 -> {
                    val animationName = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    val resourceResId = animationName!!.toInt()
                    val info = WatchFaceRenderUtils.loadAnimationInfo(
                        context, resourceResId
                    )
                    // Applied only when the animation info could be loaded and exactly one element
                    // is being edited; otherwise the not-available message is shown.
                    if (info != null && viewModel.files.value!!.isSingle()) {
                        val prepared = viewModel.watchFaceList.value
                        val watchFaceStyle = viewModel.files.value!!.first()
                        val oldIcon = watchFaceStyle.resourceIcon
                        val oldImage = watchFaceStyle.resourceImage
                        val resourceName = WatchFaceRenderUtils.getPreviewPathForIcon(
                            context, watchFaceStyle, resourceResId
                        )
                        // The new icon starts at 0.15 for rotating elements and 0.07 otherwise. A
                        // previous icon's size and pivot then replace those values, and a previous
                        // image's are applied after that, so the image's values win when both
                        // existed.
                        watchFaceStyle.resourceIcon =
                            WatchFaceImage(
                                ResourceType.resourceIcon,
                                resourceName,
                                info.sections,
                                if (watchFaceStyle.watchFaceElementType.isRotate())
                                    0.15f
                                else
                                    0.07f
                            )
                        if (oldIcon != null) {
                            watchFaceStyle.resourceIcon!!.setSize(oldIcon.getSize())
                            watchFaceStyle.resourceIcon!!.setPivotY(oldIcon.getPivotY())
                        }
                        if (oldImage != null) {
                            watchFaceStyle.resourceIcon!!.setSize(oldImage.getSize())
                            watchFaceStyle.resourceIcon!!.setPivotY(oldImage.getPivotY())
                        }
                        notifyElementsChanged()
                        binding!!.invalidateAll()
                    } else {
                        // Showing the message needs the parent's view and its rootCoordinator; any
                        // exception raised there is logged instead of propagated.
                        try {
                            com.bumptech.glide.lPt1.implements_(
                                parentFragment!!.requireView()
                                    .findViewById<View>(R.id.rootCoordinator),
                                R.string.action_preview_not_available,
                                BaseTransientBottomBar.LENGTH_LONG
                            ).show()
                        } catch (ex: Exception) {
                            (ServiceLocator.getAppComponent() as AppComponent).logError("WatchFaceEditFragment", ex)
                        }
                    }
                }
                3 -> {
                    val fontFamily = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    // A null or empty family leaves every element unchanged.
                    if (fontFamily != null && !fontFamily.isEmpty()) {
                        for (watchFaceStyle in viewModel.files.value!!) {
                            // Only font-capable elements change, and their character image is
                            // dropped. An existing font keeps its size under the new family; a new
                            // font takes the old character's size, or 0.15 if there was none.
                            if (watchFaceStyle.watchFaceElementType.isFont()) {
                                val oldCharacter = watchFaceStyle.resourceCharacter
                                watchFaceStyle.resourceCharacter = null
                                if (watchFaceStyle.font != null) {
                                    watchFaceStyle.font!!.setFamily(fontFamily)
                                } else {
                                    watchFaceStyle.font = FontSpec(
                                        fontFamily, if (oldCharacter != null) oldCharacter.getSize() else 0.15f
                                    )
                                }
                            }
                        }
                        notifyElementsChanged()
                        binding!!.invalidateAll()
                    }
                }
                4 -> {
                    val angleStart = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    if (angleStart != null && !angleStart.isEmpty()) {
                        for (watchFaceStyle in viewModel.files.value!!) {
                            // Character elements switch from a font to a character image at the
                            // given path. Its size comes from the old font, else the old character
                            // image, else 0.15. Its section count is how many of its resources the
                            // model already holds.
                            if (watchFaceStyle.watchFaceElementType.isResourceCharacter()) {
                                val oldFont = watchFaceStyle.font
                                watchFaceStyle.font = null
                                val oldCharacter = watchFaceStyle.resourceCharacter
                                watchFaceStyle.resourceCharacter = WatchFaceImage(
                                    ResourceType.resourceCharacter,
                                    angleStart,
                                    0,
                                    if (oldFont != null)
                                        oldFont.getSize()
                                    else
                                        oldCharacter?.getSize() ?: 0.15f
                                )
                                watchFaceStyle.resourceCharacter!!.setSections(viewModel.watchFaceList.value!!.countExistingResources(watchFaceStyle))
                            }
                        }
                        notifyElementsChanged()
                        binding!!.invalidateAll()
                    }
                }
                5 -> {
                    val scaledValue = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    if (scaledValue != null && !scaledValue.isEmpty()) {
                        // The entered pixel width becomes a fraction of the screen width; for
                        // example, 91 on a 454-wide screen gives about 0.2. That fraction is
                        // written to both the font and the character image of each matching
                        // element.
                        val ratioWidth = scaledValue.toInt().toFloat() / screenInfo!!.screenDimensions.width
                        for (watchFaceStyle in viewModel.files.value!!) {
                            if ((watchFaceStyle.watchFaceElementType.isFont()
                                        || watchFaceStyle.watchFaceElementType.isResourceCharacter())
                            ) {
                                if (watchFaceStyle.font != null) {
                                    watchFaceStyle.font!!.setSize(ratioWidth)
                                }
                                if (watchFaceStyle.resourceCharacter != null) {
                                    watchFaceStyle.resourceCharacter!!.setSize(ratioWidth)
                                }
                            }
                        }
                        notifyElementsChanged()
                        // The chip then shows what getCommonTextSize reports for the whole
                        // selection, converted back with scaleSizeWidth, rather than the number
                        // that was entered.
                        binding!!.rightChip.text = WatchFaceRenderUtils.scaleSizeWidth(
                            screenInfo!!.screenDimensions,
                            viewModel.files.value!!.getCommonTextSize()
                        ).toString()
                    }
                }
                6 -> {
                    val scaledValue = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    if (scaledValue != null && !scaledValue.isEmpty()) {
                        val ratioWidth = scaledValue.toInt().toFloat() / screenInfo!!.screenDimensions.width
                        for (watchFaceStyle in viewModel.files.value!!) {
                            if ((watchFaceStyle.watchFaceElementType.isText()
                                        || watchFaceStyle.watchFaceElementType.isUiOnlyNumbers())
                            ) {
                                // Text elements resize their icon and UI-only-number elements
                                // resize their image; an element of both kinds resizes both.
                                if (watchFaceStyle.watchFaceElementType.isText() && watchFaceStyle.resourceIcon != null) {
                                    watchFaceStyle.resourceIcon!!.setSize(ratioWidth)
                                }
                                if (watchFaceStyle.watchFaceElementType.isUiOnlyNumbers() && watchFaceStyle.resourceImage != null) {
                                    watchFaceStyle.resourceImage!!.setSize(ratioWidth)
                                }
                            }
                        }
                        notifyElementsChanged()
                        binding!!.tagChip.text = WatchFaceRenderUtils.scaleSizeWidth(
                            screenInfo!!.screenDimensions,
                            viewModel.files.value!!.getCommonImageSize()
                        ).toString()
                    }
                }
                7 -> {
                    val scaledValue = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    if (scaledValue != null && !scaledValue.isEmpty()) {
                        // The entered pivot is offset by minus the scaled size of 0.15 before
                        // being divided by the screen width. The fontChip shows that corrected
                        // fraction scaled back, not the entered number.
                        val ratioHeightCorrection =
                            WatchFaceRenderUtils.scaleSizeWidth(screenInfo!!.screenDimensions, 0.15f) * -1
                        val ratioHeight =
                            (scaledValue.toInt() + ratioHeightCorrection).toFloat() / screenInfo!!.screenDimensions.width
                        for (watchFaceStyle in viewModel.files.value!!) {
                            // Only rotating elements get a new pivot, and their icon and image
                            // both receive the same value.
                            if (watchFaceStyle.watchFaceElementType.isRotate()) {
                                if (watchFaceStyle.resourceIcon != null) {
                                    watchFaceStyle.resourceIcon!!.setPivotY(ratioHeight)
                                }
                                if (watchFaceStyle.resourceImage != null) {
                                    watchFaceStyle.resourceImage!!.setPivotY(ratioHeight)
                                }
                            }
                        }
                        notifyElementsChanged()
                        binding!!.fontChip.text = WatchFaceRenderUtils.scaleSizeWidth(
                            screenInfo!!.screenDimensions,
                            ratioHeight
                        ).toString()
                    }
                }
            }
        }
    }

    /**
     * Loads the picked image at a size suited to its element, stores the pixels in the model under
     * a resource path and points the element's resourceImage at that path. A null style does
     * nothing; unreadable image data shows the not-available message.
     */
    fun applyImage(
        imageUri: Uri?,
        prepared: WatchFaceModel,
        watchFaceStyle: WatchFaceElementStyle?,
        extra: ElementResource?
    ) {
        if (watchFaceStyle != null) {
            val imageData = when (watchFaceStyle.watchFaceElementType) {
                // The dial is loaded with flag true into MAX_SQUARE_SIZE, and every other element
                // with false into SMALL_SQUARE_SIZE.
                ElementType.dial -> WatchFaceRenderUtils.loadPreviewFromUri(
                    context,
                    imageUri,
                    true,
                    // for this screen shape the width is scaled by the screen's aspect ratio
                    if (screenInfo!!.shape.ordinal == 2) {
                        // Only the width is scaled and the height is kept. For example, a 320 by
                        // 384 screen gives a ratio of about 0.833, so the width becomes
                        // round(0.833 times MAX_SQUARE_SIZE.width).
                        val rectSize = WatchFaceRenderUtils.MAX_SQUARE_SIZE
                        val ratio = (screenInfo!!.screenDimensions.width.toFloat()
                                / screenInfo!!.screenDimensions.height.toFloat())
                        Size(Math.round(rectSize.width * ratio), rectSize.height)
                    } else
                        WatchFaceRenderUtils.MAX_SQUARE_SIZE

                )
                else -> WatchFaceRenderUtils.loadPreviewFromUri(
                    context,
                    imageUri,
                    false,
                    WatchFaceRenderUtils.SMALL_SQUARE_SIZE
                )
            }
            if (imageData != null && imageData.pixels != null) {
                val oldIcon = watchFaceStyle.resourceIcon
                val oldImage = watchFaceStyle.resourceImage
                val elementResource = extra?.sectionType
                // An element without a section gets one image at one path. It is sized from the
                // loaded pixels, has one section, and has a size of 1 for the dial and 0.15
                // otherwise.
                if ((watchFaceStyle.watchFaceElementType).getSection() == null) {
                    ServiceLocator.getAppComponent()
                    val resourcePath: String =
                        WatchFaceRenderUtils.buildImageResourcePath(watchFaceStyle, null)
                    watchFaceStyle.resourceImage = WatchFaceImage(
                        ResourceType.resourceImage,
                        resourcePath,
                        ImageFormat.PRIMARY.extension,
                        (imageData.size as Size).width,
                        (imageData.size as Size).height,
                        1,
                        if (watchFaceStyle.watchFaceElementType == ElementType.dial) 1f else 0.15f
                    )
                    prepared.putResource(resourcePath, imageData.pixels as ByteArray)
                } else {
                    // A sectioned element points at a directory named after its element type. The
                    // pixels go to the path of the given section type, or of the first section
                    // type when none is given. The section count is then recounted with
                    // countExistingResources.
                    watchFaceStyle.resourceImage = WatchFaceImage(
                        ResourceType.resourceImage,
                        ResourceType.resourceImage.directoryName +
                                (watchFaceStyle.watchFaceElementType).name +
                                File.separator,
                        (watchFaceStyle.watchFaceElementType).getSection()!!.sectionTypes.size,
                        0.15f
                    )

                    val resourcePath: String = if (elementResource != null) {
                        ServiceLocator.getAppComponent()
                        WatchFaceRenderUtils.buildImageResourcePath(watchFaceStyle, elementResource)
                    } else {
                        ServiceLocator.getAppComponent()
                        WatchFaceRenderUtils.buildImageResourcePath(
                            watchFaceStyle,
                            (watchFaceStyle.watchFaceElementType).getSection()!!
                                .sectionTypes[0]
                        )
                    }

                    prepared.putResource(resourcePath, imageData.pixels as ByteArray)
                    watchFaceStyle.resourceImage!!.setSections(
                        prepared.countExistingResources(watchFaceStyle)
                    )
                }
                // Once an image is set, the style chip shows its close icon and the bottom chip is
                // disabled.
                binding!!.styleChip.isCloseIconVisible = true
                binding!!.bottomChip.isEnabled = false
                when (watchFaceStyle.watchFaceElementType) {
                    // A dial image makes the colour transparent and clears bits 0x10, 0x20 and
                    // 0x40, which updateDialChipSelection maps to medium, small and large. It then
                    // refreshes that toggle and the dial preview.
                    ElementType.dial -> {
                        watchFaceStyle.color = WatchFaceColor.createSolidTransparent()
                        binding!!.bottomChip.setChipIconTint(ColorStateList.valueOf(Color.TRANSPARENT))
                        // clear the dial size flags
                        watchFaceStyle.properties =
                            watchFaceStyle.properties and 0x70.inv()
                        updateDialChipSelection()
                        updateDialPreview()
                    }
                    else -> {
                        // Other elements drop their icon, and drop their font only when extra is
                        // null; when one section of a set is replaced, the font stays. Size and
                        // pivot carry over from the old icon and then the old image, so re-picking
                        // an image keeps the element's previous size.
                        watchFaceStyle.resourceIcon = null
                        if (extra == null) {
                            watchFaceStyle.font = null
                        }
                        if (oldIcon != null) {
                            watchFaceStyle.resourceImage!!.setSize(oldIcon.getSize())
                            watchFaceStyle.resourceImage!!.setPivotY(oldIcon.getPivotY())
                        }
                        if (oldImage != null) {
                            watchFaceStyle.resourceImage!!.setSize(oldImage.getSize())
                            watchFaceStyle.resourceImage!!.setPivotY(oldImage.getPivotY())
                        }
                        notifyElementsChanged()
                    }
                }
                binding!!.invalidateAll()
            } else {
                try {
                    com.bumptech.glide.lPt1.implements_(
                        parentFragment!!.requireView().findViewById<View>(R.id.rootCoordinator),
                        R.string.action_preview_not_available,
                        BaseTransientBottomBar.LENGTH_LONG
                    ).show()
                } catch (ex: Exception) {
                    (ServiceLocator.getAppComponent() as AppComponent).logError("WatchFaceEditFragment", ex)
                }
            }
        }
    }

    /**
     * Takes the gravity from the model's dial element and stretches the preview image with FIT_XY.
     * The rest is posted to the app handler so it runs after the current message instead of inside
     * this call.
     */
    fun updateDialPreview() {
        if (viewModel.watchFaceList.value != null && viewModel.watchFaceList.value!!.elements != null) {
            val item = viewModel.watchFaceList.value!!.elements!![
                    ElementType.dial]
            dialIndex = WatchFaceRenderUtils.getGravity(screenInfo, item)
            val item2 = viewModel.watchFaceList.value!!.elements!![
                    ElementType.dial]
            binding!!.previewImage.setScaleType(ImageView.ScaleType.FIT_XY)
            (ServiceLocator.getAppComponent() as AppComponent).handler.post(WatchFaceDelayedRunnable(this, 0))
        }
    }

    /**
     * Does nothing until the model and its elements exist; dialIndex comes from the last
     * updateDialPreview.
     */
    fun updateWatchFacePreview() {
        if (viewModel.watchFaceList.value != null && viewModel.watchFaceList.value!!.elements != null) {
            binding!!.previewView.setModel(viewModel.watchFaceList.value!!, picker, dialIndex)
        }
    }

    /**
     * Acts only when the single selected element is the dial. Flags are tested in the order 0x10,
     * 0x20, 0x40, so properties of 0x30 check the medium button. When no flag is set, or the image
     * conditions fail and measured stays 0, the toggle is cleared.
     */
    fun updateDialChipSelection() {
        if (viewModel.files.value!!.isSingle() && viewModel.files.value!!.first().watchFaceElementType == ElementType.dial) {
            val selection = viewModel.files.value!!
            var measured = 0
            if (selection.allHaveImage() && selection.anyHasResourceImage()) {
                // flags of the first element that uses UI-only numbers
                for (element in selection) {
                    if (element.watchFaceElementType.isUiOnlyNumbers()) {
                        measured = element.properties
                        break
                    }
                }
            }
            if ((measured and 0x10) > 0) {
                binding!!.sizeToggle.check(
                    binding!!.mediumButton.id,
                    true
                )
            } else if ((measured and 0x20) > 0) {
                binding!!.sizeToggle.check(
                    binding!!.smallButton.id,
                    true
                )
            } else if ((measured and 0x40) > 0) {
                binding!!.sizeToggle.check(binding!!.largeButton.id, true)
            } else {
                binding!!.sizeToggle.clearChecked()
            }
        }
    }

    /**
     * Refreshes only the rows of the selected elements, found by their position in the differ, or
     * the whole list when nothing is selected. The preview is redrawn either way, even when there
     * is no adapter.
     */
    fun notifyElementsChanged() {
        if (adapter != null) {
            if (viewModel.files.value!!.isNotEmpty()) {
                for (watchFaceStyle in viewModel.files.value!!) {
                    adapter?.notifyItemChanged(adapter?.differ!!.indexOf(watchFaceStyle))
                }
            } else {
                adapter?.notifyDataSetChanged()
            }
        }
        updateWatchFacePreview()
    }

    /**
     * Requires the parent to be a WatchFaceEditMainFragment, since the cast and the !! throw
     * otherwise. If the resource page's reference is unset or its fragment is gone, nothing
     * happens. Otherwise its font, resource and folder lists are rebuilt from the parent's model.
     */
    fun pushModelToParent() {
        val mainFragment = parentFragment as WatchFaceEditMainFragment?
        val imagesFragmentRef = mainFragment!!.pagerAdapter.imagesFragment
        if (imagesFragmentRef != null) {
            val imagesFragment =
                imagesFragmentRef.get() as WatchFaceEditResourceFragment? ?: return
            val prepared = mainFragment.viewModel.watchFaceList.value
            imagesFragment.fontListAdapter?.submitModel(prepared)
            imagesFragment.resourceListAdapter?.submitModel(prepared)
            imagesFragment.folderListAdapter?.buildItems(prepared)
        }
    }
}

// The editor's names for members the served classes have under their own names.
private val DeviceConnection.screenDimensions: Size get() = screenSize

/** The preview's zoom is its width as a fraction of the editor's layout. */
private var ConstraintLayout.LayoutParams.zoomLevel: Float
    get() = matchConstraintPercentWidth
    set(value) {
        // Writes the percent width, which takes effect only once the params are set back on the
        // view, as applyZoomLevel does.
        matchConstraintPercentWidth = value
    }

/**
 * Adds a listener alongside any already registered; clearListeners removes all of them at once in
 * onDestroyView.
 */
private fun MaterialButtonToggleGroup.addListener(listener: MaterialButtonToggleGroup.OnButtonCheckedListener) =
    addOnButtonCheckedListener(listener)

private fun MaterialButtonToggleGroup.clearListeners() = clearOnButtonCheckedListeners()

/**
 * Lets callers pass the desired state: true checks the button and false unchecks it.
 */
private fun MaterialButtonToggleGroup.check(id: Int, checked: Boolean) = if (checked) check(id) else uncheck(id)
