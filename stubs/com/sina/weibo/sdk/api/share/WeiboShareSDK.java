// Stand-in for the Weibo SDK (com.sina.weibo.sdk): no Weibo client is present on this machine.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

/** The share API of a device without the Weibo client: not installed, nothing sent. */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return -1;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return false;
            }
        };
    }
}
