/*
 * Stand-in for the charting library's view, which no package registry serves: a plain View that
 * asks its chart to draw itself over the whole view. Only the members the app calls are here.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.DoughnutChart;

public class GraphicalView extends View {

    private final DoughnutChart chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, DoughnutChart chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
    }
}
