/*
 * Turns whole room-info snapshots into per-field change callbacks for one registered listener.
 * registerListenerBuilder applies the caller's lambda to a V2ListenerBuilder, which records one
 * action per field. handleRoomInfoV2 splits each snapshot into fields, and each notify method
 * fires its action only when the value differs from the last one it delivered. Snapshots that
 * arrive before any listener exists are held in mRoomInfoV2Cache and replayed on registration.
 */
package tv.athena.live.component.business.wath

import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import com.yy.liveplatform.proto.nano.LpfUser

import tv.athena.live.api.wath.RoomInfoV2Listener
import tv.athena.live.api.wath.bean.RoomInfoV2Wrapper
import com.dorvarex.velsanor.framework.util.JsonUtil
import app.log3.Logger2

/**
 * <p>
 * 转发数据
 */
class RoomInfoDispatch {
    private val TAG = RoomInfoDispatch::class.java.simpleName
    /**
     * These fields hold the last delivered value per field; because they start at -1, false or
     * null, a first snapshot carrying exactly that value fires nothing.
     */
    private var mLiveBzType = -1
    private var mListenerBuilder: V2ListenerBuilder? = null
    private var mOwUserInfo: LpfUser.UserInfo? = null
    private var mChannelInfo: LpfLiveinfo.ChannelLiveInfo? = null
    private var mRoomInfoV2Extend: String? = null
    private var mChannelClose: Boolean? = false
    private var mLiveStatus: Int? = -1
    private var mLiveMode: Int? = -1
    private var mRoomInfoV2Wrapper: RoomInfoV2Wrapper? = null
    private var mRoomInfoV2Cache: LpfLiveroomtemplateV2.LiveRoomInfoV2? = null

    init {
        Logger2.i(TAG, "init")
    }

    /**
     * Clears the listener and the bzType, owner, channel and extend values; channel-close, live
     * status, live mode, the wrapper and the cache keep their values.
     */
    fun onDestroy() {
        mListenerBuilder = null
        mLiveBzType = -1
        mOwUserInfo = null
        mChannelInfo = null
        mRoomInfoV2Extend = null
        Logger2.i(TAG, "onDestroy")
    }

    /**
     * A non-null builder replaces any earlier listener with a fresh V2ListenerBuilder, so actions
     * from an earlier registration do not carry over; null unregisters and drops the cached
     * snapshot.
     */
    fun registerListenerBuilder(listenerBuilder: (RoomInfoV2Listener.() -> Unit)?) {
        if (listenerBuilder != null) {
            val v2ListenerBuilder = V2ListenerBuilder()
            listenerBuilder.invoke(v2ListenerBuilder)
            mListenerBuilder = v2ListenerBuilder
            Logger2.i(TAG, "registerListenerBuilder ($listenerBuilder) -- $mListenerBuilder")
            mRoomInfoV2Cache?.let {
                Logger2.i(TAG, "ReNotify cache roomInfo")
                // clear the cache first so the cached info is not compared against itself
                mRoomInfoV2Cache = null
                handleRoomInfoV2(it)
            }
        } else {
            mListenerBuilder = null
            mRoomInfoV2Cache = null
        }
    }

    /**
     * Without a listener the snapshot is only cached. Otherwise its serialized JSON is compared
     * with the serialized cache: a match skips every field, and a difference sends each field
     * through its own change check.
     */
    fun handleRoomInfoV2(roomInfoV2: LpfLiveroomtemplateV2.LiveRoomInfoV2) {
        if (mListenerBuilder == null) {
            Logger2.w(TAG, "mListenerBuilder is null, set roomInfo to cache")
            mRoomInfoV2Cache = roomInfoV2
            return
        }

        val start = System.currentTimeMillis()
        val json = JsonUtil.toJson(roomInfoV2)
        val cacheJson = JsonUtil.toJson(mRoomInfoV2Cache)
        val  jsonEqu = cacheJson == json
        val end = System.currentTimeMillis()
        Logger2.e(TAG, "use time:"+(end - start))
        if(!jsonEqu){
            val liveBzType: Int = roomInfoV2.liveBzType
            val owUser: LpfUser.UserInfo? = roomInfoV2.owUser
            val channelInfo: LpfLiveinfo.ChannelLiveInfo? = roomInfoV2.channelInfo
            val extend: String? = roomInfoV2.extend
            // Both are read through channelInfo and are null when it is absent, which makes their
            // notify methods skip them.
            val channelClose: Boolean? = roomInfoV2.channelInfo?.channelClose
            val liveStatus: Int? = roomInfoV2.channelInfo?.liveStatus
            val liveMode: Int? = roomInfoV2.liveMode

            // Fields are reported in this fixed order, bzType first and live mode last.
            notifyLiveBzTypeChange(liveBzType)
            notifyOwUserInfoChange(owUser)
            notifyChannelInfoChange(channelInfo)
            notifyRoomInfoV2ExtendChange(extend)
            notifyChannelCloseChange(channelClose)
            notifyLiveStatusChange(liveStatus)
            notifyLiveModeChange(liveMode)

            // The wrapper is rebuilt from the raw snapshot fields, including ones that fired
            // nothing, and it leaves out liveMode.
            mRoomInfoV2Wrapper =
                RoomInfoV2Wrapper(liveBzType, owUser, channelInfo, extend, channelClose, liveStatus)
        }

    }

    fun getRoomInfoV2Wrapper(): RoomInfoV2Wrapper? {
        return mRoomInfoV2Wrapper
    }

    /**
     * Null or unchanged values are ignored; the remembered value is updated only after the action
     * runs, so a change seen while no action is set is reported by a later snapshot.
     */
    private fun notifyLiveModeChange(liveMode: Int?) {
        Logger2.i(TAG, "notifyLiveModeChange $liveMode -- $mLiveMode")
        if (liveMode != null && mLiveMode != liveMode) {
            val action = mListenerBuilder?.mLiveModeChangeAction
            if (action != null) {
                action.invoke(liveMode)
                mLiveMode = liveMode
            }
        }
    }

    private fun notifyLiveStatusChange(liveStatus: Int?) {
        Logger2.i(TAG, "notifyLiveStatusChange $liveStatus -- $mLiveStatus")
        if (liveStatus != null && mLiveStatus != liveStatus) {
            val action = mListenerBuilder?.mLiveStatusChangeAction
            if (action != null) {
                action.invoke(liveStatus)
                mLiveStatus = liveStatus
            }
        }
    }

    /**
     * Starts from false, so a first snapshot with channelClose false is silent; after forceNotify
     * the remembered value is null, and that same false is delivered.
     */
    private fun notifyChannelCloseChange(channelClose: Boolean?) {
        if (channelClose != null && mChannelClose != channelClose) {
            Logger2.i(TAG, "notifyChannelCloseChange $channelClose -- $mChannelClose")
            val action = mListenerBuilder?.mChannelCloseChangeAction
            if (action != null) {
                action.invoke(channelClose)
                mChannelClose = channelClose
            }
        }
    }

    /**
     * Unlike the other fields, the value is remembered even without an action. For example, a
     * snapshot with 3 and no action stores 3, and a later snapshot with 3 fires nothing.
     */
    private fun notifyLiveBzTypeChange(liveBzType: Int) {
        if (mLiveBzType != liveBzType) {
            Logger2.i(TAG, "notifyLiveBzTypeChange [" + liveBzType + " : " + mLiveBzType + "]")
            val action = mListenerBuilder?.mLiveBzTypeChangeAction
            action?.invoke(liveBzType)
        }
        mLiveBzType = liveBzType
    }

    /**
     * Compares by toString(); a null remembered value prints as "null", so the first non-null
     * owner is reported unless its text is also "null".
     */
    private fun notifyOwUserInfoChange(owUserInfo: LpfUser.UserInfo?) {
        if (owUserInfo != null && mOwUserInfo.toString() != owUserInfo.toString()) {
            Logger2.i(TAG, "notifyOwUserInfoChange $owUserInfo")
            val action = mListenerBuilder?.mOwUserInfoChangeAction
            if (action != null) {
                action.invoke(owUserInfo)
                mOwUserInfo = owUserInfo
            }
        }
    }

    private fun notifyChannelInfoChange(channelLiveInfo: LpfLiveinfo.ChannelLiveInfo?) {
        if (channelLiveInfo != null && mChannelInfo.toString() != channelLiveInfo.toString()) {
            Logger2.i(TAG, "notifyChannelInfoChange $channelLiveInfo")
            val action = mListenerBuilder?.mChannelInfoChangeAction
            if (action != null) {
                action.invoke(channelLiveInfo)
                mChannelInfo = channelLiveInfo
            }
        }
    }

    /**
     * A remembered null compares as the text "null", so an incoming extend of exactly "null" is
     * not reported while nothing is stored.
     */
    private fun notifyRoomInfoV2ExtendChange(msg: String?) {
        if (msg != null && mRoomInfoV2Extend.toString() != msg) {
            Logger2.i(TAG, "notifyRoomInfoV2ExtendChange $msg")
            val action = mListenerBuilder?.mRoomInfoV2ExtendChangeAction
            if (action != null) {
                action.invoke(msg)
                mRoomInfoV2Extend = msg
            }
        }
    }

    /**
     * Forgets every remembered value, the wrapper and the cache, but dispatches nothing itself;
     * the next handleRoomInfoV2 reports each present field again.
     */
    fun forceNotify() {
        mOwUserInfo = null
        mRoomInfoV2Extend = null
        mChannelInfo = null
        mChannelClose = null
        mLiveBzType = -1
        mLiveStatus = -1
        mLiveMode = -1
        mRoomInfoV2Wrapper = null
        mRoomInfoV2Cache = null
        Logger2.i(TAG, "forceNotify")
    }

    /**
     * The caller's lambda is applied to this builder. A second on* call for the same field
     * replaces the first, and fields never set stay null and are skipped.
     */
    inner class V2ListenerBuilder : RoomInfoV2Listener {
        internal var mLiveBzTypeChangeAction: ((Int) -> Unit)? = null
        internal var mOwUserInfoChangeAction: ((LpfUser.UserInfo) -> Unit)? = null
        internal var mChannelInfoChangeAction: ((LpfLiveinfo.ChannelLiveInfo) -> Unit)? = null
        internal var mRoomInfoV2ExtendChangeAction: ((String) -> Unit)? = null
        internal var mChannelCloseChangeAction: ((Boolean) -> Unit)? = null
        internal var mLiveStatusChangeAction: ((Int) -> Unit)? = null
        internal var mLiveModeChangeAction: ((Int) -> Unit)? = null

        override fun onLiveBzTypeChange(action: (Int) -> Unit) {
            mLiveBzTypeChangeAction = action
        }

        override fun onOwUserInfoChange(action: (LpfUser.UserInfo) -> Unit) {
            mOwUserInfoChangeAction = action
        }

        override fun onChannelInfoChange(action: (LpfLiveinfo.ChannelLiveInfo) -> Unit) {
            mChannelInfoChangeAction = action
        }

        override fun onRoomInfoV2ExtendChange(action: (String) -> Unit) {
            mRoomInfoV2ExtendChangeAction = action
        }

        override fun onChannelCloseChange(action: (Boolean) -> Unit) {
            mChannelCloseChangeAction = action
        }

        override fun onLiveStatusChange(action: (Int) -> Unit) {
            mLiveStatusChangeAction = action
        }

        override fun onLiveModeChange(action: (Int) -> Unit) {
            mLiveModeChangeAction = action
        }
    }

}
