package tv.athena.config.manager.data

/**
 * Source of remote config. Results come back through callbacks, and updateConfigs may be
 * unsupported.
 */
interface IDataSource {

    /**
     * 获取配置
     * @param configRequest ConfigRequest
     * @param onSuccess (ConfigResponse) -> Unit
     * @param onError ((Throwable?) -> Unit)?
     */
    fun getConfigs(
        configRequest: ConfigRequest,
        onSuccess: (data: ConfigResponse) -> Unit,
        onError: ((e: Throwable?) -> Unit)? = null
    )

    /**
     * 更新配置
     * @param response ConfigResponse
     */
    fun updateConfigs(response: ConfigResponse)
}
