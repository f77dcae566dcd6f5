/*
 * Shows a timed free-gift tip and reply-gift tips for one girl and one boy on mic, and sends the
 * gifts through the presenter's GiftModule. The config is loaded when the object is constructed
 * and replaces the default ids and timings. notifyMicChanges picks the pair on mic. If the current
 * user is that girl and a boy is present, it schedules a props refresh and then the free-gift tip.
 * On the boy's side, onReceiveGift and the EventBus event show and hide the reply tip. Reply and
 * combo sends are checked against the coin balance first. release cancels both jobs and
 * unregisters from the EventBus.
 */
package com.zennorix.huijiao.hotline.videoroom.gift

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.videoroom.refactor.GiftModule
import com.zennorix.huijiao.httpapi.GetConfigApi
import com.zennorix.huijiao.httpapi.HttpCallback
import com.zennorix.huijiao.purse.interactor.CoinsAmountAndTodayIncomeInteractor
import com.zennorix.huijiao.purse.view.PurseTipDialog
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.view_free_gift_tips.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.athena.klog.api.KLog

class GirlFreeGiftFragment : GiftFragment() {
    private var girlInMic: StageUser? =null
    private var boyInMicUser: StageUser? =null

    private var freeGiftId: Int = 0              //免费礼物的id
    private var replyGiftId: Int = 0            //回礼xxx的id
    private var coinBalance = 0
    /**
     * The time in seconds before the free-gift tip appears. It defaults to 30 until the config
     * replaces it.
     */
    private var linkMicStayTimes=30
    /**
     * The most free gifts offered per session on mic. The config can replace the default of 2.
     */
    private var freeCountPerLinkMic=2

    /**
     * Created without a Looper, so it posts to the thread that constructs the fragment. Both jobs
     * run there.
     */
    private val handler= Handler()
    /**
     * Posted 25000 ms after a qualifying mic change. With the default 30 s delay, the props
     * refresh runs 5 s before freeGiftJob reads the counts.
     */
    private val propsQueryJob= Runnable {
        presenter?.queryUserProps()
    }
    /**
     * Shows the tip only if the user owns more than zero of the free gift and the gift item
     * exists. The amount offered is min(freeCountPerLinkMic, owned). For example, a config of 2
     * with 5 owned offers 2, and 1 owned offers 1.
     */
    private val freeGiftJob= Runnable{
        presenter.run {
            KLog.d(TAG, "run job")
           val userProps= getUserPropsById(freeGiftId.toLong())?.run {
                this.takeIf { count>0 }
            }

            userProps?.let {
                getGiftItemById(freeGiftId)?.let { gift->
                    KLog.d(TAG,"免费礼物数量"+it.count)
                    val freeCount=Math.min(freeCountPerLinkMic,it.count)
                    free_gift_view.showSendGiftTipsAnim(girlInMic?.mikeIndex==1,gift,freeCount)
                }
            }
        }

    }


    init {
        // Runs at construction, before any view exists, so the default ids and timings apply until
        // the response arrives.
        loadFreeGiftConfig()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.view_free_gift_tips,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in release.
        EventBusHelper.register(this)
        free_gift_view.visibility = View.GONE
        free_gift_view.run {
            sendClick = {
                sendGiftToUser(boyInMicUser,freeGiftId,it,it>1)
            }
            // Queries the balance fresh before the first reply. For example, a balance of 50 and a
            // price of 80 opens the purse dialog for 30. A failed query does nothing, and a
            // missing gift is only logged.
            replyClick = {
                KLog.d(TAG, "replyClick mReplyGiftId=$replyGiftId")
                //请求余额 如果不足显示购买金币的dialog
                presenter.getGiftItemById(replyGiftId)?.let { giftData->
                    CoinsAmountAndTodayIncomeInteractor().apply {
                        setCallback(object : CoinsAmountAndTodayIncomeInteractor.Callback {
                            override fun onSuccess(coinsAmount: Long, todayIncome: Long) {
                                // The cached balance is what comboClick checks later, without a
                                // new query.
                                coinBalance = coinsAmount.toInt()
                                if (coinBalance < giftData.price) {
                                    KLog.d(
                                        TAG,
                                        "余额不足 bilinCoin=$coinBalance, price=${giftData.price}"
                                    )
                                    PurseTipDialog(activity, giftData.price - coinBalance).show()
                                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10420001, "1")
                                }else{
                                    sendGiftToUser(girlInMic,replyGiftId,1,false)
                                    KLog.d(TAG,"showComboView ")
                                    free_gift_view.showComboView()
                                }
                            }

                            override fun onFail(msg: String?) {

                            }

                        })
                        query()
                    }
                }?: KLog.d(TAG,"can not find gift "+replyGiftId)

            }
            // Returns true only if the send happened. For example, a price of 10, 3 clicks and a
            // balance of 25 open the dialog for 5 and return false. If the gift is not found, it
            // also returns false.
            comboClick = { clickCount ->
                KLog.d(TAG,"comboClick ")
                presenter.getGiftItemById(replyGiftId)?.let {
                    if(coinBalance<it.price*clickCount){
                        PurseTipDialog(activity,it.price*clickCount-coinBalance).show()
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10420001, "1")
                        false
                    }else{
                        sendGiftToUser(girlInMic,replyGiftId,clickCount,true)
                        true
                    }
                }?:false
            }
        }
    }

    /**
     * Only users with a seat above 0 and mikestatus 1 count. Sex 1 counts as the boy, and any
     * other value as the girl. If several users match, the last one in the list wins.
     */
    fun notifyMicChanges(users: List<StageUser>) {
        var newGirlInMicUser: StageUser? = null
        var newBoyInMicUser: StageUser? = null
        users.forEach {
            if (it.mikeIndex > 0 && it.mikestatus == 1) {
                if (it.sex == 1) {
                    newBoyInMicUser = it
                } else {
                    newGirlInMicUser = it
                }
            }
        }
        // If both user ids are unchanged, it returns early, so timers already running are not
        // restarted.
        if (newGirlInMicUser?.userId == girlInMic?.userId &&
            newBoyInMicUser?.userId == boyInMicUser?.userId
        ) {
            KLog.d(TAG,"麦位未变化")
            return
        }
        girlInMic=newGirlInMicUser
        boyInMicUser=newBoyInMicUser
        // Everything is cleared unless the current user is the girl on mic and a boy is present.
        if (girlInMic?.userId!=UserUtil.getMyUserIdInt() ||
            boyInMicUser==null){
            KLog.d(TAG,"clear all ")
            free_gift_view.release()
            handler.removeCallbacks(freeGiftJob)
            handler.removeCallbacks(propsQueryJob)
        }else if(free_gift_view.isShowing()){
            KLog.d(TAG,"free_gift_view is showing")
        }else {
            //女方 延迟发免费礼物 并显示数量
            KLog.d(TAG,"do job delay $linkMicStayTimes s")
            // Removing the job before posting keeps only one pending run of each job.
            handler.removeCallbacks(freeGiftJob)
            handler.postDelayed(freeGiftJob,linkMicStayTimes*1000L)
            handler.removeCallbacks(propsQueryJob)
            handler.postDelayed(propsQueryJob, 25000)
        }
    }

    private fun sendGiftToUser(user: StageUser?, giftId:Int, count: Int, isCombo: Boolean) {
        // A null user sends nothing. The current user is always the sender.
        user?.run {
            getGiftModule()?.sendGift(UserUtil.getMyUserIdInt(),
                giftId,
                userId,
                nickname,
                1,
                count,
                0,
                isCombo)
        }
    }

    private fun getGiftModule(): GiftModule? {
        // Returns null if the presenter is not a GiftPresenter. Every send is then skipped.
        return (presenter as? GiftPresenter)?.getGiftModule()
    }

    fun onReceiveGift(msg: GiftModel.GiftMessage) {
        // The tip shows only when the girl on mic sent the gift, the current user is the boy on
        // mic, and the message's realRecvUid is the current user. If either user is missing, it
        // stays hidden.
        val show=boyInMicUser?.let { boyInMicUser->
            girlInMic?.let { girlInMic ->
                girlInMic.userId==msg.senderId && boyInMicUser.userId==UserUtil.getMyUserIdInt()
                        && (UserUtil.getMyUserIdInt() == msg.metaData?.realRecvUid)
            }
        }?: false
        if (show) {
            KLog.d(TAG, "显示回礼动画")
            free_gift_view.showRelyGiftTipsAnim(boyInMicUser?.mikeIndex==1,msg)
        }
    }

    override fun release() {
        super.release()
        free_gift_view.release()
        handler.removeCallbacks(freeGiftJob)
        handler.removeCallbacks(propsQueryJob)
        EventBusHelper.unregister(this)
    }
    private fun loadFreeGiftConfig() {
        LogUtil.d(TAG, "url: " + ContextUtil.makeUrlAfterLogin("getConfigByKey.do"))
        GetConfigApi.getConfigByKeyImp("girl_free_gift_config_xunni")
            .enqueue(object : HttpCallback<String>(String::class.java) {
                override fun onSuccess(data: String) {
                    parseResponse(data)
                }

                override fun onFail(errCode: Int, errStr: String?) {
                    LogUtil.d(TAG, "girl_free_gift_config_xunni=$errCode$errStr")
                }

                // The response holds the config as a JSON string under the key, so it is parsed
                // twice. On any exception, the previous values stay.
                protected fun parseResponse(response: String) {
                    try {
                        val json = JSON.parseObject(response)
                        val config= JSON.parseObject(json.getString("girl_free_gift_config_xunni"),
                            FreeGiftConfig::class.java)
                        LogUtil.d(TAG, "FreeGiftConfig=$response")
                        freeGiftId = config.freeGiftId
                        replyGiftId = config.replyGiftId
                        linkMicStayTimes=config.linkMicTimes
                        freeCountPerLinkMic=config.freeCountOnceLinkMic
                    } catch (e: Exception) {
                        LogUtil.e(TAG,e.message.toString(),e)
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftFromMeEvent(expandInfo: GiftExpandInfo?) {
        //男方 送礼物之后隐藏回礼动画
        if (boyInMicUser?.userId==UserUtil.getMyUserIdInt() && girlInMic!=null){
            KLog.d(TAG,"onGiftFromMeEvent "+expandInfo)
            val isGirlInMic=expandInfo?.run {
                userId == UserUtil.getMyUserIdInt() &&
                        girlInMic?.userId == receiveUserId
            }?:false
            if(isGirlInMic){
                free_gift_view.hideRelyGiftTips()
            }
        }
    }

    companion object {
        private const val TAG = "GirlFreeGiftFragment"
    }

}
