/*
 * Backs the personal-center screen by exposing SafeLiveData that the screen observes and filling
 * it from repositories, Axis services and server push events. The init block subscribes the
 * instance to Sly, and onCleared unsubscribes it. In between, @MessageBinding methods react to
 * pushes: VIP changes refetch the notice, notice pushes patch it in place, and currency-charge
 * pushes trigger requestRevenueDetail. The screen calls the fetch and get methods, whose results
 * come back through callbacks or viewModelScope coroutines. showIndex is rolled back whenever a
 * save fails. The age-verify tip is limited to once per 24 hours through a per-user preference
 * timestamp.
 */
package com.dorvarex.velsanor.personal.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.duowan.voice.videochat.api.IRoomInfoService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.repository.RelationRepository
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.RpcResult
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.spf.proto.nano.SpfRelationshipchain
import app.account.AccountManager
import app.model2.AccountRecord
import app.log3.Logger2
import app.messages.CurrencyChargeMessage
import crash.trycatch.TryCatchUtils
import message.ServiceUnicastEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import tv.athena.util.toast.ToastUtil

/**
 * 个人中心的viewModel
 */
class PersonalViewModel : ViewModel() {

    companion object {
        private const val TAG = "PersonalViewModel"
    }
    //个人中心-关系链列表头部实体
    val relationshipStatistics = SafeLiveData<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?>()

    //在线分频入口
    val dashboardItem = SafeLiveData<PersonTabConfig.JumpItem>()

    //公会入口
    val guildItem = SafeLiveData<PersonTabConfig.JumpItem>()

    //我的页面提示信息
    val vipClientNotice = SafeLiveData<VelsanorVip.UserVipClientNotice?>()

    /**
     * All three account records may be null, and minAmountLimit is always present.
     */
    data class RevenueDetailInfo(
        val diamondInfo: AccountRecord?,
        val freeDiamondInfo: AccountRecord?,
        val goldInfo: AccountRecord?,
        val minAmountLimit: Long
    )



    var customerServiceResp = SafeLiveData<Revenue.QueryCustomerServiceResp>()

    //banner实体
    var bannerList = SafeLiveData<List<VelsanorLiveplay.Banner>?>()

    //金币招财入口
    val goldDrawEntranceData = SafeLiveData<Boolean?>()

    //是否显示“资料隐藏”一键开启
    val showIndex: SafeLiveData<Boolean>

    /**
     * The Sly subscription made here lasts until onCleared. showIndex takes its first value from
     * UserRepository.isLoginHandled() once, and afterwards only updateShowIndex changes it.
     */
    init {
        Sly.subscribe(this)

        CustomerService.register()
        showIndex = SafeLiveData(UserRepository.isLoginHandled())

    }

    public override fun onCleared() {
        super.onCleared()

        // Stops Sly from dispatching pushes to a cleared view model.
        Sly.unsubscribe(this)
    }

    /**
     * 消费确认事件
     */
    @MessageBinding
    fun onPayConsumeConfirmEvent(event: ServiceUnicastEvent) {

        // The binder also delivers VIP pushes here, so anything other than the
        // TurnoverPbUnicast/CurrencyCharge pair returns early.
        if ("TurnoverPbUnicast" != event.serverName || "CurrencyCharge" != event.funcName) {
            return
        }

        //充值消息解析
        val value = event.runCatching {
            MessageNano.mergeFrom(CurrencyChargeMessage(), event.message) as CurrencyChargeMessage
        }.getOrNull() ?: run {
            Logger2.info(TAG, "充值失败！")
            return@onPayConsumeConfirmEvent
        }
        Logger2.info(TAG, "充值广播成功！CurrencyChargeMessage:value = $value")
        requestRevenueDetail()
    }

    /**
     * 监听VIP变更
     */
    @MessageBinding
    fun onVipChange(event: ServiceUnicastEvent) {
        // The payload is not read; any matching push refetches the whole notice from the server.
        if ("unicastUserVipInfo" == event.funcName && "velsanorVip" == event.serverName) {
            Logger2.info(TAG, "onVipChange")
            queryUserVipClientNotice()
        }
    }

    /**
     * 监听VIP提示文案变化
     */
    @MessageBinding
    fun onVipClientNoticeChange(event: ServiceUnicastEvent) {
        if ("unicastUserVipClientNotice" == event.funcName && "velsanorVip" == event.serverName) {
            // A malformed payload is caught and logged, and the current notice is left as it was.
            TryCatchUtils.tryCatch({
                val new = VelsanorVip.UserVipClientNotice.parseFrom(event.message)
                Logger2.info(TAG, "unicastUserVipClientNotice,old = ${vipClientNotice.value}")
                Logger2.info(TAG, "unicastUserVipClientNotice,new = $new")
                // If no notice has loaded yet, an empty one is created. Only buttonText and
                // noticeText are overwritten, so the notice's other fields keep their previous
                // values.
                if (vipClientNotice.value == null) {
                    vipClientNotice.value = VelsanorVip.UserVipClientNotice()
                }
                vipClientNotice.value?.buttonText = new?.buttonText
                vipClientNotice.value?.noticeText = new?.noticeText
                // The same object is posted again so observers see the fields that were changed in
                // place.
                vipClientNotice.postValue(vipClientNotice.value)
            }, {
                it.printStackTrace()
                Logger2.info(TAG, "parse unicastUserVipClientNotice fail")
            })
        }
    }

    /**
     * 保存显示索引值
     */
    fun updateShowIndex(showIndex: Boolean) {
        // When offline, the value is set to the opposite of the request, so a switch the user just
        // flipped goes back. For example, turning it on while offline sets showIndex to false.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            this.showIndex.setValue(!showIndex)
            return
        }
        // No request is sent when the requested state already matches the current one.
        if (this.showIndex.getValue() == showIndex) {
            return
        }
        UserRepository.saveShowIndex(
            if (showIndex) 1 else 0,
            object : IDataCallback<VelsanorUser.SaveIndexShowResp> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    ToastUtil.showToast("保存失败")
                    // A failed request reverts the switch the same way the offline case does.
                    this@PersonalViewModel.showIndex.setValue(!showIndex)
                }

                override fun onDataLoaded(result: VelsanorUser.SaveIndexShowResp) {
                    // A code of 0 counts as success. Any other code shows a toast and reverts, as
                    // onDataNotAvailable does.
                    if (result.code == 0) {
                        this@PersonalViewModel.showIndex.setValue(showIndex)
                        ToastWrapUtil.showToast(
                            ResourceUtil.getString2(
                                if (showIndex) R.string.show_index_open_tips else R.string.show_index_close_tips
                            )
                        )
                        // Reports the new state through IWellato, if it is registered: "1" when
                        // switched on and "2" when switched off.
                        val iWellato: IWellato? = Axis.getService(IWellato::class.java)
                        if (iWellato != null) {
                            iWellato.sendEvent(
                                "30301",
                                "0001",
                                if (showIndex) "1" else "2"
                            )
                        }
                    } else {
                        ToastUtil.showToast("保存失败")
                        this@PersonalViewModel.showIndex.setValue(!showIndex)
                    }
                }
            })
    }

    /**
     * 拉取“我”关系链统计信息
     */
    fun fetchRelationshipStatistics() {
        // With a user id of 0, no query is made and relationshipStatistics keeps its previous
        // value.
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }
        RelationRepository.queryRelationshipStatistics(
            AccountManager.getCurrentUserId(),
            1,
            object :
                IDataCallback<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp> {
                override fun onDataLoaded(result: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp) {
                    relationshipStatistics.postValue(result)
                }

                // On failure, null is posted so observers can clear the header.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    relationshipStatistics.postValue(null)
                }
            })
    }

    /**
     * 获取频道信息
     */
    fun fetchMineChannelInfo() {
        // An exception raised while the request is made is only logged, and the guild check below
        // still runs.
        try {
            fetchChannelInfoList(intArrayOf(0), intArrayOf(255, 200)) {
                val channels = it?.channels
                Logger2.info(TAG, "update channel list size = ${channels?.size}")
                // A null payload or an empty channel list hides the dashboard entry. Otherwise the
                // entry comes from PERSON_TAB_CONFIG; if that config or its dashboardItem is
                // missing, the old value stays.
                if (channels.isNullOrEmpty()) {
                    dashboardItem.value = null
                } else {
                    var personTabConfig = AppConfigV2.get2(
                        AppConfigKey.PERSON_TAB_CONFIG,
                        PersonTabConfig::class.java
                    )
                    if (personTabConfig != null) {
                        personTabConfig.dashboardItem?.let {
                            dashboardItem.value = it
                        }
                    }
                }
            }
        } catch (error: Exception) {
            Logger2.info(TAG, "fetchChannelInfoList error ${error.message}")
        }
        // This runs whatever the channel request does. A president sees the configured guildItem,
        // if one exists, and for anyone else the entry is cleared.
        UserRepository.checkUserIsPresident { isPresident ->
            if (isPresident) {
                var personTabConfig = AppConfigV2.get2(
                    AppConfigKey.PERSON_TAB_CONFIG,
                    PersonTabConfig::class.java
                )
                if (personTabConfig != null) {
                   personTabConfig.guildItem?.let {
                        guildItem.value = it
                    }
                }
            } else {
                guildItem.value = null
            }
        }
    }

    /**
     * 拉取Banner数据
     */
    fun fetchBannerData() {
        Logger2.debug(TAG, "fetchBannerData")
        val imChatService: IIMChatService? = Axis.getService(IIMChatService::class.java)
        // If IIMChatService is not registered, nothing is fetched and bannerList keeps its value.
        imChatService?.getBannerList(7) {
            bannerList.value = it
        }
    }

    /**
     * 是否需要弹出年龄验证提示
     */
    fun shouldShowAgeVerifyTip(): Boolean {
        // The key includes the current user id so each account keeps its own timestamp.
        // markAgeVerifyTipShown builds the same key, so the two formats must stay in step.
        val key =
            String.format("local_age_verify_tip_show_time_%s", AccountManager.getCurrentUserId())
        val lastShownTIme = PreferenceHelper.getInstance().getLongOrDefault(key, 0)
        // The default of 0 means the tip has never been shown, so it is shown.
        if (lastShownTIme == 0L) {
            return true
        }
        val currentTime = System.currentTimeMillis()
        // 24*60*60*1000 = 86,400,000 ms. If the tip was shown at time t, a check at t+3h gives
        // 10,800,000 < 86,400,000, which returns false; at t+25h it returns true. A clock moved
        // backwards gives a negative difference, which also returns false.
        if (currentTime - lastShownTIme < 24 * 60 * 60 * 1000) {
            return false
        }
        return true
    }

    /**
     * 查询VIP提示信息
     */
    fun queryUserVipClientNotice()  {
        Logger2.info(TAG, "queryUserVipClientNotice ${vipClientNotice.value}")
        // The coroutine is cancelled when the view model is cleared. On success the whole notice
        // is replaced, and it can become null. On failure, a non-empty error message is shown as a
        // toast and the notice is left unchanged.
        viewModelScope.launch {
            val it = UserRepository.queryUserVipClientNotice()
            if (it is RpcResult.Success) {
                vipClientNotice.value =
                    (it.value as VelsanorVip.QueryUserVipClientNoticeResp?)?.userVipClientNotice
            } else if (it is RpcResult.Failure) {
                if (!TextUtils.isEmpty(it.errorMessage)) {
                    ToastWrapUtil.showToast(it.errorMessage)
                }
            }
        }
    }

    fun markAgeVerifyTipShown() {
        val key =
            String.format("local_age_verify_tip_show_time_%s", AccountManager.getCurrentUserId())
        // Stores the current time as the last-shown time that shouldShowAgeVerifyTip compares
        // against.
        PreferenceHelper.getInstance().putLong(key, System.currentTimeMillis())
    }

    /**
     * Login and logout pushes are only logged and change no live data.
     */
    @MessageBinding
    fun onLoginEvent(event: LoginSuccessEvent) {
        Logger2.info(TAG, "onLoginEvent,uid:${event.uid}")
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        Logger2.info(TAG, "onLogoutSuccess")
    }

    /**
     * Asks IPayUIService for the user account only while the main activity, as IHomeService judges
     * it, is on top. This view model does not keep the result.
     */
    fun requestRevenueDetail() {

        viewModelScope.launch {
            // If no live activity is on top, the coroutine ends without doing anything.
            val activity = BasicConfig.getNotDestroyedTopActivity()?:return@launch
            val iHomeService = Axis.getService(IHomeService::class.java)
            if (iHomeService != null && iHomeService.isMainActivityClass(activity)) {
                var iPayUIService: IPayUIService? = Axis.getService(IPayUIService::class.java)
                iPayUIService?.let {
                    it.getUserAccount()
                }
            }
        }
    }

    fun getCustomerServiceData() {
        viewModelScope.launch {
            val customerServiceData = UserRepository.getCustomerServiceData()
            // A null response is ignored, so customerServiceResp keeps its earlier value.
            customerServiceData?.let {
                customerServiceResp.postValue(it)
            }
        }
    }


    fun getGoldDrawEntrance() {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO. The value becomes null when IPayUIService is not registered.
            goldDrawEntranceData.value = Axis.getService(IPayUIService::class.java)?.getGoldDrawEntrance()
        }
    }

    fun fetchChannelInfoList(top: IntArray, sub: IntArray, block: (Lpfm2ClientChannel.ChannelPayload?) -> Unit) {
        // If IRoomInfoService is not registered, nothing is requested and block is never called.
        Axis.getService(IRoomInfoService::class.java)?.fetchChannelInfoList(top, sub, block)
    }
}
