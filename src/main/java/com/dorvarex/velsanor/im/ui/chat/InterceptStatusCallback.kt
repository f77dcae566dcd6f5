package com.dorvarex.velsanor.im.ui.chat

private class InterceptStatusCallback(private val model: ChatBusinessViewModel) : (Int) -> Unit {
    override fun invoke(status: Int) {
        // Only 30009 enables flipped chat; no status turns it off.
        if (status == 30009) {
            this.model.isFlippedChatEnabled.value = true
        }
    }
}

/** The callback of the intercept-status query of [model]'s chat. */
internal fun interceptStatusCallback(model: ChatBusinessViewModel): (Int) -> Unit = InterceptStatusCallback(model)
