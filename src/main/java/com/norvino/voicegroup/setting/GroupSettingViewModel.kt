/*
 * Reads and writes voice-group settings by sending protobuf requests through sendProto to the
 * "spfGroupChat" and "family_biz_grade" services, each paired with a ProtoResponseCallback whose
 * success and error handlers are set before the request goes out. Results reach callers in three
 * ways: posted to the LiveData fields from coroutines in viewModelScope, passed to a caller's
 * Boolean or String lambda, or returned from suspend functions that wrap the callback in
 * suspendCancellableCoroutine. Group-level and per-user settings travel as string maps keyed by
 * column names such as "applyCondition" and "disablePush". No request depends on another, so the
 * public methods may be called in any order.
 */
package com.norvino.voicegroup.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.GroupInfoEntity
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject

class GroupSettingViewModel : ViewModel() {
  /**
   * Fed only by getApplyConditionSetting, and only when the server string equals one of the three
   * known enum values.
   */
  val applyConditionLiveData: MutableLiveData<ApplyConditionSetting> by lazy { MutableLiveData<ApplyConditionSetting>() }
  /**
   * Assigned with value rather than postValue, because viewModelScope runs its coroutines on the
   * main dispatcher.
   */
  val maxMemberCountLivaData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
  val thresholdSettingLivaData: MutableLiveData<List<FamilySvcPrivilegeThreshold.ThresholdSetting>> by lazy { MutableLiveData<List<FamilySvcPrivilegeThreshold.ThresholdSetting>>() }

  /**
   * Maps the raw "applyCondition" string onto the enum by comparing it with each constant's value.
   * A string matching none of the three, or a failed request, posts nothing, so observers keep
   * their previous state.
   */
  fun getApplyConditionSetting(groupId: String) {
    getGroupSetting(groupId) {
      when (it) {
        ApplyConditionSetting.AUTO.value -> applyConditionLiveData.postValue(ApplyConditionSetting.AUTO)
        ApplyConditionSetting.ADMIN.value -> applyConditionLiveData.postValue(ApplyConditionSetting.ADMIN)
        ApplyConditionSetting.CONDITION.value -> applyConditionLiveData.postValue(ApplyConditionSetting.CONDITION)
      }
    }
  }

  /**
   * A failed request posts an empty list (see the error branch below), so observers cannot tell a
   * failure from a group that has no thresholds.
   */
  fun getThresholdSettings(groupId: String) {
    viewModelScope.launch {
      thresholdSettingLivaData.postValue(getThresholdSettingsInner(groupId))
    }
  }

  fun requestMaximumMemberCount(groupId: String) {
    viewModelScope.launch {
      maxMemberCountLivaData.value = getMaxMemberCount(groupId)
    }
  }

  /**
   * Bridges the callback API into a suspend call. The second resume argument is a null
   * cancellation handler, and each branch resumes exactly once.
   */
  private suspend fun getThresholdSettingsInner(groupId: String): List<FamilySvcPrivilegeThreshold.ThresholdSetting> {
    return suspendCancellableCoroutine {
      val req = FamilySvcPrivilegeThreshold.GetThresholdSettingsReq.newBuilder().apply {
        baseReq = VoiceGroupManager.buildBaseReqForGroup(groupId)
      }.build()
      val response = ProtoResponseCallback(FamilySvcPrivilegeThreshold.GetThresholdSettingsResp::class.java).apply {
        setOnSuccess { resp ->
          Logger2.info(TAG, "getThresholdSettings $resp")
          it.resume(resp.thresholdSettingList, null)
        }
        setOnError { errCode, errString ->
          Logger2.info(TAG, "getThresholdSettings errCode=$errCode, errString=$errString")
          it.resume(emptyList(), null)
        }
      }
      sendProto(req, "family_biz_grade", "getThresholdSettings", null, response)
    }
  }

  /**
   * Requests only the "applyCondition" column. The lambda runs for each entry in dataMap whose key
   * matches. Because map keys are unique, that is at most once, and it happens only in the success
   * branch.
   */
  private fun getGroupSetting(channelId: String, result: (setting: String) -> Unit) {
    val req = ClientChat.GetGroupSettingsReq.newBuilder().apply {
      setBaseReq(VoiceGroupManager.buildSpfRequest(channelId))
      addAllColumns(arrayListOf("applyCondition"))
    }.build()
    val response = ProtoResponseCallback(ClientChat.GetGroupSettingsResp::class.java).apply {
      setOnSuccess { resp ->
        Logger2.info(TAG, "getGroupSetting $resp")
        // The safe call skips the loop when dataMap is null, so the lambda is then never called.
        resp.dataMap?.forEach {
          if (it.key == "applyCondition") {
            result.invoke(it.value)
          }
        }
      }
      setOnError { errCode, errString ->
        Logger2.info(TAG, "getGroupSetting errCode=$errCode, errString=$errString")
      }
    }
    sendProto(req, "spfGroupChat", "getGroupSettings", null, response)
  }

  /**
   * Fire-and-forget. The Boolean from setThresholdSettingsInner is dropped, and no LiveData is
   * refreshed afterwards.
   */
  fun setThresholdSettings(groupId: String, list: List<FamilySvcPrivilegeThreshold.ThresholdSetting>) {
    viewModelScope.launch {
      setThresholdSettingsInner(groupId, list)
    }
  }

  /**
   * Sends the whole settings list in one request. The result is true on any success response,
   * whatever it contains, and false on an error callback.
   */
  private suspend fun setThresholdSettingsInner(groupId: String, settings: List<FamilySvcPrivilegeThreshold.ThresholdSetting>): Boolean {
    return suspendCancellableCoroutine {
      val req = FamilySvcPrivilegeThreshold.SetThresholdSettingsReq.newBuilder().apply {
        baseReq = VoiceGroupManager.buildBaseReqForGroup(groupId)
        addAllThresholdSetting(settings)
      }.build()
      val response = ProtoResponseCallback(FamilySvcPrivilegeThreshold.SetThresholdSettingsResp::class.java).apply {
        setOnSuccess { resp ->
          Logger2.info(TAG, "setThresholdSettings $resp")
          it.resume(true, null)// 目前没有用到返回值
        }
        setOnError { errCode, errString ->
          Logger2.info(TAG, "setThresholdSettings errCode=$errCode, errString=$errString")
          it.resume(false, null)
        }
      }
      sendProto(req, "family_biz_grade", "setThresholdSettings", null, response)
    }
  }

  /**
   * Wraps the single key/value pair in a map so it can reuse the generic group-settings editor.
   * For example, ADMIN sends {"applyCondition": ADMIN.value}.
   */
  fun setApplyCondition(groupId: String, setting: ApplyConditionSetting, result: (Boolean) -> Unit) {
    editGroupSettings(
      groupId,
      linkedMapOf("applyCondition" to setting.value),
      result
    )
  }

  /**
   * Every entry in map goes into the request props, so several group columns can change in one
   * call. The result is true on any success response and false on error.
   */
  private fun editGroupSettings(
      channelId: String,
      map: Map<String, String>,
      result: (Boolean) -> Unit
  ) {
    val req = ClientChat.EditGroupSettingsReq.newBuilder().apply {
      setBaseReq(VoiceGroupManager.buildSpfRequest(channelId))
      putAllProps(map)
    }.build()
    val response = ProtoResponseCallback(ClientChat.EditGroupSettingsResp::class.java).apply {
      setOnSuccess { resp ->
        Logger2.info(TAG, "editGroupSettings $resp")
        result.invoke(true)
      }
      setOnError { errCode, errString ->
        Logger2.info(TAG, "editGroupSettings errCode=$errCode, errString=$errString")
        result.invoke(false)
      }
    }
    sendProto(req, "spfGroupChat", "editGroupSettings", null, response)
  }

  /**
   * Asks for one column named by key and calls result with its value only if the response's
   * dataMap holds that key.
   */
  private fun getUserSetting(channelId: String, key: String, result: (String) -> Unit) {
    val req = ClientChat.GetGroupUserSettingsReq.newBuilder().apply {
      setBaseReq(VoiceGroupManager.buildSpfRequest(channelId))
      addColumns(key)
    }.build()
    val response = ProtoResponseCallback(ClientChat.GetGroupUserSettingsResp::class.java).apply {
      setOnSuccess {
        Logger2.info(TAG, "getUserSetting $it")
        it.dataMap?.forEach { entry ->
          if (entry.key == key) {
            result.invoke(entry.value)
          }
        }
      }
      setOnError { errCode, errString ->
        Logger2.info(TAG, "getUserSetting errCode=$errCode, errString=$errString")
      }
    }
    sendProto(req, "spfGroupChat", "getGroupUserSettings", null, response)
  }

  /**
   * Per-user counterpart of editGroupSettings. It sends the map as props and reports true or false
   * from the success or error branch.
   */
  private fun editUserSettings(channelId: String, map: Map<String, String>, result: (Boolean) -> Unit) {
    val req = ClientChat.EditGroupUserSettingsReq.newBuilder().apply {
      setBaseReq(VoiceGroupManager.buildSpfRequest(channelId))
      putAllProps(map)
    }.build()
    val response = ProtoResponseCallback(ClientChat.EditGroupUserSettingsResp::class.java).apply {
      setOnSuccess {
        Logger2.info(TAG, "editUserSettings $it")
        result.invoke(true)
      }
      setOnError { errCode, errString ->
        Logger2.info(TAG, "editUserSettings errCode=$errCode, errString=$errString")
        result.invoke(false)
      }
    }
    sendProto(req, "spfGroupChat", "editGroupUserSettings", null, response)
  }

  /**
   * Resumes with groupUserMaxCount from the response.
   */
  private suspend fun getMaxMemberCount(groupId: String): Int {
    return suspendCancellableCoroutine {
      val req = ClientChat.GetMaxMemberCountReq.newBuilder().apply {
        baseReq = VoiceGroupManager.buildSpfRequest(groupId)
      }.build()
      val response = ProtoResponseCallback(ClientChat.GetMaxMemberCountResp::class.java).apply {
        setOnSuccess { resp ->
          Logger2.info(TAG, "getMaxMemberCount $resp")
          it.resume(resp.groupUserMaxCount, null)
        }
        setOnError { errCode, errString ->
          Logger2.info(TAG, "getMaxMemberCount errCode=$errCode, errString=$errString")
        }
      }
      sendProto(req, "spfGroupChat", "getMaxMemberCount", null, response)
    }
  }

  /**
   * 获取消息提醒开关
   *
   * @param groupId 群id
   */
  suspend fun getPushSwitch(groupId: String): Boolean {
    // Returns true when push is disabled. Tracing it: a stored "1" gives true, while "0" or any
    // other string gives false.
    return suspendCancellableCoroutine {
      getUserSetting(groupId, "disablePush") { result ->
        // 0 开启，1 关闭
        it.resume(result == "1", null)
      }
    }
  }

  /**
   * 修改消息提醒开关
   *
   * @param groupId 群id
   * @param disable 是否关闭提醒
   */
  suspend fun changePushSwitch(groupId: String, disable: Boolean): Boolean {
    return suspendCancellableCoroutine {
      // The Boolean becomes the stored string, so disable = true sends "1" and false sends "0".
      // The coroutine resumes with editUserSettings' success flag.
      editUserSettings(groupId, hashMapOf("disablePush" to if (disable) "1" else "0")) { result ->
        it.resume(result, null)
      }
    }
  }

  /**
   * Packs the group's name, intro and logo URL into a JSON array of three typed items, each
   * carrying an id, a label and its content, and sends the array as one string.
   */
  fun reportGroupMsg(groupInfoEntity: GroupInfoEntity) {
    val nameItem = JSONObject()
    nameItem.put("type", "text")
    nameItem.put("id", "1")
    nameItem.put("name", "家族名称")
    nameItem.put("content", groupInfoEntity.name)

    val introItem = JSONObject()
    introItem.put("type", "text")
    introItem.put("id", "2")
    introItem.put("name", "家族介绍")
    introItem.put("content", groupInfoEntity.intro)

    val logoItem = JSONObject()
    logoItem.put("type", "img")
    logoItem.put("id", "0")
    logoItem.put("name", "家族封面")
    logoItem.put("content", groupInfoEntity.logoUrl)


    // Items are appended as name, intro, then logo, so the array order differs from their ids (1,
    // 2, 0).
    val jsonArray = JSONArray()
    jsonArray.put(nameItem)
    jsonArray.put(introItem)
    jsonArray.put(logoItem)

    val req = ClientChat.ReportGroupInfoReq.newBuilder().apply {
      // The target group comes from VoiceGroupManager's current group, not from groupInfoEntity,
      // whose fields only supply the reported content.
      baseReq = VoiceGroupManager.buildSpfRequestForCurrentGroup()
      content = jsonArray.toString()
    }.build()
    val response = ProtoResponseCallback(ClientChat.ReportGroupInfoResp::class.java).apply {
      setOnSuccess {
        Logger2.info(TAG, "reportGroupInfo onSuccess")
      }
      setOnError { errCode, errString ->
        Logger2.info(TAG, "reportGroupInfo onFail $errCode $errString")
      }
    }
    // The outcome is only logged; the caller gets no result.
    sendProto(req, "spfGroupChat", "reportGroupInfo", null, response)
  }

  companion object {
    /**
     * Log tag shared by every request's success and error log lines in this class.
     */
    private const val TAG = "GroupSettingViewModel"
  }
}
