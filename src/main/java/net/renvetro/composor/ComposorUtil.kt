/*
 * Holds shared logging state: a lazily started background HandlerThread behind a
 * SafeDispatchHandler, a coroutine dispatcher on it, a locale and a coroutine scope.
 */
package net.renvetro.composor

import android.os.HandlerThread
import android.os.Process
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.plus

object ComposorUtil {

  private val exceptionHandler: LoggingUncaughtExceptionHandler by lazy {
    LoggingUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
  }

  val handler: SafeDispatchHandler by lazy {
    HandlerThread("LogComposor", Process.THREAD_PRIORITY_BACKGROUND)
      .apply {
        // Building the handler installs the wrapping exception handler process-wide; the wrapper
        // captures the previous default first.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
      }.let {
        it.start()
        SafeDispatchHandler(it.looper)
      }
  }

  /**
   * Eager, so first access to ComposorUtil starts the thread.
   */
  internal val dispatcher: HandlerDispatcher = handler.asCoroutineDispatcher()

  var locale: Locale = Locale.SIMPLIFIED_CHINESE

  var scope: CoroutineScope = GlobalScope + Dispatchers.Default

}
