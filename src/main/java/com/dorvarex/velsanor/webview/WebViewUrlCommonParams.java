/*
 * Adds shared query parameters to web view URLs whose host is the cross-business middle page host.
 * The channel c and language l are appended, and existing t and d values are replaced by an Auth
 * token and IWellato's getHdid value. Each helper falls back to its input URL when a rewrite comes
 * back empty, so a failed step never blanks the URL. isMidPageUrl is the gate for both
 * addCommonParams and updateUrlParam.
 */
package com.dorvarex.velsanor.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.dorvarex.velsanor.framework.auth.Auth;
import com.dorvarex.velsanor.framework.util.DeviceUtil;
import com.dorvarex.velsanor.framework.util.UrlUtils;
import com.dorvarex.velsanor.wellato.api.IWellato;

import java.util.Map;

import app.log3.Logger2;
import tv.athena.core.axis.Axis;
import tv.athena.util.InstallState;

public class WebViewUrlCommonParams {

    /**
     * 添加公用部分参数
     */
    public static String addCommonParams(String inputUrl) {
        // Null input, or a URL whose host is not "midpage.example" or one of its subdomains,
        // comes back unchanged. Channel and language are appended first. Then t and d are
        // replaced, but only when the URL already carries those keys.
        if( inputUrl != null){
            if( isMidPageUrl(inputUrl)){
                // The full URL is logged here, before the token is added.
                Logger2.info( "WebViewUrlCommonParams", "webview input url:" + inputUrl);

                inputUrl = addChannelParam(inputUrl);
                inputUrl = addLanguageParam(inputUrl);
                inputUrl = updateUrlParam(inputUrl, "t", Auth.getAcrossBusinessOtpToken(""));
                // The IWellato service is used without a null check, so it must be registered
                // before this runs.
                inputUrl = updateUrlParam(inputUrl, "d", Axis.getService(IWellato.class).getHdid());

                // 输出链接中带有token，不打印完整链接
                Logger2.info( "WebViewUrlCommonParams","webview output url length:" + inputUrl.length());

            }
        }

        return inputUrl;
    }

    /*
     * 获取最新的语言标识
     */
    public static String addLanguageParam(String url) {
        // A null or empty result from appendParam keeps the URL as it was.
        String newUrl = UrlUtils.appendParam(url, "l", DeviceUtil.getLanguage());
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }
        return url;
    }




    /*
     * 用于跨业务接口中间页更新的链接参数
     */
    public static String updateUrlParam(String url, String option, String params) {

        //非跨业务接口中间页的链接不作处理
        if (!isMidPageUrl(url)) {
            // The host is checked again so this method is also correct when called on its own.
            return url;
        }

        // An empty value leaves the URL unchanged, so an empty token or id never overwrites an
        // existing t or d.
        if (!TextUtils.isEmpty(url) && !params.isEmpty()) {
            Map urlMap = UrlUtils.getParams(url);
            // The key is replaced only if it already exists and is never added. For example,
            // "?t=old" gets the new token, while a URL with no t comes back unchanged.
            if (!urlMap.containsKey(option)) {
                Logger2.info( "WebViewUrlCommonParams", "url don't exist option " + option);
                return url;
            }
            String newUrl = UrlUtils.replaceParam(url, option, params, false);
            if (TextUtils.isEmpty(newUrl)) {
                Logger2.info( "WebViewUrlCommonParams", "newUrl isEmpty");
                return url;
            }
            return newUrl;
        } else {
            return url;
        }
    }


    /*
     * 链接的主机是否为跨业务接口中间页的主机或其子域名
     */
    private static boolean isMidPageUrl(String url) {
        String host = Uri.parse(url).getHost();
        // The match needs the exact host or a dot before the suffix, so "a.midpage.example" passes
        // and "xmidpage.example" does not. A URL with no host, such as a relative one, gives null
        // and fails.
        return host != null && (host.equals("midpage.example") || host.endsWith(".midpage.example"));
    }


    /*
     * 添加更新渠道号
     */
    public static String addChannelParam(String url) {
        // Unlike updateUrlParam, this does not check the host, so a direct call appends c to any
        // URL.
        String newUrl = UrlUtils.appendParam(url, "c", InstallState.getChannel());
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }
        return url;
    }



}
