/*
 * Single-method callback that receives an integer scroll position.
 */
package com.belnoren.commons.interfaces;

public interface RecyclerScrollCallback {

    void onScrolled(int scrollPosition);
}
