// Stand-in for MPAndroidChart's Description (not served by Maven Central): the chart's description text.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
