package com.ik.bm.bloodpressure.base.util

/**
 * A titled action for headers and dialogs; a null action makes the control do nothing.
 */
data class CommonAction(var title: String?, var action: (() -> Unit)? = null) {
    fun execute() {
        action?.invoke()
    }
}
