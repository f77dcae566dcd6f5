/*
 * Shows one fixed toast when a follow request reports false or fails outright; a true result shows
 * nothing.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil

class FollowAnchorCallback : IDataCallback<Boolean> {

    override fun onDataLoaded(result: Boolean) {
        if (!result) {
            ToastUtil.show(2131689821)
        }
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        ToastUtil.show(2131689821)
    }

}
