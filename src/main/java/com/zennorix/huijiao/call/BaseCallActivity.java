/*
 * Base activity for call screens that owns the audio, proximity and telephony setup shared by its
 * subclasses. onCreate starts proximity tracking and turns the speaker on when no system call is
 * active and no wired headset is present. It then creates a SipCallController with a configured
 * stream and registers a headset-plug receiver and a call-state listener. Subclasses react through
 * the empty hooks onProximityChange, onWiredHeadsetOn and onPhoneStateChanged, and switch audio
 * around a call with setCallingMode and setBeforeCallMode. Teardown runs through release2 once,
 * guarded by released. It restores audio mode and speaker at once or after delayMillis, releases
 * the controller and unregisters the listeners.
 */
package com.zennorix.huijiao.call;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.NewStatReceiver;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.call.api.ProximityManager;
import com.zennorix.huijiao.call.api.SipCallController;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.lang.ref.WeakReference;

public class BaseCallActivity extends BaseActivity implements ProximityManager.ProximityDirector {
	private BaseCallActivity.HeadsetPlugReceiver headsetReceiver;
	protected AudioManager audioManager;

	private ProximityManager proximityManager;

	protected SipCallController callController;
	private TelephonyManager telephonyManager;
	private BaseCallActivity.CallStateListener phoneStateListener;
	protected NotificationManager notificationManager;
	/**
	 * release2 sets this and onDestroy checks it, so a screen that already released before
	 * destruction is not released a second time.
	 */
	protected boolean released = false;
	/**
	 * When above 0, release2 defers the audio restore by this many milliseconds instead of doing
	 * it at once.
	 */
	protected long delayMillis = 0;
	private boolean micOn = true;

	/**
	 * Static, so the delayed restore can still run after the activity is gone; the task reaches
	 * AudioManager through the application context and holds no reference to any activity.
	 */
	private static Handler mainHandler = new Handler();
	/**
	 * Same restore rule as release2's immediate branch. If the system phone is idle and no wired
	 * headset is in, the speaker turns on; a ringing or active system call, or a plugged headset,
	 * turns it off.
	 */
	private static Runnable restoreSpeakerTask = new Runnable() {
		@Override
		public void run() {
			AudioManager am = (AudioManager) BLHJApplication.getContextObject().getSystemService(Context.AUDIO_SERVICE);
			am.setMode(AudioManager.MODE_NORMAL);
			boolean phoneIdle = NewStatReceiver.getInstance().getPhoneCallState() == TelephonyManager.CALL_STATE_IDLE;
			boolean wiredCurrentStatus = am.isWiredHeadsetOn();
			LogUtil.i("BaseCallActivity", "onDestroy时系统电话是否空闲:" + phoneIdle + "/ 当前是否有耳机：" + wiredCurrentStatus);
			if (phoneIdle && !wiredCurrentStatus) {
				am.setSpeakerphoneOn(true);
			}
			else {
				am.setSpeakerphoneOn(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		proximityManager = new ProximityManager(this, this);
		// Tracking starts here and stops in release2; because shouldActivateProximity returns
		// true, changes reach onProximityChange.
		proximityManager.startTracking();
		// 缺省情况下使用免提
		boolean phoneIdle = NewStatReceiver.getInstance().getPhoneCallState() == TelephonyManager.CALL_STATE_IDLE;
		boolean wiredCurrentStatus = audioManager.isWiredHeadsetOn();
		LogUtil.i("BaseCallActivity", "onCreate时前系统电话是否空闲:" + phoneIdle + "/ 当前是否有耳机：" + wiredCurrentStatus);
		// Only ever switches the speaker on; in the other cases the current speaker state is left
		// as it is, unlike release2, which sets it off.
		if (phoneIdle && !wiredCurrentStatus) {
			audioManager.setSpeakerphoneOn(true);
		}

		callController = new SipCallController(this);
		// The same config key serves as the volume stream in setCallingMode; its default 0 equals
		// AudioManager.STREAM_VOICE_CALL.
		callController.request(ContextUtil.getIntConfig("config_sip_param_play", 0));
		// Registered last; release2 undoes this through unregisterReceivers.
		registerReceivers();
	}

	public void setCallingMode(){
		// config_sip_param_mode 0 selects MODE_IN_CALL, 1 selects MODE_IN_COMMUNICATION and any
		// other value selects MODE_NORMAL. Below HONEYCOMB_MR1 the mode is always MODE_IN_CALL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			int sipParam = ContextUtil.getIntConfig("config_sip_param_mode", 0);
			if ( sipParam== 0)
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			else if (sipParam == 1)
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			else
				audioManager.setMode(AudioManager.MODE_NORMAL);
		} else{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
		int type = ContextUtil.getIntConfig("config_sip_param_play", 0);
		LogUtil.i("BaseCallActivity", "volume type " + type);
		// Hardware volume keys adjust this stream while the call mode is active.
		setVolumeControlStream(type);
	}
	
	public void setBeforeCallMode(){
		audioManager.setMode(AudioManager.MODE_NORMAL);
		// Returns the volume keys to the music stream outside a call.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!released)
			release2();
	}

	@Override
	public boolean shouldActivateProximity() {
		return true;
	}

	@Override
	public void onProximityTrackingChanged(boolean isNear) {
		onProximityChange(isNear);
	}

	public void onProximityChange(boolean isNear) {
	}

	private void registerReceivers() {
		LogUtil.d("BaseCallActivity", "registReceiver");
		// The null checks keep a second call from registering a duplicate receiver or listener.
		if (headsetReceiver == null) {
			headsetReceiver = new BaseCallActivity.HeadsetPlugReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			registerReceiver(headsetReceiver, filter);
		}
		telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (phoneStateListener == null) {
			phoneStateListener = new BaseCallActivity.CallStateListener(this);
			// The listener holds the activity only weakly, so the telephony service's reference to
			// it does not keep a finished activity alive.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	private void unregisterReceivers() {
		LogUtil.d("BaseCallActivity", "unregistReceiver");
		if (headsetReceiver != null) {
			unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}
		if (phoneStateListener != null) {
			// LISTEN_NONE stops callbacks; resetting to null lets registerReceivers add a fresh
			// listener later.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
	}

	class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.i("BaseCallActivity", "收到广播：" + action);
			if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				// Asks AudioManager for the present state instead of reading intent extras, so the
				// hook gets whether a wired headset is plugged in now.
				boolean currentStatus = audioManager.isWiredHeadsetOn();
				LogUtil.i("BaseCallActivity", "耳机状态:" + currentStatus);
				onWiredHeadsetOn(currentStatus);
			}
		}
	}

	private static class CallStateListener extends PhoneStateListener {

		WeakReference<BaseCallActivity> activity;

		CallStateListener(BaseCallActivity activity) {
			this.activity = new WeakReference<>(activity);
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			LogUtil.i("BaseCallActivity", "onCallStateChanged...state:" + state);
			// Drops the event once the activity has been collected.
			if (activity.get() != null)
				activity.get().onPhoneStateChanged(state);
		}
	}

	public void onWiredHeadsetOn(boolean isWired) {
	}

	public void onPhoneStateChanged(int status) {
	}

	/**
	 * The release a call screen extends with its own clean-up; it ends in release2.
	 */
	protected void release() {
		release2();
	}

	/**
	 * Shared end of every teardown path, reached from release or from onDestroy.
	 */
	protected void release2() {
		LogUtil.i("BaseCallActivity", "release...");
		released = true;
		proximityManager.stopTracking();
		// A zero or negative delay restores at once; a positive one posts restoreSpeakerTask, so
		// delayMillis 1000 restores one second later.
		if(delayMillis <= 0 ){
			audioManager.setMode(AudioManager.MODE_NORMAL);
			boolean phoneIdle = NewStatReceiver.getInstance().getPhoneCallState() == TelephonyManager.CALL_STATE_IDLE;
			boolean wiredCurrentStatus = audioManager.isWiredHeadsetOn();
			LogUtil.i("BaseCallActivity", "onDestroy时系统电话是否空闲:" + phoneIdle + "/ 当前是否有耳机：" + wiredCurrentStatus);
			if (phoneIdle && !wiredCurrentStatus) {
				audioManager.setSpeakerphoneOn(true);
			}
			else {
				audioManager.setSpeakerphoneOn(false);
			}
		}else{
			mainHandler.postDelayed(restoreSpeakerTask, delayMillis);
		}


		// Controller release and unregistering happen immediately, whatever the restore delay.
		callController.release();
		unregisterReceivers();
	}

	/**
	 * Only records the flag; no audio hardware is touched here.
	 */
	public void setMicState(boolean isMicOn){
		micOn = isMicOn;
	}
	public boolean isMicOn() {
		return micOn;
	}
}
