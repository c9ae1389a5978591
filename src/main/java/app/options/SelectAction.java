/*
 * Transition-end listener that sets the loader task's ready flag, the AtomicBoolean that
 * DelayedPostRunnable polls, so that runnable stops waiting once the transition finishes.
 */
package app.options;

import app.weather.AdLoaderTask;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Transition listener that, once the transition ends, marks the loader task ready and then unregisters itself, so it fires at
 * most once per registration.
 */
public final class SelectAction extends TransitionListenerAdapter {
    /**
     * Picks which private handler runs; all three run the same steps.
     */
    public final int kind;
    public final AdLoaderTask state;

    public SelectAction(AdLoaderTask state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    private void onTriggered$0(Transition registry)
    {
        ((AtomicBoolean) state.ready).set(true);
        registry.removeListener(this);
    }

    private void onTriggered$1(Transition registry) {
        ((AtomicBoolean) state.ready).set(true);
        registry.removeListener(this);
    }

    private void onTriggered$2(Transition registry) {
        ((AtomicBoolean) state.ready).set(true);
        registry.removeListener(this);
    }

    @Override
    public final void onTransitionEnd(Transition registry) {
        // Kinds 0 and 1 have their own cases; any other value goes to the third handler.
        switch (kind) {
            case 0:
                onTriggered$0(registry);
            break;
            case 1:
                onTriggered$1(registry);
            break;
            default:
                onTriggered$2(registry);
            break;
        }
    }
}
