/*
 * Holds the SDK's shared state: lazily built coroutine scopes, the repository that receives the
 * RPC service and header supplier, and the heartbeat repository's response-code flow, with logging
 * routed through an optional callback.
 */
package tv.athena.livesdk

import com.irpcservice.IRPCService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import app.log3.Logger2
import tv.athena.livesdk.repo.HeartBeatRepo
import tv.athena.livesdk.repo.LiveSdkRepo

object LiveSdk {
    @JvmField
    val instance: LiveSdk = this

    fun bindService(s: IRPCService) {
        liveSdkRepo.rpcService = s
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings in this scope.
     */
    val scopeLazy = lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    val mainScopeLazy = lazy { CoroutineScope(Dispatchers.Main) }

    val liveSdkRepo = LiveSdkRepo.instance

    val heartBeatRepo = HeartBeatRepo

    val eventFlow: SharedFlow<Int> = heartBeatRepo.responseCodeFlow

    val scope
        get() = scopeLazy.value

    val mainScope
        get() = mainScopeLazy.value

    var logCallback: ((String, String) -> Unit)? = null

    fun setExtraParamsProvider(provider: (() -> MutableMap<String, String>)?) {
        liveSdkRepo.headersSupplier = provider
    }

    // Falls back to the default logger when no callback is set
    fun log(tag: String, msg: String) {
        // The default logger runs only when logCallback is null, because a present callback
        // returns non-null Unit.
        logCallback?.invoke(tag, msg) ?: Logger2.info(tag, msg)
    }

    /** Debug log line; goes the same way as [log]. */
    fun d(tag: String, msg: String) = log(tag, msg)
}
