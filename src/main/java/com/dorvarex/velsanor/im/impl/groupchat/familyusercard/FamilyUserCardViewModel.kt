/*
 * Fetches one user's profile through the user service found via Axis and publishes it to observers
 * through a live-data holder; failures are only logged, so userInfo keeps whatever value it held
 * before.
 */
package com.dorvarex.velsanor.im.impl.groupchat.familyusercard

import androidx.lifecycle.ViewModel
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.profile.api.IUserService

class FamilyUserCardViewModel : ViewModel() {
    private val TAG = "FamilyUserCardViewModel"
    var userInfo: SafeLiveData<VelsanorUser.UserInfo>? = SafeLiveData()

    fun loadUserInfo(uid: Long?) {
        // A null uid is sent as 0, and if no IUserService is registered the request is skipped and
        // neither callback runs.
        Axis.getService(IUserService::class.java)?.getUserInfo(uid ?: 0, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                userInfo?.value = result
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(TAG, "onDataNotAvailable errorCode $errorCode desc $desc")
            }

        })
    }

}
