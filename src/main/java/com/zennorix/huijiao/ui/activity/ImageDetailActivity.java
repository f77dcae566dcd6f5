/*
 * Full-screen image viewer that pages through a list of image maps passed in the intent and starts
 * at a given index. An optional Dynamic sets pageId to "96" if the current user posted it and "95"
 * otherwise. That value and the Dynamic go to ImageDetailPagerAdapter, and a "n/total" indicator
 * follows the selected page. When opened with "from" equal to "ChatImageMsgManager", a VIP tip is
 * shown and usage events are reported on "know more" clicks and on leaving.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.adapter.ImageDetailPagerAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageDetailActivity extends BaseActivity {

	private ViewPager viewPager;
	private TextView indicatorView;
	private ArrayList<HashMap<String, Object>> imageUrls = new ArrayList<HashMap<String, Object>>();
	private int startIndex = 0;
	PagerAdapter pagerAdapter;
	private Dynamic dynamic;
	private String pageId;
	private LinearLayout vipTipLayout;
	private TextView vipKnowMoreView;
	public String fromSource;

	/**
	 * This only affects the pager if called before initPager, because the adapter is given the
	 * value when it is built in onCreate.
	 */
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		fromSource = getIntent().getStringExtra("from");
		viewPager = (ViewPager) findViewById(com.zennelia.baseall.R.id.view_pager);
		vipTipLayout = (LinearLayout)findViewById(R.id.vip_tip_layout);
		vipKnowMoreView = (TextView)findViewById(R.id.vip_know_more);
		indicatorView = (TextView) findViewById(R.id.indicator);
		startIndex = getIntent().getIntExtra("index", 0);
		// The list is handed to the adapter as is; it is null if the extra is missing.
		imageUrls = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("urls");
		dynamic = (Dynamic) getIntent().getSerializableExtra("dynamic");
		if (dynamic != null) {
			// With no Dynamic, pageId stays null unless setPageId ran first.
			pageId = dynamic.getDynamicUserId() == UserUtil.getMyUserIdInt() ? "96" : "95";
		}
		initPager();

		if (!TextUtils.isEmpty(fromSource) && "ChatImageMsgManager".equals(fromSource)) {
			vipTipLayout.setVisibility(View.VISIBLE);
		}

		// The listener is always attached, but it can only be tapped when the tip layout is
		// visible in the chat case.
		vipKnowMoreView.setOnClickListener((view) -> {
			NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10280009, new String[]{"2"});
			SingleWebPageActivity.skipWithUrl(this,Constant.hyzxUrl.toString(),"",false,false,"MemberOpenedActivity");
		});
	}

	@Override
	protected void onDestroy() {
		// The leave event is reported with "1", while the click event uses "2".
		if (!TextUtils.isEmpty(fromSource) && "ChatImageMsgManager".equals(fromSource)) {
			NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10280009, new String[]{"1"});
		}
		super.onDestroy();
	}

	private void initPager() {
		pagerAdapter = new ImageDetailPagerAdapter(imageUrls, this, pageId, dynamic);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// The indicator is 1-based, so the first page reads "1" of the total.
				String indicatorText = getString(R.string.viewpager_indicator, viewPager.getCurrentItem() + 1, viewPager.getAdapter()
						.getCount());
				indicatorView.setText(indicatorText);

			}

		});
		// Keeps one page on each side built ahead of time.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCurrentItem(startIndex);

		// Setting item 0 on a new pager does not change the page, so no onPageSelected arrives and
		// the text is set here. Any other start index fires the listener. A single image hides the
		// indicator.
		if (pagerAdapter.getCount() > 1) {
			if (startIndex == 0) {
				String indicatorText = getString(R.string.viewpager_indicator, 1, pagerAdapter.getCount());
				indicatorView.setText(indicatorText);
			}
		} else {
			indicatorView.setVisibility(View.GONE);
		}
	}

}
