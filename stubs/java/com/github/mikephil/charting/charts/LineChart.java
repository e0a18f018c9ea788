// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served here): draws the data sets as lines on its Canvas and reports the point a tap selects.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {
    /**
     * The stub always labels five evenly spaced values, running exactly from the data's min to its
     * max; MPAndroidChart's axes pick rounded label steps and by default leave 10% space above and
     * below the Y data.
     */
    private static final int GRID_STEPS = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();
    private final float dp;
    private LineData data;
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener listener;
    private Highlight highlighted;
    // This chart neither zooms nor scrolls; these record what the caller asked for.
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerDrag = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.DKGRAY);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public LineData getData() {
        return data;
    }

    /** Takes the data and clears the selection; the caller redraws with invalidate(). */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** When on, moving a finger over the chart selects the point under it too. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntryCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (highlightPerDrag) {
                    select(event.getX(), event.getY(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                select(event.getX(), event.getY(), true);
                performClick();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // Selects the point nearest to (px, py) within 48 dp and tells the listener; a tap far from every point clears it.
    private void select(float px, float py, boolean reportNothing) {
        layoutContent();
        Highlight best = null;
        Entry bestEntry = null;
        // The 48 dp reach is fixed in this stub, while MPAndroidChart defaults to 500 dp and lets
        // setMaxHighlightDistance change it.
        float bestDistance = 48 * dp;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                float distance = (float) Math.hypot(toPx(e.getX()) - px, toPy(e.getY()) - py);
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                    bestEntry = e;
                }
            }
        }
        if (best == null) {
            if (reportNothing && highlighted != null) {
                highlighted = null;
                invalidate();
                if (listener != null) {
                    listener.onNothingSelected();
                }
            }
            return;
        }
        highlighted = best;
        invalidate();
        if (listener != null) {
            listener.onValueSelected(bestEntry, best);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        layoutContent();
        drawAxes(canvas);
        List<LineDataSet> sets = data.getDataSets();
        for (LineDataSet set : sets) {
            drawSet(canvas, set);
        }
        if (highlighted != null) {
            // The crosshair here is always light grey, while MPAndroidChart draws it in the data
            // set's highlight color.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(toPx(highlighted.getX()), content.top, toPx(highlighted.getX()), content.bottom, paint);
            canvas.drawLine(content.left, toPy(highlighted.getY()), content.right, toPy(highlighted.getY()), paint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        float legendX = getPaddingLeft() + 4 * dp;
        for (LineDataSet set : sets) {
            if (legend.isEnabled() && set.getLabel() != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(legendX, getHeight() - 12 * dp, legendX + 8 * dp, getHeight() - 4 * dp, paint);
                canvas.drawText(set.getLabel(), legendX + 12 * dp, getHeight() - 4 * dp, textPaint);
                legendX += 20 * dp + textPaint.measureText(set.getLabel());
            }
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - 4 * dp, getHeight() - 4 * dp, textPaint);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE;
        boolean inside = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float axisY = bottom ? content.bottom : content.top;
        for (int i = 0; i <= GRID_STEPS; i++) {
            float x = xMin() + (xMax() - xMin()) * i / GRID_STEPS;
            float y = yMin() + (yMax() - yMin()) * i / GRID_STEPS;
            paint.setColor(Color.LTGRAY);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(toPx(x), content.top, toPx(x), content.bottom, paint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, toPy(y), content.right, toPy(y), paint);
            }
            if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                float textY = (bottom != inside) ? axisY + 12 * dp : axisY - 3 * dp;
                canvas.drawText(format(x), toPx(x), textY, textPaint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(y), content.left - 3 * dp, toPy(y), textPaint);
            }
            // The right labels repeat the left values because every set is scaled to one shared
            // range, while MPAndroidChart gives each Y axis the range of the sets that depend on
            // it.
            if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(y), content.right + 3 * dp, toPy(y), textPaint);
            }
        }
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            float x = toPx(entries.get(i).getX());
            float y = toPy(entries.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float prevX = toPx(entries.get(i - 1).getX());
                float prevY = toPy(entries.get(i - 1).getY());
                float midX = (prevX + x) / 2f;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = toPx(e.getX());
            float y = toPy(e.getY());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, set.getCircleHoleRadius() * dp, paint);
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int half = Math.round(8 * dp);
                icon.setBounds(Math.round(x) - half, Math.round(y) - half, Math.round(x) + half, Math.round(y) + half);
                icon.draw(canvas);
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(format(e.getY()), x, y - 10 * dp, textPaint);
            }
        }
    }

    // The plot area: the view less its padding, room for outside labels and the legend, and room for the dots.
    private void layoutContent() {
        float inset = 12 * dp;
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float left = getPaddingLeft() + inset + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? 24 * dp : 0);
        float right = getWidth() - getPaddingRight() - inset - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? 24 * dp : 0);
        float top = getPaddingTop() + inset + (xLabels && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? 14 * dp : 0);
        float bottom = getHeight() - getPaddingBottom() - inset - (xLabels && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? 14 * dp : 0);
        if (legend.isEnabled()) {
            bottom -= 14 * dp;
        }
        content.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    private float xMin() {
        return data.getXMax() > data.getXMin() ? data.getXMin() : data.getXMin() - 1;
    }

    private float xMax() {
        return data.getXMax() > data.getXMin() ? data.getXMax() : data.getXMax() + 1;
    }

    private float yMin() {
        return data.getYMax() > data.getYMin() ? data.getYMin() : data.getYMin() - 1;
    }

    private float yMax() {
        return data.getYMax() > data.getYMin() ? data.getYMax() : data.getYMax() + 1;
    }

    private float toPx(float x) {
        return content.left + (x - xMin()) / (xMax() - xMin()) * content.width();
    }

    private float toPy(float y) {
        return content.bottom - (y - yMin()) / (yMax() - yMin()) * content.height();
    }

    private static String format(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
