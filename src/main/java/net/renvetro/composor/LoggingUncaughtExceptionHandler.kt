package net.renvetro.composor

import android.util.Log

class LoggingUncaughtExceptionHandler internal constructor(
  private val defaultHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

  companion object {
    private const val LOGGER_NAME = "ComposorUEH"
  }

  init {
    "defaultHandler $defaultHandler"
  }

  // Logs the crash on the composor thread and flushes it before handing over to the default handler.
  override fun uncaughtException(thread: Thread?, e: Throwable?) {
    ComposorUtil.handler.post {
      // Each builder is flushed right after its entry, since the process may end once the default
      // handler runs.
      ActivityStack.builders().forEach {
        it.log(LOGGER_NAME, LogLevel.Error, "Crash happen > uncaughtException > ${Log.getStackTraceString(e)}")
        it.flush()
      }
    }
    ComposorUtil.handler.flush()
    defaultHandler.uncaughtException(thread, e)
  }

}
