/*
 * Mutable record of one run: its pixel values, whether they repeat, and the repeat count.
 */
package alerts;

import java.util.ArrayList;

/**
 * One run of a watch-face row: either distinct pixels or one pixel repeated count more times.
 */
public final class PixelRun {
    public final ArrayList<Short> values = new ArrayList<>();
    public boolean repeated;
    public int count;
}
