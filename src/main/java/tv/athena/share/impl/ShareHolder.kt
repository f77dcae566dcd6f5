/*
 * Holds one IShare reference, which each setShare call replaces; null is allowed.
 */
package tv.athena.share.impl

import tv.athena.share.api.hide.IShare

object ShareHolder {

    private var share: IShare? = null

    fun setShare(share: IShare?) {
        this.share = share
    }
}
