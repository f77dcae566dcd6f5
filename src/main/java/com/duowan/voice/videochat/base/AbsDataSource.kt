/*
 * Serves as the base for chat data sources, which read the chat parameters from their own
 * setParams value or, failing that, from DataSourceManager's shared params. Each accessor returns
 * a fixed default when neither exists, such as 0, false, AUDIO_1V1 or INVITE_FROM_IM. Construction
 * subscribes the instance to Sly and clearData unsubscribes it, so a subclass overriding clearData
 * must call super. Sibling data sources are found through DataSourceManager by the class they were
 * registered under.
 */
package com.duowan.voice.videochat.base

import androidx.annotation.CallSuper

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.minimize.IMinimizeDS
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.velsanor.proto.nano.VelsanorUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import tv.athena.core.sly.Sly

abstract class AbsDataSource: IDataSource, IBaseParams {
    @JvmField
    var chatParams: ChatParams? = null
    @JvmField
    val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }
    @JvmField
    var chatFrom: VideoChatFrom

    init {
        // Read once at construction, before addDataSource calls setParams, so it comes from the
        // manager's shared params. A later setParams does not change it, whereas getChatParamsFrom
        // reads the current params each time.
        chatFrom = getChatParamsOrDefault()?.from ?: VideoChatFrom.INVITE_FROM_IM
        Sly.subscribe(this)
    }

    override fun loadData() {}

    @CallSuper
    override fun clearData() {
        Sly.unsubscribe(this)
    }

    override fun setParams(chatParams: ChatParams) {
        this.chatParams = chatParams
    }

    fun isCall(): Boolean {
        return getChatParamsOrDefault()?.isCall ?: false
    }

    fun getMatchId(): Long {
        return getChatParamsOrDefault()?.matchId ?: 0L
    }

    fun getScope(): CoroutineScope {
        return scope.value
    }

    val targetUid: Long
        get() = getChatParamsOrDefault()?.targetUid ?: 0L

    val sid: Long
        get() = getChatParamsOrDefault()?.sid ?: 0L

    fun getChatParams(): ChatParams? {
        return getChatParamsOrDefault()
    }

    fun getTargetUserInfo(): VelsanorUser.UserInfo? {
        // Null when no IUserInfoDS is registered or its targetUserInfo currently holds no value.
        return DataSourceManager.getDataSource(IUserInfoDS::class.java)?.targetUserInfo?.value
    }

    fun getFrom(): VideoChatFrom {
        return chatFrom
    }

    // Falls back to the manager's shared params when none were set on this data source
    fun getChatParamsOrDefault(): ChatParams? {
        return chatParams ?: DataSourceManager.chatParams
    }

    fun getMinimizeDS(): IMinimizeDS? {
        return DataSourceManager.getDataSource(IMinimizeDS::class.java)
    }

    fun <T: IDataSource>getDataSource(clazz: Class<T>): T? {
        return DataSourceManager.getDataSource(clazz)
    }

    fun getPlayType(): Int {
        return getChatParamsOrDefault()?.playType?: 0
    }

    fun getBusinessType(): BusinessType {
        return getChatParamsOrDefault()?.businessType ?: BusinessType.AUDIO_1V1
    }

    fun isAutoAnswer(): Boolean {
        return getChatParamsOrDefault()?.autoAnswer ?: false
    }

    fun isAutoAccept(): Boolean {
        return getChatParamsOrDefault()?.isAutoAccept ?: false
    }

    fun getChatParamsFrom(): VideoChatFrom {
        return getChatParamsOrDefault()?.from ?: VideoChatFrom.INVITE_FROM_IM
    }

    /**
     * Open so that subclasses can decide video versus audio differently from the business type.
     */
    open fun isVideo(): Boolean {
        return getBusinessType().isVideo()
    }

    fun getLinkDS(): ILinkDS? {
        return DataSourceManager.getDataSource(ILinkDS::class.java)
    }
}
