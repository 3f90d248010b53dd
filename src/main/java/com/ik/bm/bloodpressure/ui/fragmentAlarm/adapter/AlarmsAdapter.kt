/*
 * RecyclerView adapter over a shared, mutable alarms list. Each bind turns the alarm's
 * minutes-of-day and weekday bitmask into text and wires the row's click, long press and switch. A
 * long press opens one delete dialog at a time, tracked in deleteDialog. Confirming cancels the
 * alarm's clock, deletes its database row, removes it from the list and notifies. WEEK_DAYS maps
 * bit positions to Calendar weekdays, and the alarm editor uses it to build its day chips.
 */
package com.ik.bm.bloodpressure.ui.fragmentAlarm.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.base.dataDao.ToggleAlarmInterface
import com.ik.bm.bloodpressure.base.extension.cancelAlarmClock
import com.ik.bm.bloodpressure.base.extension.dbHelper
import com.ik.bm.bloodpressure.base.model.Alarm
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Rows of the alarm tab: time, repeat days, label and an on/off switch. A tap opens the editor
 * (itemClick); a long press asks to delete the alarm, and onAlarmsDeleted runs after a delete.
 */
class AlarmsAdapter(
    val activity: MainActivity,
    var alarms: ArrayList<Alarm>,
    private val toggleAlarmInterface: ToggleAlarmInterface,
    val recyclerView: RecyclerView,
    private val itemClick: (Alarm) -> Unit,
    private val onAlarmsDeleted: () -> Unit
) : RecyclerView.Adapter<AlarmsAdapter.ViewHolder>() {

    /**
     * 0 keeps the row layout's own text colour.
     */
    private var textColor = 0

    /**
     * The delete question while it is showing; finishActMode closes it.
     */
    private var deleteDialog: AlertDialog? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.alarm_time)
        val days: TextView = view.findViewById(R.id.alarm_days)
        val label: TextView = view.findViewById(R.id.alarm_label)
        val switch: SwitchCompat = view.findViewById(R.id.alarm_switch)
    }

    override fun getItemCount(): Int = alarms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_alarm, parent, false)
        return ViewHolder(view)
    }

    /**
     * The listeners capture the bound Alarm object, not the position, so a recycled row acts on
     * the alarm it was last bound to.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val alarm = alarms[position]
        holder.time.text = formatTime(alarm.timeInMinutes)
        holder.days.text = formatDays(alarm.days)
        holder.label.text = alarm.label
        // An empty label is hidden so the row keeps no space for it.
        holder.label.visibility = if (alarm.label.isEmpty()) View.GONE else View.VISIBLE
        // Only a non-zero colour from updateTextColor is applied; with 0 the views keep whatever
        // colour they already have.
        if (textColor != 0) {
            holder.time.setTextColor(textColor)
            holder.days.setTextColor(textColor)
            holder.label.setTextColor(textColor)
        }
        // The listener is removed while the state is set, so binding does not report a toggle.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = alarm.isEnabled
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            toggleAlarmInterface.alarmToggled(alarm.id, isChecked)
        }
        holder.itemView.setOnClickListener { itemClick(alarm) }
        holder.itemView.setOnLongClickListener {
            confirmDelete(alarm)
            true
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateTextColor(textColor: Int) {
        this.textColor = textColor
        // Every row must be rebound to pick up the colour, hence the full notify.
        notifyDataSetChanged()
    }

    fun finishActMode() {
        // Does nothing when no question is showing.
        deleteDialog?.dismiss()
        deleteDialog = null
    }

    private fun confirmDelete(alarm: Alarm) {
        // Closes any earlier question first, so at most one delete dialog is open.
        finishActMode()
        deleteDialog = AlertDialog.Builder(activity)
            .setMessage(R.string.c0)
            .setPositiveButton(R.string.alarm_delete) { _, _ -> deleteAlarm(alarm) }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { deleteDialog = null }
            .show()
    }

    private fun deleteAlarm(alarm: Alarm) {
        // Cancels the scheduled alarm first, then deletes the database row.
        activity.cancelAlarmClock(alarm)
        activity.dbHelper.deleteAlarms(listOf(alarm))
        // The alarm is looked up again by equals, since the list may have changed after the row
        // was bound. If it is gone, only onAlarmsDeleted runs.
        val position = alarms.indexOf(alarm)
        if (position != -1) {
            alarms.removeAt(position)
            notifyItemRemoved(position)
        }
        onAlarmsDeleted()
    }

    private fun formatTime(timeInMinutes: Int): String {
        // Only hour and minute are set on today's calendar. For example, 390 minutes gives 6 and
        // 30, shown as 6:30 AM or 06:30 according to the device's 12/24-hour setting.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, timeInMinutes / 60)
            set(Calendar.MINUTE, timeInMinutes % 60)
        }
        return android.text.format.DateFormat.getTimeFormat(activity).format(calendar.time)
    }

    /**
     * Short weekday names of a repeating alarm (Monday = bit 0); one-time alarms show none.
     */
    private fun formatDays(days: Int): String {
        // A mask of zero or below gives no text.
        if (days <= 0) return ""
        val names = DateFormatSymbols.getInstance().shortWeekdays
        // For example, days = 5 sets bits 0 and 2, giving Monday and Wednesday ("Mon, Wed" in an
        // English locale).
        return WEEK_DAYS.filterIndexed { bit, _ -> days and (1 shl bit) != 0 }
            .joinToString(", ") { names[it] }
    }

    companion object {
        /**
         * The list index is the bit position in Alarm.days: Monday is bit 0 and Sunday is bit 6.
         */
        val WEEK_DAYS = listOf(
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY
        )
    }
}
