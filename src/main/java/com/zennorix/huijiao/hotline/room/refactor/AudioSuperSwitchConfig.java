/*
 * Fetches the per-device "audio_super_switch" config and applies it to the audio-effect helper. A
 * value of 1 sets isOpen, initialises the effect with the application context, restores the user's
 * saved on/off choice and passes the current wired-headset state. Any other value turns the effect
 * off, saves off as the user's choice and clears isOpen.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.httpapi.GetConfigApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.HeadSetDetection;
import com.zennorix.huijiao.utils.UserUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AudioSuperSwitchConfig {
    private static final String TAG = "AudioSuperSwitchConfig";
    /**
     * False until a successful response says otherwise; a failed request or a parse error leaves
     * it at its last value.
     */
    public static boolean isOpen = false;

    public static void getAudioSuperSwitchConfig() {
        GetConfigApi.Companion.getConfigByKeyImp("audio_super_switch")
                .addHttpParam("devicemodel", ContextUtil.getDeviceModel())
                .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {

                    }

                    @Override
                    protected void onSuccess(@NotNull JSONObject object) {
                        try {
                            // fastjson's getIntValue gives 0 for a missing key, so a response
                            // without the key takes the off branch.
                            int audioSuperSwitch = object.getIntValue("audio_super_switch");
                            if (audioSuperSwitch == 1) {
                                isOpen = true;
                                AudioEffectHelper.getAudioEffectInstance().initAudioSuper(BLHJApplication.getContextObject());
                                AudioEffectHelper.getAudioEffectInstance().setAudioSuperOnOff(UserUtil.getAudioSuperStatus());
                                AudioEffectHelper.getAudioEffectInstance().setUsingHeadset(HeadSetDetection.isWiredHeadsetOn());
                            } else {
                                AudioEffectHelper.getAudioEffectInstance().setAudioSuperOnOff(false);
                                UserUtil.setAudioSuperStatus(false);
                                isOpen = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
