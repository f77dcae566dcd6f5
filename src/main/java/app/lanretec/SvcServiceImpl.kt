/*
 * Registers an ISvcService whose config() always returns the shared LanreTec object, so every
 * caller edits the same settings. The init and unInit methods do nothing.
 */
package app.lanretec

import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.service.api.ILanreTec
import tv.athena.service.api.ISvcService

@ServiceRegister(serviceInterface = ISvcService::class)
class SvcServiceImpl : ISvcService, AxisLifecycle {
  override fun config(): ILanreTec {
    return LanreTec
  }

  override fun init() {
  }

  override fun unInit() {
  }
}
