/*
 * Runs a block and turns any Exception it throws into a log entry with the full stack trace, then
 * calls the optional callback; Throwables that are not Exceptions still propagate.
 */
package crash.trycatch

import app.log3.Logger2
import com.dorvarex.velsanor.framework.crash.ITryCatchCrashService
import com.yy.sdk.crashreport.ReportUtils
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = ITryCatchCrashService::class)
class TryCatchService : ITryCatchCrashService {
    override fun tryCatchMethod(catchMetchod: () -> Unit, onError: ((Throwable) -> Unit)?) {
        try {
            catchMetchod()
        } catch (e: Exception) {
            logException(e)
            onError?.invoke(e)
        }
    }


    fun logException(e: Throwable) {
        Logger2.info("TryCatchUtils", "此为tryCatch后的崩溃，请务必处理 :${ReportUtils.getStackTrace(e)}")
    }
}
