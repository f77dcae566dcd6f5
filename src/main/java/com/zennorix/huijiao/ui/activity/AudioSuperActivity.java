/*
 * Settings screen with one switch that turns an audio enhancement effect on or off. Each change is
 * applied to the shared effect helper, saved through UserUtil and reported as an event.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

public class AudioSuperActivity extends BaseActivity {
    private CompoundButton audioSuperSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_super);
        audioSuperSwitch = (CompoundButton) findViewById(R.id.cb_setting_audio_super);
        boolean audioSuperSwitchStatus = UserUtil.getAudioSuperStatus();
        // The stored state is applied before the listener is attached, so this initial setChecked
        // neither re-applies the effect nor reports an event.
        audioSuperSwitch.setChecked(audioSuperSwitchStatus);
        audioSuperSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AudioEffectHelper.getAudioEffectInstance().setAudioSuperOnOff(isChecked);
            UserUtil.setAudioSuperStatus(isChecked);
            LogUtil.d("AudioSuperActivity", "onCheckedChanged ："+isChecked);
            if (isChecked) {
                // The event parameter is "1" when the effect is switched on and "2" when it is
                // switched off.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130017, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130017, new String[]{"2"});
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
