package tv.athena.live.api

/**
 * 提供UDB Token的接口
 */
interface UdbTokenProvider {
    /**
     * Read-only to callers; the interface sets no rule for caching or refreshing.
     */
    val token: String
}
