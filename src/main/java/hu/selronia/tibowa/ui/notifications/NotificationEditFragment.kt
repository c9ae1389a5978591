/*
 * Edits one notification group on three pager pages, with the group and its entries held in
 * NotificationEditViewModel. The pages are switched from the activity's bottom navigation.
 * onCreateView builds the binding, the pager adapter and the bottom menu, and onDestroyView undoes
 * each of them, because the bottom navigation belongs to the activity and outlives this view.
 * Leaving through saveNotification drops an untouched new group, raises UnsavedChangesDialog for
 * any other new group, and hands a stored group to a disk-thread task. The save menu item checks
 * the name first and then runs its own disk-thread task, while navigateBack hops back to the main
 * thread before popping.
 */
package hu.selronia.tibowa.ui.notifications

import core.ServiceLocator

import app.tasks.ActionTask

import alerts.AppComponent
import alerts.AlertMessage

import app.binding.EditProfileBinding

import app.ads.BaseAdFragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import app.dispatch2.CorrectionListFragment
import app.dispatch2.NotificationSaveTask
import app.dispatch2.FilterFragment
import app.dispatch2.NotificationEditFragmentArgs
import app.dispatch2.NotificationEditViewModel
import notificationedit.NotificationPagerAdapter
import app.dispatch2.TextSettingsFragment

import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.NotificationDatabase
import hu.selronia.tibowa.db.NotificationGroupEntity
import hu.selronia.tibowa.db.NotificationMatchMode
import hu.selronia.tibowa.db.LoadMode
import hu.selronia.tibowa.ui.main.MainActivity

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService

import app.transport.DispatchTask
import app.stats.BackPressedCallback
import app.stats.ClickDispatcher
import dialogs.UnsavedChangesDialog
import viewhelper.RootViewHelper

class NotificationEditFragment : BaseAdFragment(), MenuProvider {

    /**
     * Nullable backing field set in onCreateView and cleared in onDestroyView; binding reads it
     * with !!, so anything that touches binding outside that window throws.
     */
    var notificationEditBinding: EditProfileBinding? = null
    private val binding get() = notificationEditBinding!!
    /**
     * Scoped to this fragment by ViewModelProvider(this), so the group and entries survive
     * configuration changes while the view and the adapter are rebuilt.
     */
    @JvmField var viewModel: NotificationEditViewModel? = null
    /**
     * Holds weak references to the page fragments; a new adapter is made in each onCreateView and
     * released in onDestroyView.
     */
    var pagerAdapter: NotificationPagerAdapter? = null

    companion object {
        @JvmStatic
        fun defaultNotification(): NotificationGroupEntity {
            return NotificationGroupEntity(
                "",
                true,
                AlertMessage.ALERT_MESSAGE.toString(),
                false,
                false,
                true,
                true,
                false,
                0,
                0,
                0,
                true,
                true,
                false,
                false,
                false,
                0,
                false,
                LoadMode.AUTO,
                NotificationMatchMode.NORMAL,
                true,
                true,
                false,
                true,
                true,
                false,
                "",
                "",
                false,
                true,
                true,
                false,
                0
            )
        }
    }

    /**
     * All three ad hooks of BaseAdFragment return false for this screen.
     */
    override fun shouldShowInterstitial(): Boolean = false

    override fun shouldShowNativeAd(): Boolean = false

    override fun shouldShowBanner(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result for request 103 leaves the editor as well.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 103) {
            navigateBack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is fetched before inflating so it can be handed to the binding at once;
        // the layout then observes its LiveData through viewLifecycleOwner.
        viewModel = ViewModelProvider(this)[NotificationEditViewModel::class.java]
        notificationEditBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_edit, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setModel(viewModel)

        // Initialize and bind pager adapter
        pagerAdapter = NotificationPagerAdapter(this)
        // Re-attach references to the page fragments that already exist
        for (fragment in childFragmentManager.fragments) {
            // After a recreation the child fragment manager has already restored the page
            // fragments, so the fresh adapter is pointed at those instances; otherwise its
            // references would stay empty while the old pages are still shown.
            when (fragment) {
                is TextSettingsFragment -> pagerAdapter!!.textSettingsFragment = WeakReference(fragment)
                is FilterFragment -> pagerAdapter!!.filterFragment = WeakReference(fragment)
                is CorrectionListFragment -> pagerAdapter!!.correctionListFragment = WeakReference(fragment)
            }
        }
        binding.viewPager.adapter = pagerAdapter
        // Pages are switched by the bottom navigation only, not by swiping
        binding.viewPager.isUserInputEnabled = false
        // Keep the views of all pages cached
        if (binding.viewPager.getChildAt(0) is RecyclerView) {
            (binding.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(pagerAdapter!!.itemCount)
        }
        // Keeps the page next to the current one attached as well, on top of the RecyclerView item
        // cache sized to the page count above.
        binding.viewPager.offscreenPageLimit = 1

        // Sync BottomNavigation with ViewPager2
        val bottomNav = (requireActivity() as MainActivity).bottomNavigation
        // The bottom menu holds this screen's pages while it is shown (as DeviceSettingsFragment swaps in its own).
        bottomNav.menu.clear()
        bottomNav.inflateMenu(R.menu.bottom_nav_notification_edit)
        // Selecting the settings item makes the bar match the pager's starting page 0.
        bottomNav.setSelectedItemId(R.id.navigation_settings)
        // Maps each menu item to page 0, 1 or 2; returning false for any other id tells the bottom
        // navigation not to mark that item as selected.
        bottomNav.setOnItemSelectedListener { item: MenuItem ->
            val id = item.itemId
            if (id == R.id.navigation_settings) {
                binding.viewPager.currentItem = 0
                return@setOnItemSelectedListener true
            } else if (id == R.id.navigation_filter) {
                binding.viewPager.currentItem = 1
                return@setOnItemSelectedListener true
            } else if (id == R.id.navigation_correction) {
                binding.viewPager.currentItem = 2
                return@setOnItemSelectedListener true
            }
            false
        }
        // Prevent default re-selection behavior
        bottomNav.setOnItemReselectedListener {}

        RootViewHelper.setUp(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears each weak reference and then the adapter, so nothing in this fragment keeps page
        // fragments reachable after the view is gone.
        pagerAdapter?.let {
            it.textSettingsFragment?.let { reference ->
                reference.clear()
                pagerAdapter!!.textSettingsFragment = null
            }
            pagerAdapter!!.filterFragment?.let { reference ->
                reference.clear()
                pagerAdapter!!.filterFragment = null
            }
            pagerAdapter!!.correctionListFragment?.let { reference ->
                reference.clear()
                pagerAdapter!!.correctionListFragment = null
            }
            pagerAdapter = null
        }
        // The bottom navigation outlives this view and its item listener reads binding, which
        // would throw once notificationEditBinding is null, so both listeners are removed here
        // before the field is cleared.
        if (notificationEditBinding != null) {
            notificationEditBinding!!.toolbar.setNavigationOnClickListener(null)
            // Detach the bottom navigation listeners from this fragment
            if ((activity as MainActivity?) != null && (activity as MainActivity).bottomNavigation != null) {
                (activity as MainActivity).bottomNavigation.setOnItemSelectedListener(null)
                (activity as MainActivity).bottomNavigation.setOnItemReselectedListener(null)
            }
        }
        notificationEditBinding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Posts NotificationSaveTask to run one short platform animation time later rather than at
        // once.
        view!!.postDelayed(
            NotificationSaveTask(this, 0),
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar!!.hide()

        // The back callback is tied to viewLifecycleOwner, so it is removed together with the view
        // and cannot fire against a null binding.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 6))
        binding.toolbar.setNavigationOnClickListener(
            ClickDispatcher(
                this,
                11
            )
        )
        // The menu items are contributed only while the view is at least STARTED, and the provider
        // is removed with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
        com.bumptech.glide.LPt1.h(lifecycle, binding.bannerContainer)

        // A negative id means a new notification is being created
        if (NotificationEditFragmentArgs.fromBundle(arguments).notificationGroupEntityId < 0L) {
            ensureDefaults()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_notification_edit, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // nothing to do
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (!com.bumptech.glide.LPt1.synchronized_()) {
            return false
        }
        val id = item.itemId
        // The up item leaves through saveNotification, which decides between dropping, asking and
        // saving.
        if (id == android.R.id.home) {
            saveNotification()
            return true
        } else if (id == R.id.notification_pattern) {
            Navigation.findNavController(view!!)
                .navigate(
                    R.id.action_go_to_notification_patterns,
                    null,
                    null,
                    null
                )
            return true
        } else if (id == R.id.save_notification) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.windowToken, 0)
            val editText = binding.inputLayout
            // An empty name blocks the save: the input layout shows the error text and takes
            // focus, and true is returned so the item counts as handled even though nothing is
            // stored. For example, a group whose name is "" never reaches the disk executor.
            if (viewModel!!.group.value!!.name.isEmpty()) {
                editText.isErrorEnabled = true
                editText.error = getString(R.string.placeholder)
                editText.requestFocus()
                return true
            } else {
                editText.isErrorEnabled = false
                editText.error = null
                // With a name present, the database work runs on the disk executor, off the main
                // thread, through ActionTask.
                val database = (ServiceLocator.getAppComponent() as AppComponent).getNotificationDatabase()
                AppDatabase.appExecutors.diskIO
                    .execute(ActionTask(29, this, database))
                return true
            }
        }
        return false
    }

    override fun onMenuClosed(menu: Menu) {
        // nothing to do
    }

    /**
     * Leaves the editor (after a save on the disk thread, a dropped untouched draft, or a discard in
     * UnsavedChangesDialog): back to the group list on the main thread, if still added.
     */
    fun navigateBack() {
        // Callers may be on the disk thread, so the pop is posted to the main thread; by the time
        // it runs the fragment may be detached, and the isAdded check then skips it.
        AppDatabase.appExecutors.mainThread.execute {
            if (isAdded) NavHostFragment.findNavController(this).popBackStack()
        }
    }

    /** A new group (no id in the arguments) starts from the blank template until the load runs. */
    fun ensureDefaults() {
        // Only fills an empty value, so a group already loaded, or kept by the ViewModel across
        // recreation, is not overwritten.
        if (viewModel!!.group.value == null) viewModel!!.group.value = defaultNotification()
    }

    /**
     * Returns true only when an untouched new group is dropped; every other path returns false,
     * including the one that queues a save.
     */
    fun saveNotification(): Boolean {
        val entries = viewModel!!.notifications.value
        val currentNotification = viewModel!!.group.value
        // With no group in the ViewModel nothing happens and false is returned.
        if (currentNotification != null) {
            // Ids below 1 mean the group was never stored. For example, a group with id 0 whose
            // name is still "" and that has no entries equals the template and is dropped. If a
            // name such as "Work" was typed, UnsavedChangesDialog is shown instead, but only when
            // canShow allows it.
            if (currentNotification.id < 1L) {
                // A new notification left at its defaults and without entries is simply dropped
                if (currentNotification.equalsDeep(defaultNotification()) && (entries == null || entries.isEmpty())) {
                    navigateBack()
                    return true
                }
                if (UnsavedChangesDialog.canShow(
                        parentFragmentManager
                    )
                ) {
                    UnsavedChangesDialog.newInstance(this)
                        .showDialog(parentFragmentManager)
                }
                return false
            }
            // A stored group is handed, together with its current entries, to DispatchTask on the
            // disk executor.
            val repository =
                (ServiceLocator.getAppComponent() as AppComponent).getNotificationDatabase()
            AppDatabase.appExecutors.diskIO
                .execute(DispatchTask(this, repository, currentNotification, entries, 3))
        }
        return false
    }
}
