/*
 * Wraps the parent view state and adds one float rating, which stays 0 until setRating stores a
 * value.
 */
package com.ik.bm.bloodpressure.base.widget.rating;

import android.os.Parcelable;
import android.view.View;

public final class SavedState
    extends View.BaseSavedState {

  private float rating;

  public SavedState(final Parcelable superState) {
    super(superState);
  }

  public final float getRating() {
    return rating;
  }

  public final void setRating(final float rating) {
    this.rating = rating;
  }
}
