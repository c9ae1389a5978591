package alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The shrinker merged several small app receivers into this one class (the band's RSSI, alarm and
 * reminder results, a blood pressure request, a weather Handler.Callback: each owner adds its kind).
 * This part holds what the band service reads: the fetch operation in progress, and what the
 * screens set on the receiver they register for a band result (its kind and weak owner references).
 */
public class ColorPoint extends BroadcastReceiver {
    /** The fetch operation that is running (0: none). */
    public static volatile int activeFetch;

    /** Which result this receiver handles (7: RSSI for the search dialog, 12: reminder list). */
    public final int kind;
    /** The list fragment the result goes to (reminders); cleared by the fragment when it goes. */
    public WeakReference fragmentRef;
    /** The dialog the result goes to (the RSSI reading of the search dialog). */
    public WeakReference dialogRef;
    /** The settings screen's callback; cleared by the screen when it unregisters this receiver. */
    public Reference callbackReference;

    public ColorPoint(int kind) {
        this.kind = kind;
    }

    /** Each kind's owner adds its case here once its screen is in the build; other results are ignored. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
