/*
 * Lets the user manage the fonts and resources of the watch face model shared through the parent
 * fragment's WatchFaceViewModel3. Picked TTF files and images are written into that model in
 * place, new resource folders are created from a typed name, and element images are handed to the
 * preview fragment. onCreateView has to run before onViewCreated and onActivityResult, because it
 * sets viewModel and binding, which later code dereferences with !!. The three adapter fields
 * start null, and onDestroyView detaches any that are set. syncWatchFace pushes the current model
 * into the preview fragment held by WatchFaceEditMainFragment.
 */
package hu.selronia.tibowa.ui.watch_face

import app.ads.BaseAdFragment
import app.devices.WatchFaceListAdapter
import alerts.AppComponent
import alerts.AppConstants
import app.binding.ChipFilterBinding
import core.ServiceLocator
import app.image.ImageFormat
import app.stats.LiveDataObserver
import app.options.WatchFaceRenderUtils as ResourceFiles
import timeutil.DurationFormatter
import app.watchface.model.ElementResource
import app.watchface.model.LocalizedResource
import app.watchface.model.ResourceType
import androidx.recyclerview.widget.DividerItemDecoration as ListDividerDecoration
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.lPt1
import com.bumptech.glide.LPt1
import com.google.android.material.snackbar.Snackbar
import hu.selronia.tibowa.R
import hu.selronia.tibowa.model.WatchFaceModel
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File
import java.util.Locale
import hu.selronia.tibowa.ui.watch_face.WatchFaceListAdapter as ResourceFolderAdapter

/**
 * Resource and font editor fragment
 */
class WatchFaceEditResourceFragment : BaseAdFragment() {

    /**
     * Scoped to the parent fragment rather than this one, so it outlives this fragment's view.
     * watchFaceList.value is the model that each request branch edits in place.
     */
    lateinit var viewModel: WatchFaceViewModel3
    /**
     * Set in onCreateView and nulled at the end of onDestroyView. Every use asserts it non-null,
     * so it is only valid between those two calls.
     */
    @JvmField
    var binding: ChipFilterBinding? = null
    /**
     * Adapter of secondList. It is refreshed with submitModel after a font is stored, and
     * onDestroyView detaches it and clears its fragment reference.
     */
    @JvmField
    var fontListAdapter: WatchFaceListAdapter? = null
    /**
     * Adapter of firstList. It is refreshed with submitModel after an image or a new resource
     * folder is stored.
     */
    @JvmField
    var resourceListAdapter: WatchFaceListAdapter? = null
    /**
     * Adapter of thirdList. buildItems rebuilds it from the model after an element image result.
     */
    @JvmField
    var folderListAdapter: ResourceFolderAdapter? = null
    /**
     * Element resource waiting for a REQUEST_IMAGE_FILE_ELEMENT result. While it is null, that
     * result is ignored.
     */
    @JvmField
    var pendingItem: ElementResource? = null
    /**
     * Target of a REQUEST_IMAGE_FILE result. Its resourceName is the key the loaded preview is
     * stored under, and while it is null the result is dropped.
     */
    @JvmField
    var resourceType: LocalizedResource? = null
    /**
     * Dispatches picker results by request code. The first three branches read the model from
     * viewModel.watchFaceList.value, change it with putResource and pass the same object back to
     * the matching adapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_CANCELED is filtered out. Any other result code is handled as a success, and
        // the branches then assert data non-null.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            REQUEST_FONT_FILE -> {
                val uri = data!!.data
                try {
                    // use closes the input stream and then the metadata cursor, even when an
                    // exception escapes to the catch below.
                    activity!!.contentResolver
                        .query(uri!!, null, null, null, null, null).use { cursor ->
                            requireActivity().contentResolver.openInputStream(uri).use { inputStream ->
                                cursor?.let { cur ->
                                    if (cur.moveToFirst()) {
                                        // Both the extension check and the stored name come from
                                        // the provider's DISPLAY_NAME column, not from the URI
                                        // path.
                                        val nameIndex = cur.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                        var originalName = cur.getString(nameIndex)
                                        // The picked file's extension must be the font type (TTF),
                                        // ignoring case. Locale.ENGLISH keeps
                                        // uppercase() independent of the device locale, where a
                                        // Turkish locale would turn "i" into a dotted capital.
                                        if (DurationFormatter.getExtension(originalName)
                                                .uppercase(Locale.ENGLISH) != ImageFormat.SECONDARY.extension.uppercase(
                                                Locale.ENGLISH
                                            )
                                        ) {
                                            // When the type is rejected, nothing is read from the
                                            // stream and the model is left unchanged.
                                            lPt1.implements_(
                                                requireParentFragment().requireView()
                                                    .findViewById(R.id.pager),
                                                R.string.not_supported_file,
                                                Snackbar.LENGTH_LONG
                                            ).show()
                                        } else {
                                            // An extension that differs from TTF in case alone
                                            // (".ttf") is replaced with
                                            // ResourceFiles.DOT_EXTENSION_SUFFIX, so the stored
                                            // resource name has a fixed suffix.
                                            if (DurationFormatter.getExtension(originalName) != ImageFormat.SECONDARY.extension) {
                                                // For example, "Clock.ttf" becomes
                                                // stripExtension("Clock.ttf") followed by
                                                // DOT_EXTENSION_SUFFIX. A name whose extension
                                                // already equals ImageFormat.SECONDARY.extension
                                                // exactly is kept as it is.
                                                originalName = AppConstants.stripExtension(originalName)
                                                originalName += ResourceFiles.DOT_EXTENSION_SUFFIX
                                            }
                                            // Files of 3 * 2048 * 2048 = 12,582,912 bytes or more
                                            // are refused. The check relies on available(); the
                                            // stream is then read to its end, whatever count it
                                            // reports.
                                            if (inputStream!!.available() < 3 * 2048 * 2048) {
                                                // readBytes loads the whole font into memory. The
                                                // same array is written to the temp file and stored
                                                // in the model.
                                                val fontData = inputStream.readBytes()
                                                // The key is FONT_DIRECTORY followed by the display
                                                // name, so two picked files with the same display
                                                // name map to the same key.
                                                val resourceName = ResourceFiles.FONT_DIRECTORY + originalName
                                                val tmpFile = ResourceFiles.writeFontTempFile(
                                                    getContext(),
                                                    resourceName, fontData
                                                )
                                                // The returned Typeface is discarded. The call
                                                // matters only for any exception it throws, which
                                                // the catch reports as not_supported_file before
                                                // putResource runs.
                                                Typeface.createFromFile(tmpFile)
                                                val watchFaceModel: WatchFaceModel? =
                                                    viewModel.watchFaceList.value
                                                // Stores the raw bytes under the font key.
                                                // fontListAdapter then refreshes from the same model
                                                // object.
                                                watchFaceModel!!.putResource(
                                                    resourceName,
                                                    fontData
                                                )
                                                fontListAdapter!!.submitModel(watchFaceModel)
                                            } else {
                                                lPt1.implements_(
                                                    requireParentFragment().requireView()
                                                        .findViewById(R.id.pager),
                                                    R.string.not_supported_file,
                                                    Snackbar.LENGTH_LONG
                                                ).show()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                } catch (e: Exception) {
                    // Any exception from the query, the stream, the temp file or the model update
                    // ends here. The user sees not_supported_file and the error is logged under
                    // CLASS_TAG.
                    lPt1.implements_(
                        requireParentFragment().requireView().findViewById(R.id.pager),
                        R.string.not_supported_file, Snackbar.LENGTH_LONG
                    ).show()
                    (ServiceLocator.getAppComponent() as AppComponent)
                        .logError(CLASS_TAG, e)
                }
            }
            // The picked image goes through ResourceFiles.loadPreviewFromUri with
            // SMALL_SQUARE_SIZE, and its pixels are stored under resourceType's name.
            REQUEST_IMAGE_FILE -> {
                val uri = data!!.data
                if (null != resourceType) {
                    val watchFaceModel: WatchFaceModel? =
                        viewModel.watchFaceList.value
                    val context = getContext()
                    val connection = binding!!.callbacks
                    val preview = ResourceFiles.loadPreviewFromUri(
                        context,
                        uri, false, ResourceFiles.SMALL_SQUARE_SIZE
                    )
                    if (preview != null) {
                        // pixels is cast to a nullable ByteArray. A preview without pixel data
                        // falls through to the image_file_format_not_supported message, just like
                        // a null preview.
                        val previewData = preview.pixels as ByteArray?
                        if (null != previewData) {
                            watchFaceModel!!.putResource(resourceType!!.resourceName, previewData)
                            resourceListAdapter!!.submitModel(watchFaceModel)
                            //update all resource links
                            val key = ResourceType.resourceCharacter.directoryName + AppConstants.stripExtension(
                                resourceType!!.resourceName
                            ) + File.separator
                            // The key has the folder form directoryName +
                            // stripExtension(resourceName) + separator. Each element whose
                            // resourceCharacter resource equals that key recounts its sections
                            // with countExistingResources, so it matches the newly stored image.
                            for (element in watchFaceModel.elements.values) {
                                if (null != element.resourceCharacter) {
                                    if (key == element.resourceCharacter.resource) {
                                        val current =
                                            watchFaceModel.countExistingResources(element)
                                        element.resourceCharacter.setSections(current)
                                    }
                                }
                            }
                            // This return is what skips the message below, so only a stored
                            // preview avoids it.
                            return
                        }
                    }
                    // Reached when loading gave no preview or no pixel data. If the message itself
                    // fails, for example because the pager view cannot be found, the exception is
                    // only logged.
                    try {
                        lPt1.implements_(
                            requireParentFragment().requireView()
                                .findViewById(R.id.pager),
                            R.string.image_file_format_not_supported,
                            Snackbar.LENGTH_LONG
                        ).show()
                    } catch (e: Exception) {
                        (ServiceLocator.getAppComponent() as AppComponent)
                            .logError(CLASS_TAG, e)
                    }
                }
            }
            // Result of the bottom editor. The typed name, read from RESULT_BOTTOM_EDITOR_VALUE,
            // becomes a new resource folder with no data.
            REQUEST_RESOURCE -> {
                val resourceName: String? = data!!.getStringExtra(RESULT_BOTTOM_EDITOR_VALUE)
                //validate resource name
                if (resourceName!!.contains("[^\\p{L}\\p{Nd} _-]".toRegex())) {
                    // The pattern accepts only Unicode letters, decimal digits, space, underscore
                    // and hyphen. For example, "Moon_2" passes and "a/b" is refused.
                    try {
                        lPt1.implements_(
                            requireParentFragment().requireView()
                                .findViewById(R.id.pager),
                            R.string.name_is_not_valid, Snackbar.LENGTH_LONG
                        ).show()
                    } catch (e: Exception) {
                        (ServiceLocator.getAppComponent() as AppComponent)
                            .logError(CLASS_TAG, e)
                    }
                } else {
                    val watchFaceModel: WatchFaceModel? =
                        viewModel.watchFaceList.value
                    // A name already returned by listDistinctResourceKeys is refused with the same
                    // name_is_not_valid message as an invalid character.
                    if (!watchFaceModel!!.listDistinctResourceKeys()
                            .contains(resourceName)
                    ) {
                        // The folder is stored under directoryName + name + File.separator with
                        // null data. This is the same key form the image branch builds when
                        // relinking elements.
                        watchFaceModel.putResource(
                            ResourceType.resourceCharacter.directoryName + resourceName + File.separator,
                            null
                        )
                        resourceListAdapter!!.submitModel(watchFaceModel)
                    } else {
                        try {
                            lPt1.implements_(
                                requireParentFragment().requireView()
                                    .findViewById(R.id.pager),
                                R.string.name_is_not_valid, Snackbar.LENGTH_LONG
                            ).show()
                        } catch (e: Exception) {
                            (ServiceLocator.getAppComponent() as AppComponent)
                                .logError(CLASS_TAG, e)
                        }
                    }
                }
            }
            // The element image is applied through the preview fragment held in the parent's
            // editHolder, and the folder list is then rebuilt from the model.
            REQUEST_IMAGE_FILE_ELEMENT -> {
                val uri = data!!.data
                if (null != pendingItem) {
                    val watchFaceModel: WatchFaceModel? =
                        viewModel.watchFaceList.value
                    // This branch and syncWatchFace both cast parentFragment to
                    // WatchFaceEditMainFragment, so they need that parent.
                    val mainFragment = parentFragment as WatchFaceEditMainFragment
                    val element = pendingItem!!.watchFaceElement
                    val item = pendingItem
                    val fragmentRef = mainFragment.editHolder.fragmentRef
                    // Without a preview fragment reference the image is not applied, but the
                    // folder list is still rebuilt.
                    if (fragmentRef != null) {
                        (fragmentRef.get() as WatchFaceEditPreviewFragment).applyImage(
                            uri,
                            watchFaceModel!!,
                            element,
                            item
                        )
                    }
                    folderListAdapter!!.buildItems(watchFaceModel)
                }
            }
        }
    }

    /**
     * All three ad hooks of BaseAdFragment return false, so this editor requests no interstitial,
     * native or banner ad.
     */
    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    /**
     * viewModel and binding are set here, before onViewCreated and any result callback use them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(parentFragment!!)[WatchFaceViewModel3::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_watch_face_edit_resource, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        // callbacks is filled with the device from ServiceLocator's device state cache when the
        // view is created.
        binding!!.callbacks = ServiceLocator.getDeviceStateCache().getDevice()
        return binding?.root!!
    }

    /**
     * Click listeners and adapters are detached while binding still exists. Each adapter's owner
     * reference is cleared and set to null, and binding is nulled only after super.onDestroyView.
     */
    override fun onDestroyView() {
        if (binding != null) {
            binding!!.shareButton.setOnClickListener(null)
            binding!!.exportButton.setOnClickListener(null)
        }
        if (fontListAdapter != null) {
            binding!!.secondList.adapter = null
            val adapter = fontListAdapter!!
            val ownerRef = adapter.fragment
            if (ownerRef != null) {
                ownerRef.clear()
                adapter.fragment = null
            }
            fontListAdapter = null
        }
        if (resourceListAdapter != null) {
            binding!!.firstList.adapter = null
            val adapter = resourceListAdapter!!
            val ownerRef = adapter.fragment
            if (ownerRef != null) {
                ownerRef.clear()
                adapter.fragment = null
            }
            resourceListAdapter = null
        }
        if (folderListAdapter != null) {
            binding!!.thirdList.adapter = null
            val adapter = folderListAdapter!!
            val ownerRef = adapter.fragmentRef
            if (ownerRef != null) {
                ownerRef.clear()
                adapter.fragmentRef = null
            }
            folderListAdapter = null
        }
        super.onDestroyView()
        // Dropping binding here releases the view hierarchy, while the fragment instance itself
        // may live on.
        binding = null
    }

    /**
     * setupViewWithoutTransition from the base class runs first. Each list gets its own
     * LinearLayoutManager, because a layout manager can be attached to only one RecyclerView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        binding!!.secondList.layoutManager = layoutManager
        // setHasFixedSize(false) lets each list change its size as items are added or removed.
        binding!!.secondList.setHasFixedSize(false)
        binding!!.secondList.addItemDecoration(
            ListDividerDecoration(
                context,
                layoutManager.orientation
            )
        )
        // The label is download_notify_action formatted with ".ttf", then passed through LPt1.for_
        // together with the same extension.
        binding!!.shareButton.text = LPt1.for_(context,
            getString(R.string.download_notify_action, ".ttf"), ".ttf")
        // Both buttons use WatchFaceFontClickListener with this fragment. The share button passes
        // 0 and the export button passes 1.
        binding!!.shareButton.setOnClickListener(
            WatchFaceFontClickListener(
                this,
                0
            )
        )
        val layoutManager2 = LinearLayoutManager(activity)
        binding!!.firstList.layoutManager = layoutManager2
        binding!!.firstList.setHasFixedSize(false)
        binding!!.exportButton.setOnClickListener(
            WatchFaceFontClickListener(
                this,
                1
            )
        )
        val layoutManager3 = LinearLayoutManager(activity)
        binding!!.thirdList.layoutManager = layoutManager3
        binding!!.thirdList.setHasFixedSize(false)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again on each onViewCreated.
        viewModel.watchFaceList.observe(
            viewLifecycleOwner,
            LiveDataObserver(
                this,
                14
            )
        )
    }

    companion object {
        /**
         * Tag passed with every error logged by onActivityResult.
         */
        private const val CLASS_TAG = "WatchFaceEditResourceFragment"
        /**
         * Intent extra key that carries the name typed in the bottom editor for a REQUEST_RESOURCE
         * result.
         */
        private const val RESULT_BOTTOM_EDITOR_VALUE = "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"

        // request codes of the pickers started from this fragment
        private const val REQUEST_FONT_FILE = 1
        private const val REQUEST_RESOURCE = 2
        private const val REQUEST_IMAGE_FILE = 3
        private const val REQUEST_IMAGE_FILE_ELEMENT = 4

        /**
         * Gives the model from the parent's viewModel to the preview fragment's adapter, refreshes
         * the dial preview and the elements, then calls executePendingBindings so the binding
         * updates at once rather than on the next frame. It does nothing when editHolder holds no
         * fragment reference.
         */
        @JvmStatic
        fun syncWatchFace(resourceFragment: WatchFaceEditResourceFragment) {
            val editFragment = resourceFragment.parentFragment as WatchFaceEditMainFragment
            val fragmentRef = editFragment.editHolder.fragmentRef
            if (fragmentRef != null) {
                val previewFragment = fragmentRef.get() as WatchFaceEditPreviewFragment
                val model = editFragment.viewModel!!.watchFaceList.value as WatchFaceModel?
                previewFragment.adapter?.updateModel(model)
                previewFragment.updateDialPreview()
                previewFragment.notifyElementsChanged()
                previewFragment.binding?.executePendingBindings()
            }
        }
    }
}
