/*
 * Hosts the room's bottom button bar as a fragment. Callers queue work with
 * addOnViewReadyListener, and setupViews refreshes the buttons, marks the bar ready and drains
 * that queue. Mic clicks run HandleMicClickAction, and any Throwable it raises goes to
 * MicClickErrorHandler, which refreshes the buttons again.
 */
package com.duowan.voice.room.bottom

import android.view.View
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus

class BottomBtnComponent : LiveBaseFragment() {

    override fun tagName(): String {
        return tag
    }

    /**
     * Backed by layoutId2, which starts as the bottom view container layout; a set replaces it for
     * later reads.
     */
    override var layoutId: Int?
        get() = layoutId2
        set(value) { layoutId2 = value }

    override fun setupViews() {
        updateButtons()
        viewReady = true
        // The queue is copied and cleared before it runs, so each listener fires once and one that
        // registers another does not change the list being walked.
        val listeners = ArrayList(viewReadyListeners)
        viewReadyListeners.clear()
        listeners.forEach { it.invoke() }
    }

    private var viewReady = false
    private val viewReadyListeners = ArrayList<() -> Unit>()

    /**
     * Runs [listener] once the bar's views are set up, at once when they already are.
     */
    fun addOnViewReadyListener(listener: () -> Unit) {
        // Both the flag and a non-null rootView are required; otherwise the listener waits for the
        // next setupViews call.
        if (viewReady && rootView != null) {
            listener.invoke()
        } else {
            viewReadyListeners.add(listener)
        }
    }

    // Without an id, falls back to the bottom button container
    fun findContainerView(viewId: Int?): View? {
        return if (viewId == null) {
            rootView?.findViewById(R.id.cl_bottom_btn_container)
        } else {
            rootView?.findViewById(viewId)
        }
    }

    fun handleMicClick() {
        try {
            HandleMicClickAction(this).invoke()
        } catch (e: Throwable) {
            MicClickErrorHandler(this).invoke(e)
        }
    }

    fun setMicEnabled(enabled: Boolean) {
    }

    fun updateButtons() {
    }

    companion object {
        private fun applyMicStatus(
            component: BottomBtnComponent,
            status: Pair<*, *>
        ) {
            component.updateButtons()
        }

        private fun applyLinkStatus(
            component: BottomBtnComponent,
            status: LinkStatus
        ) {
            component.updateButtons()
        }
    }

    private var layoutId2: Int? = R.layout.layout_room_bottom_view_container
    private val tag: String = "BottomBtnComponent"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
