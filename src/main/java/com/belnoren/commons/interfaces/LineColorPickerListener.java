/*
 * Callback that receives an index and a color value when a color changes.
 */
package com.belnoren.commons.interfaces;

public interface LineColorPickerListener {
    void colorChanged(int index, int color);
}
