/*
 * Starts a location client on the application context, stores the first reported latitude and
 * longitude in the shared singleton, and passes them to an optional callback. requestLocation
 * registers its listener before it sets options and starts the client. After its first callback,
 * the listener stops and unregisters that same client. The static getters read the stored
 * coordinates and return an empty string until a non-zero value has arrived.
 */
package com.zennorix.huijiao.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zennorix.huijiao.BLHJApplication;

/**
 * 获取经纬度
 */
public class GetLocationUtil {
  private static GetLocationUtil instance = new GetLocationUtil();
  private LocationClient locationClient;

  public interface OnReceiveLocation {
    void onReceiveLocation(double latitude, double longitude);
  }

  public static String getLatitude(){
    synchronized (GetLocationUtil.class){
      // A stored value of exactly 0 counts as "no fix yet", so a real fix at 0 also gives "".
      return instance.latitude == 0 ? "" : String.valueOf(instance.latitude);
    }
  }

  public static String getLongitude(){
    synchronized (GetLocationUtil.class){
      return instance.longitude == 0 ? "" : String.valueOf(instance.longitude);
    }
  }

  private double latitude = 0.0;
  private double longitude = 0.0;

  public void requestLocation(final OnReceiveLocation listener) {
    try{
      final LocationClient client = new LocationClient(BLHJApplication.getContextObject());
      locationClient = client;
      if (locationClient != null) {
        locationClient.registerLocationListener(new BDLocationListener() {
          private boolean released = false;

          @Override
          public void onReceiveLocation(BDLocation location) {
            // Results are written to the static instance rather than to this object, so the static
            // getters see them whichever object called requestLocation.
            instance.latitude = location.getLatitude();
            instance.longitude = location.getLongitude();
            LogUtil.d("GetLocationUtil","GetLocationUtil requestLocation onReceiveLocation latitude = "+instance.latitude+" ,longitude = "+instance.longitude);
            if (listener != null) {
              listener.onReceiveLocation(instance.latitude, instance.longitude);
            }
            // 只需一次定位结果，收到后停止并释放
            if (!released) {
              released = true;
              client.stop();
              client.unRegisterLocationListener(this);
              // Flagged so any later callback skips this stop and unregister block.
              if (locationClient == client) {
                locationClient = null;
              }
            }
          }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // This asks for repeated fixes, and the listener above stops the client after the first
        // one it receives.
        option.setScanSpan(100);
        option.setNeedDeviceDirect(false);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
      }
    }catch (Throwable throwable){
      LogUtil.e("GetLocationUtil",throwable);
    }

  }

}
