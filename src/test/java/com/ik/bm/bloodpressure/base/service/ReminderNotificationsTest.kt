/*
 * Drives the app's notifications under Robolectric and checks that tapping each one lands on the
 * screen it names. Alarms are found in the shadow AlarmManager by the receiver class inside their
 * PendingIntent, then fired by hand. The main looper is idled so the receiver posts its
 * notification, and the notification's content intent is replayed through tapOpens. tapOpens
 * drains earlier activity starts, relaunches through the splash and waits until the fragment is
 * pushed under its class-name tag. The shortcut test takes the ServiceManager from the
 * started-service queue, and the @After hook nulls its static instance so every test begins
 * without one.
 */
package com.ik.bm.bloodpressure.base.service

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.StartedApp.launch
import com.ik.bm.bloodpressure.StartedApp.nextScreenAfter
import com.ik.bm.bloodpressure.StartedApp.openMain
import com.ik.bm.bloodpressure.StartedApp.resetDatabase
import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.base.receiver.AlarmBloodRvr
import com.ik.bm.bloodpressure.base.receiver.AlarmHeartRvr
import com.ik.bm.bloodpressure.base.receiver.AlarmRvr
import com.ik.bm.bloodpressure.base.utils.AlarmUtils
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Reminders, the shortcut notification and push messages, each tapped into its screen. */
@RunWith(RobolectricTestRunner::class)
class ReminderNotificationsTest {
    /**
     * A getter rather than a stored value, so every access reads the application Robolectric built
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the application's NotificationManager; getNotification(id) on it returns what was
     * last posted under that id, or null.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /** Robolectric keeps one AlarmManager per context: the alarms [context] set for [receiver]. */
    private fun scheduledTo(receiver: Class<*>, context: Context = app) =
        shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    /** Opens the app with [intent]'s extras, as a tap opens the splash, until [screen] is pushed. */
    private fun tapOpens(intent: Intent, screen: Class<out Fragment>) {
        // Robolectric queues every started activity app-wide: what the previous screens started goes first.
        while (shadowOf(app).nextStartedActivity != null) continue
        // The chain ends in an activity with a support fragment manager, which the wait below
        // polls.
        val main = openMain(nextScreenAfter(launch(intent)))
        // Done once some fragment carries the screen's class name as its tag, so screens must be
        // pushed under that tag for this to finish.
        waitUntil({ main.supportFragmentManager.fragments }) {
            main.supportFragmentManager.findFragmentByTag(screen.name) != null
        }
    }

    /**
     * Runs after each test: reflection sets ServiceManager's static field named instance to null,
     * so a service created in one test is not seen by the next.
     */
    @After
    fun forgetService() {
        ServiceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun bloodAndHeartRemindersPostNotificationsThatOpenTheirScreens() {
        // Empties the database and sets the first-language preference before launch; the splash is
        // kept because the daily alarms are looked up on its context.
        resetDatabase()
        PreferenceUtils.getInstance().setFirstLanguage(true)
        val splash = launch()
        openMain(nextScreenAfter(splash))
        // Each triple pairs a reminder receiver with the notification id it posts and the fragment
        // that tapping it must open.
        for ((receiver, id, screen) in listOf(
            Triple(AlarmBloodRvr::class.java, 100014, BloodMainFragment::class.java),
            Triple(AlarmHeartRvr::class.java, 100015, HeartMainFragment::class.java),
        )) {
            // single() fails unless exactly one alarm targets this receiver, so scheduling it
            // twice would also fail here.
            val daily = scheduledTo(receiver, splash).single()
            assertEquals(AlarmUtils.TIME_HALF_DAY, daily.interval)
            // Firing delivers the alarm's broadcast; idling lets the receiver run and post before
            // the notification is read.
            shadowOf(splash.getSystemService(AlarmManager::class.java)).fireAlarm(daily)
            ShadowLooper.idleMainLooper()
            val reminder = notifications.getNotification(id)
            // Only the blood reminder's custom view is checked: it is inflated into a throwaway
            // FrameLayout, and its TextView z8 must hold the one-day message.
            if (id == 100014) {
                val text = reminder.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.z8).text
                assertEquals("You have not measured your blood pressure for 1 day. Check it now.", text.toString())
            }
            // The intent saved in the content PendingIntent is what a tap would send; tapOpens
            // replays it.
            tapOpens(shadowOf(reminder.contentIntent).savedIntent, screen)
        }
    }

    @Test
    fun shortcutNotificationOpensEachScreenAndComesBackAfterDismissal() {
        start()
        // Drains the started-service queue up to the ServiceManager intent, which then builds the
        // service, so create and startCommand run with that intent.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ServiceManager::class.java.name }
        val service = Robolectric.buildService(ServiceManager::class.java, started).create().startCommand(0, 1).get()
        // After startCommand, the service's own context holds one alarm for each of the blood and
        // heart receivers.
        assertEquals(1, scheduledTo(AlarmBloodRvr::class.java, service).size)
        assertEquals(1, scheduledTo(AlarmHeartRvr::class.java, service).size)

        val shortcuts = notifications.getNotification(1000)
        for ((button, screen) in listOf(
            R.id.a98 to HeartMainFragment::class.java,
            R.id.a95 to BloodMainFragment::class.java,
            R.id.a96 to BmiMainFragment::class.java,
        )) {
            // Each click goes to a freshly inflated copy of the content view; the activity the
            // click started is then taken from the queue.
            shortcuts.contentView.apply(app, FrameLayout(app)).findViewById<View>(button).performClick()
            tapOpens(shadowOf(app).nextStartedActivity, screen)
        }

        // Dismissal as the system would do it: cancel the notification, then send its deleteIntent
        // and idle so whatever it triggers runs.
        app.getSystemService(NotificationManager::class.java).cancel(1000)
        shortcuts.deleteIntent.send()
        ShadowLooper.idleMainLooper()
        // After the dismissal exactly one alarm targets AlarmRvr; firing it and idling must post
        // notification 1000 again.
        shadowOf(app.getSystemService(AlarmManager::class.java)).fireAlarm(scheduledTo(AlarmRvr::class.java).single())
        ShadowLooper.idleMainLooper()
        assertNotNull(notifications.getNotification(1000))
    }

    @Test
    fun aServiceStartedAfterTheLastOneStoppedPostsTheShortcutNotificationAgain() {
        // The first service is created and then destroyed, and every notification is cleared, so a
        // notification found afterwards can only come from the second create.
        Robolectric.buildService(ServiceManager::class.java).create().destroy()
        app.getSystemService(NotificationManager::class.java).cancelAll()
        Robolectric.buildService(ServiceManager::class.java).create()
        assertNotNull(notifications.getNotification(1000))
    }

    @Test
    fun pushMessagesPostNotificationsThatOpenTheirScreens() {
        start()
        for ((type, id, screen) in listOf(
            Triple("add_heart", 100015, HeartMainFragment::class.java),
            Triple("add_blood", 100014, BloodMainFragment::class.java),
            Triple("add_bmi", 100016, BmiMainFragment::class.java),
        )) {
            // A push is a MESSAGING_EVENT intent carrying type_noti plus gcm.notification title
            // and body extras; here the type is what selects the notification id and the screen.
            val message = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type_noti", type)
                .putExtra("gcm.notification.title", "Reminder").putExtra("gcm.notification.body", type)
            // Starting MyFirebaseService with the message runs its message handling synchronously,
            // so the notification can be read on the next line.
            Robolectric.buildService(MyFirebaseService::class.java, message).create().startCommand(0, 1)
            val push = notifications.getNotification(id)
            tapOpens(shadowOf(push.contentIntent).savedIntent, screen)
        }
    }
}
