/*
 * Member-list callback that writes a successful CircleMemberListBean into its CircleViewModel's
 * circleMembersInfo LiveData and only logs failures; viewModel is lateinit and must be assigned
 * before a response arrives.
 */
package com.zennorix.huijiao.circle.viewmodel

import com.zennorix.huijiao.circle.bean.CircleMemberListBean
import com.zennorix.huijiao.httpapi.HttpCallback
import com.zennorix.huijiao.utils.LogUtil

class CircleMembersCallback : HttpCallback<CircleMemberListBean>(null) {
    lateinit var viewModel: CircleViewModel

    override fun onSuccess(resp: CircleMemberListBean?) {
        onMembersLoaded(resp as CircleMemberListBean)
    }

    private fun onMembersLoaded(resp: CircleMemberListBean) {
        viewModel.circleMembersInfo.value = resp
    }

    override fun onFail(errCode: Int, errMsg: String?) {
        var TAG = "CircleViewModel"

        LogUtil.e(TAG, "queryCircleMembersInfo error $errCode $errMsg")
    }

}
