/*
 * Handles YYPush callbacks by running the base-class handler first, then logging and reporting
 * statistics events through NewWellatoSDKUtil. When a message is intercepted or a notification
 * arrives, event "1017-0020" is reported with the channel, the push id and the channel code from
 * PushConfig. Event "1017-0015" is also reported, adding foreground status, but only when
 * notifications are enabled. A clicked notification's JSON body supplies push_type and action,
 * which are reported under "1017-0016" before the action is handed to DispatchPage.toMain.
 * Exceptions inside these handlers are caught and logged, so none reach the push library.
 */
package com.zennorix.huijiao.service.thirdpartpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ActivityUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.yy.pushsvc.receiver.YYPushMsgReceiver;

public class BLPushReceiver extends YYPushMsgReceiver {
    private static final String TAG = "BLPushReceiver";

    @Override
    public void onTokenReceived(final String channelType, final byte[] msg, final boolean success, final Context context) {
        super.onTokenReceived(channelType, msg, success, context);
        Log.d(TAG, "[YYPush Track] onTokenReceived type = " + channelType + ",token = " + new String(msg));
    }

    @Override
    public void onPushMessageReceived(long msgID, long pushId, byte[] msgBody, String channelType, Context context) {
        super.onPushMessageReceived(msgID, pushId, msgBody, channelType, context);
        Log.d(TAG, "[YYPush Track] onPushMessageReceived， channelType：" + channelType);
    }

    @Override
    public void onAppBindRes(int code, String msg, Context context) {
        super.onAppBindRes(code, msg, context);
        Log.d(TAG, "[YYPush Track] onAppBindRes, resCode = " + code + ", account = " + msg);
    }

    @Override
    public void onAppUnbindRes(int code, String msg, Context context) {
        super.onAppUnbindRes(code, msg, context);
        Log.d(TAG, "[YYPush Track] onAppUnbindRes, resCode = " + code + ", account = " + msg);
    }

    @Override
    public void onPushMsgIntercept(long msgID, long pushId, byte[] msgBody, String channelType, Context context) {
        // The base handler runs before the try block, so a failure in this method's own reporting
        // cannot stop it.
        super.onPushMsgIntercept(msgID, pushId, msgBody, channelType, context);
        try {
            // msgBody是具体的消息
            String str = new String(msgBody, "UTF-8");
            Log.d(TAG, "[YYPush Track] onPushMsgIntercept, channelType:" + channelType
                    + ",YYPush msgID:" + msgID + ", pushId:" + pushId + ", msgBody = " + str);
            // getWellatoChannelType calls equals on channelType, so a null channel throws here.
            // The catch below logs it, and neither event is reported.
            NewWellatoSDKUtil.reportTimesEvent("1017-0020", new String[]{channelType, String.valueOf(pushId), PushConfig.getWellatoChannelType(channelType)});
            // The second event is sent only when ActivityUtil.isNotificationOpen() is true. It
            // carries "1" if the app is in the foreground and "2" otherwise.
            if (ActivityUtil.isNotificationOpen()) {
                NewWellatoSDKUtil.reportTimesEvent("1017-0015",
                        new String[]{channelType, String.valueOf(pushId), PushConfig.getWellatoChannelType(channelType), PushConfig.getWellatoOnlineStatus()});
            }
        } catch (Exception e) {
            Log.e(TAG," "+e.getMessage());
        }

    }

    @Override
    public void onNotificationArrived(long msgID, long pushId, byte[] msgBody, String channelType, Context context) {
        super.onNotificationArrived(msgID, pushId, msgBody, channelType, context);
        try {
            // msgBody是具体的消息
            String str = new String(msgBody, "UTF-8");
            Log.d(TAG, "[YYPush Track] onNotificationArrived, channelType:" + channelType
                    + ",YYPush msgID:" + msgID + ", payload:" + str);
            // Reports the same two events with the same fields as onPushMsgIntercept, but this
            // method catches Throwable instead of Exception.
            NewWellatoSDKUtil.reportTimesEvent("1017-0020", new String[]{channelType, ""+String.valueOf(pushId), PushConfig.getWellatoChannelType(channelType)});
            if (ActivityUtil.isNotificationOpen()) {
                NewWellatoSDKUtil.reportTimesEvent("1017-0015", new String[]{channelType, ""+String.valueOf(pushId), PushConfig.getWellatoChannelType(channelType), PushConfig.getWellatoOnlineStatus()});
            }
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }


    @Override
    public void onNotificationClicked(long msgID, long pushId, byte[] msgBody, String channelType, Context context) {
        super.onNotificationClicked(msgID, pushId, msgBody, channelType, context);
        try {
            // msgBody是具体的消息
            String msgBodyStr = new String(msgBody, "UTF-8");
            Log.d(TAG, "[YYPush Track]" + "onNotificationClicked, channelType:" + channelType
                    + ", YYPush msgID:" + msgID + ", msgBody:" + msgBodyStr);
            // Both fields default to empty, so a body without these keys still produces a report
            // with an empty push type.
            String pushType="";
            String action="";
            // A malformed body makes parseObject throw. That is caught here, so the defaults are
            // kept and the click event and page dispatch still happen.
            if(msgBodyStr!=null){
                JSONObject jsonObject=null;
                try {
                    jsonObject=JSONObject.parseObject(msgBodyStr);
                } catch (Exception parseError) {
                    Log.e(TAG, " " + parseError.getMessage());
                }
                if(jsonObject!=null&&jsonObject.containsKey("push_type")){
                    pushType=jsonObject.getString("push_type");
                }
                if(jsonObject!=null&&jsonObject.containsKey("action")){
                    action=jsonObject.getString("action");
                }
            }
            // 点击后的处理动作
            if(TextUtils.isEmpty(action)){
                action = "push_action_default";
            }
            // The reported push type comes from the message body, not from the channel, and the
            // last field is always "1".
            NewWellatoSDKUtil.reportTimesEvent("1017-0016",
                    new String[]{pushType, String.valueOf(pushId), PushConfig.getWellatoChannelType(channelType), "1"});
            // Dispatch runs after the report inside the same try block, so if reporting throws,
            // the page is not opened.
            DispatchPage.toMain(context, action);
        } catch (Throwable th) {
            Log.e(TAG, th.getMessage());
        }
    }

}
