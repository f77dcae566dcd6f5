/*
 * Lets a male user send one gift to each user in a list with a single tap. setGiftData supplies
 * the users, gift id and icon. onViewCreated lists the users in a three-column grid and wires the
 * close and operate buttons. Pressing operate checks the network, then asks the gift service to
 * send the gift to each user in turn; every success also posts a gift message into that user's
 * chat. The dialog dismisses without waiting for those callbacks, and any listener set with
 * setDismissListener runs on each dismiss.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import kotlinx.android.synthetic.main.dialog_male_quick_reply.*
import app.model2.StatsMessage
import tv.athena.core.axis.Axis
import tv.athena.util.NetworkUtils

class MaleQuickReplyDialog : BaseDialog(), IDialog {
    /**
     * Recipients; while null, the send loop does nothing, but the count call and dismiss still
     * run.
     */
    private var targetUsers: List<User>? = null
    /** gift id passed to [IGiftUIService.sendGiftById] */
    var giftId: Int = 0
        private set
    /** gift icon, for send site message*/
    var giftIcon: String = ""
        private set
    /**
     * Invoked from onDismiss, so it fires for the close button, an outside touch, a back press and
     * after sending.
     */
    private var dismissListener : (() -> Unit)? = null
    /**
     * Created anew in each onViewCreated; null before the first view is built.
     */
    var adapter : UserAdapter? = null
        private set

    private val logTag = "MaleQuickReplyDialog"

    companion object {
        fun dismissDialog(dialog: MaleQuickReplyDialog, v: View) {
            dialog.dismiss()
        }

        private fun sendGifts(dialog: MaleQuickReplyDialog, v: View) {
            // When offline, shows a toast and returns with the dialog still open: nothing is sent
            // and the count is not touched, so the user can tap again.
            if(!NetworkUtils.isNetworkStrictlyAvailable(dialog.requireContext())){
                ToastWrapUtil.showToastResId(R.string.call_netwok_anormal)
                return
            }
            // Issues one send request per user, each with its own callback. With three users,
            // three requests go out, and a failure reported for one does not affect the others.
            dialog.targetUsers?.forEach { user ->
                Axis.getService(IGiftUIService::class.java)?.sendGiftById(user.covertToUserInfo(), dialog.giftId,
                    null,
                    true,
                    1902,
                    1,
                    "",
                    object : IDataCallback<StatsMessage>{
                        override fun onDataNotAvailable(code: Int, desc: String) {
                            // Failure records the event with the user's uid and "1"; success uses
                            // "0".
                            Axis.getService(IWellato::class.java)?.sendEvent("20112", "0009", user.uid.toString(), "1")
                        }
                        override fun onDataLoaded(data: StatsMessage) {
                            // On success, builds a local gift message addressed to that uid,
                            // carrying the dialog's icon and id, one item and no auto award, and
                            // sends it through the repository.
                            val message = Msg(user.uid)
                            message.giftInfo = IMGiftInfo()
                            message.giftInfo?.icon = dialog.giftIcon
                            message.giftInfo?.propsId = dialog.giftId
                            message.giftInfo?.autoAward = false
                            message.giftInfo?.awardNum = 1
                            IMDataRepository.sendMsg(message)
                            Axis.getService(IWellato::class.java)?.sendEvent("20112", "0009", user.uid.toString(), "0")
                        }

                    },
                    null,
                    IPaySource.ONE_KEY_SEND_GIFT)
            }
            // Runs once per tap, right after the requests are issued, whatever the user count or
            // the outcome. The dialog then dismisses before any callback arrives, and the
            // callbacks keep reading giftIcon and giftId from this instance.
            ChatRepository.maleQuickReplyGivegiftCount()
            dialog.dismiss()
        }
    }
    override fun getDialogTag(): String {
        return logTag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_male_quick_reply, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun canReplace(): Boolean {
        return false
    }

    /**
     * Super runs first, then the listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Same sizing as other full-width dialogs, applied once the window exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is handed targetUsers as they were set before showing; later setGiftData
        // calls do not refresh the grid.
        adapter = UserAdapter(context)
        rv_user.layoutManager = GridLayoutManager(requireContext(), 3)
        (rv_user.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv_user.adapter = adapter
        adapter?.setData(targetUsers)

        iv_close.setOnClickListener { dismissDialog(this, it) }
        tv_operate.setOnClickListener { sendGifts(this, it) }

        // Sent on every view creation, before any tap.
        Axis.getService(IWellato::class.java)?.sendEvent("20112", "0010")

    }

    /**
     * Shows immediately through the inherited show and returns true.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * Chainable setter; it must run before showing, because both the grid and sendGifts read these
     * values.
     */
    fun setGiftData(data: List<User>, giftId: Int, giftIcon: String): MaleQuickReplyDialog {
        this.targetUsers = data
        this.giftId = giftId
        this.giftIcon = giftIcon
        return this
    }

    inner class UserAdapter(context: Context?) : BaseRecycleAdapter<User>(context){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.im_male_quick_reply_item, parent, false))
        }

        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            private val avatarView: RoundCornerImageView = itemView.findViewById(R.id.riv_avatar)
            private val nicknameView: TextView = itemView.findViewById(R.id.tv_nickname)

            /**
             * Null items are skipped; avatars load at 88 dp beside the nickname.
             */
            override fun bind(position: Int) {
                val user = items[position]
                if(user != null) {
                    nicknameView.text = user.nickname
                    GlideUtilsKt.loadHeadImage(avatarView, user.avatarUrl, 88.dp())
                }
            }
        }
    }
}
