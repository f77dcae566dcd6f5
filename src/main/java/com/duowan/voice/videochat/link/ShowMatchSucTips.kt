/*
 * Shows a toast with the matched user's nickname, but only when the chat's business type reports
 * isNewVQMVideo as true.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue

internal suspend fun showMatchSucTips(component: LinkComponent) {
    val isQuickMatchPair  = component.viewModel.getLinkDataSource()?.getChatParams()?.businessType?.isNewVQMVideo()
    if (isQuickMatchPair.isTrueValue()) {
        val userInfoDS = component.viewModel.getDataSource(IUserInfoDS::class.java)
        // A missing nickname becomes an empty string through orDefault, but if any earlier link in
        // the chain is null, nickName stays null.
        val nickName = userInfoDS?.targetUserInfo?.value?.nickName?.orDefault("")
        ToastUtil.showToast(component.getContext()?.getString(R.string.home_video_quick_match_suc_tip, nickName))
    }
}
