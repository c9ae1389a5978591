/*
 * Sets up and tears down the swipeable list that the schedule screens share. showScheduleList lays
 * out the RecyclerView, gives the ScheduleAdapter its fragment, calendar and time format, and
 * attaches a swipe helper. clearScheduleList undoes that wiring and must get the helper that
 * showScheduleList returned, because it clears the fields that function set.
 */
package hu.selronia.tibowa.ui.alarm

import app.stats.ScheduleAdapter
import android.text.format.DateFormat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * The list of the alarm and do-not-disturb screens: a vertical list of [adapter], which holds [fragment] weakly and
 * shows the times in the device's format, with [swipe] on its rows. Returns the swipe helper.
 */
fun showScheduleList(fragment: Fragment, list: RecyclerView, adapter: ScheduleAdapter, swipe: ItemTouchHelper.Callback): ItemTouchHelper {
    list.apply {
        layoutManager = LinearLayoutManager(fragment.activity, RecyclerView.VERTICAL, false)
        // The adapter's changes never resize the RecyclerView itself, so it can skip measuring
        // itself again on each change.
        setHasFixedSize(true)
    }
    adapter.fragmentRef = WeakReference(fragment)
    adapter.calendar = Calendar.getInstance()
    adapter.timeFormat = DateFormat.getTimeFormat(fragment.context)
    // A restored scroll position is held back until the adapter has rows, so it is not spent on a
    // list that is still loading.
    adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    list.adapter = adapter
    val itemTouchHelper = ItemTouchHelper(swipe)
    itemTouchHelper.attachToRecyclerView(list)
    return itemTouchHelper
}

/** Undoes [showScheduleList] when the screen's view goes: the swipe helper and the list let go of the adapter, and it of the screen. */
fun clearScheduleList(list: RecyclerView?, adapter: ScheduleAdapter?, itemTouchHelper: ItemTouchHelper?) {
    itemTouchHelper?.attachToRecyclerView(null)
    adapter?.run {
        // The !! here expect a list to come with the adapter, and fragmentRef to be set, as
        // showScheduleList leaves them.
        list!!.adapter = null
        fragmentRef!!.clear()
        fragmentRef = null
        calendar = null
    }
}
