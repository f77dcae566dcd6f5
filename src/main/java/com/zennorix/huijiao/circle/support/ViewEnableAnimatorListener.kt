/*
 * Animator listener that re-enables a view when its animation ends or is cancelled.
 * playClickBounce relies on it to undo the disabling it does for the bounce.
 */
package com.zennorix.huijiao.circle.support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewEnableAnimatorListener(private val view:View):AnimatorListenerAdapter(){
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        view.isEnabled = true
    }

    override fun onAnimationCancel(animation: Animator?) {
        super.onAnimationCancel(animation)
        view.isEnabled = true
    }
}
