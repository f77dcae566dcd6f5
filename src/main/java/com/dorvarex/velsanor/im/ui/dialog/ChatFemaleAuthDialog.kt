/*
 * Shows a bottom-anchored dialog whose content is driven by a JSON show rule passed in through the
 * arguments. If the rule sets the real-avatar flag, it shows a single avatar-upload panel.
 * Otherwise it shows up to three options (face identification, real-name, VIP) and preselects one
 * of them. Mission data from the activity-scoped ChatBusinessViewModel adds reward labels or
 * horizontal reward lists to the visible options. Show and click events go to IWellato with a
 * category code, and the chosen option is forwarded to the Callback2 set through withListener,
 * which is cleared in onDestroyView.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.chat.bean.AuthRightsConfig
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.yy.spf.proto.nano.SpfMission.MissionInfo
import com.yy.spf.proto.nano.SpfMission.MissionRewardInfo
import kotlinx.android.synthetic.main.dialog_female_send_permission.*
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 女性发起聊天前可以发送聊天消息权限
 */
class ChatFemaleAuthDialog : BaseDialog() {
    private val tag = "ChatFemaleAuthDialog"

    /**
     * These are the keys read from the show rule; a flag counts as set only when hasFlag reads
     * exactly 1 for it.
     */
    private val keyNeedRealName = "needRealName"
    private val keyNeedRealIdentify = "needRealIdentify"
    private val keyNeedVip = "needVip"
    private val keyNeedRealAvatar = "needRealAvatar"
    private val keyTitle = "title"
    private val keyContent = "content"

    /**
     * This is obtained from the activity scope, so its mission LiveData outlives this dialog and
     * can still hold values from an earlier instance.
     */
    private var viewModel:ChatBusinessViewModel? = null

    private var listener: Callback2? = null
    /**
     * This is filled inside the onViewCreated coroutine and stays null when the argument is
     * missing or is not valid JSON; every hasFlag check is then false.
     */
    private var showRule:JSONObject? = null

    companion object {
        /**
         * The rule string and the origin code are stored in the arguments, so they survive
         * fragment recreation, unlike the listener.
         */
        fun newInstance(showRule:String, from: String = JumpAuthFrom.FROM_DEFAULT.from):ChatFemaleAuthDialog {
            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_SHOW_RULE", showRule)
            bundle.putString("Jump_Auth_From", from)
            val dialog = ChatFemaleAuthDialog()
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Each method matches one option confirmed through tv_authBtn: face identification,
         * real-name, then VIP.
         */
        abstract class Callback2 {
            abstract fun onClickCaldeTor()
            abstract fun onClickIdentify()
            abstract fun onClickVip()
        }
    }

    /**
     * Returns this so the call can be chained after newInstance. The listener is held only in a
     * field, so a recreated dialog has none and its confirmations reach no callback.
     */
    fun withListener(listener:Callback2?):ChatFemaleAuthDialog? {
        this.listener = listener
        return this
    }

    override fun getDialogTag(): String {
        return tag
    }

    /**
     * Inflating with a null parent drops the root layout params from XML; onStart sizes the window
     * instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_female_send_permission, null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // The window is full width, wraps its content in height and is pinned to the screen
        // bottom.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing reports operation "3" before dismissing.
        close_btn.setOnClickListener {
            sendClickEvent(showRule, "3")
            dismiss()
        }
        viewModel = ViewModelProviders.of(requireActivity()).get(ChatBusinessViewModel::class.java)

        // lifecycleScope dispatches on Main.immediate and this block never suspends, so showRule
        // is parsed and the views are set up before the statements after launch run.
        lifecycleScope.launch {
            val str = arguments?.getString("BUNDLE_KEY_SHOW_RULE")
            // runCatching turns a malformed rule into null instead of throwing.
            showRule = str?.let { runCatching { JSONObject(it) }.getOrNull() }
            Logger2.info(tag, "toJSONObject $str ,result is null: ${showRule == null}")

            sendShowEvent(showRule)

            // 加载权益图标
            loadRightsIcons(showRule)

            // The avatar flag takes precedence over all other flags, so the option panel is hidden
            // even when its flags are also set.
            if (hasFlag(showRule, keyNeedRealAvatar)) {
                view_headPortrait?.setVisible()
                view_realNameIdentify?.setGone()

                tv_headPortraitTitle?.text = getTitle(showRule, keyTitle)
                tv_headPortraitContent?.text = getContent(showRule, keyContent)
            } else {
                tv_title?.text = getTitle(showRule, keyTitle)

                cl_vip?.visibility = if (hasFlag(showRule, keyNeedVip)) View.VISIBLE else View.GONE
                cl_face_identify?.visibility = if (hasFlag(showRule, keyNeedRealIdentify)) View.VISIBLE else View.GONE
                // If no option ends up visible, none is selected and authType stays -1, so the
                // confirm button only shows a toast.
                cl_identification?.visibility = if (hasFlag(showRule, keyNeedRealName)) View.VISIBLE else View.GONE

                // 默认选择 真人认证
                if (cl_face_identify.isVisible()) {
                    selectAuthType(FemaleAuthType.RealIdentify.type)
                } else if (cl_identification.isVisible()) {
                    selectAuthType(FemaleAuthType.RealName.type)
                } else if (cl_vip.isVisible()) {
                    selectAuthType(FemaleAuthType.Vip.type)
                }
            }
        }

        // 任务下发的内容
        viewModel?.queryNewUserMissionGroupInfo()
        // 重置
        viewModel?.missionInfos?.value = null
        // The reset just above stops a list left by an earlier dialog from being rendered; the
        // observer may first receive null, which updateMissionRewards skips. The owner is the
        // fragment, not its view lifecycle.
        viewModel?.missionInfos?.observe(this) { missionInfos ->
            updateMissionRewards(missionInfos)
        }

        // Tapping a row only changes the selection; the action happens on tv_authBtn.
        cl_face_identify?.setOnClickListener {
            selectAuthType(FemaleAuthType.RealIdentify.type)
        }
        cl_identification?.setOnClickListener {
            selectAuthType(FemaleAuthType.RealName.type)
        }
        cl_vip?.setOnClickListener {
            selectAuthType(FemaleAuthType.Vip.type)
        }

        // The dialog dismisses before dispatching. Face identification and real-name report
        // operations "1" and "2", while VIP sends no click event.
        tv_authBtn?.setNoDoubleClickListener {
            dismissAllowingStateLoss()
            if (authType == FemaleAuthType.RealIdentify.type) {
                sendClickEvent(showRule, "1")
                listener?.onClickCaldeTor()
            } else if (authType == FemaleAuthType.RealName.type) {
                sendClickEvent(showRule, "2")
                listener?.onClickIdentify()
            } else if (authType == FemaleAuthType.Vip.type) {
                listener?.onClickVip()
            } else {
                ToastUtil.showToast(AppContext.getString(R.string.chat_pleace_authentication_type))
            }
        }

        // Reports operation "4", then opens the profile editor on its avatar field through
        // IPersonalService, but only while an activity is attached.
        tv_headPortraitAuth?.setNoDoubleClickListener {
            dismissAllowingStateLoss()
            sendClickEvent(showRule, "4")
            activity?.let {
                Axis.getService(IPersonalService::class.java)?.gotoProfileEditor(it, fieldKey = "avatar")
            }
        }
    }

    /**
     * Each mission is matched by type to the panel its inline comment names. Missions with no
     * rewards are skipped, and rewards are applied only when the target view is visible. For the
     * avatar panel, every reward with award type 1 rewrites the button text, so with two such
     * rewards "A" then "B" the label ends in "(+B)".
     */
    private fun updateMissionRewards(missionInfos: Array<MissionInfo>?) {
        missionInfos?.forEach {
            val missionType = it.missionType
            val missionRewardInfos = it.missionRewardInfos
            if (missionRewardInfos.isNullOrEmpty()) {
                return@forEach
            }

            if (missionType == 36) {
                // 图像任务
                if (view_headPortrait.isVisible()) {
                    missionRewardInfos.forEach { rewardInfo ->
                        if (rewardInfo.missionAwardType == 1) {
                            tv_headPortraitAuth?.text = "${AppContext.getString(R.string.upload_head_portrait_dialog_button)}(+${rewardInfo.showRewardNick})"
                        }
                    }
                }
            } else if (missionType == 38) {
                // 真人认证
                if (cl_face_identify?.visibility == View.VISIBLE) {
                    setupRewardList(missionRewardInfos, rv_identifyAuth, FemaleAuthType.RealIdentify.type)
                }
            } else if (missionType == 41) {
                // 实名认证
                if (cl_identification?.visibility == View.VISIBLE) {
                    setupRewardList(missionRewardInfos, rv_realNameTaskReward, FemaleAuthType.RealName.type)
                }
            }
        }
    }

    /**
     * A value of -1 means nothing is selected; otherwise it holds a FemaleAuthType.type value.
     */
    private var authType = -1
    /**
     * The chosen row gets the selected background and the other two rows are reset. Face
     * identification and real-name share one button label. An unknown type updates authType but
     * changes no view.
     */
    private fun selectAuthType(type:Int) {
        authType = type
        if (authType == FemaleAuthType.RealIdentify.type) {
            // 选中认证按钮按钮
            cl_face_identify?.setBackgroundResource(R.drawable.bg_auth_item_select_shape)
            cl_identification?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            cl_vip?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)

            tv_authBtn?.text = AppContext.getString(R.string.face_identify_dialog_button)
        } else if (authType == FemaleAuthType.RealName.type) {
            // 选中实名按钮
            cl_face_identify?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            cl_identification?.setBackgroundResource(R.drawable.bg_auth_item_select_shape)
            cl_vip?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)

            tv_authBtn?.text = AppContext.getString(R.string.face_identify_dialog_button)
        } else if (authType == FemaleAuthType.Vip.type) {
            // 选中VIP按钮
            cl_face_identify?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            cl_identification?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            cl_vip?.setBackgroundResource(R.drawable.bg_auth_item_select_shape)

            tv_authBtn?.text = AppContext.getString(R.string.chat_authentication_vip_open)
        }
    }

    /**
     * optString supplies the default when the key is absent, and a null rule falls back to the
     * same default.
     */
    private fun getContent(jo: JSONObject?, key:String):String {
        val defValue = AppContext.getString(R.string.chat_clear_facial_features)
        return jo?.optString(key, defValue) ?: defValue
    }

    /**
     * A missing key yields female_send_free_msg_auth_title, but a null rule yields a different
     * string, chat_photo_female_tips1.
     */
    private fun getTitle(jo: JSONObject?, key:String):String {
        val defValue = AppContext.getString(R.string.female_send_free_msg_auth_title)
        return jo?.optString(key, defValue) ?: AppContext.getString(R.string.chat_photo_female_tips1)
    }

    /**
     * The category is picked in order: avatar "4", real-name plus identify "1", identify only "2",
     * anything else "3". For example, a rule with only needRealName=1 reports "3". The origin
     * falls back to an empty string when the argument is missing.
     */
    private fun sendShowEvent(showRule:JSONObject?) {
        val from = arguments?.getString("Jump_Auth_From").orEmpty()
        if (hasFlag(showRule, keyNeedRealAvatar)) {
            //  女性  用户展示  埋点事件 510009 子事件 0001  参数 真实头像  "4"
            Axis.getService(IWellato::class.java)?.sendEvent("510009", "0001", "4", from)
        } else if (hasFlag(showRule, keyNeedRealName) && hasFlag(showRule, keyNeedRealIdentify)) {
            //  女性  用户展示  埋点事件 510009 子事件 0001 参数 实名+真人认证  "1"
            Axis.getService(IWellato::class.java)?.sendEvent("510009", "0001", "1", from)
        } else if (hasFlag(showRule, keyNeedRealIdentify)) {
            //  女性  用户展示  埋点事件 510009 子事件 0001  参数 真人认证   "2"
            Axis.getService(IWellato::class.java)?.sendEvent("510009", "0001", "2", from)
        } else {
            //  女性  用户展示  埋点事件 510009 子事件 0001  参数 其他  "3"
            Axis.getService(IWellato::class.java)?.sendEvent("510009", "0001", "3", from)
        }
    }

    /**
     * Uses the same category order as sendShowEvent, with the caller's operation code inserted
     * before the origin.
     */
    private fun sendClickEvent(showRule:JSONObject?, operation:String) {
        val from = arguments?.getString("Jump_Auth_From").orEmpty()
        if (hasFlag(showRule, keyNeedRealAvatar)) {
            //  女性  用户点击  埋点事件 510009 子事件 0002  参数 真实头像  "4"
            Axis.getService(IWellato::class.java)?.sendEvent("510009", "0002", "4", operation, from)
        } else if (hasFlag(showRule, keyNeedRealName) && hasFlag(showRule, keyNeedRealIdentify)) {
            //  女性  用户点击  埋点事件 510009 子事件 0002 参数 实名+真人认证  "1"
            Axis.getService(IWellato::class.java)?.sendEvent("510009", "0002", "1", operation, from)
        } else if (hasFlag(showRule, keyNeedRealIdentify)) {
            //  女性  用户点击  埋点事件 510009 子事件 0002  参数 真人认证   "2"
            Axis.getService(IWellato::class.java)?.sendEvent("510009", "0002", "2", operation, from)
        } else {
            //  女性  用户点击  埋点事件 510009 子事件 0002  参数 其他  "3"
            Axis.getService(IWellato::class.java)?.sendEvent("510009", "0002", "3", operation, from)
        }
    }

    /**
     * Both a missing key and a null rule count as false, and only the integer value 1 counts as
     * true, so a value of 2 is false.
     */
    fun hasFlag(jo:JSONObject?, key:String):Boolean {
        return jo != null && (1 == jo.optInt(key, 0))
    }

    /**
     * Each reward row hides its icon when rewardIcon is empty, otherwise loads it through
     * GlideUtilsKt, and always shows showRewardNick as its text.
     */
    class AuthRightsAdapter: BaseQuickAdapter<MissionRewardInfo, BaseViewHolder>(R.layout.item_auth_rights_layout) {
        override fun convert(helper: BaseViewHolder, bean: MissionRewardInfo) {
            val iconView = helper.getView<ImageView>(R.id.iv_authRightsIcon)
            val textView = helper.getView<TextView>(R.id.tv_authRightsText)
            if (TextUtils.isEmpty(bean.rewardIcon)) {
                iconView.setGone()
            } else {
                GlideUtilsKt.loadImageWithListener(iconView, bean.rewardIcon)
            }

            textView.text = bean.showRewardNick
        }
    }

    /**
     * Each call makes the list visible and installs a new horizontal layout manager and adapter,
     * so repeated mission updates replace the items rather than append to them. Tapping any reward
     * selects the option it belongs to.
     */
    private fun setupRewardList(missionRewardInfos:Array<MissionRewardInfo>?, rv:RecyclerView?, type:Int) {
        rv?.setVisible()
        rv?.layoutManager = LinearLayoutManagerWrapper(requireContext(), RecyclerView.HORIZONTAL, false)
        val adapter = AuthRightsAdapter()
        adapter.setOnItemClickListener { _, _, _ ->
            selectAuthType(type)
        }
        // The array is copied into an ArrayList because setNewData takes a list.
        val list = arrayListOf<MissionRewardInfo>()
        missionRewardInfos?.forEach {
            list.add(it)
        }
        adapter.setNewData(list)
        rv?.adapter = adapter
    }

    /**
     * If the remote config is missing, the method returns early and leaves the icon views as the
     * layout defines them. Each non-avatar branch also needs a non-empty URL; with both name flags
     * set but allAuthRights empty, the real-name icon is used instead. When no branch matches, the
     * icon and the privilege row are hidden.
     */
    private fun loadRightsIcons(showRule:JSONObject?) {
        val authRightsConfig = AppConfigV2.get2(AppConfigKey.AUTH_RIGHTS_CONFIG, AuthRightsConfig::class.java) ?: return

        if (hasFlag(showRule, keyNeedRealAvatar)) {
            GlideUtilsKt.loadImageWithListener(iv_headPortraitRights, authRightsConfig.headPortraitAuthRights)
        } else if (hasFlag(showRule, keyNeedRealName) && hasFlag(showRule, keyNeedRealIdentify) && !TextUtils.isEmpty(authRightsConfig.allAuthRights)) {
            GlideUtilsKt.loadImageWithListener(iv_rights, authRightsConfig.allAuthRights)
        } else if (hasFlag(showRule, keyNeedRealName) && !TextUtils.isEmpty(authRightsConfig.realNameRights)) {
            GlideUtilsKt.loadImageWithListener(iv_rights, authRightsConfig.realNameRights)
        } else if (hasFlag(showRule, keyNeedRealIdentify) && !TextUtils.isEmpty(authRightsConfig.identifyRights)) {
            GlideUtilsKt.loadImageWithListener(iv_rights, authRightsConfig.identifyRights)
        } else {
            iv_rights?.setGone()
            ll_authPrivilege?.setGone()
        }
    }

    /**
     * These type values are the ones stored in authType and compared by selectAuthType and the
     * confirm button.
     */
    enum class FemaleAuthType(val type: Int) {
        RealIdentify(0),// 真人认证
        RealName(1),// 实名认证
        Vip(2)// VIP
    }

    /**
     * The from string is stored in the arguments and sent as the last parameter of every show and
     * click event.
     */
    enum class JumpAuthFrom(val from:String) {
        FROM_IM("1"),
        FROM_DEFAULT("2")
    }
}
