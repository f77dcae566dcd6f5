/*
 * Routes rich-text link protocols to actions. The init block fills a map whose keys are protocol
 * prefixes and whose values are lambdas run with an AppCompatActivity as receiver. dispatch works
 * out the key from the incoming string and invokes the matching lambda. Keys for action links end
 * at the first '&'. Each handler gets the full string and strips its own prefix to read its
 * parameters.
 */
package com.norvino.voicegroup.chat.richtext

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.chat.repository.BusinessRepository
import com.norvino.voicegroup.chat.viewModel.GroupChatViewModel
import com.norvino.voicegroup.service.business.ConfigManager
import tv.athena.core.axis.Axis
import app.log3.Logger2

object FalseProtocolRouter {
    private val TAG = "FalseProtocolRouter"

    /**
     * A key is either the text up to and including the first '&', or a whole protocol that has no
     * '&'. The lambda runs with the activity as receiver, so it can open screens and get
     * ViewModels.
     */
    private val handlers: MutableMap<String, AppCompatActivity.(protocol: String) -> Unit> = mutableMapOf()


    // 注册 挂 @ 用户发言的点击事件 1001
    init {
        handlers["vg://richevent?action=1001&"] = { pro ->
            val paramStr = pro.removePrefix("vg://richevent?action=1001&")
            val paramMap = RichTextHelper.parseUrlParams(paramStr)
            val uid = paramMap["uid"]
            if (uid != null) {
                try {
                    // The provider is scoped to the hosting activity, so it returns that
                    // activity's GroupChatViewModel, whose groupId goes to the user card.
                    val viewModel = ViewModelProvider(this)[GroupChatViewModel::class.java]
                    val familyService = Axis.getService(IFamilyCall::class.java)
                    familyService?.openUserCardInfo(this, uid.toLong(), "", "", viewModel.groupId)
                }
                catch (x: NumberFormatException) {
                    // A uid that is not a number is logged and the click is ignored; a missing uid
                    // does nothing at all.
                    Logger2.info(TAG, "dispatchMap[TARGET_AT] error uid:$uid")
                }
            }
        }

        // Action 1002 turns the uid parameter into a Long and passes it to
        // BusinessRepository.askBoxKeyReq.
        handlers["vg://richevent?action=1002&"] = { pro ->
            val paramStr = pro.removePrefix("vg://richevent?action=1002&")
            val paramMap = RichTextHelper.parseUrlParams(paramStr)
            val uid = paramMap["uid"]
            if (uid != null) {
                try {
                    BusinessRepository.askBoxKeyReq(uid.toLong())
                }
                catch (x: NumberFormatException) {
                    Logger2.info(TAG, "dispatchMap[TARGET_REQ] error uid:$uid")
                }
            }
        }

        // 打开H5页面 1003
        handlers["vg://richevent?action=1003&"] = { pro ->
            val url = pro.removePrefix("vg://richevent?action=1003&url=")
            Logger2.info(TAG, "target_openh5: $url")
            val familyService = Axis.getService(IFamilyCall::class.java)
            familyService?.openH5(this, url)
        }

        // 进任务中心
        handlers["vg://center"] = { pro ->
            val viewModel = ViewModelProvider(this)[GroupChatViewModel::class.java]
            val centerUrl = ConfigManager.getConfig("task_center")
            if (centerUrl != null && centerUrl.isNotEmpty()) {
                // The group id is appended directly to the configured task center URL. An absent
                // or empty config value means nothing opens.
                try {
                    val familyService = Axis.getService(IFamilyCall::class.java)
                    familyService?.openH5(this, "${centerUrl}${viewModel.groupId}")
                } catch (ex: Exception) {
                    Logger2.error(TAG, "format task center $ex")
                }
            }
        }
    }

    fun getTag(): String = TAG

    fun dispatch(context: Context, pro: String) {
        Logger2.info(TAG, "protocol parse $pro")
        if (pro.isBlank()) {
            return
        }
        val handlerKey = if (pro.contains("&")) {
            pro.substring(0, pro.indexOf("&") + 1)
        } else {
            pro
        }

        // Handlers need an activity receiver, so other contexts and unknown keys are dropped
        // silently.
        if (context is AppCompatActivity) {
            handlers[handlerKey]?.invoke(context, pro)
        }
    }
}
