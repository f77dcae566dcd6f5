/*
 * Implements AdminApi by forwarding each admin operation to mPermissionImpl of the AdminViewModel
 * taken in setComponent. Until setComponent runs, or while the view model or its mPermissionImpl
 * is null, the safe calls skip the work. In that case isAdministor returns false and the other
 * getters return null, so callers of the LiveData-returning methods must handle null.
 * AdminComponent calls setComponent from onAllComponentsReady.
 */
package tv.athena.live.component.business.admin

import androidx.lifecycle.MutableLiveData
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.admin.AdminApi
import tv.athena.live.api.admin.ChannelManagerResp
import tv.athena.live.api.admin.ChannelRoleResp
import tv.athena.live.api.callback.Callback
import tv.athena.live.api.callback.IKickOutCallback
import tv.athena.live.api.callback.KickOutUserCallback
import tv.athena.live.api.callback.QueryChatDisableUserCallback
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.component.business.admin.core.UserPermissionImpl
import tv.athena.live.model.bean.LiveDataRet

class AdminCommonImpl : AdminApi{

    var mAdminView: AdminView? = null
    var mAdminViewModel: AdminViewModel? = null

    /**
     * Always returns the AdminApi interface class, not this implementation's class.
     */
    override fun getApiKey(): Class<out IComponentApi> {
        return AdminApi::class.java
    }

    /**
     * Reads the view and view model from the component at call time; calling it again replaces
     * both.
     */
    fun setComponent(adminComponent: AdminComponent){
        mAdminView = adminComponent.getView()
        mAdminViewModel = adminComponent.getViewModel()
    }

    override fun isAdministor(targetUid: Long, topSid: Long): Boolean {
        // The elvis operator turns any missing link into false, so "not an admin" and "not ready
        // yet" look the same to callers.
        return mAdminViewModel?.mPermissionImpl?.isAdministor(targetUid, topSid)?:false
    }

    /**
     * When the view model or mPermissionImpl is missing, the call is skipped and the callback is
     * never invoked. The same holds for the other forwarding methods that take a callback.
     */
    override fun isChatDisableUser(targetUid: Long, topSid: Long, callback: QueryChatDisableUserCallback) {
        mAdminViewModel?.mPermissionImpl?.isChatDisableUser(targetUid, topSid, callback)
    }

    override fun blockUserSpeaker(targetUid: Long, op: Boolean, callback: Callback?) {
        mAdminViewModel?.mPermissionImpl?.blockUserSpeaker(targetUid, op, callback)
    }

    override fun kickOutUser(targetUid: Long, seconds: Int, reason: String, callback: KickOutUserCallback?) {
        mAdminViewModel?.mPermissionImpl?.kickOutUser(targetUid, seconds, reason, callback)
    }

    override fun removeUserKickOutCallback() {
        mAdminViewModel?.mPermissionImpl?.removeUserKickOutCallback()
    }

    override fun getUserKickOutCallback(): IKickOutCallback? {
        return mAdminViewModel?.mPermissionImpl?.getUserKickOutCallback()
    }

    override fun editChannelManager(sid: Long, targetUid: Long, op: Boolean, channelRole: Int, callback: Callback?) {
        mAdminViewModel?.mPermissionImpl?.editChannelManager(sid, targetUid, op, channelRole, callback)
    }

    /**
     * Returns null, not an empty LiveData, when the permission implementation is not reachable.
     */
    override fun getChannelRole(sid: Long, uid: Long): MutableLiveData<ChannelRoleResp>? {
        return mAdminViewModel?.mPermissionImpl?.getChannelRole(sid, uid)
    }

    override fun transferChannelManager(sid: Long, uid: Long): MutableLiveData<LiveDataRet<ChannelManagerResp>>? {
        return mAdminViewModel?.mPermissionImpl?.transferChannelManager(sid, uid)
    }

    override fun observeChannelManager(): MutableLiveData<List<LpfChannel.ChannelManager>>? {
        return mAdminViewModel?.mPermissionImpl?.observeChannelManager()
    }

    override fun getSelfChannelRole(): MutableLiveData<Int>? {
        return mAdminViewModel?.mPermissionImpl?.getSelfChannelRole()
    }

    override fun getAdminList(topSid: Long) {
        mAdminViewModel?.mPermissionImpl?.getAdminList(topSid)
    }

    override fun getChatDisableUserList(topSid: Long) {
        mAdminViewModel?.mPermissionImpl?.getChatDisableUserList(topSid)
    }

    override fun setUserKickOutCallback(callback: IKickOutCallback?) {
        mAdminViewModel?.mPermissionImpl?.setUserKickOutCallback(callback)
    }

}
