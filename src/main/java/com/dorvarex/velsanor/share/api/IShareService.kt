/*
 * Contract for sharing content to a ShareProduct; results arrive through OnResultCallBack, and
 * shareData and userInfo may be null.
 */
package com.dorvarex.velsanor.share.api

import androidx.fragment.app.FragmentActivity
import tv.athena.share.api.ShareProduct
import user.info.UserProfileInfo

interface IShareService {
    fun shareRequest(activity: FragmentActivity, product: ShareProduct, shareData: ShareData?, userInfo: UserProfileInfo?, callback: OnResultCallBack<ShareProduct>)
    fun doShare(activity: FragmentActivity, shareData: ShareData?, userInfo: UserProfileInfo?, callback: OnResultCallBack<ShareProduct>)
}
