/*
 * Declares three crash hooks, called before, during and after crash generation. Each receives the
 * stack trace as JSON, the process and version names and an enabled flag, and the later two also
 * get a map string.
 */
package tv.athena.crash.api

interface ICrashCallback {
    /**
     * 在crash生成之前的回调
     */
    fun preCrashCallback(
        enabled: Boolean,
        jsonStackTrace: String?,
        processName: String?,
        versionName: String?
    )

    /**
     * 在crash生成时的回调
     */
    fun crashCallback(
        jsonStackTrace: String?,
        enabled: Boolean,
        processName: String?,
        versionName: String?,
        mapString: String?
    )

    /**
     * 在crash生成之后的回调
     */
    fun afterCrashCallback(
        jsonStackTrace: String?,
        enabled: Boolean,
        processName: String?,
        versionName: String?,
        mapString: String?
    )
}
