/*
 * Supplies a two-argument merge function that ignores its first argument. It turns the second
 * argument, an Integer count or null, into the next count: null becomes 0 and any value n becomes
 * n + 1. The mode field only selects which switch branch runs, and every branch computes the same
 * result.
 */
package alerts;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.MiBandIntentService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Merge function for per-key counters: increments an existing count, or starts at 0.
 */
public final class CounterMerge implements BiFunction {
    public final int mode;

    public CounterMerge(int mode) {
        this.mode = mode;
    }

    public final BiFunction andThen(Function function) {
        int mode = this.mode;
        // The mode read above has no effect; composition is delegated to the default
        // BiFunction.andThen.
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // For example, 4 yields 5 and null yields 0, so a key seen for the first time records 0,
        // not 1. A non-Integer second argument throws ClassCastException.
        Integer num = (Integer) obj2;
        switch (this.mode) {
            case 0:
                AndroidNotificationListenerService androidNotificationListenerService = AndroidNotificationListenerService.serviceInstance;
                return Integer.valueOf(num != null ? num.intValue() + 1 : 0);
            case 1:
                ConcurrentHashMap concurrentHashMap = DeviceIntentService.actionFailureCounts;
                return Integer.valueOf(num != null ? num.intValue() + 1 : 0);
            default:
                ConcurrentHashMap concurrentHashMap2 = MiBandIntentService.exceptionCounts;
                return Integer.valueOf(num != null ? num.intValue() + 1 : 0);
        }
    }
}
