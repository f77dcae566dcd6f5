/*
 * Runs a dialog-style screen that hosts a WebView, loads an HTML challenge page from the app's
 * assets, fills its placeholders with an intent parameter and a token-supplied ticket, and exposes
 * a JavaScript bridge named "jsi". Through the bridge the page reports load status, load time,
 * size changes, script errors, heartbeats and verification attempts; these update shared fields
 * (counters, status strings, error maps) that sendResult packs into a Bundle for the caller's
 * ResultReceiver. onCreate must run setupWebView before loadIntentData, because loadIntentData
 * uses webView and density. The success and crash paths clear shouldNotifyCancel, so onDestroy
 * does not add a cancel result after theirs.
 */
package com.platform.riskcontrol.sdk.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.platform.riskcontrol.sdk.core.R;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.platform.riskcontrol.sdk.core.common.IToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import constant.RiskConstants.IntentKey;
import com.platform.riskcontrol.sdk.core.anti.RiskLog.AppLogger;

public class H5Activity extends Activity {

    private static final String TAG = "H5Activity";

    /**
     * Comes from the launching intent; sendResult and JsBridge.invoke send to it directly, so the
     * intent must carry it.
     */
    public ResultReceiver resultReceiver;
    public WebView webView;
    public String sessionId;

    public IToken token;
    /**
     * Navigations that start with this prefix are handled in shouldOverrideUrlLoading and never
     * loaded.
     */
    public String urlPrefix = "native://webview?";
    public String htmlAssetName = "yy_risk_web_validation.html";
    /**
     * Stays true until a success or crash result is sent; onDestroy reports a user cancel only
     * while it is still true.
     */
    public boolean shouldNotifyCancel = true;

    /**
     * failCount counts verifyCallback status 1 and updateCount counts status 2; both are reset in
     * loadIntentData and sent with every result.
     */
    public int updateCount = 0;
    public int failCount = 0;
    /**
     * Set in loadIntentData; each result reports the time from here until the result is sent, in
     * milliseconds.
     */
    public long startTime;

    /**
     * Overwritten by windowLoadStatusCallBack and windowLoadEnd respectively, and sent as strings
     * with every result.
     */
    public String webStatus = "beforeload";
    public String webLoadTime = "0";
    public DisplayMetrics displayMetrics;
    public CrashMonitor crashMonitor;

    /**
     * Starts as the intent's requested height in pixels; windowWithAndHeightUpdate later replaces
     * it.
     */
    public int webViewHeight;
    public int webViewWidth;
    public float density;


    /**
     * Keyed by error name, so a repeated name keeps only its latest message; flattenErrors turns
     * each map into the text field beside it, with unusedErrors feeding crashErrorsText.
     */
    public Map<String, String> jsErrors = new HashMap<String, String>();
    public Map<String, String> syntaxErrors = new HashMap<String, String>();
    public Map<String, String> unusedErrors = new HashMap<String, String>();
    /**
     * flattenErrors appends to these strings rather than replacing them.
     */
    public String jsErrorsText = "";
    public String syntaxErrorsText = "";
    public String crashErrorsText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog finishes the activity, so onDestroy reports a cancel unless a
        // result was already sent.
        setFinishOnTouchOutside(true);

        setContentView(R.layout.activity_dialog);
        crashMonitor = new CrashMonitor();
        crashMonitor.setListener(new CrashMonitor.OnCrashedListener() {
            @Override
            public void onCrashed() {
                // The crash is stored under syntaxErrors, so it reaches the caller in the
                // SYNTAX_ERRORS text.
                syntaxErrors.put("CrashError", "H5 Page crash !");
                // Cleared before finish so onDestroy does not send a second, cancel result.
                shouldNotifyCancel = false;
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                sendResult("", -6, "challenge page crash!", sessionId, failCount, updateCount, costTime,-3);
                finish();

            }
        });

        displayMetrics = new DisplayMetrics();
        // density must be known before loadIntentData converts the requested height into pixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        setupWebView();
        loadIntentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reached on any close that has not sent a success or crash result; reports code -2 in the
        // Bundle and -1 as the receiver's result code.
        if (shouldNotifyCancel) {

            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            sendResult("", -2, "user cancel challenge!", sessionId, failCount, updateCount, costTime,-1);
        }
    }

    public final void loadIntentData() {
        // May be null; the ticket step below is skipped in that case.
        token = RiskImpl.getInstance().getRiskConfig().getToken();

        Intent intent = getIntent();
        updateCount = 0;
        failCount = 0;
        startTime = System.currentTimeMillis();
        if (intent != null) {
            resultReceiver = intent.getParcelableExtra(IntentKey.RESULT_RECEIVER);
            sessionId = intent.getStringExtra(IntentKey.SESSION_ID);
            // The requested height plus 10 is scaled by density; e.g. 300 at density 2.0 gives
            // (300 + 10) * 2.0 = 620 pixels, and a missing extra gives 10 * density.
            webViewHeight = (int) ((intent.getIntExtra(IntentKey.REQUEST_HEIGHT, 0) + 10) * density);

            // load challenge page from assets
            String htmlUrl = "";

            StringBuilder sb;
            // Reads the whole asset line by line and rejoins the lines with "\n"; on any failure
            // the stack trace is printed and htmlUrl stays empty.
            try {
                InputStream in = getAssets().open(htmlAssetName);
                sb = new StringBuilder();
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                htmlUrl = sb.toString();

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            String challengeParam = intent.getStringExtra(IntentKey.CHALLENGE_PARAM);
            // The page is loaded and the bridge attached only when a challenge parameter is
            // present; otherwise the WebView stays blank.
            if (!TextUtils.isEmpty(challengeParam)) {
                // String.replace substitutes every literal "%s" in the page, not just the first.
                htmlUrl = htmlUrl.replace("%s", challengeParam);
                IToken myToken = this.token;
                if (myToken != null) {
                    String ticket = myToken.onUpdateToken();
                    // The ticket value itself is masked in the log.
                    AppLogger.log(TAG, "ticket:" + (ticket == null ? "null" : "***"));
                    if (ticket != null) {
                        htmlUrl = htmlUrl.replace("%ticket", ticket);
                    }

                }

                // With a null base URL the page is loaded as inline data rather than from a
                // network address.
                webView.loadDataWithBaseURL(null, htmlUrl, "text/html; charset=UTF-8", "utf-8", null);
                webView.addJavascriptInterface(new JsBridge(), "jsi");
            }
        }
    }
    /**
     * Each entry becomes "key:value--"; e.g. {TypeError: "x is undefined"} yields "TypeError:x is
     * undefined--". Entry order follows HashMap iteration and is not fixed.
     */
    public final void flattenErrors() {

        for (String key : jsErrors.keySet())
                jsErrorsText += key + ":" + jsErrors.get(key) + "--";

        for (String key : syntaxErrors.keySet())
                syntaxErrorsText += key + ":" + syntaxErrors.get(key) + "--";

        for (String key : unusedErrors.keySet())
                crashErrorsText += key + ":" + unusedErrors.get(key) + "--";
    }

    public final void setupWebView() {

        // The layout must give this WebView LinearLayout.LayoutParams, since
        // windowWithAndHeightUpdate casts to that type.
        webView = (WebView) findViewById(R.id.webview_verify);

        webView.setBackgroundColor(0);//透明底色
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("shouldUrl", url);
                if (url.startsWith(urlPrefix)) {

                    String param = url.substring(urlPrefix.length());
                    String params[] = param.split("=");
                    if(params != null && params.length == 2) {
                        Log.e("shouldUrl", params[0]+ "=***");

                        if (params[1] != null && !params[1].equals("-1")) {

                            Toast.makeText(H5Activity.this, "get" + params[1], Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            intent.putExtra("token", params[1]);
                            // This path reports through setResult, not the ResultReceiver, and
                            // leaves shouldNotifyCancel set, so onDestroy also sends the cancel
                            // result.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        android.webkit.WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the "jsi" bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

    }

    /**
     * The sessionId, failCount and updateCount parameters shadow the fields; callers pass the
     * field values. rescode goes into the Bundle while resultCode is the receiver's code: success
     * sends 0/0, cancel -2/-1 and crash -6/-3.
     */
    public final void sendResult(String verifycode, int rescode, String msg, String sessionId, int failCount, int updateCount,long costtime,int resultCode) {
        // Error maps are flattened first so the text fields below hold the current errors.
        flattenErrors();
        Bundle bundle = new Bundle();
        bundle.putString(IntentKey.VERIFY_TOKEN, verifycode);
        bundle.putInt(IntentKey.RESULT_CODE, rescode);
        bundle.putString(IntentKey.RESULT_TEXT, msg);
        bundle.putString(IntentKey.SESSION_ID, sessionId);

        bundle.putInt(IntentKey.FAIL_COUNT,failCount);
        bundle.putInt(IntentKey.UPDATE_COUNT,updateCount);
        bundle.putString(IntentKey.WEB_LOAD_TIME,webLoadTime);
        bundle.putString(IntentKey.WEB_STATUS,webStatus);

        bundle.putString(IntentKey.JS_ERRORS,jsErrorsText);
        bundle.putString(IntentKey.SYNTAX_ERRORS,syntaxErrorsText);
        bundle.putString(IntentKey.CRASH_ERRORS,crashErrorsText);

        bundle.putLong(IntentKey.WEB_VERIFY_TIME,costtime);
        resultReceiver.send(resultCode, bundle);
    }

    /**
     * WebView calls these methods on a background thread rather than the UI thread, so any view
     * change has to be posted with runOnUiThread.
     */
    public final class JsBridge {

        public JsBridge() {
        }

        @JavascriptInterface
        public void invoke(String module, String method, String data, String sessionId) {
            // Only the "ui" module's "lgnBindMobileSuccess" method is handled; any other call is
            // ignored.
            if (module.equals("ui") && method.equals("lgnBindMobileSuccess")) {
                try {
                    // getString throws if "uid" or "credit" is missing; the exception is caught
                    // and the screen stays open. When both are non-empty they are sent with the
                    // raw JSON under code 0, and shouldNotifyCancel stays set, so onDestroy also
                    // sends a cancel.
                    JSONObject dataObj = new JSONObject(data);
                    String uid = dataObj.getString("uid");
                    String credit = dataObj.getString("credit");
                    if (uid != null && credit != null && !uid.equals("") && !credit.equals("")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", uid);
                        bundle.putString("credit", credit);
                        bundle.putString("json", data);
                        resultReceiver.send(0, bundle);
                        finish();
                    }

                    // Closes the screen even when uid or credit is empty.
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void verifyCallback(String verifycode,int status) {
            AppLogger.log(TAG, "verifyCallback--- verifycode:" + (TextUtils.isEmpty(verifycode) ? "" : "***"));

            // Status 1 counts a failed attempt and 2 a refresh; any other status changes neither
            // counter.
            if(status == 1){
                AppLogger.log(TAG, "verifyCallback--- fail!");
                failCount ++;
            }else if(status == 2){
                AppLogger.log(TAG, "verifyCallback--- update!");
                updateCount ++;

            }
            // A non-empty code ends the challenge as a success whatever the status was.
            if (!verifycode.equals("")) {

                shouldNotifyCancel = false;
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                sendResult(verifycode, 0, "challenge is success!", sessionId, failCount, updateCount, costTime,0);


                finish();
            }
        }

        @JavascriptInterface
        public final void windowLoadStatusCallBack(String status) {
            // A null status keeps the previous value.
            if(status != null) {
                webStatus = status;
                AppLogger.log(TAG, "LoadStatusCallBack---webStatus:" + webStatus);
            }
        }

        @JavascriptInterface
        public final void windowWithAndHeightUpdate(final int width, final int height) {

            // The screen width is read on the bridge thread, and the layout change is posted to
            // the UI thread because views can't be changed from the bridge thread.
            final int screenWidth = displayMetrics.widthPixels;
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    double widthGap = 1.2;

                    webViewWidth = (int) (width * density + widthGap);

                    if (webViewWidth > screenWidth)
                        webViewWidth = screenWidth;
                    if (height > 40)
                        webViewHeight = (int) (height * density);

                    if (webView != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                        layoutParams.height = webViewHeight;
                        layoutParams.width = webViewWidth;

                        int specWidth = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int specHeight = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        webView.measure(specWidth, specHeight);

                        webView.setLayoutParams(layoutParams);
                        AppLogger.log(TAG, "windowWithAndHeightUpdate-----Width=" + layoutParams.width + " Height=" + layoutParams.height);
                    }
                }
            });

        }

        @JavascriptInterface
        public final void windowErrorCallBackTest(String type,String source,int lineNum,int columnNum,String name,String message) {
            AppLogger.log(TAG, "windowErrorCallBack--- name=" + name+" message="+message);
            AppLogger.log(TAG, "windowErrorCallBack--- source=" + source+" lineno="+lineNum);
        }

        @JavascriptInterface
        public final void windowErrorCallBack(String name,String message) {
            AppLogger.log(TAG, "windowErrorCallBack--- name=" + name+" message="+message);

            // SyntaxError goes to syntaxErrors and every other name to jsErrors, where a repeated
            // name replaces the earlier message.
            if(name.equals("SyntaxError"))
                syntaxErrors.put(name, message);
            else
                jsErrors.put(name, message);
        }

        @JavascriptInterface
        public final void windowLoadEnd(long interval) {
            // The page's interval is kept as a string and sent as WEB_LOAD_TIME.
            webLoadTime = "" + interval;
            AppLogger.log(TAG, "windowLoadEnd----webLoadTime:" + webLoadTime);
        }

        @JavascriptInterface
        public void onJsHeartBeatCalled(int interval) {
            // Each heartbeat records the current time on the monitor, and the first one also
            // starts it with the page's interval; the crash listener set in onCreate is what
            // reports a crash.
            if (crashMonitor != null) {

                crashMonitor.setLastCrashTime(new Date().getTime());
                if (!crashMonitor.isRunning())
                    crashMonitor.startMonitoring(interval);
            }

        }

    }

}
