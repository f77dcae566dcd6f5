/*
 * Hosts two tabs of call-request records, with received requests on the first tab and sent
 * requests on the second. Each tab is a RequestCallRecrodFragment created in receive or send mode.
 * The pager writes the selected tab into currentPage, and the delete menu uses it to choose which
 * fragment clears its records. The adapter updates its fragment fields whenever a page is
 * instantiated, so the clear action reaches the fragments actually shown.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.GuideMenuDialog;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

public class RequestCallRecrodActivity extends BaseActivity {
    public static String TAG = "RequestCallRecrodActivity";
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private boolean logEnabled = false;
    private ViewPagerAdapter pagerAdapter;
    private RequestCallRecrodFragment receiveFragment;
    private RequestCallRecrodFragment sendFragment;
    /**
     * Index of the selected tab: 0 for received and 1 for sent. It starts at 0, matching the first
     * page, and changes only through onPageSelected.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_recent_login);
        setNoTitleBar();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.view_del).setOnClickListener(v -> {
            LogUtil.i(TAG, "清空" + logEnabled);
            String[] menus = {"清空消息"};
            // The menu has a single entry, so position 0 is the only choice that clears records.
            new GuideMenuDialog(this, menus, position -> {
                if (position == 0) {
                    clearAllRecords();
                }
            });
        });

        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tablayout);
        viewPager = (ViewPager) findViewById(R.id.my_message_viewpager);

        receiveFragment = RequestCallRecrodFragment.instance(false);
        sendFragment = RequestCallRecrodFragment.instance(true);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages: received requests and sent requests.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "收到的申请" : "发出的申请";
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? receiveFragment : sendFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can return a fragment restored from saved state instead of
            // calling getItem. The fields are therefore reset to the instance actually attached,
            // so clearAllRecords acts on the fragment the user sees.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                receiveFragment = (RequestCallRecrodFragment) fragment;
            } else {
                sendFragment = (RequestCallRecrodFragment) fragment;
            }
            return fragment;
        }
    }

    private void clearAllRecords() {
        // After this confirmation, the chosen fragment's clearAllMessage opens its own
        // confirmation before anything is deleted.
        new DialogToast(this, "清空申请通话记录", "将删除所有的通话申请!", "确定", "取消", null, () -> {
            // For example, with the second tab selected currentPage is 1, so the sent-requests
            // fragment is cleared.
            if (currentPage == 0) {
                if (receiveFragment != null) {
                    receiveFragment.clearAllMessage();
                }
            } else {
                if (sendFragment != null) {
                    sendFragment.clearAllMessage();
                }
            }
        });
    }
}
