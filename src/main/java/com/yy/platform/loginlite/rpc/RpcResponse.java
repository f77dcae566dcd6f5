/*
 * Wraps a channel LoginResponse for RpcCallback. The raw data becomes body. HTTP statistics, when
 * present, are flattened into a JSON string: dns, connect, secure, request and response header and
 * body times, total time, retry number, host and the directIp flag.
 */
package com.yy.platform.loginlite.rpc;

import androidx.annotation.Nullable;

import com.yy.platform.base.LoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class RpcResponse {
  /** 请求返回数据 */
  public byte[] body;
  /** 请求耗时统计的 JSON */
  @Nullable public String timingJson;

  public static RpcResponse fromResponse(LoginResponse response) {
    RpcResponse rpcResponse = new RpcResponse();
    rpcResponse.body = response.getData();
    LoginResponse.HttpStatistics statistics = response.getHttpStatistics();
    // When the response has no statistics, or a JSONException occurs, timingJson stays null; body
    // is set either way.
    if (statistics != null) {
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dnsTime", statistics.getDnsTime());
        jsonObject.put("connectTime", statistics.getConnectTime());
        jsonObject.put("secureTime", statistics.getSecureTime());
        jsonObject.put("requestHeadersTime", statistics.getRequestHeadersTime());
        jsonObject.put("requestBodyTime", statistics.getRequestBodyTime());
        jsonObject.put("responseHeadersTime", statistics.getResponseHeadersTime());
        jsonObject.put("responseBodyTime", statistics.getResponseBodyTime());
        jsonObject.put("totalTime", statistics.getTotalTime());
        jsonObject.put("retryNumber", statistics.getRetryNumber());
        jsonObject.put("host", statistics.getHost());
        jsonObject.put("directIp", statistics.isDirectIp());
        rpcResponse.timingJson = jsonObject.toString();
      } catch (JSONException ignore) {}
    }
    return rpcResponse;
  }

  @Nullable
  public String getTimingJson() {
    return timingJson;
  }
}
