/*
 * Singleton config that routes share logging to a supplied delegate and, on apply, has
 * ShareManager register its share holder; setLogDelegate returns itself for chaining.
 */
package tv.athena.share.impl

import tv.athena.share.api.IShareConfig
import tv.athena.share.api.IShareLog
import share.ShareLogger

object ShareConfigImpl : IShareConfig {
    override fun setLogDelegate(delegate: IShareLog): IShareConfig {
        ShareLogger.setLogger(delegate)
        return this
    }

    override fun apply(): Boolean {
        ShareManager.registerShareHolder()
        return false
    }
}
