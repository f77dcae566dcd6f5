/*
 * Sticker data-source contract whose implementers must provide showStickerDialog.
 */
package com.duowan.voice.videochat.beauty

import com.duowan.voice.videochat.base.IDataSource

interface IStickerDS: IDataSource{
    fun showStickerDialog()
}
