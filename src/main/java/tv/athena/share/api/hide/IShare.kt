/*
 * Contract for a share handler that sends content to a product from an activity and reports the
 * outcome to a listener. Activity results come back through onActivityResult, which returns a
 * Boolean.
 */
package tv.athena.share.api.hide

import android.app.Activity
import android.content.Intent
import java.io.IOException
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent

interface IShare {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean

    /**
     * Both overloads may throw IOException, so callers must catch it.
     */
    @Throws(IOException::class)
    fun share(activity: Activity, product: ShareProduct, content: ShareMediaContent, listener: IShareListener)

    @Throws(IOException::class)
    fun share(activity: AeFragmentActivity, product: ShareProduct, content: ShareMediaContent, listener: IShareListener)
}
