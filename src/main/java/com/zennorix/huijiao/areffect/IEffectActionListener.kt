package com.zennorix.huijiao.areffect

/**
 * 特效item被选中时的数据传递接口。
 */
interface IEffectActionListener {
    // 显示选中的特效item。
    fun showEffect(effect: EffectItem?)
}
