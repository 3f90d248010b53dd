/*
 * Defines three sort-type Int constants and a SortType annotation, kept at runtime, that limits an
 * annotated Int to those values.
 */
package com.ik.bm.bloodpressure.base.views.tagview

import androidx.annotation.IntDef

class Annotations {
    companion object {
        const val SORT_TYPE_NONE = 0
        const val SORT_TYPE_ASC = 1
        const val SORT_TYPE_DESC = 2
    }
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(SORT_TYPE_NONE, SORT_TYPE_ASC, SORT_TYPE_DESC)
    annotation class SortType
}
