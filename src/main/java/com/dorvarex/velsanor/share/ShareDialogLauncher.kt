/*
 * Chooses which share dialog to open. When the share link is null or empty it shows a toast and
 * stops. An IMAGE show type opens ShareImageDialog with only the user and data. Any other type
 * opens ShareNormalDialog, after setShareParams has stored the user, data and callback.
 */
package com.dorvarex.velsanor.share

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.api.ShowType
import tv.athena.share.api.ShareProduct
import user.info.UserProfileInfo

object ShareDialogLauncher {
    fun showShareDialog(
        context: FragmentActivity,
        shareData: ShareData?,
        shareUser: UserProfileInfo?,
        callback: OnResultCallBack<ShareProduct>?
    ) {
        // TextUtils.isEmpty is true for null, so a null shareData also stops here. Past this check
        // shareData is known to be non-null.
        if (TextUtils.isEmpty(shareData?.shareLink)) {
            ToastUtil.showToast("分享信息为空，请稍后重试")
            return
        }
        if (shareData?.showType == ShowType.IMAGE) {
            ShareImageDialog.newInstance(shareUser, shareData).show(context)
        } else {
            ShareNormalDialog().apply {
                setShareParams(shareUser, shareData, callback)
            }.show(context)
        }
    }
}
