/*
 * Turns the grab request's reply into UI feedback. Success or failure, it cancels the fragment's
 * countdown job and sets the button label, then shows a toast. A reply with isFinished set is
 * treated like a failure. Otherwise it announces the candy amount, posts a thanks message and
 * reports the event.
 */
package com.zennorix.huijiao.ui

import bilin.mktemplate.Templatemakefriend.MKFallInLoveResult
import com.zennorix.huijiao.bean.SweetResultBean
import com.zennorix.huijiao.event.ThanksMessageEvent
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.httpapi.HttpCallback
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_sweet.*

class GrabResultCallback(
    private val animInfo: MKFallInLoveResult,
    private val fragment: SweetFragment,
    responseClass: Class<SweetResultBean>
) : HttpCallback<SweetResultBean>(responseClass) {
    override fun onSuccess(response: SweetResultBean?) {
        // The !! throws on a null response, so handleResponse always gets a non-null bean.
        handleResponse(response!!)
    }

    protected fun handleResponse(response: SweetResultBean) {
        // Stopping the countdown here keeps its coroutine from overwriting the result label set
        // below.
        fragment.countDownJot?.cancel()
        if (response.isFinished) {
            fragment.textBtn?.text = "未抢到糖"
            ToastUtil.showToast("糖果被抢光啦，下次要快一点哦~")
        } else {
            fragment.textBtn?.text = "抢糖成功!"
            ToastUtil.showToast("恭喜你抢到${response.amount}颗糖果！已经放入包裹中~")
            // The thanks message and report need both user infos to be non-null. Inside apply,
            // userName and userID belong to the left user, and it is the right user.
            animInfo.leftUserInfo?.apply {
                animInfo.rightUserInfo?.let {
                    EventBusHelper.post(ThanksMessageEvent("感谢${userName}和${it.userName}发出的喜糖，祝你们幸福哦~~", 0))
                    // For example, left id 12 and right id 34 give "12_34".
                    val userId = "${userID}" +"_"+ "${it.userID}"
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10300006, "${RoomData.getInstance().getHostUid()}", "${RoomData.getInstance().getRoomSid()}",userId,"${response.amount}" )

                }
            }
        }
    }

    // A failed request gets the same label and toast as an exhausted packet.
    override fun onFail(errCode: Int, errStr: String?) {
        fragment.textBtn?.text = "未抢到糖"
        fragment.countDownJot?.cancel()
        ToastUtil.showToast("糖果被抢光啦，下次要快一点哦~")

    }
}
