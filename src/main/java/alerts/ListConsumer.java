/*
 * Rebuilds one of three maps on the owning DeviceStateCache from a list received through accept,
 * picked by kind: 0 fills bufferPool by group id, 1 groups notification items by package name into
 * cacheMap, and any other kind groups corrections by groupId into writeBufferPool. Each case
 * clears its map first, so keys absent from the new list are dropped.
 */
package alerts;

import io.reactivex.rxjava3.functions.Consumer;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public final class ListConsumer implements Consumer {
    public final int kind;
    public final DeviceStateCache owner;

    public ListConsumer(DeviceStateCache owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                owner.bufferPool.clear();
                for (NotificationGroupEntity notificationGroupFilter : (List<NotificationGroupEntity>) o) {
                    // Two groups with the same id leave only the later one.
                    owner.bufferPool.put(notificationGroupFilter.getId(), notificationGroupFilter);
                }
            }
            break;
            case 1: {
                owner.cacheMap.clear();
                for (NotificationItem allNotificationHistory : (List<NotificationItem>) o) {
                    // Buckets are made on first sight of a package with room for 6 and keep list
                    // order: items from packages a, b, a give a with the first and third, b with
                    // the second.
                    List<NotificationItem> bucket = (List<NotificationItem>) owner.cacheMap.get(allNotificationHistory.packageName);
                    if (bucket == null) {
                        bucket = new ArrayList<>(6);
                        owner.cacheMap.put(allNotificationHistory.packageName, bucket);
                    }
                    bucket.add(allNotificationHistory);
                }
            }
            break;
            default: {
                owner.writeBufferPool.clear();
                for (NotificationCorrectionEntity notificationCorrectionEntity : (List<NotificationCorrectionEntity>) o) {
                    List<NotificationCorrectionEntity> bucket = (List<NotificationCorrectionEntity>) owner.writeBufferPool.get(notificationCorrectionEntity.groupId);
                    if (bucket == null) {
                        bucket = new ArrayList<>(6);
                        owner.writeBufferPool.put(notificationCorrectionEntity.groupId, bucket);
                    }
                    bucket.add(notificationCorrectionEntity);
                }
            }
            break;
        }
    }
}
