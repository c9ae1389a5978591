/*
 * Runnable that passes the application context from ServiceLocator to CacheCleaner.clean and, only
 * when clearCache is true, then calls com.bumptech.glide.lPt1.m().
 */
package alerts;

import core.ServiceLocator;

public final class CacheCleanupTask implements Runnable {

    public final boolean clearCache;

    public CacheCleanupTask(boolean clearCache) {
        this.clearCache = clearCache;
    }

    @Override
    public final void run() {
        CacheCleaner.clean(ServiceLocator.getContext());

        if (clearCache) {
            com.bumptech.glide.lPt1.m();
        }
    }
}
