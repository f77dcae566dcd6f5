package com.zennorix.huijiao.ui.activity.attention

import android.arch.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.zennelia.baseall.kt.BaseViewModel
import com.zennorix.huijiao.bean.Friend
import com.zennorix.huijiao.httpapi.EasyApi
import com.zennorix.huijiao.manager.FriendManager
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.PreferenceUtil
import com.zennorix.huijiao.utils.UserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttentionViewModel: BaseViewModel() {

    /**
     * Built once at construction and shared by both lists; the "type" parameter in each request
     * decides which list the server returns.
     */
    private val attentionListUrl = ContextUtil.makeUrlAfterLogin("queryAttentionUserList.html")
    var iLikeNewestAttentionMeTimestamp = 0L
    var likeMeNewestAttentionMeTimestamp = 0L
    private var iLikeTotalCount = 0
    private var likeMeTotalCount = 0

    val iLikeListLiveData = MutableLiveData<Pair<List<Friend>?,Boolean>>()
    val iLikeTotalNumLiveData = MutableLiveData<Int>()
    /**
     * The key embeds the user id read when the view model is created, so stored counts are kept
     * apart per user.
     */
    private val meAttentionTotalNumKey = "meAttentionTotalNum" + UserUtil.getMyUserId()
    val likeMeListLiveData = MutableLiveData<Pair<List<Friend>?,Boolean>>()
    val likeMeShowHintLayout = MutableLiveData<Boolean>()
    val likeMeTotalNumLiveData = MutableLiveData<Int>()
    private val attentionMeTotalNumKey = "attentionMeTotalNum" + UserUtil.getMyUserId()

    /**
     * Falls back to 0 when nothing was stored. It sets value directly, so it must run on the main
     * thread, and it also primes the in-memory count that fetchILikeFromServer compares against.
     */
    fun getILikeTotalNum() {
        iLikeTotalCount = ContextUtil.
            getIntConfig(meAttentionTotalNumKey,0)
        iLikeTotalNumLiveData.value = iLikeTotalCount
    }

    /**
     * Updates the in-memory count too, so a later fetch republishes only if the server reports a
     * different number.
     */
    fun setILikeTotalNum(count: Int) {
        iLikeTotalCount = count
        ContextUtil.setIntConfig(meAttentionTotalNumKey,iLikeTotalCount)
        iLikeTotalNumLiveData.value = iLikeTotalCount
    }

    /**
     * Publishes the cached first page right away, which is null when nothing is cached, then
     * clears the cursor so the server fetch is treated as a first page and replaces it.
     */
    fun queryILikeFromDatabase(from: Int) {
        uiScope.launch {
            val friends = safeWithContext(Dispatchers.IO) {
                val jsonData = JSON.parseObject(PreferenceUtil.getInstance().
                    getString(CACHE_KEY_I_LIKE_JSON))
                JSON.parseArray(jsonData?.getString("MyAttention"),Friend::class.java)
            }
            LogUtil.i(TAG, "缓存中查询我喜欢 = " + friends?.size)
            iLikeListLiveData.value = Pair(friends,true)

            safeWithContext(Dispatchers.IO) {
                iLikeNewestAttentionMeTimestamp = 0
                fetchILikeFromServer(from)
            }
        }
    }

    /**
     * The default is the current cursor, so passing only from loads the next page, and passing 0
     * restarts from the first page. The if amounts to a plain assignment.
     */
    fun requestILikeAsync(from: Int, timestamp: Long = iLikeNewestAttentionMeTimestamp) {

        uiScope.launch {
            safeWithContext(Dispatchers.IO) {
                LogUtil.i(TAG,"timestamp = $timestamp" + " iLikeNewestAttentionMeTimestamp = " +
                        "$iLikeNewestAttentionMeTimestamp")
                if (timestamp != iLikeNewestAttentionMeTimestamp) {
                    iLikeNewestAttentionMeTimestamp = timestamp
                }
                fetchILikeFromServer(from)
            }
        }
    }


    /**
     * Runs on the IO dispatcher, hence postValue. With no connection it returns without posting
     * anything, so observers get no update.
     */
    private fun fetchILikeFromServer(from: Int) {
        if (!ContextUtil.checkNetworkConnection(true)) {
            return
        }

        LogUtil.i(TAG," = 网络请求我喜欢 = iLikeNewestAttentionMeTimestamp = " +
                "$iLikeNewestAttentionMeTimestamp")
        val response = EasyApi.post("timestamp", iLikeNewestAttentionMeTimestamp.toString(),
            "type", 1.toString(),
            "from", from.toString())
            .setUrl(attentionListUrl)
            .execute()
        val code = response?.statusCode
        val result = response?.result
        // a zero timestamp means the first page is requested
        val isPullDown = iLikeNewestAttentionMeTimestamp == 0L
        // Posts a null list with the page flag so the UI can end its refresh or load-more state.
        // The cursor stays unchanged, so a retry asks for the same page.
        if (code != 200 || result.isNullOrEmpty()) {
            LogUtil.i(TAG," = 网络请求我喜欢失败 code = $code result = $result")
            iLikeListLiveData.postValue(Pair(null,isPullDown))
            return
        }
        val jsonObject = JSON.parseObject(result)
        val dataJson = jsonObject?.getJSONObject("data")

        // Only a first page is written, so the cache always holds the newest first page seen.
        if (dataJson != null && isPullDown) {
            LogUtil.i(TAG," =  缓存我喜欢第一页数据 = ${dataJson.toJSONString()}")
            PreferenceUtil.getInstance().putString(CACHE_KEY_I_LIKE_JSON,dataJson.toJSONString())
        }
        // A missing data object or key yields 0, so the next request fetches the first page again.
        iLikeNewestAttentionMeTimestamp = dataJson?.getLongValue("newestAttentionMeTimestamp") ?: 0
        LogUtil.i(TAG, "iLikeNewestAttentionMeTimestamp = $iLikeNewestAttentionMeTimestamp")

        // For example, a stored 12 and a server 12 post nothing, while a server 13 persists and
        // posts 13.
        val count = dataJson?.getIntValue("CountOfMyAttention") ?: 0
        if (iLikeTotalCount != count) {
            iLikeTotalCount = count
            ContextUtil.setIntConfig(meAttentionTotalNumKey,iLikeTotalCount)
            iLikeTotalNumLiveData.postValue(iLikeTotalCount)
        }

        // A success response without the list returns here without posting, after the cursor and
        // count have already been updated.
        val friends: MutableList<Friend> = JSON.parseArray(
            dataJson?.getString("MyAttention"),
            Friend::class.java
        ) ?: return
        FriendManager.saveFriends(friends, 5)

        LogUtil.i(TAG," =  网络请求我喜欢结果 friends = ${friends.size}")

        // Copies memberType and memberIcon from the nested memberInfo onto each friend; entries of
        // type 1 get fixed age and city values.
        for (friend in friends) {
            friend.memberType = friend.memberInfo.memberType
            friend.memberIcon = friend.memberInfo.memberIcon
            if (friend.type == 1) {
                friend.age = 18
                friend.city = "中国"
            }
        }
        iLikeListLiveData.postValue(Pair(friends,isPullDown))
    }

    /**
     * Same flow as queryILikeFromDatabase, but the server fetch is skipped when isNeedRequest is
     * false or the connectivity check fails.
     */
    fun queryLikeMeFromDatabase(from: Int,isNeedRequest: Boolean = true) {

        uiScope.launch {
            val friends = safeWithContext(Dispatchers.IO) {
                val jsonData = JSON.parseObject(PreferenceUtil.getInstance().getString
                (CACHE_KEY_LIKE_ME_JSON))
                JSON.parseArray(jsonData?.getString("AttentionMe"),Friend::class.java)
            }

            LogUtil.i(TAG, "缓存中查询喜欢我 = " + friends?.size)
            likeMeListLiveData.value = Pair(friends,true)

            if (isNeedRequest && ContextUtil.checkNetworkConnection(false)) {
                safeWithContext(Dispatchers.IO) {
                    likeMeNewestAttentionMeTimestamp = 0
                    fetchLikeMeFromServer(from)
                }
            }
        }
    }

    /**
     * Mirrors requestILikeAsync for the "like me" cursor.
     */
    fun requestLikeMeAsync(from: Int, timestamp: Long = likeMeNewestAttentionMeTimestamp) {
        uiScope.launch {
            safeWithContext(Dispatchers.IO) {
                LogUtil.i(
                    TAG,
                    "timestamp = $timestamp" + " likeMeNewestAttentionMeTimestamp = " +
                            "$likeMeNewestAttentionMeTimestamp"
                )
                if (timestamp != likeMeNewestAttentionMeTimestamp) {
                    likeMeNewestAttentionMeTimestamp = timestamp
                }
                fetchLikeMeFromServer(from)
            }
        }
    }


    /**
     * Connectivity is checked only by queryLikeMeFromDatabase before it calls this; this method
     * sends the request directly.
     */
    private fun fetchLikeMeFromServer(from: Int) {
        LogUtil.i(
            TAG,
            " = 网络请求喜欢我 = likeMeNewestAttentionMeTimestamp = " +
                    "$likeMeNewestAttentionMeTimestamp"
        )
        val response = EasyApi.post(
            "timestamp", likeMeNewestAttentionMeTimestamp.toString(),
            "type", 2.toString(),
            "from", from.toString()
        )
            .setUrl(attentionListUrl)
            .execute()

        val code = response?.statusCode
        val result = response?.result
        // a zero timestamp means the first page is requested
        val isPullDown = likeMeNewestAttentionMeTimestamp == 0L
        if (code != 200 || result.isNullOrEmpty()) {
            LogUtil.i(TAG, " = 网络请求喜欢我失败 code = $code result = $result")
            likeMeListLiveData.postValue(Pair(null, isPullDown))
            return
        }
        val jsonObject = JSON.parseObject(result)
        val dataJson = jsonObject?.getJSONObject("data")

        if (dataJson != null && isPullDown) {
            LogUtil.i(TAG, " = 缓存喜欢我第一页数据 = ${dataJson.toJSONString()}")
            PreferenceUtil.getInstance().putString(CACHE_KEY_LIKE_ME_JSON, dataJson.toJSONString())
        }

        likeMeNewestAttentionMeTimestamp =
            dataJson?.getLongValue("newestAttentionMeTimestamp") ?: 0
        LogUtil.i(TAG, "likeMeNewestAttentionMeTimestamp = $likeMeNewestAttentionMeTimestamp")

        // Reads the same key as the cursor above. It is stored as the last-read time only when
        // positive, so an empty response keeps the previous value.
        val newestMeAttentionTimestamp =
            dataJson?.getLongValue("newestAttentionMeTimestamp") ?: 0
        if (newestMeAttentionTimestamp > 0) {
            ContextUtil.setLongConfig("lastReadTime" + UserUtil.getMyUserId(), newestMeAttentionTimestamp)
        }

        val count = dataJson?.getIntValue("CountOfAttentionMe") ?: 0
        // Is null when data is missing. The hint is only ever posted as true here and never reset
        // to false.
        val stat = dataJson?.getIntValue("showForbidHint")
        if (stat == 1){
            LogUtil.i(TAG,"showForbidHint＝${stat}")
            likeMeShowHintLayout.postValue(true)
        }
        if (likeMeTotalCount != count) {
            likeMeTotalCount = count
            ContextUtil.setIntConfig(attentionMeTotalNumKey, likeMeTotalCount)
            likeMeTotalNumLiveData.postValue(likeMeTotalCount)
        }

        val friends: MutableList<Friend> = JSON.parseArray(
            dataJson?.getString("AttentionMe"),
            Friend::class.java
        ) ?: return


        // This checks the cursor that was sent, captured in isPullDown, not the one returned by
        // the server.
        if (isPullDown) {
            FriendManager.saveAttentionMeFriends(friends, 6, true)
        } else {
            //增量
            FriendManager.saveAttentionMeFriends(friends, 6, false)
        }
        LogUtil.i(TAG, " = 网络请求喜欢我结果 = friends = ${friends.size}")
        // The flag tells observers whether to replace the list (true) or append a later page
        // (false).
        likeMeListLiveData.postValue(Pair(friends, isPullDown))
    }

    /**
     * The cache keys are built once, with the user id at the time the companion is initialized;
     * they are var, so they can be reassigned.
     */
    companion object {
        private const val TAG = "AttentionViewModel"
        var CACHE_KEY_I_LIKE_JSON: String = "KEY_I_LIKE_JSON_" + UserUtil.getMyUserId()
        var CACHE_KEY_LIKE_ME_JSON: String = "KEY_LIKE_ME_JSON_" + UserUtil.getMyUserId()
    }
}
