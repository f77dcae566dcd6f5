/*
 * Detects the soft keyboard by comparing each visible display frame's bottom with the bottom
 * recorded at the first global layout, then notifies listeners on pop or close. Direct children
 * that implement OnResizeListener are registered automatically when added. After its first size
 * change, the layout measures itself at that height, so it does not shrink when the keyboard
 * resizes the window. Listeners can be added but never removed. The global-layout listener follows
 * window attach and detach.
 */
package com.norvino.voicegroup.chat.ui.weight

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.norvino.voicegroup.util.KeyboardUtils2

class SoftKeyboardSizeWatchLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? =null
)
    : RelativeLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener {

    private val listenerList = ArrayList<OnResizeListener>()

    var isSoftKeyboardPop = false
        private set

    /**
     * Keyboard-covered heights in pixels; -1 means no layout pass has been seen yet.
     */
    private var oldH: Int = -1
    private var nowH: Int = -1
    private var softKeyboardHeight = -1

    // 软键盘未弹起时的layout高度
    private var noShowSoftKeyboardHeight = 0
    /**
     * Captured once from the first frame, so the keyboard is assumed hidden at that moment.
     */
    private var screenHeight = 0

    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)

        // There is no duplicate check, so a child also added by hand is notified twice.
        if (child is OnResizeListener) {
            addOnResizeListener(child)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-register on every attach; removing first keeps a single registration.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is registered again in onAttachedToWindow when the view is reattached.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        // Requires the context to be an Activity; any other context fails this cast.
        val rect = Rect().apply {
            (context as Activity).window.decorView.getWindowVisibleDisplayFrame(this)
        }
        if (screenHeight == 0) {
            screenHeight = rect.bottom
        }
        // With screenHeight 2000 and a visible bottom of 1200, nowH is 800 and listeners get
        // onSoftPop(800).
        val temp = screenHeight - rect.bottom
        nowH = temp

        if (oldH == -1) {
            oldH = nowH
        }

        // Callbacks fire only when the covered height changes; repeated layouts at the same height
        // stay silent.
        if (nowH != oldH) {
            if (nowH > 0) {
                // 软键盘被弹起
                isSoftKeyboardPop = true
                listenerList.forEach { it.onSoftPop(nowH) }
                if (softKeyboardHeight != nowH) {
                    KeyboardUtils2.saveKeyboardHeight(context, nowH)
                }
            } else {
                isSoftKeyboardPop = false
                listenerList.forEach { it.onSoftClose() }
            }
        }
        oldH = nowH
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Once a height is recorded, it replaces the parent's height size while the parent's mode
        // is kept.
        if (noShowSoftKeyboardHeight != 0) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    noShowSoftKeyboardHeight,
                    mode
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first nonzero height is kept as the height without the keyboard.
        if (noShowSoftKeyboardHeight == 0) {
            noShowSoftKeyboardHeight = h
        }
    }

    fun addOnResizeListener(listener: OnResizeListener) {
        listenerList.add(listener)
    }


    interface OnResizeListener {
        fun onSoftPop(keyboardHeight: Int)
        fun onSoftClose()
    }
}
