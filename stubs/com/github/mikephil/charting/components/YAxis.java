// Stand-in for MPAndroidChart's YAxis: a small replacement written from this app's callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
