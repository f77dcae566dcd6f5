/*
 * Settings screen for the high-quality tone switch: it shows the locally saved state and sends
 * each user toggle to the server under the "hifi" key. A view tag tells user taps apart from
 * programmatic setChecked calls. The code sets the tag to ENABLE or DISABLE, calls setChecked and
 * clears the tag again, and shouldSendRequest skips the request while a tag is present. On success
 * the server's value is saved and posted as a ToneQualityChangedEvent. On failure the main-thread
 * handler flips the switch back under the DISABLE tag.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.ToneQualityChangedEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.settings.UserConfigApi;
import com.zennorix.huijiao.settings.UserToneQualityConfig;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

/**
 * 音质调整
 */
public class ToneQualityActivity extends BaseActivity {
    private static final String TAG = "VoiceImpl_ToneQualityActivity";
    private static final int CALL_STATUS_TAG_NORMAL=0;
    private static final int CALL_STATUS_TAG_ENABLE=1;
    private static final int CALL_STATUS_TAG_DISABLE=2;

    private CompoundButton toneQualitySwitch;
    /**
     * Bound to the main looper so an HTTP failure callback can revert the switch on the UI thread.
     * arg1 carries the state to set (1 means checked), arg2 the tag, and obj the switch itself.
     */
    private Handler uiHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            int status=msg.arg1;
            int tag=msg.arg2;
            if(msg.obj instanceof  CompoundButton){
                CompoundButton toneQualitySwitch=(CompoundButton) msg.obj;
                // The tag is set before setChecked so the listener that fires from it sees the tag
                // and sends no request. It is cleared afterwards so the next real tap is treated
                // as user input.
                toneQualitySwitch.setTag(tag);
                toneQualitySwitch.setChecked(status==1);
                toneQualitySwitch.setTag(null);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tone_quality);
        toneQualitySwitch=findViewById(R.id.cb_setting_tone_quality);
        final boolean status=UserUtil.getToneQualityStatus();
        LogUtil.d(TAG,"toneQualityStatus ："+status );
        toneQualitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                // The times event is reported before the tag check, so programmatic changes are
                // reported as well as user taps.
                if(b){
                    NewWellatoSDKUtil.reportTimesEvent("1013-0014", new String[]{"1"});
                }else{
                    NewWellatoSDKUtil.reportTimesEvent("1013-0014", new String[]{"2"});
                }
                if(!shouldSendRequest(compoundButton)){
                    LogUtil.d(TAG,"not to request " );
                    return;
                }
                LogUtil.d(TAG,"ready to request " );
                compoundButton.setTag(null);
                UserConfigApi.setUserConfigByKeys("hifi", b, new HttpCallback(UserToneQualityConfig.class) {
                    @Override
                    protected void onSuccess(final Object response) {
                        saveToneQuality((UserToneQualityConfig)response);
                    }

                    protected void saveToneQuality(final UserToneQualityConfig userToneQualityConfig) {
                        UserUtil.setToneQualityStatus(userToneQualityConfig.isHifi());
                        EventBusHelper.post(new ToneQualityChangedEvent(userToneQualityConfig.isHifi()));
                        LogUtil.d(TAG,"onSuccess : response:"+userToneQualityConfig.isHifi() );
                    }

                    @Override
                    protected void onFail(final int code, @org.jetbrains.annotations.Nullable final String response) {
                        if(ToneQualityActivity.this.isForeground()) {
                            ToastUtil.showToast("设置失败");
                        }
                        LogUtil.d(TAG,"onFail : 设置失败" );
                        // Reverts to the opposite of the requested state: if turning on fails, b
                        // is true and status becomes 0, so the handler unchecks the switch under
                        // the DISABLE tag without sending a new request.
                        int status= b?0:1;
                        // onDestroy sets uiHandler to null, so a failure that arrives after the
                        // screen is gone posts nothing.
                        if(uiHandler!=null){
                            uiHandler.obtainMessage(CALL_STATUS_TAG_NORMAL, status, CALL_STATUS_TAG_DISABLE, toneQualitySwitch).sendToTarget();
                        }
                    }
                });

            }
        });
        // Restores the saved state under the ENABLE tag so this initial setChecked does not send a
        // request; the listener fires only if the state actually changes.
        toneQualitySwitch.setTag(CALL_STATUS_TAG_ENABLE);
        toneQualitySwitch.setChecked(status);
        toneQualitySwitch.setTag(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending revert messages before releasing the handler, so none is delivered to
        // a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler=null;
    }

    /**
     * Returns false, and clears the tag, when the view carries the ENABLE or DISABLE tag, meaning
     * the change came from code. Returns true for an untagged view, meaning a user tap. The tag is
     * read back through toString and Integer.valueOf because it is stored as an Object.
     */
    private boolean shouldSendRequest(final View view) {
        if (view.getTag() != null && CALL_STATUS_TAG_ENABLE ==Integer.valueOf(view.getTag().toString())) {
            view.setTag(null);
            return false;
        }
        if (view.getTag() != null && CALL_STATUS_TAG_DISABLE ==Integer.valueOf(view.getTag().toString())) {
            view.setTag(null);
            return false;
        }
        return true;
    }
}
