/*
 * Hosts the editor. It creates WatchFaceViewModel3 from the navigation arguments, binds it to the
 * screen, and sets up a two-page pager whose pages share that model. Restored child pages are put
 * back into the pager adapter's weak refs so the pages can reach each other, and onDestroyView
 * unregisters the page callback and clears those refs. saveWatchFace, which onCardClick also
 * calls, checks the name, writes and imports the file on the disk executor, then pops the back
 * stack on the main thread.
 */
package hu.selronia.tibowa.ui.watch_face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ads.BaseAdFragment
import app.binding.WatchFacePagerBinding
import app.options.WatchFaceRenderUtils
import app.stats.BackPressedCallback
import app.stats.ClickDispatcher
import app.ui.action.CallPagerAdapter
import app.ui.action.FragmentPageCallback
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import java.io.File
import java.lang.ref.WeakReference

/**
 * The watch-face editor (nav destination navigation_fragment_watch_face_edit, arguments fileName /
 * assetName): fragment_watch_face_edit_main with the face's name field and a pager of the editor pages
 * (CallPagerAdapter kind 3: the elements page WatchFaceEditFragment2, the images page
 * WatchFaceEditResourceFragment), which share this screen's WatchFaceViewModel3. Back saves the face.
 */
class WatchFaceEditMainFragment : BaseAdFragment() {

    lateinit var viewModel: WatchFaceViewModel3

    @JvmField
    var binding: WatchFacePagerBinding? = null

    lateinit var pagerAdapter: CallPagerAdapter

    var pageCallback: FragmentPageCallback? = null

    /** The pager adapter under the name the images page reads the elements page by. */
    val editHolder: CallPagerAdapter get() = pagerAdapter

    override fun shouldShowInterstitial(): Boolean = false
    override fun shouldShowBanner(): Boolean = false
    override fun shouldShowNativeAd(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // ViewModelProvider(this) scopes the model to this fragment, while onCreate is handed the
        // arguments each time a view is created.
        viewModel = ViewModelProvider(this)[WatchFaceViewModel3::class.java]
        viewModel.onCreate(requireArguments())
        binding = DataBindingUtil.inflate<WatchFacePagerBinding>(
            inflater, R.layout.fragment_watch_face_edit_main, container, false
        )
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        binding!!.viewModel = viewModel
        // invalidateAll forces a first binding pass with the model just set.
        binding!!.invalidateAll()

        pagerAdapter = CallPagerAdapter(3, this)
        // re-attach the pages that the fragment manager restored
        for (fragment in childFragmentManager.fragments) {
            if (fragment is WatchFaceEditFragment2) {
                pagerAdapter.firstRef = WeakReference<Fragment>(fragment)
            } else if (fragment is WatchFaceEditResourceFragment) {
                pagerAdapter.secondRef = WeakReference<Fragment>(fragment)
            }
        }
        binding!!.viewPager.adapter = pagerAdapter
        // A limit of 1 keeps the neighbouring page created, so with two pages both stay alive
        // while the user switches between them.
        binding!!.viewPager.offscreenPageLimit = 1
        pageCallback = FragmentPageCallback(this, 2)
        binding!!.viewPager.registerOnPageChangeCallback(pageCallback!!)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, false)
        binding!!.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 21))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 8))
    }

    override fun onDestroyView() {
        // Done before binding is nulled, since the pager is reached only through the binding.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageCallback!!)
        pageCallback = null
        // The adapter lives in a lateinit field beyond the view; clearing its refs stops it from
        // pointing at destroyed pages.
        pagerAdapter.firstRef?.clear()
        pagerAdapter.firstRef = null
        pagerAdapter.secondRef?.clear()
        pagerAdapter.secondRef = null
        super.onDestroyView()
        // Nulled last; code that runs later, such as saveWatchFace's error path, reads it with ?.
        binding = null
    }

    /** Guessed: the toolbar's up arrow (ClickDispatcher kind 21) leaves the editor as back does. */
    fun onCardClick() {
        saveWatchFace()
    }

    /**
     * Guessed from the back callback's name (BackPressedCallback kind 8) and the reader's format: the
     * edited face is written to the watch-face folder as "<name>.tbwf" (the name field), then the
     * editor closes. A blank name keeps the editor open with an error on the field.
     */
    fun saveWatchFace() {
        val model = viewModel.watchFaceList.value
        // With no model loaded there is nothing to save, so the editor just closes.
        if (model == null) {
            NavHostFragment.findNavController(this).popBackStack()
            return
        }
        // The name comes from the subtitle LiveData bound to the name field, with surrounding
        // spaces trimmed: for example, " Sport " is saved as Sport.tbwf.
        val name = (viewModel.subtitle.value as String?)?.trim()
        // A separator would place the file in a subfolder, so such names are rejected like empty
        // ones and the editor stays open.
        if (name.isNullOrEmpty() || name.contains(File.separatorChar)) {
            binding?.inputLayout?.error = getString(R.string.name_is_not_valid)
            return
        }
        val file = File(WatchFaceRenderUtils.getWatchFaceFile(), "$name.tbwf")
        AppDatabase.appExecutors.diskIO.execute {
            // The folder exists once a list has read it (WatchFaceFileLoader); a first face may come before that.
            file.parentFile?.mkdirs()
            // importFile runs only when the write reports success; the editor closes either way.
            if (WatchFaceRenderUtils.writeWatchFaceModel(model, file)) WatchFaceRenderUtils.importFile(file)
            AppDatabase.appExecutors.mainThread.execute {
                // isAdded guards against the fragment having left its activity while the disk work
                // ran; in that case no navigation is tried.
                if (isAdded) NavHostFragment.findNavController(this).popBackStack()
            }
        }
    }
}

/** The pager's elements page (position 0) and images page (position 1), as the editor's pages name them. */
val CallPagerAdapter.fragmentRef: WeakReference<*>? get() = firstRef
/**
 * The images page sits in the second slot, at pager position 1.
 */
val CallPagerAdapter.imagesFragment: WeakReference<*>? get() = secondRef

/** The elements page under the names the images page and the row holder use. */
typealias WatchFaceEditPreviewFragment = WatchFaceEditFragment2
