/*
 * Layout parameters that pin width and height to wrap content and carry two spacing values, fixed
 * at construction and read back through getters.
 */
package com.ik.bm.bloodpressure.base.views.tagview;

import android.widget.LinearLayout;

/**
 * Simple LinearLayout.LayoutParams that includes horizontal and vertical spacing
 */
public final class TagLayoutParams
        extends LinearLayout.LayoutParams {

    private final int horizontalSpacing;

    private final int verticalSpacing;
    public TagLayoutParams(int horizontalSpacing, int verticalSpacing) {
        // Both dimensions wrap content; callers cannot choose a size here.
        super(WRAP_CONTENT, WRAP_CONTENT);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public final int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public final int getVerticalSpacing() {
        return verticalSpacing;
    }

}
