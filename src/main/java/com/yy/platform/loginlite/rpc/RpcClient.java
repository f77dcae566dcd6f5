/*
 * Turns an RpcRequest into a network Request carrying both a ServiceRequest and a POST
 * HttpRequest, sends it through LoginChannelManager, and maps the channel's answer onto
 * RpcCallback. Each call takes a new id from a shared AtomicInteger and returns it at once. The
 * callback receives the same id, so callers can match asynchronous results to calls. Options built
 * by newOptions supply the retry policy. Failures are wrapped in RpcError, whose code type and
 * report code depend on whether the SERVICE channel or another channel failed.
 */
package com.yy.platform.loginlite.rpc;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.Callback;
import com.yy.platform.base.ChannelType;
import com.yy.platform.base.IYYLoginLiteChannel;
import com.yy.platform.base.LoginChannelManager;
import com.yy.platform.base.LoginResponse;
import com.yy.platform.base.LoginStatus;
import com.yy.platform.base.error.HttpError;
import com.yy.platform.base.request.HttpRequest;
import com.yy.platform.loginlite.AuthInfo;
import com.yy.platform.loginlite.LoginLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import network.request.Request;
import network.request.RequestRetryPolicy;
import network.request.ServiceRequest;
import service.error.ServiceError;

/** rpc 调用单例 */
public enum RpcClient {

  INSTANCE;
  /**
   * Shared by all calls and threads; the first call gets id 1.
   */
  private static final AtomicInteger ID = new AtomicInteger();

  private static final String OPT_NEVERBIND = "neverbind";
  // retry 策略：列表长度为次数，第一项为时间
  private static final String OPT_RETRYSTRATEGY = "retrystrategy";

  /**
   * Builds a retry policy from the option list: its size is the count and its first entry the
   * time. For example, [500, 1000, 1000] gives count 3 and time 500. A null bundle, a missing list
   * or an empty list yields null, and no policy is set.
   */
  @Nullable
  private RequestRetryPolicy createRetry(Bundle opt) {
    if (opt != null) {
      ArrayList<Integer> retryStrategy = opt.getIntegerArrayList(OPT_RETRYSTRATEGY);
      if (retryStrategy != null && !retryStrategy.isEmpty()) {
        RequestRetryPolicy retry = new RequestRetryPolicy();
        retry.setCount(retryStrategy.size());
        retry.setTime(retryStrategy.get(0));
        return retry;
      }
    }
    return null;
  }

  /** 获取服务器相对本机的时间差 */
  public long getServerTimeStampDiff() {
    IYYLoginLiteChannel channel =
        LoginChannelManager.getInstance().getChannelByType(ChannelType.SERVICE);
    // Returns 0 when no SERVICE channel is registered.
    if (channel != null) {
      return channel.getServerTimeStampDiff();
    }
    return 0;
  }

  /**
   * 创建rpc options，需要在rpcCall方法传入
   *
   * @param neverBind neverbind 选项
   * @param retryStrategy retry的次数，时间策略
   */
  public Bundle newOptions(boolean neverBind, @Nullable List<Integer> retryStrategy) {
    Bundle opt = new Bundle();
    opt.putBoolean(OPT_NEVERBIND, neverBind);
    if (retryStrategy != null) {
      // Bundle only accepts ArrayList, so any other List type is copied into one.
      opt.putIntegerArrayList(OPT_RETRYSTRATEGY, retryStrategy instanceof ArrayList ? (ArrayList<Integer>) retryStrategy : new ArrayList<>(retryStrategy));
    }
    return opt;
  }


  /**
   * rpc调用
   *
   * @param request 传入的request
   * @param options newOptions 创建的选项
   * @param callback 返回的内容，可为 null
   */
  public int rpcCall(@NonNull RpcRequest request, Bundle options, @Nullable RpcCallback callback) {
    // The id is fixed before sending so both callbacks below can report it.
    final int id = ID.incrementAndGet();
    Request req = new Request();
    req.setData(request.getBody());
    req.setRetry(createRetry(options));
    ServiceRequest service = new ServiceRequest();
    service.setRouteArgs(request.getHeaders());
    service.setFuncName(request.getFuncName());
    service.setServerName(request.getServiceName());
    service.setClientHeaders(request.getParams());
    service.setBusinessContext(request.getContext());
    service.setProtoType(request.getInstId());
    service.setTraceId(request.getServerId());
    req.setServiceRequest(service);
    HttpRequest httpRequest = new HttpRequest();
    httpRequest.setMethod(HttpRequest.Method.POST);
    // The query is serviceName/funcName; for example, service "auth" and function "login" give
    // "auth/login".
    httpRequest.setQuery(String.format("%s/%s", request.getServiceName(), request.getFuncName()));
    // A non-empty dynCode is set as the request's base URL; otherwise no base URL is set here.
    if (!TextUtils.isEmpty(request.getDynCode())) {
      httpRequest.setBaseUrl(request.getDynCode());
    }
    HashMap<String, String> heads = new HashMap<>();
    heads.put("Context", request.getFuncName());
    heads.put("AppId", AuthInfo.getAppId());
    heads.put("Uid", request.getUid());
    heads.put("ServiceName", request.getServiceName());
    heads.put("FunctionName", request.getFuncName());
    heads.put("InstId", request.getFuncName());
    heads.put("ServerId", request.getFuncName());
    httpRequest.setHeaders(heads);

    req.setHttpRequest(httpRequest);

    LoginChannelManager.getInstance().send(req, new Callback() {
      @Override
      public void onFail(
          final ChannelType channelType,
          final ServiceError exception,
          final HttpError e,
          List<LoginStatus> loginStatus
      ) {
        // A null callback is allowed; results are then only logged.
        if (callback == null) {
          LoginLog.i("Rpc call onFail callback is null");
          return;
        }
        // SERVICE failures are read from the ServiceError and get report code errCode + 10000, so
        // 5 becomes 10005. Failures on any other channel are read from the HttpError and add 20000
        // instead. Both paths also pass a RuntimeException carrying the error description.
        if (channelType == ChannelType.SERVICE) {
          RpcError error = new RpcError(conversionServiceCodeType(exception), exception.getErrCode(), exception.getErrDesc());
          error.setReportResCode(exception.getErrCode() + 10000);
          callback.onFail(
              channelType,
              id,
              exception.getTraceId(),
              error,
              new RuntimeException(exception.getErrDesc())
          );
        } else {
          RpcError error = new RpcError(conversionHttpCodeType(e), e.getErrCode(), e.getErrDesc());
          error.setReportResCode(e.getErrCode() + 20000);
          callback.onFail(
              channelType, id, e.traceId,error, new RuntimeException(e.getErrDesc()));
        }
      }

      @Override
      public void onSuccess(
          final ChannelType channelType, final LoginResponse response, List<LoginStatus> loginStatus) {
        if (callback == null) {
          LoginLog.i("Rpc call onSuccess callback is null");
          return;
        }
        // Exceptions from building the response or thrown by the callback itself are caught and
        // logged. onFail is not called in that case, so the caller hears nothing more for this id.
        try {
          callback.onSuccess(channelType, id, response.getTraceId(), RpcResponse.fromResponse(response));
        } catch (InvalidProtocolBufferException | RuntimeException e){
          LoginLog.i(
              "rpcCall fail serviceName: "
                  + request.getServiceName()
                  + ", funcName: "
                  + request.getFuncName()
                  + ", exception: "
                  + e.getMessage());
        }
      }
    });
    return id;
  }

  private int conversionHttpCodeType(HttpError e) {
    // errType 1 maps to code type 6, anything else to 7.
    return e.getErrType() == 1 ? 6 : 7;
  }

  private int conversionServiceCodeType(ServiceError e) {
    // errType 1 maps to code type 0, anything else to 1.
    return
        e.getErrType() == 1 ? 0 : 1;
  }


  /** 网络优化类型 */
  public int getNetOptimizeSwitch() {
    // Constant -1, whatever the channel state.
    return -1;
  }
}
