/*
 * Stand-in for the charting library's series renderer, which no package registry serves: the
 * colour of one slice.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
