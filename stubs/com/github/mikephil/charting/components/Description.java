// Stand-in for MPAndroidChart's Description: a small replacement written from this app's callers.
package com.github.mikephil.charting.components;

/** The text drawn at the chart's bottom right corner. */
public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
