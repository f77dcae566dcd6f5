/*
 * Home style layer with defaultTest 1, where each variant subclass reports its own integer through
 * getStyle.
 */
package com.dorvarex.velsanor.abtest.mainstyle

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(layerId = "renlera_main_style_tcduiai", name = "首页推荐页abtext", defaultTest = 1)
abstract class TCDuiAiMainStyleABText : Kind {
    abstract fun getStyle(): Int
    companion object
}
