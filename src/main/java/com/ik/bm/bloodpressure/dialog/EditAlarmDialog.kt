package com.ik.bm.bloodpressure.dialog

import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.base.extension.TODAY_BIT
import com.ik.bm.bloodpressure.base.extension.dbHelper
import com.ik.bm.bloodpressure.base.model.Alarm
import com.ik.bm.bloodpressure.ui.fragmentAlarm.adapter.AlarmsAdapter
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The alarm editor, shown as soon as it is built. The flag is the alarm kind of Config
 * (ALARM_HEART = true, ALARM_BLOOD = false): for a new alarm (id 0) it names the dialog and is the
 * label of an alarm saved without one; an edited alarm is titled "Alarm" and keeps its label. The
 * picked time is the editor's own until OK, which stores the alarm (insert when its id is 0, else
 * update) and hands its id to callback; with no weekday ticked the alarm rings once (TODAY_BIT).
 */
class EditAlarmDialog(
    val activity: MainActivity,
    private val isHeart: Boolean,
    val alarm: Alarm,
    val callback: (alarmId: Int) -> Unit
) {
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_alarm, null)
    private val timeText: TextView = view.findViewById(R.id.edit_alarm_time)
    private val labelEdit: EditText = view.findViewById(R.id.edit_alarm_label)
    private val dayBoxes = ArrayList<CheckBox>()
    private var timeInMinutes = alarm.timeInMinutes
    val editAlarmVibrate: CheckBox? = view.findViewById(R.id.edit_alarm_vibrate)
    private val dialog: AlertDialog

    init {
        updateTimeText()
        timeText.setOnClickListener {
            TimePickerDialog(
                activity,
                { _, hourOfDay, minute ->
                    timeInMinutes = hourOfDay * 60 + minute
                    updateTimeText()
                },
                timeInMinutes / 60,
                timeInMinutes % 60,
                android.text.format.DateFormat.is24HourFormat(activity)
            ).show()
        }

        val daysHolder = view.findViewById<ChipGroup>(R.id.edit_alarm_days_holder)
        val names = DateFormatSymbols.getInstance().shortWeekdays
        AlarmsAdapter.WEEK_DAYS.forEachIndexed { bit, calendarDay ->
            val box = Chip(activity).apply {
                isCheckable = true
                text = names[calendarDay]
                isChecked = alarm.days > 0 && alarm.days and (1 shl bit) != 0
            }
            dayBoxes.add(box)
            daysHolder.addView(box)
        }

        editAlarmVibrate?.isChecked = alarm.vibrate
        labelEdit.setText(alarm.label)

        dialog = AlertDialog.Builder(activity)
            .setTitle(if (alarm.id == 0) kindName() else activity.getString(R.string.b0))
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The OK button is wired after show so a failed save can keep the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { saveAlarm() }
        }
        dialog.show()
    }

    private fun kindName(): String =
        activity.getString(if (isHeart) R.string.th else R.string.ta)

    private fun updateTimeText() {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, timeInMinutes / 60)
            set(Calendar.MINUTE, timeInMinutes % 60)
        }
        timeText.text = android.text.format.DateFormat.getTimeFormat(activity).format(calendar.time)
    }

    private fun saveAlarm() {
        var days = 0
        dayBoxes.forEachIndexed { bit, box ->
            if (box.isChecked) days = days or (1 shl bit)
        }
        alarm.timeInMinutes = timeInMinutes
        alarm.days = if (days == 0) TODAY_BIT else days
        alarm.vibrate = editAlarmVibrate?.isChecked == true
        alarm.label = labelEdit.text.toString().trim().ifEmpty { if (alarm.id == 0) kindName() else alarm.label }

        if (alarm.id == 0) {
            val id = activity.dbHelper.insertAlarm(alarm)
            if (id == -1) {
                Toast.makeText(activity, R.string.aic, Toast.LENGTH_SHORT).show()
                return
            }
            alarm.id = id
        } else if (!activity.dbHelper.updateAlarm(alarm)) {
            Toast.makeText(activity, R.string.aic, Toast.LENGTH_SHORT).show()
            return
        }
        callback(alarm.id)
        dialog.dismiss()
    }
}
