// Stand-in for MPAndroidChart's LineChart: a small replacement written from this app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the data sets of a LineData as lines over a left Y axis and an X axis, with grid lines,
 * description and legend, in plain Canvas calls. It has no gestures and no animation.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float dp;
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean drawGridBackground;
    private boolean drawBorders;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        // The library's chart is a ViewGroup, while this stub is a plain View that draws
        // everything itself in onDraw.
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Kept so it can be switched off; only the left axis is drawn. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The chart takes no gestures, so dragging is always off. */
    public void setDragEnabled(boolean enabled) {
    }

    /** The chart takes no gestures, so touch is always off. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** No animation: the data is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** No animation: the data is drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        if (xMin > xMax) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float x0 = xAxis.getAxisMinimum(xMin), x1 = Math.max(xAxis.getAxisMaximum(xMax), x0 + 1);
        // Axis ends are the exact data range unless set. The library's Y axis adds 10 percent of
        // the range above and below by default.
        float y0 = axisLeft.getAxisMinimum(yMin), y1 = Math.max(axisLeft.getAxisMaximum(yMax), y0 + 1);
        float[] xTicks = ticks(xAxis, x0, x1), yTicks = ticks(axisLeft, y0, y1);

        float pad = 8 * dp;
        RectF r = viewPortHandler.getContentRect();
        r.set(pad, pad, getWidth() - pad, getHeight() - pad);
        List<ILineDataSet> legendSets = new ArrayList<>();
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                legendSets.add(set);
            }
        }
        float[] legendSize = measureLegend(legendSets);
        if (!legend.isDrawInsideEnabled() && legendSize[1] > 0) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                r.top += legendSize[1] + pad / 2;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                r.bottom -= legendSize[1] + pad / 2;
            }
        }
        paint.setTextSize(axisLeft.getTextSize() * dp);
        float yLabelWidth = 0;
        if (axisLeft.isEnabled()) {
            for (float v : yTicks) {
                yLabelWidth = Math.max(yLabelWidth, paint.measureText(axisLeft.getFormattedLabel(v)));
            }
            r.left += yLabelWidth + 4 * dp;
        }
        float xTextSize = xAxis.getTextSize() * dp;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (xAxis.isEnabled()) {
            if (xTop) {
                r.top += xTextSize + 4 * dp;
            } else {
                r.bottom -= xTextSize + 4 * dp;
            }
        }

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(r, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(Color.LTGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float v : xTicks) {
                line(canvas, px(v, x0, x1, r), r.top, px(v, x0, x1, r), r.bottom);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setPathEffect(axisLeft.getGridDashPathEffect());
            for (float v : yTicks) {
                line(canvas, r.left, py(v, y0, y1, r), r.right, py(v, y0, y1, r));
            }
        }
        paint.setPathEffect(null);
        paint.setColor(Color.GRAY);
        if (drawBorders) {
            canvas.drawRect(r, paint);
        }
        if (axisLeft.isEnabled()) {
            line(canvas, r.left, r.top, r.left, r.bottom);
        }
        if (xAxis.isEnabled()) {
            line(canvas, r.left, xTop ? r.top : r.bottom, r.right, xTop ? r.top : r.bottom);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yTicks) {
                canvas.drawText(axisLeft.getFormattedLabel(v), r.left - 4 * dp,
                        py(v, y0, y1, r) + paint.getTextSize() / 3, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(xTextSize);
            float y = xTop ? r.top - 4 * dp : r.bottom + 2 * dp + xTextSize;
            for (float v : xTicks) {
                canvas.drawText(xAxis.getFormattedLabel(v), px(v, x0, x1, r), y, paint);
            }
        }

        canvas.save();
        canvas.clipRect(r.left, r.top - 2 * dp, r.right + 2 * dp, r.bottom);
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            drawDataSet(canvas, sets.get(i), i, x0, x1, y0, y1, r);
        }
        canvas.restore();

        String desc = description == null ? null : description.getText();
        if (desc != null && desc.length() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(8 * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(desc, r.right - 2 * dp, r.bottom - 4 * dp, paint);
        }
        drawLegend(canvas, legendSets, legendSize, r, pad);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, float x0, float x1, float y0, float y1, RectF r) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        path.reset();
        float prevX = 0, prevY = 0;
        for (int j = 0; j < values.size(); j++) {
            float x = px(values.get(j).getX(), x0, x1, r), y = py(values.get(j).getY(), y0, y1, r);
            if (j == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(x, y);
            } else {
                float mid = (prevX + x) / 2;
                path.cubicTo(mid, prevY, mid, y, x, y);
            }
            prevX = x;
            prevY = y;
        }
        // The fill uses the line colour and a fixed alpha of 85. The library uses the set's own
        // fill colour and fill alpha.
        paint.setColor(set.getColor());
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, r.bottom);
            fill.lineTo(px(values.get(0).getX(), x0, x1, r), r.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * dp);
        IValueFormatter formatter = set.getValueFormatter();
        for (Entry e : values) {
            float x = px(e.getX(), x0, x1, r), y = py(e.getY(), y0, y1, r);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() * dp / 2, paint);
                }
            }
            // Values are written for every entry whenever the text is non-empty. The library draws
            // them only when the set's draw-values flag is on.
            String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, index, viewPortHandler)
                    : String.valueOf(e.getY());
            if (text != null && text.length() > 0) {
                paint.setColor(set.getColor());
                canvas.drawText(text, x, y - 4 * dp, paint);
            }
        }
    }

    /** Width and height of the legend block, or zeros when there is nothing to list. */
    private float[] measureLegend(List<ILineDataSet> sets) {
        paint.setTextSize(legend.getTextSize() * dp);
        float w = 0, h = 0, line = paint.getTextSize() * 1.4f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        for (ILineDataSet set : sets) {
            float entry = formWidth(set) + paint.measureText(set.getLabel());
            w = vertical ? Math.max(w, entry) : w + entry + (w > 0 ? 10 * dp : 0);
            h = vertical ? h + line : line;
        }
        return new float[]{w, h};
    }

    private float formWidth(ILineDataSet set) {
        return legend.getForm() == Legend.LegendForm.NONE ? 0 : set.getFormSize() * dp + 4 * dp;
    }

    private void drawLegend(Canvas canvas, List<ILineDataSet> sets, float[] size, RectF content, float pad) {
        if (sets.isEmpty()) {
            return;
        }
        RectF area = legend.isDrawInsideEnabled() ? content : new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? area.left
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? area.right - size[0]
                : area.centerX() - size[0] / 2;
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? area.top
                : legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? area.bottom - size[1]
                : area.centerY() - size[1] / 2;
        paint.setTextSize(legend.getTextSize() * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        float line = paint.getTextSize() * 1.4f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        for (ILineDataSet set : sets) {
            float cy = y + line / 2, form = set.getFormSize() * dp;
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(set.getFormLineWidth() * dp);
                canvas.drawLine(x, cy, x + form, cy, paint);
            } else if (legend.getForm() == Legend.LegendForm.SQUARE) {
                canvas.drawRect(x, cy - form / 2, x + form, cy + form / 2, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x + formWidth(set), cy + paint.getTextSize() / 3, paint);
            if (vertical) {
                y += line;
            } else {
                x += formWidth(set) + paint.measureText(set.getLabel()) + 10 * dp;
            }
        }
    }

    /** Label positions: a round step that gives at most the axis' label count, not below its granularity. */
    private static float[] ticks(AxisBase axis, float min, float max) {
        float raw = Math.max((max - min) / (axis.getLabelCount() - 1), axis.getGranularity());
        double exp = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / exp;
        float step = (float) ((f <= 1 ? 1 : f <= 2 ? 2 : f <= 2.5 ? 2.5 : f <= 5 ? 5 : 10) * exp);
        float first = (float) Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-4) + 1;
        float[] ticks = new float[Math.max(n, 0)];
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = first + i * step;
        }
        return ticks;
    }

    private void line(Canvas canvas, float ax, float ay, float bx, float by) {
        path.reset();
        path.moveTo(ax, ay);
        path.lineTo(bx, by);
        canvas.drawPath(path, paint);
    }

    private static float px(float x, float x0, float x1, RectF r) {
        return r.left + (x - x0) / (x1 - x0) * r.width();
    }

    private static float py(float y, float y0, float y1, RectF r) {
        return r.bottom - (y - y0) / (y1 - y0) * r.height();
    }
}
