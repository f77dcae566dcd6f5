/*
 * Registered as the IThirdPartyService implementation. Its lifecycle hooks do nothing, and config
 * always returns the single ThirdPartyConfigImpl object, so every caller shares the same
 * configuration state.
 */
package tv.athena.thirdparty.impl

import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.thirdparty.api.IThirdPartyConfig
import tv.athena.thirdparty.api.IThirdPartyService

/**
 * ThirdPartyService的实现类
 */
@ServiceRegister(serviceInterface = IThirdPartyService::class)
class ThirdPartyServiceImpl : IThirdPartyService, AxisLifecycle {

    override fun init() {
    }

    override fun unInit() {
    }

    override fun config(): IThirdPartyConfig {
        return ThirdPartyConfigImpl
    }
}
