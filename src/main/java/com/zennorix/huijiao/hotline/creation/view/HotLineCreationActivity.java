/*
 * Hosts the hotline-creation screen: a HotLineCreationViewManager builds the content view, and
 * this activity feeds it direction types, official hotlines and managed rooms as presenters report
 * back. Direction types sit in a static list that skipTo fills before launch; only when that list
 * is empty does onCreate start HotLineCategoryPresenter to fetch them. Objects registered through
 * registOnActivity receive the activity's save and restore state callbacks, and both presenters
 * are detached in onDestroy. skipTo is the entry point: it checks call state, quick mode, CPU
 * type, network and binding info before starting this screen or the withdraw-account screen.
 */
package com.zennorix.huijiao.hotline.creation.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import bilin.bcserver.Bcserver;

import tv.athena.util.FP;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ZmxyBindInfo;
import com.zennorix.huijiao.hotline.bean.HotlineDirectType;
import com.zennorix.huijiao.hotline.creation.HotLineCategoryPresenter;
import com.zennorix.huijiao.hotline.creation.HotPresenter;
import com.zennorix.huijiao.hotline.creation.IHotLineView;
import com.zennorix.huijiao.hotline.creation.support.HotLineCreationViewManager;
import com.zennorix.huijiao.hotline.creation.support.IHotLineCreationViewProxy;
import com.zennorix.huijiao.hotline.official.IOfficialView;
import com.zennorix.huijiao.hotline.official.bean.Officials;
import com.zennorix.huijiao.hotline.official.presenter.DefaultOfficialPresenter;
import com.zennorix.huijiao.hotline.official.presenter.OfficialPresenter;
import com.zennorix.huijiao.manager.ZmxyBindInfoManager;
import com.zennorix.huijiao.profit.view.WithdrawAccountActivity;
import com.zennorix.huijiao.ui.maintabs.facet.IObserveActivity;
import com.zennorix.huijiao.ui.maintabs.facet.IOnSaveState;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.AppPrefs;
import com.zennorix.huijiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建热线
 */
public class HotLineCreationActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, IHotLineView, IHotLineCreationViewProxy, IOfficialView, IObserveActivity {

    HotLineCreationViewManager viewManager;

    /**
     * Observers that want state callbacks; registration skips duplicates, so each observer is
     * notified once per save or restore.
     */
    private List<Object> registeredObjects = new ArrayList<>();

    @Nullable
    private HotPresenter hotPresenter;
    private OfficialPresenter officialPresenter;
    @Nullable
    private static List<HotlineDirectType> hotlineDirectTypes;

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoTitleBar();
        setNoBackground();

        // The view manager gets the cached types at construction, so a list set by skipTo appears
        // without waiting for a network fetch.
        viewManager = new HotLineCreationViewManager(this, hotlineDirectTypes);
        contentView = viewManager.initView(LayoutInflater.from(this));
        setContentView(contentView);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // The category fetch runs only when no types were handed in; its result arrives through
        // setHotlineDirectTypeData.
        if (FP.empty(hotlineDirectTypes)) {
            hotPresenter = new HotLineCategoryPresenter();
            hotPresenter.attachView(this);
            hotPresenter.startLiveCategoryList(UserUtil.getMyUserIdInt(), false);
        }
        // Official hotlines and managed rooms are requested on every creation; the results come
        // back through showOfficials and showManagedRooms.
        officialPresenter = new DefaultOfficialPresenter();
        officialPresenter.attachView(this);
        officialPresenter.loadOfficalHotLineList();
        officialPresenter.getManagedRoom();
    }

    @Override
    public void registOnActivity(Object observer) {
        if (!registeredObjects.contains(observer)) {
            registeredObjects.add(observer);
        }
    }

    @Override
    public void unregistOnActivity(Object observer) {
        if (registeredObjects.contains(observer)) {
            registeredObjects.remove(observer);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.i("HotLineCreationActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Only registered objects that implement IOnSaveState are called; others are skipped.
        if (registeredObjects != null && registeredObjects.size() > 0) {
            for (Object item : registeredObjects) {
                if (item instanceof IOnSaveState) {
                    ((IOnSaveState) item).onSaveInstanceState(outState);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.i("HotLineCreationActivity", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        if (registeredObjects != null && registeredObjects.size() > 0) {
            for (Object item : registeredObjects) {
                if (item instanceof IOnSaveState) {
                    ((IOnSaveState) item).onRestoreInstanceState(savedInstanceState);
                }
            }
        }
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    protected void onDestroy() {
        // Observers are cleared and presenters detached before super.onDestroy so no callbacks
        // reach a destroyed screen.
        registeredObjects.clear();
        if (hotPresenter != null) {
            hotPresenter.detachView();
        }
        if (officialPresenter != null) {
            officialPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void close() {
        LogUtil.i("HotLineCreationActivity", "close");
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onGlobalLayout() {
        LogUtil.i("HotLineCreationActivity", "onGlobalLayout");
    }

    @Override
    public void setHotlineDirectTypeData(@Nullable List<HotlineDirectType> types) {
        // An empty or null result keeps the current cached types and leaves the view untouched.
        if (!FP.empty(types)) {
            HotLineCreationActivity.hotlineDirectTypes = types;

            viewManager.setHotlineDirectTypeData(hotlineDirectTypes);
        }
    }

    public static void skipTo(Activity reqsrc, boolean isTogether, @Nullable List<HotlineDirectType> hotlineDirectTypes) {
        // The static cache is overwritten before any check, so it takes the caller's list (even
        // null) whether or not the launch goes ahead.
        HotLineCreationActivity.hotlineDirectTypes = hotlineDirectTypes;

        if (CallCategory.inChatCategory()) {
            ToastUtil.showToast(String.format("请先结束或退出当前%s", CallCategory.getCurrentCategoryText()));
            return;
        }

        // Any active call category blocks the launch with a toast; the remaining checks run only
        // when the category is NONE and quick mode is off.
        if (BLHJApplication.app.getCallCategory() != CallCategory.NONE) {
            ToastUtil.showToast("请先退出当前房间");
        } else if (!AppPrefs.getDefault().isQuick()) {
            if (ContextUtil.isX86Cpu()) {
                ToastUtil.showToast("暂不支持CPU为x86的手机");
                return;
            }

            // Nothing starts unless the network check passes and isTogether is true.
            if (ContextUtil.checkNetworkConnection(true) && isTogether) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // 没有绑定信息时, 先去绑定
                ZmxyBindInfo info = ZmxyBindInfoManager.getInstance().getZmxyBindInfo();

                // Without bound info the user goes to the withdraw-account screen first, tagged
                // with a "from" extra naming this screen; otherwise this screen opens directly.
                if (info == null || !info.isZmxyBinded()) {
                    intent.putExtra("from", "HotLineCreationActivity");
                    intent.setClass(reqsrc, WithdrawAccountActivity.class);
                } else {
                    intent.setClass(reqsrc, HotLineCreationActivity.class);
                }

                reqsrc.startActivity(intent);
            }

        }
    }

    @Override
    public void showOfficials(Officials officials) {
        viewManager.showOfficials(officials);
    }

    @Override
    public void showManagedRooms(List<Bcserver.ManagedRoom> rooms) {
        viewManager.showManagedRooms(rooms);
    }
}
