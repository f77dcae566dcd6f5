package crash.trycatch

import com.dorvarex.velsanor.framework.crash.ITryCatchCrashService
import tv.athena.core.axis.Axis

object TryCatchUtils {

    /**
     * If no ITryCatchCrashService is registered, the block is not run at all.
     */
    fun tryCatch(catchMetchod: () -> Unit, onError: ((Throwable) -> Unit)? = null) {
        Axis.getService(ITryCatchCrashService::class.java)?.tryCatchMethod(catchMetchod, onError)
    }

}
