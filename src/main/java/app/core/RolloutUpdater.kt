/*
 * Turns each rollout assignment in a RolloutsState into a RolloutEntry and passes the whole list
 * to the RolloutAssignmentList held by rolloutStore. It queues a BackgroundTask with the resulting
 * list only when that list reports a change.
 */
package app.core

import androidx.appcompat.widget.Com4
import app.reports.RolloutEntry
import app.rollouts.RolloutAssignmentValue
import app.rollouts.RolloutsState
import app.store.RolloutAssignmentList
import app.work.BackgroundTask
import hu.selronia.tibowa.db.AppComponent

class RolloutUpdater(val rolloutStore: Com4) {

    fun applyRollouts(rolloutsState: RolloutsState) {
        val rollouts = rolloutsState.rolloutAssignments.map {
            // Every assignment must be a RolloutAssignmentValue, or the cast throws and no entries
            // are applied.
            val assignment = it as RolloutAssignmentValue
            // Ids are capped at 256 chars, so a 300-char id keeps indices 0 through 255.
            val rolloutId = if (assignment.rolloutId.length <= 256) {
                assignment.rolloutId
            } else {
                assignment.rolloutId.substring(
                    /* startIndex = */ 0,
                    /* endIndex = */
                    256
                )
            }
            return@map RolloutEntry(
                /* parameterKey = */            assignment.parameterKey,
                /* parameterValue = */          assignment.parameterValue,
                /* rolloutId = */               rolloutId,
                /* variantId = */               assignment.variantId,
                /* version = */                 assignment.version
            )
        }

        val assignments = rolloutStore.public_ as RolloutAssignmentList
        // The update and the read of the current list share one lock, so another caller can't
        // change the list between them.
        synchronized(assignments) {
            if ((rolloutStore.public_ as RolloutAssignmentList).updateAssignments(rollouts)) {
                // The queued task gets the store and the list as it stands after the update.
                val current = (rolloutStore.public_ as RolloutAssignmentList).getAssignments()
                (rolloutStore.class_ as AppComponent).submit(BackgroundTask(5, rolloutStore, current))
            }
        }
    }
}
