package alerts;

import di.ServiceLocator;

import hu.selronia.tibowa.DeviceIntentService;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Callable;

public final class ImportRecordCall implements Callable {
    
    public final long timestamp;

    public ImportRecordCall(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ConcurrentHashMap actionFailureCounts = DeviceIntentService.actionFailureCounts;
        return ((AppComponent) ServiceLocator.getComponent()).getDatabase().getHealthDao().findByTime(this.timestamp);
    }
}
