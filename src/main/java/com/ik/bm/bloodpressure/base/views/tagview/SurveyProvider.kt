/*
 * Resolves string resources for callers that may lack an id or a context, and passes survey lists
 * through unchanged.
 */
package com.ik.bm.bloodpressure.base.views.tagview

import android.content.Context

import androidx.annotation.StringRes

object SurveyProvider {
    /**
     * Returns the resource text when both arguments are non-null. A null id or context gives the
     * literal "Strings.EMPTY", and any exception gives that text with a leading space.
     */
    fun getStringRes(@StringRes integer: Int?, context: Context?): String? {
        var retStr: String?
        try {
            integer?.let {
                retStr = context?.resources?.getString(it)
                if (retStr != null) {
                    return retStr
                }
            }
            retStr = "Strings.EMPTY"
        }
        catch (e: Exception) {
            return " Strings.EMPTY"
        }
        return retStr
    }

    fun getListEncounter(listEncounter : ArrayList<SurveyDto>) : ArrayList<SurveyDto>{
        // Returns the same list instance, not a copy.
        return listEncounter
    }
}
