/*
 * Turns touches on the colour gradient view into edits of its colour stops: a press selects the
 * stop nearest the touched point, and a drag moves the selected stop along the bar. It reads and
 * writes shared view state: horizontalPadding and gradientWidth map pixels to a 0..1 fraction, the
 * positions array of watchFaceColor holds the stops, and selectedIndexProvider holds the chosen
 * index. Dragging depends on an index already being stored in selectedIndexProvider, because
 * onScroll unboxes it without a check.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GradientGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BottomSheetWatchFaceColorGradientView view;

    public GradientGestureListener(BottomSheetWatchFaceColorGradientView view) {
        this.view = view;
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }


    @Override
    public final boolean onDown(MotionEvent e) {
        // A drag that starts before the delayed show-press still moves the stop under the finger.
        onShowPress(e);
        return true;
    }


    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }


    @Override
    public final void onShowPress(MotionEvent e) {
        // Maps the touch to a fraction of the bar; with padding 20 and width 200, a touch at x=120
        // gives 0.5.
        float x = ((e.getX() - this.view.horizontalPadding) / this.view.gradientWidth);
        // The int cast keeps two decimals by truncating toward zero, so 0.537 becomes 0.53.
        float rounded = ((int) (x * 100.0f)) / 100.0f;
        // Starts above any possible match distance, which the 0.1 window caps at 0.1.
        float nearestPosition = 100.0f;
        int nearestIndex = -1;
        for (int i = 0; i < this.view.watchFaceColor.getPositions().length; i++) {
            if (rounded >= this.view.watchFaceColor.getPositions()[i] - 0.1f && rounded <= this.view.watchFaceColor.getPositions()[i] + 0.1f) {
                float distance = Math.abs(this.view.watchFaceColor.getPositions()[i] - rounded);
                // Using <= means that when two stops are equally close, for example duplicates at
                // one position, the higher index wins.
                if (distance <= nearestPosition) {
                    nearestPosition = distance;
                    nearestIndex = i;
                }
            }
        }
        // A press more than 0.1 from every stop leaves the selection and the drawing unchanged.
        if (nearestIndex > -1) {
            this.view.selectedIndexProvider.setValue(Integer.valueOf(nearestIndex));
            this.view.invalidate();
        }
    }


    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);

    }


    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
        float position = ((e2.getX() - this.view.horizontalPadding) / this.view.gradientWidth);
        position = ((int) (position * 100.0f)) / 100.0f;
        // Unboxes the selection, so a null value here throws before any stop is moved.
        int selectedIndex = ((Integer) this.view.selectedIndexProvider.getValue()).intValue();
        // Clamping against both neighbours keeps the positions in order; with neighbours at 0.2
        // and 0.6, dragging to 0.75 stores 0.6.
        if (selectedIndex > 0) {
            float prevPosition = this.view.watchFaceColor.getPositions()[selectedIndex - 1];
            if (position < prevPosition) {
                position = prevPosition;
            }
        }
        if (selectedIndex < this.view.watchFaceColor.getPositions().length - 1) {
            float nextPosition = this.view.watchFaceColor.getPositions()[selectedIndex + 1];
            if (position > nextPosition) {
                position = nextPosition;
            }
        }
        // The first and last stops have only one neighbour, so this range clamp is their only
        // outer limit.
        if (position < 0.0f) {
            position = 0.0f;
        } else if (position > 1.0f) {
            position = 1.0f;
        }
        // Writes the clamped value into the array returned by getPositions, then has the view
        // update its gradient.
        this.view.watchFaceColor.getPositions()[selectedIndex] = position;
        this.view.updateGradient();
        return true;
    }
}
