/*
 * Wraps ShortVideoTab for layer key "short_video_tab". Unlike the other wrappers, its number after
 * the key is 0 and its entries use leading numbers 0 and 1. That number still equals the first
 * entry's, here the list variant.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.shortvideo.ShortVideoTab
import com.dorvarex.velsanor.abtest.shortvideo.ShortVideoTabList
import com.dorvarex.velsanor.abtest.shortvideo.ShortVideoTabPlay

class ShortVideoTabWrapper(storage: KindStorage, clz: Class<ShortVideoTab>)
    : LayerKindWrapper<ShortVideoTab>(storage,
    "short_video_tab", 0,
    clz,  1 shl 1,
    "短视频默认tab",
    "girgirandroid",
    "action"
){
    override fun registerKinds() {
        addKind(0, 0, ShortVideoTabList::class.java)// 列表
        addKind(1, 1, ShortVideoTabPlay::class.java)// 播放
    }
}
