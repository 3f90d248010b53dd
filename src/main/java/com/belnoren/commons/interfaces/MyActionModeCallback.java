/*
 * Base action-mode callback that adds one mutable selectable flag; subclasses implement the
 * platform ActionMode.Callback methods themselves.
 */
package com.belnoren.commons.interfaces;

import android.view.ActionMode;

public abstract class MyActionModeCallback implements ActionMode.Callback {
    private boolean isSelectable;

    public final boolean isSelectable() {
        return isSelectable;
    }

    public final void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }
}
