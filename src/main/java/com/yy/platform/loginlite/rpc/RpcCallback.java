/*
 * Receives the outcome of RpcClient.rpcCall. The id matches the value rpcCall returned, and tranId
 * carries the trace id of the response or error.
 */
package com.yy.platform.loginlite.rpc;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;

public interface RpcCallback {

  void onSuccess(ChannelType channelType, int id, String tranId, RpcResponse rpcResponse) throws InvalidProtocolBufferException;

  void onFail(ChannelType channelType, int id, String tranId, RpcError rpcError, Exception e);

}
