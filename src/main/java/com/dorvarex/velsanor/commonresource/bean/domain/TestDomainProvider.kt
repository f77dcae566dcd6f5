/*
 * Hosts that DomainProvider selects when the environment is TEST or DEV.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

class TestDomainProvider:IDomainProvider {
    override fun getEmpUrlHost(): String = "m-test.app.example"

    override fun getRevenueUrlHost(): String = "wx-turnover-test.app.example"

    override fun getWebViewUrlHost(): String = "mobile-test.app.example"
}
