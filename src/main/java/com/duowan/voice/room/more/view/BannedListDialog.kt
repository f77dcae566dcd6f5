/*
 * A bottom-sheet dialog that lists the users barred from sending text in one channel and lets the
 * host unban them or open their profile card. The channel id is passed in through the fragment
 * arguments. When the view is created, the dialog fetches the banned users from LiveSdk and wraps
 * each one as a BANNED row in a LinkUserListAdapter. Row clicks go to the host-supplied listener.
 * A row is removed only after the host reports that the unban succeeded. The listener is cleared
 * on dismiss, so later clicks reach no host.
 */
package com.duowan.voice.room.more.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.room.roomlink.seat.apply.LinkUserListAdapter
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.utils.toUserInfoList
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlinx.android.synthetic.main.layout_dialog_bannedlist.*
import tv.athena.core.axis.Axis
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class BannedListDialog: BaseBottomSheetDialog() {
    companion object {
        val sidKey = "KEY_SID"
        const val TAG = "BannedListDialog"

        /**
         * The sid is kept in the arguments so that initView can read it back under the same key. A
         * sid of 0 makes initView skip the request.
         */
        fun newInstance(sid: Long): BannedListDialog {
            val dialog = BannedListDialog()
            val bundle = Bundle()
            bundle.putLong(sidKey, sid)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Implemented by the host. For unBlockUserSpeaker, the callback must be invoked with true for
     * the dialog to remove the row.
     */
    interface BannedListOptionClickListener{

        //解除禁言
        fun unBlockUserSpeaker(uid: Long, callback: ((Boolean) -> Unit)?)
        //显示名片
        fun showUserCard(uid: Long, source: Int)
    }

    var listener: BannedListOptionClickListener? = null
    var adapter: LinkUserListAdapter? = null
    private val tag:String = "BannedListDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.debug(getDialogTag(), "BannedListDialog onCreateView")
        return inflater.inflate(R.layout.layout_dialog_bannedlist, container, false)
    }

    /**
     * After this runs, option and user clicks do nothing, because every call goes through the
     * nullable listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        adapter = LinkUserListAdapter(context)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_banned_list.layoutManager = layoutManager
        // The adapter is configured inside apply. The nested callbacks use this@apply to reach its
        // data and remove().
        rv_banned_list.adapter = adapter?.apply {
            onLinkUserClickListener = object: LinkUserListAdapter.OnLinkUserClickListener{
                override fun onOptionClick(
                    userInfoWithLinkStatus: UserInfoWithLinkStatus,
                    position: Int,
                    checked: Boolean
                ) {
                    Logger2.debug(getDialogTag(), "click remove")
                    // Reports the click through the IWellato service if one is registered; the
                    // unban request follows either way.
                    Axis.getService(IWellato::class.java)?.sendEvent("20702", "0002")
                    listener?.unBlockUserSpeaker(userInfoWithLinkStatus.userInfo.uid) {
                        // The host may answer after the dialog has been detached. The isAdded and
                        // context checks stop the toast and row removal from running then, and a
                        // false result also leaves the list unchanged.
                        if (it && isAdded && this@BannedListDialog.context != null) {
                            if (this@apply.data != null) {
                                ToastWrapUtil.showToast(
                                    AppContext.getString(R.string.room_unban_success)
                                )
                                this@apply.remove(userInfoWithLinkStatus)
                            }
                        }
                    }

                }

                override fun onUserClick(userInfo: VelsanorUser.UserInfo) {
                    Logger2.debug(getDialogTag(), "click item")
                    listener?.showUserCard(userInfo.uid, 17)
                }
            }
        }
        ecv_banned_list.bindViewGroup(
            rv_banned_list)

        // getLong returns 0 for a missing key, so let is skipped only when the arguments are null.
        // A sid of 0 returns before any request is made.
        arguments?.getLong(sidKey)?.let {
            Logger2.info(getDialogTag(), "sid: $it")
            if (it == 0L) return

            // The channel id is sent as a string, and the reply arrives asynchronously through the
            // callback below.
            LiveSdk.liveSdkRepo.getTextDisabledUserInfoList(
                it.toString(),
                object :
                    ILiveCallback<Lpfm2ClientChannel.InfoListMessage> {
                    override fun onDataLoaded(data: Lpfm2ClientChannel.InfoListMessage) {
                        // The reply can come after the fragment is detached, so it is dropped
                        // then.
                        if(!isAdded)
                            return
                        // Only code 0 fills the list. Any other code leaves the adapter as it is,
                        // with no message.
                        if (data.info.code == 0) {
                            // 查询成功
                            val users = toUserInfoList(data.disabledUserInfo.asList())
                            Logger2.info(getDialogTag(), "getDisableUsers success , users = $users")
                            // An empty result leaves the adapter without data rather than setting
                            // an empty list.
                            if (!users.isNullOrEmpty() && context != null){
                                var userLinkStatusList =
                                    mutableListOf<UserInfoWithLinkStatus>()
                                users.forEach {
                                    userLinkStatusList.add(UserInfoWithLinkStatus(
                                        LinkInviteStatus.BANNED,
                                        it))
                                }
                                adapter?.setData(userLinkStatusList)
                            }
                        }
                    }

                    // A failed request is only logged, and the list stays empty.
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.error(
                            getDialogTag(),
                            "getDisableUsers fail,errorCode = $errorCode,ex = $desc"
                        )
                    }
                }
            )

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Supplies the tag used by every log call in this dialog.
     */
    override fun getDialogTag() = tag
}
