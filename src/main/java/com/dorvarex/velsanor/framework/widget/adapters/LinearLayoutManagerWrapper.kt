/*
 * Subclasses LinearLayoutManager so that a failure in the parent's layout pass or vertical scroll
 * is logged rather than thrown to RecyclerView. It also lets a caller force predictive item
 * animations on or off. Each override delegates to the parent first and only changes what happens
 * when that call throws or when the flag is set.
 */
package com.dorvarex.velsanor.framework.widget.adapters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2

/**
 * 捕获 [LinearLayoutManager] 在布局和纵向滚动时抛出的异常
 */
open class LinearLayoutManagerWrapper : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    /**
     * 决定是否开启预布局
     * @see androidx.recyclerview.widget.LinearLayoutManager.supportsPredictiveItemAnimations
     */
    var predictiveAnimationsEnabled: Boolean? = null

    /**
     * Null defers to the parent's own decision, so the flag can be left unset; true or false
     * overrides the parent whatever its state.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return this.predictiveAnimationsEnabled ?: super.supportsPredictiveItemAnimations()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Only Exception is caught, so Errors still propagate; after logging, the layout pass
        // simply ends.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable("LinearLayoutManagerWrapper", "onLayoutChildren error", e)
        }
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable("LinearLayoutManagerWrapper", "scrollVerticallyBy error", e)
            // Returning 0 tells RecyclerView that no distance was scrolled, so it does not offset
            // its children after the failure.
            0
        }
    }
}
