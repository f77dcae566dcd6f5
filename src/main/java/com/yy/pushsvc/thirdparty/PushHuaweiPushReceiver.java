/*
 * Receives Huawei push callbacks and forwards them into the push service. onToken records the
 * registration result under the "HUAWEI" channel, stores and reports the token, then passes it
 * with the prefix "huawei:" to the registered token callback. onPushMsg hands message payloads to
 * NotificationDispatcher. Any Throwable in onToken is caught and recorded as a failed
 * registration.
 */
package com.yy.pushsvc.thirdparty;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.yy.pushsvc.bridge.YYPushCallBackManager;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.NotificationDispatcher;
import com.yy.pushsvc.model.TokenRegisterState;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.services.report.YYPushDeviceInfoHttp;

public class PushHuaweiPushReceiver extends  PushReceiver
{

	private static final String TAG = "PushHuaweiPushReceiver";
	
	
	@Override
	public final void onToken(Context context, String token, Bundle extras) {
		try {
			// A null token counts as a failed registration with code "401", and the token is
			// neither stored nor passed to any callback.
			if (token == null) {
				TokenRegisterState.getInstance().addRegisterTokenState("HUAWEI", false, "401", "onToken is null ");
				PushLog.inst().log("PushHuaweiPushReceiver.onToken token is null");
				return;
			}
			TokenRegisterState.getInstance().addRegisterTokenState("HUAWEI", true, null, null);
			TokenStore.getInstance().dispatchToken(context, "HUAWEI", token);
			YYPushDeviceInfoHttp.getInstance().addToken("HUAWEI", token);
			// Only the callback gets the prefixed form; the store and the device-info report get
			// the raw token.
			String pushToken = "huawei:"+token;
			PushLog.inst().log(TAG, "fetch token: " + token);

			// The callback is optional; with none registered, the token is only stored and
			// reported.
			if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
				PushLog.inst().log("PushHuaweiPushReceiver.onToken , call IYYPushTokenCallback.onSuccess, token = " + pushToken);
				YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(pushToken);
			}
		} catch (Throwable t) {
			TokenRegisterState.getInstance().addRegisterTokenState("HUAWEI", false, "401", t.getMessage());
			PushLog.inst().log("PushHuaweiPushReceiver.onToken error: " + Log.getStackTraceString(t));
		}
	}
	
	@Override
	public final void onEvent(Context context, Event event, Bundle extras) {

    }
    @Override
    public final boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
    	if (msg == null) {
    		return false;
    	}
    	// Decodes the payload bytes with the platform default charset; the return value is
    	// whatever the dispatcher reports for the message.
    	return NotificationDispatcher.dispacthMsg(context, "HUAWEI", new String(msg));
    }
    
    @Override
    public void onPushState(Context context, boolean pushState) {
    	// Only logs the connection state.
    	PushLog.inst().log("PushHuaweiPushReceiver.onPushState Push连接状态为:" + pushState);
    }
    
}
