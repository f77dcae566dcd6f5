/*
 * Shows the about screen: the installed version, a new-version marker, and rows that open the
 * feature summary, a rating flow, the FAQ, and agreement, policy and violation web pages. Tapping
 * the version row queries the server for this package's versions. The first returned entry is
 * cached in latestVersion and written to preferences by saveVersionInfo. promptUpdate then
 * compares it with the local version to choose a forced update, a reminder or an up-to-date toast.
 * The 'lastversion' value saved there is what showVersionInfo reads on a later visit to decide
 * whether the marker appears, and isQuerying allows only one query at a time.
 */
package com.zennorix.huijiao.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Version;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.VersionUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;

import java.util.List;

public class AboutBilinActivity extends BaseActivity implements View.OnClickListener {

    private View versionUpdateView;

    private Activity activity;
    /**
     * First element of the latest query's Version array. It is not cleared between queries, and
     * saveVersionInfo and promptUpdate both read it, so they run only after it has been set.
     */
    private Version latestVersion;

    private String lastVersion;

    private View functionIntroView;
    private TextView newVersionTip;

    private TextView versionText;

    private RelativeLayout scoreLayout;
    private RelativeLayout licenseLayout;
    private RelativeLayout policyLayout;
    private RelativeLayout faqLayout;
    private RelativeLayout violationLayout;

    /**
     * Set at the start of queryVersion and reset by the success handling, an empty result or an
     * error. While it is set, taps on the version row only show a 'querying' toast.
     */
    boolean isQuerying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_bilin);

        // initView must come first: showVersionInfo writes to newVersionTip, and setListeners
        // attaches to the views that initView looks up; both would otherwise hit null.
        initView();
        showVersionInfo();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void showVersionInfo() {
        // onClick and promptUpdate use this reference, and it is assigned before setListeners
        // makes any row clickable.
        activity = this;
        versionText = (TextView) findViewById(R.id.version);
        //获取当前版本号
        String current_version = ContextUtil.showRealVersion();
        LogUtil.i("AboutBilinActivity", "应用版本：" + current_version);
        versionText.setText(current_version);

        String current_bili_version = ContextUtil.getAppVersion();
        lastVersion = ContextUtil.getStringConfig("lastversion");
        // The tip shows only when the stored server version compares after the installed one and
        // differs from the version saved under the hint key. For example, installed 2.0, stored
        // 2.1 and hint 2.0 show it, while a hint of 2.1 hides it.
        if (VersionUtil.compare(current_bili_version, lastVersion) < 0) {
            String hintVersion = ContextUtil.getStringConfig("SET_UPDATE_APP_HINT_VERSION");
            if (!hintVersion.equals(lastVersion)) {
                newVersionTip.setVisibility(View.VISIBLE);
            } else {
                newVersionTip.setVisibility(View.GONE);
            }
        } else {
            newVersionTip.setVisibility(View.GONE);
        }
    }

    private void initView() {
        setTitle("关于寻你");
        versionUpdateView = findViewById(R.id.re_version_update);
        functionIntroView = findViewById(R.id.re_new_function_introduction);
        newVersionTip = (TextView) findViewById(R.id.tv_new_version);
        scoreLayout = (RelativeLayout) findViewById(R.id.re_group_score);
        licenseLayout = (RelativeLayout) findViewById(R.id.re_group_license_agreement);
        policyLayout = (RelativeLayout) findViewById(R.id.re_group_policy);
        faqLayout = (RelativeLayout) findViewById(R.id.re_faq);
        violationLayout = (RelativeLayout) findViewById(R.id.re_violation_management);
    }

    private void setListeners() {
        versionUpdateView.setOnClickListener(this);
        functionIntroView.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        violationLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.re_version_update) {
            queryVersion();
        } else if (view.getId() == R.id.re_new_function_introduction) {
            Intent intent = new Intent();
            intent.setClass(this, SummaryActivity.class);
            startActivity(intent);

        } else if (view.getId() == R.id.re_group_score) {

            // The first dialog asks whether the user likes the app. Its positive choice opens a
            // second dialog offering a store rating, while the last callback argument opens a
            // feedback dialog instead.
            new DialogToast(AboutBilinActivity.this, "", "你喜欢寻你吗？", "当然，棒棒哒！", "我还在考察它", null, new DialogToast.OnClickDialogToastListener() {
                @Override
                public void onPositiveClick() {
                    DialogToast.OnClickDialogToastListener listener = new DialogToast.OnClickDialogToastListener() {
                        @Override
                        public void onPositiveClick() {
                            //拉出应用市场评分


                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // resolveActivity returns null when no installed app handles the
                            // market URI, so the toast replaces a start call that would throw
                            // ActivityNotFoundException.
                            ComponentName cn = intent.resolveActivity(getPackageManager());
                            if (cn != null) {
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast("当前手机没有安装应用市场");
                            }

                        }
                    };
                    new DialogToast(AboutBilinActivity.this, "", "去给寻你一个评分怎么样？", "马上评分", "残忍拒绝", null, listener, null);
                }
            }, v -> {
                DialogToast.OnClickDialogToastListener listener = new DialogToast.OnClickDialogToastListener() {
                    @Override
                    public void onPositiveClick() {
                        SuggestActivity.skipTo(AboutBilinActivity.this);
                    }
                };
                new DialogToast(AboutBilinActivity.this, "", "有什么意见给寻你，让我们一起把寻你做到更好吧！", "立即反馈", "残忍拒绝", null, listener, null);
            });
        } else if (view.getId() == R.id.re_group_license_agreement) {
            SingleWebPageActivity.skipWithUrl(activity, "https://www.app.example/user-terms.html", "");
        } else if (view.getId() == R.id.re_group_policy) {
            SingleWebPageActivity.skipWithUrl(activity, "https://www.app.example/privacy-policy.html", "");
        } else if (view.getId() == R.id.re_faq) {
            Intent intent2 = new Intent();
            intent2.setClass(this, FaqActivity.class);
            startActivity(intent2);
        } else if (view.getId() == R.id.re_violation_management) {
            SingleWebPageActivity.skipWithUrl(activity, "https://www.app.example/illegal.html", "");
        }

    }


    /**
     * Http查询版本号
     */
    @SuppressLint("CheckResult")
    private void queryVersion() {
        // Stops overlapping requests from repeated taps. The flag is released by each outcome the
        // subscription below handles.
        if (isQuerying) {
            ToastUtil.showToast(R.string.version_update_querying);
        } else {
            isQuerying = true;
            String url = ContextUtil.makeUrlAfterLogin("queryVersion.html");
            // Requests the version list for this package name. The stream is composed with
            // bindToLifecycle and the project's scheduler transformer before the callbacks run.
            HttpApi.rxExecute(url, JSONObject.class, "packages", BLHJApplication.app.getPackageName())
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.rxSchedulerObservable())
                    .subscribe(result -> {
                        // Only the first entry of the Version array is used; an empty array leaves
                        // latestVersion as it was.
                        List<Version> jsonList = JSON.parseArray(result.getJSONArray("Version").toString(), Version.class);
                        if (jsonList != null && jsonList.size() > 0) {
                            latestVersion = jsonList.get(0);
                        }
                        // Null here means no query has yet produced an entry, so the user gets a
                        // failure toast and the guard is released.
                        if (latestVersion == null) {
                            isQuerying = false;
                            ToastUtil.showToast("检查更新失败，请稍后重试");
                            return;
                        }
                        handleVersionResult();
                    }, throwable -> {
                        isQuerying = false;
                        ToastUtil.showToast("检查更新失败，请稍后重试");
                        throwable.printStackTrace();
                    });

        }
    }

    /**
     * Saves before prompting, so the stored 'lastversion' reflects this result even when an update
     * dialog follows, and releases the query guard last.
     */
    protected void handleVersionResult() {
        saveVersionInfo();
        promptUpdate();
        isQuerying = false;
    }

    private void promptUpdate() {
        String localVersion = ContextUtil.getAppVersion();
        String versionName = latestVersion.getName();
        String downloadUrl = latestVersion.getUrl();
        // Checks run from strictest to loosest. A negative compare against the minimum required
        // version gives a forced update (last argument true). A negative compare against the
        // must-remind version or the latest name gives a normal reminder with the server
        // description. Example: local 1.0 with minimum 1.1 is forced; local 1.2 with minimum 1.1
        // and remind 1.3 gets a reminder; local 1.5 with latest 1.5 gets the up-to-date toast.
        if (VersionUtil.compare(localVersion, latestVersion.getMinRequestVersion()) < 0) {
            acHelper.updateApp(versionName, "强制更新", "您的版本过低，我们强烈建议你更新到最新的版本，享受更好的体验。", downloadUrl, true);
            LogUtil.toast(activity, "强制升级");
        } else if (VersionUtil.compare(localVersion, latestVersion.getMustRemindVersion()) < 0) {
            acHelper.updateApp(versionName, "版本升级提醒", latestVersion.getDesc(), downloadUrl, false);
        } else if (VersionUtil.compare(localVersion, latestVersion.getName()) < 0) {
            acHelper.updateApp(versionName, "版本升级提醒", latestVersion.getDesc(), downloadUrl, false);
        } else {
            ToastUtil.showToast("恭喜你，当前已经是最新版本。");
        }

    }

    private void saveVersionInfo() {
        // Copies each field of latestVersion into preferences; 'lastversion' is the key
        // showVersionInfo compares on the next visit.
        ContextUtil.getSPEditor()
                .putString("lastversion", latestVersion.getName())
                .putString("lastversion_url", latestVersion.getUrl())
                .putString("min_request_version", latestVersion.getMinRequestVersion())
                .putString("desc", latestVersion.getDesc())
                .putString("must_desc", latestVersion.getMustDesc())
                .putString("must_remind_version", latestVersion.getMustRemindVersion())
                .apply();
    }
}
