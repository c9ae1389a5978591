/*
 * Used as an animation listener: on each frame it scales four totals by the current animated
 * fraction and rewrites four editable texts with elapsed time, a formatted count, a plain index
 * and a formatted percentage. A text is updated only when its matching has* value is non-null.
 * Nothing is written once the fragment's statsView is null, so frames that arrive after the stats
 * view is gone are ignored.
 */
package app.devices;

import android.text.Editable;
import android.text.Spannable;
import android.text.format.DateUtils;

import animation.AnimatedValue;
import animation.AnimationUpdateListener;
import animation.UiExecutor;

import hu.selronia.tibowa.ui.main.MainFragment;

public final class ElapsedTextUpdater implements AnimationUpdateListener {

    public final MainFragment fragment;
    /**
     * Used only as an on/off marker: a non-null value enables the duration text, and its content
     * is never read.
     */
    public final String hasDuration;
    public final Editable durationView;
    public final long totalDuration;
    public final Spannable hasCount;
    public final Editable countView;
    public final int totalCount;
    public final String hasIndex;
    public final Editable indexView;
    public final int totalIndex;
    public final Spannable hasPercent;
    public final Editable percentView;
    public final int totalPercent;

    public ElapsedTextUpdater(MainFragment mainFragment, String duration, Editable durationView, long totalDuration, Spannable count, Editable countView, int totalCount, String index, Editable indexView, int totalIndex, Spannable percent, Editable percentView, int totalPercent) {
        this.fragment = mainFragment;
        this.hasDuration = duration;
        this.durationView = durationView;
        this.totalDuration = totalDuration;
        this.hasCount = count;
        this.countView = countView;
        this.totalCount = totalCount;
        this.hasIndex = index;
        this.indexView = indexView;
        this.totalIndex = totalIndex;
        this.hasPercent = percent;
        this.percentView = percentView;
        this.totalPercent = totalPercent;
    }

    @Override
    public final void onAnimationUpdate(UiExecutor uiExecutor) {
        MainFragment mainFragment = this.fragment;
        if (mainFragment.statsView != null) {
            // The animated value must be a Float, typically running from 0 to 1, because each
            // total is multiplied by it.
            float floatValue = ((Float) ((AnimatedValue) uiExecutor).getAnimatedValue()).floatValue();
            if (this.hasDuration != null) {
                // The whole text is replaced in place. Example: a total of 125 s at fraction 0.5
                // gives 62 after the long cast, and formatElapsedTime shows "01:02".
                this.durationView.replace(0, this.durationView.length(), DateUtils.formatElapsedTime((long) (((float) this.totalDuration) * floatValue)));
            }
            if (this.hasCount != null) {
                // The int cast truncates, so a total of 7 at fraction 0.5 shows 3.
                this.countView.replace(0, this.countView.length(), mainFragment.getString(2132017408, Integer.valueOf((int) (((float) this.totalCount) * floatValue))));
            }
            if (this.hasIndex != null) {
                this.indexView.replace(0, this.indexView.length(), String.valueOf((int) (((float) this.totalIndex) * floatValue)));
            }
            if (this.hasPercent != null) {
                // The percentage is formatted through a string resource in the same way as the
                // count, and truncates the same way.
                this.percentView.replace(0, this.percentView.length(), mainFragment.getString(2132017737, Integer.valueOf((int) (((float) this.totalPercent) * floatValue))));
            }
        }
    }
}
