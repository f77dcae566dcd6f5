/*
 * Login channel that carries requests over an RPC service. send builds an RPCParam from the
 * Request's ServiceRequest and starts the call. It turns the success or failure callback into a
 * LoginResponse or a ServiceError, each with one timing LoginStatus, and posts the result to the
 * caller's Callback through MainThreadHelper. The server-time queries pass straight to the RPC
 * service. init and destroy do nothing, and isChangeChannel returns false for any value.
 */
package com.yy.platform.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.irpcservice.Code;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.RPCParam;
import com.irpcservice.ServiceId;
import com.yy.platform.base.Callback;
import com.yy.platform.base.ChannelType;
import com.yy.platform.base.IBaseLog;
import com.yy.platform.base.IYYLoginLiteChannel;
import com.yy.platform.base.LoginResponse;
import com.yy.platform.base.LoginStatus;
import com.yy.platform.base.MainThreadHelper;
import com.yy.platform.base.PlatformLogger;
import network.request.Request;
import network.request.RequestRetryPolicy;
import network.request.ServiceRequest;
import service.error.ServiceError;

import java.util.ArrayList;
import java.util.List;

/* package */class ServiceRpcChannel implements IYYLoginLiteChannel {

    private final IRPCService rpcService;
    private final PlatformLogger logger;

    public ServiceRpcChannel(@NonNull
    IRPCService rpcService, @Nullable
    IBaseLog baseLog) {
        this.rpcService = rpcService;
        // baseLog may be null; it is handed to PlatformLogger as is.
        this.logger = new PlatformLogger(baseLog);
    }

    @Override
    public void init() {
        // do nothing
    }

    @Override
    public boolean isChangeChannel(int i) {
        return false;
    }

    @Override
    public long getAlignmentServerTS() {
        return this.rpcService.getAlignmentServerTS();
    }

    @Override
    public long getServerTimeStampDiff() {
        return this.rpcService.getServerTimeStampDiff();
    }

    @Override
    public ChannelType getChannelType() {
        return ChannelType.SERVICE;
    }

    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public long send(Request request, Callback callback) {

        // A missing request, callback or ServiceRequest is logged and returns -1 without calling
        // the callback. Otherwise the return is whatever rpcService.rpc returns.
        if (request == null || callback == null || request.getServiceRequest() == null) {
            // record error
            logger.logError(ServiceChannelRegistry.getChannelName(), "request or callback maybe is null");
            return -1;
        }

        // Taken before the call and final, so both callbacks can compute startTime to endTime for
        // their LoginStatus.
        final long startTime = System.currentTimeMillis();
        ServiceRequest serviceRequest = request.getServiceRequest();
        RPCParam.Builder builder = new RPCParam.Builder(serviceRequest.getServerName())
                .setContext(serviceRequest.getBusinessContext())
                .setFuncName(serviceRequest.getFuncName())
                .setProtoData(request.getData())
                .setRouteArgs(serviceRequest.getRouteArgs())
                .setHeaders(serviceRequest.getClientHeaders())
                .setTraceId(serviceRequest.getTraceId());

        // A null or empty proto type is left unset on the builder.
        if (!TextUtils.isEmpty(serviceRequest.getProtoType())) {
            // only proto_type not null
            builder.setProtoType(serviceRequest.getProtoType());
        }

        // 处理重试
        RequestRetryPolicy policy = request.getRetry();
        // Without a retry policy, no timeout or retry count is set on the builder.
        if (policy != null) {
            builder.setTimeout(policy.getTime());
            builder.setRetryTimes(policy.getCount());
        }

        // Exactly one of the two listeners is expected per call; each builds its own result and
        // posts it.
        return rpcService.rpc(builder.build(), new IRPCService.IRPCSuccess() {
            @Override
            public void onCallback(long
            requestId, ServiceId serviceId, final Message message) {
                // 组装响应
                final long endTime = System.currentTimeMillis();
                // The status records the channel and the time from send to this callback.
                final LoginStatus status = LoginStatus.successStatus(ChannelType.SERVICE, startTime, endTime);
                final List<LoginStatus> statuses = new ArrayList<>();
                statuses.add(status);
                // 组装
                final LoginResponse response = new LoginResponse();
                response.setChannelType(ChannelType.SERVICE);
                response.setRequestId(requestId);
                response.setTraceId(message.getTraceId());
                // getBody() is read without a null check, so the service must supply a message
                // with a body on success.
                response.setData(message.getBody().getData());

                // Posting, not calling, moves the caller's onSuccess off the RPC callback thread
                // onto the main thread.
                MainThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(ChannelType.SERVICE, response, statuses);
                    }
                });
            }
        }, new IRPCService.IRPCFailed() {
            @Override
            public void onCallback(long
            requestId, ServiceId serviceId, Code code, final Message message) {

                final long endTime = System.currentTimeMillis();
                final ServiceError error = new ServiceError();
                error.setRequestId(requestId);
                // Uses message here too, so a failure callback also needs a non-null message.
                error.setTraceId(message.getTraceId());
                error.setErrCode(code.getValue());
                error.setErrDesc(code.getDesc());

                // Splits on the sign of the code alone: a value of -3 or 0 gives errType 1, and 5
                // gives errType 2.
                if (code.getValue() <= 0) {
                    error.setErrType(1);
                } else {
                    error.setErrType(2);
                }

                // The status copies the code and description already set on the error.
                final LoginStatus status = LoginStatus.failStatus(ChannelType.SERVICE, error.getErrCode(), error.getErrDesc(), startTime, endTime);
                final List<LoginStatus> statuses = new ArrayList<>();
                statuses.add(status);

                MainThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure carries no response; null is passed in its place.
                        callback.onFail(ChannelType.SERVICE, error, null, statuses);
                    }
                });
            }
        });
    }
}
