/*
 * Broadcast receiver kept as one shared static instance that also answers phone call-state
 * queries. getPhoneCallState looks up TelephonyManager from BLHJApplication.app on first use,
 * caches it in a field, then logs and returns the current call state; onReceive logs each
 * broadcast it gets.
 */
package com.zennorix.huijiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zennorix.huijiao.utils.LogUtil;

public class NewStatReceiver extends BroadcastReceiver {
    static String TAG="NewStatReceiver";
    private static NewStatReceiver INSTANCE=new NewStatReceiver();

    public static NewStatReceiver getInstance(){
        return INSTANCE;
    }
    /**
     * Returns TelephonyManager's CALL_STATE_IDLE (0), CALL_STATE_RINGING (1) or CALL_STATE_OFFHOOK
     * (2).
     */
    public int getPhoneCallState() {
        int callState;
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) BLHJApplication.app.getSystemService(Context.TELEPHONY_SERVICE);
        }
        callState=telephonyManager.getCallState();
        LogUtil.i(TAG,"当前通话状态:"+callState);
        return callState;
    }
    private TelephonyManager telephonyManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG,"NewStatReceiver onReceive...");
        if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
        }
    }
}
