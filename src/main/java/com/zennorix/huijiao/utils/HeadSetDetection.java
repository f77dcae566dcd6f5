/*
 * Tracks whether any headset is connected by listening for wired-plug and Bluetooth headset
 * connection broadcasts. On each one it re-reads both states from the system and pushes the
 * combined result to the audio effect helper. The static flags stay false until the first such
 * broadcast arrives.
 */
package com.zennorix.huijiao.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;

public class HeadSetDetection extends BroadcastReceiver {

    private static boolean wiredHeadsetOn = false;
    private static boolean bluetoothHeadsetOn = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.i("HeadSetDetection","收到广播：" + action);
        if (Intent.ACTION_HEADSET_PLUG.equals(action) || BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Both flags are queried from the system instead of from the intent, so either
            // broadcast refreshes both values.
            wiredHeadsetOn = audioManager.isWiredHeadsetOn();
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothHeadsetOn = bluetoothAdapter != null && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
            LogUtil.i("HeadSetDetection","耳机状态:" + wiredHeadsetOn + ",蓝牙耳机状态：" + bluetoothHeadsetOn);
            AudioEffectHelper.getAudioEffectInstance().setUsingHeadset(wiredHeadsetOn || bluetoothHeadsetOn);
        }
    }

    public static boolean isWiredHeadsetOn(){
        // Returns true for a connected Bluetooth headset as well as a wired one.
        return wiredHeadsetOn || bluetoothHeadsetOn;
    }
}
