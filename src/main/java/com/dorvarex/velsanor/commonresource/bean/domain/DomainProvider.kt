/*
 * Picks a host set by build environment and turns it into https base URLs. TEST and DEV select
 * TestDomainProvider, and any other environment selects ProductDomainProvider. The init block then
 * prefixes each host with the scheme.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.setting.Env

object DomainProvider {

    lateinit var webViewUrl: String

    lateinit var empUrl: String

    lateinit var revenueUrl: String

    private var scheme = "https"

    /**
     * Being lazy, the provider that is not selected is never built unless its getter is called.
     */
    private val testDomainProvider = lazy { TestDomainProvider() }

    private val productDomainProvider = lazy { ProductDomainProvider() }

    lateinit var domainProvider : IDomainProvider

    init {
        domainProvider = when (EnvSetting.getEnv()){
            Env.TEST->getTestDomainProvider()
            Env.DEV->getTestDomainProvider()
            else -> getProductDomainProvider()
        }

        // These URLs are built once, so reassigning domainProvider later changes the get*Host
        // results but not these strings.
        webViewUrl = "$scheme://${getWebViewUrlHost()}"
        empUrl = "$scheme://${getEmpUrlHost()}"
        revenueUrl = "$scheme://${getRevenueUrlHost()}"
    }

    fun getRevenueUrlHost():String {
        return domainProvider.getRevenueUrlHost()
    }
    fun getTestDomainProvider():TestDomainProvider {
        return testDomainProvider.value
    }
    fun getProductDomainProvider():ProductDomainProvider {
        return productDomainProvider.value
    }

    fun getEmpUrlHost():String {
        return domainProvider.getEmpUrlHost()
    }

    fun getWebViewUrlHost():String {
        return domainProvider.getWebViewUrlHost()
    }

}
