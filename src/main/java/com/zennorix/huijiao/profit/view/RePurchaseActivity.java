/*
 * Runs the repurchase flow. A root FragmentRepurchase collects the amount, and RePurchasePresenter
 * then drives a picture-code page and a phone-code page before sending the repurchase request. The
 * fragment calls back into the IWithdrawFragmentInterface methods here, and each one forwards to
 * the presenter. The presenter answers through the page-switching methods, which also toggle the
 * title bar. A broadcast receiver, registered in onCreate and unregistered in onDestroy, asks the
 * presenter to re-check the bound mobile after a bind or modify result.
 */
package com.zennorix.huijiao.profit.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zennorix.huijiao.profit.Presenter.RePurchasePresenter;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.purse.view.MyPurseRechargeHistoryActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.lorranex.renlera.R;

import java.util.Map;

/**
 * 回购bilin coin
 */
public class RePurchaseActivity extends BaseVerifyCodeFragmentActivity implements IWithdrawFragmentInterface, IWithdrawView {

    /**
     * Created once and then reused, so a second call to registerBindReceiver registers the same
     * instance again instead of building a new one.
     */
    private BroadcastReceiver receiver = null;

    private void registerBindReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.zennorix.action.ACTION_BIND_MOBILE_RESULT".equals(action)
                            || "com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT".equals(action)) {
                        // The presenter is only built in initContentView, so a broadcast that
                        // arrives while it is still null is dropped.
                        if (presenter != null) {
                            presenter.reQueryBindMobile(
                                   );
                        }
                    }
                }
            };
        }
        // The filter lists the same two actions that onReceive checks, so the receiver acts on
        // every broadcast it is registered for.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zennorix.action.ACTION_BIND_MOBILE_RESULT");
        filter.addAction("com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT");
        registerReceiver(receiver, filter);
    }

    private void unregisterBindReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Builds a plain intent with no extras, so it works from any Context that can start an
     * activity.
     */
    public static void skip(Context context) {
        Intent intent = new Intent(context, RePurchaseActivity.class);
        context.startActivity(intent);
    }

    private FragmentRepurchase fragment;
    private RePurchasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBindReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if initContentView never ran, which is why it is checked before
        // release.
        if (presenter != null) {
            presenter.release();
        }
        unregisterBindReceiver();
    }

    @Override
    protected void initTitleBar() {
        setTitleFunction("回购记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPurseRechargeHistoryActivity.skipTo(RePurchaseActivity.this, true);
            }
        });
        // The same title expression is used again in showFragmentFinishPage, so the title comes
        // back after the verification pages.
        setTitle("回购" + Constant.RevenueConfig.loveBeanLabel);
    }

    @Override
    protected void initContentView() {
        // The presenter is created before the fragment is attached, so the fragment's first
        // callbacks find a non-null presenter.
        presenter = new RePurchasePresenter(this);
        fragment = new FragmentRepurchase();
        fragment.setInterface(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_activity_withdraw_root_layout, fragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void clickSubmitButtonInRootFragment(Object data) {
        // Only a PurseIconAmount payload starts verification; any other payload type, or a call
        // made before the presenter exists, does nothing.
        if (data instanceof PurseIconAmount && presenter != null) {
            presenter.startSendVerifyCode((PurseIconAmount) data);
        }
    }

    @Override
    public void clickSubmitButtonInPictureCodeFragment(String identifyCode, String graphsid, Map<String, String> requestMap) {
        LogUtil.i("RePurchaseActivity", String.format("checkIdentifyCode"
                + " code=%s graphsid=%s requestMap=%s", identifyCode, graphsid, requestMap));
        // A token is requested only when the map is non-empty and its requestMethod is
        // getToken.html; the type entry must hold a decimal integer, or parseInt throws
        // NumberFormatException.
        if (requestMap != null && requestMap.size() > 0 && requestMap.get("requestMethod").equals("getToken.html")) {
            presenter.getTokenRequest(requestMap.get("mobile"), requestMap.get("areaCode"), Integer.parseInt(requestMap.get("type")), identifyCode, graphsid);
        }
    }

    @Override
    public void clickResendPhoneCodeButtonInPhoneCodeFragment() {
        presenter.sendVerifyCode();
    }

    @Override
    public void clickSubmitButtonInPhoneCodeFragment(String identifyCode, String tmsToken) {
        // Only tmsToken reaches the presenter here; identifyCode is not passed along.
        presenter.rePurchaseBilinCoin(
                tmsToken);
    }

    @Override
    public void showFragmentPictureCodePage(String phoneNumber, Map<String, String> request) {
        // While a verification page is showing, the title function button is disabled and back
        // uses false as its second flag; showFragmentFinishPage switches both back.
        setTitleBackEnableNoFinish(true, false);
        setTitleFunctionEnable(false);
        super.showFragmentPictureCodePage(phoneNumber, request);
    }

    @Override
    public void showFragmentPhoneCodePage(String tmsToken, String phoneNumber) {
        setTitleBackEnableNoFinish(true, false);
        setTitleFunctionEnable(false);
        super.showFragmentPhoneCodePage(tmsToken, phoneNumber);
    }


    @Override
    public void showFragmentFinishPage() {
        // Makes the root fragment visible again; onBackPressed reads its hidden state to tell
        // whether a verification page is in front.
        getFragmentTransaction().show(fragment).commit();
        setTitleFunctionEnable(true);
        setTitleBackEnableNoFinish(true, true);
        setTitle("回购" + Constant.RevenueConfig.loveBeanLabel);
    }

    @Override
    public void onBackPressed() {
        // A hidden root fragment means a verification step is showing, so back returns to the root
        // page instead of leaving the activity.
        if (fragment.isHidden()) {
            showFragmentFinishPage();
        } else {
            super.onBackPressed();
        }
    }
}
