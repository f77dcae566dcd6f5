/*
 * Shows an incoming live-link invite as a dialog with the inviter's avatar and name, an optional
 * currency-exchange notice, and accept and refuse buttons, where the refuse label counts down. The
 * caller must pass the invite through setInviteUnicast before the dialog is shown, or
 * onViewCreated dismisses it at once. Accepting either hands the invite to ILink.acceptInvite or,
 * in a single-seat layout without camera permission, requests permissions and opens
 * BeautyPreviewFragment. The accepted and timedOut flags drive onDestroyView: any teardown that is
 * not an acceptance sends refuseInvite, marked as a timeout only when the countdown ran out.
 */
package com.dorvarex.velsanor.video.living.link

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.beautypreview.BeautyPreviewFragment
import com.dorvarex.velsanor.blinddate.AcceptInviteMessage
import app.webconfig.IntPair
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.video.LinkClickTracker
import com.dorvarex.velsanor.video.PermissionHelper
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.google.gson.Gson
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.InviteLiveInterconnectUnicast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.dialog_link_recieve_invite.*
import org.json.JSONObject
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.util.NetworkUtils

@SuppressLint("ValidFragment")
class LinkRecieveInviteDialog : BaseDialog() {

    /**
     * Gson fills this from the bzServerExtend string inside the invite's extend JSON.
     */
    @DontProguardClass
    class InviteExtendData {
        var interconnectSpend = 0
        var exchangeDiamondCount = 0
        var userWalletDiamondCount = 0
        /**
         * When true, tv_need_exchange is shown, with exchangeDiamondCount and exchangeRoseCount
         * formatted into link_exchange.
         */
        var needExchangeCurrency = false // 是否需要兑换货币
        var exchangeRoseCount: Long = 0 // 需要兑换多少粉钻
    }

    private var blinddateViewModel: BlinddateViewModel? = null

    override fun getDialogTag(): String {
        return "LinkRecieveInviteDialog"
    }

    var inviteUnicast: InviteLiveInterconnectUnicast? = null
        private set
    /**
     * While true, onDestroyView sends no refusal. The permission callbacks reset it to false when
     * the preview path does not go ahead.
     */
    private var accepted = false
    /**
     * Set only when the countdown expires, so the refusal sent from onDestroyView is marked as a
     * timeout.
     */
    private var timedOut = false
    var timerDisposable: Disposable? = null
        private set

    fun setInviteUnicast(inviteUnicast: InviteLiveInterconnectUnicast?): LinkRecieveInviteDialog {
        this.inviteUnicast = inviteUnicast
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.sys_dialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        blinddateViewModel = ViewModelProviders.of(activity!!).get(BlinddateViewModel::class.java)
        return inflater.inflate(R.layout.dialog_link_recieve_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (inviteUnicast == null) {
            dismiss()
            return
        }
        dialog?.setCanceledOnTouchOutside(false)
        avatarView.updateAvatarAndFrameUrl(inviteUnicast?.inviteUserInfo?.user?.avatarUrl, "")
        // The header check state is only updated when the inviter is the current user. A missing
        // user service or user info falls back to IntPair.one, which counts as checked.
        if (AuthApi.getUid() == inviteUnicast?.inviteUserInfo?.user?.uid) {
            val userService = Axis.getService(IUserService::class.java)
            val avatarUserInfo: VelsanorUser.UserInfo? = userService?.getCurrentUserInfo()
            val avatarStatus: Int = avatarUserInfo?.avatarStatus ?: IntPair.one
            avatarView?.updateHeaderCheckState(avatarStatus == IntPair.one)
        }

        // extend 從gson 轉 InviteExtendData 要catch exception
        var inviteExtendData: InviteExtendData? = null
        // If extend is not JSON, lacks bzServerExtend, or Gson fails, the error is logged and
        // inviteExtendData stays null, so the exchange notice stays hidden.
        CrashGuard.guard({
            val jsonObject = JSONObject(inviteUnicast?.extend)
            inviteExtendData = Gson().fromJson(jsonObject.getString("bzServerExtend"),
                    InviteExtendData::class.java)
        }, {
            Logger2.i(getDialogTag(), "recieveLinkInviteUnicastData.extend to gson$it")
        })
        val spannableString = SpannableString(getString(R.string.text_link_invite, inviteUnicast?.inviteUserInfo?.user?.nickName))

        // Bolds from index 0 for the nickname's length, e.g. characters 0 to 4 for a
        // five-character name. A null name gives an empty span.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, inviteUnicast?.inviteUserInfo?.user?.nickName?.length
            ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_content.text = spannableString

        if (inviteExtendData?.needExchangeCurrency == true) {
            tv_need_exchange.visibility = View.VISIBLE
            tv_need_exchange.text = getString(R.string.link_exchange, inviteExtendData?.exchangeDiamondCount, inviteExtendData?.exchangeRoseCount)
        }

        // Refusing only dismisses. The refusal itself is sent from onDestroyView, because accepted
        // is still false.
        tv_refuse.setOnClickListener { view -> dismiss() }
        tv_accept.setOnClickListener { view -> // 检查网络，没网络给个toast
            if (!NetworkUtils.isNetworkAvailable(context!!)) {
                ToastUtil.showToast(R.string.no_net_work)
                return@setOnClickListener
            }
            // Set before the permission branch, so that dismissing the dialog for the beauty
            // preview does not send a refusal.
            accepted = true

            // 首先检查权限
            if (!BeautyPreviewFragment.hasCameraPermission()) {
                val seatTypeData = RoomManager.getInstance().getApi(ILink::class.java)?.getSeatTypeData()
                if (seatTypeData?.value == SeatListView.initSeatTypeSingle()) {
                    observeBeautyPreview()
                    timerDisposable?.dispose()
                    return@setOnClickListener
                }
            }

            // 通知接受连麦
            Sly.post(AcceptInviteMessage("acceptInvite"))

            // 接受连麦
            RoomManager.getInstance().getApi(ILink::class.java)?.acceptInvite(activity, inviteUnicast!!, false)
            timerDisposable?.dispose()
            dismiss()
        }
        startCountdown()

        LinkClickTracker.reportShow()
    }

    private fun startCountdown() {
        tv_refuse.text = getString(R.string.reiuse_invite_link, inviteUnicast?.timeoutSeconds.toString() + "")
        // interval emits 0 after the first second. With timeoutSeconds 15, the label goes 15, 14
        // ... 0, and tick 15 (about 16 seconds in) dismisses as a timeout.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ countDown: Long -> // 超时逻辑
                if (countDown >= inviteUnicast?.timeoutSeconds
                        ?: 15) {
                    timedOut = true
                    dismiss()
                    return@subscribe
                }
                tv_refuse.text = getString(R.string.reiuse_invite_link,
                    ((inviteUnicast?.timeoutSeconds ?: 15) - countDown - 1).toString())
            }, { e: Throwable -> Logger2.i(getDialogTag(), e.toString()) })
    }


    private fun observeBeautyPreview() {
        PermissionHelper.checkLivePermissions(this, object : IDataCallback<Boolean> {
            override fun onDataLoaded(data: Boolean) {
                // isAdded skips a result that arrives after the dialog is gone. On grant, accepted
                // stays true, so this dismissal does not refuse.
                if (data && isAdded) {
                    // 消失弹窗
                    dismiss()
                    // 上报点击
                    LinkClickTracker.reportClick("2")
                    // 显示美颜界面
                    BeautyPreviewFragment().setInvite(inviteUnicast).show(activity)
                } else if (!data && isAdded && view != null) {
                    // A denial reopens the choice with a fresh countdown from the full timeout.
                    // The view check matters because startCountdown writes to tv_refuse.
                    accepted = false
                    startCountdown()
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                if (isAdded && view != null) {
                    accepted = false
                    startCountdown()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks from calling dismiss or writing to tv_refuse once the view is
        // destroyed.
        if (timerDisposable != null && !timerDisposable!!.isDisposed()) {
            timerDisposable?.dispose()
        }
        if (!accepted && inviteUnicast != null) {
            // timedOut is false for the refuse button and for any other dismissal.
            RoomManager.getInstance().getApi(ILink::class.java)?.refuseInvite(inviteUnicast!!, timedOut)
        }
    }
}
