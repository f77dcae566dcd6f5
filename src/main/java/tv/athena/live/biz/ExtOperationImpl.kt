/*
 * Sends a payphone report on behalf of callers of IExtBzOperation. reportPayphone packs connectId
 * and option into a ReportPayphoneReq and passes it to ChannelRepository. It then turns the
 * network success or failure into calls on the caller's optional IDataCallback.
 */
package tv.athena.live.biz

import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation
import tv.athena.annotation.ServiceRegister
import tv.athena.live.api.IDataCallback
import tv.athena.live.channel.ChannelRepository
import app.log3.Logger2
import tv.athena.live.utils.ServiceUtils
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult

@ServiceRegister(serviceInterface = IExtBzOperation::class)
class ExtOperationImpl : IExtBzOperation {

    private val TAG = "IExtBzOperation"
    /**
     * The callback may be null; the request is still sent, and the outcome is only logged.
     */
    override fun reportPayphone(connectId: Long, option: String, callback: IDataCallback<LpfExtbzPayphoneOperation.ReportPayphoneResp>?) {
        val req = LpfExtbzPayphoneOperation.ReportPayphoneReq()
        req.connectId = connectId
        req.option = option
        Logger2.i(TAG, "reportPayphone $req")
        ChannelRepository.reportPayphone(req, object : ServiceUtils.SvcResultCusRetryCallBack<LpfExtbzPayphoneOperation.ReportPayphoneResp>() {
            // Supplies a new, empty response instance each time the callback base asks for one.
            override fun get(): LpfExtbzPayphoneOperation.ReportPayphoneResp {
                return LpfExtbzPayphoneOperation.ReportPayphoneResp()
            }

            // Forwards the failure's resultCode and description to onDataNotAvailable.
            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i(TAG, "reportPayphone onMessageFail:$errorCode,$ex")
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }

            // Passes response.message unchanged to onDataLoaded.
            override fun onMessageSuccess(response: MessageResponse<LpfExtbzPayphoneOperation.ReportPayphoneResp>) {
                Logger2.i(TAG, "reportPayphone onMessageSuccess")
                callback?.onDataLoaded(response.message)
            }

        })
    }
}
