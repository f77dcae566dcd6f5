/*
 * Account and security screen: shows whether a phone number is bound and routes taps to binding or
 * changing the phone, changing the password, or an account-cancellation web page. Each onResume
 * asks the server for the bound mobile. handleMobile marks the current account as bound when a
 * number comes back, caches the number in preferences under a per-user key, and then calls
 * refreshBindStatus. That method reads the cache on a background task and posts the label text to
 * the main thread. The bound flag on the current Account decides which binding mode and which
 * password path a tap takes.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类介绍：账号与安全
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout bindBilinLayout;
    private TextView accountSecurityView;
    private TextView bindStatusText;
    private TextView cancelAccountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_security);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the label reflects a binding just completed on
        // PhoneNumBindActivity.
        requestBindMobile();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("AccountSecurityActivity", " ===>  onRestart");
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_bind_bilin) {
            onBindClick();
        } else if (view.getId() == R.id.rl_account_security) {
            onPasswordClick();
        } else if (view.getId() == R.id.rl_account_cancel) {
            // The row does nothing until a cancellation URL is available; when one is, the event
            // is reported before the web page opens.
            if (!FP.empty(HonorMedalAndNewUserMarkManager.cancelAccountUrl)) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130019, new String[0]);
                DispatchPage.turnWebPage(this, HonorMedalAndNewUserMarkManager.cancelAccountUrl);
            }
        }
    }

    /**
     * 函数功能：初始化视图
     */
    public void initView() {
        setTitle("账号与安全");
        bindBilinLayout = (LinearLayout) findViewById(R.id.rl_bind_bilin);
        accountSecurityView = (TextView) findViewById(R.id.rl_account_security);
        bindStatusText = (TextView) findViewById(R.id.tv_bind_bilin);
        bindBilinLayout.setOnClickListener(this);
        accountSecurityView.setOnClickListener(this);
        cancelAccountView = (TextView) findViewById(R.id.rl_account_cancel);
        cancelAccountView.setOnClickListener(this);
    }

    private void refreshBindStatus() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // An invalid current account returns early and leaves the label untouched.
                if (!AccountManager.getInstance().isCurrentAccountValid()) {
                    LogUtil.d("test_bind", "return");
                    return;
                }
                // Records whether a number label was posted. If none was (account unbound or
                // cached value empty), the unbound label is posted instead, so each run with a
                // valid account posts exactly one text update.
                boolean isRenleRaNow = false;
                Account cuAccount = AccountManager.getInstance().getCurrentAccount();
                if (cuAccount != null && cuAccount.isBindMobile()) {
                    // Falls back to the 'bound' text when no number is cached for this user, so a
                    // bound account still shows a non-empty label.
                    String mobile = ContextUtil.getSP().getString("current_bind_mobile" + UserUtil.getMyUserId(), "已绑定");
                    LogUtil.d("test_bind", "mobile:" + mobile);
                    if (mobile != null && mobile.length() > 0) {
                        isRenleRaNow = true;
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                bindStatusText.setText(mobile);
                            }
                        });
                    }
                }
                if (!isRenleRaNow) {
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            bindStatusText.setText("未绑定");
                        }
                    });
                }
            }
        });
    }

    private void onBindClick() {
        // A second tap in quick succession is ignored, so the bind page does not open twice.
        if (!ClickUtil.isFastDoubleClick()) {
            Account currentAccount = AccountManager.getInstance().getCurrentAccount();
            Intent intent = new Intent();
            // Bound accounts open PhoneNumBindActivity with the isChangeMobile extra, and unbound
            // ones with isBindMobile.
            if (currentAccount != null && currentAccount.isBindMobile()) {
                AccountSecurityActivity.this.skipTo(this, PhoneNumBindActivity.class, intent.putExtra("isChangeMobile", true));
            } else {
                AccountSecurityActivity.this.skipTo(this, PhoneNumBindActivity.class, intent.putExtra("isBindMobile", true));
            }
        }
    }

    private void onPasswordClick() {
        if (!ClickUtil.isFastDoubleClick()) {
            //如果已经绑定手机号直接跳转到修改密码页面
            if (AccountManager.getInstance().getCurrentAccount().isBindMobile()) {
                //进入修改登录密码
                startActivity(new Intent(this, ModifyPasswordSetActivity.class));
                return;
            }
            // Accounts without a bound phone get a prompt instead; confirming opens the binding
            // page with the isUpdateBind extra.
            new DialogToast(this, "提示", "你还未绑定手机号！绑定后可以直接使用手机号登录和找回密码"
                    , "立即绑定", "取消", null, new DialogToast.OnClickDialogToastListener() {
                @Override
                public void onPositiveClick() {
                    //去绑定手机号界面
                    Intent intent = new Intent();
                    AccountSecurityActivity.this
                            .skipTo(AccountSecurityActivity.this, PhoneNumBindActivity.class, intent
                                    .putExtra("isUpdateBind", true));
                }
            }, null);
        }
    }

    /*
     *  "获取用户绑定手机号" 接口请求 setp1
     */
    private void requestBindMobile() {
        String url = ContextUtil.makeUrlBeforeLogin("getUserBindMobile.html");
        EasyApi.Companion.post().setUrl(url).enqueue(new HttpCallback<JSONObject>(JSONObject.class) {
            @Override
            protected void onSuccess(@NotNull JSONObject data) {
                handleMobile(data);
            }

            @Override
            protected void onFail(int code, @Nullable String msg) {

            }

            // "获取用户绑定手机号" 接口请求回调 setp2
            protected void handleMobile(@NotNull JSONObject jsonObject) {
                String mobile = jsonObject.getString("mobile");
                // Only a non-empty number sets the account's bound flag; an empty or missing one
                // leaves the flag as it was rather than clearing it.
                if (mobile != null && mobile.length() > 0) {
                    AccountManager accountManager = AccountManager.getInstance();
                    Account cuAccount = accountManager.getCurrentAccount();
                    cuAccount.setBindMobile(true);
                    accountManager.updateAccount(cuAccount);
                }
                LogUtil.e("AccountSecurityActivity", "getUserBindMobileRequest()" + mobile);
                // commit writes synchronously, so the value is stored before refreshBindStatus
                // reads it on the background task.
                ContextUtil.getSP().edit().putString("current_bind_mobile" + UserUtil.getMyUserId(), mobile).commit();
                refreshBindStatus();
            }
        });
    }
}
