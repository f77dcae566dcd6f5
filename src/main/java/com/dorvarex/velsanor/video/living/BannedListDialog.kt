/*
 * Bottom-sheet dialog that lists users returned by the channel's disable-text query, each marked
 * BANNED. On view creation it gets the activity-scoped BlinddateViewModel, builds a
 * LinkUserListAdapter, and, if a session id exists, asks ChannelModel.getDisableUsers to fill the
 * adapter. Tapping a row opens a user card. Tapping a row's option sends an IWellato event and
 * calls blockUserSpeaker with false, and the row is removed on success. Both async callbacks check
 * isAdded first, because they can return after the dialog has been detached.
 */
package com.dorvarex.velsanor.video.living

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.usercard.IUserCard
import com.dorvarex.velsanor.video.living.link.LinkUserListAdapter
import com.google.protobuf.nano.MessageNano
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfChannel
import kotlinx.android.synthetic.main.velsanor_dialog_banned_list.*
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.callback.Callback
import tv.athena.live.component.business.channel.repository.ChannelModel
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as MessageResponse

class BannedListDialog : BaseBottomSheetDialog() {
    companion object {
        fun createInstance(): BannedListDialog = BannedListDialog()
    }

    /**
     * Also returned by getDialogTag, so changing it changes the dialog's tag.
     */
    var TAG: String = "BannedListDialog"

    override fun getDialogTag(): String = TAG

    private var viewModel: BlinddateViewModel? = null

    private var adapter: LinkUserListAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Logger2.d(TAG, "BannedListDialog onCreateView")
        return inflater.inflate(R.layout.velsanor_dialog_banned_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Casting to FragmentActivity throws if the host context is anything else. Assigning the
        // view model before initViews is required, because initViews reads it for the session id
        // and APIs.
        viewModel = ViewModelProviders.of(context as FragmentActivity)[BlinddateViewModel::class.java]
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Kept in a field so the fetch callback below can fill it later.
        adapter = LinkUserListAdapter(context)
        rv_banned_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_banned_list.adapter = adapter?.apply {
            listener = object : LinkUserListAdapter.OnLinkUserClickListener {
                override fun onUserClick(userInfo: VelsanorUser.UserInfo) {
                    Logger2.d(TAG, "click item")
                    viewModel?.getApi(IUserCard::class.java)?.showUserCard(userInfo.uid, 17)
                }

                override fun onOptionClick(userInfoWithLinkStatus: LinkUserListAdapter.UserInfoWithLinkStatus, position: Int) {
                    Logger2.d(TAG, "click remove")
                    Axis.getService(IWellato::class.java)?.sendEvent("20702", "0002")
                    viewModel?.getApi(ILiveMidPlatform::class.java)?.adminApi?.blockUserSpeaker(userInfoWithLinkStatus.userInfo.uid, false, object : Callback {
                        override fun onSuccess() {
                            // The list is only updated while the fragment is still added and both
                            // contexts exist. Otherwise a success is dropped silently and the row
                            // is not removed.
                            if (isAdded && this@BannedListDialog.context != null && this@apply.context != null) {
                                ToastUtil.showToast(ResourceUtil.getString(R.string.velsanor_success))
                                // This resolves to the adapter's remove through the apply receiver
                                // and drops this entry from the list.
                                remove(userInfoWithLinkStatus)
                            }
                        }

                        // Failures show nothing, and the row stays in place.
                        override fun onFailed() {}
                    })
                }
            }
        }
        ecv_banned_list.bindViewGroup(rv_banned_list)
        // With no session id, no request is made and the list stays empty.
        viewModel?.sessionId?.let { sessionId ->
            ChannelModel.getDisableUsers(sessionId, object : ServiceUtils.CallBack<LpfChannel.GetDisableTextUsersResp> {
                // Supplies a new empty response object each time the ServiceUtils callback asks
                // for one.
                override fun get(): LpfChannel.GetDisableTextUsersResp {
                    return LpfChannel.GetDisableTextUsersResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    // Failure is only logged; the user sees an empty list.
                    Logger2.e(TAG, "getDisableUsers fail,errorCode = $errorCode,ex = $ex")
                }

                override fun onMessageSuccess(response: MessageResponse<LpfChannel.GetDisableTextUsersResp>) {
                    // The reply can arrive after the dialog is gone, and touching views then would
                    // fail.
                    if (!isAdded) {
                        return
                    }
                    val reply = response.message
                    // Only code 0 is handled. Any other code is ignored without a log or toast.
                    if (reply.code == 0) {
                        val users = UserInfoConverter.convertUsers(reply.users.toList())
                        Logger2.i(TAG, "getDisableUsers success , users = $users")
                        // An empty result skips setData, so the adapter keeps what it already had.
                        // For example, two returned users become two rows, each with status
                        // BANNED.
                        if (!users.isNullOrEmpty() && context != null) {
                            val data = arrayListOf<LinkUserListAdapter.UserInfoWithLinkStatus>()
                            for (user in users) {
                                data.add(LinkUserListAdapter.UserInfoWithLinkStatus(LinkUserListAdapter.LinkInviteStatus.BANNED, user))
                            }
                            adapter?.setData(data)
                        }
                    }
                }
            })
        }
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
