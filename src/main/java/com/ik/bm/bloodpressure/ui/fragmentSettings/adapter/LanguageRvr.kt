/*
 * Receives broadcasts and checks only whether the action equals "ACTION_LOCALE_HAS_CHANGED", and
 * reads nothing else from the intent.
 */
package com.ik.bm.bloodpressure.ui.fragmentSettings.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LanguageRvr :BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == "ACTION_LOCALE_HAS_CHANGED") {
        }
    }

}
