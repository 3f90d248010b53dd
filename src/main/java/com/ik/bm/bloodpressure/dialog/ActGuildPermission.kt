/*
 * An Activity that shows a single guidance text for one special-access settings screen, picked by
 * the intent extra "permission name". onCreate inflates the layout, makes both clickable views
 * close the activity, and then formats the text from string resources. The format resource and the
 * app name are the same for every case, and only the last argument changes with the settings
 * action.
 */
package com.ik.bm.bloodpressure.dialog

import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.ui.actmain.ActBase

class ActGuildPermission : ActBase() {
    /**
     * Public and nullable; it holds a view only after onCreate's findViewById, so access goes
     * through ?.
     */
    var guideline_tv_content: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a6)
        val iv_back = findViewById<ImageView>(R.id.z_)
        val ll_customer_service = findViewById<LinearLayout>(R.id.c8)
        guideline_tv_content = findViewById(R.id.yp)
        iv_back.setOnClickListener { finish() }
        // This view closes the screen exactly like the back image, with no other action.
        ll_customer_service.setOnClickListener { finish() }
        // The when has no else branch, so a missing extra, a null value or any other action string
        // leaves the text as the layout inflated it.
        when (intent.getStringExtra("permission name")) {
            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS -> {
                // String.format uses the default locale, with the app name filling the first
                // placeholder and the action-specific resource the second.
                guideline_tv_content?.text = String.format(
                    getStringRes(R.string.pa),
                    getStringRes(R.string.app_name),
                    getStringRes(R.string.ve)
                )
            }
            Settings.ACTION_USAGE_ACCESS_SETTINGS -> {
                guideline_tv_content?.text = String.format(
                    getStringRes(R.string.pa),
                    getStringRes(R.string.app_name),
                    getStringRes(R.string.ao7)
                )
            }
            Settings.ACTION_ACCESSIBILITY_SETTINGS -> {
                guideline_tv_content?.text = String.format(
                    getStringRes(R.string.pa),
                    getStringRes(R.string.app_name),
                    getStringRes(R.string.a_)
                )
            }
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> {
                guideline_tv_content?.text = String.format(
                    getStringRes(R.string.pa),
                    getStringRes(R.string.app_name),
                    getStringRes(R.string.po)
                )
            }
            Settings.ACTION_MANAGE_WRITE_SETTINGS -> {
                guideline_tv_content?.text = String.format(
                    getStringRes(R.string.pa),
                    getStringRes(R.string.app_name),
                    getStringRes(R.string.ar6)
                )
            }
        }
    }

    /**
     * Only delegates to ActBase, so nothing is refreshed when the user returns from settings.
     */
    override fun onResume() {
        super.onResume()
    }


}
