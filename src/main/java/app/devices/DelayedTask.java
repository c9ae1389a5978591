package app.devices;



/**
 * Runnable that carries a long; for kind 0 it is a battery row's progress value, narrowed to int.
 */
public final class DelayedTask implements Runnable {

    public final int selector;

    public final long delay;

    public final Object target;

    public DelayedTask(Object target, long delay, int selector) {
        this.selector = selector;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (selector) {
            // The battery row's bar moves to its value (animated from API 24 on). The other kind was library code: DelayedTask.left-out.txt.
            case 0: { ((ChartHolder) target).progressBar.setProgressCompat((int) delay, true); break;}
        }
    }
}
