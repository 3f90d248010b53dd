/*
 * Lists the saved alarms, opens an edit dialog for new or existing ones, turns alarms on and off,
 * and runs a two-button floating menu. setupAlarms loads alarms from the database helper, sorts
 * them by the configured order, switches off some already-passed alarms, swaps between the
 * empty-state views and the list, and then either creates the AlarmsAdapter or gives the new list
 * to the existing one. The alarms field holds the list most recently loaded from the database, and
 * alarmToggled looks up alarms by id in it. After each edit or toggle, checkAlarmState makes the
 * system schedule match the alarm's isEnabled flag. The visibility of fabBGLayout records whether
 * the floating menu is open.
 */
package com.ik.bm.bloodpressure.ui.fragmentAlarm

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.belnoren.commons.dialogs.RateStarsDialogClickListener2
import com.belnoren.commons.dialogs.RateStarsDialogClickListener5
import com.belnoren.commons.extensions.getProperTextColor
import com.belnoren.commons.extensions.toast
import com.belnoren.commons.helpers.ensureBackgroundThread
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.dataDao.ToggleAlarmInterface
import com.ik.bm.bloodpressure.base.extension.cancelAlarmClock
import com.ik.bm.bloodpressure.base.extension.config
import com.ik.bm.bloodpressure.base.extension.dbHelper
import com.ik.bm.bloodpressure.base.extension.getCurrentDayMinutes
import com.ik.bm.bloodpressure.base.extension.getNextAlarm
import com.ik.bm.bloodpressure.base.extension.scheduleNextAlarm
import com.ik.bm.bloodpressure.base.extension.updateWidgets
import com.ik.bm.bloodpressure.base.model.Alarm
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.databinding.FragmentAlarmBinding
import com.ik.bm.bloodpressure.dialog.EditAlarmDialog
import com.ik.bm.bloodpressure.ui.fragmentAlarm.adapter.AlarmsAdapter

class AlarmFragment : BaseFragment<FragmentAlarmBinding>(), ToggleAlarmInterface {
    /**
     * Colour captured in onPause; initViews compares it with the current colour to decide whether
     * the adapter needs recolouring.
     */
    private var storedTextColor = 0
    /**
     * Replaced as a whole, never edited in place, by setupAlarms and by the adapter's second
     * callback; alarmToggled finds alarms in it by id.
     */
    private var alarms = ArrayList<Alarm>()

    init {
        mIsInitBackAction = false
    }

    override fun getContentViewResId(): Int {
        return R.layout.fragment_alarm

    }

    override fun initActions() {

    }

    override fun initViews() {
        mBinding?.alarmHeaderHome?.tvToolbar?.text = getStringRes(R.string.a4o)
        setShowHeader(false)
        SDKTrackingController.trackingAllApp(
            context,
            TrackingEventName.REMIND,
            "action_type" to "init_view",
        )
        activity?.let {
            SDKBaseController.getInstance().handleShowBannerAdsType(
                it,
                mBinding?.alarmBanner as? ViewGroup, "act_alarm_banner",
                "act_alarm_banner", null,
            )

        }
        mBinding?.alarmFab?.setOnClickListener {
            // GONE on fabBGLayout means the menu is closed, so this click toggles it.
            if (mBinding?.fabBGLayout?.visibility == View.GONE) {
                showFABMenu()
            } else {
                closeFABMenu()
            }
        }
        mBinding?.alarmFabHeart?.setOnClickListener(RateStarsDialogClickListener5(this))
        mBinding?.alarmFabBlood?.setOnClickListener(RateStarsDialogClickListener2(this))

        setupAlarms()

        // storedTextColor starts at 0, so the first pass pushes the colour. After onPause it is
        // pushed only if the colour has changed. There is no adapter yet when setupAlarms found
        // no database helper.
        val properTextColor = requireContext().getProperTextColor()
        if (storedTextColor != properTextColor) {
            (mBinding?.alarmsList?.adapter as? AlarmsAdapter)?.updateTextColor(properTextColor)
        }
    }

    override fun onPause() {
        super.onPause()
        storedTextColor = requireContext().getProperTextColor()
    }

    /**
     * Reads isEnabled as it is now, so callers must update the flag before calling; alarmToggled
     * does this.
     */
    private fun checkAlarmState(alarm: Alarm) {
        if (alarm.isEnabled) {
            context?.scheduleNextAlarm(alarm, true)
        } else {
            context?.cancelAlarmClock(alarm)
        }
    }

    fun openEditAlarm(alarm: Alarm, isNew: Boolean) {
        // The callback's value is stored as the alarm's id before scheduling. setupAlarms reloads
        // fresh objects from the database, but checkAlarmState still uses the dialog's own object,
        // so that object must carry the stored id.
        EditAlarmDialog(activity as MainActivity, isNew, alarm) {
            alarm.id = it
            setupAlarms()

            checkAlarmState(alarm)
            // The FAB menu is closed here if it is open.
            if (mBinding?.fabBGLayout?.visibility != View.GONE) {
                closeFABMenu()
            }
        }
    }

    fun setupAlarms() {
        context?.apply {
            // apply is inline, so this return leaves setupAlarms entirely when there is no context
            // or no database helper, and the old list and views stay as they were.
            alarms = dbHelper?.getAlarms() ?: return
            // Any other alarmSort value keeps the order the database returned. With sort 2, an
            // alarm with days 3 at 720 comes before one with days 5 at 600, because days are
            // compared first.
            when (config.alarmSort) {
                // by alarm time
                1 -> alarms.sortBy { it.timeInMinutes }
                // by days, then by alarm time
                2 -> alarms.sortWith(compareBy<Alarm> { it.days }.thenBy { it.timeInMinutes })
                // by id
                262144 -> alarms.sortBy { it.id }
            }


            // disable enabled alarms with days == -1 whose time has already passed today
            if (getNextAlarm()?.isEmpty() == true)
                // Runs only when getNextAlarm() returns an empty value; a null result fails the ==
                // true test and skips the loop. An alarm at 870 qualifies once
                // getCurrentDayMinutes() returns 870 or more, because the test is <=.
                for (alarm in alarms) {
                    if (alarm.days == -1 && alarm.isEnabled && alarm.timeInMinutes <= getCurrentDayMinutes()) {
                        // The in-memory flag changes right away so the list shows the alarm as
                        // off, while the database write happens later on a background thread.
                        alarm.isEnabled = false
                        ensureBackgroundThread {
                            context?.dbHelper?.updateAlarmEnabledState(alarm.id, false)
                        }
                    }
                }

            // The animation is cancelled when there are alarms so it does not keep running behind
            // hidden views.
            if (alarms.isEmpty()) {
                mBinding?.fmAlarmEmptySchedule?.visible()
                mBinding?.alarmFabMain?.visible()
                mBinding?.fmAlarmAnim?.playAnimation()
            } else {
                mBinding?.fmAlarmEmptySchedule?.gone()
                mBinding?.alarmFabMain?.gone()
                mBinding?.fmAlarmAnim?.cancelAnimation()
            }


            val currAdapter = mBinding?.alarmsList?.adapter
            // The adapter is created only once; later calls reuse it and give it the new list.
            if (currAdapter == null) {
                mBinding?.alarmsList?.let { alarmsList ->
                    AlarmsAdapter(
                        activity as MainActivity,
                        alarms,
                        this@AlarmFragment,
                        alarmsList,
                        { clickedAlarm -> openEditAlarm(clickedAlarm, false) },
                        {
                            // This callback reloads the list and refreshes only the empty-state
                            // views. It neither sorts the list nor passes it to the adapter, and
                            // return@apply skips the whole update when the helper returns null.
                            context?.apply {
                                alarms = dbHelper?.getAlarms() ?: return@apply
                                if (alarms.isEmpty()) {
                                    mBinding?.fmAlarmEmptySchedule?.visible()
                                    mBinding?.alarmFabMain?.visible()
                                    mBinding?.fmAlarmAnim?.playAnimation()
                                } else {
                                    mBinding?.fmAlarmEmptySchedule?.gone()
                                    mBinding?.alarmFabMain?.gone()
                                    mBinding?.fmAlarmAnim?.cancelAnimation()
                                }
                            }
                        }).apply {
                        mBinding?.alarmsList?.adapter = this
                    }
                }
            } else {
                (currAdapter as AlarmsAdapter).apply {
                    // The adapter and the fragment now share the same list object;
                    // notifyDataSetChanged redraws every row.
                    this.alarms = this@AlarmFragment.alarms
                    notifyDataSetChanged()
                    finishActMode()
                }
            }

        }
    }

    override fun alarmToggled(id: Int, isEnabled: Boolean) {
        val activity = activity as MainActivity
        // All work happens inside the permission callback; when permission is refused, nothing is
        // stored or scheduled.
        activity.handleNotificationPermission { granted ->
            if (granted) {
                // update database
                if (requireContext().dbHelper.updateAlarmEnabledState(id, isEnabled)) {
                    // reschedule or cancel the alarm
                    alarms.firstOrNull { it.id == id }?.apply {
                        this.isEnabled = isEnabled
                        checkAlarmState(this)
                        requireContext().updateWidgets()
                    }
                } else {
                    requireActivity().toast(R.string.aic)
                    requireContext().updateWidgets()
                }
            } else {
                this@AlarmFragment.activity?.toast(R.string.a05)
            }
        }

    }

    /**
     * Setting GONE first marks the menu as closed right away, before the slide-back animation
     * ends.
     */
    fun closeFABMenu() {
        mBinding?.fabBGLayout?.visibility = View.GONE
        mBinding?.alarmFab?.animate()?.rotation(0f)
        mBinding?.fabLayout1?.animate()?.translationY(0f)
        // A ViewPropertyAnimator keeps its listener for later animations on the same view, so this
        // listener also fires when showFABMenu's animation ends. The GONE check stops it from
        // hiding the buttons in that case, or when the menu is reopened mid-slide.
        mBinding?.fabLayout2?.animate()?.translationY(0f)?.setListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                if (mBinding?.fabBGLayout?.visibility == View.GONE) {
                    mBinding?.fabLayout1?.visibility = View.GONE
                    mBinding?.fabLayout2?.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    fun showFABMenu() {
        mBinding?.fabLayout1?.visibility = View.VISIBLE
        mBinding?.fabLayout2?.visibility = View.VISIBLE
        mBinding?.fabBGLayout?.visibility = View.VISIBLE

        // The open rotation is relative, but closing resets it to the absolute angle 0, so
        // repeated opening never adds up.
        mBinding?.alarmFab?.animate()?.rotationBy(135F)

        // When the banner is visible, a different pair of offsets is used to place the buttons.
        if (mBinding?.alarmBanner != null && mBinding?.alarmBanner?.visibility == View.VISIBLE) {
            mBinding?.fabLayout1?.animate()
                ?.translationY(-resources.getDimension(R.dimen.aax))
            mBinding?.fabLayout2?.animate()
                ?.translationY(-resources.getDimension(R.dimen.aaz))
        } else {
            mBinding?.fabLayout1?.animate()
                ?.translationY(-resources.getDimension(R.dimen.aaw))
            mBinding?.fabLayout2?.animate()
                ?.translationY(-resources.getDimension(R.dimen.aay))
        }
    }

    override fun initData() {

    }
}
