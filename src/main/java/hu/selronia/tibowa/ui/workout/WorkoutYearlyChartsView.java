/*
 * Draws a line chart of workout duration per month for a year on top of the image view's own
 * drawing. setData stores the summary and derives endMillis and rangeMillis from its maxDuration,
 * setMonthNames supplies the axis labels, and onDraw reads both on each pass. onDraw lays out the
 * frame from the view size, then draws the left axis with dashed grid and duration labels, then
 * the month axis. After that it draws the points, the joining line and the value labels, or a
 * centered placeholder text when there is no data. Value labels alternate above and below their
 * points, and the plot is raised by labelMargin when the shortest month falls below one grid step.
 */
package hu.selronia.tibowa.ui.workout;

import app.watchface.model.TextMetrics;

import app.workout.WorkoutSummaryData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;

public class WorkoutYearlyChartsView extends AppCompatImageView {

    // Number of horizontal grid lines on the duration axis
    public final float gridSteps = 10f;

    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch path used first for each grid line and then, after a reset, for the point ovals.
     */
    public final Path path = new Path();
    public final Path linePath = new Path();

    /**
     * Summary whose pulseEntries are looked up by zero-based month index and whose minDuration
     * decides plotBottom.
     */
    public WorkoutSummaryData chartData;
    /**
     * Each name gets a label, a tick and a possible point; the point loop reads pulseEntries for
     * every index here.
     */
    public String[] monthNames;
    public boolean supportsOval;

    public final float strokeWidth;
    public final float thinWidth;
    public final float labelOffset;

    public final float tickLength;           // Length of axis ticks on the left side

    public final float textSize;        // Left axis numbers' font size

    public final float labelMargin;          // Text vertical offset space for odd indexed labels
    public final float bottomMargin;         // Bottom margin for month letters
    public final float leftMargin;         // Left axis margin
    public final float topMargin;

    /**
     * Lowest y the plot uses: either baselineY or labelMargin above it. It is set in each onDraw
     * that has data and is read for the grid and for scaleY.
     */
    public float plotBottom;
    /**
     * Read only while drawing: a duration equal to endMillis plots at topMargin, and one of
     * endMillis minus rangeMillis plots at plotBottom.
     */
    public long rangeMillis;
    public long endMillis;

    public float baselineY;
    public float chartRight;

    public WorkoutYearlyChartsView(Context context, AttributeSet attrs) {

        super(context, attrs, 0);

        // Points and lines are collected into paths only from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            supportsOval = true;
        }

        // Gives the view its own layer, so haloPaint's DST_OUT mode clears pixels only within this
        // view's drawing.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // All sizes come from LPt1.implements_ once, at construction, and are final.
        strokeWidth = LPt1.implements_(getContext(), 1f);
        thinWidth = LPt1.implements_(getContext(), 2f);
        labelOffset = LPt1.implements_(getContext(), 3f);
        tickLength = LPt1.implements_(getContext(), 4f);
        textSize = LPt1.implements_(getContext(), 10f);
        labelMargin = LPt1.implements_(getContext(), 12f);
        bottomMargin = LPt1.implements_(getContext(), 14f);

        final int axisColor = LPt1.package_(getContext());
        final int pointColor = LPt1.private_(getContext());
        final int lineColor = LPt1.abstract_(getContext());

        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        axisPaint.setStrokeWidth(strokeWidth);

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);

        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeWidth(tickLength);

        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        // Dashes and gaps are each tickLength long.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));

        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        valuePaint.setColor(pointColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        // Stroked with DST_OUT, this paint erases an outline around each value label before
        // valuePaint fills it, cutting the line and points away around the text.
        haloPaint.setColor(pointColor);
        haloPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setHinting(Paint.HINTING_ON);
        haloPaint.setTextSize(textSize);
        haloPaint.setStrokeWidth(thinWidth);
        haloPaint.setFakeBoldText(true);
        haloPaint.setTextAlign(Paint.Align.CENTER);

        emptyTextPaint.setColor(pointColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(LPt1.implements_(getContext(), 16f));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        leftMargin = LPt1.implements_(getContext(), 44f);
        topMargin = LPt1.implements_(getContext(), 12f);
    }

    @Override
    public final void onAttachedToWindow() {

        super.onAttachedToWindow();
        // The current line color is passed back in, so each attach builds on the color left by the
        // previous one.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Only nulls mean no data; an empty pulseEntries still takes the data branch and draws the
        // grid with no points.
        boolean hasData = (chartData != null) && (chartData.pulseEntries != null);

        // Leaves bottomMargin for the month letters plus thinWidth so the bottom stroke is not
        // clipped.
        baselineY = getHeight() - bottomMargin - thinWidth;
        chartRight = getWidth() - thinWidth;

        // Left axis
        canvas.drawLine(leftMargin, strokeWidth,
                leftMargin, baselineY, axisPaint);

        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        // Ticks, grid lines and duration labels are drawn only when there is data
        if (hasData) {

            // Example: a maxDuration of 36,000,000 ms (10 h) gives 3,600,000 ms per step. A
            // minDuration of 1,800,000 is below that, so plotBottom sits labelMargin above
            // baselineY, leaving room for an odd month's label drawn under a low point.
            float stepDuration = rangeMillis / gridSteps;
            // When minDuration is below one grid step, the plot is lifted by labelMargin.
            plotBottom = baselineY - (chartData.minDuration >= stepDuration ? 0 : labelMargin);

            // Grid spacing follows plotBottom, so the ten lines and their labels close up when the
            // plot is raised.
            float stepHeight = (plotBottom - topMargin) / gridSteps;

            // Ten lines for i = 0..9; the lowest sits one step above plotBottom.
            for (int i = 0; i < gridSteps; i++) {

                float y = topMargin + i * stepHeight;

                canvas.drawLine(leftMargin - tickLength, y,
                        leftMargin, y, axisPaint);

                // Grid line
                path.reset();
                path.moveTo(leftMargin + tickLength, y);
                path.lineTo(chartRight, y);

                gridPaint.setAlpha(LPt1.throw_(i));
                canvas.drawPath(path, gridPaint);

                // Whole seconds for formatElapsedTime; in the 10 h example, i = 3 gives 25,200 s,
                // shown as 7:00:00.
                long millis = (long) ((endMillis - i * stepDuration) / 1000);
                String text = DateUtils.formatElapsedTime(millis) + " ";

                canvas.drawText(text, leftMargin - tickLength,
                        y + tickLength, labelPaint);
            }
        }

        // "X" axis
        canvas.drawLine(leftMargin, baselineY, chartRight - getResources().getDimension(R.dimen.letter_size_large), baselineY, axisPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // With twelve month names, dividing by 13 leaves one empty step at each end; month i sits
        // at leftMargin + (i + 1) * stepWidth.
        float stepWidth = (chartRight - leftMargin) / 13;

        if (monthNames != null) {

            for (int i = 0; i < monthNames.length; i++) {

                float x = leftMargin + (i + 1) * stepWidth;

                canvas.drawLine(x, baselineY, x,
                        baselineY + tickLength, axisPaint);

                // Also reached with no data; month names are then drawn faded.
                if (hasData && chartData.pulseEntries.get(i) != null) {

                    labelPaint.setAlpha(255);
                } else {

                    labelPaint.setAlpha(100);
                }

                // Names are drawn thinWidth above the view bottom, below the ticks.
                canvas.drawText(monthNames[i], x, getHeight() - thinWidth, labelPaint);
            }
        }

        if (hasData) {

            // Pixels per millisecond over the raised plot height, so a duration of endMillis minus
            // rangeMillis lands on plotBottom and not on the baseline.
            float scaleY = (plotBottom - topMargin) / rangeMillis;

            path.reset();
            linePath.reset();

            // One month per month name, and none while monthNames is unset.
            final int monthCount = monthNames != null ? monthNames.length : 0;
            TextMetrics[] textMetricsList = new TextMetrics[monthCount];

            float lastX = -1f;
            float lastY = -1f;

            // Collect points, connecting lines and value labels for each month
            for (int i = 0; i < monthCount; i++) {

                // Months without an entry are skipped, and the line joins the nearest months that
                // have data.
                WorkoutEntityWeekMonthYearModel model = (WorkoutEntityWeekMonthYearModel) chartData.pulseEntries.get(i);

                if (model != null) {

                    long duration = model.duration;
                    String text = DateUtils.formatElapsedTime(duration / 1000);

                    float y = topMargin + (endMillis - duration) * scaleY;
                    // Same x formula as the month labels, so a point always sits above its own
                    // month name.
                    float x = leftMargin + (i + 1) * stepWidth;

                    // Collect into paths when supported, otherwise draw points and lines one by one
                    if (supportsOval) {

                        // A zero-size oval marks the point; all points are drawn together later
                        // with pointPaint.
                        path.addOval(x, y, x, y, Path.Direction.CCW);

                        // lastX stays -1 until the first month with data; that point only starts
                        // linePath.
                        if (lastX == -1f) {

                            path.setLastPoint(x, y);
                            linePath.setLastPoint(x, y);
                        } else {

                            linePath.lineTo(x, y);
                        }
                    } else {

                        canvas.drawPoint(x, y, pointPaint);

                        if (lastX != -1f) {

                            canvas.drawLine(lastX, lastY, x, y, linePaint);
                        }
                    }

                    // Even months put their label labelOffset above the point and odd months put
                    // it labelMargin below, so neighbouring labels one stepWidth apart sit at
                    // different heights.
                    if ((i % 2) == 0) {

                        textMetricsList[i] = new TextMetrics(text, x, y - labelOffset);
                    } else {

                        textMetricsList[i] = new TextMetrics(text, x, y + labelMargin);
                    }

                    lastX = x;
                    lastY = y;
                }
            }

            // The line is drawn first and the points over it, so the points cover its joints.
            if (!linePath.isEmpty()) {

                canvas.drawPath(linePath, linePaint);
            }

            if (!path.isEmpty()) {

                canvas.drawPath(path, pointPaint);
            }

            // Draw text labels. Do it as a last step, they should be the top layer
            for (int i = 0; i < textMetricsList.length; i++) {

                TextMetrics textMetrics = textMetricsList[i];

                if (textMetrics != null) {

                    // The halo clears around the text first, then the fill is drawn on top.
                    canvas.drawText(textMetrics.text, textMetrics.width, textMetrics.height, haloPaint);
                    canvas.drawText(textMetrics.text, textMetrics.width, textMetrics.height, valuePaint);
                }
            }
        } else {
            // If no data to show, draw some text on the graph area near the center
            Rect bounds = new Rect();
            // Measures only the first three placeholder characters with labelPaint, so the string
            // needs at least three; the result shifts the text around half of baselineY.
            labelPaint.getTextBounds(getContext().getString(R.string.workout_no_data), 0, 3, bounds);

            canvas.drawText(getContext().getString(R.string.workout_no_data), leftMargin + (chartRight - leftMargin) / 2, (baselineY / 2) + bounds.exactCenterY(), emptyTextPaint);
        }
    }

    /**
     * Sets both the top of the axis and its range from maxDuration, so the axis runs from 0 at the
     * baseline up to that value. The yearly loader stores the year's longest monthly duration in
     * maxDuration and the shortest in minDuration. A null data argument throws.
     */
    public void setData(WorkoutSummaryData data) {

        chartData = data;

        long duration = data.minDuration;

        endMillis = rangeMillis = data.maxDuration;
    }

    public void setMonthNames(String[] monthNames) {

        this.monthNames = monthNames;
    }
}
