/*
 * A click listener tied to a WorkoutDetailsFragment. Every kind value calls the fragment's
 * onActionClick, so the result of a click does not depend on kind.
 */
package app.workout;

import android.view.View;

import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

public final class WorkoutDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final WorkoutDetailsFragment fragment;

    public WorkoutDetailsClickListener(WorkoutDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.onActionClick();
                break;
            default:
                fragment.onActionClick();
                break;
        }
    }
}
