/*
 * Shows the invite-share card only when the returned ShareInfo has a non-empty URL, and stores
 * that ShareInfo on the fragment for the card's click. A null or URL-less result, or a failure,
 * hides the card. The fragment field must be set before either callback runs.
 */
package com.zennorix.huijiao.ui.maintabs.bilin;

import android.view.View;

import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.webview.bean.ShareInfo;

class InviteShareCallback implements HomeApi.IGetInviteShareInfoCallBack {
    BLFragment fragment;
    @Override
    public void onSuccess(ShareInfo shareInfo) {
        if  (shareInfo != null && StringUtil.isNotEmpty(shareInfo.getUrl())) {
            fragment.inviteShareLayout.setVisibility(View.VISIBLE);
            fragment.shareInfo = shareInfo;
        } else {
            fragment.inviteShareLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail() {
        fragment.inviteShareLayout.setVisibility(View.GONE);
    }
}
