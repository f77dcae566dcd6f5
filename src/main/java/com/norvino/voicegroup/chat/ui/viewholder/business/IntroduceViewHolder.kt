/*
 * Renders a welcome card for a newly introduced member: an avatar, a city | gender | age line, and
 * a welcome button shown to everyone except that member. Tapping the button calls
 * GroupChatViewModel.clickWelcomeSomeone. Its callback sends a welcome message through
 * HummerRepository when a group id exists, posts WelcomeMsgEvent on Sly, reports an event and
 * hides the button. bindAlreadyWelcomeSomeone lets the view model later hide or show the button by
 * uid. Both view-model paths need the view's context to be a ViewModelStoreOwner; otherwise they
 * do nothing.
 */
package com.norvino.voicegroup.chat.ui.viewholder.business

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.session.MsgWithUser2
import app.family.user.UserProfile
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.chat.data.entity.Gender
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.business.IntroduceMessage
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.viewModel.GroupChatViewModel
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import event.WelcomeMsgEvent
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class IntroduceViewHolder : BusinessViewHolder() {

    companion object {
        @Suppress("unused_parameter")
        private fun onWelcomeClick(userInfo: UserProfile, tvWelcome: TextView, holder: ItemHelper, view: View) {
            (view.context as? ViewModelStoreOwner)?.let { viewModelStoreOwner ->
                val viewModel = ViewModelProvider(viewModelStoreOwner)[GroupChatViewModel::class.java]
                // The send, the event post and the report all need a non-null group id, but
                // tvWelcome is hidden either way once the view model invokes the callback.
                viewModel.clickWelcomeSomeone(userInfo.uid) {
                    VoiceGroupManager.getGroupId()?.let {
                        // The welcome text is built from the groupchat_welcome_sb_join_group
                        // format with the user name prefixed by @.
                        HummerRepository.sendWelcomeMsg(
                            holder.context.getString(
                                R.string.groupchat_welcome_sb_join_group, "@" + userInfo.name
                            ),
                            userInfo.uid,userInfo.name
                        )
                        Sly.post(WelcomeMsgEvent(userInfo.uid))

                        // 1054-0010
                        Axis.getService(IFamilyCall::class.java)
                            ?.reportEvent("1054-0010", listOf(VoiceGroupManager.getGroupId() ?: ""))

                    }
                    tvWelcome.gone()
                }
            }
        }

        @Suppress("unused_parameter")
        private fun onAvatarClick(ivNewAvatar: ImageView, userInfo: UserProfile, view: View) {
            // Opens the profile of the card's user; if no IFamilyCall service is found, the tap
            // does nothing.
            Axis.getService(IFamilyCall::class.java)
                ?.openUserOnfoAcitivty(ivNewAvatar.context, userInfo.uid)
        }
    }

    override fun getItemType(): Int
        = MsgType.INTRODUCE.ordinal
    override fun getContentLayoutId(): Int
        = R.layout.groupchat_item_chat_msg_welcome

    override fun createMessage(): IntroduceMessage {
        return IntroduceMessage()
    }


    override fun bindBusinessItem(holder: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?) {
        val ivNewAvatar = holder.getView<ImageView>(R.id.ivNewAvatar)
        // With no user, only the background and layout direction below are applied; the avatar,
        // info and welcome views keep their earlier content.
        data?.user?.let { userInfo ->
            GlideImageLoader.loadImage(
                userInfo.avatar,
                ivNewAvatar,
                12,
                targetWidth = 170,
                targetHeight = 173
            )

            ivNewAvatar.setOnClickListener {
               onAvatarClick(ivNewAvatar,userInfo,it)
            }

            holder.getView<TextView>(R.id.tvPersonInfo).text =
                buildString { // (地域 | 性别 | 年龄)
                    // Genders other than MALE or FEMALE give an empty string, so both separators
                    // stay, for example "City |  | 25".
                    val gender = when {
                        userInfo.gender == Gender.MALE -> {
                            holder.context.getString(R.string.groupchat_male)
                        }

                        userInfo.gender == Gender.FEMALE -> {
                            holder.context.getString(R.string.groupchat_female)
                        }

                        else -> {
                            ""
                        }
                    }
                    append(userInfo.city)
                    append(" | ")
                    append(gender)
                    append(" | ")
                    append(userInfo.age)
                }

            val tvWelcome = holder.getView<TextView>(R.id.tvWelcome)
            // The login user sees no welcome button on their own introduction card.
            if (VoiceGroupManager.getLoginUid() == userInfo.uid) {
                //自己
                tvWelcome.gone()
            } else {
                // 他人
                tvWelcome.visible()
                tvWelcome.setOnClickListener {
                    onWelcomeClick(userInfo,tvWelcome,holder,it)
                }
            }
            (tvWelcome.context as? ViewModelStoreOwner)?.let { viewModelStoreOwner ->
                val viewModel = ViewModelProvider(viewModelStoreOwner)[GroupChatViewModel::class.java]
                // The callback gets a (uid, welcomed) pair. Updates for other uids or for the
                // login user are ignored; true hides the button and false shows it. For example,
                // (42, true) hides the button only on the card whose user uid is 42.
                viewModel.bindAlreadyWelcomeSomeone(userInfo.uid) {
                    if(it.first != userInfo.uid) return@bindAlreadyWelcomeSomeone
                    if(VoiceGroupManager.getLoginUid() == it.first)return@bindAlreadyWelcomeSomeone
                    tvWelcome.visibility = if (it.second) View.GONE else View.VISIBLE
                }
            }
        }
        holder.setBackgroundRes(
            R.id.flContainer,
            R.drawable.groupchat_shape_chat_introduce_bg
        )
        // Forced left-to-right so the card does not mirror under right-to-left locales.
        holder.getView<ConstraintLayout>(R.id.introduceLayout).layoutDirection =
            View.LAYOUT_DIRECTION_LTR
    }
}
