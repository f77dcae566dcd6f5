/*
 * Relays between an IRPCService connection and the native layer in both directions. The native
 * side sends notifications 1200–1202 asking this class to subscribe or unsubscribe string groups,
 * to add or remove its listeners, or to run an RPC. Events, messages and RPC results from the
 * service are wrapped in IrpcStateMapper requests and pushed back through HummerNative.sdkProcess.
 * The service is held in a static field set by registerChannel, and every handler and static
 * getter reads it, so registerChannel must come first. The lazily created singleton registers
 * itself for notifications, so getInstance must be called before any notification is received.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im._internals.log.Log;
import com.irpcservice.Code;
import com.irpcservice.DigitGroup;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

public class HMRChannelEngine implements HummerNative.NotificationListener {

    private static final String TAG = "HMRChannelEngine";

    /**
     * Created lazily by getInstance; the constructor's listener registration happens only at that
     * point.
     */
    private static HMRChannelEngine INSTANCE;

    /**
     * Static and set only by registerChannel; every notification handler and static getter
     * dereferences it, so each of them needs registerChannel to have run first.
     */
    private static IRPCService mService;

    private HMRChannelEngine() {
        HummerNative.registerNotificationListener( this);
    }

    /**
     * synchronized, so two threads making the first call at once still create and register a
     * single instance.
     */
    public static synchronized HMRChannelEngine getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new HMRChannelEngine();
        }
        return INSTANCE;
    }

    /**
     * Kept in a static field so the same object goes to both add and remove; removeEventListener
     * can detach it only because it is this exact instance.
     */
    private static IRPCService.EventListener eventListener=new IRPCService.EventListener() {
        @Override
        public void onConnectionChanged(IRPCService.ConnectionState connectionState) {
            // Each event callback wraps its arguments in an IrpcStateMapper request and hands it
            // to the native side with no filtering.
            HummerNative.sdkProcess(new IrpcStateMapper.SendConnectionStateRequest(connectionState));
        }

        @Override
        public void onKickoff(int i, String s, long l) {
            HummerNative.sdkProcess(new IrpcStateMapper.SendIntStringLongRequest(i,s,l));
        }

        @Override
        public void onStateChanged(IRPCService.State state, IRPCService.State state1) {
            HummerNative.sdkProcess(new IrpcStateMapper.SendStateChangeRequest(state,state1));
        }

        @Override
        public void onTokenEvent(long l, int i, String s) {
            HummerNative.sdkProcess(new IrpcStateMapper.SendIrpcIntRequest(l,i,s));

        }
    };

    private static IRPCService.MessageListener msgListener = new IRPCService.MessageListener() {
        @Override
        public void onRecv(ServiceId serviceId, Message message) {
            // Messages are forwarded the same way; the two-argument and string-keyed variants use
            // different request types, so native can tell them apart.
            HummerNative.sdkProcess(new IrpcStateMapper.SendServiceMessageRequest(serviceId,message));
        }

        @Override
        public void onRecv(ServiceId serviceId, String s, Message message) {
            HummerNative.sdkProcess(new IrpcStateMapper.SendMessageRequest(serviceId,s,message));
        }

        @Override
        public void onRecv(ServiceId serviceId, DigitGroup digitGroup, Message message) {
            //not support
        }
    };

    public void registerChannel(IRPCService iService){
        Log.info(TAG,"registerCustomerChannel");
        mService = iService;
    }


    @Override
    public void handleNotify(int nType, byte[] param) {
        try {
            // Only 1200, 1201 and 1202 are acted on, and other types are ignored here. An
            // exception such as a call before registerChannel is logged rather than thrown.
            if (nType == 1200) {
                handleSubscribeStrGroups(param);
            }else if (nType == 1201) {
                handleModifyListener(param);
            }else if (nType == 1202) {
                handleRunRPC(param);
            }

        } catch (Exception e)  {
            Log.error(TAG, "handleNotify | type: " + nType + ", err: " + e.getMessage());
        }
    }

    private void handleModifyListener(byte[] param) {
        RpcParamBridge.RpcIntResponse response = new RpcParamBridge.RpcIntResponse();
        response.unmarshall(param);

        // Actions 10 and 11 add and remove the event listener, and 12 and 13 do the same for the
        // message listener; any other value does nothing.
        switch (response.getResult().getAction()){
            case 10:
                addECDelegate();
                break;
            case 11:
                removeECDelegate();
                break;
            case 12:
                addECListener();
                break;
            case 13:
                removeECListener();
                break;
            default:
                return;
        }
    }

    private void handleRunRPC(byte[] param) {
        RpcParamBridge.RpcCallResponse response = new RpcParamBridge.RpcCallResponse();
        response.unmarshall(param);
        RpcParamBridge.RpcCallResult result = response.getResult();
        // Both outcomes answer native with the request id from the notification, so native can
        // match the result. Success is always reported with code 200, failure with the service's
        // own code.
        mService.rpc(result.getParam(), new IRPCService.IRPCSuccess() {
                    @Override
                    public void onCallback(long l, ServiceId serviceId, Message message) {
                        Log.info(TAG,"rpc succ: "+l+" | "+result.getRequestId());
                        HummerNative.sdkProcess(
                                new IrpcStateMapper.SendIrpcRequest(result.getRequestId(),new Code(200),serviceId, message));
                    }
                },
                new IRPCService.IRPCFailed() {
                    @Override
                    public void onCallback(long l, ServiceId serviceId, Code code, Message message) {
                        Log.info(TAG,"rpc fail: "+l+" | "+result.getRequestId());
                        HummerNative.sdkProcess(
                                new IrpcStateMapper.SendIrpcRequest(result.getRequestId(),code,serviceId, message));
                    }
                });
    }

    private void handleSubscribeStrGroups(byte[] param) {
        RpcParamBridge.RpcStringListResponse response = new RpcParamBridge.RpcStringListResponse();
        response.unmarshall(param);
        RpcParamBridge.RpcStringListResult result = response.getResult();

        // Here action 10 means subscribe and every other value unsubscribes; for example, action
        // 11 unsubscribes the listed groups.
        if (result.getAction()==10) {
            mService.subscribeStrGroups(result.getGroups(), null, null);
        } else {
            mService.unsubscribeStrGroups(result.getGroups(), null, null);
        }
    }



    private void addECDelegate(){
        mService.addEventListener(eventListener);
    }

    private void addECListener(){
        mService.addMessageListener(msgListener);
    }

    /**
     * The static getters read straight through mService, so they work only once a channel is
     * registered.
     */
    public static long getAlignmentServerTS(){
        return mService.getAlignmentServerTS();
    }

    public static long getInstanceId(){
        return mService.getInstanceId();
    }

    public static long getLastSyncServerTS(){
        return mService.getLastSyncServerTS();
    }

    //0,其他状态；1，连接中；2，匿名登录；3，登录中；4，已登录
    public static int getState(){
        // Starts at 0, so any service state not listed below maps to 0.
        int code = 0;
        switch (mService.getState()) {
            case CONNECTING:
                code = 1;
                break;

            case ANONYMOUS:
                code = 2;
                break;

            case LOGGING_IN:
                code = 3;
                break;

            case LOGED_IN:
                code = 4;
                break;
        }
        return code;
    }

    public static long getUid(){
        return mService.getUid();
    }

    private void removeECDelegate(){
        mService.removeEventListener(eventListener);
    }

    private void removeECListener(){
        mService.removeMessageListener(msgListener);
    }
}
