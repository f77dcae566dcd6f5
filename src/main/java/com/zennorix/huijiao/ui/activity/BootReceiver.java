/*
 * Handles two broadcasts. The custom restart action takes a partial wake lock that expires after
 * 10 seconds and logs whether it is held. A connectivity change updates day-scoped values in
 * SharedPreferences: begintime (start of the current interval, in ms), AvailableTime (seconds
 * added up) and the havereport flag. These are reset together with addUMengTime when begintime
 * falls on an earlier calendar day. Each event without a usable network adds the seconds since
 * begintime to AvailableTime, each event moves begintime to now, and the first usable network of a
 * day sets havereport.
 */
package com.zennorix.huijiao.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BootReceiver extends BroadcastReceiver {
	private NetworkInfo networkInfo;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if("com.zennorix.action.restart".equals(action)){
			LogUtil.i("BooReceiver","restart alarm "+ intent.getLongExtra("time",0L));
			PowerManager powerManager = (PowerManager)BLHJApplication.app.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = null;
			if(powerManager!=null){
				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "xunni:restartwakelock");
				// The timeout releases the lock after 10 seconds without any release call.
				wakeLock.acquire(10000L);
			}

			long before = System.currentTimeMillis();
			if(wakeLock!=null){
				LogUtil.i("BooReceiver","是否在唤醒状态："+ wakeLock.isHeld()+"耗时："+(System.currentTimeMillis()-before));
			}

		}

		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			LogUtil.d("pushutil","网络状态已经改变");
			ConnectivityManager connectivityManager = (ConnectivityManager) BLHJApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivityManager!=null){
				networkInfo = connectivityManager.getActiveNetworkInfo();
			}
			if(ContextUtil.getSP().getLong("addUMengTime", 0) == 0) {
				ContextUtil.getSPEditor().putLong("addUMengTime", 0).commit();
			}
			if(ContextUtil.getSP().getLong("begintime", 0) == 0) {
				// An unset begintime (0) gets the current time, so the day check below has a
				// start.
				ContextUtil.getSPEditor().putLong("begintime", System.currentTimeMillis()).commit();
			}
			if(ContextUtil.getSP().getLong("AvailableTime", 0) == 0) {
				ContextUtil.getSPEditor().putLong("AvailableTime", 0).commit();
			}
			if(ContextUtil.getSP().getString("havereport", "").equals("")) {
				ContextUtil.getSPEditor().putString("havereport", "").commit();
			}
			// Compares calendar dates in the default time zone; a new day clears havereport and
			// zeroes the counters, so each day's totals start over.
			if(!isSameDayOfMillis(System.currentTimeMillis(), ContextUtil.getSP().getLong("begintime", 0))) {
				ContextUtil.getSPEditor().putString("havereport", "").commit();
				ContextUtil.getSPEditor().putLong("begintime", System.currentTimeMillis()).commit();//新的一天，就从零开始计时
				ContextUtil.getSPEditor().putLong("AvailableTime", 0).commit();//可用时间为零
				ContextUtil.getSPEditor().putLong("addUMengTime",0).commit();
				LogUtil.d("pushutil","新的一天");
			}

			if(networkInfo == null){//无可用网络
				long now = System.currentTimeMillis();
				// Both values are cut to whole seconds before the subtraction: a begintime of
				// 1,000,900 ms and a now of 1,300,100 ms give 1300 - 1000 = 300 seconds.
				long lasttime = now/1000-ContextUtil.getSP().getLong("begintime", 0)/1000;//以秒为单位
				LogUtil.d("pushutil","lasttime:"+lasttime);
				long alltime=lasttime+ContextUtil.getSP().getLong("AvailableTime", 0);
				LogUtil.d("pushutil","alltime:"+alltime);
				ContextUtil.getSPEditor().putLong("AvailableTime", alltime).commit();
				// Moving begintime to now keeps the next interval from counting these seconds
				// again.
				ContextUtil.getSPEditor().putLong("begintime", now).commit();
				LogUtil.d("pushutil","atime:"+ContextUtil.getSP().getLong("AvailableTime", 0));
				LogUtil.d("pushutil","没有可用网络");
			}else if(networkInfo != null && networkInfo.isAvailable()){//有可用网络
				//开始时间还原为新的开始时间
				ContextUtil.getSPEditor().putLong("begintime", System.currentTimeMillis()).commit();
				LogUtil.d("pushutil","网络可用："+networkInfo.getTypeName());


				// Only the first usable-network event of a day gets in here; setting havereport
				// keeps the rest out until the daily reset clears it.
				if(ContextUtil.getSP().getString("havereport", "").equals("")) {
					ContextUtil.getSPEditor().putString("havereport","havereport").commit();

					long availableTime = ContextUtil.getSP().getLong("AvailableTime", 0);
					// An AvailableTime of 0 becomes 10, while 300 stays 300; the value is only
					// logged here.
					long upstatus = availableTime == 0?10:availableTime;
					LogUtil.d("pushutil","进入上报："+upstatus);

				}

			}else{
				// A network that exists but is not available is counted the same way as having no
				// network.
				long now = System.currentTimeMillis();
				long lasttime =now/1000-ContextUtil.getSP().getLong("begintime", 0)/1000;//以秒为单位
				long alltime=lasttime+ContextUtil.getSP().getLong("AvailableTime", 0);
				ContextUtil.getSPEditor().putLong("AvailableTime", alltime).commit();
				ContextUtil.getSPEditor().putLong("begintime", now).commit();
				LogUtil.d("pushutil","没有可用网络");
			}
		}
	}

	/**
	 * 功能：比较两个毫秒表示的时间戳是否为同一天
	 * @param d1 时间戳1
	 * @param d2 时间戳2
	 * @return 是否为同一天
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean isSameDayOfMillis(final long d1, final long d2) {
		// Both timestamps are formatted as yyyy-MM-dd in the default time zone, so 23:59 on one
		// day and 00:01 on the next give different strings and the result is false.
		String sd1, sd2;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Date date1 = new Date(d1);
		Date date2 = new Date(d2);

		sd1 = simpleDateFormat.format(date1);
		sd2 = simpleDateFormat.format(date2);

		LogUtil.d("pushutil","sd1"+sd1);
		LogUtil.d("pushutil","sd2"+sd2);


		return sd1.equals(sd2);
	}

	@SuppressLint("SimpleDateFormat")
	public static int getTodaySecondTimeStamp(long now) {
		// Gives the seconds since local midnight: 13:05:09 becomes 13*3600 + 5*60 + 9 = 47109.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date(now);
		String str = format.format(date);
		String parts[] = str.split(":");
		List<Integer> values = new ArrayList<>(3);
		for (int i = 0; i < parts.length; i++) {
			values.add(Integer.parseInt(parts[i]));
		}
		return values.get(0)*60*60+values.get(1)*60+values.get(2);
	}
}
