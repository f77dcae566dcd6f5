/*
 * Returns the assigned loggerFactory, which must be set before the first lookup.
 */
package net.renvetro.composor

import net.renvetro.ILoggerFactory
import net.renvetro.SLogBinder

class SLogComposorBinder : SLogBinder {
  lateinit var loggerFactory: ILoggerFactory

  override fun getILoggerFactory(): ILoggerFactory = loggerFactory
}
