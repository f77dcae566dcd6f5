/*
 * Shows a bottom-anchored card for a member of a family group chat, with avatar, nickname, age and
 * gender tag, identity flag, VIP and new-user badges, several action buttons and an embedded gift
 * panel. newInstance packs the caller's uid, name, avatar and groupId into arguments, and
 * onViewCreated copies them into fields. It then starts the ViewModel load and renders the passed
 * values at once. When the ViewModel's userInfo emits, updateUserInfo overwrites those values with
 * fetched data, passes the user to the gift fragment that initView stored in giftFragment, and
 * binds the tags.
 */
package com.dorvarex.velsanor.im.impl.groupchat.familyusercard

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.impl.groupchat.model.SendFamilyBoxKey
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.norvino.voicegroup.api.IGroupChatConfigureService
import app.log3.Logger2
import tv.athena.core.axis.Axis
import kotlinx.coroutines.launch

public class FamilyUserCardDialog : BaseDialog() {

    public companion object {
        const val TAG = "FamilyUserCardDialog"
        /**
         * The bundle keys written here must match the ones onViewCreated reads. Null name, avatar
         * or groupId are stored as null and read back as empty strings.
         */
        fun newInstance(
            uid: Long,
            name: String?,
            avatar: String?,
            groupId: String?
        ): BaseDialog {
            val dialog = FamilyUserCardDialog()
            Logger2.info(TAG,
                "uid $uid name $name avatar $avatar groupId $groupId"
            )
            val bundle = Bundle()
            bundle.putLong("userId", uid)
            bundle.putString("userName", name)
            bundle.putString("userAvatar", avatar)
            bundle.putString("groupId", groupId)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * These hold placeholder defaults until onViewCreated fills them from the arguments.
     */
    private var userId = 0L
    private var userName = ""
    private var userAvatar = ""
    private var groupId = ""
    /**
     * Set only when groupId is non-empty and the gift service returns a fragment, so
     * updateUserInfo may find it null.
     */
    private var giftFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onStart() {
        super.onStart()

        // Makes the window full width and as tall as its content. With Gravity.BOTTOM, this lets
        // the card slide up from the bottom edge.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments are missing, userId falls back to 0 and the strings fall back to empty.
        userId = arguments?.getLong("userId") ?: 0
        userName = arguments?.getString("userName") ?: ""
        userAvatar = arguments?.getString("userAvatar") ?: ""
        groupId = arguments?.getString("groupId") ?: ""

        initViewModel()
        initView()
    }

    private fun initViewModel() {
        // Scoped to this dialog, so the ViewModel and its LiveData live as long as the dialog.
        // LiveData delivers only once the observer's lifecycle is started, after onViewCreated, so
        // initView has already set giftFragment before the first updateUserInfo.
        val viewModel = ViewModelProvider(this).get(FamilyUserCardViewModel::class.java)
        viewModel.loadUserInfo(userId)
        viewModel.userInfo?.observe(this, Observer {
            updateUserInfo(it)
        })
    }

    private fun initView() {
        view?.findViewById<TextView>(R.id.tv_nickname)?.text = userName
        view?.findViewById<CircleImageView>(R.id.riv_avatar)?.loadHeadImage(
            userAvatar,
            74.dp
        )

        // 幸运箱钥匙
        view?.findViewById<ImageView>(R.id.iv_give_key)?.setClickListener {
            // The dialog is dismissed only after sendKey() returns, so it stays open while the key
            // is sent. Because the coroutine runs in this fragment's lifecycleScope, it is
            // cancelled if the fragment is destroyed.
            lifecycleScope.launch {
                val sendFamilyLuckyBoxKey =
                    SendFamilyBoxKey(requireActivity(), userId, userName)
                sendFamilyLuckyBoxKey.sendKey()
                dismissAllowingStateLoss()
            }
        }

        // 举报用户
        view?.findViewById<TextView>(R.id.tv_report)?.setClickListener {
            // The card closes before the report dialog opens. The same close-then-navigate order
            // is used by every action below.
            dismissAllowingStateLoss()
            Axis.getService(IOrderPunish::class.java)?.showNewReportDialog(
                context,
                userId,
                9
            )
        }

        // 个人资料
        view?.findViewById<TextView>(R.id.tv_userData)?.setClickListener {
            dismissAllowingStateLoss()
            // The from value tags the profile visit with this card's ChatFrom entry.
            Axis.getService(IUserService::class.java)?.toProfile(
                userId,
                from = ChatFrom.FAMILY_USER_CARD_DIALOG.value.toString()
            )
        }
        // 找人-@用户
        view?.findViewById<TextView>(R.id.tv_findUser)?.setClickListener {
            dismissAllowingStateLoss()
            Axis.getService(IGroupChatConfigureService::class.java)
                ?.sendAtGroupMessage(userId, userName)
        }
        // 私聊
        view?.findViewById<TextView>(R.id.tv_privateChat)?.setClickListener {
            dismissAllowingStateLoss()
            // Chat opens only if the fragment still has a context.
            context?.let {
                Axis.getService(IIMChatService::class.java)
                    ?.toChat(it, userId, ChatFrom.FAMILY_USER_CARD_DIALOG)
            }
        }

        // 礼物
        view?.findViewById<FrameLayout>(R.id.fl_gift)?.let {
            // Without a groupId there is no gift target, so the container is hidden. Otherwise the
            // gift fragment receives a UserInfo holding only the uid, and the full user is pushed
            // later through updateTargetUserInfo. The fragment's callback closes this dialog.
            if (TextUtils.isEmpty(groupId)) {
                it.setGone()
            } else {
                val giftFragment = Axis.getService(IGiftUIService::class.java)
                    ?.getFamilyGiftFragment(groupId, VelsanorUser.UserInfo().also { info ->
                        info.uid = userId
                    }) {
                        dismissAllowingStateLoss()
                    }
                this.giftFragment = giftFragment
                if (null != giftFragment) {
                    childFragmentManager.beginTransaction().replace(
                        R.id.fl_gift, giftFragment
                    ).commitAllowingStateLoss()
                }
            }
        }
    }

    private fun updateUserInfo(userInfo: VelsanorUser.UserInfo?) {
        userInfo?.let {
            // Updating userName means that later lucky-box key and @mention actions use the
            // fetched nickname instead of the passed one.
            userName = it.nickName
            giftFragment?.let { fragment ->
                Axis.getService(IGiftUIService::class.java)?.updateTargetUserInfo(fragment, it)
            }
            view?.findViewById<TextView>(R.id.tv_nickname)?.text = it.nickName
            view?.findViewById<CircleImageView>(R.id.riv_avatar)?.loadHeadImage(
                it.avatarUrl,
                74.dp
            )

            val myGender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
            val gender = it.gender
            // Profile and private-chat buttons are made visible only when the current user's
            // gender is unknown or differs from the target's. For example, with my gender 1 and
            // target gender 1 they are not made visible here.
            if (myGender == null || myGender != gender) {
                view?.findViewById<TextView>(R.id.tv_userData)?.setVisible()
                view?.findViewById<TextView>(R.id.tv_privateChat)?.setVisible()
            }

            // Tags are bound only for a non-null userInfo; a null emission leaves the card as it
            // was.
            bindUserTags(it)
        }
    }

    private fun bindUserTags(it: VelsanorUser.UserInfo) {
        view?.findViewById<TextView>(R.id.tv_age)?.setVisible()
        view?.findViewById<TextView>(R.id.tv_age)?.text =
            DateUtils.yearsSince(it.birthday).toString()
        // Gender 0 gets the female icon and background; every other value, including unknown ones,
        // gets the male style.
        if (it.gender == 0) {
            view?.findViewById<TextView>(R.id.tv_age)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ico_female, 0, 0, 0
            )
            view?.findViewById<TextView>(R.id.tv_age)?.setBackgroundResource(R.drawable.bg_sex_female)
        } else {
            view?.findViewById<TextView>(R.id.tv_age)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ico_male, 0, 0, 0
            )
            view?.findViewById<TextView>(R.id.tv_age)?.setBackgroundResource(R.drawable.bg_sex_male)
        }
        val identificationStatus = it.identificationStatus
        // Both arguments of updateData come from the same check, identificationStatus == 1.
        view?.findViewById<IdentifyFlagView>(R.id.iv_identify_flag)?.updateData(
            identificationStatus == 1,
            identificationStatus == 1
        )
        // When vipLevelInfo is null the VIP image is left untouched. A level matching neither
        // NORMAL nor SENIOR hides it.
        it.vipLevelInfo?.let {
            view?.findViewById<ImageView>(R.id.iv_vip)?.setVisible()
            when (it.vipLevel) {
                UserVipLevel.NORMAL.level -> {
                    view?.findViewById<ImageView>(R.id.iv_vip)
                        ?.setImageResource(R.drawable.icon_user_vip_w_28_h_16)
                }
                UserVipLevel.SENIOR.level -> {
                    view?.findViewById<ImageView>(R.id.iv_vip)
                        ?.setImageResource(R.drawable.icon_user_svip_w_28_h_16)
                }
                else -> {
                    view?.findViewById<ImageView>(R.id.iv_vip)?.setGone()
                }
            }
        }

        ((AppConfigV2.get(
            AppConfigKey.NEW_USER_AVAILABLE_TIME,
            CurrentNewUserConfig::class.java
        ) ?: CurrentNewUserConfig()).availableTimeForTagShow).let { availableTime ->
            val currentTime = System.currentTimeMillis()
            // If the config is missing, a default CurrentNewUserConfig is used. availableTime is
            // multiplied by 1000 and compared with a millisecond difference. For example, 86400
            // gives an 86,400,000 ms window, so an account created two hours ago (7,200,000 ms)
            // shows the badge. This code only ever shows the badge and never hides it.
            if (currentTime - it.createTime < availableTime * 1000) {
                view?.findViewById<ImageView>(R.id.iv_new_user)?.setVisible()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_family_user_card, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the same TAG used for logging.
     */
    override fun getDialogTag(): String {
        return TAG
    }
}
