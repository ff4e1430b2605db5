// Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only the members the app calls.
package com.github.mikephil.charting.data;

public class CombinedData {
    private LineData lineData;

    public void setData(LineData data) {
        lineData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public float getXMin() {
        return lineData.getXMin();
    }

    public float getXMax() {
        return lineData.getXMax();
    }
}
