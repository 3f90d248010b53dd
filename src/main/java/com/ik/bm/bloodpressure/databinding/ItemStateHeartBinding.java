/*
 * Holds references to the views of a pressure-state item so callers can reach them directly. These
 * are a title container and text, a description text, three ImageViews for the normal,
 * hypertension and hypertensive states, and a View named for the state color, all under a
 * ConstraintLayout root.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemStateHeartBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView actAddDataStateDesSellect;

    /**
     * A ConstraintLayout nested inside the item, distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout actAddDataStateTitle;

    @NonNull
    public final TextView actAddDataVtStateTitle;

    @NonNull
    public final ImageView actAddItemStateHypertension;

    @NonNull
    public final ImageView actAddItemStateHypertensiveRed;

    @NonNull
    public final ImageView actAddItemStateNormal;

    @NonNull
    public final View actHistoryColorStatePres;

    /**
     * Each argument is stored as passed, so the caller decides which inflated view fills each
     * field; nothing is checked here.
     */
    public ItemStateHeartBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actAddDataStateDesSellect,
            @NonNull ConstraintLayout actAddDataStateTitle,
            @NonNull TextView actAddDataVtStateTitle, @NonNull LinearLayout actAddDataStateLayout,
            @NonNull ImageView actAddItemStateHypertension,
            @NonNull ImageView actAddItemStateHypertensiveRed,
            @NonNull ImageView actAddItemStateNormal, @NonNull View actHistoryColorStatePres) {
        this.rootView = rootView;
        this.actAddDataStateDesSellect = actAddDataStateDesSellect;
        this.actAddDataStateTitle = actAddDataStateTitle;
        this.actAddDataVtStateTitle = actAddDataVtStateTitle;
        this.actAddItemStateHypertension = actAddItemStateHypertension;
        this.actAddItemStateHypertensiveRed = actAddItemStateHypertensiveRed;
        this.actAddItemStateNormal = actAddItemStateNormal;
        this.actHistoryColorStatePres = actHistoryColorStatePres;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer ConstraintLayout given to the constructor.
        return rootView;
    }

}
