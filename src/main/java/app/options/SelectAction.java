package app.options;

import app.weather.AdLoaderTask;

import callbacks.CallbackRegistry;
import callbacks.RegistryCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registry callback that marks the loader task ready and then unregisters itself, so it fires at
 * most once per registration.
 */
public final class SelectAction extends RegistryCallback {
    public final int kind;
    public final AdLoaderTask state;

    public SelectAction(AdLoaderTask state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    private void onTriggered$0(CallbackRegistry registry)
    {
        ((AtomicBoolean) state.ready).set(true);
        registry.remove(this);
    }

    private void onTriggered$1(CallbackRegistry registry) {
        ((AtomicBoolean) state.ready).set(true);
        registry.remove(this);
    }

    private void onTriggered$2(CallbackRegistry registry) {
        ((AtomicBoolean) state.ready).set(true);
        registry.remove(this);
    }

    @Override
    public final void onTriggered(CallbackRegistry registry) {
        // All kinds do the same work; kinds other than 0 and 1 go to the third method.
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
