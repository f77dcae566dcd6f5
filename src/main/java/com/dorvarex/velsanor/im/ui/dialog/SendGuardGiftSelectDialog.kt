/*
 * Shows a small dialog that offers two ways to give a guard gift to user `uid`: open the gift bar,
 * or pay for it with coins. `setGift` must run before the view is built, because `initViews` reads
 * the gift price once when it fills in the coin button text. The coin path shows a loading dialog,
 * calls `ChatRepository.sendGuardByCoin` inside `lifecycleScope`, and then hides the loading
 * dialog. On success it shows a toast, reports an event, sends an IM gift message and closes the
 * dialog; on failure it shows a toast with the error.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.service.request.RpcResult
import app.profile.info.isCurrentUserMale
import app.log3.Logger2
import tv.athena.core.axis.Axis
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly

class SendGuardGiftSelectDialog : BaseDialog() {

    /**
     * This value is also returned by `getDialogTag`.
     */
    private val logTag: String = "SendGuardGiftSelectDialog"
    /**
     * Stays null until `setGift` is called; while it is null, the coin path only logs and sends no
     * request.
     */
    private var gift: Guard.GuardLevelGift? = null
    private var uid: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun sendGuardByCoin() {
        Logger2.info(logTag, "sendGuardByCoin ${gift?.giftId} $uid")
        // A null gift skips the request, the loading dialog and the coroutine entirely.
        gift?.let { gift ->
            val giftId = gift.giftId
            LoadingDialogV2Helper.showLoadingDialog2(requireContext())
            lifecycleScope.launch {
                val rpcResult = ChatRepository.sendGuardByCoin(uid, giftId)
                // The loading dialog is hidden before the result is checked, so it closes on both
                // success and failure.
                LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                // A non-null payload means the send succeeded; the toast text and gift fields come
                // from the server response, not from the local `gift`.
                rpcResult.getOrNull()?.let {
                    ToastUtil.showToast(it.message)
                    Axis.getService(IWellato::class.java)?.sendEvent("516013", "0017",
                            if (isCurrentUserMale()) "1" else "2",
                            "$uid", GuardUtil.guardTagA, GuardUtil.guardTagB)
                    // The message is addressed to the recipient `uid` and records a single gift
                    // (`awardNum` = 1).
                    val giftMsg = Msg(uid).apply {
                        giftInfo = IMGiftInfo().apply {
                            propsId = it.giftId.toInt()
                            icon = it.giftImage
                            name = it.giftName
                            awardNum = 1
                        }
                    }
                    IMDataRepository.sendMsg(giftMsg)
                    // Uses the allowing-state-loss variant because the coroutine can finish after
                    // the fragment's state has been saved.
                    dismissAllowingStateLoss()
                } ?: run {
                    if (rpcResult is RpcResult.Failure) {
                        ToastUtil.showToast(rpcResult.errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Returns this dialog so the call can be chained before showing it; the event is sent each
     * time this is called.
     */
    fun setGift(data: Guard.GuardLevelGift, uid: Long): SendGuardGiftSelectDialog {
        this.gift = data
        this.uid = uid
        val gender = if (isCurrentUserMale()) "1" else "2"
        Axis.getService(IWellato::class.java)?.sendEvent("516013", "0013",
                gender,
                "$uid")
        return this
    }

    private fun initViews() {
        // The safe calls let a layout that lacks a view skip its handler instead of crashing.
        requireView().findViewById<ImageView>(R.id.ic_close)?.setClickListener {
            dismiss()
        }
        val gender = if (isCurrentUserMale()) "1" else "2"
        requireView().findViewById<TextView>(R.id.tv_use_diamond)?.let { tv ->
            tv.setClickListener {
                Logger2.info(logTag, "tv_use_diamond")
                Axis.getService(IWellato::class.java)?.sendEvent("516013", "0014",
                        gender, "$uid", tv.text.toString())
                // Does not send anything itself; it posts an event asking for the gift bar, then
                // closes.
                Sly.post(ShowGiftBarEvent("1", true))
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_use_coin)?.let { tv ->
            tv.text = String.format(AppContext.getString(R.string.im_send_exchange_use_coin), gift?.price ?: 0L)
            tv.setClickListener {
                Logger2.info(logTag, "tv_use_coin")
                Axis.getService(IWellato::class.java)?.sendEvent("516013", "0014",
                        gender, "$uid", tv.text.toString())
                sendGuardByCoin()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // `attachToRoot` is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.layout_send_guard_gift_select_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return logTag
    }
}
