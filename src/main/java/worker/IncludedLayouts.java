/*
 * Starts a dedicated HandlerThread at construction. Each enqueued intent becomes a message on that
 * thread's looper, with its code picked from the intent's service-tag extra. The handler then
 * processes the messages one at a time, in the order they were queued.
 */
package worker;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import alerts.IntentServiceHandler;

/**
 * The notification listener's worker thread: intents queued here are handled one after another
 * off the main thread by {@link IntentServiceHandler}, which passes each to its component.
 */
public final class IncludedLayouts {
    public Object handlerThread;
    public Object looper;
    public final IntentServiceHandler handler;

    public IncludedLayouts(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive; without a looper the handler could not be built.
        thread.start();
        handlerThread = thread;
        looper = thread.getLooper();
        handler = new IntentServiceHandler((Looper) looper);
    }

    /**
     * Queues the intent for the component its INTENT_SERVICE_TAG extra names: the message codes are
     * those of {@link IntentServiceHandler}.
     */
    public void enqueue(Intent intent) {
        int what;
        // String.valueOf turns a missing extra into the text null. The switch therefore never
        // receives null, and such intents fall to the default code.
        switch (String.valueOf(intent.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG"))) {
            case "TAG_MIBAND_INTENT_SERVICE":
                what = 1000;
                break;
            case "TAG_DEVICE_INTENT_SERVICE":
                what = 999;
                break;
            case "TAG_UI_ONLINE_INTENT_SERVICE":
                what = 997;
                break;
            default:
                what = 1001;
                break;
        }
        // The intent travels as the message's obj. sendMessage queues it behind earlier messages,
        // so intents are handled in enqueue order.
        handler.sendMessage(handler.obtainMessage(what, intent));
    }
}
