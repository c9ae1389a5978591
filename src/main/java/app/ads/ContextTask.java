/*
 * Handles a context becoming ready in one of two ways, chosen by kind. Kind 0 treats the target as
 * a ContextHolder and, the first time only, takes an ActivityDependency from the injector's
 * callback future and stores it in the DiscoverActivity's provider field. Any other kind runs a
 * fixed sequence of calls on the activity's AppCompatDelegate and its saved-state registry.
 */
package app.ads;

import android.content.Context;

import components.GeoCallable;
import dependencies.ActivityDependency;

public final class ContextTask implements Context_creator.ContextListener {

    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity target;

    public ContextTask(androidx.appcompat.app.AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextReady(Context _context) {
        switch (kind) {
            case 0: {
                ContextHolder holder = (ContextHolder) target;
                // The loaded flag makes the injection happen only once, even if the context is
                // reported ready again.
                if (!holder.loaded) {
                    holder.loaded = true;
                    ActivityInjector injector = (ActivityInjector) holder.getRequest();
                    ((DiscoverActivity) holder).provider = (ActivityDependency) ((GeoCallable)
                            injector).callback.future.get();
                }
                break;
            }
            default: {
                androidx.appcompat.app.AppCompatActivity activity = target;
                androidx.appcompat.app.AppCompatDelegate delegate = activity.case_();
                delegate.catch_();
                activity.getSavedStateRegistry()
                        .catch_("androidx:appcompat");
                delegate.native_();
                break;
            }
        }
    }
}
