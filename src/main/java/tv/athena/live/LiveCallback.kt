package tv.athena.live

/**
 * Result callback without data.
 */
interface LiveCallback {
    /**
     * Called when the operation succeeded.
     */
    fun onSuccess()

    /**
     * Called when the operation failed.
     */
    fun onFailed()
}
