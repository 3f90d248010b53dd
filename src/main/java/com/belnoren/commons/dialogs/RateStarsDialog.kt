/*
 * Shows a rating dialog with five star images tinted in the app's primary color; an outside tap
 * does not close it. Any star tap dismisses it, shows a toast and sets wasAppRated in the base
 * config, and the fifth star calls redirectToRateUs first. The negative button and a cancel
 * dismiss it without the toast or the flag. The AlertDialog only arrives through the
 * setupDialogStuff callback, and dialogCancelled can dismiss it only after that callback has run.
 */
package com.belnoren.commons.dialogs

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import com.belnoren.commons.extensions.applyColorFilter
import com.belnoren.commons.extensions.getAlertDialogBuilder
import com.belnoren.commons.extensions.getBaseConfig
import com.belnoren.commons.extensions.getProperPrimaryColor
import com.belnoren.commons.extensions.redirectToRateUs
import com.belnoren.commons.extensions.setupDialogStuff
import com.belnoren.commons.extensions.toast
import com.belnoren.commons.views.MyTextView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class RateStarsDialog(val activity: Activity) {
    /**
     * Stays null until the setupDialogStuff callback runs. Until then the safe call in
     * dialogCancelled skips the dismiss.
     */
    private var dialog: AlertDialog? = null

    /**
     * Property initializers and init blocks run in textual order. This inflation and wiring
     * therefore finish before init passes view to setupDialogStuff.
     */
    private val view =
        (activity.layoutInflater.inflate(R.layout.bt, null, false) as LinearLayout).apply {
            val star1 = findRequiredView<ImageView>(R.id.a_l)
            val star2 = findRequiredView<ImageView>(R.id.a_m)
            val star3 = findRequiredView<ImageView>(R.id.a_n)
            val star4 = findRequiredView<ImageView>(R.id.a_o)
            val star5 = findRequiredView<ImageView>(R.id.a_p)
            // These two are looked up only so the dialog fails at once if the layout lacks them.
            // The results are not used.
            findRequiredView<LinearLayout>(R.id.a_q)
            findRequiredView<MyTextView>(R.id.a_r)

            val properPrimaryColor = activity.getProperPrimaryColor()

            star1.applyColorFilter(properPrimaryColor)
            star2.applyColorFilter(properPrimaryColor)
            star3.applyColorFilter(properPrimaryColor)
            star4.applyColorFilter(properPrimaryColor)
            star5.applyColorFilter(properPrimaryColor)

            star1.setOnClickListener { dialogCancelled(true) }
            star2.setOnClickListener { dialogCancelled(true) }
            star3.setOnClickListener { dialogCancelled(true) }
            star4.setOnClickListener { dialogCancelled(true) }
            // Only the top rating leads to the store page.
            star5.setOnClickListener {
                activity.redirectToRateUs()
                dialogCancelled(true)
            }
        }

    init {
        val builder = activity.getAlertDialogBuilder()
            .setNegativeButton(R.string.un) { dialog, which -> dialogCancelled(false) }
            .setOnCancelListener { dialogCancelled(false) }
        activity.setupDialogStuff(view, builder, cancelOnTouchOutside = false) { alertDialog ->
            dialog = alertDialog
        }
    }

    // Looks up a child of the inflated layout and fails if the layout lacks it.
    private fun <T : View> View.findRequiredView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * With rating true it shows the toast and sets the flag. With false, from the negative button
     * or a cancel, it only dismisses.
     */
    internal fun dialogCancelled(rating: Boolean) {
        dialog?.dismiss()
        if (rating) {
            activity.toast(R.string.acw)
            activity.getBaseConfig().wasAppRated = true
        }
    }
}
