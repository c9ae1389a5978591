/*
 * Holds one raw WeakReference. The screen behind it can be collected at any time, so callers must
 * check get() for null.
 */
package alerts;

import java.lang.ref.WeakReference;

/**
 * A weak hold on the screen a delayed task acts for (app.stats.RunnableTask kind 0: the alarm editor, which the task
 * checks is still alive before it saves). Written from that caller; Guessed: nothing else of the class
 * is in the tree, and no code builds one.
 */
public class FragmentHolder {
    public WeakReference fragmentRef;
}
