/*
 * Sends live-room template requests to the backend, with each method filling a
 * ServiceUtils.ServiceReq with a request message, a function name and a server name, then passing
 * it to ServiceUtils.send. The single-room v2 call, the v1 uid lookup and the channel list call
 * hand the caller's callback straight to send. The batch call wraps the callback so that it can
 * log each result and advance mCacheTimeStamp.
 */
package tv.athena.live.utils

import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult
import app.log3.Logger2

object RoomInfoV2Repository {

	private const val TAG = "RoomInfoV2Repository"

	/**
	 * Only the v1 uid lookup uses this server name; the other three requests go to
	 * FUNC_SERVER_NAME.
	 */
	private const val SERVICE_NAME = "lpfLiveRoomTemplate"

	private const val FUNC_SERVER_NAME = "lpfLiveRoomTemplateV2"

	private const val FUNC_GET_LIVE_INFO_BY_UID: String = "getLiveInfoByUid" //v1接口

	private const val FUNC_GET_CHANNEL_INFO_LIST: String = "getChannelInfoList"

	private const val GET_LIVE_ROOM_INFO_V2 = "getLiveRoomInfoV2" //v2接口

	private const val FUNC_BATCH_GET_LIVE_ROOMINFOV2: String = "batchGetLiveRoomInfoV2" //v2接口

	/**
	 * Newest server timestamp seen in a successful batch response; it only ever moves forward and
	 * starts at 0, so the first successful batch with a positive timestamp sets it.
	 */
	var mCacheTimeStamp: Long = 0;


	/**
	 * 批量获取直播间信息V2
	 */
	fun batchGetLiveRoomInfoReqV2(streamRoomIds: Array<String>,
								  callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveroomtemplateV2.BatchGetLiveRoomInfoRespV2>) {
		val v2 = LpfLiveroomtemplateV2.BatchGetLiveRoomInfoReqV2()
		v2.bzSids = streamRoomIds
		val req = ServiceUtils.ServiceReq()
		req.mReqParam = v2
		req.mFunctionName = FUNC_BATCH_GET_LIVE_ROOMINFOV2
		req.mServerName = FUNC_SERVER_NAME
		// The caller's callback is wrapped rather than passed through, so that failures are logged
		// and successes can update mCacheTimeStamp.
		ServiceUtils.send(req, object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveroomtemplateV2.BatchGetLiveRoomInfoRespV2>() {
			// Supplies a fresh empty response object of the expected type to the send call.
			override fun get(): LpfLiveroomtemplateV2.BatchGetLiveRoomInfoRespV2 {
				return LpfLiveroomtemplateV2.BatchGetLiveRoomInfoRespV2()
			}

			override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
				Logger2.i(TAG, "batchGetLiveRoomInfoReqV2 onMessageFail $errorCode, $ex")
				callback.onMessageFail(errorCode, ex)
			}

			override fun onMessageSuccess(response: MessageResponse<LpfLiveroomtemplateV2.BatchGetLiveRoomInfoRespV2>) {
				// The caller is told first, so it gets every successful response, even one whose
				// timestamp is not newer than the cache.
				callback.onMessageSuccess(response)
				Logger2.i(TAG, "batchGetLiveRoomInfoReqV2 onMessageSuccess " + response.message.code + "  " + response.message.timestamp + " - " + mCacheTimeStamp)
				// For example, with mCacheTimeStamp 100, a code-0 response stamped 120 moves it to
				// 120, while one stamped 90, or any non-zero code, leaves it at 100.
				if (response.message.code == 0 && response.message.timestamp > mCacheTimeStamp) {
					val liveRoomInfos = response.message.liveRoomInfos
					val length = liveRoomInfos.size
					for (i in 0 until length) {
						Logger2.i(TAG, "batchGetLiveRoomInfoReqV2 onMessageSuccess key " + liveRoomInfos[i].channelInfo.streamRoomId)
						// The assignment sits inside the loop, so a response with an empty
						// liveRoomInfos array leaves mCacheTimeStamp unchanged.
						RoomInfoV2Repository.mCacheTimeStamp = response.message.timestamp
					}
				}
			}
		})
	}

	/**
	 * 获取直播间信息 v2
	 */
	fun getLiveRoomInfoRespV2(req: LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2,
							  callBack: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2>) {
		val req1 = ServiceUtils.ServiceReq()
		req1.mFunctionName = GET_LIVE_ROOM_INFO_V2
		req1.mServerName = FUNC_SERVER_NAME
		req1.mReqParam = req
		ServiceUtils.send(req1, callBack)
	}


	/**
	 * 获取直播间信息 v1
	 */
	fun getLiveRoomInfoRespV1(req: LpfLiveinfo.GetLiveInfoByUidReq,
							  callBack: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinfo.GetLiveInfoByUidResp>) {
		val req1 = ServiceUtils.ServiceReq()
		req1.mReqParam = req
		req1.mFunctionName = FUNC_GET_LIVE_INFO_BY_UID
		req1.mServerName = SERVICE_NAME
		ServiceUtils.send(req1, callBack)
	}


	/**
	 * 获取频道信息列表
	 */
	fun getChannelInfoList(channelTypes: IntArray,
						   roleIds: IntArray,
						   businessType: IntArray,
						   callBack: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveroomtemplateV2.GetChannelListResp>) {
		val req: LpfLiveroomtemplateV2.GetChannelInfoListReq = LpfLiveroomtemplateV2.GetChannelInfoListReq()
		req.channelTypes = channelTypes
		req.roleIds = roleIds
		req.businessType = businessType
		val req1 = ServiceUtils.ServiceReq()
		req1.mReqParam = req //服务请求参数
		req1.mFunctionName = FUNC_GET_CHANNEL_INFO_LIST
		req1.mServerName = FUNC_SERVER_NAME
		ServiceUtils.send(req1, callBack)
	}

}
