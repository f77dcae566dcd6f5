/*
 * Builds a stage with one host slot and three stage slots. viewCreated wraps each slot view in a
 * StageComponentConfig and adds the host component to componentList first, then the three
 * StageComponents. Attention refresh calls go only to the host component.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.view.View
import android.widget.TextView
import com.zennorix.huijiao.activity.R as ActivityR
import com.zennorix.huijiao.hotline.room.view.stage.component.HostComponent
import com.zennorix.huijiao.hotline.room.view.stage.component.StageComponent
import com.lorranex.renlera.R

class ThreeStageFragment : BaseStageFragment() {
    lateinit var hostComponent: HostComponent

    override fun getResourceId(): Int {
        return R.layout.fragment_three_stage
    }

    override fun viewCreated(view: View) {
        val hostConfig = StageComponentConfig(view.findViewById(R.id.hostView))
        // The button is looked up through the fragment's view property, not the view argument, so
        // it is null while that property is unset.
        hostConfig.setAttentionView(this.view?.findViewById<TextView>(ActivityR.id.btnAttention))
        hostComponent = HostComponent(hostConfig)
        // Clearing first means that a repeated viewCreated rebuilds the list instead of adding
        // duplicates.
        componentList.clear()
        componentList.add(hostComponent)
        componentList.add(
            StageComponent(StageComponentConfig(view.findViewById(R.id.stageView1)))
        )
        componentList.add(
            StageComponent(StageComponentConfig(view.findViewById(R.id.stageView2)))
        )
        componentList.add(
            StageComponent(StageComponentConfig(view.findViewById(R.id.stageView3)))
        )
    }

    override fun setRoomType(roomType: Int) {}

    /**
     * hostComponent is lateinit, so both refresh calls throw if they are made before viewCreated
     * has run.
     */
    override fun refreshAttentionView() {
        hostComponent.refreshAttentionView()
    }

    override fun refreshVideoAttentionView() {
        hostComponent.refreshVideoAttentionView()
    }
}
