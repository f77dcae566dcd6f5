/*
 * Keeps two intimacy display limits and a chat visibility flag for the current user. After a
 * user-save event, the limits are fetched over RPC if either is still unknown, and they are saved
 * to a key-value store. The getters then fall back in order to the stored values, to app config
 * chosen by last login gender, and finally to fixed defaults. The visibility flag is requested
 * once and cached in memory until a logout event clears it.
 */
package com.dorvarex.velsanor.im.impl

import com.velsanor.proto.nano.RenleRaPrivilege
import com.velsanor.proto.nano.RenleRaRelation
import com.dorvarex.velsanor.event.SaveCurrentUserEvent
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.im.config.IntimateListConfig
import com.dorvarex.velsanor.im.config.SessionIntimateShowConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.ServiceRequest
import events.LogoutEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object IntimacyConfigRepository {

    private val TAG = "IntimacyConfigRepository"
    /**
     * Created on first use, this store backs the two last_* keys that getIntimacyConfig writes and
     * the getters read.
     */
    private val shared by lazy {
        MMKVFetcher.getStore("IntimacyConfig", 0)
    }
    /**
     * -1 means unknown, and both limit getters and the save-event handler test for this sentinel,
     * so a real limit can never be -1.
     */
    private var intimacyListLimit = -1

    private var imMsgListLimit = -1

    /**
     * Null means not yet requested, and logout resets it to null.
     */
    private var cachedFlippedChatVisibility: Boolean? = null

    init {
        Sly.subscribe(this)
    }


    @MessageBinding
    fun onSaveUserEvent(event: SaveCurrentUserEvent) {
        // Fetches only while a limit is still -1. For example, if getIntimacyListLimit has already
        // loaded 15 from the store but imMsgListLimit is still -1, the fetch runs and overwrites
        // both.
        if (imMsgListLimit == -1 ||
            intimacyListLimit == -1) {
            Logger2.info(TAG, "onSaveUserEvent getIntimacyConfig")
            GlobalScope.launch {
                getIntimacyConfig()
            }
        }
    }

    suspend fun getIntimacyConfig() {
        Logger2.info(TAG, "getIntimacyConfig request new data")
        // Without a current user the request is skipped, and both limits keep their current
        // values.
        if(Axis.getService(IUserService::class.java)?.getCurrentUserInfo() == null) {
            Logger2.info(TAG, "currentUser is null return")
            return
        }
        val req = RenleRaRelation.GetIntimacyConfigReq().apply {
            // Falls back to 1 when the user service or the user is unavailable.
            gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 1
        }
        val request = ServiceRequest().apply {
            functionName = "getIntimacyConfig"
            serverName = "renleRaRelation"
            protoMessage = req
        }
        val result = RpcCoroutineSender.sendAndAwait(request, responseCreator = {
            RenleRaRelation.GetIntimacyConfigResp()
        }, responseCode = {
            it.code
        }, responseMsg = {
            it.message
        })
        Logger2.info(TAG, "getIntimacyConfig result = $result")
        Logger2.info(TAG, "getIntimacyConfig resp intimacyListLimit:${result.getOrNull()?.intimacyListLimit} imMsgListLimit:${result.getOrNull()?.imMsgListLimit}")
        // When no response comes back, getOrNull yields null, so both limits reset to -1 and -1 is
        // stored as well. This makes the getters fall through to app config or the defaults.
        intimacyListLimit = result.getOrNull()?.intimacyListLimit ?: -1
        imMsgListLimit = result.getOrNull()?.imMsgListLimit ?: -1
        shared.putInt("last_intimacy_list_limit", intimacyListLimit)
        shared.putInt("last_im_msg_list_limit", imMsgListLimit)
    }

    fun getIntimacyListLimit(): Int {
        if (intimacyListLimit == -1) {
            // Loaded lazily, and a stored -1 left by a failed fetch reads the same as a missing
            // entry.
            intimacyListLimit = shared.getInt("last_intimacy_list_limit", -1)
            Logger2.info(TAG, "getIntimacyListLimit getFromSp $intimacyListLimit")
        }
        if (intimacyListLimit == -1) {
            // Nothing stored yet: take the app config for the last login gender, else a built-in default
            intimacyListLimit = if (Axis.getService(IUserService::class.java)?.getLastSpLoginGender() == 1) {
                AppConfigV2.get2(AppConfigKey.INTIMACY_LIST_CONFIG, IntimateListConfig::class.java)?.intimacyNeedShowValueMale
                    ?: 4
            } else {
                AppConfigV2.get2(AppConfigKey.INTIMACY_LIST_CONFIG, IntimateListConfig::class.java)?.intimacyNeedShowValueFemale
                    ?: 15
            }

            Logger2.error(TAG, "getIntimacyListLimit use default config $intimacyListLimit")
        }
        // For example, with nothing stored, last login gender 1 and no INTIMACY_LIST_CONFIG, the
        // result is 4. That value is kept in the field, so later calls skip both lookups.
        return intimacyListLimit
    }
    fun getImMsgListLimit(): Int {
        if (imMsgListLimit == -1) {
            imMsgListLimit = shared.getInt("last_im_msg_list_limit", -1)
            Logger2.info(TAG, "getImMsgListLimit getFromSp $imMsgListLimit")
        }

        if (imMsgListLimit == -1) {
            // Nothing stored yet: take the app config for the last login gender, else a built-in default
            val isMale = Axis.getService(IUserService::class.java)?.getLastSpLoginGender() == 1
            // Unlike the list limit, both genders default to 3 when the config entry is missing.
            imMsgListLimit = if (isMale) {
                AppConfigV2.get2(AppConfigKey.SESSION_LIST_INTIMACY_CONFIG, SessionIntimateShowConfig::class.java)?.intimacyShowValueMale
                    ?: 3
            } else {
                AppConfigV2.get2(AppConfigKey.SESSION_LIST_INTIMACY_CONFIG, SessionIntimateShowConfig::class.java)?.intimacyShowValueFemale
                    ?: 3
            }

            Logger2.error(TAG, "getImMsgListLimit use default config $imMsgListLimit")
        }
        return imMsgListLimit
    }

    suspend fun getFlippedChatVisibility(): Boolean {
        // A cached false is also returned directly, so there is no new request until logout clears
        // the field.
        cachedFlippedChatVisibility?.let { return it }
        Logger2.info(TAG, "getFlippedChatVisibility request new data")
        val req = RenleRaPrivilege.GetImTabFlippedChatVisibilityReq()
        val request = ServiceRequest().apply {
            functionName = "getImTabFlippedChatVisibility"
            serverName = "renleRaPrivilege"
            protoMessage = req
        }
        val result = RpcCoroutineSender.sendAndAwait(request, responseCreator = {
            RenleRaPrivilege.GetImTabFlippedChatVisibilityResp()
        }, responseCode = {
            it.code
        }, responseMsg = {
            it.message
        })
        Logger2.info(TAG, "getFlippedChatVisibility result = $result")
        Logger2.info(TAG, "getFlippedChatVisibility ${result.isSuccess}")
        // The flag records whether the RPC succeeded, not any field of the response.
        cachedFlippedChatVisibility = result.isSuccess
        return cachedFlippedChatVisibility == true
    }

    @MessageBinding
    fun logout(event: LogoutEvent) {
        // Only the visibility flag is cleared, while both limits stay in memory and in the store.
        cachedFlippedChatVisibility = null
    }

}
