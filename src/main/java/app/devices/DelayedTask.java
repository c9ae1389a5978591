package app.devices;

import charts.ChartSupport;

import streams.DemandSubscription;

/**
 * Runnable that carries a long; per selector it is a chart index, narrowed to int, or a request
 * count.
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
            case 0: { ChartSupport.select(((ChartHolder) target).chart, (int) delay); break;}
            default: { ((DemandSubscription) target).request(delay); break;}
        }
    }
}
