/*
 * Registers for the default proximity sensor between startTracking and stopTracking and turns each
 * reading into a near or far result for a director. A reading counts as near when it is at least
 * 0, below 5 and below the sensor's maximum range. The director can block near through
 * shouldActivateProximity, and then far is reported instead. On a device without a proximity
 * sensor, start and stop do nothing.
 */
package com.zennorix.huijiao.call.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zennorix.huijiao.utils.LogUtil;

/**
 * 距离感应器跟踪器
 *
 */
public class ProximityManager implements SensorEventListener {

    private ProximityDirector director;

    /**
     * Start and stop are synchronized on this flag, so repeated starts do not register twice;
     * onSensorChanged also checks it and drops readings that arrive after stop.
     */
    private boolean isTracking = false;

    SensorManager sensorManager;

    Sensor proximitySensor;

    public ProximityManager(Context context, ProximityDirector director) {
        this.director = director;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public synchronized void startTracking() {
        if (proximitySensor == null || isTracking) {
            return;
        }
        LogUtil.i("ProximityManager", "开启距离感应");
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        isTracking = true;
    }

    public synchronized void stopTracking() {
        if (proximitySensor == null || !isTracking) {
            return;
        }
        sensorManager.unregisterListener(this);
        isTracking = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        LogUtil.i("ProximityManager", "距离感应回调 onSensorChanged");
        if (isTracking) {
            float value = event.values[0];
            // For example, with a maximum range of 5.0, a reading of 0.0 is near and 5.0 is far.
            // With a maximum range of 1.0, a reading of 1.0 is far because it is not below the
            // maximum.
            boolean distanceIsClose =
                    (value >= 0.0 && value < 5.0 && value < event.sensor.getMaximumRange());
            boolean canTrackSensor = true;
            if (director != null) {
                canTrackSensor = director.shouldActivateProximity();
            }
            LogUtil.i("ProximityManager", "sensor changed " + value + "/" + distanceIsClose);
            // Every reading produces a callback, even when the near or far result is the same as
            // last time.
            if (canTrackSensor && distanceIsClose) {
                // 锁定屏幕，屏蔽操作
                LogUtil.i("ProximityManager", "锁定屏幕，屏蔽操作");
                if (director != null) {
                    director.onProximityTrackingChanged(true);
                }
            } else {
                // 解锁屏幕，可以操作
                LogUtil.i("ProximityManager", "解锁屏幕，可以操作");
                if (director != null) {
                    director.onProximityTrackingChanged(false);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    public interface ProximityDirector {

        /**
         * @return 是否可以打开距离模块
         */
        boolean shouldActivateProximity();

        void onProximityTrackingChanged(boolean isTracking);
    }

}
