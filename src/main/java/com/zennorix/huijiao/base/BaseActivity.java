/*
 * Base activity that the app's screens extend. In onCreate it installs a shared layout with a
 * title bar and a content frame, locks the screen to portrait, records itself in ActivityStack and
 * registers on the event bus. The setContentView overloads then place each subclass's content
 * inside that frame instead of replacing the window. Pages flagged as after-login also register a
 * broadcast receiver keyed on their own class name and report their lifecycle to the application
 * object; the receiver turns "what"/"message" extras into account, device, server and version
 * dialogs through ActivityDialogHelper. A nested BusEventListener shows pop-ups only while
 * foreground is true, onResume tells PopUpManager which page is current, and onDestroy undoes the
 * registrations and cancels the coroutine scope.
 */
package com.zennorix.huijiao.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.zennelia.baseall.imageloader.ImageLoader2;
import tv.athena.util.FP;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.LabelStatusBean;
import com.zennorix.huijiao.call.CallIntentHandler;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.BindEventBus;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.label.LabelDialogEvent;
import com.zennorix.huijiao.label.LabelModule;
import com.zennorix.huijiao.networkold.FFActivity;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.popUp.CashPrizePopUpHelper;
import com.zennorix.huijiao.popUp.PopUpManager;
import com.zennorix.huijiao.popUp.event.AdPopUpInfoReadyEvent;
import com.zennorix.huijiao.popUp.event.CashPrizeImgReadyEvent;
import com.zennorix.huijiao.popUp.event.CashPrizePushEvent;
import com.zennorix.huijiao.popUp.event.CommonPopUpEvent;
import com.zennorix.huijiao.popUp.bean.PopUpInfo;
import com.zennorix.huijiao.popUp.bean.cashPrize.CashPrizePush;
import com.zennorix.huijiao.service.down.DownLoadService;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.DynamicTabLayout;
import com.zennorix.huijiao.ui.activity.LabelActivity;
import com.zennorix.huijiao.ui.activity.UpSMSVerificationActivity;
import com.zennorix.huijiao.ui.activity.login.RegisterFirstActivity;
import com.zennorix.huijiao.ui.maintabs.ActivityDialogHelper;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.widget.LoadingDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.LabelDialogPrefs;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.io.File;
import java.util.Date;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements FFActivity through the progress, toast, log and post methods below, and
 * CoroutineScope by delegating to mCoroutineScope, which onDestroy cancels so coroutines launched
 * on the activity end with it.
 */
public abstract class BaseActivity extends RxFragmentActivity implements
        FFActivity, CoroutineScope {

    //顶部标题栏
    public TextView titleTV, backTitleTV, functionTV;
    /**
     * These views, like the public title views, are looked up from activity_base in initTitleBar;
     * setters that use them without a null check assume onCreate has already run.
     */
    private View backView, functionView, addAttentionView;

    /**
     * Set by each setContentView overload to the baseActivity_content frame, so getFrameLayout
     * returns null until a subclass has set its content.
     */
    public FrameLayout frameLayout;

    private DynamicTabLayout dynamicTabLayout;

    private Context mContext;
    private ImageView functionIV, functionLeftImage;
    private boolean isAddFragment;
    private BaseBroadcastReceiver baseReceiver;
    private static final String TAG = "BaseActivity";
    /**
     * Starts true, is set true in onResume and false in onPause and onStop; the bus handlers drop
     * pop-up events while it is false.
     */
    protected boolean foreground = true;
    /**
     * onCreate, onStart, onStop and onDestroy each read this flag, so a page that opts out must
     * call setAfterLoginPage(false) before super.onCreate runs, or registration and unregistration
     * will not pair up.
     */
    private boolean isAfterLoginPage = true;//是否是登录后的页面，(非登录，注册)
    /**
     * Starts true and is cleared in onCreate, so getDestroyed reports true both before onCreate
     * and after onDestroy.
     */
    private boolean isDestroyed = true;
    /**
     * Created in onCreate; the broadcast receiver and the pop-up handlers show all their dialogs
     * through it.
     */
    protected ActivityDialogHelper acHelper;

    //第二标题栏（头像 + 昵称）
    private View title2Container;
    private ImageView ivTitle2;
    private TextView tvTitle2;
    /**
     * Registered for every activity, unlike the activity itself, which joins the bus only when
     * annotated with BindEventBus.
     */
    private BusEventListener busEventListener;

    /**
     * Created lazily by showProgressDialog and reused; onDestroy dismisses it and drops the
     * reference.
     */
    protected LoadingDialog mProgressView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds the activity itself; isMainActivity and setCurrentPage test its concrete class
        // with instanceof.
        mContext = this;//保存实例
        // Paired with ActivityStack.remove in onDestroy.
        ActivityStack.add(this);

        acHelper = new ActivityDialogHelper(BaseActivity.this);
        // onDestroy applies the same annotation check when unregistering, so registration and
        // unregistration stay matched.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.register(this);
        }
        setDestroyed(false);

        // Must run before a subclass calls setContentView, because the overloads below look up
        // baseActivity_content inside the layout installed here.
        initTitleBar();
        /**
         * 锁定屏幕方向
         */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Login and registration pages set the flag false and skip both the receiver and the
        // application's lifecycle tracking.
        if (isAfterLoginPage()){
            registerReceiver();
            BLHJApplication.app.createAc(this);
        }

        // Handles a call request carried by the launching intent; onNewIntent does the same for
        // intents delivered to an existing instance.
        CallIntentHandler.handleSkipCallIntent(this, getIntent());

        // The null check keeps the listener from being registered twice on the bus.
        if (busEventListener == null) {
            busEventListener = new BusEventListener();
            EventBusHelper.register(busEventListener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CallIntentHandler.handleSkipCallIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Calls ContextUtil.cancelNotify with the current user id each time any page becomes
        // visible.
        ContextUtil.cancelNotify(UserUtil.getMyUserIdInt());
        if (isAfterLoginPage()){
            BLHJApplication.app.startAc(this);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        // The label prompt is only considered on the activity whose class name LabelDialogPrefs
        // has stored.
        if (this.getClass().getName().equals(LabelDialogPrefs.getLabelDialogActivity())) {
            setLabelPopup();
        }
        // Runs on every resume so PopUpManager always targets the page now in front.
        setCurrentPage();
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (foreground) {
            foreground = false;
        }
        super.onStop();
        if (isAfterLoginPage()){
            BLHJApplication.app.stopAc(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Exceptions from the framework's back handling are logged and swallowed, so such a back
        // press is ignored and the activity stays open instead of crashing.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            LogUtil.i(TAG, "onBackPress cause IllegalStateException:" + e.getMessage());
        } catch (NullPointerException e) {
            LogUtil.i(TAG, "onBackPress cause NullPointerException:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.i(TAG, "onBackPress cause exception:" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {

        ActivityStack.remove(this);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.unregister(this);
        }
        if (busEventListener != null) {
            EventBusHelper.unregister(busEventListener);
        }
        // Marked destroyed before the remaining teardown, so getDestroyed already reports true to
        // anything these calls trigger.
        setDestroyed(true);

        // Same flag check as onCreate; the receiver exists only if it was registered there.
        if (isAfterLoginPage()){
            BLHJApplication.app.destoryAc(this);
            unRegisterReceiver();
        }
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (mProgressView != null) {
            mProgressView.dismiss();
            mProgressView = null;
        }

        if (acHelper != null) {
            acHelper.cancelCurrentDialog();
        }
        // Cancels the job in getCoroutineContext, which belongs to mCoroutineScope, so coroutines
        // started on this activity stop before it is destroyed.
        CoroutineScopeKt.cancel(this, new CancellationException());
        super.onDestroy();
    }

    /**
     * The filter's action is this activity's full class name, so a sender addresses one activity
     * class by using that name as the action; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
     * out.
     */
    private void registerReceiver(){
        if (baseReceiver==null) {
            String tag = this.getClass().getName();
            //注册广播
            baseReceiver = new BaseBroadcastReceiver();
            LogUtil.i(TAG, "注册本activity广播 " + tag);
            ContextCompat.registerReceiver(this, baseReceiver, new IntentFilter(tag), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

    }

    /**
     * Called only from onDestroy, under the same isAfterLoginPage check as registration.
     */
    private void unRegisterReceiver(){
        if (baseReceiver!=null) {
            unregisterReceiver(baseReceiver);
        }
    }

    /**
     * Set once a base layout is installed, so initTitleBar inflates activity_base at most once per
     * activity.
     */
    protected boolean hasContentView = false;

    /**
     * Uses super.setContentView to put activity_base on the window, bypassing the overrides below
     * that fill the content frame. The title comes from the manifest label: a non-zero labelRes
     * gives that string unless it is empty, while a zero labelRes or a failed lookup gives
     * R.string.bilin; for example, an activity with no android:label shows the default string.
     */
    private void initTitleBar() {
        if (!hasContentView) {
            super.setContentView(R.layout.activity_base);
            hasContentView = true;


            //标题栏相关
            backView = findViewById(R.id.actionbar_ll_back);
            backTitleTV = (TextView) findViewById(R.id.actionbar_tv_backtitle);
            titleTV = (TextView) findViewById(R.id.actionbar_tv_title);
            addAttentionView = findViewById(R.id.actionbar_add_attention_view);
            functionView = findViewById(R.id.actionbar_rl_function);
            functionIV = (ImageView) findViewById(R.id.actionbar_function_iv);
            functionLeftImage = (ImageView) findViewById(R.id.actionbar_function_left_iv);
            functionTV = (TextView) findViewById(R.id.actionbar_function_tv);
            dynamicTabLayout = (DynamicTabLayout) findViewById(R.id.actionbar_dynamic_tab_layout);

            //第二标题栏
            title2Container = findViewById(R.id.actionbar_title2_container);
            ivTitle2 = (ImageView) findViewById(R.id.actionbar_iv_title2);
            tvTitle2 = (TextView) findViewById(R.id.actionbar_tv_title2);

            //默认启用返回键
            setTitleBackEnable(true);

            // getActivityInfo throws when the component cannot be found; the catch then falls back
            // to the default title.
            try {
                ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(),
                        PackageManager.GET_META_DATA);
                if (activityInfo.labelRes != 0) {
                    String title = getString(activityInfo.labelRes);
                    if (!StringUtil.isEmpty(title)) {
                        setTitle(title);
                    }
                } else {
                    setTitle(getString(R.string.bilin));
                }

            } catch (Exception e) {
                e.printStackTrace();
                setTitle(getString(R.string.bilin));
            }

        }

    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    @Override
    public void setContentView(int layoutResID) {

        // Needs a base layout with baseActivity_content already installed; without one frameLayout
        // is null and the next line throws.
        frameLayout = (FrameLayout) findViewById(R.id.baseActivity_content);

        // Clearing first makes a repeated call replace the content instead of stacking a second
        // layout.
        frameLayout.removeAllViews();
        // Inflating with the frame as parent but without attaching gives the root view layout
        // params from the frame, then addView attaches it.
        frameLayout.addView(getLayoutInflater().inflate(layoutResID, frameLayout, false));
    }

    /**
     * Replaces the whole window with activity_fullscreen_base. The title-bar fields still point at
     * views from the old layout until getActionBarView looks them up again.
     */
    public void setActionBarOverlap() {
        super.setContentView(R.layout.activity_fullscreen_base);
        hasContentView = true;
    }

    @Override
    public void setContentView(View view) {

        // Same frame lookup and replacement as the layout-id overload, but the view keeps whatever
        // layout params it already has.
        frameLayout = (FrameLayout) findViewById(R.id.baseActivity_content);

        frameLayout.removeAllViews();
        frameLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {

        // Here the caller's layout params are used when adding the view to the frame.
        frameLayout = (FrameLayout) findViewById(R.id.baseActivity_content);

        frameLayout.removeAllViews();
        frameLayout.addView(view, layoutParams);
    }

    public void setTitle(String title) {

        // A null or empty title leaves the previous title in place; nothing happens before
        // initTitleBar has found titleTV.
        if (!TextUtils.isEmpty(title) && titleTV != null) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Overrides the platform setTitle so that string resources also land in the custom title
        // bar and make it visible.
        if (titleTV != null) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(titleId);
        }

    }

    public void setNoTitleBar() {
        // Hides the whole bar, including back, title and function views, not only the title text.
        getActionBarView().setVisibility(View.GONE);
    }

    /**
     * Looks the title-bar views up again from the current layout and refreshes the fields, which
     * keeps them valid after setActionBarOverlap swaps the layout; it also re-enables the back
     * arrow each time.
     */
    public View getActionBarView() {
        View view = findViewById(R.id.actionBar_ll);
        backView = findViewById(R.id.actionbar_ll_back);
        backTitleTV = (TextView) findViewById(R.id.actionbar_tv_backtitle);
        titleTV = (TextView) findViewById(R.id.actionbar_tv_title);
        functionView = findViewById(R.id.actionbar_rl_function);
        functionIV = (ImageView) findViewById(R.id.actionbar_function_iv);
        functionTV = (TextView) findViewById(R.id.actionbar_function_tv);

        setTitleBackEnable(true);
        return view;
    }

    public View getFunctionView() {
        // Returns the icon functionIV, not the functionView container that carries the click
        // listener.
        return functionIV;
    }

    public void setNoTitle() {
        if (titleTV != null) {
            titleTV.setVisibility(View.GONE);
        }
    }


    public void setBackTitle(String str) {
        if (!StringUtil.isEmpty(str) && backTitleTV != null) {
            backTitleTV.setText("");
        }
    }

    //设置功能
    public void setTitleFunction(String str, View.OnClickListener listener) {

        // Text and icon share the function slot: showing the text hides functionIV, and the
        // listener goes on the container, so a tap anywhere in it fires the listener.
        if (functionTV != null) {
            functionTV.setText(str);
            functionTV.setVisibility(View.VISIBLE);
            functionIV.setVisibility(View.GONE);
            setFunctionEnable(listener);
        }
    }

    public void setTitleFunction(int drawbleId, View.OnClickListener listener) {

        // Icon variant of the same slot; it hides the text and uses the same container listener.
        if (functionIV != null) {
            functionIV.setImageResource(drawbleId);
            functionIV.setVisibility(View.VISIBLE);
            functionTV.setVisibility(View.GONE);
            setFunctionEnable(listener);
        }
    }

    public void setTitleFunction(String str, int color, View.OnClickListener listener) {

        if (functionTV != null) {
            functionTV.setText(str);
            // color is a resource id resolved through getResources, not a packed color value.
            functionTV.setTextColor(getResources().getColor(color));
            functionTV.setVisibility(View.VISIBLE);
            functionIV.setVisibility(View.GONE);
            setFunctionEnable(listener);
        }
    }

    public void setTitleFunctionMessage(int drawbleId, View.OnClickListener listener) {
        // Uses the separate left image with its own listener; it hides functionTV but not
        // functionIV, so both icons can show at once.
        if (functionLeftImage != null) {
            functionLeftImage.setImageResource(drawbleId);
            functionLeftImage.setVisibility(View.VISIBLE);
            functionTV.setVisibility(View.GONE);
            setFunctionLeftEnable(listener);
        }
    }

    public void setTitleFunctionLeftImageWH(int a, int b) {
        // a is the width and b is the height, both in pixels as layout params take them;
        // functionLeftImage must already be found, or this throws.
        functionLeftImage.getLayoutParams().height = b;
        functionLeftImage.getLayoutParams().width = a;
    }


    public void hideRightTitleFunction() {
        // Only the icon is hidden; the container keeps its visibility and listener.
        if (functionIV != null) {
            functionIV.setVisibility(View.GONE);
        }
    }

    public void setDynamicChangeTab(DynamicTabLayout.OnClickDynamicTabListener onClickDynamicTabListener) {
        // The tab layout takes the place of the title text, so the title is hidden first.
        setNoTitle();
        if (dynamicTabLayout != null) {
            dynamicTabLayout.setVisibility(View.VISIBLE);
            dynamicTabLayout.setOnClickDynamicTabListener(onClickDynamicTabListener);
        }
    }

    public DynamicTabLayout getDynamicChangeTab() {
        return dynamicTabLayout;
    }

    //设置 功能 使无效或有效
    public void setClearEnable(boolean isEnable) {


        LogUtil.i("MyMessageActivity", "set title function setClearEnable:" + isEnable);
        // Clickability changes only when it differs from the current state; functionView and
        // functionIV must be non-null, so call this only after onCreate.
        if (isEnable) {
            if (!functionView.isClickable()) {
                functionView.setClickable(true);
                functionIV.setImageResource(R.drawable.ic_delete);
            }
        } else {
            if (functionView.isClickable()) {
                functionView.setClickable(false);
                functionIV.setImageResource(R.drawable.ic_delete);
            }
        }
    }

    private void setFunctionEnable(View.OnClickListener listener) {
        // Makes the container visible and puts the listener on it.
        functionView.setVisibility(View.VISIBLE);
        functionView.setOnClickListener(listener);
    }

    public void setTitleFunctionEnable(boolean isShowTitle) {
        if (isShowTitle) {
            // Shows or hides the whole function container; its listener is kept either way.
            functionView.setVisibility(View.VISIBLE);
        } else {
            functionView.setVisibility(View.GONE);
        }

    }

    private void setFunctionLeftEnable(View.OnClickListener listener) {
        // The left image takes clicks directly, not through functionView.
        functionLeftImage.setVisibility(View.VISIBLE);
        functionLeftImage.setOnClickListener(listener);
    }

    //设置 title 功能 用 back
    public void setTitleBackEnable(boolean isEnable) {
        // Passes isFinished as true, so the back arrow both runs onBackPressed(View) and finishes;
        // initTitleBar calls this, so every page starts with a working back arrow.
        setTitleBackEnableNoFinish(isEnable, true);
    }

    public void setTitleBackEnableNoFinish(boolean isEnable, final boolean isFinished) {
        // With isFinished false, closing is left to onBackPressed(View). The isFinishing check
        // avoids a second finish: the default back handling already finishes the activity, so
        // isFinishing is then true and finish is skipped.
        if (isEnable) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed(v);
                    if (isFinished && !isFinishing()) {
                        finish();
                    }
                }
            });
        } else
            backView.setVisibility(View.GONE);
    }

    public void setTitleBackUnClickable() {
        // The arrow stays visible but no longer responds to taps.
        backView.setOnClickListener(null);
    }

    public View myGetActionBar() {
        // Unlike getActionBarView, this only returns the bar and does not refresh fields or
        // re-enable back.
        return findViewById(R.id.actionBar_ll);
    }

    public View getAddAttentionView() {
        return addAttentionView;
    }

    public void setAddAttentionViewVisible() {
        // Acts only on a GONE view, so an INVISIBLE view is left as it is.
        if (addAttentionView != null && addAttentionView.getVisibility() == View.GONE)
            addAttentionView.setVisibility(View.VISIBLE);
    }

    public void setAddAttentionViewGone() {
        // Acts only on a VISIBLE view, so an INVISIBLE view is left as it is.
        if (addAttentionView != null && addAttentionView.getVisibility() == View.VISIBLE)
            addAttentionView.setVisibility(View.GONE);
    }

    public void setOnClickAddAttentionEnable(boolean enable) {
        if (addAttentionView != null) {
            addAttentionView.setClickable(enable);
        }
    }

    public void addChatAddAttentionListener(View.OnClickListener onclickAttentionListener) {
        if (addAttentionView != null) {
            addAttentionView.setOnClickListener(onclickAttentionListener);
        }
    }

    //设置 功能 标题
    public TextView setTitleFunctionText(View.OnClickListener listener) {
        // Returns functionTV so the caller can set the text and style itself; the icon is hidden
        // and the listener goes on the container.
        functionTV.setVisibility(View.VISIBLE);
        functionIV.setVisibility(View.GONE);
        setFunctionEnable(listener);
        return functionTV;
    }

    public Context getContext() {
        // Returns null before onCreate has stored the instance.
        return mContext;
    }


    //获得标题view
    public View getTitleView() {
        // Returns titleTV, which is null until initTitleBar or getActionBarView has run.
        return titleTV;
    }

    /**
     * 设置没有背景颜色
     */
    public void setNoBackground() {
        // 0x000000 has an alpha of zero, so both layouts become fully transparent and not black.
        findViewById(R.id.activity_base_window_layout).setBackgroundColor(0x000000);
        findViewById(R.id.activity_base_root_layout).setBackgroundColor(0x000000);
    }

    /**
     * 获取底部 bar,可用于添加底部 bar View
     */
    public FrameLayout getBottomBar() {
        // These containers are looked up on each call rather than cached, so they follow whichever
        // base layout is installed at the moment.
        return (FrameLayout) findViewById(R.id.baseActivity_bottom_bar);
    }


    public FrameLayout getContainer() {
        return (FrameLayout) findViewById(R.id.baseActivity_content);
    }


    public FrameLayout getRootView() {
        return (FrameLayout) findViewById(R.id.activity_base_root_layout);
    }

    public ViewGroup getWindowView() {
        return (ViewGroup) findViewById(R.id.activity_base_window_layout);
    }

    // 更新标题 右上角的功能图片
    public void updateRightTitleFunction(boolean isAvailable, int drawableId) {
        // With isAvailable false the current icon stays as it is.
        if (isAvailable && functionIV != null) {
            functionIV.setImageResource(drawableId);
        }

    }

    public void setTitle2Show(String headUrl, String nickName) {
        // The nickname and avatar update on every call; the avatar URL is first passed through
        // ImageUtil.getTrueLoadUrl with 55 and 55, and default_head covers both loading and
        // errors.
        tvTitle2.setText(nickName);
        headUrl = ImageUtil.getTrueLoadUrl(headUrl, 55, 55);
        ImageLoader2.getInstance()
                .load(headUrl)
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .into(ivTitle2);
        // The 200 ms fade-in and hiding of the title happen only on the change from hidden to
        // shown, so repeated calls while it is shown do not restart the animation.
        if (title2Container.getVisibility() != View.VISIBLE) {
            title2Container.setVisibility(View.VISIBLE);

            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            title2Container.startAnimation(animation);
            if (titleTV.getVisibility() == View.VISIBLE) {
                titleTV.setVisibility(View.GONE);
            }
        }

    }

    public void setTitle2Hidden() {
        // The avatar bar is removed at once, while the plain title fades back in only if it was
        // not already visible.
        if (title2Container.getVisibility() == View.VISIBLE) {
            title2Container.setVisibility(View.GONE);
        }
        if (titleTV.getVisibility() != View.VISIBLE) {
            titleTV.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            titleTV.startAnimation(animation);
        }
    }

    //抽出个相同功能的方法,自由重写
    public void onBackPressed(View v) {
        // Any exception from onBackPressed, including one from a subclass override, falls back to
        // finish so the back arrow still closes the page.
        try {
            onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }


    @Override
    public void showProgressDialog(String message) {
        // One LoadingDialog is reused for the activity's lifetime, and setFocus(true) is applied
        // only when it is created.
        if (mProgressView == null) {
            mProgressView = new LoadingDialog(this);
            mProgressView.setFocus(true);
        }
        mProgressView.show(message);
    }

    public void showProgressDialog() {
        if (mProgressView == null) {
            mProgressView = new LoadingDialog(this);
            mProgressView.setFocus(true);
        }
        mProgressView.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Hides without dismissing, so the same instance can be shown again; the dismiss happens
        // in onDestroy.
        if (mProgressView != null) {
            mProgressView.hide();
        }
    }

    protected void releaseImageViewResource(ImageView imageView) {

        // Clearing the drawable's callback detaches it from this view, so a drawable that outlives
        // the view no longer holds a reference to it; the image and background are cleared after
        // that.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null)
            drawable.setCallback(null);

        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(null);
    }

    public ActivityDialogHelper getAcHelper() {
        return acHelper;
    }

    /**
     * Only stored and read through this pair; nothing in this class acts on it.
     */
    public void setAddFragment(boolean addFragment) {
        this.isAddFragment = addFragment;
    }

    public boolean isAddFragment() {
        return isAddFragment;
    }

    public boolean isAfterLoginPage() {
        return isAfterLoginPage;
    }

    public void setAfterLoginPage(boolean afterLoginPage) {
        isAfterLoginPage = afterLoginPage;
    }

    public void setDestroyed(boolean destroyed) {
        isDestroyed = destroyed;
    }


    //跳转时会带上来源 activity 的类名
    public static void skipTo(Activity activity, Class<?> aClass, Intent intent) {
        // Records the caller's class name under "origin_baseActivity"; setClass then overwrites
        // any component already on the intent.
        intent.putExtra("origin_baseActivity", activity.getClass().getName());
        activity.startActivity(intent.setClass(activity, aClass));
    }

    public static void skipToForResult(Activity activity, Class<?> aClass, int requestCode, Intent intent) {
        // Unlike skipTo, this adds no origin extra.
        activity.startActivityForResult(intent.setClass(activity, aClass), requestCode);
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isMainActivity() {
        // True only when the concrete subclass is MainActivity or extends it.
        return mContext != null && mContext instanceof MainActivity;
    }

    //判断 Activity 是否已销毁
    @Override
    public boolean getDestroyed() {
        // Reads the flag kept by setDestroyed, not the platform's isDestroyed.
        return isDestroyed;
    }

    @Override
    public void showToast(Object object) {
        // A null object is ignored; anything else is shown through its toString.
        if (object != null)
            ToastUtil.showToast(object.toString());
    }

    @Override
    public String getTag() {
        // The constant "BaseActivity" is returned for every subclass, so d, e and i all log under
        // this one tag.
        return TAG;
    }

    @Override
    public void d(String msg) {
        LogUtil.d(TAG, msg);
    }

    @Override
    public void e(String msg) {
        LogUtil.e(TAG, msg);
    }

    @Override
    public void i(String msg) {
        LogUtil.i(TAG, msg);
    }

    @Override
    public void post(String requestUrl, String tag, boolean showProgress, boolean cancelable, NetworkCallback callback, String... params) {
        // Builds the request from params and requestUrl through EasyApi and enqueues it with
        // callback.
        EasyApi.Companion.post(params).setUrl(requestUrl).enqueue(callback);
    }

    /**
     * Inner class, so it reaches the activity's acHelper and its class name; it is registered only
     * for after-login pages.
     */
    class BaseBroadcastReceiver extends BroadcastReceiver {

        // 接收广播处理
        @Override
        public void onReceive(Context context, Intent intent) {
            //context收到广播，调用what对应的处理方法，参数为message
            String action = intent.getAction();
            LogUtil.i(TAG, "activity收到action:" + action);

            // Besides the filter, the intent's package is tested, and the action must equal the
            // class name of the activity that received it.
            if (!FP.empty(intent.getPackage()) && BaseActivity.this.getClass().getName().equals(action)) {
                String what = intent.getStringExtra("what");
                String message = intent.getStringExtra("message");
                LogUtil.i(TAG, "onReceive what:" + what + "/message:" + message);

                // A what value that matches no branch is ignored.
                if (!TextUtils.isEmpty(what)) {
                    if ("ACCOUNT_NEED_PERFECTUSERMSG".endsWith(what)) {
                        //需要完善用户信息
                        if (!ClickUtil.isNotNeedPerfectInfoPage(BaseActivity.this.getClass().getSimpleName())) {
                            // Opens RegisterFirstActivity only for a logged-in user id above zero
                            // whose profile ClickUtil reports as incomplete;
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task to
                            // the top and closes the activities above it.
                            if (UserUtil.getMyUserIdInt() > 0 && !ClickUtil.judgeUserMsgPerfect()) {
                                Intent i = new Intent();
                                i.setClass(BaseActivity.this, RegisterFirstActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                BaseActivity.this.startActivity(i);
                            }
                        }
                    } else if ("ACCOUNT_DISABLE".equals(what)) {    //账号已被封
                        acHelper.showCurrentAccountDisable(message);

                    } else if ("DEVICE_DISABLE".equals(what)) {
                        acHelper.showDeviceDisableDialog(message);

                    } else if ("SERVER_BUSY".equals(what)) {    //服务器繁忙
                        acHelper.showServerBusyDialog(message);

                    } else if ("FORCE_UPDATE_APP".equals(what)) {
                        acHelper.showForceUpdateVersionDialog(message);
                    } else if ("FORCE_HINT_VERSION".equals(what)) {
                        LogUtil.i(TAG, "收到强制提醒新版本的广播!!!");
                        // Stores the current time, formatted with Constant.dateFormat, under
                        // "version_must_hint_last_time" before the dialog shows; commit writes it
                        // synchronously.
                        String time = Constant.dateFormat.format(new Date(System.currentTimeMillis()));
                        ContextUtil.getSPEditor().putString("version_must_hint_last_time", time).commit();
                        acHelper.showForceHintNewVersionDialog(message);
                    } else if ("OTHER_DEVICE_LOGIN".equals(what)) {
                        // These two logout cases take their text from string resources, and the
                        // message extra is not used.
                        String otherDeviceLoginMsg = getString(R.string.other_device_login);
                        acHelper.showCurrentAccountLogout(otherDeviceLoginMsg);
                    } else if ("REFRESH_TOKEN_DISABLE".equals(what)) {
                        String timeOutMsg = getString(R.string.refresh_timeout);
                        acHelper.showCurrentAccountLogout(timeOutMsg);
                    } else if ("UP_MSG_TO_SMSCENTER".equals(what)) {
                        // Here the message extra is handed on to the SMS verification screen.
                        UpSMSVerificationActivity.skipTo(BaseActivity.this, message);
                    } else if ("IRREGULARITIES_CLOSE".equals(what)) {
                        acHelper.showIrregularitiesCloseDialog(message);
                    }
                }
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 1201; an empty grantResults, as with a cancelled request,
        // counts as a denial and sends the user to settings through
        // ClickUtil.goSettingUnknowSetting.
        if (requestCode == 1201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                LogUtil.d(TAG, "INSTALL_PACKAGES_REQUEST_CODE PERMISSION_GRANTED");
            } else {
                ClickUtil.goSettingUnknowSetting(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1202 the install is retried whatever resultCode came back.
        if (requestCode == 1202) {

            LogUtil.d(TAG, "onActivityResult GET_UNKNOWN_APP_SOURCES");
            installApk();

        }
    }

    //安装apk
    private void installApk() {
        // The version name and download URL come from the "lastversion" and "lastversion_url"
        // config entries.
        ClickUtil.installOnActivityResult(ContextUtil.getStringConfig("lastversion"), this, ContextUtil.getStringConfig("lastversion_url"));
    }


    private void setLabelPopup() {

        // The flag is cleared before the query, so each flag set yields at most one query, even
        // when onResume and a LabelDialogEvent both arrive.
        if (LabelDialogPrefs.isIsNeedQueryLabelDialog()) {

            LabelDialogPrefs.setIsNeedQueryLabelDialog(false);

            LabelModule labelModule = new LabelModule(this);
            // The queried user and the call time passed below both come from LabelDialogPrefs.
            labelModule.setUserId(LabelDialogPrefs.getQueryLabelDialogUserId());

            labelModule.queryLabelStatus(new LabelModule.QueryLabelListener() {
                @Override
                public void onSuccess(LabelStatusBean labelStatusBean) {
                    if (labelStatusBean != null) {
                        // Only status 0 builds the prompt. The positive button opens LabelActivity
                        // with isNeedPopupLabel and reports "1", while the negative button and a
                        // cancel each report "2"; a failed query or a null result does nothing.
                        if (labelStatusBean.getStatus() == 0) {
                            DialogToast label_dialog_toast = new DialogToast(BaseActivity.this, "", "对刚刚的小哥哥印象怎么样呢？来对他进行评价吧！", "好呀", "不啦", null, new DialogToast.OnClickDialogToastListener() {

                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.putExtra("isNeedPopupLabel", true);
                                    LabelActivity.skipTo(BaseActivity.this, intent, LabelDialogPrefs.getQueryLabelDialogUserId());
                                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10240003, new String[]{"1"});
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10240003, new String[]{"2"});
                                }
                            });
                            label_dialog_toast.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10240003, new String[]{"2"});
                                }
                            });

                            // A touch outside counts as a cancel and so also reports "2".
                            label_dialog_toast.setCanceledOnTouchOutside(true);
                        }


                    }
                }

                @Override
                public void onFail(String failString) {

                }
            }, LabelDialogPrefs.getCallTimeForLabel());
        }

    }


    //判空后设置文本
    public void setText(TextView tv, String inputText) {
        // A null view or null text leaves the view unchanged; an empty string is still set.
        if (tv != null)
            if (inputText != null)
                tv.setText(inputText);

    }

    public void visibility(View tv, int visibility) {
        // A null view is skipped.
        if (tv != null)
            tv.setVisibility(visibility);
    }

    protected void visible(View... views) {
        // Null entries are skipped, so optional views can be passed without checks.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    // 固定字体缩放比例为 1.0
    @Override
    public Resources getResources() {
        // Every resource lookup passes through here. When the system font scale differs, for
        // example 1.3, it is reset to 1.0 and applied with updateConfiguration, so sp text renders
        // at default size; the check keeps that update off the usual path.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    protected void gone(View... views) {
        // Null entries are skipped, as in visible.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        // Delegates to mCoroutineScope so that launches on the activity and the cancel in
        // onDestroy share one job.
        return mCoroutineScope.getCoroutineContext();
    }

    /**
     * MainScope combines the main dispatcher with a SupervisorJob, so one failing child coroutine
     * does not cancel the others.
     */
    protected final CoroutineScope mCoroutineScope = CoroutineScopeKt.MainScope();

    //根据当前页面设置弹窗所在页面
    public void setCurrentPage() {
        // The concrete class decides the page name. For MainActivity the tab index maps 0 to
        // "home_tab", 1 to "room_tab", 2 to "video_tab" and 3 to "chat_tab", and any other index
        // leaves the page unchanged; for example, index 2 gives "video_tab".
        if (mContext != null) {
            if (mContext instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) mContext;
                int currentTabIndex = mainActivity.getCurrentTabIndex();
                if (currentTabIndex == 0) {
                    PopUpManager.setCurrentPage(acHelper, "home_tab");
                } else if (currentTabIndex == 1) {
                    PopUpManager.setCurrentPage(acHelper, "room_tab");
                } else if (currentTabIndex == 2) {
                    PopUpManager.setCurrentPage(acHelper, "video_tab");
                } else if (currentTabIndex == 3) {
                    PopUpManager.setCurrentPage(acHelper, "chat_tab");
                }
            } else if (mContext instanceof AudioRoomActivity) {
                PopUpManager.setCurrentPage(acHelper, "room");
            } else if (mContext instanceof RandomCallActivity) {
                PopUpManager.setCurrentPage(acHelper, "random_call");
            } else {
                PopUpManager.setCurrentPage(acHelper, "other");
            }
        }
    }

    /**
     * Kept as a separate object so every activity gets these events without BindEventBus; its
     * handlers use the outer activity's foreground flag and acHelper.
     */
    public class BusEventListener { // public: the bus calls its handler by reflection
        @Subscribe
        public void onHandleEvent(AdPopUpInfoReadyEvent event) {
            LogUtil.d("test_global_pop_up", "onAdPopUpInfoReadyEvent");

            // Every live activity gets the event, and only the one in the foreground acts on it.
            if (!isForeground()) {
                LogUtil.d("test_global_pop_up", "activity not on top");
                return;
            }

            // Passes the stored PopUpManager.currentPage back to PopUpManager together with this
            // activity's helper.
            PopUpManager.setCurrentPage(acHelper, PopUpManager.currentPage);
        }

        @Subscribe()
        public void onHandleEvent(CashPrizePushEvent event) {
            if (!isForeground()) {
                LogUtil.d("test_prize_push", "activity not on top");
                return;
            }

            if (event != null) {
                LogUtil.d("test_prize_push", "event.data:" + (event.data == null ? "null" : event.data.toString()));
                // Passes true so a missing image is downloaded first.
                dealCashPrizePopUp(event.data, true);
            }
        }


        @Subscribe
        public void onHandleEvent(LabelDialogEvent event) {
            // Checks only the stored class name and not foreground, so the matching activity
            // queries even when it is in the background.
            if (BaseActivity.this.getClass().getName().equals(LabelDialogPrefs.getLabelDialogActivity())) {
                setLabelPopup();
            }
        }

        /**
         * Delivered on the main thread, so the pop-up can be shown directly.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(CommonPopUpEvent event) {
            if (!isForeground()) {
                return;
            }
            PopUpManager.showCommonPop(acHelper, event);
        }

        private void dealCashPrizePopUp(final CashPrizePush push, boolean isLoadImg) {
            if (push != null) {
                PopUpInfo info = null;
                if (push != null) {
                    // CashPrizePopUpHelper turns the push into a PopUpInfo; a null result ends the
                    // handling.
                    info = CashPrizePopUpHelper.getPopUpInfo(push);
                    LogUtil.d("test_prize_push", "dealCashPrizePopUp info is not null:" + (info == null ? "" : info.toString()));
                }
                if (info != null) {
                    File file = CashPrizePopUpHelper.getImageCacheOnDisk(info.imageUrl);
                    // Shows the pop-up only once its image is on disk; otherwise, when isLoadImg
                    // is true, it downloads the image and posts a CashPrizeImgReadyEvent with the
                    // same push on success.
                    boolean imgCached = file != null && file.exists();
                    if (!imgCached) {
                        LogUtil.d("test_prize_push", "isLoadImg:" + isLoadImg);
                        if (isLoadImg) {
                            CashPrizePopUpHelper.loadImage(info.imageUrl, new DownLoadService.ResultCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        LogUtil.d("test_prize_push", "send OnCashPrizeImgReadyEvent");
                                        EventBusHelper.post(new CashPrizeImgReadyEvent(push));
                                    }
                                }
                            });
                        } else {
                            LogUtil.d("test_prize_push", "img not found.");
                        }
                    } else {
                        // 图片就绪则直接显示弹框
                        if (acHelper != null) {
                            LogUtil.d("test_prize_push", "to show global pop up.");
                            // info is reassigned above and so is not effectively final; this copy
                            // lets the anonymous Runnable capture it.
                            final PopUpInfo info1 = info;
                            // Subscribers without a thread mode run on the posting thread, so the
                            // dialog is moved to the main thread before it is shown.
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    acHelper.showGlobalPopUp(info1);
                                }
                            });
                        }
                    }
                }
            }
        }

    }


}
