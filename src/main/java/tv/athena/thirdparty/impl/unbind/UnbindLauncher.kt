/*
 * Starts the unbind web flow for one third-party product and supplies its toolbar. launch hands
 * the stored values to UnbindAuthActivity.start and passes the product key as the channel. It also
 * passes a callback that inflates a title bar and relays cancellation to the listener for that
 * product.
 */
package tv.athena.thirdparty.impl.unbind

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.impl.web.R

internal class UnbindLauncher(
    val product: ThirdPartyProduct,
    private val appId: String,
    private val deviceId: String,
    private val otpTicket: String,
    private val region: String,
    private val clientSys: String,
    private val oauthUrl: String
) {
    private var listener: IThirdPartyListener? = null
    fun launch(activity: Activity) {
        UnbindAuthActivity.start(activity,
            appId,
            deviceId,
            otpTicket,
            region,
            clientSys,
            product.key,
            oauthUrl,
            object : UnbindAuthActivity.AuthToolbarCallback {
                override fun onSetupToolbar(
                    parentView: ViewGroup,
                    backClickListener: View.OnClickListener,
                    clearAuthClickListener: View.OnClickListener
                ): View {
                    // Inflated with attachToRoot set to false because the activity adds the
                    // returned view itself at index 0.
                    val toolbar: View =
                        LayoutInflater.from(parentView.context).inflate(R.layout.third_layout_title, parentView,
                            false)
                    // The back image triggers the activity's cancel path, and the right-hand text
                    // triggers the cookie clear and reload.
                    toolbar.findViewById<ImageView>(R.id.third_img_back).setOnClickListener(backClickListener)
                    toolbar.findViewById<TextView>(R.id.third_txt_title).text = "UnBind"
                    toolbar.findViewById<TextView>(R.id.third_txt_right).setOnClickListener(clearAuthClickListener)
                    return toolbar
                }

                override fun cancel() {
                    // Does nothing when no listener is held.
                    listener?.onCancel(product)
                }
            })
    }

    companion object {
    }
}
