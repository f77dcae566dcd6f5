/*
 * Hosts a WebViewFragment inside a DialogFragment, forwarding lifecycle callbacks to it and acting
 * as its IJsSupportWebApi so page script can close the popup, toggle loading, run JavaScript and
 * configure navigation. The inner fragment is built in onAttach from the arguments stored by
 * newInstance. The configUI JSON in those arguments fixes size, gravity and whether a title shows,
 * and onCreateDialog and onResume then apply those values. The back key and the title back view
 * first try the web view's history and dismiss only when there is nothing to go back to. onDetach
 * unhooks and drops the inner fragment, so a later attach builds a fresh one.
 */
package tv.athena.live.component.business.activitybar.webview.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.api.activitybar.bean.ActivityBarConfig;
import tv.athena.live.api.activitybar.bean.EntryData;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import tv.athena.live.api.activitybar.service.IWebViewUIClient;
import tv.athena.live.component.business.activitybar.webview.util.HttpsParser;
import app.log3.Logger2;
import tv.athena.live.utils.UIUtils;
import tv.athena.util.FP;

public class WebViewDialogFragment extends DialogFragment implements IJsSupportWebApi {

    private static final String TAG = "WebViewDialogFragment";
    private WebViewFragment mWebViewFragment;
    private Activity activity;
    private ActivityBarConfig config;
    private DialogBuilder mDialogBuilder;
    private IWebViewUIClient mIWebViewUIClient;

    /**
     * 强制关闭方式
     */
    private final View.OnClickListener dismissListener = view -> {
        Logger2.i("WebViewDialogFragment", "finishActivityListener clicked");
        // Click action for the title back view: goes back in web history when possible, otherwise
        // dismisses. The state-loss variant avoids an exception when the host state has already
        // been saved.
        if (!onBackPressedHandler()) {
            dismissAllowingStateLoss();
        }
    };

    /**
     * When mDialogBuilder is non-null, onCreateDialog returns its dialog as is and skips the
     * gravity, dim and width setup below.
     */
    public interface DialogBuilder {
        Dialog onCreateDialog();
    }

    /**
     * Stores the URL after HttpsParser.convertToHttps, the feature flag and the raw configUI JSON;
     * onAttach reads them back under the same keys, so the key strings must match there.
     */
    public static WebViewDialogFragment newInstance(String url, int feature, String configUi) {
        WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
        Bundle webViewBundle = new Bundle();
        webViewBundle.putString("url", HttpsParser.convertToHttps(url));
        webViewBundle.putInt("feature", feature);
        webViewBundle.putString("configUI", configUi);
        webViewDialogFragment.setArguments(webViewBundle);
        return webViewDialogFragment;
    }

    /**
     * Must be called before the fragment attaches: onAttach hands config to the inner
     * WebViewFragment only when creating it, and addTitle and configNavigation read it later.
     */
    public void setActivityBarConfig(ActivityBarConfig config) {
        this.config = config;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate and has built mWebViewFragment by now; registering this as
        // the JS host lets page scripts reach the methods at the end of this class.
        if (mWebViewFragment != null) {
            mWebViewFragment.setIJsSupportWebApi(this);
            mWebViewFragment.onCreate(savedInstanceState);
        }
    }

    /**
     * Like the config, the client reaches the inner fragment only if set before onAttach creates
     * it.
     */
    public void setWebViewUIClient(IWebViewUIClient client) {
        this.mIWebViewUIClient = client;
    }

    // 设定dialog消失的监听器
    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * 热区手势面板是否展示title
     */
    private boolean isShowTitle = false;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mDialogBuilder != null) {
            return mDialogBuilder.onCreateDialog();
        }
        // mGravity was read from configUI in onAttach: "TOP" and "CENTER" map to those gravities,
        // and anything else, including the empty string for a missing key, keeps the bottom. The
        // isEmpty check also keeps a null value, left when configUI was empty, out of the switch,
        // which would throw on null.
        int gravity = Gravity.BOTTOM;
        if (!TextUtils.isEmpty(mGravity)) {
            switch (mGravity) {
                case "TOP":
                    gravity = Gravity.TOP;
                    break;
                case "CENTER":
                    gravity = Gravity.CENTER;
                    break;
                default:
                    break;
            }
        }

        // The back key first tries web history through onBackPressedHandler; only when that
        // returns false does the default handling cancel the dialog.
        Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                Logger2.i(TAG, "onBackPressed");
                if (!onBackPressedHandler()) {
                    super.onBackPressed();
                }
            }
        };
        // no header
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置dialog外部区域可触摸关闭dialog
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // The window spans the full width; the content view's own width and height are applied
        // later in onResume.
        window.setDimAmount(0.2f);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Relies on onAttach having created mWebViewFragment. The title is added after the inner
        // view exists because addTitle looks up that view's title container.
        View view = mWebViewFragment.onCreateView(inflater, container, savedInstanceState);
        addTitle();
        return view;
    }

    private void addTitle() {
        FrameLayout webViewTitleContainer = mWebViewFragment.getTitleContainer();
        if (webViewTitleContainer == null) {
            return;
        }
        // The title is filled only when configUI set isShowTitle and config has a navigation
        // object; with isShowTitle false the container is hidden, but with true and no navigation
        // its visibility is left as is.
        if (isShowTitle) {
            if (config != null && config.getIConfigNavigation() != null) {
                View title = config.getIConfigNavigation().getTitleView();
                if (title != null) {
                    webViewTitleContainer.addView(title, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    webViewTitleContainer.setVisibility(View.VISIBLE);
                }

                View backView = config.getIConfigNavigation().getBackView();
                // A back view that already has a click listener keeps it; only a bare back view
                // gets dismissListener.
                if (backView != null && !backView.hasOnClickListeners()) {
                    backView.setOnClickListener(dismissListener);
                }
            }
        } else {
            webViewTitleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mWebViewFragment.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback calls super first and then forwards to the inner fragment; the
        // null check covers calls after onDetach has dropped it.
        if (mWebViewFragment != null) {
            mWebViewFragment.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebViewFragment != null) {
            mWebViewFragment.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebViewFragment != null) {
            mWebViewFragment.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mWebViewFragment != null) {
            mWebViewFragment.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 热区手势面板容器宽高
     */
    private int mHeight = -1;
    private int mWidth = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Applies the size from readConfig to the root view on every resume. Without configUI both
        // values stay -1, which is MATCH_PARENT.
        ViewGroup.LayoutParams para = getView().getLayoutParams();
        para.height = mHeight;
        para.width = mWidth;
        getView().setLayoutParams(para);
        if (mWebViewFragment != null) {
            mWebViewFragment.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebViewFragment != null) {
            mWebViewFragment.onDestroyView();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mWebViewFragment != null) {
            mWebViewFragment.onActivityCreated(savedInstanceState);
        }

    }

    /**
     * 热区手势面板的展示位置
     */
    private String mGravity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is stored before readConfig, which needs it to measure the screen.
        activity = getActivity();
        // The inner fragment is built once per attach cycle; onDetach resets it to null.
        if (mWebViewFragment == null) {
            Bundle bundle = getArguments();
            String url = "";
            int feature = 0;
            if (bundle != null) {
                // Missing arguments fall back to an empty URL, feature 0 and no config, so the
                // default size and bottom gravity apply.
                url = bundle.getString("url", "");

                feature = bundle.getInt("feature");
                String configUi = bundle.getString("configUI", "");
                readConfig(configUi);
            }
            mWebViewFragment = WebViewFragment.newInstance(getActivity(), url, feature);
            mWebViewFragment.setActivityBarConfig(this.config);
            mWebViewFragment.onAttach(context);
            mWebViewFragment.setWebViewUIClient(mIWebViewUIClient);
        }
    }

    /**
     * A configUI that is not valid JSON fails in the JSONObject constructor, so the catch only
     * prints the trace and no field changes. The opt calls below supply defaults for missing keys.
     */
    private void readConfig(final String configUI) {
        if (TextUtils.isEmpty(configUI)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(configUI);

            /**
             * 是否全屏
             */
            boolean isFullScreen = json.optBoolean("isFullScreen", false);

            //是否显示Title
            isShowTitle = json.optBoolean("isShowTitle", false);
            /**
             * 宽度
             */
            int width = json.optInt("width", -2);
            int screenSize = UIUtils.getScreenWidth(activity);
            // Width is kept only from -1 up to the screen width. On a 1080-pixel-wide screen, 300
            // stays 300, while 2000 or the default -2 become MATCH_PARENT.
            if (width <= -2 || width > screenSize) {
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                mWidth = width;
            }
            /**
             * 高度
             */
            int height = json.optInt("height", -2);
            screenSize = UIUtils.getScreenHeight(activity);
            // Full screen overrides any height. Otherwise an out-of-range or missing height falls
            // back to half the screen: on a screen 1920 pixels tall the default -2 gives 960,
            // while 800 stays 800.
            if (isFullScreen) {
                mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (height <= -2 || height > screenSize) {
                    mHeight = screenSize / 2;
                } else {
                    mHeight = height;
                }
            }

            /**
             * 出现位置
             * @retval "CENTER" - 居中
             * @retval "TOP" - 顶部
             * 其余为底部
             */
            mGravity = json.optString("gravity");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mWebViewFragment != null) {
            // The JS host and UI client are cleared before the reference is dropped, so the inner
            // fragment keeps no link to this dialog. The next onAttach creates a new inner
            // fragment and parses the arguments again.
            mWebViewFragment.setIJsSupportWebApi(null);
            mWebViewFragment.onDetach();
            mWebViewFragment.setWebViewUIClient(null);
            mWebViewFragment = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebViewFragment != null) {
            mWebViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        if (mWebViewFragment != null) {
            mWebViewFragment.onInflate(context, attrs, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mWebViewFragment != null) {
            mWebViewFragment.onStart();
        }
    }

    @Override
    public void showPopupWebView(String webViewUrl, String type) {

    }

    /**
     * 主持人名称
     */
    private String mOwnerName;
    private long mOwnerUid;
    private long mSid;

    /**
     * The owner uid, sid and name are stored only to answer the matching IJsSupportWebApi getters
     * below.
     */
    public void setOwnerUid(long mOwnerUid) {
        this.mOwnerUid = mOwnerUid;
    }

    public void setSid(long mSid) {
        this.mSid = mSid;
    }

    public void setOwnerName(String mOwnerName) {
        this.mOwnerName = mOwnerName;
    }

    protected String mPageDefBackStyle;

    /**
     * H5 回退栈
     */
    private boolean onBackPressedHandler() {
        // Returns true when the back action was consumed by moving the web view back, and false to
        // let the caller dismiss. An empty style is set to "history", so web history is tried by
        // default; any other style returns false.
        Logger2.i(TAG, "站点默认回退方式  mPageDefBackStyle:" + mPageDefBackStyle);

        if (FP.empty(mPageDefBackStyle)) {
            mPageDefBackStyle = "history";
        }

        if (mPageDefBackStyle != null && mPageDefBackStyle.equals("history")) {
            if (mWebViewFragment != null && mWebViewFragment.getWebView().canGoBack()) {
                mWebViewFragment.getWebView().goBack();
                return true;
            }
        }

        return false;
    }

    @Override
    public long getOwnerUid() {
        return mOwnerUid;
    }

    @Override
    public long getSid() {
        return mSid;
    }

    @Override
    public String getOwnerName() {
        return mOwnerName;
    }

    @Override
    public EntryData getEntryData() {
        return null;
    }

    @Override
    public String getBroadcastData() {
        return null;
    }

    @Override
    public void showProgressDialog(final String message, final boolean isCancelable, final int timeout) {
        // The message, cancelable flag and timeout are not passed on; only the inner fragment's
        // loading view is shown.
        if (mWebViewFragment != null) {
            mWebViewFragment.showLoading();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (mWebViewFragment != null) {
            mWebViewFragment.hideLoading();
        }
    }

    @Override
    public void loadJavascript(final String val) {
        if (mWebViewFragment != null) {
            // The script's result is only logged at debug level.
            mWebViewFragment.loadJavaScript(val, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger2.d(TAG, "onReceiveValue: " + value);
                }
            });
        }
    }

    @Override
    public void closePopupWebView() {
        dismissAllowingStateLoss();
    }


    @Override
    public void configNavigation(final String params, final IJsApiModule.IJSCallback callback) {
        // Without a navigation config the call does nothing, and the callback is not invoked.
        if (config != null && config.getIConfigNavigation() != null) {
            config.getIConfigNavigation().configNavigation(params, callback);
        }
    }
}
