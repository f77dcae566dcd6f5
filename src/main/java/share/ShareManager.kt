/*
 * Forwards share requests to a pluggable IShare implementation set through setShareImpl.
 */
package share

import android.app.Activity
import java.io.IOException
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.hide.IShare
import tv.athena.share.api.model.ShareMediaContent

object ShareManager {
    @JvmStatic
    @Throws (IOException::class)
    fun share(activity: Activity, product: ShareProduct, content: ShareMediaContent, listener: IShareListener) {
        // Does nothing while no implementation is set, so the listener gets no callback from this
        // call.
        shareImpl?.share(activity, product, content, listener)
    }

    private var shareImpl: IShare? = null

    /**
     * Passing null turns later share calls into no-ops.
     */
    fun setShareImpl(shareImpl: IShare?) {
        this.shareImpl = shareImpl
    }

}
