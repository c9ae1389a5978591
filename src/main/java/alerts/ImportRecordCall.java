/*
 * When run as a Callable, looks up the health record stored at one timestamp. It reaches the
 * health DAO through the app component held by the service locator.
 */
package alerts;

import core.ServiceLocator;

import hu.selronia.tibowa.DeviceIntentService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Callable;

public final class ImportRecordCall implements Callable {
    
    /**
     * Passed unchanged to findByTime on every call.
     */
    public final long timestamp;

    public ImportRecordCall(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ConcurrentHashMap actionFailureCounts = DeviceIntentService.actionFailureCounts;
        return ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().findByTime(this.timestamp);
    }
}
