/*
 * Receives broadcasts and compares each intent's action with the literal ACTION_LOCALE_HAS_CHANGED
 * string; a null action never matches.
 */
package com.ik.bm.bloodpressure.ui.settings.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LanguageRvr : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == "ACTION_LOCALE_HAS_CHANGED") {
        }
    }
}
