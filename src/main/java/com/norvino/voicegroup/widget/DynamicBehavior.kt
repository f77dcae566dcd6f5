/*
 * A CoordinatorLayout behavior that flips an ImageView's selected state as vertical nested
 * scrolling goes on. Scrolling forward by more than 10 consumed pixels clears it, and scrolling
 * back by more than 10 sets it. The view's own isSelected is the source of truth, and the selected
 * field is refreshed from it on each scroll event.
 */
package com.norvino.voicegroup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class DynamicBehavior : CoordinatorLayout.Behavior<ImageView> {

    var selected: Boolean = true
    /**
     * Stays true until the first forward scroll, so that scroll always calls unselect whatever the
     * state.
     */
    var firstScroll = true
    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ImageView,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed
        )
        // Reads the state back from the view, so changes made to the view elsewhere are taken into
        // account.
        selected = isSelected(child)

        // The 10-pixel threshold ignores small moves: dyConsumed 25 on a selected view clears it,
        // -5 does nothing, and -15 on an unselected view selects it.
        when {
            dyConsumed > 10 && (selected || firstScroll) -> {
                unselect(child)
                firstScroll = false
            }

            dyConsumed < -10 && !selected -> {
                select(child)
            }
        }
    }

    fun unselect(view: ImageView) {
        view.isSelected = false
    }

    fun select(view: ImageView) {
        view.isSelected = true
    }

    fun isSelected(fab: ImageView): Boolean {
        return fab.isSelected
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ImageView,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int
    ): Boolean {
        // Accepts only when the axes equal vertical exactly; any other value, such as vertical
        // combined with horizontal, goes to the default Behavior answer.
        return if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) true else super.onStartNestedScroll(
            coordinatorLayout, child, directTargetChild, target, nestedScrollAxes
        )
    }
}
