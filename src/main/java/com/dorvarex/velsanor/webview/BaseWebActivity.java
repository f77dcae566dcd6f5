/*
 * Abstract activity that hosts a web page in a web_content container, under an optional title bar
 * in web_title. onCreate sets the layout, then calls the subclass hooks initData, initViews,
 * initListeners, initTitle and initLayout in that order. Subclasses call initWebFragment to place
 * the page: an X5 fragment when the X5 service is ready and the URL is neither the user agreement
 * nor the privacy policy URL, otherwise the system fragment. setupTitleBar and
 * setupTitleBarWithText add and style a CommonTitleFragment, and layoutContentBelowTitle decides
 * whether the content sits below the title bar. webViewFragment and titleFragment hold the
 * fragments last placed.
 */
package com.dorvarex.velsanor.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvarex.velsanor.framework.platform.BaseActivity;
import com.dorvarex.velsanor.url.api.IUrlProviderService;
import com.dorvarex.velsanor.webview.api.IWebViewFragment;
import com.dorvarex.velsanor.webview.api.IWebViewService;
import com.dorvarex.velsanor.webview.fragment.WebViewFragment;
import com.dorvarex.velsanor.webview.fragment.WebViewX5Fragment;
import com.dorvarex.velsanor.webview.title.CommonTitleFragment;

import app.log3.Logger2;
import tv.athena.core.axis.Axis;

public abstract class BaseWebActivity extends BaseActivity{

    public IWebViewFragment webViewFragment;
    public CommonTitleFragment titleFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout_js_web_act);
        // The hooks run in a fixed order, so initViews can use state from initData, and initLayout
        // runs after the title is set up.
        initData(savedInstanceState);
        initViews(savedInstanceState);
        initListeners();
        initTitle();
        initLayout();
    }


    public abstract void initViews(@Nullable Bundle savedInstanceState);
    public abstract void initLayout();
    public abstract void initTitle();
    public abstract void initData(@Nullable Bundle savedInstanceState);
    public abstract void initListeners();


    public void initWebFragment(@Nullable Bundle savedInstanceState,String url,String title){
        // The X5 fragment is stored under "web_content_x5" and the system fragment under
        // "web_content", so a restored fragment is only reused for the same engine.
        String webViewFragmentTag = "web_content";

        IWebViewService webViewService = Axis.getService(IWebViewService.class);


        // Stays false when the URL service is missing. TextUtils.equals needs an exact match and
        // treats two nulls as equal.
        boolean isTrusUrl = false;
        IUrlProviderService urlProviderService = Axis.getService(IUrlProviderService.class);

        if( urlProviderService != null ){
            if( TextUtils.equals(urlProviderService.getUserAgreement(),url) || TextUtils.equals(urlProviderService.getPrivacyPolicyUrl(),url)){
                isTrusUrl = true;
            }
        }

        boolean isServiceAlive = webViewService != null && webViewService.isX5Ready() ;

        Logger2.info( "BaseWebActivity"," ready:"+ isServiceAlive + " ,intercept:"+isTrusUrl);

        // 非可信链接且X5就绪时使用X5内核，否则使用系统内核
        if(  webViewService != null && !isTrusUrl && isServiceAlive){
            webViewFragmentTag = webViewFragmentTag + "_x5";

            // The tag lookup only finds a fragment restored after recreation; otherwise a new one
            // is made from url and title.
            webViewFragment = (WebViewX5Fragment) getSupportFragmentManager().findFragmentByTag(webViewFragmentTag);
            if( webViewFragment == null){
                webViewFragment = WebViewX5Fragment.newInstance(url, title);
            }
        }else{
            webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("web_content");
            if( webViewFragment == null){
                webViewFragment = WebViewFragment.newInstance(url,title);
            }
        }

        // On recreation the fragment manager restores the fragment itself, so it is only added on
        // a first start or when no restored fragment was found under the chosen tag.
        if( savedInstanceState == null || !((Fragment) webViewFragment).isAdded()){
            // commitAllowingStateLoss commits even after the activity has saved its state, and the
            // transaction may then be lost if the activity is recreated.
            getSupportFragmentManager().beginTransaction().replace(R.id.web_content,(Fragment) webViewFragment,webViewFragmentTag).commitAllowingStateLoss();
        }

    }

    public final void setupTitleBar(boolean needPadding, boolean needBackBtn, View.OnClickListener backClickListener,
                              int titleColor, int backImageRes) {

        // The content position is fixed before the title fragment is added.
        layoutContentBelowTitle(needPadding);
        // A restored title fragment is reused, and needBackBtn only takes effect when a new one is
        // made here.
        titleFragment = (CommonTitleFragment) getSupportFragmentManager().findFragmentByTag("web_title");
        if(titleFragment==null) {
            titleFragment = CommonTitleFragment.newInstance(needBackBtn);
        }
        // Unlike the web fragment, the title fragment is replaced on every call, restored or not.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_title, titleFragment, "web_title").commitAllowingStateLoss();
        // The divider is shown only when the content is laid out below the title bar, which is
        // when needPadding is false.
        titleFragment.setDividerVisibility(!needPadding);

        titleFragment.setBackClickListener(backClickListener);
        // The bar background is always transparent; titleColor sets only the text color.
        titleFragment.setTitleBarColor(Color.TRANSPARENT);
        titleFragment.setTitleTextColor(titleColor);
        // A backImageRes of 0 or less keeps the fragment's default back image.
        if (backImageRes > 0) {
            titleFragment.setBackImageResource(backImageRes);
        }
    }

     public void setupTitleBarWithText( boolean needPadding, boolean needBackBtn, View.OnClickListener backClickListener, String titleText,
                                int titleColor, int backImageRes) {
         setupTitleBar( needPadding, needBackBtn, backClickListener, titleColor, backImageRes);
         if (titleFragment != null) {
             titleFragment.setTitleText(titleText);
         }
    }

    /**
     * 改变布局 根据needPadding
     * @param needPadding
     */
    public final void layoutContentBelowTitle(boolean needPadding) {

        // This does nothing when either container is missing or the content's params are not
        // RelativeLayout params.
        View contentFrameLayout =  findViewById(R.id.web_content);
        View titleTag = findViewById(R.id.web_title);
        if( contentFrameLayout == null || titleTag == null){
            return;
        }

        ViewGroup.LayoutParams params = contentFrameLayout.getLayoutParams();
        if( params == null ){
            return;
        }
        if( !(params instanceof RelativeLayout.LayoutParams)){
            return;
        }

        // When false, the content is anchored below web_title. When true, the BELOW anchor is set
        // to -1 instead of the title's id.
        if(needPadding){
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.BELOW, -1);
        } else{
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.BELOW, R.id.web_title);
        }



    }

}
