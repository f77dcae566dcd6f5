/*
 * Tracks which topic quick-reply templates one user has sent to another and whether further sends
 * are held back, all gated by the remote IMTopicLimitConfig. For each (self, target) pair the KV
 * store keeps today's used template ids, the day-start second they belong to, and a send-limit
 * flag. markTemplateIdUsed writes all three, transformTopicList and isSendLimited read them, and
 * updateIntimacy clears the flag. A separate in-memory map of send timestamps enforces a rolling
 * per-target quick-reply window. The same object also numbers default topic names, caches topic
 * models by id and reports topic events through IWellato.
 */
package com.dorvarex.velsanor.im.util

import app.account.AccountManager
import android.content.Context
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.velsanor.proto.nano.RenleRaYrpcNotice.ImTopicWrapperModel
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.KvPreferences
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.config.IMTopicLimitConfig
import com.dorvarex.velsanor.im.data.ChatRepository
import app.log3.Logger2
import tv.athena.core.axis.Axis
import java.util.Calendar
import java.util.TreeSet

object TopicUtil {

    const val DIRECT_SEND_SWITCH_KEY = "topic_direct_send_switch_%s"
    const val TOPIC_NAME_INDEX = "topic_name_index"

    private const val TIME_KEY = "%s_%s_time"
    private const val TEMPLATE_IDS_KEY = "%s_%s_template_ids"
    private const val SEND_LIMIT_KEY = "%s_%s_sendLimit"

    val sendLimitLiveData = SafeLiveData<Boolean>()
    /**
     * Zero means not yet loaded; the name getters and incrementTopicNameIndex then read the stored
     * value, which defaults to 1.
     */
    var topicNameIndex: Int = 0
        private set
    /**
     * Maps send time in milliseconds to target uid, so two sends in the same millisecond keep only
     * the later target; it lives only in memory and starts empty with each process.
     */
    var quickReplySendHistoryMap = mutableMapOf<Long, Long>()
    private val shared by lazy { MMKVFetcher.getStore("im_quick_reply_store", Context.MODE_PRIVATE) }

    /**
     * Unbounded and in memory only; an entry stays until removeCachedTopicModel takes it out.
     */
    private val topicModelCache = HashMap<Long, RenleRaYrpcNotice.ImTopicWrapperModel>()

    //缓存 model
    fun cacheTopicModel(infoId: Long, model: RenleRaYrpcNotice.ImTopicWrapperModel) {
        topicModelCache[infoId] = model
    }

    fun removeCachedTopicModel(infoId: Long): RenleRaYrpcNotice.ImTopicWrapperModel? {
        return topicModelCache.remove(infoId)
    }

    fun setTopicNameIndex(index: Int) {
        topicNameIndex = index
        PreferenceHelper.getInstance().putInt(TOPIC_NAME_INDEX, topicNameIndex)
    }

    /**
     * Moves the default-name index on by one after a saved template and stores it.
     */
    fun incrementTopicNameIndex() {
        // With nothing stored this loads 1 and then saves 2.
        if (topicNameIndex == 0) {
            topicNameIndex = PreferenceHelper.getInstance().getIntOrDefault(TOPIC_NAME_INDEX, 1)
        }
        setTopicNameIndex(topicNameIndex + 1)
    }

    //当达到限制后，及时取消发送限制
    fun updateIntimacy(selfUid: Long, targetUid: Long, intimacy: Long) {
        if (selfUid == 0L || targetUid == 0L) return
        Logger2.i(TopicUtil.javaClass.simpleName, "updateIntimacy $selfUid $targetUid $intimacy")
        val topicConfig = AppConfigV2.get2<IMTopicLimitConfig>(AppConfigKey.IM_TOPIC_LIMIT_CONFIG)
        // The flag is cleared only when it is set and intimacy is strictly above intimacyLimit;
        // intimacy equal to the limit keeps it.
        if (topicConfig == null || !topicConfig.limitEnable) return

        val sendLimitKey = sendLimitKey(selfUid, targetUid)
        val isLimit = getSharedStore().getBoolean(sendLimitKey, false)
        if (isLimit && intimacy > topicConfig.intimacyLimit) {
            Logger2.i(TopicUtil.javaClass.simpleName, "updateIntimacy cancel limit")
            getSharedStore().putBoolean(sendLimitKey, false) //强制取消
        }
    }

    fun updateDirectSendSwitch(show: Boolean) {
        Logger2.i(TopicUtil.javaClass.simpleName, "updateDirectSendSwitch $show")
        PreferenceHelper.getInstance().putBoolean(String.format(DIRECT_SEND_SWITCH_KEY, AccountManager.getCurrentUserId().toString()), show)
    }

    fun isDirectSendSwitchOpen(): Boolean {
        // Stored per current user id; it reads as open until updateDirectSendSwitch has stored a
        // value.
        return PreferenceHelper.getInstance().getBooleanOrDefault(String.format(DIRECT_SEND_SWITCH_KEY, AccountManager.getCurrentUserId().toString()), true)
    }

    //开启限制时，已处于发送限制或达到快捷回复次数限制
    fun isSendLimited(selfUid: Long, targetUid: Long): Boolean {
        if (selfUid == 0L || targetUid == 0L) return false
        val topicConfig = AppConfigV2.get2<IMTopicLimitConfig>(AppConfigKey.IM_TOPIC_LIMIT_CONFIG)
        // Reads the stored flag directly, without the new-day reset that transformTopicList
        // performs.
        return topicConfig?.limitEnable == true
                && (getSharedStore().getBoolean(sendLimitKey(selfUid, targetUid), false)
                || hasReachedQuickReplyLimit(targetUid))
    }

    //过滤已使用的模版（自身的TemplateId和对方的sendLimit）
    fun transformTopicList(intimacy: Long, selfUid: Long, targetUid: Long, list: Array<ImTopicWrapperModel>?): Array<ImTopicWrapperModel>? {
        // Zero uids give null, a limited pair gives an empty array, and a null list gives null.
        if (selfUid == 0L || targetUid == 0L) return null
        val sendLimitKey = sendLimitKey(selfUid, targetUid)
        val topicConfig = AppConfigV2.get2<IMTopicLimitConfig>(AppConfigKey.IM_TOPIC_LIMIT_CONFIG)
        val isLimit = getSharedStore().getBoolean(sendLimitKey, false)
                && topicConfig?.limitEnable == true && intimacy <= topicConfig.intimacyLimit
        if (isLimit) {
            Logger2.i(TopicUtil.javaClass.simpleName, "transformList sendLimit")
            return arrayOf()
        }
        val todayStartTime = getTodayStartSeconds()
        val time = getSharedStore().getLong(timeKey(selfUid, targetUid), 0L) //上次缓存的时间
        var templateIdSet: MutableSet<String> = getSharedStore().getStringSet(templateIdsKey(selfUid, targetUid), TreeSet<String>())
            ?: TreeSet<String>()
        // The stored time is a day-start second, so it is earlier than today's start exactly when
        // the last record came from an earlier day, or is 0 when none exists; only the flag is
        // reset in the store here.
        if (time < todayStartTime) { // 同一天不相等，新的一天，强制取消限制，清空templateIdSet
            templateIdSet = TreeSet<String>()
            getSharedStore().putBoolean(sendLimitKey, false)
        }
        Logger2.i(
            TopicUtil.javaClass.simpleName,
            "transformList lastTime:$time " +
            "todayStart:$todayStartTime " +
            "isLimit:$isLimit $intimacy"
        )
        // Keeps entries with auditType 2 whose id was not used today; once the target's
        // quick-reply limit is reached every entry is dropped, and that check reruns for each
        // entry.
        return list?.filter {
            it.auditType == 2
                && !templateIdSet.contains(it.id.toString())
                && !TopicUtil.hasReachedQuickReplyLimit(targetUid)
        }?.toTypedArray()
    }

    fun getDefaultTopicName(): String {
        if (topicNameIndex == 0) {
            topicNameIndex = PreferenceHelper.getInstance().getIntOrDefault(TOPIC_NAME_INDEX, 1)
        }
        return "我的内容$topicNameIndex"
    }

    fun getNumberedTopicName(): String {
        if (topicNameIndex == 0) {
            topicNameIndex = PreferenceHelper.getInstance().getIntOrDefault(TOPIC_NAME_INDEX, 1)
        }
        //按实际话题的数量来定
        val allTopList = ChatRepository.allImTopListData().value
        // Counts the topics of the entry at index 2 of the repository list, so 4 topics yields
        // 内容5; the new index is not saved to preferences.
        val actListSize = allTopList?.get(2)?.topics?.size ?: 0
        topicNameIndex = actListSize + 1
        return "内容$topicNameIndex"
    }

    fun reportTopicCountEvent(action: Int, count: Int) {
        // Each report method sends nothing when Axis has no IWellato service.
        Axis.getService(IWellato::class.java)?.let {
            it.sendEvent("59005", "0002", action.toString(), count.toString())
        }
    }

    fun reportTopicEvent() {
        Axis.getService(IWellato::class.java)?.let {
            it.sendEvent("30700", "0007")
        }
    }

    fun reportTopicIndexEvent(tabIndex: Int) {
        Axis.getService(IWellato::class.java)?.let {
            it.sendEvent("20610", "0001", tabIndex.toString())
        }
    }

    fun reportTopicSwitchEvent() {
        Axis.getService(IWellato::class.java)?.let {
            it.sendEvent("52001", "0003", "1")
        }
    }

    fun getTodayStartSeconds(): Long {
        val todayStart = Calendar.getInstance()
        // Sets hour, minute and second to zero in the local time zone; leftover milliseconds
        // disappear in the division by 1000, giving local midnight in epoch seconds.
        todayStart[todayStart[Calendar.YEAR], todayStart[Calendar.MONTH], todayStart[Calendar.DATE], 0, 0] = 0
        return todayStart.time.time / 1000
    }

    fun getUsedTemplateIds(selfUid: Long, targetUid: Long): Set<String> {
        val todayStartTime = getTodayStartSeconds()
        val time = getSharedStore().getLong(timeKey(selfUid, targetUid), 0)
        val templateIdSet = getSharedStore().getStringSet(templateIdsKey(selfUid, targetUid), TreeSet<String>())
            ?: TreeSet<String>()
        Logger2.i(TopicUtil.javaClass.simpleName, "getUsedTemplateSet $time $todayStartTime")
        return if (time < todayStartTime) TreeSet<String>() else templateIdSet
    }

    fun markTemplateIdUsed(selfUid: Long, targetUid: Long, templateId: Long, intimacy: Long) {
        if (selfUid == 0L || targetUid == 0L) return
        // Recorded before any day or duplicate check, so every call counts toward the rate window,
        // even a repeated template id.
        quickReplySendHistoryMap[System.currentTimeMillis()] = targetUid
        val todayStartTime = getTodayStartSeconds()
        var templateIdSet: MutableSet<String> = getSharedStore().getStringSet(templateIdsKey(selfUid, targetUid), TreeSet<String>())
            ?: TreeSet<String>()
        // 不是今天记录的，重新计数
        if (getSharedStore().getLong(timeKey(selfUid, targetUid), 0L) < todayStartTime) {
            templateIdSet = TreeSet<String>()
        }
        templateIdSet.add(templateId.toString())
        val topicConfig = AppConfigV2.get2<IMTopicLimitConfig>(AppConfigKey.IM_TOPIC_LIMIT_CONFIG)

        if (topicConfig?.limitEnable == true) {
            Logger2.i(TopicUtil.javaClass.simpleName, "markTemplateIdUsed intimacy:$intimacy setSize:${templateIdSet.size}")
            // An intimacy of -1 never sets the flag. With sendLimitCount 3, the third distinct id
            // of the day makes the size 3 and sets it; resending a used id leaves the size
            // unchanged.
            if (intimacy != -1L && intimacy <= topicConfig.intimacyLimit && templateIdSet.size >= topicConfig.sendLimitCount) {
                Logger2.i(TopicUtil.javaClass.simpleName, "send limit trigger")
                getSharedStore().putBoolean(sendLimitKey(selfUid, targetUid), true)
            }
        }
        getSharedStore().putStringSet(templateIdsKey(selfUid, targetUid), templateIdSet)
        // Stores the day start rather than the current time, so the readers' comparisons against
        // today's start stay exact.
        getSharedStore().putLong(timeKey(selfUid, targetUid), todayStartTime)
        sendLimitLiveData.postValue(true)
    }

    fun hasReachedQuickReplyLimit(targetUid: Long): Boolean {
        val topicConfig = AppConfigV2.get2<IMTopicLimitConfig>(AppConfigKey.IM_TOPIC_LIMIT_CONFIG)
        if (topicConfig == null) return false
        Logger2.i(TopicUtil.javaClass.simpleName, "quickReplySendHistoryMap ${quickReplySendHistoryMap.size}")
        // Drops entries older than quickReplayLimitSeconds, in whole seconds, before counting;
        // only a missing config disables this check, because limitEnable is not read here.
        quickReplySendHistoryMap = quickReplySendHistoryMap.filter {
            (System.currentTimeMillis() - it.key) / 1000 < topicConfig.quickReplayLimitSeconds
        }.toMutableMap()
        Logger2.i(TopicUtil.javaClass.simpleName, "quickReplySendHistoryMap reduce ${quickReplySendHistoryMap.size}")

        //过滤TargetId
        val sendMessageHistoryMap = quickReplySendHistoryMap.filter {
            it.value == targetUid
        }
        // With quickReplayLimitTimes 3 and sends to this target 10, 30 and 50 seconds ago inside a
        // 60-second window, the count is 3 and the limit is reached.
        return sendMessageHistoryMap.size >= topicConfig.quickReplayLimitTimes
    }

    fun getSharedStore(): KvPreferences = shared

    /**
     * Keys put self before target, so A to B and B to A are tracked separately, e.g. 12_34_time.
     */
    fun timeKey(selfUid: Long, targetUid: Long) = String.format(TIME_KEY, selfUid, targetUid)

    fun templateIdsKey(selfUid: Long, targetUid: Long) = String.format(
        TEMPLATE_IDS_KEY, selfUid, targetUid)

    fun sendLimitKey(selfUid: Long, targetUid: Long) = String.format(SEND_LIMIT_KEY, selfUid, targetUid)

}
