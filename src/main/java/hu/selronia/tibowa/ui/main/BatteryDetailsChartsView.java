/*
 * Draws a battery-level chart by hand on a Canvas, in one of two modes chosen by showLegend. In
 * legend mode it draws only a vertical axis with percent labels from 100 down to 10, and it
 * measures itself just wide enough for that axis. Otherwise it draws a time axis, dashed level
 * grid lines and a path through samples between startRecord and endRecord, or a centred no-data
 * message. Callers set samples, startRecord and endRecord before drawing. onMeasure and onDraw
 * read the same flags, so a zoomed view is both measured three times wider and given more axis
 * segments.
 */
package hu.selronia.tibowa.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BatteryEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BatteryDetailsChartsView extends AppCompatImageView {

    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Sizes are read once in the constructor from LPt1.implements_ with the context and a number,
     * and every drawing offset below is built from them.
     */
    public final float thinStrokeWidth;
    public final float lineWidth;
    public final float tickLength;
    public final float labelsX;
    public final float bottomMargin;

    public final float labelTextSize;

    public final float smallTextSize;

    /**
     * Height in pixels of the label glyphs, measured once at labelTextSize; onDraw uses half of it
     * to centre legend labels on their tick lines, even after switching the paint to
     * smallTextSize.
     */
    public final int textHeight;
    public final float axisX;
    public final float topMargin;
    public final SimpleDateFormat dateFormat;
    public final DateFormat timeFormat;
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint messagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Path linePath = new Path();
    /**
     * Both are recomputed on each draw from the current view size: height minus bottomMargin,
     * which leaves the strip where time labels are drawn, and width minus lineWidth.
     */
    public float chartHeight;
    public float chartWidth;
    /**
     * Raw list, read as BatteryEntity items in onDraw; it must be non-null whenever both records
     * are set, because isEmpty() is called on it.
     */
    public List samples;
    /**
     * The time between these two records sets the x scale and the segment count, and endRecord's
     * level must be above zero for any data to be drawn.
     */
    public BatteryEntity startRecord, endRecord;
    public boolean showLegend = false, showDataZoomIn = false;

    public BatteryDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Render into a hardware layer
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Get default sizes
        this.thinStrokeWidth = LPt1.implements_(getContext(), 1);
        this.lineWidth = LPt1.implements_(getContext(), 2);
        this.tickLength = LPt1.implements_(getContext(), 4);
        this.labelsX = LPt1.implements_(getContext(), 28);
        this.bottomMargin = LPt1.implements_(getContext(), 16);

        this.labelTextSize = LPt1.implements_(getContext(), 10);
        this.smallTextSize = LPt1.implements_(getContext(), 8);

        // Initialize colors
        int axisColor = LPt1.package_(getContext());
        int lineColor = LPt1.private_(getContext());

        // Axis
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        axisPaint.setStrokeWidth(thinStrokeWidth);

        // Grid
        gridPaint.setColor(LPt1.super_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(thinStrokeWidth);
        // Dash and gap both equal tickLength, so the grid rhythm matches the axis tick size.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));

        // Line
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        // Joins in the data path are rounded with a 5 px corner radius.
        linePaint.setPathEffect(new CornerPathEffect(5));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(lineWidth);

        // Labels
        labelPaint.setColor(LPt1.finally_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(labelTextSize);

        // Message paint
        messagePaint.setColor(lineColor);
        messagePaint.setStyle(Paint.Style.FILL);
        messagePaint.setTextAlign(Paint.Align.CENTER);
        messagePaint.setHinting(Paint.HINTING_ON);
        messagePaint.setTextSize(LPt1.implements_(getContext(), 16));
        messagePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // Label height
        Rect rect = new Rect();
        labelPaint.getTextBounds("0123456789%ABCD", 0, 14, rect);
        this.textHeight = rect.height();

        // Levels axis
        this.axisX = LPt1.implements_(getContext(), 32);

        // Top spacing
        this.topMargin = LPt1.implements_(getContext(), 12);

        // Date and time format
        final String dateFormatPattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMdd");
        this.dateFormat = new SimpleDateFormat(dateFormatPattern);
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.chartHeight = getHeight() - bottomMargin;
        this.chartWidth = getWidth() - lineWidth;
        final float levelsHeight = chartHeight - topMargin;
        // The level area between topMargin and chartHeight is split into ten bands, one per 10
        // percent.
        final float levelsTickHeight = levelsHeight / 10f;
        // Legend mode draws only the percentage axis and returns before any record or sample is
        // read.
        if (showLegend) {
            canvas.drawLine(axisX, thinStrokeWidth, axisX, chartHeight, axisPaint);
            labelPaint.setTextSize(smallTextSize);
            // Width of the small "% " suffix plus one stroke; the number is right-aligned this far
            // left of labelsX, where the suffix itself ends.
            float sign = thinStrokeWidth + labelPaint.measureText("% ");
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            // Ten ticks, value 0 to 9, labelled 100 down to 10: with levelsTickHeight 20 px, value
            // 3 sits at topMargin + 60 and reads 70.
            for (int value = 0; value < 10f; value++) {
                final float y = topMargin + (value * levelsTickHeight);
                canvas.drawLine(labelsX, y, axisX, y, axisPaint);
                labelPaint.setTextSize(smallTextSize);
                canvas.drawText("% ", labelsX, y + ((float) textHeight / 2), labelPaint);
                labelPaint.setTextSize(labelTextSize);
                canvas.drawText(String.valueOf(100 - (value * 10)), labelsX - sign, y + ((float) textHeight / 2), labelPaint);
            }
            return;
        }
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Time axis along the bottom of the chart area, stopping short of the right edge by the
        // spacing_small dimension.
        canvas.drawLine(0, chartHeight, chartWidth - getResources().getDimension(R.dimen.spacing_small), chartHeight, axisPaint);
        if (startRecord != null && endRecord != null) {
            // Both counts truncate: a span of 30 hours gives 30 hours and 1 day.
            long hoursCount = TimeUnit.MILLISECONDS.toHours(endRecord.time - startRecord.time);
            long daysCount = TimeUnit.MILLISECONDS.toDays(endRecord.time - startRecord.time);
            // Labels show dates when the data spans several days, otherwise times
            final boolean spansDays = daysCount > 1;
            if (spansDays) {
                // daysCount becomes the number of x segments. Spans over one whole day use days,
                // capped at 7 or at 21 when zoomed, so 3 days 5 hours gives 3 date-labelled
                // segments. Shorter spans use hours, capped at 7 or 24, so 30 hours gives 7
                // time-labelled segments.
                daysCount = !showDataZoomIn ? (daysCount > 7 ? 7 : daysCount) : (daysCount > 21 ? 21 : daysCount);
            } else {
                hoursCount = !showDataZoomIn ? (hoursCount > 7 ? 7 : hoursCount) : (hoursCount > 24 ? 24 : hoursCount);
                daysCount = hoursCount;
            }
            // A zero segment count (a span under one hour), an empty sample list or a zero end
            // level falls through to the no-data message.
            if (endRecord.level > 0 && daysCount > 0 && !samples.isEmpty()) {
                final float xRatio = chartWidth / daysCount;
                // Label time per segment is the full span divided evenly, so tick i at x = i *
                // xRatio is labelled startRecord.time + i * millis.
                final long millis = (endRecord.time - startRecord.time) / daysCount;
                // Pixels per millisecond of the whole span, not of the capped segment count, so
                // sample x runs from 0 at startRecord.time to chartWidth at endRecord.time.
                final float millisPerPixel = chartWidth / (endRecord.time - startRecord.time);
                // Only interior ticks, index 1 to daysCount - 1, are drawn, so the axis ends get
                // none; labels are centred on the tick with their baseline at the canvas bottom.
                for (int index = 1; index < daysCount; index++) {
                    float step = (index * xRatio);
                    canvas.drawLine(step, chartHeight, step, chartHeight + tickLength, axisPaint);
                    long time = startRecord.time + (index * millis);
                    if (spansDays) {
                        canvas.drawText(dateFormat.format(time), step, canvas.getHeight(), labelPaint);
                    } else {
                        canvas.drawText(timeFormat.format(time), step, canvas.getHeight(), labelPaint);
                    }
                }
                // Draw horizontal dashes
                for (int value = 0; value < 10f; value++) {
                    final float y = topMargin + (value * levelsTickHeight);
                    linePath.reset();
                    linePath.moveTo(tickLength, y);
                    linePath.lineTo(chartWidth, y);
                    // Each grid row gets its own alpha from LPt1.throw_ with the row index.
                    gridPaint.setAlpha(LPt1.throw_(value));
                    canvas.drawPath(linePath, gridPaint);
                }

                boolean isFirst = true;
                // One percent of level height: a level of 50 with levelsHeight 200 gives y =
                // topMargin + 100, and 100 percent sits at topMargin.
                final float tickHeight = levelsHeight / 100;
                linePath.reset();
                for (BatteryEntity sample : (List<BatteryEntity>) samples) {
                    final float y = topMargin + ((100 - sample.level) * tickHeight);
                    final float x = (sample.time - startRecord.time) * millisPerPixel;
                    // The first sample starts the path, then every sample, the first included,
                    // adds a lineTo, so the line joins samples in list order.
                    if (isFirst) {
                        linePath.moveTo(x, y);
                        isFirst = false;
                    }
                    linePath.lineTo(x, y);
                }
                canvas.drawPath(linePath, linePaint);
                return;
            }
        }
        // Reached when a record is missing or nothing can be plotted; the message is centred in
        // the chart area.
        final Rect rect = new Rect();
        labelPaint.getTextBounds(getContext().getString(R.string.battery_details_no_data_message), 0, 3, rect);
        canvas.drawText(getContext().getString(R.string.battery_details_no_data_message), (chartWidth / 2f), ((float) chartHeight / 2f) + rect.exactCenterY(), messagePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Legend width is the axis position plus its stroke, floored to whole pixels; height takes
        // the parent's spec size as is.
        if (showLegend) {
            setMeasuredDimension(View.resolveSizeAndState((int) Math.floor(axisX + axisPaint.getStrokeWidth()), widthMeasureSpec, 0), View.MeasureSpec.getSize(heightMeasureSpec));
        } else if (showDataZoomIn) {
            // Zoomed width is three times the spec size, but resolveSizeAndState caps it under
            // EXACTLY and AT_MOST specs, so the wider chart appears only under an UNSPECIFIED spec
            // such as a horizontally scrolling parent gives.
            setMeasuredDimension(View.resolveSizeAndState(View.MeasureSpec.getSize(widthMeasureSpec) * 3, widthMeasureSpec, 0), View.MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the flag; the caller must request layout, as toggleZoom in the details fragment
     * does, before onMeasure and onDraw use it.
     */
    public void setShowDataZoomIn(boolean showDataZoomIn) {
        this.showDataZoomIn = showDataZoomIn;
    }

    /**
     * Only stores the flag, so it should be set before layout for onMeasure to pick the legend
     * width.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }
}
