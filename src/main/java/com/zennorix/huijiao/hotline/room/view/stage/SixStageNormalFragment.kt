/*
 * Six-seat room layout with one host seat and six guest seats. viewCreated builds one
 * HostComponent for the hostView subview and one StageComponent for each of stageView1 to
 * stageView6. componentList ends up holding seven entries, with the host first. Only the host
 * receives the attention button, and the two attention refresh methods are passed on to it alone.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.view.View
import android.widget.TextView
import com.zennorix.huijiao.hotline.room.view.stage.component.HostComponent
import com.zennorix.huijiao.hotline.room.view.stage.component.StageComponent
import com.lorranex.renlera.R

/**
 * 普通6人房
 */
class SixStageNormalFragment : BaseStageFragment() {
    lateinit var hostComponent: HostComponent
    /**
     * The room type does not change this layout.
     */
    override fun setRoomType(roomType: Int) {

    }

    override fun getResourceId(): Int {
        return R.layout.fragment_six_stage_normal
    }

    override fun viewCreated(view: View) {
        // Unlike the single stage, the host config is rooted at the hostView subview rather than
        // the whole view.
        val config = StageComponentConfig(view.findViewById(R.id.hostView))
        config.setAttentionView(getView()?.findViewById<TextView>(com.zennorix.huijiao.activity.R.id.btnAttention))
        hostComponent = HostComponent(config)
        // Clearing before adding keeps a recreated view from stacking duplicate components.
        componentList.clear()
        componentList.add(hostComponent)
        // Guest seats are added in order 1 to 6 after the host, so list index n holds seat n.
        componentList.add(StageComponent(StageComponentConfig(view.findViewById(R.id.stageView1))))
        componentList.add(StageComponent(StageComponentConfig(view.findViewById(R.id.stageView2))))
        componentList.add(StageComponent(StageComponentConfig(view.findViewById(R.id.stageView3))))
        componentList.add(StageComponent(StageComponentConfig(view.findViewById(R.id.stageView4))))
        componentList.add(StageComponent(StageComponentConfig(view.findViewById(R.id.stageView5))))
        componentList.add(StageComponent(StageComponentConfig(view.findViewById(R.id.stageView6))))
    }

    override fun refreshAttentionView() {
        // hostComponent is lateinit, so calling this before viewCreated throws.
        hostComponent.refreshAttentionView()
    }

    override fun refreshVideoAttentionView() {
        hostComponent.refreshVideoAttentionView()
    }

}
