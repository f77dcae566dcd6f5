/*
 * Serves gift (prop) data for each channel from a local GiftDatabase cache and from the Turnover
 * service, and hands results to IGiftCallback instances. loadAllGift runs on the shared IO scope.
 * It creates preferences if they are missing and fills md5Map from them once. It then sends the
 * channel's stored key to getPropSimpleByAppId, and the response is handled by the LoadAllGift
 * callback classes. The local query methods read DAOs on the scope and deliver their results on
 * Dispatchers.Main.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import android.content.SharedPreferences
import app.db.PropDetailVersionDb
import app.db.PropSimpleDb
import app.model2.GetPropSimpleByAppIdRequest
import app.model2.GetUserPropsRequest
import app.model2.SampleRequest
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.GiftManager
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.LoadPackageGiftFailHandler
import com.lorranex.turnover.gift.PackageGiftSuccessHandler
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logdispatch.LogDispatcher.logD
import org.json.JSONObject

private const val TAG = "Revenue.GiftCacheManager"

internal object GiftCacheManager {

	/**
	 * Stays null if GiftManager has no context when this object is first initialised; loadAllGift
	 * creates it later from its own context.
	 */
	internal var preferences: SharedPreferences? = GiftManager.giftContext?.context?.getSharedPreferences(
		"Revenue_GiftCache",
		Context.MODE_PRIVATE
	)

	/**
	 * Maps usedChannel as a string to the key sent with the server request; entries come from the
	 * "key_md5_map" JSON in preferences.
	 */
	internal var md5Map = ConcurrentHashMap<String, String>(12)

	/**
	 * SupervisorJob keeps one failed launch from cancelling the other coroutines in this scope.
	 */
	internal val scope = CoroutineScope(
		SupervisorJob() +
				Dispatchers.IO +
				CoroutineName("gift_db")
	)

	/**
	 * Selects a DAO query from the two flags: visible only, usable only, both, or neither. For
	 * example, visible=true and usable=false uses getVisiblePropsBySimple, and both false returns
	 * every detail prop of the channel.
	 */
	suspend internal fun loadPropByIds(
		context: Context,
		req: LoadAllGiftReq
	): List<GiftInfo> {
		logD(TAG, "loadPropByIds begin")
		val dao = GiftDatabase.getDatabase(context).propDetailDao
		val usedChannel = req.usedChannel
		val list = if (req.visible || req.usable) {
			if (req.visible && !req.usable) {
				dao.getVisiblePropsBySimple(usedChannel)
			} else if (!req.visible && req.usable) {
				dao.getUsablePropsBySimple(usedChannel)
			} else {
				dao.getVisibleAndUsablePropsBySimple(usedChannel)
			}
		} else {
			dao.getDetailPropBySimple(usedChannel)
		}.map { it.toGiftInfo() }
		logD(TAG, "loadPropByIds size=${list.size}")
		return list
	}

	/**
	 * Runs its database reads in the caller's coroutine context and switches to Main only to call
	 * the callback; with a null callback the data is read and then dropped.
	 */
	suspend internal fun loadPropDetailData(
		context: Context,
		req: LoadAllGiftReq,
		isUpdate: Boolean,
		callback: IGiftCallback<LoadAllGiftResult>?
	) {
		logD(
			TAG,
			"loadPropDetailData ${req.usedChannel}, $isUpdate, ${req.visible}, ${req.usable}"
		)
		val list = loadPropByIds(context, req)
		logD(TAG, "loadPropDetailData ${req.usedChannel}, ${list.size}")
		// A LinkedHashMap keeps tabs in the order the DAO returns them; for a repeated tabId the
		// later name wins.
		val tabInfoMap = LinkedHashMap<Int, String>()
		val tabInfoDao = GiftDatabase.getDatabase(context).tabInfoDao
		val tabInfoList = tabInfoDao.getTabInfoList(req.usedChannel)
		tabInfoList.forEach {
			tabInfoMap[it.tabId] = it.name
		}
		logD(TAG, "loadPropDetailData tabInfoMap=$tabInfoMap")
		withContext(Dispatchers.Main) {
			callback?.onSuccess(LoadAllGiftResult(req.usedChannel, list, tabInfoMap, isUpdate))
		}
	}

	internal fun loadAllGift(
		context: Context,
		req: LoadAllGiftReq,
		callback: IGiftCallback<LoadAllGiftResult>?
	) {
		logD(TAG, "loadAllGift $req")
		scope.launch {
			// Creating the preferences lazily means loadMd5Map has something to read even when the
			// object initialised without a context.
			if (preferences == null) {
				preferences = context.getSharedPreferences("Revenue_GiftCache", Context.MODE_PRIVATE)
			}
			// The stored JSON is parsed only while the map is empty; once any entry exists, it is
			// not read again.
			if (md5Map.isEmpty()) {
				loadMd5Map()
			}
			// A channel with no stored entry sends an empty key.
			loadAllGiftInternal(context, req, md5Map[req.usedChannel.toString()] ?: "", callback)
		}
	}

	/**
	 * Synchronized so that launches running at the same time do not parse and write entries
	 * together. It returns with nothing changed if there are no preferences or no saved JSON.
	 */
	@Synchronized
	private fun loadMd5Map() {
		val prefs = preferences ?: return
		val jsonString = prefs.getString("key_md5_map", null) ?: return
		val json = JSONObject(jsonString)
		json.keys().forEach {
			md5Map[it] = json.getString(it)
		}
	}

	private fun loadAllGiftInternal(
		context: Context,
		req: LoadAllGiftReq,
		key: String,
		callback: IGiftCallback<LoadAllGiftResult>?
	) {
		logD(TAG, "loadAllGiftInternal ${req.usedChannel}, $key")
		val serverRequest = GetPropSimpleByAppIdRequest()
		serverRequest.appId = 1
		serverRequest.recvUid = req.recvUid
		serverRequest.usedChannel = req.usedChannel
		serverRequest.key = key
		Turnover.getService().getPropSimpleByAppId(
			serverRequest,
			LoadAllGiftSuccessCallback("loadAllGiftInternal", req, context, callback),
			LoadAllGiftFailCallback(callback),
			req.header
		)
	}

	/**
	 * Sends the propIds of value in their list order, with requestKey as count. The success
	 * listener gets the original list and key so it can match the reply to this call.
	 */
	internal fun updatePropDetail(
		context: Context,
		requestKey: Int,
		value: List<PropSimpleDb>,
		callback: IGiftCallback<Boolean>
	) {
		logD(TAG, "updatePropDetail $requestKey ${value.size}")
		val ids = value.map { it.propId }
		val request = SampleRequest()
		request.level = 1
		request.count = requestKey
		request.values = ids.toIntArray()
		logD(TAG, "updatePropDetail $requestKey ${request.values}")
		Turnover.getService().getPropDetailByAppId(
			request,
			PropDetailSuccessListener(request, value, context, requestKey, callback),
			PropDetailFailListener(callback)
		)
	}

	/**
	 * The service request goes through a handler that carries the request and callback;
	 * loadPackageGift and loadPackageGiftRefresh differ only in the refresh flag they pass here.
	 */
	private fun loadPackageGiftInner(
		context: Context,
		request: GetUserPropsRequest,
		refresh: Boolean,
		callback: IGiftCallback<LoadPackageGiftResult>?,
	) {
		Turnover.getService().getUserProps(
			request,
			PackageGiftSuccessHandler().also { it.request = request; it.callback = callback },
			LoadPackageGiftFailHandler().also { it.callback = callback }
		)
	}

	internal fun loadPackageGift(
		context: Context,
		request: GetUserPropsRequest,
		callback: IGiftCallback<LoadPackageGiftResult>?,
	) = loadPackageGiftInner(context, request, false, callback)

	internal fun loadPackageGiftRefresh(
		context: Context,
		request: GetUserPropsRequest,
		callback: IGiftCallback<LoadPackageGiftResult>?,
	) = loadPackageGiftInner(context, request, true, callback)

	/**
	 * Returns at once; the three tables are cleared later on the IO scope.
	 */
	internal fun deleteGiftCache(context: Context) {
		scope.launch {
			GiftDatabase.getDatabase(context).propSimpleDao.deleteAll()
			GiftDatabase.getDatabase(context).propDetailDao.deleteAll()
			GiftDatabase.getDatabase(context).tabInfoDao.deleteAll()
		}
	}


	/**
	 * The result follows the database order rather than the order of ids, and ids that have no
	 * cached prop are left out.
	 */
	internal fun getPropByIds(
		context: Context,
		ids: List<Int>,
		usedChannel: Int,
		callback: IGiftCallback<List<GiftInfo>>
	) {
		scope.launch {
			val list = GiftDatabase.getDatabase(context).propDetailDao.getDetailPropBySimple(usedChannel)
				.map { it.toGiftInfo() }
				.filter { ids.contains(it.propsId) }
			withContext(Dispatchers.Main) {
				callback.onSuccess(list)
			}
		}
	}

	/**
	 * Unlike the callback-based readers, this suspends on the caller's context.
	 */
	internal suspend fun getAllPropVersionList2(
		context: Context,
		usedChannel: Int
	): List<PropDetailVersionDb> =
		GiftDatabase.getDatabase(context).propDetailDao.getAllPropVersionList(usedChannel)


	internal fun getVisiblePropList(
		context: Context,
		usedChannel: Int,
		callback: IGiftCallback<List<GiftInfo>>
	) {
		scope.launch {
			val list = GiftDatabase.getDatabase(context).propDetailDao.getVisiblePropsBySimple(usedChannel)
				.map { it.toGiftInfo() }
			withContext(Dispatchers.Main) {
				callback.onSuccess(list)
			}
		}
	}

	/**
	 * Invisible means every detail prop minus those with a visible propsId. For example, all
	 * {1,2,3} and visible {2} give [1,3].
	 */
	internal fun getInVisiblePropList(
		context: Context,
		usedChannel: Int,
		callback: IGiftCallback<List<GiftInfo>>
	) {
		scope.launch {
			val dao = GiftDatabase.getDatabase(context).propDetailDao
			val visibleIds = dao.getVisiblePropsBySimple(usedChannel).map { it.toGiftInfo().propsId }
			val list = dao.getDetailPropBySimple(usedChannel)
				.map { it.toGiftInfo() }
				.filter { it.propsId !in visibleIds }
			withContext(Dispatchers.Main) {
				callback.onSuccess(list)
			}
		}
	}

	/**
	 * If no cached prop has propId, the callback is never called.
	 */
	internal fun getPropById(
		context: Context,
		usedChannel: Int,
		propId: Int,
		callback: IGiftCallback<GiftInfo>
	) {
		scope.launch {
			val info = GiftDatabase.getDatabase(context).propDetailDao.getDetailPropBySimple(usedChannel)
				.map { it.toGiftInfo() }
				.firstOrNull { it.propsId == propId }
			withContext(Dispatchers.Main) {
				info?.let { callback.onSuccess(it) }
			}
		}
	}

}
