/*
 * Draws a line chart of workout duration per day of the current week on top of the image view's
 * own drawing. Callers fill the public fields entriesByDay, rangeMillis and endMillis, and pass
 * weekday labels through setDayNames and setDayOfWeek; onDraw reads all of them on each pass.
 * onDraw first lays out the frame from the view size into baselineY and chartRight. It then draws
 * the left axis with dashed grid and duration labels, then the weekday axis, and finally the
 * points, joining line and value labels, or a centered placeholder text when there is no data. The
 * paths and the calendar are shared scratch objects that are reset before each use.
 */
package hu.selronia.tibowa.ui.workout;

import app.watchface.model.TextMetrics;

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

import java.util.Calendar;
import java.util.Map;

public class WorkoutWeeklyChartsView extends AppCompatImageView {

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
     * Scratch path used first for each dashed grid line and then, after a reset, for the collected
     * point ovals, so the two uses must stay in separate steps of onDraw.
     */
    public final Path path = new Path();
    /**
     * Holds the polyline that joins the day points on the path branch.
     */
    public final Path linePath = new Path();

    /**
     * Map from Calendar.DAY_OF_WEEK values to day models. Lookups pass an int, which is boxed to
     * Integer, so keys must be Integer. Null or empty counts as no data.
     */
    public Map entriesByDay;
    public String[] dayNames;
    /**
     * Parallel to dayNames: entry i is the key that decides whether label i is drawn bright or
     * dimmed, and the weekday loop reads seven entries whenever dayNames is set.
     */
    public int[] dayOfWeek;
    /**
     * Chooses between collecting points into paths and drawing each point and segment directly.
     */
    public boolean supportsOval;

    public final float strokeWidth;
    public final float thinWidth;
    public final float labelOffset;

    public final float tickLength;           // Length of axis ticks on the left side

    public final float textSize;        // Left axis numbers' font size

    public final float bottomMargin;         // Bottom margin for weekday letters
    public final float leftMargin;         // Left axis margin
    public final float topMargin;

    /**
     * Span of the duration axis from the top grid line down to the baseline; a duration equal to
     * endMillis plots at topMargin, and one of endMillis minus rangeMillis plots at baselineY.
     */
    public long rangeMillis;
    /**
     * Duration shown at the top grid line, which is the first label on the axis.
     */
    public long endMillis;

    public final Calendar calendar = Calendar.getInstance();

    /**
     * Both are recomputed from the view size at the start of each onDraw, so all later drawing
     * steps use the current size.
     */
    public float baselineY;
    public float chartRight;

    public WorkoutWeeklyChartsView(Context context, AttributeSet attrs) {

        super(context, attrs, 0);

        // Points and lines are collected into paths only from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            supportsOval = true;
        }
        // Gives the view its own layer, so haloPaint's DST_OUT mode clears pixels only within this
        // view's drawing and not whatever lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // All sizes come from LPt1.implements_ once, at construction, and are final, so they keep
        // these values for the life of the view.
        strokeWidth = LPt1.implements_(getContext(), 1f);
        thinWidth = LPt1.implements_(getContext(), 2f);
        labelOffset = LPt1.implements_(getContext(), 3f);
        tickLength = LPt1.implements_(getContext(), 4f);
        textSize = LPt1.implements_(getContext(), 10f);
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

        // Stroked with DST_OUT, this paint erases a thin outline around each value label before
        // valuePaint fills the glyphs, cutting the line and points away around the text.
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

        leftMargin = LPt1.implements_(getContext(), 42f);
        topMargin = LPt1.implements_(getContext(), 12f);
    }

    @Override
    public final void onAttachedToWindow() {

        super.onAttachedToWindow();
        // The current line color is passed back in, so each attach starts from the color left by
        // the previous attach rather than the constructor value.
        linePaint.setColor(LPt1.extends_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Only entriesByDay decides this; rangeMillis and endMillis are not checked.
        boolean hasData = (entriesByDay != null) && !entriesByDay.isEmpty();

        // Leaves bottomMargin for the weekday letters plus thinWidth so the bottom stroke is not
        // clipped; chartRight likewise stops thinWidth short of the right edge.
        baselineY = getHeight() - bottomMargin - thinWidth;
        chartRight = getWidth() - thinWidth;

        // Left axis
        canvas.drawLine(leftMargin, strokeWidth,
                leftMargin, baselineY, axisPaint);

        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        // Ticks, grid lines and duration labels are drawn only when there is data
        if (hasData) {

            // Example: a rangeMillis of 3,600,000 ms gives 360,000 ms per step; with endMillis
            // also at 3,600,000, the labels run from 1:00:00 at the top down to 06:00 on the tenth
            // line.
            float stepDuration = rangeMillis / gridSteps;
            float stepHeight = (baselineY - topMargin) / gridSteps;

            // Draws ten lines for i = 0..9 from topMargin down; the tenth step ends on the
            // baseline, which the X axis covers, so the lowest value gets no label.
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

                // Millis are cut to whole seconds because formatElapsedTime takes seconds; the
                // trailing space keeps the right-aligned text off the tick.
                long millis = (long) ((endMillis - i * stepDuration) / 1000);
                String text = DateUtils.formatElapsedTime(millis) + " ";

                canvas.drawText(text, leftMargin - tickLength,
                        y + tickLength, labelPaint);
            }
        }

        // "X" axis
        canvas.drawLine(leftMargin, baselineY, chartRight - getResources().getDimension(R.dimen.letter_size_large), baselineY, axisPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // Dividing by eight for seven days leaves one empty step at each end. With a 320 px plot
        // width, each step is 40 px, so the first day sits 40 px right of the axis.
        float stepWidth = (chartRight - leftMargin) / 8;
        if (dayNames != null) {

            for (int i = 0; i < 7; i++) {

                float x = leftMargin + (i + 1) * stepWidth;

                canvas.drawLine(x, baselineY, x,
                        baselineY + tickLength, axisPaint);

                // Also reached with no data; a null entriesByDay dims every label.
                if (entriesByDay != null && entriesByDay.get(dayOfWeek[i]) != null) {
                    labelPaint.setAlpha(255);
                } else {
                    labelPaint.setAlpha(100);
                }

                // Letters are drawn thinWidth above the canvas bottom, inside the bottomMargin
                // band below the ticks.
                canvas.drawText(dayNames[i], x, canvas.getHeight() - thinWidth, labelPaint);
            }
        }

        if (hasData) {

            // Pixels per millisecond: with a 300 px plot height and a rangeMillis of 3,600,000, a
            // point 1,800,000 ms below endMillis lands 150 px under topMargin.
            float scaleY = (baselineY - topMargin) / rangeMillis;

            path.reset();
            linePath.reset();

            Calendar cal = calendar;
            // Moves the shared calendar to the first day of the current week for the locale, so
            // loop position i (1 to 7) is the i-th day counted from that first day.
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());

            TextMetrics[] textMetricsList = new TextMetrics[7];

            float lastX = -1f;
            float lastY = -1f;

            // Collect points, connecting lines and value labels for each day of the current week
            for (int i = 1; i <= 7; i++) {

                int cal_day = cal.get(Calendar.DAY_OF_WEEK);
                // A day without an entry is skipped, but the line still joins the points on either
                // side of it.
                WorkoutEntityWeekMonthYearModel model = (WorkoutEntityWeekMonthYearModel) entriesByDay.get(cal_day);

                if (model != null) {

                    long duration = model.duration;
                    String text = DateUtils.formatElapsedTime(duration / 1000);

                    float y = topMargin + (endMillis - duration) * scaleY;
                    // Position i matches the label at index i - 1, so points and label brightness
                    // agree only when dayOfWeek lists days from the calendar's first day of the
                    // week.
                    float x = leftMargin + i * stepWidth;

                    // Collect into paths when supported, otherwise draw points and lines one by one
                    if (supportsOval) {

                        // A zero-size oval marks the point; all points are drawn together later in
                        // one drawPath call with pointPaint.
                        path.addOval(x, y, x, y, Path.Direction.CCW);

                        // lastX stays -1 until the first day with data; that first point only
                        // starts linePath, and each later point adds a segment.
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

                    // Indexed by day position so labels are drawn in day order; each one sits
                    // labelOffset above its point.
                    textMetricsList[i - 1] = new TextMetrics(text, x, y - labelOffset);

                    lastX = x;
                    lastY = y;
                }
                cal.add(Calendar.DAY_OF_WEEK, 1);
            }

            // The line is drawn first and the points over it, so each point covers a joint in the
            // line.
            if (!linePath.isEmpty()) {

                canvas.drawPath(linePath, linePaint);
            }

            if (!path.isEmpty()) {

                canvas.drawPath(path, pointPaint);
            }

            // Draw text labels. Do it as a last step, they should be the top layer
            for (int i = 0; i < 7; i++) {

                TextMetrics textMetrics = textMetricsList[i];

                if (textMetrics != null) {

                    // The halo goes first to clear around the text, then the filled text is drawn
                    // on top.
                    canvas.drawText(textMetrics.text, textMetrics.width, textMetrics.height, haloPaint);
                    canvas.drawText(textMetrics.text, textMetrics.width, textMetrics.height, valuePaint);
                }
            }
        } else {
            // If no data to show, draw some text on the graph area near the center
            Rect bounds = new Rect();
            // Measures only the first three characters of the placeholder with labelPaint, so the
            // string needs at least three; the result shifts the text around half of baselineY.
            labelPaint.getTextBounds(getContext().getString(R.string.workout_no_data), 0, 3, bounds);

            canvas.drawText(getContext().getString(R.string.workout_no_data), leftMargin + (chartRight - leftMargin) / 2, (baselineY / 2) + bounds.exactCenterY(), emptyTextPaint);
        }
    }

    public void setDayNames(String[] dayNames) {

        this.dayNames = dayNames;
    }

    public void setDayOfWeek(int[] dayOfWeek) {

        this.dayOfWeek = dayOfWeek;
    }
}
