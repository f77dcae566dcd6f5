/*
 * Shows a full-width, cancelable dialog that loads recommended users from ChatRepository and lists
 * them in a horizontal RecyclerView. onViewCreated logs an event, wires the adapter and close
 * button, then requests the list. The asynchronous result is applied through the dialog's view,
 * and an empty result swaps the list for an empty-state text. Tapping a user logs a second event,
 * opens that user's profile and dismisses the dialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

class MsgFailRecommendUserDialog : BaseDialog() {

    /**
     * Assigned in onViewCreated. It is nullable, so the repository callback and click wiring reach
     * it through safe calls.
     */
    var userAdapter: UserAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_msg_fail_recommend_user, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Height wraps content. Both flags let a back press or an outside touch close the dialog.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//宽度持平
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0022")

        userAdapter = UserAdapter(context)
        view.findViewById<RecyclerView>(R.id.rv_user).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = userAdapter
        }
        userAdapter?.setOnItemClickListener(::onUserItemClick)

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(::onCloseClick)
        // The list can arrive after the dialog has gone. isAdded drops it once the dialog is
        // detached, and view?.post skips the update when there is no view; otherwise the update is
        // queued onto the view's message queue.
        ChatRepository.getImRecommendUserList {
            if (!isAdded) return@getImRecommendUserList
            this@MsgFailRecommendUserDialog.view?.post {
                userAdapter?.setData(it)

                // Only an empty list changes visibility. A non-empty one leaves the layout's own
                // visibility settings as they are.
                if (it.isEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.rv_user).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getDialogTag(): String = "HeatChatDialog"

    private fun onCloseClick(view: View) {
        // Dismissing while allowing state loss lets the close work even after the host has saved
        // its state.
        dismissAllowingStateLoss()
    }

    private fun onUserItemClick(view: View?, item: Any?) {
        // The cast holds because the adapter is typed to VelsanorUser.UserInfo, so every clicked
        // item is one.
        val user = item as VelsanorUser.UserInfo
        Axis.getService(IUserService::class.java)?.toProfile(
            user.uid,
            null,
            "3"
        )
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0023")
        dismissAllowingStateLoss()
    }

    /**
     * Binds each UserInfo to an item with an avatar and a nickname. Item storage and click
     * dispatch come from BaseRecycleAdapter.
     */
    inner class UserAdapter(context: Context?) :
        BaseRecycleAdapter<VelsanorUser.UserInfo>(context) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder =
            ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.im_msg_fail_recommend_user_item, parent, false)
            )

        open inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            private val avatarView: RoundCornerImageView = itemView.findViewById(R.id.riv_avatar)
            private val nicknameView: TextView = itemView.findViewById(R.id.tv_nickname)
            override fun bind(position: Int) {
                // A null entry skips binding, so the holder keeps whatever it last displayed.
                items[position]?.let {
                    nicknameView.text = it.nickName
                    GlideUtilsKt.loadHeadImage(avatarView, it.avatarUrl, dp(88))
                }
            }
        }
    }
}
