/*
 * Stage with only the host seat. When the view is created, a single HostComponent is built over
 * the whole root view, and the attention calls are passed on to it.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.view.View
import android.widget.TextView
import com.zennorix.huijiao.hotline.room.view.stage.component.HostComponent
import com.lorranex.renlera.R

class SingleStageFragment : BaseStageFragment() {

    lateinit var hostComponent: HostComponent

    override fun getResourceId(): Int {
        return R.layout.fragment_single_stage
    }

    override fun viewCreated(view: View) {
        val config = StageComponentConfig(view)
        // Clearing first keeps a recreated view from adding a second host component.
        componentList.clear()
        // getView() may be null here, in which case the component gets no attention button.
        config.setAttentionView(getView()?.findViewById<TextView>(com.zennorix.huijiao.activity.R.id.btnAttention))
        hostComponent = HostComponent(config)
        componentList.add(hostComponent)
    }

    /**
     * The room type does not change this layout.
     */
    override fun setRoomType(roomType: Int) {

    }

    override fun refreshAttentionView() {
        // hostComponent is lateinit, so calling this before viewCreated throws.
        hostComponent.refreshAttentionView()
    }

    override fun refreshVideoAttentionView() {
        hostComponent.refreshVideoAttentionView()
    }
}
