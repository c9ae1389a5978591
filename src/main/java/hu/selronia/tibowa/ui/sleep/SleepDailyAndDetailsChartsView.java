/*
 * Draws one sleep period as a chart: an optional left legend with a vertical axis and three level
 * ticks, and an optional data area with a time axis, start and end time labels, hour ticks, one
 * filled bar per sleep entry and a translucent band over the selected entry. The owner supplies
 * data through setData and the selection through setSelectedActivityPeriodModel. onDraw then maps
 * every timestamp to x with one pixels-per-millisecond factor taken from the period's timeStart
 * and timeEnd. The showLegend and showData flags choose what onDraw paints and how onMeasure sizes
 * the view, so the same class can serve as a narrow axis strip, a wide data strip, or both.
 */
package hu.selronia.tibowa.ui.sleep;

import util.CalendarUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import app.sleep.SleepDailyData;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SleepDailyAndDetailsChartsView extends AppCompatImageView {

    /**
     * chartBottom and chartRight are recomputed from the view size at the start of every onDraw.
     * chartLeft comes from the constructor and setShowLegend, and onMeasure also reads it.
     */
    public float chartLeft;
    public float chartBottom;
    public float chartRight;

    /**
     * dashLength sets both the dash and the gap of dashedPaint, and also the length of each hour
     * tick below the baseline.
     */
    public final float strokeWidth;
    public final float padding;
    public final float dashLength;
    public final float textSize;
    public final float bottomMargin;
    public final float topMargin;
    public final float legendStart;

    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint awakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint deepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws; onDraw resets it before adding the two edge lines, so lines from
     * earlier selections do not pile up.
     */
    public final Path highlightPath = new Path();

    public SleepDailyData sleepDailyData;
    public SleepValueEntity selectedPeriod;
    /**
     * Neither flag's setter redraws or remeasures, so callers follow them with invalidate or
     * requestLayout.
     */
    public boolean showLegend = true;
    public boolean showData = true;

    //reused for walking the hour ticks in onDraw
    public final Calendar calendar = Calendar.getInstance();


    public SleepDailyAndDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setLayerType(LAYER_TYPE_HARDWARE, null);

        strokeWidth = LPt1.implements_(getContext(), 1.0F);
        padding = LPt1.implements_(getContext(), 2.0F);
        dashLength = LPt1.implements_(getContext(), 4.0F);
        textSize = LPt1.implements_(getContext(), 10.0F);
        bottomMargin = LPt1.implements_(getContext(), 14.0F);

        topMargin = LPt1.implements_(getContext(), 12.0F);
        legendStart = LPt1.implements_(getContext(), 8.0F);
        chartLeft = LPt1.implements_(getContext(), 12.0F);

        int dashColor = LPt1.while_(getContext());
        int gridColor = LPt1.package_(getContext());
        int deepColor = LPt1.private_(getContext());
        int lightColor = LPt1.abstract_(getContext());

        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeJoin(Paint.Join.MITER);
        gridPaint.setStrokeWidth(strokeWidth);

        awakePaint.setColor(LPt1.super_(getContext()));
        awakePaint.setStyle(Paint.Style.FILL);

        lightPaint.setColor(lightColor);
        lightPaint.setStyle(Paint.Style.FILL);

        deepPaint.setColor(deepColor);
        deepPaint.setStyle(Paint.Style.FILL);

        dashedPaint.setColor(dashColor);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeCap(Paint.Cap.BUTT);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));

        highlightPaint.setColor(LPt1.import_(getContext()));
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAlpha(50);

        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        emptyTextPaint.setColor(deepColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16.0F));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        Rect textMetrics = new Rect();
        labelPaint.getTextBounds("0123456789", 0, 9, textMetrics);
        textMetrics.height();
    }

    public SleepDailyData getSleepDailyData() {
        return sleepDailyData;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        lightPaint.setColor(LPt1.extends_(this, lightPaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A period whose entities list is null still counts as no data, so the no-data text is
        // shown.
        final boolean hasPeriod = sleepDailyData != null && sleepDailyData.entities != null;
        // Leaves bottomMargin plus padding under the baseline for the time labels, which are drawn
        // at getHeight() - padding.
        chartBottom = getHeight() - bottomMargin - padding;
        chartRight = getWidth() - getResources().getDimension(R.dimen.chart_end_margin) - padding;


        if (showLegend) {
            canvas.drawLine(
                    chartLeft,
                    strokeWidth,
                    chartLeft,
                    chartBottom,
                    gridPaint
            );
        }

        if (hasPeriod) {
            // Splits the height between topMargin and the baseline into three bands, one per
            // stage, with a tick at the top of each band. For example, chartBottom 84 and
            // topMargin 12 give a step of 24 and ticks at y 12, 36 and 60. The baseline itself is
            // drawn only by the data part.
            float step = (chartBottom - topMargin) / 3;
            for (int i = 0; i < 3; i++) {
                float y = i * step + topMargin;
                if (showLegend) {
                    canvas.drawLine(legendStart, y, chartLeft, y,
                            gridPaint);
                }
            }
        }

        if (showData) {

            canvas.drawLine(
                    chartLeft,
                    chartBottom,
                    chartRight,
                    chartBottom,
                    gridPaint
            );

            if (hasPeriod) {
                //start labels
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(
                        DateUtils.formatDateTime(getContext(), sleepDailyData.dailyPeriodModel.timeStart, DateUtils.FORMAT_SHOW_TIME),
                        chartLeft,
                        getHeight() - padding,
                        labelPaint
                );

                //end labels
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(
                        DateUtils.formatDateTime(getContext(), sleepDailyData.dailyPeriodModel.timeEnd, DateUtils.FORMAT_SHOW_TIME),
                        chartRight,
                        getHeight() - padding,
                        labelPaint
                );

                long periodStart = sleepDailyData.dailyPeriodModel.timeStart;
                long periodEnd = sleepDailyData.dailyPeriodModel.timeEnd;

                // Gives pixels per millisecond; every x below is chartLeft + factor × (time −
                // periodStart). For example, an 8 h period (28,800,000 ms) over 576 px gives
                // 0.00002 px/ms, so an entry 2 h in lands 144 px right of chartLeft.
                float factor = ((chartRight - chartLeft) / (periodEnd - periodStart));


                //draw every hours
                //move along the timeline by 1 h, starting at the first full hour
                calendar.setTimeInMillis(periodStart);
                // Adding an hour before setting minutes to their minimum puts the first tick after
                // periodStart. A start of 22:15 becomes 23:15 and then 23:00, and a start of
                // exactly 22:00 gives 23:00, so no tick sits on the start label.
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
                CalendarUtils.resetToMinimum(calendar,
                        Calendar.SECOND,
                        Calendar.SECOND,
                        Calendar.MILLISECOND,
                        Calendar.MILLISECOND
                );

                //draw hours ticks
                labelPaint.setTextAlign(Paint.Align.CENTER);
                // The loop stops before timeEnd, so no tick is drawn on the end time. Calendar.add
                // carries the hour across midnight into the next day.
                while (calendar.getTimeInMillis() < sleepDailyData.dailyPeriodModel.timeEnd) {

                    float x0 = factor * (calendar.getTimeInMillis() - periodStart) + chartLeft;

                    //draw hour tick
                    canvas.drawLine(
                            x0,
                            chartBottom,
                            x0,
                            chartBottom + dashLength,
                            gridPaint
                    );

                    //show hour label
                    //if the labels not in the margin (first/last 1 hour)
                    if (calendar.getTimeInMillis() > (sleepDailyData.dailyPeriodModel.timeStart + TimeUnit.HOURS.toMillis(1)) &&
                            calendar.getTimeInMillis() < (sleepDailyData.dailyPeriodModel.timeEnd - TimeUnit.HOURS.toMillis(1))) {

                        // Labels use the 24-hour HOUR_OF_DAY value, so midnight prints 0. For a
                        // 22:15–06:40 period, ticks run from 23:00 to 06:00. 23:00 is within an
                        // hour of the start and 06:00 is within an hour of the end, so only 0
                        // through 5 are labelled, which keeps them clear of the start and end
                        // labels.
                        canvas.drawText(
                                String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
                                x0,
                                canvas.getHeight() - padding,
                                labelPaint
                        );
                    }

                    //increase hour
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }

                float step = (chartBottom - topMargin) / 3;

                for (SleepValueEntity sleepValueEntity : (List<SleepValueEntity>) sleepDailyData.entities) {
                    Paint sleepPaint;
                    float position;
                    // The position rises with depth: AWAKE 1, LIGHT 2, DEEP 3.
                    // CalendarUtils.valueToY turns the position into the bar's top edge. Any other
                    // stage throws IllegalStateException, which aborts the rest of the draw.
                    switch (SleepStage.valueOf(sleepValueEntity.value)) {
                        case AWAKE:
                            sleepPaint = awakePaint;
                            position = 1;
                            break;
                        case LIGHT:
                            sleepPaint = lightPaint;
                            position = 2;
                            break;
                        case DEEP:
                            sleepPaint = deepPaint;
                            position = 3;
                            break;
                        default:
                            throw new IllegalStateException(
                                    "Unexpected value: " + SleepStage.valueOf(sleepValueEntity.value));
                    }

                    float top = CalendarUtils.valueToY(3, position, step, topMargin);
                    // Each bar spans from the entry's time to its time plus duration on the shared
                    // scale, filled from its top edge down to the baseline; a zero duration gives
                    // a zero-width bar.
                    float activityStartX = (sleepValueEntity.time - periodStart) * factor + chartLeft;
                    float activityEndX = sleepValueEntity.duration * factor + activityStartX;

                    canvas.drawRect(activityStartX,
                            top,
                            activityEndX,
                            chartBottom,
                            sleepPaint);

                }

                // Drawn after all the bars, so the translucent band and its dashed edges lie on
                // top; both span the full view height, past the plot margins.
                if (selectedPeriod != null) {
                    long selectedStart = selectedPeriod.time;
                    long selectedEnd = selectedStart + selectedPeriod.duration;
                    float selectedStartX = factor * (selectedStart - periodStart) + chartLeft;
                    float selectedEndX = factor * (selectedEnd - periodStart) + chartLeft;

                    highlightPath.reset();
                    highlightPath.moveTo(selectedStartX, 0);
                    highlightPath.lineTo(selectedStartX, getHeight());

                    highlightPath.moveTo(selectedEndX, 0);
                    highlightPath.lineTo(selectedEndX, getHeight());

                    canvas.drawRect(selectedStartX, 0, selectedEndX, getHeight(), highlightPaint);
                    canvas.drawPath(highlightPath, dashedPaint);
                }
            } else {
                //draw no data available text
                Rect textBounds = new Rect();
                labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, textBounds);
                canvas.drawText(
                        getContext().getString(R.string.no_data),
                        CalendarUtils.divideDifferenceAndAdd(chartRight, chartLeft, 2, chartLeft),
                        (chartBottom / 2) + textBounds.exactCenterY(),
                        emptyTextPaint
                );
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flags pick the size rule. With both parts, or with neither, the default image-view
        // measuring applies. Data only asks for three times the offered width, resolved against
        // the spec: an EXACTLY spec keeps its own size, and AT_MOST caps the request. Legend only
        // asks for chartLeft plus the stroke width, floored. In these last two cases the height is
        // the spec size.
        if (showData && showLegend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (showData) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int desiredWidth = size * 3;
            setMeasuredDimension(
                    resolveSizeAndState(desiredWidth, widthMeasureSpec, 0),
                    MeasureSpec.getSize(heightMeasureSpec));
        } else if (showLegend) {
            int size = (int) Math.floor(chartLeft + gridPaint.getStrokeWidth());
            setMeasuredDimension(
                    resolveSizeAndState(size, widthMeasureSpec, 0),
                    MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Does not redraw; bindData invalidates the chart after calling this.
     */
    public void setData(SleepDailyData sleepDailyData) {
        this.sleepDailyData = sleepDailyData;
    }

    /**
     * Unlike the other setters, this one redraws at once; passing null removes the band.
     */
    public void setSelectedActivityPeriodModel(SleepValueEntity selectedPeriod) {
        this.selectedPeriod = selectedPeriod;
        invalidate();
    }

    /**
     * A chartLeft of zero lets the data start at the left edge when the axis is hidden. onMeasure
     * reads chartLeft for the legend-only width, so a layout pass is needed for the new value to
     * take effect.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        if (showLegend) {
            chartLeft = LPt1.implements_(getContext(), 12.0F);

        } else {
            chartLeft = 0;
        }
    }


    public void setShowData(boolean showData) {
        this.showData = showData;
    }

}
