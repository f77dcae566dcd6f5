/*
 * Starts a share to a chosen target, or opens a share dialog instead. shareRequest turns the
 * target into a statistics code and builds a Property holding that code, the user's gender and the
 * user's identity. It sends that Property as an event through IWellato when that service is
 * registered, then hands the share to ShareImpl along with the user's cover URL. doShare passes
 * its arguments straight to ShareDialogLauncher.
 */
package app.share

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.share.ShareDialogLauncher
import com.dorvarex.velsanor.share.ShareImpl
import com.dorvarex.velsanor.share.api.IShareService
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister
import tv.athena.share.api.ShareProduct
import user.info.UserProfileInfo

@ServiceRegister(serviceInterface = IShareService::class)
class ShareServiceImpl :IShareService {

    override fun shareRequest(
        activity: FragmentActivity,
        product: ShareProduct,
        data: ShareData?,
        userInfo: UserProfileInfo?,
        callBack: OnResultCallBack<ShareProduct>
    ) {
        val shareAction = productCode(product).toString()

        // A null userInfo makes both gender and role "0".
        val gender = (userInfo?.gender ?: 0).toString()

        val userRole = (userInfo?.identity ?: 0).toString()
        val `param` = Property()
        `param`.putString("key1", shareAction)
        `param`.putString("key2", gender)
        `param`.putString("key4", userRole)

        // Report the share event before starting the share itself.
        val wellatoService = Axis.getService<IWellato>()
        // If no IWellato is registered the event is skipped, but the share still runs.
        wellatoService?.sendEvent("20704", "0003", param)
        val shareImp = ShareImpl()
        // When userInfo is null the cover URL passed along is null.
        return shareImp.share(activity, product, userInfo?.coverUrl, callBack, data)
    }

    // Statistics code reported for each share target.
    fun productCode(product: ShareProduct): Int {
        // Matches on key; for example INSTAGRAM gives 4, and any target not listed here gives 6.
        return if (product.key == ShareProduct.FACEBOOK.key) {
            1
        } else if (product.key == ShareProduct.TWITTER.key) {
            2
        } else if (product.key == ShareProduct.SNAPCHAT.key) {
            2
        } else if (product.key == ShareProduct.INSTAGRAM.key) {
            4
        } else if (product.key == ShareProduct.WHATSAPP.key) {
            5
        } else {
            6
        }
    }


    override fun doShare(
        context: FragmentActivity,
        data: ShareData?,
        userInfo: UserProfileInfo?,
        callBack: OnResultCallBack<ShareProduct>
    ) {
        ShareDialogLauncher.showShareDialog(context, data, userInfo, callBack)

    }
}
