/*
 * Collects configuration and hands it to ThirdPartyImpl. setSCode and setLogDelegate take effect
 * at once, while initProducts only stores products until apply passes them to ThirdPartyImpl.init.
 * Each setter returns this object so calls can be chained.
 */
package tv.athena.thirdparty.impl

import tv.athena.thirdparty.api.IThirdPartyConfig
import tv.athena.thirdparty.api.IThirdPartyLog
import tv.athena.thirdparty.api.ThirdPartyLog
import tv.athena.thirdparty.api.ThirdPartyProduct

/**
 * 第三方工具配置类
 */
internal object ThirdPartyConfigImpl : IThirdPartyConfig {

    private val products = mutableListOf<ThirdPartyProduct>()

    override fun apply(): Boolean {
        ThirdPartyImpl.init(products)
        return true
    }

    override fun initProducts(products: List<ThirdPartyProduct>): IThirdPartyConfig {
        // Appends, so repeated calls add to the list the next apply passes on.
        this.products.addAll(products)
        return this
    }

    override fun setLogDelegate(logDelegate: IThirdPartyLog): IThirdPartyConfig {
        ThirdPartyLog.setLogger(logDelegate)
        return this
    }

    override fun setSCode(sCode: Int): IThirdPartyConfig {
        ThirdPartyImpl.setSCode(sCode)
        return this
    }
}
