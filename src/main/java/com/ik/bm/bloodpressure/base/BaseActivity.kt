/*
 * Provides the base for activities that apply a saved language to their context and swap fragments
 * into a container with an animated transition. The language is applied in attachBaseContext,
 * before any resource lookup. Both push helpers delegate to the addFragmentWithAnimation
 * extension. They differ only in whether an addToBackStack choice is passed through.
 */
package com.ik.bm.bloodpressure.base

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.belnoren.commons.activities.BaseSimpleActivity
import com.ik.bm.bloodpressure.base.util.addFragmentWithAnimation
import com.ik.bm.bloodpressure.base.utils.ContextLanguageUtils
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils

abstract class BaseActivity : BaseSimpleActivity() {
    /**
     * Wraps the context in the saved language's locale ("clean_language", the key the language
     * screens write) before the activity uses it. With no saved language or a null newBase, the
     * original context passes through.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            PreferenceUtils.getInstance(newBase).getLanguage()?.let { language ->
                newBase?.let { context ->
                    ContextLanguageUtils.updateLocale(
                        context, language
                    )
                }
            } ?: newBase
        )
    }

    /**
     * Reads through baseContext, which carries the locale applied in attachBaseContext. A null
     * context or a failing lookup, such as an unknown id, yields an empty string instead of
     * throwing.
     */
    fun getStringRes(@StringRes stringRes: Int): String {
        return try {
            return baseContext?.resources?.getString(stringRes) ?: ""
        } catch (ex: java.lang.Exception) {
            ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Passes the current fragment first and the new one second, as the extension expects. Callers
     * can turn off back-stack recording, which is on by default, and the target container defaults
     * to frameLayoutMain.
     */
    fun pushCleanerScreenWithAnimate(
        fragment: Fragment,
        currentFragment: Fragment?,
        tag: String,
        addToBackStack: Boolean = true,
        @IdRes frameViewId: Int = R.id.frameLayoutMain
    ) {
        this.addFragmentWithAnimation(
            currentFragment,
            fragment,
            tag,
            frameViewId,
            addToBackStack
        )
    }

    /**
     * Passes no addToBackStack value, so the extension's own handling of that parameter applies.
     */
    fun pushScreenWithAnimate(
        fragment: Fragment,
        currentFragment: Fragment?,
        tag: String,
        @IdRes frameViewId: Int = R.id.frameLayoutMain
    ) {
        this.addFragmentWithAnimation(
            currentFragment,
            fragment,
            tag,
            frameViewId
        )
    }
}
