/*
 * Turns values delivered to an androidx lifecycle Observer into view updates on a MainFragment,
 * with one instance per data stream. The type given to the constructor fixes which handler
 * onChanged calls: weather tracker cards, step percent ring, battery icon and text, service
 * shortcut buttons, or the step, pulse, workout and sleep charts. Each handler first checks that
 * the fragment is attached and its bindings exist. It then writes the new data, shrinks and fades
 * the affected views to a start state, and builds AnimatorSet2 sets that bring them back to full
 * scale and opacity, which it hands to fragment.animations.throws_. Numeric texts are reset to
 * zero placeholders, and their target values go to a task on fragment.uiExecutor. The chart and
 * tracker handlers hold the fragment's monitor while they run, and every handler except the
 * service-status one ends with fragment.refreshLayout().
 */
package app.devices;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.animation.AnimatorSet2;
import app.animation.Animators;
import app.animation.IntValuesHolder;
import app.options.LayoutUpdater;
import app.pulse.PulseDailyData;
import app.sleep.SleepDailyData;
import app.status.ServiceStatus;
import app.workout.ChartState;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.WeatherEntry;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.util.List;

import step.chart.StepDailyData;

/**
 * Implements the raw Observer type, so onChanged receives Object and each handler casts it to the
 * type its stream carries. A value of any other type throws ClassCastException at that cast,
 * before any guard runs. One instance serves exactly one stream, because type is final.
 */
public final class MainFragmentObserver implements Observer {

    /**
     * Selects the handler in onChanged. Values 0 to 6 map to specific handlers, and every other
     * value, including 7 and any negative number, falls through to the sleep chart.
     */
    public final int type;
    /**
     * The fragment whose bindings, view model, settings, executor and animations every handler
     * reads and writes. The chart and tracker handlers also use it as their lock object.
     */
    public final MainFragment fragment;

    /**
     * Neither argument is checked here. A null fragment fails on the first onChanged, when the
     * chosen handler first dereferences it, either in its synchronized block or in its guard.
     */
    public MainFragmentObserver(MainFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (type){
            case 0:
                // Type 0 receives the weather list for the tracker cards.
                updateTrackerViews(o);
                break;
            case 1:
                updateViewPercentText(o);
                break;
            case 2:
                updateViewBatteryLevelText(o);
                break;
            case 3:
                updateViewServiceStatusText(o);
                break;
            case 4:
                updateStepChart(o);
                break;
            case 5:
                updatePulseChart(o);
                break;
            case 6:
                updateWorkoutChart(o);
                break;
            // Type 7 and any value outside 0 to 6 land here, so a mistyped type id shows up as a
            // ClassCastException on the SleepDailyData cast.
            default:
                updateSleepChart(o);
                break;
        }
    }

    /**
     * Replaces the sleep chart data and replays the pop-in of the chart and its six value and
     * label views. This happens only when the chart has no data yet or the entity count changed. A
     * new SleepDailyData with the same number of entities leaves the chart as it is, but
     * refreshLayout still runs.
     */
    private void updateSleepChart(Object o) {
        // Locks on the fragment, so this update cannot interleave with the other handlers of this
        // class that synchronize on the same fragment object.
        synchronized (fragment){
            // The cast runs before the guard. A null value passes the cast and is then rejected by
            // the data != null test, which skips everything, including refreshLayout.
            SleepDailyData data = (SleepDailyData) o;
            // Every condition must hold. The view exists, the fragment is added and not being
            // removed, both the root binding and sleepBinding are set, the lifecycle is at least
            // CREATED, and the data has a non-null entity list.
            if (fragment.getView() != null
                    && fragment.isAdded()
                    && (!fragment.isRemoving())
                    && fragment.binding != null
                    && fragment.sleepBinding != null
                    && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
                    && (data != null && data.entities != null)
            ){
                // Compares entity counts, not contents. Example: the chart holds 8 entities and
                // the new data has 8, so there is no redraw. If the new data has 9, setData,
                // invalidate and all nine animation sets follow.
                if(fragment.sleepBinding.chart.getSleepDailyData() == null || data.entities.size() != fragment.sleepBinding.chart.getSleepDailyData().entities.size()){
                    // setData is followed by invalidate so the chart redraws with the new
                    // entities. The scale and alpha calls below only change the view's transform,
                    // not its data.
                    fragment.sleepBinding.chart.setData(data);
                    fragment.sleepBinding.chart.invalidate();
                    // Start state for the chart: 90% size and fully transparent. The set below
                    // animates both scales and the alpha to 1.
                    fragment.sleepBinding.chart.setScaleX(0.90f);
                    fragment.sleepBinding.chart.setScaleY(0.90f);
                    fragment.sleepBinding.chart.setAlpha(0f);
                    // AnimatorSet2.of binds the three property animators to the chart view. Every
                    // set in this method follows the same pattern, each with its own target view.
                    AnimatorSet2 animatorSet = AnimatorSet2.of(fragment.sleepBinding.chart,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    animatorSet.autoStart = true;

                    // The texts and labels start at 35%, smaller than the chart's 90%, so they
                    // grow over a wider range. Each view is put in its start state just before its
                    // own set is built.
                    fragment.sleepBinding.sumText.setScaleX(0.35f);
                    fragment.sleepBinding.sumText.setScaleY(0.35f);
                    fragment.sleepBinding.sumText.setAlpha(0f);
                    AnimatorSet2 sumTextAnimset = AnimatorSet2.of(fragment.sleepBinding.sumText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    sumTextAnimset.autoStart = true;
                    fragment.sleepBinding.sumLabel.setScaleX(0.35f);
                    fragment.sleepBinding.sumLabel.setScaleY(0.35f);
                    fragment.sleepBinding.sumLabel.setAlpha(0f);
                    AnimatorSet2 sumLabelAnimSet = AnimatorSet2.of(fragment.sleepBinding.sumLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    sumLabelAnimSet.autoStart = true;

                    fragment.sleepBinding.deepText.setScaleX(0.35f);
                    fragment.sleepBinding.deepText.setScaleY(0.35f);
                    fragment.sleepBinding.deepText.setAlpha(0f);
                    AnimatorSet2 deepTextAnimset = AnimatorSet2.of(fragment.sleepBinding.deepText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    deepTextAnimset.autoStart = true;
                    fragment.sleepBinding.deepLabel.setScaleX(0.35f);
                    fragment.sleepBinding.deepLabel.setScaleY(0.35f);
                    fragment.sleepBinding.deepLabel.setAlpha(0f);
                    AnimatorSet2 deepLabelAnimSet = AnimatorSet2.of(fragment.sleepBinding.deepLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    deepLabelAnimSet.autoStart = true;

                    fragment.sleepBinding.lightText.setScaleX(0.35f);
                    fragment.sleepBinding.lightText.setScaleY(0.35f);
                    fragment.sleepBinding.lightText.setAlpha(0f);
                    AnimatorSet2 lightTextAnimSet = AnimatorSet2.of(fragment.sleepBinding.lightText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    lightTextAnimSet.autoStart = true;
                    fragment.sleepBinding.lightLabel.setScaleX(0.35f);
                    fragment.sleepBinding.lightLabel.setScaleY(0.35f);
                    fragment.sleepBinding.lightLabel.setAlpha(0f);
                    AnimatorSet2 lightLabelAnimSet = AnimatorSet2.of(fragment.sleepBinding.lightLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    lightLabelAnimSet.autoStart = true;

                    fragment.sleepBinding.awakeText.setScaleX(0.35f);
                    fragment.sleepBinding.awakeText.setScaleY(0.35f);
                    fragment.sleepBinding.awakeText.setAlpha(0f);
                    AnimatorSet2 awakeTextAnimSet = AnimatorSet2.of(fragment.sleepBinding.awakeText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    awakeTextAnimSet.autoStart = true;
                    fragment.sleepBinding.awakeLabel.setScaleX(0.35f);
                    fragment.sleepBinding.awakeLabel.setScaleY(0.35f);
                    fragment.sleepBinding.awakeLabel.setAlpha(0f);
                    AnimatorSet2 awakeLabelAnimSet = AnimatorSet2.of(fragment.sleepBinding.awakeLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    awakeLabelAnimSet.autoStart = true;

                    // The nine sets are passed to fragment.animations.throws_ in build order.
                    // Until something animates them, the views stay at the alpha 0 set above.
                    fragment.animations.throws_(animatorSet);
                    fragment.animations.throws_(sumTextAnimset);
                    fragment.animations.throws_(sumLabelAnimSet);
                    fragment.animations.throws_(deepTextAnimset);
                    fragment.animations.throws_(deepLabelAnimSet);
                    fragment.animations.throws_(lightTextAnimSet);
                    fragment.animations.throws_(lightLabelAnimSet);
                    fragment.animations.throws_(awakeTextAnimSet);
                    fragment.animations.throws_(awakeLabelAnimSet);
                }
                // Repeats the basic attachment checks before refreshLayout. This runs whether or
                // not the chart was redrawn above.
                if (fragment.getView() != null
                        && fragment.isAdded()
                        && (!fragment.isRemoving())
                        && fragment.binding != null
                ) {
                    fragment.refreshLayout();
                }
            }
        }
    }

    /**
     * Follows the same flow as the sleep handler, keyed on the size of the ChartState entries
     * list. It adds heart-rate bounds from settings and resets four value texts, whose final
     * numbers go to an ElapsedTextUpdater task on uiExecutor.
     */
    private void updateWorkoutChart(Object o) {
        // Same fragment lock as the other chart handlers.
        synchronized (fragment){
            ChartState data = (ChartState) o;
            // Same guard as the sleep handler, with workoutBinding and data.entries in place of
            // the sleep fields.
            if (fragment.getView() != null
                    && fragment.isAdded()
                    && (!fragment.isRemoving())
                    && fragment.binding != null
                    && fragment.workoutBinding != null
                    && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
                    && (data != null && data.entries != null)
            ){
                // Example: the chart currently holds 3 entries and the data has 4, so it redraws.
                // If both have 4, only refreshLayout below runs.
                if(fragment.workoutBinding.chart.getWorkoutDailyData() == null || data.entries.size() != fragment.workoutBinding.chart.getWorkoutDailyData().entries.size()){
                    // Both bounds stay 0 when heart rate is disabled in settings, and those zeros
                    // are what setData receives.
                    int heartMin = 0;
                    int heartMax = 0;
                    if(fragment.getSettings().isHeartRateEnabled()){
                        // Defaults apply when the preferences are unset: 72 for the low bound and
                        // 142 for the high bound.
                        heartMin = fragment.getSettings().getInt("pref_workout_heart_rate_low", 72);
                        heartMax = fragment.getSettings().getInt("pref_workout_heart_rate_high", 142);
                    }
                    // The time range comes from rangeStart and rangeEnd of the same ChartState
                    // that supplies the entries.
                    fragment.workoutBinding.chart.setData(data, heartMin, heartMax, data.rangeStart, data.rangeEnd);
                    fragment.workoutBinding.chart.invalidate();
                    // The chart starts at 90% and transparent, like the sleep chart.
                    fragment.workoutBinding.chart.setScaleX(0.90f);
                    fragment.workoutBinding.chart.setScaleY(0.90f);
                    fragment.workoutBinding.chart.setAlpha(0f);
                    AnimatorSet2 animatorSet = AnimatorSet2.of(fragment.workoutBinding.chart,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    animatorSet.autoStart = true;

                    // Each value, label and unit view starts at 35% and alpha 0, then gets its own
                    // set that returns it to 1.
                    fragment.workoutBinding.elapsedText.setScaleX(0.35f);
                    fragment.workoutBinding.elapsedText.setScaleY(0.35f);
                    fragment.workoutBinding.elapsedText.setAlpha(0f);
                    AnimatorSet2 elapsedTextAnimset = AnimatorSet2.of(fragment.workoutBinding.elapsedText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    elapsedTextAnimset.autoStart = true;
                    fragment.workoutBinding.elapsedLabel.setScaleX(0.35f);
                    fragment.workoutBinding.elapsedLabel.setScaleY(0.35f);
                    fragment.workoutBinding.elapsedLabel.setAlpha(0f);
                    AnimatorSet2 elapsedLabelAnimSet = AnimatorSet2.of(fragment.workoutBinding.elapsedLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    elapsedLabelAnimSet.autoStart = true;

                    fragment.workoutBinding.pulseText.setScaleX(0.35f);
                    fragment.workoutBinding.pulseText.setScaleY(0.35f);
                    fragment.workoutBinding.pulseText.setAlpha(0f);
                    AnimatorSet2 pulseTextAnimSet = AnimatorSet2.of(fragment.workoutBinding.pulseText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    pulseTextAnimSet.autoStart = true;
                    fragment.workoutBinding.pulseLabel.setScaleX(0.35f);
                    fragment.workoutBinding.pulseLabel.setScaleY(0.35f);
                    fragment.workoutBinding.pulseLabel.setAlpha(0f);
                    AnimatorSet2 pulseLabelAnimSet = AnimatorSet2.of(fragment.workoutBinding.pulseLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    pulseLabelAnimSet.autoStart = true;

                    fragment.workoutBinding.pace.setScaleX(0.35f);
                    fragment.workoutBinding.pace.setScaleY(0.35f);
                    fragment.workoutBinding.pace.setAlpha(0f);
                    AnimatorSet2 paceTextAnimSet = AnimatorSet2.of(fragment.workoutBinding.pace,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    paceTextAnimSet.autoStart = true;
                    fragment.workoutBinding.paceLabel.setScaleX(0.35f);
                    fragment.workoutBinding.paceLabel.setScaleY(0.35f);
                    fragment.workoutBinding.paceLabel.setAlpha(0f);
                    AnimatorSet2 paceLabelAnimSet = AnimatorSet2.of(fragment.workoutBinding.paceLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    paceLabelAnimSet.autoStart = true;

                    fragment.workoutBinding.countText.setScaleX(0.35f);
                    fragment.workoutBinding.countText.setScaleY(0.35f);
                    fragment.workoutBinding.countText.setAlpha(0f);
                    AnimatorSet2 countTextAnimSet = AnimatorSet2.of(fragment.workoutBinding.countText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    countTextAnimSet.autoStart = true;

                    fragment.workoutBinding.countLabel.setScaleX(0.35f);
                    fragment.workoutBinding.countLabel.setScaleY(0.35f);
                    fragment.workoutBinding.countLabel.setAlpha(0f);
                    AnimatorSet2 countLabelAnimSet = AnimatorSet2.of(fragment.workoutBinding.countLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    countLabelAnimSet.autoStart = true;

                    fragment.workoutBinding.countUnit.setScaleX(0.35f);
                    fragment.workoutBinding.countUnit.setScaleY(0.35f);
                    fragment.workoutBinding.countUnit.setAlpha(0f);
                    AnimatorSet2 countUnitAnimSet = AnimatorSet2.of(fragment.workoutBinding.countUnit,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    countUnitAnimSet.autoStart = true;

                    // getEditableText returns the TextView's own buffer only when the view stores
                    // its text as Editable, otherwise null. The replace calls here depend on these
                    // views holding Editable text. Replacing the whole range rewrites the shown
                    // text in place.
                    Editable elapsedTextCurrent = fragment.workoutBinding.elapsedText.getEditableText();
                    // DateUtils.formatElapsedTime(0) gives the zero elapsed-time string, such as
                    // 00:00.
                    elapsedTextCurrent.replace(0, elapsedTextCurrent.length(), DateUtils.formatElapsedTime(0L));
                    Editable countTextCurrent = fragment.workoutBinding.countText.getEditableText();
                    countTextCurrent.replace(0, countTextCurrent.length(), fragment.getString(R.string.text_placeholder_value, 0));
                    Editable paceTextCurrent = fragment.workoutBinding.pace.getEditableText();
                    // Pace is reset to a bare 0, while count and pulse use the
                    // text_placeholder_value resource formatted with 0.
                    paceTextCurrent.replace(0, paceTextCurrent.length(), String.valueOf(0));
                    Editable pulseTextCurrent = fragment.workoutBinding.pulseText.getEditableText();
                    pulseTextCurrent.replace(0, pulseTextCurrent.length(), fragment.getString(R.string.text_placeholder_value, 0));
                    // The task receives the four reset Editables along with their targets. Title,
                    // subtitle and their spans come from data. elapsedMillis, count, percentValue
                    // and totalValue are read from the current workoutDataLiveData value through
                    // final_(), and each read is cast to ChartState.
                    fragment.uiExecutor.execute(new ElapsedTextUpdater(
                            fragment,
                            data.title,
                            elapsedTextCurrent,
                            ((ChartState) fragment.viewModel.workoutDataLiveData.final_()).elapsedMillis,
                            data.titleSpan,
                            countTextCurrent,
                            ((ChartState) fragment.viewModel.workoutDataLiveData.final_()).count,
                            data.subtitle,
                            paceTextCurrent,
                            ((ChartState) fragment.viewModel.workoutDataLiveData.final_()).percentValue,
                            data.subtitleSpan,
                            pulseTextCurrent,
                            ((ChartState) fragment.viewModel.workoutDataLiveData.final_()).totalValue
                    ));
                    // Ten sets, one per animated view, passed in build order.
                    fragment.animations.throws_(animatorSet);
                    fragment.animations.throws_(elapsedTextAnimset);
                    fragment.animations.throws_(elapsedLabelAnimSet);
                    fragment.animations.throws_(pulseTextAnimSet);
                    fragment.animations.throws_(pulseLabelAnimSet);
                    fragment.animations.throws_(paceTextAnimSet);
                    fragment.animations.throws_(paceLabelAnimSet);
                    fragment.animations.throws_(countTextAnimSet);
                    fragment.animations.throws_(countLabelAnimSet);
                    fragment.animations.throws_(countUnitAnimSet);
                }
                // Runs for both the redraw case and the unchanged-count case.
                if (fragment.getView() != null
                        && fragment.isAdded()
                        && (!fragment.isRemoving())
                        && fragment.binding != null
                ) {
                    fragment.refreshLayout();
                }
            }
        }
    }

    /**
     * Redraws the pulse chart when it holds no entries or the entry count differs. It uses the
     * normalization preference and the data's min and max. It then resets three value texts and
     * passes their targets to a TextAnimationListener task.
     */
    private void updatePulseChart(Object o) {
        // Same fragment lock as the other chart handlers.
        synchronized (fragment){
            PulseDailyData data = (PulseDailyData) o;
            // Same guard pattern, checking pulseBinding and data.pulseEntries.
            if (fragment.getView() != null
                    && fragment.isAdded()
                    && (!fragment.isRemoving())
                    && fragment.binding != null
                    && fragment.pulseBinding != null
                    && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
                    && (data != null && data.pulseEntries != null)
            ){
                // Only the list sizes are compared. Example: 60 entries shown and 60 received
                // leaves the chart and texts untouched, apart from refreshLayout.
                if(fragment.pulseBinding.chart.getPulseEntries() == null || data.pulseEntries.size() != fragment.pulseBinding.chart.getPulseEntries().size()){
                    // The normalization mode is the pref_pulse_chart_normalize string, with MINUTE
                    // when unset. Two zeros follow, then the min and max values taken from data.
                    fragment.pulseBinding.chart.setData(data.pulseEntries,
                            fragment.getPreferences().getString("pref_pulse_chart_normalize", "MINUTE"),
                            0, 0, data.minValue, data.maxValue);
                    fragment.pulseBinding.chart.invalidate();
                    // The chart starts at 90% and transparent.
                    fragment.pulseBinding.chart.setScaleX(0.90f);
                    fragment.pulseBinding.chart.setScaleY(0.90f);
                    fragment.pulseBinding.chart.setAlpha(0f);
                    AnimatorSet2 animatorSet = AnimatorSet2.of(fragment.pulseBinding.chart,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    animatorSet.autoStart = true;

                    // avg, min and max each have a value view and a label view, and all six start
                    // at 35% and alpha 0.
                    fragment.pulseBinding.avgValue.setScaleX(0.35f);
                    fragment.pulseBinding.avgValue.setScaleY(0.35f);
                    fragment.pulseBinding.avgValue.setAlpha(0f);
                    AnimatorSet2 avgAnimset = AnimatorSet2.of(fragment.pulseBinding.avgValue,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    avgAnimset.autoStart = true;
                    fragment.pulseBinding.avgLabel.setScaleX(0.35f);
                    fragment.pulseBinding.avgLabel.setScaleY(0.35f);
                    fragment.pulseBinding.avgLabel.setAlpha(0f);
                    AnimatorSet2 avgLabelAnimset = AnimatorSet2.of(fragment.pulseBinding.avgLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    avgLabelAnimset.autoStart = true;

                    fragment.pulseBinding.minValue.setScaleX(0.35f);
                    fragment.pulseBinding.minValue.setScaleY(0.35f);
                    fragment.pulseBinding.minValue.setAlpha(0f);
                    AnimatorSet2 minAnimset = AnimatorSet2.of(fragment.pulseBinding.minValue,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    minAnimset.autoStart = true;
                    fragment.pulseBinding.minLabel.setScaleX(0.35f);
                    fragment.pulseBinding.minLabel.setScaleY(0.35f);
                    fragment.pulseBinding.minLabel.setAlpha(0f);
                    AnimatorSet2 minLabelAnimset = AnimatorSet2.of(fragment.pulseBinding.minLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    minLabelAnimset.autoStart = true;

                    fragment.pulseBinding.maxValue.setScaleX(0.35f);
                    fragment.pulseBinding.maxValue.setScaleY(0.35f);
                    fragment.pulseBinding.maxValue.setAlpha(0f);
                    AnimatorSet2 maxAnimset = AnimatorSet2.of(fragment.pulseBinding.maxValue,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    maxAnimset.autoStart = true;
                    fragment.pulseBinding.maxLabel.setScaleX(0.35f);
                    fragment.pulseBinding.maxLabel.setScaleY(0.35f);
                    fragment.pulseBinding.maxLabel.setAlpha(0f);
                    AnimatorSet2 maxLabelAnimset = AnimatorSet2.of(fragment.pulseBinding.maxLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    maxLabelAnimset.autoStart = true;
                    // Each value Editable is reset to the placeholder formatted with 0 before the
                    // task is queued, so the texts stay at zero until that task writes to them.
                    Editable avgText = fragment.pulseBinding.avgValue.getEditableText();
                    avgText.replace(0, avgText.length(), fragment.getString(R.string.text_placeholder_value, 0));
                    Editable minText = fragment.pulseBinding.minValue.getEditableText();
                    minText.replace(0, minText.length(), fragment.getString(R.string.text_placeholder_value, 0));
                    Editable maxText = fragment.pulseBinding.maxValue.getEditableText();
                    maxText.replace(0, maxText.length(), fragment.getString(R.string.text_placeholder_value, 0));
                    // The target numbers are read from the current pulseDataLiveData value through
                    // final_(), not from data, and each read is cast to PulseDailyData.
                    fragment.uiExecutor.execute(new TextAnimationListener(
                            fragment,
                            avgText,
                            ((PulseDailyData) fragment.viewModel.pulseDataLiveData.final_()).maxValue,
                            minText,
                            ((PulseDailyData) fragment.viewModel.pulseDataLiveData.final_()).minValue,
                            maxText,
                            ((PulseDailyData) fragment.viewModel.pulseDataLiveData.final_()).dayIndex
                            ));
                    // Seven sets: the chart plus three value and label pairs.
                    fragment.animations.throws_(animatorSet);
                    fragment.animations.throws_(avgAnimset);
                    fragment.animations.throws_(avgLabelAnimset);
                    fragment.animations.throws_(minAnimset);
                    fragment.animations.throws_(minLabelAnimset);
                    fragment.animations.throws_(maxAnimset);
                    fragment.animations.throws_(maxLabelAnimset);
                }
                if (fragment.getView() != null
                        && fragment.isAdded()
                        && (!fragment.isRemoving())
                        && fragment.binding != null
                ) {
                    fragment.refreshLayout();
                }
            }
        }
    }

    /**
     * Redraws the step chart when it has no data or the activity entity count differs. The view
     * model's data type and unit system are stored on the chart before it is invalidated. The
     * value and goal texts get their targets through a LabelUpdater task.
     */
    private void updateStepChart(Object o) {
        // Same fragment lock as the other chart handlers.
        synchronized (fragment){
            StepDailyData data = (StepDailyData) o;
            // Same guard pattern, checking stepBinding and data.activityEntities.
            if (fragment.getView() != null
                    && fragment.isAdded()
                    && (!fragment.isRemoving())
                    && fragment.binding != null
                    && fragment.stepBinding != null
                    && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
                    && (data != null && data.activityEntities != null)
            ){
                // Example: 24 entities shown and 24 received means no redraw; 25 received means a
                // redraw and the animations.
                if(fragment.stepBinding.chart.getStepDailyData() == null || data.activityEntities.size() != fragment.stepBinding.chart.getStepDailyData().activityEntities.size()){
                    // dataType is read once and reused for the chart field and for LabelUpdater
                    // below, so both see the same value.
                    String dataType = fragment.viewModel.dataTypeLiveData.final_();
                    String unitSystem = fragment.viewModel.unitSystemLiveData.final_();
                    // The order is setData, then the two fields, then invalidate, so the redraw
                    // sees the new data together with the current type and unit system.
                    fragment.stepBinding.chart.setData(data);
                    fragment.stepBinding.chart.dataType = dataType;
                    fragment.stepBinding.chart.unitSystem = unitSystem;
                    fragment.stepBinding.chart.invalidate();
                    // The step chart starts at 92%, slightly larger than the 90% of the other
                    // charts.
                    fragment.stepBinding.chart.setScaleX(0.92f);
                    fragment.stepBinding.chart.setScaleY(0.92f);
                    fragment.stepBinding.chart.setAlpha(0f);
                    AnimatorSet2 animatorSet = AnimatorSet2.of(fragment.stepBinding.chart,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    animatorSet.autoStart = true;

                    // valueText, valueLabel, unitText, goalText, percentText and percentLabel each
                    // start at 35% and alpha 0.
                    fragment.stepBinding.valueText.setScaleX(0.35f);
                    fragment.stepBinding.valueText.setScaleY(0.35f);
                    fragment.stepBinding.valueText.setAlpha(0f);
                    AnimatorSet2 valueTextAnimset = AnimatorSet2.of(fragment.stepBinding.valueText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    valueTextAnimset.autoStart = true;
                    fragment.stepBinding.valueLabel.setScaleX(0.35f);
                    fragment.stepBinding.valueLabel.setScaleY(0.35f);
                    fragment.stepBinding.valueLabel.setAlpha(0f);
                    AnimatorSet2 valueLabelAnimset = AnimatorSet2.of(fragment.stepBinding.valueLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    valueLabelAnimset.autoStart = true;
                    fragment.stepBinding.unitText.setScaleX(0.35f);
                    fragment.stepBinding.unitText.setScaleY(0.35f);
                    fragment.stepBinding.unitText.setAlpha(0f);
                    AnimatorSet2 unitTextAnimset = AnimatorSet2.of(fragment.stepBinding.unitText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    unitTextAnimset.autoStart = true;

                    fragment.stepBinding.goalText.setScaleX(0.35f);
                    fragment.stepBinding.goalText.setScaleY(0.35f);
                    fragment.stepBinding.goalText.setAlpha(0f);
                    AnimatorSet2 goalTextAnimset = AnimatorSet2.of(fragment.stepBinding.goalText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    goalTextAnimset.autoStart = true;
                    fragment.stepBinding.percentText.setScaleX(0.35f);
                    fragment.stepBinding.percentText.setScaleY(0.35f);
                    fragment.stepBinding.percentText.setAlpha(0f);
                    AnimatorSet2 percentTextAnimset = AnimatorSet2.of(fragment.stepBinding.percentText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    percentTextAnimset.autoStart = true;
                    fragment.stepBinding.percentLabel.setScaleX(0.35f);
                    fragment.stepBinding.percentLabel.setScaleY(0.35f);
                    fragment.stepBinding.percentLabel.setAlpha(0f);
                    AnimatorSet2 percentLabelAnimset = AnimatorSet2.of(fragment.stepBinding.percentLabel,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    percentLabelAnimset.autoStart = true;
                    // Only valueText and goalText are reset here. unitText, percentText and
                    // percentLabel are animated, but their text is left unchanged.
                    Editable valueText = fragment.stepBinding.valueText.getEditableText();
                    valueText.replace(0, valueText.length(), fragment.getString(R.string.text_placeholder_value, 0));
                    Editable goalText = fragment.stepBinding.goalText.getEditableText();
                    goalText.replace(0, goalText.length(), fragment.getString(R.string.text_placeholder_value, 0));
                    // sumValue and goal come from stepDataLiveData.final_(), which needs no cast,
                    // rather than from data.
                    fragment.uiExecutor.execute(new LabelUpdater(
                            fragment,
                            dataType,
                            valueText,
                            fragment.viewModel.stepDataLiveData.final_().sumValue,
                            goalText,
                            fragment.viewModel.stepDataLiveData.final_().goal
                    ));
                    // Seven sets in build order: the chart and six text views.
                    fragment.animations.throws_(animatorSet);
                    fragment.animations.throws_(valueTextAnimset);
                    fragment.animations.throws_(valueLabelAnimset);
                    fragment.animations.throws_(unitTextAnimset);
                    fragment.animations.throws_(goalTextAnimset);
                    fragment.animations.throws_(percentTextAnimset);
                    fragment.animations.throws_(percentLabelAnimset);
                }
                // Runs for both the redraw case and the unchanged-count case.
                if (fragment.getView() != null
                        && fragment.isAdded()
                        && (!fragment.isRemoving())
                        && fragment.binding != null
                ) {
                    fragment.refreshLayout();
                }
            }
        }
    }

    /**
     * Sets the two shortcut buttons from the global ServiceStatus switch state at the time of the
     * call. When the switch is on, the enable button is active and the disable button inactive;
     * when it is off, the reverse. This handler takes no fragment lock and does not call
     * refreshLayout.
     */
    private void updateViewServiceStatusText(Object o) {
        String text = (String) o;
        // Same attachment and lifecycle checks as the chart handlers, with shortcutBinding in
        // place of a chart binding.
        if (fragment.getView() != null
                && fragment.isAdded()
                && (!fragment.isRemoving())
                && fragment.binding != null
                && fragment.shortcutBinding != null
                && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
        ){
            // Exactly one of the two buttons ends up enabled in either branch.
            if(ServiceStatus.getInstance().isSwitchOn()){
                fragment.shortcutBinding.enableButton.setEnabled(true);
                fragment.shortcutBinding.disableButton.setEnabled(false);
            } else {
                fragment.shortcutBinding.enableButton.setEnabled(false);
                fragment.shortcutBinding.disableButton.setEnabled(true);
            }
        }
    }

    /**
     * Picks the battery icon frame from the level and adds a blinking icon when the level is at or
     * under the notification threshold. When the shown number differs from the new level, it
     * replays the percent and status pop-in. This handler takes no fragment lock.
     */
    private void updateViewBatteryLevelText(Object o) {
        String text = (String) o;
        // Same attachment and lifecycle checks, with batteryBinding. The level itself is read from
        // the view model below, not from the received value.
        if (fragment.getView() != null
                && fragment.isAdded()
                && (!fragment.isRemoving())
                && fragment.binding != null
                && fragment.batteryBinding != null
                && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
        ){
            // A fresh drawable is loaded and attached on every call, so the frame chosen below
            // applies to a new instance each time.
            Drawable batteryDrawable = AppCompatResources.getDrawable(fragment.getContext(), R.drawable.ic_batt_state_anim);
            fragment.batteryBinding.percentText.setCompoundDrawablesRelativeWithIntrinsicBounds(batteryDrawable,null,null,null);
            // Reads back the start-side compound drawable. The resource must inflate to an
            // AnimationDrawable, or this cast throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) fragment.batteryBinding.percentText.getCompoundDrawablesRelative()[0];
            // A null battery value skips all level logic and shows frame 0 in the else branch
            // below.
            if(fragment.viewModel.batteryLiveData.final_() != null){
                Integer battery = fragment.viewModel.batteryLiveData.final_();
                int batteryValue = (int) battery;
                // Bands of ten pick frames 1 to 11: below 10 gives 1, 10 to 19 gives 2, up to 90
                // to 95 giving 10, and 96 or more gives 11. Example: 85 fails every test until >=
                // 80 and selects frame 9, while 7 falls through to frame 1.
                if(batteryValue >= 96)
                    animationDrawable.selectDrawable(11);
                else if(batteryValue >= 90)
                    animationDrawable.selectDrawable(10);
                else if(batteryValue >= 80)
                    animationDrawable.selectDrawable(9);
                else if(batteryValue >= 70)
                    animationDrawable.selectDrawable(8);
                else if(batteryValue >= 60)
                    animationDrawable.selectDrawable(7);
                else if(batteryValue >= 50)
                    animationDrawable.selectDrawable(6);
                else if(batteryValue >= 40)
                    animationDrawable.selectDrawable(5);
                else if(batteryValue >= 30)
                    animationDrawable.selectDrawable(4);
                else if(batteryValue >= 20)
                    animationDrawable.selectDrawable(3);
                else if(batteryValue >= 10)
                    animationDrawable.selectDrawable(2);
                else
                    animationDrawable.selectDrawable(1);
                // Any blink drawable from an earlier call is stopped and dropped. This keeps at
                // most one blink drawable referenced, and a level back above the threshold leaves
                // none.
                if(fragment.batteryAnimation != null){
                    if(fragment.batteryAnimation.isRunning()){
                        fragment.batteryAnimation.stop();
                    }
                }
                fragment.batteryAnimation = null;
                // Low battery: blink between the current level frame and frame 13
                if(batteryValue != 0 && batteryValue <= fragment.getSettings().getInt("pref_battery_notification_level_in_percent", 15)){
                    fragment.batteryAnimation = new AnimationDrawable();
                    // getCurrent() returns the frame just selected, so the blink alternates the
                    // level frame with frame 13 for 1000 ms each.
                    fragment.batteryAnimation.addFrame(animationDrawable.getCurrent(), 1000);
                    fragment.batteryAnimation.addFrame(animationDrawable.getFrame(13), 1000);
                    // Fade-in uses the platform long animation time and fade-out the short one.
                    fragment.batteryAnimation.setEnterFadeDuration(fragment.getResources().getInteger(android.R.integer.config_longAnimTime));
                    fragment.batteryAnimation.setExitFadeDuration(fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                    // Replaces the level drawable attached above with the blink drawable, so only
                    // the blink drawable is shown while the level is low.
                    fragment.batteryBinding.percentText.setCompoundDrawablesRelativeWithIntrinsicBounds(fragment.batteryAnimation,null,null,null);
                    // Started only while the fragment is resumed. Otherwise it is attached but
                    // left stopped.
                    if(fragment.isResumed()){
                        fragment.batteryAnimation.start();
                    }
                }
                // Only animate when the shown value differs from the new one
                boolean changed = true;
                // Removing non-digits turns text such as 85% into 85. Text with no digits, or with
                // more digits than an int holds, fails to parse and counts as 0.
                String currentText = fragment.batteryBinding.percentText.getText().toString();
                if(!currentText.isEmpty()){
                    int shownValue;
                    try {
                        shownValue = Integer.parseInt(currentText.replaceAll("\\D", ""));
                    } catch (NumberFormatException e) {
                        Log.e("TiBoWa", "MainFragment.null() ", e);
                        shownValue = 0;
                    }
                    // Equal numbers skip the whole animation block. A parse failure gives 0, which
                    // matches only a level of 0.
                    if(shownValue == batteryValue){
                        changed = false;
                    }
                }
                if(changed){
                    // The percent and status texts both start at 35% and transparent before their
                    // sets are built.
                    fragment.batteryBinding.percentText.setScaleX(0.35f);
                    fragment.batteryBinding.percentText.setScaleY(0.35f);
                    fragment.batteryBinding.percentText.setAlpha(0f);
                    fragment.batteryBinding.statusText.setScaleX(0.35f);
                    fragment.batteryBinding.statusText.setScaleY(0.35f);
                    fragment.batteryBinding.statusText.setAlpha(0f);
                    AnimatorSet2 percentAnimset = AnimatorSet2.of(fragment.batteryBinding.percentText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    percentAnimset.autoStart = true;
                    AnimatorSet2 statusAnimSet = AnimatorSet2.of(fragment.batteryBinding.statusText,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    statusAnimSet.autoStart = true;
                    // percentText is reset to the placeholder formatted with 0 and then passed,
                    // with the boxed level and the constant 2, to a LayoutUpdater on uiExecutor.
                    Editable percentText = fragment.batteryBinding.percentText.getEditableText();
                    percentText.replace(0, percentText.length(), fragment.getString(R.string.text_placeholder_value, 0));
                    fragment.uiExecutor.execute(new LayoutUpdater(
                            fragment,
                            battery,
                            percentText,
                            2
                    ));
                    // Two sets: the percent text and the status text.
                    fragment.animations.throws_(percentAnimset);
                    fragment.animations.throws_(statusAnimSet);
                }
            } else {
                // With no battery value yet, the icon shows frame 0, with no blink and no text
                // animation. refreshLayout still runs below.
                animationDrawable.selectDrawable(0);
            }
            // Runs whether or not a battery value was present.
            if (fragment.getView() != null
                    && fragment.isAdded()
                    && (!fragment.isRemoving())
                    && fragment.binding != null
            ) {
                fragment.refreshLayout();
            }
        }
    }

    /**
     * Computes the goal percentage and ring progress from a step count. When the count differs
     * from the digits shown in percentText, it resets the progress views and the ring to a start
     * state, animates them back and queues a StepTextUpdate with the targets. It runs without the
     * fragment lock and without the lifecycle state check used elsewhere.
     */
    private void updateViewPercentText(Object o) {
        // Unboxing a null value throws NullPointerException here, before the guard.
        int intValue = (Integer) o;
        if (fragment.getView() != null
                && fragment.isAdded()
                && (!fragment.isRemoving())
                && fragment.binding != null
                && fragment.progressBinding != null
        ){
            // The step goal comes from settings, and a goal of 0 is handled as a separate case
            // below.
            int goal = fragment.getSettings().getStepGoal();
            int percent;
            // Float math keeps intValue * 100 from overflowing int, and the cast truncates.
            // Example: 6000 steps of an 8000 goal gives 75, and 10000 of 8000 gives 125.
            if((goal == 0) || (intValue == 0))
                percent = 0;
            else
                percent = (int) ((intValue * 100f) / goal);
            // Ring progress is capped at 100, the shown percentage is not
            int progress;
            // A goal of 0 fills the ring to 100 while percent stays 0. Otherwise 125 becomes 100
            // and 75 stays 75.
            if(goal == 0)
                progress = 100;
            else
                progress = Math.min(100, percent);
            boolean changed = true;
            // Uses the same digit-stripping comparison as the battery handler, here against
            // intValue. A match skips every reset and animation below.
            String currentText = fragment.progressBinding.percentText.getText().toString();
            if(!currentText.isEmpty()){
                int shownValue;
                try {
                    shownValue = Integer.parseInt(currentText.replaceAll("\\D", ""));
                } catch (NumberFormatException e) {
                    Log.e("TiBoWa", "MainFragment.setViewTrackers() ", e);
                    shownValue = 0;
                }
                if(shownValue == intValue){
                    changed = false;
                }
            }
            if(changed){
                // The texts and the ring all start at 35% and alpha 0.
                fragment.progressBinding.percentText.setScaleX(0.35f);
                fragment.progressBinding.percentText.setScaleY(0.35f);
                fragment.progressBinding.percentText.setAlpha(0f);
                fragment.progressBinding.distanceText.setScaleX(0.35f);
                fragment.progressBinding.distanceText.setScaleY(0.35f);
                fragment.progressBinding.distanceText.setAlpha(0f);
                fragment.progressBinding.titleText.setScaleX(0.35f);
                fragment.progressBinding.titleText.setScaleY(0.35f);
                fragment.progressBinding.titleText.setAlpha(0f);
                fragment.progressBinding.caloriesText.setScaleX(0.35f);
                fragment.progressBinding.caloriesText.setScaleY(0.35f);
                fragment.progressBinding.caloriesText.setAlpha(0f);
                fragment.progressBinding.subtitleText.setScaleX(0.35f);
                fragment.progressBinding.subtitleText.setScaleY(0.35f);
                fragment.progressBinding.subtitleText.setAlpha(0f);
                // Progress and secondary progress are zeroed so the holder-based set below can
                // grow both from 0.
                fragment.progressBinding.progressRing.setProgress(0);
                fragment.progressBinding.progressRing.setSecondaryProgress(0);
                fragment.progressBinding.progressRing.setScaleX(0.35f);
                fragment.progressBinding.progressRing.setScaleY(0.35f);
                fragment.progressBinding.progressRing.setAlpha(0f);
                fragment.progressBinding.countText.setScaleX(0.35f);
                fragment.progressBinding.countText.setScaleY(0.35f);
                fragment.progressBinding.countText.setAlpha(0f);
                fragment.progressBinding.extraText.setScaleX(0.35f);
                fragment.progressBinding.extraText.setScaleY(0.35f);
                fragment.progressBinding.extraText.setAlpha(0f);
                AnimatorSet2 percentAnimset = AnimatorSet2.of(fragment.progressBinding.percentText,
                        Animators.ofFloat(View.SCALE_X, 1f),
                        Animators.ofFloat(View.SCALE_Y, 1f),
                        Animators.ofFloat(View.ALPHA, 1f)
                );
                percentAnimset.autoStart = true;
                AnimatorSet2 distanceAnimSet = AnimatorSet2.of(fragment.progressBinding.distanceText,
                        Animators.ofFloat(View.SCALE_X, 1f),
                        Animators.ofFloat(View.SCALE_Y, 1f),
                        Animators.ofFloat(View.ALPHA, 1f)
                );
                distanceAnimSet.autoStart = true;
                AnimatorSet2 titleAnimSet = AnimatorSet2.of(fragment.progressBinding.titleText,
                        Animators.ofFloat(View.SCALE_X, 1f),
                        Animators.ofFloat(View.SCALE_Y, 1f),
                        Animators.ofFloat(View.ALPHA, 1f)
                );
                titleAnimSet.autoStart = true;
                AnimatorSet2 caloriesAnimSet = AnimatorSet2.of(fragment.progressBinding.caloriesText,
                        Animators.ofFloat(View.SCALE_X, 1f),
                        Animators.ofFloat(View.SCALE_Y, 1f),
                        Animators.ofFloat(View.ALPHA, 1f)
                );
                caloriesAnimSet.autoStart = true;
                AnimatorSet2 subtitleAnimSet = AnimatorSet2.of(fragment.progressBinding.subtitleText,
                        Animators.ofFloat(View.SCALE_X, 1f),
                        Animators.ofFloat(View.SCALE_Y, 1f),
                        Animators.ofFloat(View.ALPHA, 1f)
                );
                subtitleAnimSet.autoStart = true;
                AnimatorSet2 progressBarAnimSet = AnimatorSet2.of(fragment.progressBinding.progressRing,
                        Animators.ofFloat(View.SCALE_X, 1f),
                        Animators.ofFloat(View.SCALE_Y, 1f),
                        Animators.ofFloat(View.ALPHA, 1f)
                );
                progressBarAnimSet.autoStart = true;
                AnimatorSet2 countAnimSet = AnimatorSet2.of(fragment.progressBinding.countText,
                        Animators.ofFloat(View.SCALE_X, 1f),
                        Animators.ofFloat(View.SCALE_Y, 1f),
                        Animators.ofFloat(View.ALPHA, 1f)
                );
                countAnimSet.autoStart = true;

                AnimatorSet2 extraAnimSet = AnimatorSet2.of(fragment.progressBinding.extraText,
                        Animators.ofFloat(View.SCALE_X, 1f),
                        Animators.ofFloat(View.SCALE_Y, 1f),
                        Animators.ofFloat(View.ALPHA, 1f)
                );
                extraAnimSet.autoStart = true;
                // Both holders animate the ring's progress and secondaryProgress properties by
                // name, from 0 to the capped progress value, for example 0 to 75.
                IntValuesHolder progressHolder = new IntValuesHolder("progress");
                progressHolder.setIntValues(new int[]{0, progress});
                IntValuesHolder secondaryProgressHolder = new IntValuesHolder("secondaryProgress");
                secondaryProgressHolder.setIntValues(new int[]{0, progress});
                AnimatorSet2 progressBarMaxBarSet = AnimatorSet2.of(fragment.progressBinding.progressRing,
                        progressHolder,
                        secondaryProgressHolder
                        );
                // Count and percent get the integer placeholder, and distance and calories get the
                // float placeholder, each formatted with zero.
                Editable countText = fragment.progressBinding.countText.getEditableText();
                countText.replace(0, countText.length(), fragment.getString(R.string.text_placeholder_value, 0));
                Editable percentText = fragment.progressBinding.percentText.getEditableText();
                percentText.replace(0, percentText.length(), fragment.getString(R.string.text_placeholder_value, 0));
                Editable distanceText = fragment.progressBinding.distanceText.getEditableText();
                distanceText.replace(0, distanceText.length(), fragment.getString(R.string.text_placeholder_value_float, 0f));
                Editable caloriesText = fragment.progressBinding.caloriesText.getEditableText();
                caloriesText.replace(0, caloriesText.length(), fragment.getString(R.string.text_placeholder_value_float, 0f));
                // StepTextUpdate receives the uncapped percent, the raw step count, and the
                // distance and calories values read from the view model at this moment.
                fragment.uiExecutor.execute(new StepTextUpdate(
                        fragment,
                        countText,
                        percent,
                        percentText,
                        intValue,
                        distanceText,
                        fragment.viewModel.distanceLiveData.final_(),
                        caloriesText,
                        fragment.viewModel.caloriesLiveData.final_()
                ));
                // Nine sets, including the progress set built from the two holders.
                fragment.animations.throws_(percentAnimset);
                fragment.animations.throws_(distanceAnimSet);
                fragment.animations.throws_(titleAnimSet);
                fragment.animations.throws_(caloriesAnimSet);
                fragment.animations.throws_(subtitleAnimSet);
                fragment.animations.throws_(progressBarAnimSet);
                fragment.animations.throws_(progressBarMaxBarSet);
                fragment.animations.throws_(countAnimSet);
                fragment.animations.throws_(extraAnimSet);
            }

            // Runs even when the shown value matched and no animation was built.
            if (fragment.getView() != null
                    && fragment.isAdded()
                    && (!fragment.isRemoving())
                    && fragment.binding != null
            ) {
                fragment.refreshLayout();
            }
        }
    }

    /**
     * Pops in between one and five weather cards when a non-empty list arrives whose first current
     * temperature, rounded, differs from the number shown in stepCountText.
     */
    private void updateTrackerViews(Object o) {
        // Same fragment lock as the chart handlers.
        synchronized (fragment){
            // The cast is unchecked and the list elements are not checked here. An element of
            // another type fails only when get(0) is read as a WeatherEntry below.
            List<WeatherEntry> weatherEntries = (List<WeatherEntry>) o;
            // Same guard pattern, checking trackerBinding and a non-null list.
            if (fragment.getView() != null
                    && fragment.isAdded()
                    && (!fragment.isRemoving())
                    && fragment.binding != null
                    && fragment.trackerBinding != null
                    && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
                    && weatherEntries != null
            ){
                // Animate only for a non-empty list whose first value differs from the shown one
                boolean enqueue = false;
                // An empty list never animates but still reaches refreshLayout.
                if(!weatherEntries.isEmpty()){
                    enqueue = true;
                    String currentText = fragment.trackerBinding.stepCountText.getText().toString();
                    // Empty shown text leaves nothing to compare, so the cards animate.
                    if(!currentText.isEmpty()){
                        int getCurrentUiTemp;
                        try {
                            // Non-digits are removed before parsing, so a shown value such as 22°
                            // parses as 22. Unparseable text counts as 0.
                            getCurrentUiTemp = Integer.parseInt(currentText.replaceAll("\\D", ""));
                        } catch (NumberFormatException e) {
                            Log.e("TiBoWa", "MainFragment.setViewTrackers() ", e);
                            getCurrentUiTemp = 0;
                        }
                        // Math.round on the entry's temperature gives an int. Example: 21.6 rounds
                        // to 22, which matches a shown 22° and skips the animation.
                        int getCurrentTemp = Math.round(weatherEntries.get(0).temperatureCurrent);
                        if(getCurrentUiTemp == getCurrentTemp){
                            enqueue = false;
                        }
                    }
                }
                if(enqueue){
                    // card1 animates whenever enqueue is true. The remaining cards depend on the
                    // list size.
                    fragment.trackerBinding.card1.setScaleX(0.35f);
                    fragment.trackerBinding.card1.setScaleY(0.35f);
                    fragment.trackerBinding.card1.setAlpha(0f);
                    AnimatorSet2 card1AnimSet = AnimatorSet2.of(fragment.trackerBinding.card1,
                            Animators.ofFloat(View.SCALE_X, 1f),
                            Animators.ofFloat(View.SCALE_Y, 1f),
                            Animators.ofFloat(View.ALPHA, 1f)
                    );
                    card1AnimSet.autoStart = true;
                    fragment.animations.throws_(card1AnimSet);
                    // A list of two entries adds card2 and a list of three adds card3.
                    if(weatherEntries.size() > 1){
                        fragment.trackerBinding.card2.setScaleX(0.35f);
                        fragment.trackerBinding.card2.setScaleY(0.35f);
                        fragment.trackerBinding.card2.setAlpha(0f);
                        AnimatorSet2 card2AnimSet = AnimatorSet2.of(fragment.trackerBinding.card2,
                                Animators.ofFloat(View.SCALE_X, 1f),
                                Animators.ofFloat(View.SCALE_Y, 1f),
                                Animators.ofFloat(View.ALPHA, 1f)
                        );
                        card2AnimSet.autoStart = true;
                        fragment.animations.throws_(card2AnimSet);
                    }
                    if(weatherEntries.size() > 2){
                        fragment.trackerBinding.card3.setScaleX(0.35f);
                        fragment.trackerBinding.card3.setScaleY(0.35f);
                        fragment.trackerBinding.card3.setAlpha(0f);
                        AnimatorSet2 card3AnimSet = AnimatorSet2.of(fragment.trackerBinding.card3,
                                Animators.ofFloat(View.SCALE_X, 1f),
                                Animators.ofFloat(View.SCALE_Y, 1f),
                                Animators.ofFloat(View.ALPHA, 1f)
                        );
                        card3AnimSet.autoStart = true;
                        fragment.animations.throws_(card3AnimSet);
                    }
                    // With four or more entries, card4 animates.
                    if(weatherEntries.size() > 3){
                        fragment.trackerBinding.card4.setScaleX(0.35f);
                        fragment.trackerBinding.card4.setScaleY(0.35f);
                        fragment.trackerBinding.card4.setAlpha(0f);
                        AnimatorSet2 card4AnimSet = AnimatorSet2.of(fragment.trackerBinding.card4,
                                Animators.ofFloat(View.SCALE_X, 1f),
                                Animators.ofFloat(View.SCALE_Y, 1f),
                                Animators.ofFloat(View.ALPHA, 1f)
                        );
                        card4AnimSet.autoStart = true;
                        fragment.animations.throws_(card4AnimSet);
                    }
                    // card5 uses the same size test as card4, so both animate together once the
                    // list has four or more entries.
                    if(weatherEntries.size() > 3){
                        fragment.trackerBinding.card5.setScaleX(0.35f);
                        fragment.trackerBinding.card5.setScaleY(0.35f);
                        fragment.trackerBinding.card5.setAlpha(0f);
                        AnimatorSet2 card5AnimSet = AnimatorSet2.of(fragment.trackerBinding.card5,
                                Animators.ofFloat(View.SCALE_X, 1f),
                                Animators.ofFloat(View.SCALE_Y, 1f),
                                Animators.ofFloat(View.ALPHA, 1f)
                        );
                        card5AnimSet.autoStart = true;
                        fragment.animations.throws_(card5AnimSet);
                    }
                }
                // Runs whether or not the cards were animated.
                if (fragment.getView() != null
                        && fragment.isAdded()
                        && (!fragment.isRemoving())
                        && fragment.binding != null
                ) {
                    fragment.refreshLayout();
                }
            }
        }
    }
}
