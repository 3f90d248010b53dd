/*
 * Kotlin extension helpers for views: display metrics lookup, visibility setters, layout inflation
 * and short property animations built with ObjectAnimator and AnimatorSet. Each animation helper
 * creates a new animator on every call and starts it at once. Nothing cancels an earlier animator
 * on the same view, so overlapping calls run side by side. The animation helpers accept a null
 * receiver, and their optional callbacks are driven from animator listeners.
 */
package com.ik.bm.bloodpressure.base.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

/**
 * Fills a new DisplayMetrics from the default display of the window service on every call; nothing
 * is cached.
 */
fun Context.getDisplayMetrics(): DisplayMetrics {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displaymetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(displaymetrics)
    return displaymetrics
}

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Passing this group as root turns the layout's own layout_ attributes into LayoutParams for this
 * parent. attachToRoot false leaves adding the view to the caller.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.layoutInflater(): LayoutInflater {
    return LayoutInflater.from(context)
}

/**
 * Scales the view on both axes from 1 to scale over duration ms, using CycleInterpolator, and
 * keeps it unclickable and disabled until the animation ends. onDone runs when the animation
 * starts, not after it, so the caller's action is not delayed by the duration. With a null
 * receiver the null-safe calls skip the enabled-state changes.
 */
fun View?.playAnimatorButtonTouch(
    duration: Long = 200, scale: Float = 0.9f, onDone: () -> Unit
) {

    val scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", 1f, scale)
    val scaleDownY = ObjectAnimator.ofFloat(this, "scaleY", 1f, scale)

    val scaleDown = AnimatorSet()
    scaleDown.playTogether(scaleDownX, scaleDownY)
    scaleDown.interpolator = CycleInterpolator()
    scaleDown.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            this@playAnimatorButtonTouch?.isClickable = false
            this@playAnimatorButtonTouch?.isEnabled = false
            onDone.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {

        }

        override fun onAnimationRepeat(animator: Animator) {

        }

    })

    // This separate listener re-enables the view. Animator also calls onAnimationEnd after a
    // cancel, so a cancelled press does not leave the view disabled.
    scaleDown.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            this@playAnimatorButtonTouch?.isClickable = true
            this@playAnimatorButtonTouch?.isEnabled = true
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }

    })
    scaleDown.duration = duration
    scaleDown.start()
}

fun View?.playAnimatorExitFromRight(
    duration: Long = 500,
) {
    // Moves the view left by its own width, from translationX 0 to -width; for example, width 300
    // px ends at -300. A null view gives a target of 0.
    val scaleDownX = ObjectAnimator.ofFloat(this, "translationX", 0F, -(this?.width ?: 0F).toFloat())

    val scaleDown = AnimatorSet()
    scaleDown.playTogether(scaleDownX)
    scaleDown.duration = duration
    scaleDown.start()
}

fun View?.playAnimatorFadeIn(
    duration: Long = 300,
    onAnimDone: () -> Unit = {}
) {
    val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    fadeIn.duration = duration
    // onAnimDone is tied to onAnimationEnd, which Animator also calls after a cancel, so it runs
    // whether the fade finishes or is cut short.
    fadeIn.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            onAnimDone.invoke()
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

    })
    fadeIn.start()
}

fun View?.playAnimatorFadeOut(
    duration: Long = 300,
    onAnimDone: () -> Unit = {}
) {
    val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    fadeIn.duration = duration
    // Same end hook as the fade-in. Afterwards alpha stays at 0, but visibility is not changed, so
    // the view still takes up layout space.
    fadeIn.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            onAnimDone.invoke()
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

    })
    fadeIn.start()
}

fun View?.playAnimatorFadeOutSlideFromRight(
    duration: Long = 300
) {
    val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    // The view starts shifted right by its width and slides back to its laid-out place while
    // fading from 1 to 0, both over the same duration; for example, width 200 goes from
    // translationX 200 to 0.
    val slideAnim = ObjectAnimator.ofFloat(this, "translationX", this?.width?.toFloat() ?: 0f, 0F)
    val animSet = AnimatorSet()
    animSet.playTogether(fadeIn, slideAnim)
    animSet.duration = duration
    animSet.start()
}

/**
 * Does nothing when the view or the context is null; otherwise it resolves the color resource
 * through ContextCompat using the given context.
 */
fun setTextColorResource(view: TextView?, context: Context?, colorRes: Int) {
    if (context != null && view != null) {
        view.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}

fun TextView.string(): String {
    return text.toString()
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * With a null root, the layout's root layout_ attributes are not turned into LayoutParams. On a
 * ViewGroup receiver, Kotlin picks the ViewGroup overload above instead.
 */
fun View.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, null, false)
}
