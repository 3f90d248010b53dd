package com.ik.bm.bloodpressure.base.dataDao

/**
 * Told when the switch of an alarm row is flipped.
 */
interface ToggleAlarmInterface {
    fun alarmToggled(id: Int, isEnabled: Boolean)
}
