/*
 * Shows the user's sign-in history as a list that pages by load-more, plus a red-dot switch that
 * is kept in step with a server setting through MySignInPresenter. onCreate builds the views,
 * attaches the presenter and binds the switch listener, then either loads data or shows the
 * no-network view. Each load-more sends the sign-in time of the last listed item as a cursor, and
 * updateDataSuccessView appends the returned page. Two one-shot flags let the presenter's
 * callbacks move the switch without the listener writing the setting again or reporting an event.
 */
package com.zennorix.huijiao.signin.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.signin.mine.adapter.SignInHistoryAdapter;
import com.zennorix.huijiao.signin.mine.presenter.MySignInPresenter;
import com.zennorix.huijiao.signin.mine.presenter.MySignInPresenterImpl;
import com.zennorix.huijiao.signin.model.SignInHistoryRes;
import com.zennorix.huijiao.signin.model.SignInPageHistory;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class MySignInActivity extends BaseActivity implements MySignInView {
    private SignInHistoryAdapter signInAdapter;
    private ListView listView;
    private View noDataView;
    private View noNetView;
    private SmartRefreshLayout refreshLayout;
    private MySignInPresenter presenter;
    /**
     * Never changed in this class; only the time cursor differs between requests.
     */
    private int pageIndex = 1;
    private CompoundButton redDotSwitch;
    /**
     * 忽略一次check change
     */
    private boolean ignoreCheckChange = false;
    /**
     * 修改checked状态，不会上报事件
     */
    private boolean skipNextCheckReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_in);
        initViews();
        initPresenter();
        bindRedDotListener();
        if (!ContextUtil.checkNetworkConnection(true)) {
            noNetView.setVisibility(View.VISIBLE);
            hideRightTitleFunction();
        } else {
            loadData();
        }


    }

    //加载数据
    private void loadData() {
        if (!ContextUtil.checkNetworkConnection(true)) {
            if (noNetView != null) noNetView.setVisibility(View.VISIBLE);
            hideRightTitleFunction();
            return;
        }
        // Fetches the switch setting, empties the list, then asks for the first page with cursor
        // 0, meaning there is no previous item.
        presenter.getUserConfigByKeys();
        signInAdapter.clearData();
        presenter.loadMySignInData(pageIndex, 0);
    }

    private void initViews() {
        // Stops any playback still running when this screen opens.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
        setTitle(getString(R.string.my_sign_in_title));
        noDataView = findViewById(R.id.layout_no_data_my_sign_in);
        noNetView = findViewById(R.id.layout_no_net);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so new data arrives only through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        listView = findViewById(R.id.listView1);
        signInAdapter = new SignInHistoryAdapter(this);
        listView.setAdapter(signInAdapter);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cast assumes the adapter holds only SignInHistoryRes items. With an empty
                // list there is no cursor, so the spinner is stopped and no request is sent.
                int itemCount = signInAdapter.getData().size();
                if (signInAdapter.getData().size() > 0) {
                    Object obj = signInAdapter.getItem(itemCount - 1);
                    if (obj != null) {
                        SignInHistoryRes signInHistoryRes = (SignInHistoryRes) obj;
                        long lastSignTime = signInHistoryRes.getSignInTime();
                        presenter.loadMySignInData(pageIndex, lastSignTime);
                    }
                } else {
                    finishLoading();
                }
            }
        });
        redDotSwitch = findViewById(R.id.cb_setting_my_sign_in_red_dot);
    }

    private void initPresenter() {
        presenter = new MySignInPresenterImpl();
        presenter.attachView(this);

    }

    private void bindRedDotListener() {
        redDotSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each flag is cleared by the single callback it was set for, so the next real tap
                // is handled normally.
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                    return;
                }
                if (skipNextCheckReport) {
                    skipNextCheckReport = false;
                    return;
                }

                // Only taps made by the user reach this point: the setting is written, then the
                // event is reported with "1" for on and "2" for off.
                presenter.setUserConfigByKeys(isChecked);
                if (isChecked) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10160002, new String[]{"1"});
                } else {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10160002, new String[]{"2"});
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
        if (signInAdapter != null) {
            signInAdapter.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void updateDataSuccessView(final SignInPageHistory signInPageHistory) {
        // Stops the spinner first so it also ends when the page is null or empty.
        finishLoading();
        if (signInPageHistory != null) {
            int hasNext = signInPageHistory.getHasNext();
            List<SignInHistoryRes> historyResList = signInPageHistory.getSignInHistory();
            if (historyResList != null) {
                // An empty page shows the no-data view only when nothing is listed yet; an empty
                // later page leaves the list as it is.
                if (historyResList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    signInAdapter.addData(historyResList, hasNext);
                    // A hasNext of 0 or less shows the no-more-data footer and stops further
                    // load-more calls.
                    if (hasNext <= 0) refreshLayout.finishLoadMoreWithNoMoreData();
                } else if (signInAdapter.getData().size() == 0) {
                    //没有数据
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void updateDataFailView(String message) {
        finishLoading();
        ToastUtil.showToast(StringUtil.isEmpty(message) ? "" : message);
    }

    @Override
    public void updateRedDotSwitch(boolean checked) {
        // The flag is set only when the value actually changes, because setChecked with the
        // current value fires no callback, and an unused flag would swallow the user's next tap.
        if (checked != MySignInActivity.this.redDotSwitch.isChecked()) {
            //修改checked状态，不会上报事件
            skipNextCheckReport = true;
        }
        if (checked) {
            redDotSwitch.setChecked(true);
        } else {
            redDotSwitch.setChecked(false);
        }
    }

    @Override
    public void setRedDotConfigFail(boolean isChecked) {
        // Puts the switch back to the opposite of the value that failed to save. For example, if
        // turning it on fails, it returns to off and the callback is ignored.
        if (!isChecked != redDotSwitch.isChecked()) {
            ignoreCheckChange = true;
        }
        redDotSwitch.setChecked(!isChecked);
    }

    /**
     * Ends both indicators, since only one of them can be running.
     */
    private void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
