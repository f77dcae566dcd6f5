/*
 * Sends a request through an injected IRPCService rather than over HTTP. sendReq turns req into
 * bytes with the IDataParse, builds an RPCParam from the SendParams service name, function name,
 * timeout and retry count, and hands rpc two callbacks. The success callback parses the reply body
 * back through the same IDataParse and reports it with onSuccess. The failure callback offsets the
 * transport code and reports it with onFail. Both callbacks receive the start time taken before
 * the call.
 */
package net.evvato;

import androidx.annotation.NonNull;

import com.irpcservice.Code;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.RPCParam;
import com.irpcservice.ServiceId;
import com.platform.riskcontrol.sdk.core.anti.network.sender.IDataParse;
import com.platform.riskcontrol.sdk.core.anti.network.sender.ISendRequest;
import com.platform.riskcontrol.sdk.core.anti.network.sender.ISendResult;
import app.log3.Logger2;

import java.io.IOException;
import java.util.HashMap;

public class RpcSender<T, P> implements ISendRequest<T, P> {

    public final IRPCService rpcService;

    public RpcSender(@NonNull IRPCService rpcService) {
        this.rpcService = rpcService;
    }

    @Override
    public void sendReq(T req, SendParams params, IDataParse<T, P> iDataParse, ISendResult<P> iSendResult) {
        // Captured once and passed unchanged to whichever callback the service invokes.
        long start = System.currentTimeMillis();
        // Route args and headers are sent as empty maps.
        HashMap<String, String> args = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // If onWriteDataBytes throws, the exception leaves sendReq before rpc runs, so no result
        // callback fires.
        RPCParam param = new RPCParam.Builder(params.getServiceName())
                .setFuncName(params.getFuncName())
                .setProtoData(iDataParse.onWriteDataBytes(req))
                .setRouteArgs(args)
                .setTimeout(params.getTimeout())
                .setRetryTimes(params.getRetryTimes())
                .setHeaders(headers)
                .build();
        rpcService.rpc(param, (rpcId, serviceId, message) -> onRpcSuccess(params, iDataParse, iSendResult, start, rpcId, serviceId, message),
                (rpcId, serviceId, code, message) -> onRpcFail(params, iSendResult, start, rpcId, serviceId, code, message));
    }

    public static void onRpcSuccess(SendParams params,
                                    IDataParse iDataParse,
                                    ISendResult iSendResult,
                                    long start,
                                    long rpcId,
                                    ServiceId serviceId,
                                    Message message) {
        Logger2.info(params.getLogTag(), "service success");
        // onSuccess runs inside this try, so an exception it throws is also caught below and
        // followed by an onFail call.
        try {
            // Success passes code 0 and "success" where UrlConnectionSender passes the URL. A parse error
            // is still reported through onFail.
            iSendResult.onSuccess(0, "success", iDataParse.onParseDataBytes(message.getBody().getData()), start);
        } catch (IOException ioException) {
            // Same code as an IOException in UrlConnectionSender.
            iSendResult.onFail(20050, ioException.getMessage(), start);
            ioException.printStackTrace();
        } catch (Exception exception) {
            // Any other exception is reported with 20101, including a NullPointerException from a
            // missing body.
            iSendResult.onFail(20101, exception.getMessage(), start);
            exception.printStackTrace();
        }
    }

    public static void onRpcFail(SendParams params,
                                 ISendResult iSendResult,
                                 long start,
                                 long rpcId,
                                 ServiceId serviceId,
                                 Code code,
                                 Message message) {
        Logger2.error(params.getLogTag(), "service fail code: " + code);
        // Shifts the transport code by 10000, so a code value of 3 is reported as 10003; the
        // code's description, not the message, becomes the text.
        iSendResult.onFail(code.getValue() + 10000, code.getDesc(), start);
    }
}
