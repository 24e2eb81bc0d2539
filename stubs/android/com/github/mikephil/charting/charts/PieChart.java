// Stand-in for the MPAndroidChart pie chart (not served here): draws one filled slice per entry,
// slice labels and values, and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Extends View, while the library's chart is a ViewGroup.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private PieData data;
    private final Legend legend = new Legend();
    private Description description;
    private CharSequence centerText;
    private int entryLabelColor = Color.WHITE;
    private int centerTextColor = Color.BLACK;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().density);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Draws only slices, labels, values and centre text: no description, no legend and no centre
     * hole, where the library draws all three by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float sum = 0f;
        for (PieEntry e : entries) {
            sum += e.getValue();
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = Math.min(w, h) / 2f;
        if (sum <= 0f || r <= 0f) {
            return;
        }
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float lineHeight = textPaint.getFontSpacing();
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = 360f * e.getValue() / sum;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            if (sweep > 0f) {
                double mid = Math.toRadians(start + sweep / 2f);
                float x = cx + (float) Math.cos(mid) * r * 0.65f;
                float y = cy + (float) Math.sin(mid) * r * 0.65f;
                IValueFormatter f = set.getValueFormatter();
                String value = f != null
                        ? f.getFormattedValue(e.getValue(), e, 0, viewPortHandler)
                        : String.valueOf(e.getValue());
                if (e.getLabel() != null) {
                    textPaint.setColor(entryLabelColor);
                    canvas.drawText(e.getLabel(), x, y, textPaint);
                }
                textPaint.setColor(set.getValueTextColor());
                canvas.drawText(value, x, y + lineHeight, textPaint);
            }
            start += sweep;
        }
        if (centerText != null) {
            textPaint.setColor(centerTextColor);
            float y = cy - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(centerText.toString(), cx, y, textPaint);
        }
    }
}
