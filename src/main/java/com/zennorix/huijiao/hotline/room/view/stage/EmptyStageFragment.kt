/*
 * Provides a stage with no seats: it inflates the empty template layout, adds no components, and
 * ignores room-type and attention refresh calls.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.view.View

import com.lorranex.renlera.R

class EmptyStageFragment : BaseStageFragment() {
    override fun getResourceId(): Int {
        return R.layout.fragment_template_empty
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setRoomType(roomType: Int) {
    }

    override fun refreshAttentionView() {
    }

    override fun refreshVideoAttentionView() {
    }


    override fun viewCreated(view: View) {
    }
}
