/*
 * Shows a card of extra watch face tools for the device in the device state cache. When a device
 * is present, the card is made visible and its title becomes an HTML link whose anchor is the
 * device id. A string resource whose name is built from that id, if one exists, fills the subtitle
 * and reveals the icon. Both texts share one lazily created ClickableLinkMovementMethod so their
 * links react to taps. Banner and interstitial ads are turned off for this screen and native ads
 * are on.
 */
package hu.selronia.tibowa.ui.watch_face

import androidx.core.text.HtmlCompat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import actions.ClickAction
import app.ads.BaseAdFragment
import app.binding.CardItemBinding2
import com.google.android.material.card.MaterialCardView
import core.ServiceLocator
import hu.selronia.tibowa.R
import text.ClickableLinkMovementMethod

class WatchFaceMoreToolsFragment : BaseAdFragment() {

    @JvmField
    var _binding: CardItemBinding2? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the parent fragment, so this returns the same instance that other fragments
        // under that parent get; parentFragment!! throws if this fragment is not nested.
        ViewModelProvider(parentFragment!!)[WatchFaceViewModel2::class.java]
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_watch_face_more,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        ServiceLocator.getDeviceStateCache().getDevice()
        // Layout transitions are removed from the icon so the visibility changes below apply without
        // animation. The ?. tolerates layouts without it.
        binding.icon
            ?.setLayoutTransition(null)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are set up without transitions.
        setupViewWithoutTransition(view, savedInstanceState)
        ServiceLocator.getDeviceStateCache()
        // Without a device the card keeps the visibility set in the layout.
        if (ServiceLocator.getDeviceStateCache().getDevice() != null) {
            with(binding) {
                card.visibility = View.VISIBLE
                ServiceLocator.getDeviceStateCache()
                // In the format, %1$s is the site address, used both as the link prefix and as the
                // visible text, and %2$s is the device id used as the page anchor, so an id "x1"
                // gives a link ending in /page/watch-faces#x1.
                title.text = HtmlCompat.fromHtml(
                    String.format(
                        "<a href='%1\$s/page/watch-faces#%2\$s'>%1\$s</a>",
                        "https://watchfaces.example",
                        ServiceLocator.getDeviceStateCache().getDevice().getId()
                    )
                , HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Created on first use and then reused, so the title and subtitle share one
                // instance.
                if (ClickableLinkMovementMethod.instance == null) {
                    ClickableLinkMovementMethod.instance = ClickableLinkMovementMethod()
                }
                // Without a link movement method, taps on the link spans in the TextView would do
                // nothing.
                title.movementMethod = ClickableLinkMovementMethod.instance
            }
        }

        // With no device the id is 0. Otherwise the name is built from the device id, so an id
        // "abc" looks up a string named watch_face_more_tool_abc, and getIdentifier returns 0 when
        // no such string exists.
        val _stringResourceId = if (ServiceLocator.getDeviceStateCache().getDevice() == null) 0 else
            resources.getIdentifier(
                "watch_face_more_tool_" + ServiceLocator.getDeviceStateCache().getDevice().getId(),
                "string",
                context!!.packageName
            )

        // The icon and subtitle appear only for devices that have a matching string.
        if (_stringResourceId != 0) {
            with(binding) {
                icon.visibility = View.VISIBLE
                subtitle.text = HtmlCompat.fromHtml(resources.getString((_stringResourceId)), HtmlCompat.FROM_HTML_MODE_LEGACY)
                if (ClickableLinkMovementMethod.instance == null) {
                    ClickableLinkMovementMethod.instance = ClickableLinkMovementMethod()
                }
                subtitle.movementMethod = ClickableLinkMovementMethod.instance
            }
        }

        binding.button.setOnClickListener(
            ClickAction(
                this,
                11
            )
        )
    }

    override fun shouldShowBanner(): Boolean = false

    override fun shouldShowInterstitial(): Boolean = false

    /**
     * Of the three ad kinds, only the native ad is enabled for this fragment.
     */
    override fun shouldShowNativeAd(): Boolean = true

    private val binding get() = _binding!!
}
