/*
 * Fetches configs over HTTP by enqueuing the ConfigRepository call asynchronously and routing its
 * outcome through ConfigResponseCallback; updateConfigs always throws.
 */
package tv.athena.config.manager.data

import config.remote.ConfigRepository

class HttpDataSource : IDataSource {

    override fun getConfigs(
        configRequest: ConfigRequest,
        onSuccess: (data: ConfigResponse) -> Unit,
        onError: ((e: Throwable?) -> Unit)?
    ) {
        val call = ConfigRepository.fetchConfigs(configRequest)
        call.enqueue(ConfigResponseCallback(onError, onSuccess))
    }

    override fun updateConfigs(response: ConfigResponse) {
        throw RuntimeException("Not Support operation")
    }
}
