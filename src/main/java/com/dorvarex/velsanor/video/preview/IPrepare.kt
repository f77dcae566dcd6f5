/*
 * Defines the preparation API used before going live. It exposes shared LiveData for room types,
 * the channel list and the chosen channel, so dialogs and screens stay in sync by observing and
 * writing them. It also covers confirming the user protocol and requesting and observing
 * live-permission results.
 */
package com.dorvarex.velsanor.video.preview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.core.IBaseApi
import com.yy.liveplatform.proto.nano.VelsanorMedia

interface IPrepare : IBaseApi {

    /**
     * 房间类型列表
     */
    val roomTypes: MutableLiveData<List<Int>>

    /**
     * 开启直播间类型列表
     */
    val channelInfoList: MutableLiveData<List<ChannelInfoWithLiveBzType>>


    /**
     * 通过类型参数切换直播类型
     */
    fun changeSelectChannelInfoByLiveBzType(liveBzType: Int)

    /**
     * 选择直播间
     */
    val selectChannelInfo: MutableLiveData<ChannelInfoWithLiveBzType>

    fun confirmUserProtocol(isConfirm: Boolean)

    /**
     * The response is delivered through the callback, which may be null.
     */
    fun checkConfirmUserProtocolReq(callback: IDataCallback<VelsanorLiveplay.CheckConfirmUserProtocolResp>?)

    /**
     * 观察直播权限结果
     */
    fun observerLivePermission(owner: LifecycleOwner, observer: Observer<VelsanorMedia.CheckLivePermissionResp>)

    /**
     * 请求直播权限
     */
    fun requestLivePermission(liveBzType: Int?)
}
