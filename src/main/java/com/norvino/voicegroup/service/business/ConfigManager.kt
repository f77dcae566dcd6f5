/*
 * Fetches family business settings from a dictionary service and serves them as strings from one
 * process-wide map. requestConfig clears the map, then on an IO coroutine awaits getDictValue and
 * copies its results in. getDictValue asks for four dictionary keys, parses each returned JSON
 * value with Gson into a bean, and flattens chosen fields into new string keys that getConfig
 * reads. getCreateGroupRule also writes into the same map, while getMasterConfig only returns its
 * parsed bean. Each suspend function wraps one proto request in suspendCancellableCoroutine and
 * resumes from its success callback.
 */
package com.norvino.voicegroup.service.business

import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilyLanreTecDictionary.GetDictValueReq
import com.duowan.voice.family.protocol.svc.FamilyLanreTecDictionary.GetDictValueResp
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.family.CreateGroupRule
import com.norvino.voicegroup.bean.family.DecorationUrlBean
import com.norvino.voicegroup.bean.family.GiftPriceShowBean
import com.norvino.voicegroup.bean.family.RuleUrlBean
import com.norvino.voicegroup.bean.family.TaskInviteMsgBean
import com.norvino.voicegroup.chat.bean.MasterConfig
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.norvino.voicegroup.util.GsonUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object ConfigManager {
    /**
     * Created on first access and shared by requestConfig's IO coroutine, getCreateGroupRule's
     * callback and getConfig callers; it holds only the renamed keys written in this object.
     */
    private val dataMap = lazy { mutableMapOf<String, String>() }

    fun requestConfig(

    ) {

        Logger2.info("ConfigManager", "requestConfig")
        // Fire-and-forget: requestConfig returns before any data arrives, so getConfig returns
        // null until this coroutine has copied the map in.
        GlobalScope.launch(Dispatchers.IO) {
            // Runs before the request, so until the response lands every key is missing, including
            // the "title" and "content" entries getCreateGroupRule stored earlier.
            dataMap.value.clear()
            val map = getDictValue()
            map.forEach { (key, value) ->
                dataMap.value[key] = value
            }
        }
    }

    /**
     * Returns null for any key not yet filled or not sent by the server, for example
     * "levelRuleUrl" when "family_biz_h5_rule_url" was absent from the response.
     */
    fun getConfig(
        key: String,
    ): String? {
        return dataMap.value[key]
    }


    /**
     * Requests only "family_create_group_rule" and, besides returning the parsed rule, caches its
     * title and content for later getConfig lookups.
     */
    suspend fun getCreateGroupRule() = suspendCancellableCoroutine<CreateGroupRule> { continuation ->
        val dictKeyList = mutableListOf<String>().apply { add("family_create_group_rule") }
        val req = GetDictValueReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .addAllDictionaryKey(dictKeyList)
            .build()
        val protoCallback = ProtoResponseCallback(
            GetDictValueResp::class.java
        )

        protoCallback.setOnSuccess {
            it.getDictionaryValueMap().get("family_create_group_rule")?.let { value ->
                val ruleBean = GsonUtil.gson.fromJson(value, CreateGroupRule::class.java)

                // A later requestConfig clears these two entries, since it empties the whole map.
                ConfigManager.dataMap.value.apply {
                    put("title", ruleBean.title)
                    put("content", ruleBean.content)
                }

                continuation.resume(ruleBean, null)
            }
        }

        protoCallback.setOnError { code, msg ->
            Logger2.error("ConfigManager", "getCreateGroupRule $code, $msg")
        }
        // All three requests use the same service and method names and differ only in the
        // dictionary keys they ask for.
        sendProto(req, "family_biz_config", "getDictValue", null, protoCallback)
    }


    /**
     * Used only by requestConfig, which copies the returned map into dataMap.
     */
    private suspend fun getDictValue() = suspendCancellableCoroutine<Map<String, String>> { continuation ->
        val dictKeyList = mutableListOf<String>().apply {
            add("family_biz_h5_rule_url")
            add("family_biz_h5_decorations_url")
            add("show_gift_flash_price")
            add("family_task_invite_msg")
        }
        val req = GetDictValueReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .addAllDictionaryKey(dictKeyList)
            .build()
        val protoCallback = ProtoResponseCallback(
            GetDictValueResp::class.java
        )

        protoCallback.setOnSuccess {
            Logger2.info("ConfigManager", "getDictValue ${it.getDictionaryValueMap()}")
            // Output keys differ from the server keys: the "family_biz_h5_decorations_url" JSON
            // becomes two entries, "familyTitle" and "familyDecorate". A missing server key simply
            // adds nothing.
            val dict = mutableMapOf<String, String>()
            // 获取等级说明h5页面地址
            it.getDictionaryValueMap().get("family_biz_h5_rule_url")?.let { value ->
                val urlBean = GsonUtil.gson.fromJson(value, RuleUrlBean::class.java)
                dict["levelRuleUrl"] = urlBean.levelRuleUrl
            }

            // 获取家族称号、家族装饰url
            it.getDictionaryValueMap().get("family_biz_h5_decorations_url")?.let { value ->
                val decUrlBean =
                    GsonUtil.gson.fromJson(value, DecorationUrlBean::class.java)


                dict["familyTitle"] = decUrlBean.familyTitle
                dict["familyDecorate"] = decUrlBean.familyDecorate
            }

            // 获取礼物价格配置
            it.getDictionaryValueMap().get("show_gift_flash_price")?.let { value ->
                val giftPriceBean =
                    GsonUtil.gson.fromJson(value, GiftPriceShowBean::class.java)
                // Stored as text, so callers of getConfig("totalPrice") must parse it back into a
                // number.
                dict["totalPrice"] = giftPriceBean.totalPrice.toString()
            }

            // 获取邀请语
            it.getDictionaryValueMap().get("family_task_invite_msg")?.let { value ->
                val taskInvite =
                    GsonUtil.gson.fromJson(value, TaskInviteMsgBean::class.java)
                // One server key fans out into three map entries.
                dict["task_invite_msg"] = taskInvite.content
                dict["task_invite_msg_show"] = taskInvite.showContent
                dict["task_center"] = taskInvite.taskCenterUrl
            }

            // Resumes even when none of the four keys came back, giving an empty map that leaves
            // dataMap empty after the clear.
            continuation.resume(dict, null)
        }
        protoCallback.setOnError { code, msg ->
            Logger2.error("ConfigManager", "getDictValue $code, $msg")
        }
        sendProto(req, "family_biz_config", "getDictValue", null, protoCallback)
    }

    /**
     * Requests "masterSwitch" and returns the parsed bean without storing anything in dataMap.
     */
    suspend fun getMasterConfig() = suspendCancellableCoroutine<MasterConfig?> { continuation ->

        val dictKeyList = mutableListOf<String>().apply {
            add("masterSwitch")
        }
        val req = GetDictValueReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .addAllDictionaryKey(dictKeyList)
            .build()
        val protoCallback = ProtoResponseCallback(
            GetDictValueResp::class.java
        )

        protoCallback.setOnSuccess {
            it.getDictionaryValueMap().get("masterSwitch")?.let { value ->
                val config =
                    GsonUtil.gson.fromJson(value, MasterConfig::class.java)

                continuation.resume(config)
            }
        }
        protoCallback.setOnError { code, msg ->
            Logger2.error("ConfigManager", "getMasterConfig $code, $msg")
        }
        sendProto(req, "family_biz_config", "getDictValue", null, protoCallback)
    }
}
