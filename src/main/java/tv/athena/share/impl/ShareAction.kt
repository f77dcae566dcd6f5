/*
 * Defines the contract each platform share handler implements: report its product, share content
 * from an Activity, consume the matching Activity result, and free its resources.
 */
package tv.athena.share.impl

import android.app.Activity
import android.content.Intent

import java.io.IOException

import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent

/**
 * The product constructor argument is not stored, so each subclass supplies it through getProduct.
 */
abstract class ShareAction(product: ShareProduct) {

    abstract fun getProduct(): ShareProduct

    /**
     * share Image,Audio,Video...  depend on the content type
     */
    @Throws(IOException::class)
    abstract fun share(context: Activity, shareCallback: IShareListener, content: ShareMediaContent)

    /**
     * work with Activity.onActivityResult
     */
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean

    /**
     * release share resource
     */
    abstract fun release()
}
