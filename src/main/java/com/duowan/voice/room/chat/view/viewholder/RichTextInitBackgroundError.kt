package com.duowan.voice.room.chat.view.viewholder

import app.log3.Logger2

/**
 * A (Throwable) -> Unit callback that logs a failed background initialization under the
 * RichTextViewHolder tag.
 */
private object RichTextInitBackgroundError : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Logger2.error("RichTextViewHolder", "initBackground() error: ${it.message}")
    }

}
