package app.devices

import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment

/** A runnable whose work is chosen by [runnerType]. */
class TaskRunnable(
    @JvmField val runnerType: Int,
    @JvmField val mElement: Any?,
    @JvmField var mRunnable: Any?
) : Runnable {

    // Same as the primary constructor, with the two objects given in the other order.
    constructor(runnerType: Int, runnable: Any?, element: Any?, swapped: Boolean) : this(runnerType, element, runnable)

    override fun run() {
        when (runnerType) {
            0 -> {
                val mScheduler = mElement as DiscoverObserver
                MainDiscoverBottomSheetFragment.applySelection(mScheduler.sheet, mRunnable as String, null)
            }
            1 -> {
                val mTaskTag = mRunnable as String
                MainDiscoverBottomSheetFragment.applySelection(mElement as MainDiscoverBottomSheetFragment, mTaskTag, null)
            }
            // Kinds 2-22 and else were library code the shrinker merged in: kept in TaskRunnable.left-out.txt.
        }
    }
}
