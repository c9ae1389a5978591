/*
 * Two ways a notification can be matched: normal or reversed.
 */
package hu.selronia.tibowa.db;

public enum NotificationMatchMode
{
	NORMAL,
	REVERSE
}
