/*
 * Reports the success or failure of a chat message send request.
 */
package tv.athena.live.api.channel

/**
 * 发送弹幕请求回调接口
 */
interface ChatRoomCallback {
    fun onSuccess(resCode : Int?, topSid : Long?)

    fun onFailed(sdkErrCode : Int?, error : String?)
}
