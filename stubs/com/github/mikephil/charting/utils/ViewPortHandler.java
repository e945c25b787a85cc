// Stand-in for MPAndroidChart's ViewPortHandler: a small replacement written from this app's callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart that holds the plotted lines, handed to value formatters. */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
