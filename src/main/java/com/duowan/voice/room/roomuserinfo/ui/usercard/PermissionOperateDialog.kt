/*
 * Bottom sheet offering moderation actions on one user in a room: kick, report, block or unblock,
 * ban or unban, and cancel. The caller sets the target with configure and the host callbacks with
 * show3 before the view exists, because onViewCreated reads those fields once to wire buttons,
 * hide controls and start observers. Block state comes from IFollowService's live data for uid,
 * while ban state, role checks, kicking and banning go through OperateListener. Most actions send
 * an IWellato event, stop with a network-error toast if offline, then act and dismiss the sheet.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IFollowService
import com.yy.hiidostatis.defs.obj.Property
import kotlinx.android.synthetic.main.layout_dialog_permission_operate.*
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.live.LiveCallback
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContextUtil

class PermissionOperateDialog : BaseBottomSheetDialog() {
    private var listener: OperateListener? = null
    private var callback: ((Long, Int) -> Unit)? = null
    /**
     * Stays 0 until configure runs, and doBlockUser ignores any uid of 0 or below, so blocking
     * does nothing for an unconfigured sheet.
     */
    private var uid: Long = 0L
    private var sid: Long = 0L
    private var isOwner: Boolean = false
    private var isVideoRoom: Boolean = false
    /**
     * Its value is stored on the kick button's tag when the view is created and later sent as the
     * kick type.
     */
    private var businessType = BusinessType.LIVE_ROOM_KTV_1_3
    private var TAG = "PermissionOperateDialog"

    /**
     * Looked up on every call; without IFollowService it returns a fresh empty SafeLiveData whose
     * value is null, so the block button then only dismisses the sheet.
     */
    private fun getBlockStatus(): SafeLiveData<Boolean> {
        return Axis.getService(IFollowService::class.java)?.getBlockStatusData(uid)
            ?: SafeLiveData<Boolean>()
    }

    override fun getDialogTag(): String = TAG

    /**
     * Implemented by the host. It supplies the role checks, the kick and ban actions, and the
     * banned state this sheet shows.
     */
    interface OperateListener {
        fun bannerOperate(uid: Long)
        fun getMeIsAdmin(): Boolean
        fun getIsAdminOrOwner(uid: Long): Boolean
        fun kickUser(uid: Long, businessType: Int, sid: String, kickListener: LiveCallback?)
        fun observerBannedStatus(owner: LifecycleOwner, observe: Observer<Boolean>)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.layout_dialog_permission_operate, container, false)
    }

    /**
     * initView wires clicks, initButtons hides the ban controls and observeData sets labels; all
     * three rely on configure and show3 having run already.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initButtons()
        observeData()
    }

    private fun observeData() {
        // Bound to the view's lifecycle so updates stop when the view is destroyed; a null value
        // counts as not blocked and shows the block label.
        getBlockStatus().observe(viewLifecycleOwner) {
            val isBlocked = it ?: false
            if (isBlocked) {
                iv_block_status?.text = getString(R.string.cancel_block)
            } else {
                iv_block_status?.text = getString(R.string.block)
            }
        }
        // With no listener nothing is observed, and the banned label keeps whatever text the
        // layout gives it.
        listener?.observerBannedStatus(viewLifecycleOwner, Observer {
            val isBanned = it ?: false
            if (isBanned) {
                iv_banned_status?.text = getString(R.string.cancel_banned)
            } else {
                iv_banned_status?.text = getString(R.string.banned)
            }
        })
    }

    /**
     * Only stores the listener and callback; it shows nothing.
     */
    fun show3(
        listener: OperateListener?,
        callback: ((uid: Long, sex: Int) -> Unit)? = null
    ) {
        this.listener = listener
        this.callback = callback
    }

    /**
     * Returns this so calls can be chained.
     */
    fun configure(uid: Long, businessType: BusinessType, sid: Long, isVideoRoom: Boolean, owner: Boolean): PermissionOperateDialog {
        this.uid = uid
        this.businessType = businessType
        this.sid = sid
        this.isVideoRoom = isVideoRoom
        this.isOwner = owner
        return this
    }

    fun getKickViewIds(): IntArray = intArrayOf(R.id.tv_kick1)

    private fun initView() {
        tv_kick1?.apply {
            // The tag holds the business type as an Int and is cast back when tapped, so a later
            // change to businessType does not reach this button.
            tag = businessType.value
            setOnClickListener { v ->
                // 目标是管理员或房主时不能踢出
                if (listener?.getIsAdminOrOwner(uid) ?: false) {
                    ToastWrapUtil.showToastRes(R.string.kick_user_failed_tips)
                    dismissAllowingStateLoss()
                } else {
                    showKickConfirm(v.tag as Int)
                }
            }
        }
        iv_report?.setOnClickListener {
            Logger2.info(getDialogTag(), "click report")
            val serviceLocator = Axis
            serviceLocator.getService(IWellato::class.java)?.sendEvent(
                "21001", "0007",
                uid.toString()
                , "", "2"
            )
            // The Wellato event is sent before this check, so it is logged even when the check
            // fails. On failure a network-error toast appears and the sheet closes without opening
            // the report dialog.
            if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                ToastWrapUtil.showToast(AppContext.getString(R.string.network_error))
                dismissAllowingStateLoss()
                return@setOnClickListener
            }

            // The report type is 2 for video rooms and 1 otherwise; with no activity no report
            // dialog opens, but the sheet still closes.
            activity?.let {
                serviceLocator.getService(IOrderPunish::class.java)?.showLiveReportDialog(
                    it,
                    uid,
                    if (isVideoRoom) 2 else 1,
                    sid
                )
            }
            dismissAllowingStateLoss()
        }
        iv_block_status?.setOnClickListener {
            Logger2.info(
                getDialogTag(),
                "click block,current status = ${getBlockStatus().value}"
            )
            // A null status skips the event, the network check and the block call alone; the sheet
            // just closes.
            if (getBlockStatus().value != null) {
                // A separate event is sent for a currently blocked user than for an unblocked one.
                if (getBlockStatus().value == true) {
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "21001", "0006",
                        uid.toString()
                        , "", "6"
                    )
                } else {
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "21001", "0005",
                        uid.toString()
                        , "", "4"
                    )
                }
                if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                    ToastWrapUtil.showToast(AppContext.getString(R.string.network_error))
                    dismissAllowingStateLoss()
                    return@setOnClickListener
                }
                // Without a context nothing is blocked or unblocked.
                context?.let { doBlockUser(it) }
            }
            dismissAllowingStateLoss()
        }
        iv_banned_status?.setOnClickListener {
            Logger2.info(getDialogTag(), "click banned")
            val property = Property()
            // key9 carries the business type's numeric value as text.
            property.putString(
                "key9",
                businessType.value.toString() ?: "1"
            )
            Axis.getService(IWellato::class.java)
                ?.sendEvent("20801", "0003", property)
            if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                ToastWrapUtil.showToast(AppContext.getString(R.string.network_error))
                dismissAllowingStateLoss()
                return@setOnClickListener
            }
            // With no listener the ban step is skipped and the sheet only closes.
            listener?.run {
                bannerOperate(uid)
            }
            dismissAllowingStateLoss()
        }
        tv_cancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun initButtons() {
        // A null listener makes this false, so the ban controls stay visible unless isOwner is
        // set.
        if (isOwner || listener?.getMeIsAdmin() == false) {
            iv_banned_status?.visibility = View.GONE
            iv_banned_line?.visibility = View.GONE
        }
    }

    /**
     * Returns at once if the fragment is detached. The sheet closes right after the kick is
     * requested, and the result is only logged.
     */
    fun showKickConfirm(kickType: Int) {
        val activity = activity ?: return
        CommonDialog.Builder()
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    listener?.kickUser(uid, kickType, sid.toString(), object : LiveCallback {
                        override fun onFailed() {
                            Logger2.info(getDialogTag(), "click kick confirm onFailed")
                        }

                        override fun onSuccess() {
                            Logger2.info(getDialogTag(), "click kick confirm onSuccess")
                        }
                    })
                    dismissAllowingStateLoss()
                }
            })
            .build()
            .show(activity)
    }

    /**
     * Toggles blocking: a current status of true calls block(false), false calls block(true), and
     * a null status does nothing.
     */
    private fun doBlockUser(context: Context) {
        if (this.uid <= 0L) return
        getBlockStatus().value?.let { status ->
            if (status) {
                Axis.getService(IFollowService::class.java)?.block(false, uid, context = context)
            } else {
                Axis.getService(IFollowService::class.java)?.block(true, uid, context = context)
            }
        }

    }

    private fun reset() {
        iv_block_status?.text = getString(R.string.block)
        iv_banned_status?.text = getString(R.string.banned)
    }
}
