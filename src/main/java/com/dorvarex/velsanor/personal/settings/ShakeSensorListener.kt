/*
 * Turns accelerometer shakes into opening ShakeSettingFragment on the top activity. Callers pair
 * startShakeListening, which registers this listener with the default accelerometer at UI rate,
 * with stopShakeListening, which unregisters it. Between the two calls, onSensorChanged checks
 * each reading.
 */
package com.dorvarex.velsanor.personal.settings

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.BasicConfig

class ShakeSensorListener(activity: Activity) : SensorEventListener {

    private val logTag = "ShakeSettingUtil"

    private val shakeThreshold = 17

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        // X 轴加速度超过阈值时视为晃动，在顶层页面弹出 ShakeSettingFragment
        if (event != null && event.sensor.type == Sensor.TYPE_ACCELEROMETER && Math.abs(event.values[0]) > shakeThreshold) {
            val activity = BasicConfig.getTopActivity()
            activity?.let {
                // The shake is ignored when the top activity is of any other type.
                if (activity is FragmentActivity) {
                    ShakeSettingFragment.newInstance().showAllowingStateLoss(activity, "ShakeSettingFragment")
                }

            }
        }
    }

    fun stopShakeListening(activity: Activity?) {
        (activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(this)
    }

    fun startShakeListening(activity: Activity?) {
        val sensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // A device with no accelerometer gets no registration, so no shake events arrive.
        sensor?.let {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

}
