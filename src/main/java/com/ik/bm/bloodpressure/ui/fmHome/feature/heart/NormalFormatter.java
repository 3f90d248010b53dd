/*
 * Chart values and pie-slice labels are formatted the same way, through one shared DecimalFormat.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class NormalFormatter extends ValueFormatter {
    public DecimalFormat mFormat;

    public NormalFormatter() {
        // There are no fraction digits and only the last grouping interval counts, so 12345.6
        // prints as 1,23,46 in a comma locale.
        mFormat = new DecimalFormat("###,###,##");
    }

    @Override
    public String getFormattedValue(float value) {
        return this.mFormat.format(value);
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        return this.mFormat.format(value);
    }
}
