// Stands in for androidx.paging.InvalidateCallbackTracker of Paging 3 (not served): remembers that a
// source was invalidated.
package androidx.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvalidateCallbackTracker<T> {
    private final Function1<T, Unit> callbackInvoker;
    private boolean invalid;

    public InvalidateCallbackTracker(Function1<T, Unit> callbackInvoker) {
        // The invoker is never called here, whereas Paging calls it on the registered callbacks
        // when the source is invalidated.
        this.callbackInvoker = callbackInvoker;
    }

    /** Marks the source invalid; true only on the first call. */
    public synchronized boolean invalidate() {
        if (invalid) {
            return false;
        }
        invalid = true;
        return true;
    }
}
