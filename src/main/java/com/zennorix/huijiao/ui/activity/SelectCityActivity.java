/*
 * Lets the user pick a city from grouped lists in the static `CityUtil` arrays, and returns the
 * chosen `city_id` and `city` name to the caller as the activity result. Group 0, entry 0 is a
 * slot for the device's current city. It starts as a placeholder with id 0, and once the location
 * permission is granted, the first location fix overwrites it through `setLocationMsgForCity`. The
 * `locating` and `locationPaused` flags carry an unfinished lookup across `onPause`/`onResume`.
 * Because the `CityUtil` arrays are static, the slot's contents stay in place for the whole
 * process, after this screen finishes.
 */
package com.zennorix.huijiao.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.app.component.AppComponent;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

public class SelectCityActivity extends BaseActivity {

	ExpandableListView cityListView;
	private LocationClient locationClient;
	private CityLocationListener locationListener;
	/**
	 * Set by `setLocationOption`; `startLocation` only starts the client when the option was
	 * applied without an exception.
	 */
	private boolean optionReady;
	private CityListAdapter cityAdapter;
	/**
	 * True from the permission grant until the first fix arrives, so it marks a lookup still in
	 * progress.
	 */
	private boolean locating;
	/**
	 * Records whether a pause interrupted a lookup, so `onResume` knows to restart it.
	 */
	private boolean locationPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before `super.onCreate`, with a default of true when the extra is absent.
		setAfterLoginPage(getIntent().getBooleanExtra("afterLogin", true));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);

		// The client comes from the shared `AppComponent` rather than being created here, so the
		// listener must be unregistered and the client stopped when this screen pauses or gets a
		// fix.
		locationClient = AppComponent.getInstance().getLocationClient();
		locationListener = new CityLocationListener();
		// Resets the location slot to id 0 with a placeholder label, so a tap on it does nothing
		// until a real city is matched.
		CityUtil.cityIds[0][0] = 0;
		CityUtil.groupIds[0] = 0;
		CityUtil.cityNames[0][0] = "正在定位...";

		PermissionHelper.showPermission(
				this,
				Manifest.permission.ACCESS_FINE_LOCATION,
				new PermissionListener() {
					@Override
					public void permissionGranted() {
						// Marks the lookup as pending before starting, so a pause before the first
						// fix sets `locationPaused` and the lookup resumes later.
						locating = true;
						AppComponent.getInstance().getLocationClient()
								.registerLocationListener(locationListener);
						startLocation();
					}

					@Override
					public void permissionDenied() {
						// Without permission the slot gets the fixed fallback label and id 0, and
						// the list is redrawn.
						setLocationMsgForCity(null);
						cityAdapter.notifyDataSetChanged();
					}

					@Override
					public void permissionNeverAsked() {
						setLocationMsgForCity(null);
						cityAdapter.notifyDataSetChanged();
					}
				});


		cityAdapter = new CityListAdapter();
		cityListView = (ExpandableListView) findViewById(R.id.expandableListView1);
		
		cityListView.setGroupIndicator(null);
		cityListView.setAdapter(cityAdapter);
		
		cityListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// A result is sent only for a positive id; a slot still holding id 0 returns false
				// and leaves the screen open.
				int cid = 0;
				boolean isOK = false;
				cid = CityUtil.cityIds[groupPosition][childPosition];
				String city = CityUtil.cityNames[groupPosition][childPosition];
				if(cid > 0){
					isOK = true;
					Intent intent = new Intent();
					intent.putExtra("city_id", cid);
					intent.putExtra("city",city);
					setResult(Activity.RESULT_OK, intent);
					SelectCityActivity.this.finish();
				}
				return isOK;
			}
		});
		
		
		// Expanded at start so the location slot in group 0 is visible at once.
		cityListView.expandGroup(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a lookup cut short by a pause is restarted; after a fix has arrived, resuming
		// starts no new request.
		if (locationPaused) {
			locationPaused = false;
			locationClient.registerLocationListener(locationListener);
			startLocation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The listener is unregistered and the client stopped on every pause. onResume restarts
		// them if no fix had arrived yet.
		locationPaused = locating;
		stopLocation();

	}

	/**
	 * Each null check is separate, so the client is still stopped when only the listener is
	 * missing.
	 */
	private void stopLocation(){
		if (locationListener != null && locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
		}
		if (locationClient != null) {
			locationClient.stop();
		}
	}
	private void setLocationOption(){
		try {
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			// A 100 ms scan span asks for repeated fixes, but the listener stops the client after
			// its first one.
			option.setScanSpan(100);
			option.setNeedDeviceDirect(false);
			// Address data is requested so that `BDLocation.getCity()` can supply the name matched
			// in `setLocationMsgForCity`.
			option.setIsNeedAddress(true);

			locationClient.setLocOption(option);
			optionReady = true;
		} catch (Exception e) {
			e.printStackTrace();
			optionReady = false;
		}
	}

	/**
	 * The option is applied again on every start, including restarts from `onResume`.
	 */
	private void startLocation(){
		setLocationOption();
		if(optionReady) {
			locationClient.start();
		}else{
			ToastUtil.showToast("请设置定位相关的参数");
		}
	}
	
	/**
	 * Serves group headers and children straight from the `CityUtil` arrays, so any change to them
	 * shows only after `notifyDataSetChanged`.
	 */
	private class CityListAdapter  extends BaseExpandableListAdapter {


		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			TextView tView = null; 
			// A new row stores its `TextView` as the tag, and reused rows take it back from the
			// tag instead of searching the view again.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_select_city,null);
				tView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(tView);
			}else{
				tView = (TextView) convertView.getTag();
			}
			tView.setText(CityUtil.groupNames[groupPosition]);
			return convertView;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return CityUtil.groupIds[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return CityUtil.groupNames.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns 0 instead of a group object; only the ids and views use the array data.
			return 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A group's child count is the length of its row in `cityIds`, so `cityNames` must
			// have the same shape.
			return CityUtil.cityIds[groupPosition].length;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			TextView cTextView = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_select_city_1,null);
				cTextView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(cTextView);
			}else{
				cTextView = (TextView) convertView.getTag();
			}
			cTextView.setText(CityUtil.cityNames[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return CityUtil.cityIds[groupPosition][childPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return 0;
		}
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with no result set, so the caller gets RESULT_CANCELED. Other keys go to
		// the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	/**
	 * Fills the location slot (group 0, entry 0) from a city name. The search scans groups 1
	 * onward for an exact string match and copies that entry's city id and its group id into the
	 * slot, while the slot's label always becomes `loc`. For example, if `loc` equals
	 * `cityNames[2][3]`, the slot takes `cityIds[2][3]` and `groupIds[2]`.
	 */
	public void setLocationMsgForCity(String loc) {
		if (loc != null && loc.length() > 0) {
			int i = 0, j = 1;
			boolean isFind = false;
			
			// Starts at group 1 so that the slot itself, in group 0, is never matched.
			for (i = 1; i < CityUtil.cityNames.length; i++) {
				for (j = 0; j < CityUtil.cityNames[i].length; j++) {
					if (CityUtil.cityNames[i][j].equals(loc)) {
						isFind = true;
						break;
					}
				}
				if (isFind) {
					break;
				}
			}
			// Not found: fall back to the first entry
			if (!isFind) {
				i = 0;
				j = 0;
			}
			
			
			// When nothing matched, `i` and `j` are 0, so the slot keeps its current id and group
			// id and only its label changes.
			CityUtil.cityIds[0][0] = CityUtil.cityIds[i][j];
			CityUtil.groupIds[0] = CityUtil.groupIds[i];
			CityUtil.cityNames[0][0] = loc;
		} else {
			CityUtil.cityIds[0][0] = 0;
			CityUtil.groupIds[0] = 0;
			CityUtil.cityNames[0][0] = "火星";
		}
	}	
	
	/**
	 * Handles only the first fix: it updates the slot, redraws and re-expands group 0, and then
	 * unregisters itself and stops the client.
	 */
	public class CityLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			locating = false;
			setLocationMsgForCity(location.getCity());
			LogUtil.d(this, "SelectCityActivity onReceiveLocation location.getCity() = " + location.getCity());
			cityAdapter.notifyDataSetChanged();
			cityListView.expandGroup(0);
			stopLocation();
		}
	}


	/**
	 * Opens the picker for a result; `afterLogin` is passed on to `setAfterLoginPage` before the
	 * base class is created.
	 */
	public static void skipForResult(Activity activity, int requestCode, boolean afterLogin){
		Intent intent = new Intent(activity, SelectCityActivity.class);
		intent.putExtra("afterLogin", afterLogin);
		activity.startActivityForResult(intent, requestCode);
	}
	
}
