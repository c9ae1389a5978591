/*
 * Checks that a seconds-and-nanoseconds pair lies in the accepted timestamp range and throws
 * IllegalArgumentException naming the bad part otherwise.
 */
package core;

public final class TimestampValidator
{
    public static final void checkTimestamp(final TimestampValidator timestampValidator, final long l, int i) {
        // Nanoseconds are tested first and must lie in [0, 999999999]; seconds must lie in
        // [-62135596800, 253402300800). Example: (0, 1000000000) fails on nanoseconds even though
        // the seconds are fine.
        if (i >= 0 && i < 1000000000) {
            if (-62135596800L <= l && l < 253402300800L) {
                return;
            }
            final StringBuilder sb = new StringBuilder();
            sb.append("Timestamp seconds out of range: ");
            sb.append(l);
            throw new IllegalArgumentException(sb.toString());
        }
        else {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("Timestamp nanoseconds out of range: ");
            sb2.append(i);
            throw new IllegalArgumentException(sb2.toString());
        }
    }
}
