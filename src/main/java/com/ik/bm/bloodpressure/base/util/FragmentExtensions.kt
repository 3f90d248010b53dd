package com.ik.bm.bloodpressure.base.util

import android.os.Handler
import android.os.Looper
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

/**
 * Adds fragment on top of the screen in containerId with a slide-in, under tag on the back stack.
 * currentFragment is the screen it is pushed from; a null fragment adds nothing.
 */
fun AppCompatActivity.addFragmentWithAnimation(
    currentFragment: Fragment? = null,
    fragment: Fragment?,
    tag: String,
    @IdRes containerId: Int = R.id.a1r,
    addToBackStack: Boolean = true
) {
    addFragment(fragment, tag, containerId, addToBackStack, true)
}

fun AppCompatActivity.addFragmentWithNoAnimation(
    currentFragment: Fragment? = null,
    fragment: Fragment?,
    tag: String,
    @IdRes containerId: Int = R.id.a1r,
    addToBackStack: Boolean = true
) {
    addFragment(fragment, tag, containerId, addToBackStack, false)
}

/**
 * Like addFragmentWithAnimation, posted to the main looper so that a closing dialog or ad goes
 * first.
 */
fun AppCompatActivity.addFragmentWithAnimationDelay(
    currentFragment: Fragment? = null,
    fragment: Fragment?,
    tag: String,
    @IdRes containerId: Int = R.id.a1r,
    addToBackStack: Boolean = true
) {
    Handler(Looper.getMainLooper()).postDelayed({
        if (!isFinishing && !isDestroyed) {
            addFragment(fragment, tag, containerId, addToBackStack, true)
        }
    }, FRAGMENT_ADD_DELAY)
}

private fun AppCompatActivity.addFragment(
    fragment: Fragment?,
    tag: String,
    containerId: Int,
    addToBackStack: Boolean,
    animate: Boolean
) {
    fragment ?: return
    val transaction = supportFragmentManager.beginTransaction()
    if (animate && !UtilsApp.mDisableFragmentAnimations) {
        transaction.setCustomAnimations(
            android.R.anim.slide_in_left, android.R.anim.fade_out,
            android.R.anim.fade_in, android.R.anim.slide_out_right
        )
    }
    transaction.add(containerId, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    // Allowed after state is saved, like MainActivity's own transaction; the push is then lost
    // rather than crashing.
    transaction.commitAllowingStateLoss()
}

private const val FRAGMENT_ADD_DELAY = 300L
