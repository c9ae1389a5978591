package alerts;

/**
 * The shrinker merged several small app receivers into this one class (the band's RSSI, alarm and
 * reminder results, a blood pressure request, a weather Handler.Callback: each owner adds its kind).
 * This part holds what the band service reads: the fetch operation in progress.
 */
public class ColorPoint {
    /** The fetch operation that is running (0: none). */
    public static volatile int activeFetch;
}
