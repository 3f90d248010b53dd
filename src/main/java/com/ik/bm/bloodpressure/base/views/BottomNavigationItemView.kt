package com.ik.bm.bloodpressure.base.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

/**
 * One button of the main tab bar. It has no children: the label is its own text and the icon its
 * top compound drawable, both chosen by the tab position given to setSlectedViewEffect.
 */
class BottomNavigationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        textSize = 12f
        isClickable = true
        isFocusable = true
    }

    /**
     * pos is 1 home, 2 info, 3 alarm, 4 settings; any other value shows the home tab.
     */
    fun setSlectedViewEffect(selected: Boolean, pos: Int) {
        val (label, icon) = when (pos) {
            2 -> R.string.afq to android.R.drawable.ic_menu_info_details
            3 -> R.string.b0 to android.R.drawable.ic_lock_idle_alarm
            4 -> R.string.afx to android.R.drawable.ic_menu_preferences
            else -> R.string.afo to android.R.drawable.ic_menu_view
        }
        text = context.getString(label)
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        val color = if (selected) COLOR_SELECTED else COLOR_NORMAL
        setTextColor(color)
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
        isSelected = selected
    }

    companion object {
        private val COLOR_SELECTED = Color.parseColor("#E53935")
        private val COLOR_NORMAL = Color.parseColor("#9E9E9E")
    }
}
