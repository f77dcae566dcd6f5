/*
 * Holds what RpcClient needs to build one call: service and function names, the serialized body,
 * routing headers, extra params and identifiers. All fields are final except dynCode, which starts
 * null and is set with setDynCode before rpcCall. RpcClient uses a non-empty dynCode as the HTTP
 * base URL. The maps and the body array are stored as passed, not copied.
 */
package com.yy.platform.loginlite.rpc;

import java.util.HashMap;
import java.util.Map;

public final class RpcRequest {
  public final String context;
  public final String serviceName;
  public final String funcName;
  public final byte[] body;
  public final String instId;
  public final String serverId;
  public final String uid;

  public final Map<String, String> headers;
  public final Map<String, String> params;
  public String dynCode;

  public RpcRequest(
      String serviceName, String funcName, byte[] body, String uid) {
    // The short form fills context, instId and serverId with empty strings and gives each map its
    // own new HashMap, so entries can be added to them later.
    this("", serviceName, funcName, body, "", new HashMap<>(), new HashMap<>(), "", uid);
  }

  /**
   * 构造方法
   *
   * @param context context
   * @param serviceName 服务名
   * @param funcName 方法名
   * @param body 请求二进制
   * @param instId instId
   * @param headers headers
   * @param params 其他参数
   * @param serverId serverId
   * @param uid uid
   */
  public RpcRequest(
      String context,
      String serviceName,
      String funcName,
      byte[] body,
      String instId,
      Map<String, String> headers,
      Map<String, String> params,
      String serverId,
      String uid) {
    this.context = context;
    this.serviceName = serviceName;
    this.funcName = funcName;
    this.body = body;
    this.instId = instId;
    this.headers = headers;
    this.params = params;
    this.serverId = serverId;
    this.uid = uid;
  }

  public String getServiceName() {
    return serviceName;
  }

  public String getUid() {
    return uid;
  }

  public String getFuncName() {
    return funcName;
  }

  public String getDynCode() {
    return dynCode;
  }

  public String getServerId() {
    return serverId;
  }

  public void setDynCode(String dynCode) {
    this.dynCode = dynCode;
  }

  public String getContext() {
    return context;
  }

  public Map<String, String> getParams() {
    return params;
  }

  public String getInstId() {
    return instId;
  }

  public byte[] getBody() {
    return body;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }
}
