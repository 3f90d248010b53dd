/*
 * Robolectric tests of the Alarm tab and of an alarm ringing. Before each test, freshAlarmDatabase
 * clears DBHelper's static instance and grants notification permission. openAlarmTab starts the
 * app and moves the pager to page 2, and the helpers add alarms through the FAB and confirm
 * dialogs with their positive button. scheduled() keeps only the AlarmManager entries aimed at
 * AlarmReceiver, so their count can be compared with the enabled rows in the database. The ringing
 * test fires the alarm, sends the notification's first action, runs SnoozeService by hand, then
 * launches the notification's content intent.
 */
package com.ik.bm.bloodpressure.ui.fragmentAlarm

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.StartedApp.launch
import com.ik.bm.bloodpressure.StartedApp.layout
import com.ik.bm.bloodpressure.StartedApp.mainFragment
import com.ik.bm.bloodpressure.StartedApp.nextScreenAfter
import com.ik.bm.bloodpressure.StartedApp.openMain
import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.base.extension.dbHelper
import com.ik.bm.bloodpressure.base.helpers.DBHelper
import com.ik.bm.bloodpressure.base.service.SnoozeService
import com.ik.bm.bloodpressure.base.service.receiver.AlarmReceiver
import com.ik.bm.bloodpressure.ui.fragmentAlarm.adapter.AlarmsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowUiAutomation
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The Alarm tab (third page) from the app's start, and an alarm ringing at its time. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AlarmFragmentTest {
    /**
     * Read on each use, so it is always the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /** Robolectric keeps one AlarmManager per context: the alarms [context] set for AlarmReceiver. */
    private fun scheduled(context: Context) = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name }

    /**
     * Runs before every test, so each test starts without alarms left over from the one before.
     */
    @Before
    fun freshAlarmDatabase() {
        // DBHelper's singleton outlives Robolectric's per-test application, as AppDatabase's does.
        DBHelper::class.java.getDeclaredField("dbInstance").apply { isAccessible = true }.set(null, null)
        // Granted so that the ringing test can post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun openAlarmTab(): Pair<MainActivity, AlarmFragment> {
        val main = start()
        val tabs = mainFragment(main)
        tabs.mBinding!!.btnAlarmFragment.performClick()
        ShadowLooper.idleMainLooper()
        // The button must select page index 2, the third page.
        assertEquals(2, tabs.mBinding!!.homeFmViewpagerHome.currentItem)
        return main to tabs.listFm[2].first as AlarmFragment
    }

    private val AlarmFragment.views get() = mBinding!!

    /**
     * Idles first so the dialog's buttons are ready, and after the click so its effects have run.
     * The code handles both AppCompat and platform dialogs.
     */
    private fun ok(dialog: Dialog) {
        ShadowLooper.idleMainLooper()
        (dialog as? AlertDialog)?.getButton(BUTTON_POSITIVE)?.performClick()
            ?: (dialog as android.app.AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The FAB, then its heart or blood button, then OK in the alarm editor. */
    private fun AlarmFragment.addAlarm(heart: Boolean, vibrate: Boolean = false) {
        // The FAB opens its menu, and the chosen button opens the alarm editor.
        views.alarmFab.performClick()
        (if (heart) views.alarmFabHeart else views.alarmFabBlood).performClick()
        // Ticks the editor's vibrate box before the OK, only when asked.
        if (vibrate) ShadowDialog.getLatestDialog().findViewById<View>(R.id.edit_alarm_vibrate).performClick()
        ok(ShadowDialog.getLatestDialog())
    }

    /**
     * A finger's tap on the middle of [view], taken by whatever window and view are on top there; then
     * a second passes, as between a person's taps (the main screen's SingleTouchLayout drops a second
     * tap within half a second).
     */
    private fun tap(view: View) {
        // Screen coordinates are used because the injected event is routed by screen position, not
        // to this view directly.
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events use time 0 and the view's centre.
            ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // One second of looper time separates this tap from the next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * The list is laid out before the holder lookup, or the position may have no holder yet.
     */
    private fun AlarmFragment.row(position: Int): AlarmsAdapter.ViewHolder {
        views.alarmsList.measure(0, 0)
        views.alarmsList.layout(0, 0, 1080, 1920)
        return views.alarmsList.findViewHolderForAdapterPosition(position) as AlarmsAdapter.ViewHolder
    }

    @Test
    fun alarmsAreCreatedEditedSwitchedAndDeleted() {
        val (main, tab) = openAlarmTab()
        assertEquals(View.VISIBLE, tab.views.fmAlarmEmptySchedule.visibility)
        tab.addAlarm(heart = false)
        tab.addAlarm(heart = true)
        val db = main.dbHelper
        assertEquals(listOf("Blood pressure", "Heart rate"), db.getAlarms().map { it.label })
        // New alarms default to 08:00 and enabled.
        assertTrue(db.getAlarms().all { it.isEnabled && it.timeInMinutes == 8 * 60 })
        // One scheduled AlarmReceiver alarm for each enabled alarm.
        assertEquals(2, scheduled(main).size)
        assertEquals(View.GONE, tab.views.fmAlarmEmptySchedule.visibility)

        // Edit the first: 09:30, every day.
        tab.row(0).itemView.performClick()
        val editor = ShadowDialog.getLatestDialog()
        editor.findViewById<View>(R.id.edit_alarm_time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).updateTime(9, 30)
        // Confirms the time picker; the editor under it stays open.
        ok(ShadowDialog.getLatestDialog())
        val days = editor.findViewById<ViewGroup>(R.id.edit_alarm_days_holder)
        (0 until 7).map { days.getChildAt(it) as CheckBox }.filter { !it.isChecked }.forEach { it.performClick() }
        ok(editor)
        // The first alarm in database order, the blood-pressure one, is the one just edited.
        val id = db.getAlarms()[0].id
        assertEquals(9 * 60 + 30, db.getAlarmWithId(id)!!.timeInMinutes)
        // All seven day bits set: 2^7 − 1 = 127.
        assertEquals(127, db.getAlarmWithId(id)!!.days)

        // Sorted by time, the edited alarm (09:30) is now the second row.
        tab.row(1).switch.performClick()
        // Switching off removes its scheduled alarm, 2 → 1, and switching on restores it.
        assertFalse(db.getAlarmWithId(id)!!.isEnabled)
        assertEquals(1, scheduled(main).size)
        tab.row(1).switch.performClick()
        assertTrue(db.getAlarmWithId(id)!!.isEnabled)
        assertEquals(2, scheduled(main).size)

        tab.row(1).itemView.performLongClick()
        // A long click asks for confirmation, and OK deletes the alarm and cancels its schedule.
        ok(ShadowDialog.getLatestDialog())
        assertEquals(listOf("Heart rate"), db.getAlarms().map { it.label })
        assertEquals(1, scheduled(main).size)
    }

    @Test
    fun savingAnAlarmLeavesTheFabMenuClosed() {
        val (_, tab) = openAlarmTab()
        tab.addAlarm(heart = false)
        // The FAB menu's background must stay hidden after both a save from the menu and a save
        // from a row's editor.
        assertEquals(View.GONE, tab.views.fabBGLayout.visibility)
        tab.row(0).itemView.performClick()
        ok(ShadowDialog.getLatestDialog())
        assertEquals(View.GONE, tab.views.fabBGLayout.visibility)
    }

    @Test
    fun anEditedHeartAlarmIsTitledAlarmKeepsItsLabelAndCancelKeepsItsTime() {
        val (main, tab) = openAlarmTab()
        tab.addAlarm(heart = true)
        val id = main.dbHelper.getAlarms().single().id
        // Lays the views out so the tap coordinates point at real positions.
        layout(main)
        // A tap on the row opens the editor.
        tap(tab.views.alarmsList.getChildAt(0))
        val editor = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(editor.isShowing)
        // The editor of a heart alarm is titled "Alarm", not with the alarm's label.
        assertEquals("Alarm", editor.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        tap(editor.findViewById(R.id.edit_alarm_time)!!)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).updateTime(9, 30)
        ok(ShadowDialog.getLatestDialog())
        // Cancel after picking 09:30 must leave the stored time at 08:00.
        tap(editor.getButton(BUTTON_NEGATIVE))
        assertEquals(8 * 60, main.dbHelper.getAlarmWithId(id)!!.timeInMinutes)
        // Switched off and on, the alarm is armed at its stored time, not the cancelled one.
        repeat(2) { tap(tab.views.alarmsList.getChildAt(0).findViewById(R.id.alarm_switch)) }
        val armed = Calendar.getInstance().apply { timeInMillis = scheduled(main).single().triggerAtTime }
        // The alarm is re-armed at hour × 60 + minute = 480, which is 08:00.
        assertEquals(8 * 60, armed.get(Calendar.HOUR_OF_DAY) * 60 + armed.get(Calendar.MINUTE))

        tap(tab.views.alarmsList.getChildAt(0))
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edit_alarm_label).setText("")
        ok(ShadowDialog.getLatestDialog())
        // Saving an emptied label keeps the alarm's existing label.
        assertEquals("Heart rate", main.dbHelper.getAlarmWithId(id)!!.label)
    }

    @Test
    fun alarmRingsSnoozesAndItsNotificationOpensTheAlarmTab() {
        val (main, tab) = openAlarmTab()
        tab.addAlarm(heart = true, vibrate = true)
        val id = main.dbHelper.getAlarms().single().id
        // Fires the single scheduled alarm at once, rather than waiting for its time.
        shadowOf(main.getSystemService(AlarmManager::class.java)).fireAlarm(scheduled(main).single())
        ShadowLooper.idleMainLooper()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted under the alarm's id.
        val ringing = notifications.getNotification(id)
        assertTrue(ringing.extras.getCharSequence(Notification.EXTRA_TEXT)!!.endsWith("Heart rate"))
        // The vibrate setting chosen in the editor shows up on the notification's channel.
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel(ringing.channelId).shouldVibrate())

        // The first action is the one that starts SnoozeService.
        ringing.actions[0].actionIntent.send()
        ShadowLooper.idleMainLooper()
        // Drains the started services until SnoozeService appears; first throws if it never does.
        val snooze = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == SnoozeService::class.java.name }
        // Robolectric only records the start request, so the test creates the service and delivers
        // the command itself.
        val service = Robolectric.buildService(SnoozeService::class.java, snooze).create().startCommand(0, 1).get()
        // SnoozeService works on its own thread: it hides the notification, then re-arms the alarm.
        waitUntil { notifications.getNotification(id) == null && scheduled(service).isNotEmpty() }
        val rearmed = scheduled(service).single().triggerAtTime - System.currentTimeMillis()
        // Re-armed ten minutes ahead, with 5 s allowed for timing.
        assertEquals(10 * 60 * 1000.0, rearmed.toDouble(), 5000.0)

        // Launches the notification's tap intent and follows it to the next screen, which must
        // move to the Alarm page.
        val tapped = openMain(nextScreenAfter(launch(shadowOf(ringing.contentIntent).savedIntent)))
        waitUntil { mainFragment(tapped).mBinding!!.homeFmViewpagerHome.currentItem == 2 }
    }
}
