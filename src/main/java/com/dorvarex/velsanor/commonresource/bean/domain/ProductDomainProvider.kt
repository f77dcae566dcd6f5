/*
 * Hosts used outside TEST and DEV; the web-view value includes a path as well as a host.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

class ProductDomainProvider:IDomainProvider {
    override fun getEmpUrlHost(): String = "m.app.example"

    override fun getRevenueUrlHost(): String = "wx-turnover.app.example"

    override fun getWebViewUrlHost(): String = "m.app.example/cash"
}
