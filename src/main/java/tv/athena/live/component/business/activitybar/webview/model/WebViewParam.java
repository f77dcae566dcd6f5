/*
 * String keys that pass page settings between screens, such as URL, title, data, full screen and
 * refresh behaviour. The class also holds the values allowed for the back-style key. It only holds
 * constants and cannot be instantiated.
 */
package tv.athena.live.component.business.activitybar.webview.model;

/**
 * web相关条件设置
 */
public class WebViewParam {

    /**
     * The four BACK_STYLE_* constants are the values stored under this key.
     */
    public static final String WEB_PAGE_BACK_STYLE = "web_page_back_style";
    public static final String BACK_STYLE_HISTORY = "history";
    public static final String BACK_STYLE_EXIT = "exit";
    public static final String BACK_STYLE_LAYER = "layer";
    public static final String BACK_STYLE_SELF = "self";
    public static final String FULL_SCREEN = "full_screen";
    public static final String USE_PAGE_TITLE = "usepagetitle";
    public static final String USE_PAGE_FEEDBACK = "usefeedback";
    public static final String IS_FROM_BIND_PHONE = "isFromBindPhone";
    /** 关闭H5页面顶部显示的刷新按钮 业务系统访问H5页面时如果携带此参数业务系统是否显示按钮*/
    public static final String DISABLE_REFRESH = "disableRefresh";

    public static final String RETURN_REFRESH = "return_refresh";
    public static final String RETURN_REFRESHPART = "return_refresh_part";
    // 上个页面传递的参数
    public static final String WEB_URL = "yyweburl";
    public static final String WEB_TITLE = "yywebtitle";
    public static final String WEB_DATA = "yywebdata";
    public static final String WEBVIEW_FEATURE = "webviewFeature";

    private WebViewParam() {
    }
}
