package com.zennorix.huijiao.areffect

/**
 * 通知要更新哪些View
 */
interface IEffectDownloadInterface {

    /**
     * 更新某个Item的view
     */
    fun updateItemView(item: EffectItem)

    /**
     * 更新recyclerview
     */
    fun updateRecyclerView(list: List<EffectItem>)

}
