/*
 * A FrameLayout that acts as its own broadcast host. filter() returns a lazily built filter that
 * reads scene and type from this view on every call, so changes made later still apply.
 */
package com.dorvarex.velsanor.revenue.api.broadcast

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BroadcastContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IBroadcastFinder {

    var scene: String = ""

    var type = 0

    private val filterImpl by lazy { BroadcastFilter(this) }

    override fun container(): FrameLayout? = this@BroadcastContainer

    override fun filter(): IShowFilter = filterImpl

    private class BroadcastFilter(private val container: BroadcastContainer) : IShowFilter {

        override fun scene(): String = container.scene

        /**
         * Wraps the single type in a one-element array.
         */
        override fun type(): Array<Int> = arrayOf(container.type)

    }

}
