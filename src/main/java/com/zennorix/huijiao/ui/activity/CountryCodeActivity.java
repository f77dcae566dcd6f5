/*
 * Lets the user pick a country and returns its id and name to the calling activity. On first use,
 * the bundled country.db asset is copied on TaskExecutor into a databases1 folder under the app's
 * files directory. Message 10 then starts loadCountries, which reads hot and all countries off the
 * main thread, sorts the full list by sort key and counts rows per section. Message 12 builds the
 * adapter and pinned header on the main thread, and the side letter bar jumps to a section through
 * the SectionIndexer.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.zennorix.huijiao.adapter.CountryAdapter;
import com.zennorix.huijiao.db.CountryDatabase;
import com.zennorix.huijiao.db.CountryLoader;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Country;
import com.zennorix.huijiao.support.widget.BladeView;
import com.zennorix.huijiao.support.widget.PinnedHeaderListView;
import com.zennorix.huijiao.support.widget.SectionIndexer;
import com.zennorix.huijiao.utils.FileUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择国家码页面
 */
public class CountryCodeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Section labels in the same order as the codeIndex strings below, so an index from
	 * codeIndex.indexOf doubles as a section number. The "#" entry at index 0 holds the hot
	 * countries.
	 */
	private String[] sections = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	private SectionIndexer sectionIndexer;
	private CountryAdapter adapter;
	private PinnedHeaderListView listView;

	private CountryDatabase countryDb;
	/**
	 * Holds the hot countries first, then every country sorted by sort key. onItemClick indexes
	 * this list directly with the clicked position.
	 */
	private List<Country> countries = new ArrayList<>();
	/**
	 * Rows per section, parallel to sections. It is built in loadCountries and handed to the
	 * SectionIndexer.
	 */
	private int[] sectionCounts;
	public static String databaseDir;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by copyAsset after the asset is written. The handler has no case for the
			// failure code 11, so a failed copy leaves the list empty.
			case 10:
				loadCountries();
				break;
			case 12:
				// The first load creates the adapter and also registers it as the scroll listener,
				// so it can drive the pinned header.
				if (adapter == null) {
					sectionIndexer = new SectionIndexer(sections, sectionCounts);
					adapter = new CountryAdapter(countries, sectionIndexer,
							getApplicationContext());
					listView.setAdapter(adapter);
					listView.setOnScrollListener(adapter);
					listView.setPinnedHeaderView(LayoutInflater.from(
							getApplicationContext()).inflate(
							R.layout.item_list_group, listView, false));
				} else {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_code);
		countryDb = new CountryDatabase();
		// Set before loadDatabase, which builds both the existence-check path and the copy target
		// from it.
		databaseDir = getApplicationContext().getFilesDir().getAbsolutePath()
				+ "/databases1/";
		loadDatabase();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 加载数据库
	 */
	private void loadDatabase() {
		File countryFile = new File(databaseDir + "/country.db");
		// An existing copy is read straight away. Otherwise the copy runs off the main thread, and
		// loading follows through message 10.
		if (countryFile.exists()) {
			loadCountries();
		} else {
			TaskExecutor.execute(
					()->copyAsset("country.db"));
		}
	}

	/**
	 * 加载asset数据库文件到磁盘
	 * 
	 * @param dbName
	 *            asset名字
	 */
	private void copyAsset(String dbName) {
		File dir = new File(databaseDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File dbfile = new File(databaseDir + dbName);
		if (dbfile.exists()) {
			// A leftover file is removed so the copy always writes into a fresh file.
			dbfile.delete();
		}
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = getAssets().open(dbName);
			fos = new FileOutputStream(dbfile);
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at the end of the asset, which ends the loop; data moves 1 KB at a
			// time.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			handler.sendEmptyMessage(10);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(11);
		} finally {
			FileUtil.close(fos);
			FileUtil.close(is);
		}
	}

	/**
	 * 读取国家列表
	 */
	private void loadCountries() {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				CountryLoader countryLoader = new CountryLoader(countryDb);
				List<Country> hotCountries = countryLoader.getHotCities();
				List<Country> allCountries = countryLoader.getAllCities();
				// If the full list is null, nothing is posted and the screen stays empty.
				if (allCountries != null) {
					Collections.sort(allCountries, new CountryComparator());
					countries.addAll(hotCountries);
					countries.addAll(allCountries);
					String codeIndex = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
					sectionCounts = new int[sections.length];
					sectionCounts[0] = hotCountries.size();
					for (Country country : allCountries) {
						// Each sort key must be one of the 27 characters in codeIndex; otherwise
						// indexOf returns -1 and the array index throws. For example, 3 hot
						// countries and two countries keyed "A" give sectionCounts[0] = 3 and
						// sectionCounts[1] = 2.
						int section = codeIndex.indexOf(country.getSortKey());
						sectionCounts[section]++;
					}
					handler.sendEmptyMessage(12);
				}
			}
		});
	}

	// 初始化布局
	private void initViews() {
		this.listView = (PinnedHeaderListView) findViewById(R.id.mListView);
		this.listView.setOnItemClickListener(this);

		BladeView mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
		mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {

				if (s != null) {

					String codeIndex = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
					int section = codeIndex.indexOf(s);
					int position = -1;
					// Before the first load finishes there is no indexer, so position stays -1 and
					// the tap does nothing.
					if (sectionIndexer != null) {
						position = sectionIndexer
								.getPositionForSection(section);
					} 
					
					LogUtil.i("CountryCodeActivity", "s:"+s+",section:"+section+",position:"+position);
					if (position != -1) {
						listView.setSelection(position);
					}

				}

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Country country = countries.get(position);
		Intent intent = new Intent();
		intent.putExtra("country_id", country.getId());
		intent.putExtra("country_name", country.getName());
		// The caller reads country_id and country_name from the result intent.
		setResult(RESULT_OK, intent);
		finish();
	}

	public class CountryComparator implements Comparator<Country> {
		@Override
		public int compare(Country lhs, Country rhs) {
			// Uses the natural string order of sort keys, which for single letters matches the A
			// to Z section order.
			return lhs.getSortKey().compareTo(rhs.getSortKey());
		}
	}
}
