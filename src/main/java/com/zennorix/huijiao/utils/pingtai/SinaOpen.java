/*
 * Wraps the Weibo SDK for two jobs: single sign-on login and posting text, or text plus an image,
 * through the installed Weibo client. One lazily created instance keeps the SsoHandler and an
 * authorizing flag between auth and authorizeCallBack. The host activity must therefore pass its
 * activity result to authorizeCallBack after auth has launched the client. shareToSina checks that
 * the client is installed and supports the SDK, then picks shareWithImage or shareTextOnly by the
 * API level the client reports. Both build a WeiboMultiMessage, wrap it in a request tagged with
 * the caller's transaction string and send it through the share API.
 */
package com.zennorix.huijiao.utils.pingtai;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.IOException;
import java.io.InputStream;

public class SinaOpen {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static SinaOpen instance = null;
    /**
     * Holds the app key, redirect URL and permission scope built by the last auth call that
     * reached the installed client.
     */
    AuthInfo authInfo;
    /**
     * True from the moment auth hands the login to the SSO handler until authorizeCallBack runs;
     * only while it is set are activity results forwarded to the handler.
     */
    boolean authorizing = false;

    /** 微博授权接口，提供登录等功能  */
    private SsoHandler ssoHandler;

    private SinaOpen() {
    }

    public static SinaOpen getInstance() {
        if (instance == null) {
            instance = new SinaOpen();
        }
        return instance;
    }

    /**
     * If the client is missing, shows a toast and tells the login page for the current page type
     * to dismiss its progress view. It then returns without setting authorizing, so a later
     * authorizeCallBack only clears state. Otherwise the listener gets the SDK's result once
     * authorizeCallBack forwards the activity result.
     */
    public void auth(Activity activity, WeiboAuthListener listener) {
        IWeiboShareAPI weiboAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY"); // 初始化微博分享接口
        weiboAPI.registerApp(); // 注册到新浪微博应用
        if (!weiboAPI.isWeiboAppInstalled()) {
            ToastUtil.showToast("你还没有安装微博", 1);
            LoginHelper.sendUiChangeEvent(LoginCommonManager.getInstance().getPageType(), "dismissLoginProgressView", null, null);
            return;
        }
        // The last argument is a comma-separated list of the permissions requested at login.
        authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://app.example/index.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(listener);
        // Set only after authorize has been called, so authorizeCallBack forwards results only for
        // a login this method actually started.
        authorizing = true;
    }

    /**
     * Forwards to the SSO handler only when a login is in progress. In every case it then drops
     * the handler and clears the flag, so a second result for the same login is ignored.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if(authorizing && ssoHandler != null){
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                LogUtil.i("新浪微博身份验证", "新浪回调 authorizeCallBack ");
            } else {
                LogUtil.i("新浪微博身份验证", "新浪无法回调 authorizeCallBack ，" + " mSsoHandler is null");
            }
        }
        ssoHandler = null;
        authorizing = false;


    }

    /**
     * A positive bitmap_id takes priority over the bitmap argument. For example, with bitmap_id 0
     * and a bitmap given, a client at API level 10351 gets the content and that bitmap, and an
     * older supporting client gets content only. Unlike auth, a missing client here only shows a
     * toast and sends no login UI event.
     */
    public void shareToSina(Activity activity, String content, int bitmap_id, Bitmap bitmap, String transaction){
        LogUtil.i("SinaOpen", "content"+content+"resId"+bitmap_id+"bitmap"+bitmap+"transaction"+transaction);
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
        // 检查微博客户端是否已安装，未安装时提示用户
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            ToastUtil.showToast("你还没有安装微博", 1);
            return;
        }

        // 如果微博客户端支持 SDK，则按其版本选择分享方式
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            // Below 10351 only text is sent; at 10351 or above the text and image go in one
            // message.
            if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
                shareWithImage(activity, mWeiboShareAPI, content, bitmap_id, bitmap, "http://app.example", transaction);
            } else {
                shareTextOnly(activity, mWeiboShareAPI, content, transaction);
            }
        } else {
            // The client is installed but isWeiboAppSupportAPI is false, so nothing is sent.
            ToastUtil.showToast("您的客户端暂不支持分享功能");
        }
    }



    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面, 分享图片加文字
     */
    private void shareWithImage(
            final Activity activity, final IWeiboShareAPI weiboShareAPI,
            final String content, int bitmap_id, final Bitmap bitmap, final String url, final String transaction) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = createTextObject(content);
        // With an id of 0 or below, the bitmap argument is wrapped exactly as it was passed in.
        if (bitmap_id > 0) {
            weiboMessage.imageObject = createImageObjectFromResource(bitmap_id);
        } else {
            weiboMessage.imageObject = createImageObject(bitmap);
        }

        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = transaction;
        request.multiMessage = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        weiboShareAPI.sendRequest(activity, request);
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面，只分享文本
     */
    private void shareTextOnly(final Activity activity, final IWeiboShareAPI weiboShareAPI, final String content, final String transaction) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The text goes into the message's mediaObject slot, not textObject as in shareWithImage.
        weiboMessage.mediaObject = createTextObject(content);

        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = transaction;
        request.multiMessage = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        weiboShareAPI.sendRequest(activity, request);
    }

    /**
     * 创建文本消息对象。

     * @return 文本消息对象。
     */
    private TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();

        textObject.text = text;
        return textObject;
    }

    /**
     * 创建图片消息对象。

     * @return 图片消息对象。
     */
    private ImageObject createImageObjectFromResource(int id) {
        // 创建图片消息对象
        ImageObject imageObject = new ImageObject();

        // 从资源读取图片
        Resources res = BLHJApplication.app.getResources();
        InputStream is = res.openRawResource(id);
        Drawable drawable;
        try {
            // Decoding through BitmapDrawable with the application's resources gives the bitmap a
            // density taken from those resources.
            drawable = new BitmapDrawable(BLHJApplication.app.getResources(), is);
        } finally {
            // The stream is closed even if decoding throws; a failure to close is only logged.
            try {
                is.close();
            } catch (IOException e) {
                LogUtil.i("SinaOpen", "close raw resource failed " + e);
            }
        }
        // The cast holds because the drawable was built as a BitmapDrawable above. getBitmap can
        // return null if the resource does not decode as an image.
        imageObject.setImageObject(((BitmapDrawable) drawable).getBitmap());

        return imageObject;
    }

    private ImageObject createImageObject(Bitmap bitmap) {
        // 创建图片消息对象
        ImageObject imageObject = new ImageObject();

        imageObject.setImageObject(bitmap);

        return imageObject;
    }

    public interface ConstantS {
    }
}
