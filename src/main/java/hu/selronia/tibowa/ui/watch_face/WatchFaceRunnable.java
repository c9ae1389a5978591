/*
 * Runs one of several deferred UI jobs, chosen by kind, each of which casts target to the fragment
 * it expects. Kind 0 repeats while one of the four direction buttons of WatchFaceEditFragment2 is
 * held: it moves every selected element one screen pixel and reposts itself with a shrinking
 * delay. Kinds 1 and 4 centre a scroll view horizontally, and kind 2 stops location updates and
 * asks for the last known location.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import core.ServiceLocator;
import app.watchface.model.WatchFaceElement;

import android.webkit.WebView;

import com.google.android.gms.location.LocationServices;

import hu.selronia.tibowa.ui.step.StepDetailsFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import java.util.ArrayDeque;

public final class WatchFaceRunnable implements Runnable {
    @Override
    public final void run() {
        // target must be the type its kind casts to, or run throws ClassCastException; kind 3 and
        // unlisted kinds do nothing.
        switch (kind) {
            case 0:
            {
                WatchFaceEditFragment2 e = (WatchFaceEditFragment2) target;

                if (e.pressedViewId > -1) {
                    // The D-pad: up = the binding's resetButton, down = centerButton (layout order up, left, right, down; guessed).
                    if (e.pressedViewId == e.binding.resetButton.getId()) {
                        //get base Y at selected item
                        for (WatchFaceElement element : e.viewModel.selectedElements.getValue()) {

                            // Positions are fractions of the screen size, so each step converts to
                            // pixels, rounds, moves one pixel and converts back. For example,
                            // height 454 and y 0.5 give 227, then 226/454 ≈ 0.4978.
                            float baseY = e.screenInfo.getSize().getHeight() * element.getY();


                            float newY = ((float) Math.round(baseY) - 1F) / (float) e.screenInfo.getSize().getHeight();
                            // The move is kept only when the result is at least 0, so an element
                            // at y 0 stays at the top edge.
                            if (Float.compare(newY, 0f) >= 0)
                                element.setY(newY);
                        }
                    } else if (e.pressedViewId == e.binding.centerButton.getId()) {
                        //get base Y at selected item
                        for (WatchFaceElement element : e.viewModel.selectedElements.getValue()) {

                            float baseY = e.screenInfo.getSize().getHeight() * element.getY();

                            // Here the pixel value is checked before dividing, so the element
                            // stops at height - 1: at 453 of 454, the candidate 454 is rejected.
                            float newY = (float) Math.round(baseY) + 1F;
                            if (Float.compare(newY, (float) e.screenInfo.getSize().getHeight()) < 0)
                                element.setY(newY / (float) e.screenInfo.getSize().getHeight());

                        }
                    } else if (e.pressedViewId == e.binding.leftButton.getId()) {
                        //get base X at selected item
                        for (WatchFaceElement element : e.viewModel.selectedElements.getValue()) {

                            float baseX = e.screenInfo.getSize().getWidth() * element.getX();

                            float newX = ((float) Math.round(baseX) - 1F) / (float) e.screenInfo.getSize().getWidth();
                            if (Float.compare(newX, 0f) >= 0)
                                element.setX(newX);

                        }
                    } else if (e.pressedViewId == e.binding.rightButton.getId()) {
                        //get base X at selected item
                        for (WatchFaceElement element : e.viewModel.selectedElements.getValue()) {
                            float baseX = e.screenInfo.getSize().getWidth() * element.getX();

                            float newX = (float) Math.round(baseX) + 1F;
                            if (Float.compare(newX, (float) e.screenInfo.getSize().getWidth()) < 0)
                                element.setX(newX / e.screenInfo.getSize().getWidth());

                        }
                    }

                    e.updateCoordinateText();

                    e.notifyElementsChanged();
                }

                // The loop ends once pressedViewId is back to -1 or handler is null.
                if (e.pressedViewId > -1 && e.handler != null) {

                    //decrease press delay down to the minimum
                    if (e.pressDelay > 15)
                        e.pressDelay--;

                    // pressDelay drops by one per repeat until it reaches 15, and each wait is
                    // half of it in integer steps. Starting from 100, the waits run 49, 49, 48 and
                    // so on, and at the floor they stay at 7 ms.
                    e.handler.postDelayed(this, e.pressDelay / 2);
                }
            }
                break;
            case 1:
            {
                final StepDetailsFragment f = (StepDetailsFragment) target;

                // Half the content width minus half the viewport is the offset that centres the
                // content: 1200 and 400 give 600 - 200 = 400.
                int middle = f.binding.scrollView.getChildAt(0).getWidth() / 2 - f.binding.scrollView.getWidth() / 2;
                f.binding.scrollView.scrollTo(middle, 0);
            }
            break;
            case 2:
                final WeatherMainFragment fragment = (WeatherMainFragment) target;
                if (fragment.locationManager != null && fragment.locationListener != null && fragment.isAdded()) {
                    //unregister location listener
                    fragment.locationManager.removeUpdates(fragment.locationListener);
                }

                // The last location is requested only when none is pending and the fragment has a
                // context; the result goes to a TaskDispatcher of kind 4 that wraps this runnable.
                if (!fragment.locationPending && fragment.getContext() != null)
                    LocationServices.getFusedLocationProviderClient(((AppComponent) ServiceLocator.getAppComponent()).context).getLastLocation()
                            .addOnCompleteListener(new TaskDispatcher(this, 4));
                break;
            case 4:
                //scroll to the middle
                WorkoutDetailsFragment f = (WorkoutDetailsFragment) target;

                int middle = f.binding.scrollView.getChildAt(0).getWidth() / 2 - f.binding.scrollView.getWidth() / 2;
                f.binding.scrollView.scrollTo(middle, 0);
                break;
        }
    }

    public final int kind;
    public final Object target;

    public WatchFaceRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
