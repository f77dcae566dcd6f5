/*
 * Registers as the IShareService implementation; its lifecycle hooks do nothing, and config
 * returns the ShareConfigImpl singleton, whose apply performs the registration.
 */
package tv.athena.share.impl

import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.share.api.IShareConfig
import tv.athena.share.api.IShareService

@ServiceRegister(serviceInterface = IShareService::class)
class ShareServiceImpl : IShareService, AxisLifecycle{

    override fun init() {
    }

    override fun config(): IShareConfig {
        return ShareConfigImpl
    }

    override fun unInit() {
    }
}
