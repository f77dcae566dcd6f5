package crash.trycatch

import com.dorvarex.velsanor.framework.crash.ITryCatchCreashService
import tv.athena.core.axis.Axis

object TryCatchUtils {

    /**
     * If no ITryCatchCreashService is registered, the block is not run at all.
     */
    fun tryCatch(catchMetchod: () -> Unit, onError: ((Throwable) -> Unit)? = null) {
        Axis.getService(ITryCatchCreashService::class.java)?.tryCatchMethod(catchMetchod, onError)
    }

}
