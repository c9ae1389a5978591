/*
 * Provides one Comparator whose ordering is set by the type passed in. Type 5 sorts files by name
 * descending and 3 by modification time, newest first; 4 sorts entries by id, 2 sorts byte arrays,
 * and 0 and 1 sort notifications. Any other type compares files by a fixed-length name prefix.
 */
package alerts;

import android.service.notification.StatusBarNotification;

import entry.ComparableEntry;
import entry.SortableEntry;
import hu.selronia.tibowa.AndroidNotificationListenerService;
import sorting.SortConfig;

import java.io.File;
import java.util.Comparator;

public final class ItemComparator implements Comparator
{
	public final int type;

	public ItemComparator(int type)
	{
		this.type = type;
	}

	@Override
	public final int compare(Object obj, Object obj2)
	{
		switch (this.type) {
			case 5 -> {
				File file = (File) obj;
				File otherFile = (File) obj2;
				return otherFile.getName().compareTo(file.getName());
			}
			case 4 -> {
				SortableEntry entry = (SortableEntry) obj;
				SortableEntry otherEntry = (SortableEntry) obj2;
				return ((ComparableEntry) entry).id.compareTo(((ComparableEntry) otherEntry).id);
			}
			case 3 -> {
				File file = (File) obj;
				File otherFile = (File) obj2;
				return Long.compare(otherFile.lastModified(), file.lastModified());
			}
			case 2 -> {
				byte[] bytes = (byte[]) obj;
				byte[] otherBytes = (byte[]) obj2;
				if (bytes.length != otherBytes.length) {
					// Shorter arrays sort first, so [1, 2] against [1, 2, 3] gives -1.
					return bytes.length - otherBytes.length;
				} else {
					for (int index = 0; index < bytes.length; ++index) {
						byte value = bytes[index];
						byte otherValue = otherBytes[index];
						if (value != otherValue) {
							// Bytes compare as signed values: 0xFF is -1, so against 0x01 it gives
							// -2 and sorts first.
							return value - otherValue;
						}
					}

					return 0;
				}
			}
			case 1 -> {
				StatusBarNotification notification = (StatusBarNotification) obj;
				StatusBarNotification otherNotification = (StatusBarNotification) obj2;
				AndroidNotificationListenerService service = AndroidNotificationListenerService.serviceInstance;
				String sortKey = notification.getNotification().getSortKey();
				String otherSortKey = otherNotification.getNotification().getSortKey();

				// Sort keys decide only when both notifications have one; otherwise the earlier
				// post time comes first.
				return sortKey != null && otherSortKey != null ?
						sortKey.compareTo(otherSortKey) : Long.compare(notification.getPostTime(),
						otherNotification.getPostTime()
				);
			}
			case 0 -> {
				StatusBarNotification notification = (StatusBarNotification) obj;
				StatusBarNotification otherNotification = (StatusBarNotification) obj2;
				AndroidNotificationListenerService service = AndroidNotificationListenerService.serviceInstance;
				String sortKey = notification.getNotification().getSortKey();
				String otherSortKey = otherNotification.getNotification().getSortKey();
				return sortKey != null && otherSortKey != null ?
						sortKey.compareTo(otherSortKey) : Long.compare(notification.getPostTime(),
						otherNotification.getPostTime()
				);
			}
			default -> {
				File file = (File) obj;
				File otherFile = (File) obj2;
				// Both names must be at least SortConfig.prefixLength characters long, or
				// substring throws StringIndexOutOfBoundsException.
				return file.getName().substring(0, SortConfig.prefixLength).compareTo(otherFile.getName().substring(0,
						SortConfig.prefixLength
				));
			}
		}
	}
}
