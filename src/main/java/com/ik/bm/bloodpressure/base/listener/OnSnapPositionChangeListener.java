package com.ik.bm.bloodpressure.base.listener;

/**
 * A Listener interface to notify when the snapped position has changed.
 */
public interface OnSnapPositionChangeListener {

    /**
     * Gets called when the position of an item has changed (i.e. it has been snapped to the center)
     *
     * @param position The position of the View that has been snapped.
     */
    void onSnapPositionChange(final int position);
}
