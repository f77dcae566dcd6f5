/*
 * Sticker component contract; implementers must supply initViews.
 */
package com.duowan.voice.videochat.beauty

import com.duowan.voice.videochat.base.IComponent

interface IStickerComponent: IComponent {

    class Marker
    override fun initViews()
}
