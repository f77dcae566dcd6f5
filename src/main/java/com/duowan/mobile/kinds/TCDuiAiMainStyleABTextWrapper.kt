/*
 * Wraps TCDuiAiMainStyleABText for layer key "renlera_main_style_tcduiai", with the number 1 after
 * the key and the flag 1 shl 1 (2). registerKinds adds the A and B implementations under leading
 * numbers 1 and 2, so the constructor's 1 matches the A entry.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.mainstyle.TCDuiAiMainStyleA
import com.dorvarex.velsanor.abtest.mainstyle.TCDuiAiMainStyleABText
import com.dorvarex.velsanor.abtest.mainstyle.TCDuiAiMainStyleB

class TCDuiAiMainStyleABTextWrapper(storage: KindStorage, clz: Class<TCDuiAiMainStyleABText>)
    : LayerKindWrapper<TCDuiAiMainStyleABText>(storage,
    "renlera_main_style_tcduiai", 1,
    clz,  1 shl 1,
    "首页推荐页abtext",
    "girgirandroid",
    "action"
){
    override fun registerKinds() {
        addKind(1, 0, TCDuiAiMainStyleA::class.java)
        addKind(2, 1, TCDuiAiMainStyleB::class.java)
    }
}
