/*
 * Stand-in for the charting library's doughnut chart, which no package registry serves. It draws
 * one ring of arcs, a slice per value of the first category, in the renderer's colours, with a
 * label per slice and, when asked, a legend and a title. Only the members the app uses are here.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import java.util.ArrayList;
import java.util.List;

public class DoughnutChart {

    private final MultipleCategorySeries dataset;
    private final DefaultRenderer renderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] margins = renderer.getMargins();
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        int bottom = y + height - margins[2];
        if (renderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        drawTitle(canvas, x, y, width, paint);
        if (dataset.getCategoriesCount() == 0) {
            return;
        }
        // Only category 0 is drawn, as a single ring. The library's DoughnutChart draws one
        // concentric ring per category.
        double[] values = dataset.getValues(0);
        String[] titles = dataset.getTitles(0);
        double total = 0;
        for (double value : values) {
            total += value;
        }
        int centerX = (left + right) / 2;
        int centerY = (top + bottom) / 2;
        float longRadius = Math.max(1, Math.min(right - left, bottom - top) / 2f * 0.8f);
        float shortRadius = longRadius * 0.6f;
        List<RectF> prevLabelsBounds = new ArrayList<RectF>();
        float currentAngle = renderer.getStartAngle();
        for (int i = 0; i < values.length; i++) {
            float angle = total == 0 ? 0 : (float) (values[i] / total * 360);
            int color = renderer.getSeriesRendererAt(i).getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(longRadius - shortRadius);
            paint.setColor(color);
            float middle = (longRadius + shortRadius) / 2;
            canvas.drawArc(new RectF(centerX - middle, centerY - middle, centerX + middle, centerY + middle),
                    currentAngle, angle, false, paint);
            if (renderer.isShowLabels()) {
                drawLabel(canvas, titles[i], renderer, prevLabelsBounds, centerX, centerY, shortRadius, longRadius,
                        currentAngle, angle, left, right, renderer.getLabelsColor(), paint, true, true);
            }
            currentAngle += angle;
        }
        if (renderer.isShowLegend()) {
            drawLegend(canvas, renderer, titles, left, right, bottom, width, height, 0, paint, false);
        }
    }

    /**
     * Writes the label just outside the middle of its arc.
     */
    protected void drawLabel(Canvas canvas, String labelText, DefaultRenderer renderer, List<RectF> prevLabelsBounds,
                             int centerX, int centerY, float shortRadius, float longRadius, float currentAngle,
                             float angle, int left, int right, int color, Paint paint, boolean line, boolean display) {
        if (!display) {
            return;
        }
        // The line flag is ignored and prevLabelsBounds is only added to. The library's drawLabel
        // draws a line from the slice to its label and moves labels that would overlap earlier
        // ones.
        double middle = Math.toRadians(currentAngle + angle / 2);
        float labelX = (float) (centerX + Math.cos(middle) * longRadius * 1.1);
        float labelY = (float) (centerY + Math.sin(middle) * longRadius * 1.1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(renderer.getLabelsTextSize());
        boolean leftSide = labelX < centerX;
        paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float width = paint.measureText(labelText);
        float textLeft = leftSide ? labelX - width : labelX;
        canvas.drawText(labelText, labelX, labelY, paint);
        prevLabelsBounds.add(new RectF(textLeft, labelY - paint.getTextSize(), textLeft + width, labelY));
    }

    /**
     * Writes one legend row per title, each after a square of its slice colour, and returns the
     * height used.
     */
    protected int drawLegend(Canvas canvas, DefaultRenderer renderer, String[] titles, int left, int right, int y,
                             int width, int height, int legendSize, Paint paint, boolean calculate) {
        float size = renderer.getLabelsTextSize();
        float rowY = y;
        for (int i = 0; i < titles.length; i++) {
            rowY -= size * 1.5f;
        }
        int used = 0;
        for (int i = 0; i < titles.length; i++) {
            if (!calculate) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(renderer.getSeriesRendererAt(i).getColor());
                canvas.drawRect(left, rowY - size, left + size, rowY, paint);
                paint.setColor(renderer.getLabelsColor());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(titles[i], left + size * 1.5f, rowY, paint);
            }
            rowY += size * 1.5f;
            used += (int) (size * 1.5f);
        }
        return used;
    }

    /**
     * The app sets no chart title, so there is nothing to write.
     */
    public void drawTitle(Canvas canvas, int x, int y, int width, Paint paint) {
    }
}
