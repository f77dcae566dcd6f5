package tv.athena.crash.api

/**
 * Crash module 的对外提供的API接口
 */
interface ICrashService {
    /**
     * 启动Crash拦截<br/>
     * @param appId   业务所在的APP的appId
     * @param appVersion APP的version
     */
    fun start(appId: String, appVersion: String)

    fun config(): ICrashConfig

    fun crashFrequencyCheck(): Boolean
}
