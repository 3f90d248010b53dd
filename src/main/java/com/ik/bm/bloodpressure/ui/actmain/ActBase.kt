package com.ik.bm.bloodpressure.ui.actmain

import com.ik.bm.bloodpressure.base.BaseActivity

/**
 * The activity base of the main screens; the locale, getStringRes and the permission helpers
 * (handleNotificationPermission) come from BaseActivity and BaseSimpleActivity.
 */
abstract class ActBase : BaseActivity()
