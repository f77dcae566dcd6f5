/*
 * Hosts that DomainProvider prefixes with a scheme to build base URLs.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

interface IDomainProvider {

    fun getEmpUrlHost():String

    fun getWebViewUrlHost():String

    fun getRevenueUrlHost():String
}
