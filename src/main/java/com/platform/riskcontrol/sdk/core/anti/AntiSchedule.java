/*
 * Runs the periodic and one-off token reports through a single process-wide instance. start
 * records the uid, scene and interval, clears the Handler queue and posts a what=1 message at
 * once. handleMessage reports the token for the Bundle's uid and scene, then posts the same
 * message again after scheduleTimeInterval, so the loop keeps itself going until stop or start
 * empties the queue. doReportTokenTask sends an extra report, throttled by a remotely set
 * interval, and re-arms the loop if one was pending. The three public methods are synchronized,
 * while handleMessage runs on the Handler's thread.
 */
package com.platform.riskcontrol.sdk.core.anti;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.platform.riskcontrol.sdk.core.SdkConfig;
import com.platform.riskcontrol.sdk.core.anti.settings.RemoteSettings;
import com.platform.riskcontrol.sdk.core.anti.yidun.YidunRisk;

import com.platform.riskcontrol.sdk.core.anti.RiskLog.AppLogger;

public enum AntiSchedule {

  INSTANCE;

  private static final String TAG = "Anti-YidunRisk";
  /**
   * Replaced by start with sdkConfig.getTimeoutMs(); until then it is 10 * 60 * 1000 = 600000 ms.
   */
  private long scheduleTimeInterval = 10 * 60 * 1000; //默认10min定时.
  /**
   * Time of the last accepted doReportTokenTask call; 0 lets the first call through for any
   * interval up to the current epoch time.
   */
  private long lastTime = 0;
  /**
   * Kept by start so that doReportTokenTask can re-post the loop message with the same uid and
   * scene.
   */
  private long scheduleUid;
  private String scheduleScene;
  public static final int SCHEDULE_TIME_INTERVAL = 10 * 60 * 1000;  // default interval
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      try {
        AppLogger.i(TAG, "SceneRiskTask……" + msg.what);
        // Only what=1 messages are acted on; genYidunMsg is the only place that builds them.
        if (msg.what == 1) {
          Bundle data = msg.getData();
          if (data != null) {
            long uid = data.getLong("uid");
            String scene = data.getString("scene");
            YidunRisk.INSTANCE.reportYiDunTokenAsync(uid, scene);
            // The report is asynchronous, so the next round is timed from when the report is
            // dispatched, not from when it finishes.
            mHandler.sendMessageDelayed(genYidunMsg(uid, scene), scheduleTimeInterval);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  private Message genYidunMsg(long uid, String scene) {
    Bundle b = new Bundle();
    b.putLong("uid", uid);
    b.putString("scene", scene);
    Message msg = Message.obtain();
    msg.what = 1;
    msg.setData(b);
    return msg;
  }

  /**
   * 发送单次上报
   */
  public synchronized void doReportTokenTask(long uid, String scene, SdkConfig sdkConfig) {
    try {
      long currentTime = System.currentTimeMillis();
      final RemoteSettings remoteSettings = sdkConfig.getRemoteSettings();
      long timeInterval = remoteSettings.getLong(RemoteSettings.Key.YD_IM_TIME_INTERVAL);
      // Example: with interval 60000, lastTime 1000000 and now 1030000, the difference is 30000 <
      // 60000, so the call is dropped and lastTime stays unchanged.
      if (currentTime - lastTime < timeInterval) {
        AppLogger.i(TAG, "doSingleCheck frequency control. scene:" + scene);
        return;
      }
      // Set before the enabled check, so a call made while reporting is disabled still uses up the
      // window.
      lastTime = currentTime;
      // Clearing the queue restarts any loop begun by start() one full interval from now.
      boolean scheduled = mHandler.hasMessages(1);
      mHandler.removeCallbacksAndMessages(null);
      if (scheduled) {
        mHandler.sendMessageDelayed(genYidunMsg(scheduleUid, scheduleScene), scheduleTimeInterval);
      }

      if (sdkConfig.getReportEnabled()) {
        AppLogger.i(TAG, "doSingleCheck scene:" + scene);
        YidunRisk.INSTANCE.reportYiDunTokenAsync(uid, scene);
      } else {
        AppLogger.i(TAG, "doSingleCheck scene(" + scene + ") is not enable!");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public synchronized void start(long uid, String scene, SdkConfig sdkConfig) {
    try {
      scheduleTimeInterval = sdkConfig.getTimeoutMs();
      scheduleUid = uid;
      scheduleScene = scene;
      // Clears any earlier loop so repeated start calls leave only one loop; this also happens
      // when reporting is disabled, which then leaves nothing scheduled.
      mHandler.removeCallbacksAndMessages(null);
      if (sdkConfig.getReportEnabled()) {
        AppLogger.i(TAG, "start!! " + scene);
        mHandler.sendMessage(genYidunMsg(uid, scene));
      } else {
        AppLogger.i(TAG, "start scene(" + scene + ") is not enable!");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public synchronized void stop() {
    try {
      AppLogger.i(TAG, "stop!!");
      mHandler.removeCallbacksAndMessages(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
