package com.dorvarex.velsanor.im.data

// Default callback that ignores the result.
internal object EditCustomizeImTopicV2Listener : (Int, String) -> Unit {
    /**
     * Discards both code and message, for callers that need no result.
     */
    override fun invoke(code: Int, message: String) {
    }

}
