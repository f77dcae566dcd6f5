package com.duowan.voice.room.chat.view.viewholder

import logging.Logger

private object RichTextInitBackgroundError : (Throwable) -> Unit {

    /**
     * Only the exception message is logged, not the stack trace.
     */
    override fun invoke(it: Throwable) {
        Logger.error("RichTextViewHolder", "initBackground() error: ${it.message}")
    }

}
