/*
 * Base fragment that inflates a layout chosen by the subclass, wires up the shared action bar
 * title, and defers the first data load until the fragment is both attached to a created activity
 * and visible. onActivityCreated and the first visible hint each call dispatchLoad, and only calls
 * after the first reach loadData and onLazyLoad. It is also a coroutine scope backed by a
 * main-thread MainScope, which onDestroy cancels. It is also a LayoutContainer whose container is
 * the fragment's own view. Subclasses set up views in initView after the view is created and
 * release them in unInitView before it is destroyed.
 */
package com.zennorix.huijiao.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.widget.LoadingDialog;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.android.extensions.LayoutContainer;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends RxFragment implements CoroutineScope, LayoutContainer {
    /**
     * Returns the inflated root, so it is null before onCreateView and after the view is
     * destroyed; Kotlin view lookups through this container only work in between.
     */
    @Override
    public View getContainerView() { return getView(); }
    /**
     * Assigned in onAttach and again from getActivity in onCreateView; onDetach clears activity
     * but leaves this set.
     */
    protected Context context;
    /** The same context as context, under the name the Kotlin fragments use. */
    protected Context mContext;
    protected FragmentActivity activity;
    private View rootView;
    private View functionView;
    private TextView backTitleView;
    private TextView titleView;
    private TextView titleFunctionText;
    private ImageView titleFunctionImage;
    private LoadingDialog dialog;

    public abstract int getResourceId();

    public abstract void initView(View view);

    public abstract void unInitView();

    /**
     * True until the first visible hint arrives; later visible hints go to onVisible instead of
     * dispatchLoad.
     */
    private boolean isFirstVisible = true;
    private boolean hasLoaded = false;

    /**
     * MainScope runs on the main dispatcher, and getCoroutineContext returns its context, so
     * coroutines launched on this fragment or on scope share the one job that onDestroy cancels.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    /**
     * 第一次调用只做标记，之后的调用才加载数据
     */
    private synchronized void dispatchLoad() {
        // Example: in a pager the visible hint may come first, which only sets the flag, and the
        // later onActivityCreated then loads; if onActivityCreated comes first, the first visible
        // hint loads instead.
        if (!hasLoaded) {
            hasLoaded = true;
        } else {
            loadData();
        }
    }

    protected void loadData() {
        // By default the deferred load is just onLazyLoad; subclasses can override loadData to
        // change it.
        onLazyLoad();
    }

    /** Called once, the first time the fragment is both created and visible. */
    protected void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatchLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every hint except the first visible one is forwarded as onVisible or onInvisible, so a
        // false hint before any true one still calls onInvisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                dispatchLoad();
            } else {
                onVisible();
            }
        } else {
            onInvisible();
        }
    }

    @Override
    public void onAttach(Context activity) {
        // The cast throws ClassCastException unless the host context is a FragmentActivity.
        this.activity = (FragmentActivity) activity;
        this.context = activity;
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // view; if the layout lacks actionbar_tv_title, titleView stays null and the null-checked
        // setTitle overloads do nothing.
        View v = inflater.inflate(getResourceId(), container, false);
        rootView = v;
        titleView = (TextView) v.findViewById(R.id.actionbar_tv_title);
        activity = getActivity();
        context = activity;
        mContext = activity;
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only acts when hidden inside MainActivity; the cast to BaseActivity relies on
        // MainActivity extending it.
        if (hidden && activity != null && activity instanceof MainActivity) {
            ((BaseActivity) activity).setCurrentPage();
        }
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // unInitView runs first while the view still exists, then any loading dialog is dismissed
        // and dropped so it does not outlive the view.
        unInitView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroyView();
    }

    protected boolean isFirstVisible() {
        return isFirstVisible;
    }

    /**
     * 设置actionbar的title
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, so this overload cannot clear the title.
        if (!StringUtil.isEmpty(title)) {
            if (titleView != null)
                titleView.setText(title);
        }
    }

    /**
     * 设置actionbar的title
     */
    public void setTitle(int res) {
        if (titleView != null)
            titleView.setText(res);
    }

    public void setBackTitle(String title) {
        if (!StringUtil.isEmpty(title)) {
            if (backTitleView != null) {
                backTitleView.setText(title);
            }
        }
    }

    /**
     * 设置文字菜单
     */
    public void setTitleFunction(String nameRes, View.OnClickListener listener) {
        titleFunctionText.setText(nameRes);
        titleFunctionText.setVisibility(View.VISIBLE);
        titleFunctionImage.setVisibility(View.GONE);
        setFunctionClickListener(listener);
    }

    /**
     * 设置文字菜单的背景色
     */
    public void setTitleFunctionTextBgColor(int intColor) {
        // Only applies while the text menu is showing; the background is cast to GradientDrawable,
        // so that view needs a shape background or the cast throws.
        if (titleFunctionText != null
                && titleFunctionText.getVisibility() == View.VISIBLE) {
            GradientDrawable grad = (GradientDrawable) titleFunctionText.getBackground();
            grad.setColor(intColor);
        }
    }

    /**
     * 设置图片菜单
     */
    public void setTitleFunction(int rid, View.OnClickListener listener) {
        titleFunctionImage.setImageResource(rid);
        titleFunctionImage.setVisibility(View.VISIBLE);
        titleFunctionText.setVisibility(View.GONE);
        setFunctionClickListener(listener);
    }

    /**
     * 设置右边的点击监听
     */
    private void setFunctionClickListener(View.OnClickListener listener) {
        functionView.setVisibility(View.VISIBLE);
        functionView.setOnClickListener(listener);
    }

    public void setBackButtonVisible(boolean visible) {
        // Looked up from rootView on each call, so this needs onCreateView to have run.
        View view = rootView.findViewById(R.id.actionbar_ll_back);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置actionBar的title
     */
    public void setTitle(CharSequence title) {
        // Unlike the String overload, this looks the view up again and sets any title, including
        // an empty one; it needs rootView to exist.
        TextView titleView = (TextView) rootView.findViewById(R.id.actionbar_tv_title);
        titleView.setText(title);
    }

    /**
     * 获取底部可用于存放细节布局的容器
     */
    public FrameLayout getBottomBar() {
        return (FrameLayout) rootView.findViewById(R.id.baseActivity_bottom_bar);
    }

    /**
     * 隐藏顶部的actionbar
     */
    public void setNoTitle() {
        getActionBarView().setVisibility(View.GONE);
    }

    /**
     * 获取actionbar view
     */
    public View getActionBarView() {
        return rootView.findViewById(R.id.actionBar_ll);
    }

    /**
     * 获取actionbar view
     */
    public View myGetActionBar() {
        return rootView.findViewById(R.id.actionBar_ll);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the job behind getCoroutineContext, which is scope's job, stopping coroutines
        // launched on either.
        CoroutineScopeKt.cancel(this, new CancellationException());
        BLHJApplication.watcherThis(this);
    }

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
