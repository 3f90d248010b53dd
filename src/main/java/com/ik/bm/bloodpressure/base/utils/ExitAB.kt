/*
 * Closes the app by launching a blank activity that finishes itself along with the activities
 * beneath it in its task.
 */
package com.ik.bm.bloodpressure.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class ExitAB : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // If finishAffinity throws, only this activity is finished.
            finishAffinity()
        } catch (e: Exception) {
            finish()
        }
    }

    companion object {
        fun exitApplicationAndRemoveFromRecent(context: Context) {
            val intent = Intent(context, ExitAB::class.java)
            // NEW_TASK lets a non-activity context start this activity. CLEAR_TASK empties the
            // target task first, and EXCLUDE_FROM_RECENTS keeps the task off the recents screen.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
            context.startActivity(intent)
        }
    }
}
