/*
 * Shows a web page with no title bar and no bottom container. The only control is a back icon laid
 * over the content 15 dp from the top-left corner. The icon steps back through the web view's
 * history and finishes the activity once there is nothing left to go back to.
 */
package com.zennorix.huijiao.webview.ui.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;

/**
 * 主要用于只需要页面内容，不需要导航栏等的H5页面
 */

public class FullScreenWebPageActivity extends SingleWebPageActivity {
    /**
     * Sends an empty title and turns pull-to-refresh on.
     */
    public static void skipWithUrl(Activity activity, String url){
        Intent intent = new Intent();
        intent.setClass(activity, FullScreenWebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("pullrefresh", true);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base layout and webViewContainer already exist when
        // the bars are hidden and the icon is added.
        setBottomContainerVisible(false);
        setNoTitleBar();
        initWebView();
    }

    private void initWebView() {
        ImageView backIcon = new ImageView(this);
        backIcon.setImageResource(R.drawable.icon_back_new);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DipUtil.dip2px(this, 15), DipUtil.dip2px(this, 15), 0, 0);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap goes back one history entry; the activity closes only once the web view
                // has no earlier page.
                if (getWebView2().canGoBack()) {
                    getWebView2().goBack();
                } else {
                    finish();
                }
            }
        });

        webViewContainer.addView(backIcon, layoutParams);
    }


}
