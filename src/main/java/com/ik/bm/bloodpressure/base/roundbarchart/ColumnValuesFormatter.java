/*
 * Formats chart values as dollar amounts with grouped digits and one decimal place, and leaves
 * zero values without a label.
 */
package com.ik.bm.bloodpressure.base.roundbarchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public final class ColumnValuesFormatter extends ValueFormatter {

        private DecimalFormat mFormat;

        public ColumnValuesFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value) {
            // With an English locale, 1234.5 gives "$1,234.5" and 0.04 gives "$0.0", while exactly
            // 0 gives an empty string.
            return value == 0 ? "" : '$' + mFormat.format(value);
        }
    }
