package crash.trycatch

import com.dorvarex.velsanor.framework.crash.ITryCatchCreashService
import com.dorvarex.velsanor.framework.service.ServiceHub

object TryCatchUtils {

    /**
     * If no ITryCatchCreashService is registered, the block is not run at all.
     */
    fun tryCatch(catchMetchod: () -> Unit, onError: ((Throwable) -> Unit)? = null) {
        ServiceHub.getService(ITryCatchCreashService::class.java)?.tryCatchMethod(catchMetchod, onError)
    }

}
