/*
 * Holds the IThirdParty that ThirdPartyImpl.init installs and forwards activity results to it;
 * while it is unset, dispatch returns false.
 */
package tv.athena.thirdparty.impl

import android.content.Intent
import kotlin.jvm.JvmStatic
import tv.athena.thirdparty.api.IThirdParty

/**
 * 用于分发[onActivityResult]的方法
 */
internal object ThirdPartyHolder {

    var thirdParty: IThirdParty? = null

    @JvmStatic
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        return thirdParty?.onActivityResult(requestCode, resultCode, data) ?: false
    }
}
