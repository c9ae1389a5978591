/*
 * Maps a workout's activity type to a drawable id. The two walking-type cases share one icon, and
 * every other constant, including any added later, falls through to the other.
 */
package workout;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ActivityType;

/**
 * The icon of a workout's type, for the workout rows merged into a step day's activity list (StepChartAdapter
 * stores it in the row's minute field; the row shows it when the id is negative).
 * Written from its caller. Guessed: only two type icons are in the tree, so walking-like types get
 * the walking figure and every other type the running figure.
 */
public final class WorkoutIcons {
    private WorkoutIcons() {
    }

    public static int forType(ActivityType type) {
        // Switching on a null enum throws NullPointerException, so callers must pass a type.
        switch (type) {
            case WALKING:
            case HIKING:
                return R.drawable.ic_directions_walk_white_24dp;
            default:
                return R.drawable.ic_directions_run_white_24dp;
        }
    }
}
