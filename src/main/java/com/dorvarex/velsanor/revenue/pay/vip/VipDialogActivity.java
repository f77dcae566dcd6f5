/*
 * Shows the member-center web page inside a dialog-sized activity. onCreate sizes and centers the
 * window, then loadWebView builds the URL and gets a web view fragment from IWebViewService. It
 * wires that fragment's page and JS callbacks and places it in R.id.fl. A loading dialog appears
 * right after the fragment is committed and is dismissed when the page finishes or the page asks
 * to hide progress. Every loading call from those callbacks goes through the shared handler, which
 * onDestroy clears along with the JS adapter.
 */
package com.dorvarex.velsanor.revenue.pay.vip;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper;
import com.dorvarex.velsanor.revenue.R;
import com.dorvarex.velsanor.webview.api.IWebViewFragment;
import com.dorvarex.velsanor.webview.api.IWebViewService;
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter;

import tv.athena.util.common.ScreenUtils2;

import app.log3.Logger2;

import app.webconfig.UrlProvider;

import ueaf.WebViewUiClient;

import tv.athena.core.axis.Axis;

public class VipDialogActivity extends FragmentActivity {
    /**
     * Self reference that the JS adapter hands back from getActivity.
     */
    public VipDialogActivity activity;
    /**
     * Built while the activity is constructed on the main thread, so the posted loading calls run
     * on the UI thread.
     */
    public Handler handler = new Handler();
    public IWebViewFragment webViewFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revenue_dailog_activity_vip);

        activity = this;

        // Example: on a 2000 by 1080 px screen at density 3, height is 1400 and width is 1080 - 90
        // * 2 = 900.
        int height = (int) (ScreenUtils2.getScreenHeight() * 0.7);
        int width = ScreenUtils2.getScreenWidth() - dpToPx(30.0F) * 2;
        getWindow().setLayout(width, height);
        getWindow().setGravity(Gravity.CENTER);

        // A click that reaches the decor view unconsumed closes the activity.
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter stops page callbacks into a destroyed activity, and clearing the
        // handler drops pending show or dismiss posts.
        if (webViewFragment != null) {
            webViewFragment.setIJsSupportWebApi(null);
        }
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
    }

    public final void loadWebView() {
        IWebViewService iWebViewService = Axis.getService(IWebViewService.class);
        String url = UrlProvider.INSTANCE.buildMemberCenterUrl("1", true);
        Logger2.error("vip_url", url);

        webViewFragment = iWebViewService.getWebViewFragment(url, "");
        webViewFragment.setWebViewUIClient(new WebViewUiClient() {
            @Override
            public void onPageFinished(String pageUrl) {
                handler.post(new Runnable() {
                    public void run() {
                        VipDialogActivity.this.dismissLoading();
                    }
                });
            }
        });
        webViewFragment.setIJsSupportWebApi(new JsSupportWebApiAdapter() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void showProgressDialog(String str, boolean z, int i) {
                handler.post(new Runnable() {
                    public void run() {
                        VipDialogActivity.this.showLoading();
                    }
                });
            }

            @Override
            public void hideProgressDialog() {
                handler.post(new Runnable() {
                    public void run() {
                        VipDialogActivity.this.dismissLoading();
                    }
                });
            }
        });

        Fragment fragment = webViewFragment.getWebViewFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl, fragment, "vip")
                .commitAllowingStateLoss();

        // Shown after the commit. onPageFinished or hideProgressDialog dismisses it later.
        showLoading();
    }

    public final void showLoading() {
        LoadingDialogV2Helper.showLoadingDialog2(
                this,
                0L,
                true,
                true,
                "");
    }

    public final void dismissLoading() {
        LoadingDialogV2Helper.dismissLoadingDialog2(this);
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 30dp at density 2.75
     * gives 82.5 + 0.5, which becomes 83.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
