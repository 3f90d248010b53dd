// Stand-in for MPAndroidChart's PieChart (not served by Maven Central): a plain renderer that draws the slices and their value labels with Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import java.util.List;

public class PieChart extends View {
    /**
     * Description and legend are kept only so callers can configure them; neither is ever drawn,
     * while MPAndroidChart draws both by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public PieData getData() { return data; }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) return;
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) total += Math.max(0f, e.getValue());
        if (total <= 0f) return;

        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The pie fills the smaller side with no center hole, unlike MPAndroidChart, which by
        // default draws a hole of half the radius.
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0f) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        List<Integer> colors = set.getColors();
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, set.getValueTextSize(),
                getResources().getDisplayMetrics()));
        if (set.getValueTypeface() != null) textPaint.setTypeface(set.getValueTypeface());

        // Slices start at the right (0 degrees) and go clockwise, one color per entry in turn.
        float start = 0f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = 360f * Math.max(0f, e.getValue()) / total;
            slicePaint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            if (data.isDrawValuesEnabled() && sweep > 0f) {
                String label = set.getValueFormatter() != null
                        ? set.getValueFormatter().getPieLabel(e.getValue(), e)
                        : String.valueOf(e.getValue());
                double mid = Math.toRadians(start + sweep / 2f);
                // Value labels sit at 60% of the radius; entry labels are never drawn here, though
                // MPAndroidChart draws them by default.
                float tx = cx + (float) (Math.cos(mid) * radius * 0.6);
                float ty = cy + (float) (Math.sin(mid) * radius * 0.6) - (textPaint.ascent() + textPaint.descent()) / 2f;
                if (label != null) canvas.drawText(label, tx, ty, textPaint);
            }
            start += sweep;
        }
    }
}
