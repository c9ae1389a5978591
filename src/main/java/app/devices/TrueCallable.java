/*
 * Callable that returns Boolean.TRUE on each call, with no work or state.
 */
package app.devices;

import java.util.concurrent.Callable;

public final class TrueCallable implements Callable {

    @Override
    public final Object call() {
        return Boolean.TRUE;
    }
}
