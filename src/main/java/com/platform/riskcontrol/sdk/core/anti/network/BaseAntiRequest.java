/*
 * Base class for each protobuf request to the anti gateway. sendRequest hands the work to the
 * shared executor. doRequest asks the subclass for the message through buildRequestData, turns
 * build failures into error codes, and passes the message to sendData. sendData sets the uid and
 * key on DwItna, fills SendParams with the subclass's service and function names, and picks a
 * URL-connection or RPC sender. That sender serializes and parses through the subclass's
 * IDataParse hooks and reports back through IAntiResponse. isTest is static, so setTestMode
 * switches the names for every request at once.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.dw.android.itna.DwItna;
import com.google.protobuf.UninitializedMessageException;
import com.irpcservice.IRPCService;
import com.platform.riskcontrol.sdk.core.anti.RiskUtils;
import com.platform.riskcontrol.sdk.core.anti.network.sender.IDataParse;
import com.platform.riskcontrol.sdk.core.anti.network.sender.ISendRequest;
import com.platform.riskcontrol.sdk.core.anti.network.sender.ISendResult;

import net.evvato.UrlConnectionSender;
import net.evvato.RpcSender;
import net.evvato.SendParams;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

import com.platform.riskcontrol.sdk.core.anti.RiskLog.AppLogger;

public abstract class BaseAntiRequest<T, P> implements IDataParse<T, P>, IAntiRequest<P> {

  /**
   * Shared by all instances and read on each sendData call to choose the test or live names.
   */
  public static boolean isTest;

  public String appId;
  public String dwItnaKey;
  /**
   * 1 selects the RPC sender, which needs rpcService; any other value selects the URL-connection
   * sender.
   */
  public int senderType = 0;
  public IRPCService rpcService;

  public BaseAntiRequest(String appId, String dwItnaKey) {
    this.appId = appId;
    this.dwItnaKey = dwItnaKey;
  }

  @Override
  public void sendRequest(long uid, @NotNull String bizName, @NotNull IAntiResponse<P> response) {
    AppLogger.i(getLogTag(), "<Anti> request " + bizName + ", isTest:" + isTest);
    // Returns at once; building, sending and every callback happen on the executor thread or
    // later.
    RiskUtils.getExecutor().execute(() -> doRequest(uid, bizName, response));
  }

  /**
   * 需要在子类方法中做数据组装
   *
   * @param uid     用户uid
   * @param bizName 请求大类，逻辑层上传的值。
   * @return 返回的data，数据组装后的
   * @throws UninitializedMessageException
   * @throws JSONException
   */
  public abstract T buildRequestData(long uid, String bizName)
      throws UninitializedMessageException, JSONException;

  public abstract String getFuncName(boolean isTest);

  public abstract String getServerName(boolean isTest);

  // 请求的tag
  public abstract String getLogTag();

  private void doRequest(long uid, String bizName, IAntiResponse<P> response) {
    T data;
    try {
      data = buildRequestData(uid, bizName);
    } catch (JSONException e) {
      handleError(e, 20103, 0, response);
      return;
    } catch (UninitializedMessageException e) {
      handleError(e, 20101, 0, response);
      return;
    } catch (Exception e) {
      handleError(e, 20900, 0, response);
      return;
    }
    sendData(data, uid, response);
  }

  public final void handleError(Exception e, int code, long responseTime, IAntiResponse<P> response) {
    String desc = e.getMessage();
    // 0 means no server time was given, so the callback gets the current time instead.
    long rspTime = responseTime == 0 ? System.currentTimeMillis() : responseTime;
    response.onFail(code, desc, rspTime);
    e.printStackTrace();
    AppLogger.e(getLogTag(), desc);
  }

  public final void sendData(T data, long uid, @NotNull IAntiResponse<P> response) {
    String serverName = getServerName(isTest);
    String funcName = getFuncName(isTest);
    AppLogger.d(getLogTag(), "requesnt serverName:"
        + serverName + ", funcName:" + funcName);
    // DwItna's uid and key are static settings, so they are set before each send and the latest
    // request's values win.
    DwItna.setUid(uid + "");
    if (dwItnaKey != null) {
      DwItna.setKey(dwItnaKey);
    }
    SendParams params = new SendParams();
    params.setAppId(appId);
    params.setUid(uid);
    params.setLogTag(getLogTag());
    params.setMainUrl("https://risk-gateway.example/");
    params.setBackupUrl("https://risk-backup.example/");
    params.setServiceName(serverName);
    params.setFuncName(funcName);
    // 3 retries and a 10000 ms timeout are handed to the sender together with the main and backup
    // URLs.
    params.setRetryTimes(3);
    params.setTimeout(10000);
    ISendRequest<T, P> sender;
    if (senderType != 1) {
      sender = new UrlConnectionSender<>();
    } else {
      if (rpcService == null) {
        // Reported through response.onFail, since sendData runs outside doRequest's try blocks.
        handleError(new RuntimeException("RpcService must not be null!!!"), 20900, 0, response);
        return;
      }
      sender = new RpcSender<>(rpcService);
    }

    // Passing this lets the sender use the subclass's write and parse hooks; the anonymous
    // ISendResult forwards both outcomes to the caller's response unchanged.
    sender.sendReq(data, params, this, new ISendResult<P>() {
      @Override
      public void onFail(int code, String desc, long responseTime) {
        response.onFail(code, desc, responseTime);
      }

      @Override
      public void onSuccess(int code, String desc, P data, long responseTime) {
        response.onSuccess(code, desc, data, responseTime);
      }
    });
  }

  public static void setTestMode(boolean testMode) {
    isTest = testMode;
  }

  @Override
  public IAntiRequest setRpcSender(IRPCService rpcService) {
    this.rpcService = rpcService;
    return this;
  }

  @Override
  public IAntiRequest setSenderType(int senderType) {
    this.senderType = senderType;
    return this;
  }
}
