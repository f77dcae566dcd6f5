/*
 * Shows a person's profile card as a dialog: a shortened name, an optional sub-title and a privacy
 * tip from remote config, a contact way and a self-description that are either revealed or locked,
 * and a "miss you" button with a day counter. Callers fill the card through setParams before it is
 * shown. The values sit in one mutable param object that onSaveInstanceState writes to the Bundle
 * and onCreate reads back, so a recreated dialog keeps them. Once the view exists, initViews picks
 * the unlocked or the locked styling from unlockCard, wires the buttons, and starts loadMissYouDay
 * to fill in the button text.
 */
package com.dorvarex.velsanor.im.ui.dialog

import app.account.AccountManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.personal.api.IPersonalService
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

class UserProfileCardDialog : BaseDialog() {

    companion object

    /**
     * @param contactWay 联系方式
     * @param emotionWords 自我描述
     * @param intimateValue 亲密度值
     * @param userName 主标题用户昵称
     * @param explanation 亲密度解释
     */
    @DontProguardClass
    data class UserProfileCardDialogParam(
        @JvmField var uid: Long = 0L,
        @JvmField var emotionWords: String = "",
        @JvmField var contactWay:String = "",
        @JvmField var intimateValue: Long = 0L,
        /**
         * 解锁亲密值，大于0时显示副标题
         */
        @JvmField var unlockIntimacy:Long = 0L,

        @JvmField var explanation:String = "",
        @JvmField var userName: String = "",
        @JvmField var unlockCard: Boolean = false,
    )
    /**
     * The values live in this field and are kept in the saved instance state, so a dialog the
     * system recreates gets them back in `onCreate`.
     */
    private var param : UserProfileCardDialogParam = UserProfileCardDialogParam()

    /**
     * Read from app config once, on first access. It is nullable, so when the config is missing,
     * the sub-title and the privacy tip are given null text.
     */
    private val intimate: IntimateConfig? by lazy {
        AppConfigV2.get(AppConfigKey.INTIMACY, IntimateConfig::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A state Bundle exists only when the system recreates the dialog. Each key falls back to
        // the value already in param, so a missing string key leaves the value from setParams or
        // the default.
        savedInstanceState?.let { state ->
            param.uid = state.getLong("param_uid", param.uid)
            param.emotionWords = state.getString("param_emotionWords") ?: param.emotionWords
            param.contactWay = state.getString("param_contactWay") ?: param.contactWay
            param.intimateValue = state.getLong("param_intimateValue", param.intimateValue)
            param.unlockIntimacy = state.getLong("param_unlockIntimacy", param.unlockIntimacy)
            param.explanation = state.getString("param_explanation") ?: param.explanation
            param.userName = state.getString("param_userName") ?: param.userName
            param.unlockCard = state.getBoolean("param_unlockCard", param.unlockCard)
        }
        // setStyle has to run here, before the dialog is built, or the popup theme is not applied.
        setStyle(STYLE_NORMAL, R.style.theme_popupdialog_style)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys must match the ones onCreate reads back; a renamed key on one side silently
        // drops that value after recreation.
        outState.putLong("param_uid", param.uid)
        outState.putString("param_emotionWords", param.emotionWords)
        outState.putString("param_contactWay", param.contactWay)
        outState.putLong("param_intimateValue", param.intimateValue)
        outState.putLong("param_unlockIntimacy", param.unlockIntimacy)
        outState.putString("param_explanation", param.explanation)
        outState.putString("param_userName", param.userName)
        outState.putBoolean("param_unlockCard", param.unlockCard)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Counts UTF-16 chars and keeps the first 6. For example, "Abcdefgh" (8) becomes "Abcdef...",
     * while a 6-char name is returned unchanged.
     */
    private fun shortenUserName(userName: String): String {
        return if (userName.length > 6) {
            userName.substring(0, 6) + "..."
        } else {
            userName
        }
    }

    /**
     * Overwrites param in place and returns this for chaining. initViews reads param only once, so
     * values set after the view is created do not refresh what is shown.
     */
    fun setParams(
        uid: Long,
        emotionWords: String,
        contactWay: String,
        intimateValue: Long,
        userName: String,
        explanation:String,
        unlockIntimacy: Long,
        unlockCard:Boolean
    ) : UserProfileCardDialog{
        param.let {
            it.uid = uid
            it.contactWay = contactWay
            it.emotionWords = emotionWords
            it.intimateValue = intimateValue
            it.explanation = explanation
            it.unlockIntimacy = unlockIntimacy
            it.userName = userName
            it.unlockCard = unlockCard
        }

        return this
    }

    /**
     * 更新锁定状态
     */
    private fun updateLockState() {
        // Used only when unlockCard is false. Both sections get the grey background. An empty
        // field shows the unfilled text with an attention icon. A filled field shows a lock icon
        // and the filled-but-locked text in 80% white, and its actual value is never put on
        // screen.
        requireView().findViewById<LinearLayout>(R.id.rl_emotion_words).setBackgroundResource(R.drawable.shape_grey_3d3636_rad8)
        requireView().findViewById<LinearLayout>(R.id.rl_contact_way).setBackgroundResource(R.drawable.shape_grey_3d3636_rad8)

        if(TextUtils.isEmpty(param.contactWay)){
            requireView().findViewById<TextView>(R.id.tv_contact_way_status).setText(R.string.str_profile_card_contact_way_unfilled_lock_to_see)
            requireView().findViewById<ImageView>(R.id.iv_contact_way_attention).visibility = View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.iv_contact_way_lock).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_contact_way_status).setText(R.string.str_profile_card_contact_way_filled_unlock_to_see)
            requireView().findViewById<TextView>(R.id.tv_contact_way_status).setTextColor(ContextCompat.getColor(requireContext(), R.color.white_alpha_80))
        }

        if(TextUtils.isEmpty(param.emotionWords)){
            requireView().findViewById<TextView>(R.id.tv_emotion_words_status).setText(R.string.str_profile_card_emotion_words_unfilled_lock_to_see)
            requireView().findViewById<ImageView>(R.id.iv_emotion_words_attention).visibility = View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.tv_emotion_words_status).setTextColor(ContextCompat.getColor(requireContext(), R.color.white_alpha_80))
            requireView().findViewById<ImageView>(R.id.iv_emotion_words_lock).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_emotion_words_status).setText(R.string.str_profile_card_emotion_words_filled_unlock_to_see)
        }
    }

    private fun initViews() {
        // Runs from onViewCreated, so requireView() is safe throughout; every lookup here assumes
        // the ids exist in im_dialog_user_profile_card.
        Logger2.info("UserProfileCardDialog", "unblockValue = ${param.unlockIntimacy}.")
        // 显示亲密值相关信息
        if (param.unlockIntimacy > 0) {
            // The sub-title appears only for a positive unlockIntimacy. For example, 0 or a
            // negative value hides it with GONE, so it takes no space.
            requireView().findViewById<TextView>(R.id.user_profile_card_sub_title).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.user_profile_card_sub_title).text = intimate?.cardTip
        } else {
            requireView().findViewById<TextView>(R.id.user_profile_card_sub_title).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.profile_card_privacy_tips).text = intimate?.cardDesc
        val nickname : String = param.userName
        // 设置用户名（截取前6字符）
        requireView().findViewById<TextView>(R.id.user_profile_card_title).text = shortenUserName(nickname)

        // 已解锁的状态
        if (param.unlockCard) {
            // The two styling paths are exclusive. Each sets the backgrounds and status texts for
            // both sections in its own way.
            applyUnlockedStyle()
        } else {
            // 锁定状态，更新锁图标和文本
            updateLockState()
        }

        // 点击关闭
        requireView().findViewById<ImageView>(R.id.iv_close).setNoDoubleClickListener {
            // dismissAllowingStateLoss does not throw if the state has already been saved.
            dismissAllowingStateLoss()
        }

        // 点击想你
        requireView().findViewById<TextView>(R.id.profile_card_miss_you).setNoDoubleClickListener {
            // The toast shows the returned message whether or not the call succeeded. Only on
            // success is the counter reloaded, so the button text can show the new day count.
            ChatRepository.missYouClick(param.uid) { success, message ->
                ToastWrapUtil.showToast(message)
                if (success) {
                    loadMissYouDay()
                }
            }
        }
        //编辑我的
        requireView().findViewById<TextView>(R.id.tv_edit_mine)?.visibility =
            if (AccountManager.getCurrentUserId() == param.uid) View.GONE else View.VISIBLE
        // The button is hidden for the card's own uid but the listener is still set. A click opens
        // the profile-card screen only while an activity is attached, then always reports the
        // event with sex "1" for a male current user and "2" otherwise.
        requireView().findViewById<TextView>(R.id.tv_edit_mine).setClickListener {
            Logger2.info("UserProfileCardDialog", "edit mine ${activity}")
            activity?.let {
                Axis.getService(IPersonalService::class.java)?.toMyProfileCard(it)
            }
            val sex = if(isCurrentUserMale()) "1" else "2"
            Axis.getService(IWellato::class.java)?.sendEvent("516012", "0002", sex)
        }
        // Initial load of the counter. The click handler above calls the same method again after a
        // successful tap.
        loadMissYouDay()
    }

    private fun loadMissYouDay() {
        // 读取“想你”天数并显示
        ChatRepository.getMissYouDay(param.uid) {
            // 回到主线程更新 UI
            view?.post {
                // The repository callback can arrive after the view is gone: a null view skips the
                // post, and the isAdded check stops requireView() from throwing once the fragment
                // is detached.
                if (!isAdded) return@post
                // An unlocked card shows the plain label and ignores the count. A locked card
                // embeds it; for example, a count of 3 gives "想你（已点击3天）".
                requireView().findViewById<TextView>(R.id.profile_card_miss_you).text = if(param.unlockCard){
                    "想你"
                }else{
                    "想你（已点击${it}天）"
                }
            }
        }
    }

    override fun getDialogTag(): String {
        return "UserProfileCardDialog"
    }

    /**
     * 解锁后的样式
     */
    private fun applyUnlockedStyle() {
        // 状态文字使用浅粉色
        requireView().findViewById<TextView>(R.id.tv_contact_way_status).setTextColor(Color.parseColor("#936E74"))
        // The fixed colours replace the ones the layout or the locked style would use for the
        // status and title texts.
        requireView().findViewById<TextView>(R.id.tv_emotion_words_status).setTextColor(Color.parseColor("#936E74"))
        requireView().findViewById<TextView>(R.id.tv_emotion_words_title).setTextColor(Color.parseColor("#56212A"))
        requireView().findViewById<TextView>(R.id.tv_contact_way_title).setTextColor(Color.parseColor("#56212A"))
        requireView().findViewById<LinearLayout>(R.id.rl_emotion_words).setBackgroundResource(R.drawable.im_bg_profile_card_sub_item)
        requireView().findViewById<LinearLayout>(R.id.rl_contact_way).setBackgroundResource(R.drawable.im_bg_profile_card_sub_item)
        // Unlike the locked style, the real contact way and description are written into the
        // status texts, with a shared unfilled string when a field is empty.
        if(TextUtils.isEmpty(param.contactWay)){
            requireView().findViewById<TextView>(R.id.tv_contact_way_status)
                .setText(R.string.str_profile_card_unfilled_unlock_to_see)
        }else{
            requireView().findViewById<TextView>(R.id.tv_contact_way_status)
                .setText(param.contactWay)
        }

        if(TextUtils.isEmpty(param.emotionWords)){
            requireView().findViewById<TextView>(R.id.tv_emotion_words_status)
                .setText(R.string.str_profile_card_unfilled_unlock_to_see)
        }else{
            requireView().findViewById<TextView>(R.id.tv_emotion_words_status)
                .setText(param.emotionWords)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view itself; attaching here
        // as well would add the view twice.
        return inflater.inflate(R.layout.im_dialog_user_profile_card, container, false)
    }

    override fun onDestroyView() {
        // Only delegates; no view references are held in fields, so nothing needs releasing.
        super.onDestroyView()
    }
}
