/*
 * A fragment that inflates the 3v3 stage layout, finds the nested step fragment once its view
 * exists, and stops the header animation on teardown.
 */
package com.zennorix.huijiao.ui

import android.view.View
import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.support.StepComponent
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.fragemnt_statehostview_3v3.*

class StageHostView3V3 : BaseFragment() {
    var stepComponent: StepComponent? = null

    override fun getResourceId(): Int {
        return R.layout.fragemnt_statehostview_3v3
    }

    // stepComponent stays null when no fragment is attached to stepView.
    override fun initView(viewRoot: View?) {
        //查找Fragment容器
        stepComponent = childFragmentManager.findFragmentById(R.id.stepView) as StepComponent?
    }

    override fun unInitView() {
        // The safe calls skip this when the view or image is absent.
        headImg?.svgaImageView?.stopAnimation(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
