/*
 * MVP base fragment that keeps one root view for its lifetime, rebuilds its presenter on each view
 * creation, and runs lazyLoad once a created view becomes visible. onCreateView inflates only the
 * first time and afterwards detaches the cached view from its old parent so it can be added again.
 * onViewCreated destroys any previous presenter, then injects and attaches a new one, then calls
 * initData and tryLazyLoad. onDetach destroys the presenter. The BaseMvpView callbacks are empty
 * here for subclasses to override.
 */
package com.zennorix.huijiao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.base.mvp.BaseMvpView;
import com.zennorix.huijiao.base.mvp.PresenterDelegate;
import com.zennorix.huijiao.base.mvp.PresenterProviders;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseMvpFragment<P extends BasePresenter> extends RxFragment implements BaseMvpView {

    protected View rootView;

    /**
     * Captured on the first onCreateView and not replaced when the root view is reused.
     */
    protected LayoutInflater layoutInflater;

    /**
     * fragment的view是否已经创建
     */
    protected boolean isViewCreated;

    /**
     * View是否可见
     */
    protected boolean isVisibleToUser;

    protected Context context;
    protected Activity activity;
    private PresenterProviders presenterProviders;
    private PresenterDelegate presenterDelegate;


    @Override
    public void onAttach(Context activity) {
        this.activity = (Activity) activity;
        this.context = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the reused root is removed from its previous
        // container before being returned.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            activity = getActivity();
            context = activity;

            layoutInflater = inflater;

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Destroying the old presenter first keeps two presenters from staying attached when the
        // view is recreated around the reused root.
        if (presenterDelegate != null)
            presenterDelegate.onDestroyPresenter();
        presenterProviders = PresenterProviders.inject(this);
        presenterDelegate = new PresenterDelegate(presenterProviders);
        presenterDelegate.attachView(getActivity(), (BaseMvpView) this, null, this);
        presenterDelegate.onCreatePresenter(savedInstanceState);
        isViewCreated = true;
        // initData runs before tryLazyLoad, so lazyLoad can rely on what it sets up.
        initData();
        tryLazyLoad();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenterDelegate != null)
            presenterDelegate.onSaveInstanceState(outState);
    }

    public PresenterProviders getPresenterProviders() {
        return presenterProviders;
    }

    /**
     * used to instead of activity#findViewById
     */
    public View findViewById(@IdRes int id) {
        // Returns null before the first inflation instead of throwing.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    private void tryLazyLoad() {
        // Example: a visible hint before the view exists sets only isVisibleToUser; onViewCreated
        // then sets isViewCreated and loads. Clearing isViewCreated afterwards means later visible
        // hints do nothing until the view is created again.
        if (isViewCreated
                && isVisibleToUser) {
            lazyLoad();
            isViewCreated = false;
        }
    }

    /**
     * 延时加载的方法
     */
    protected void lazyLoad() {
    }

    protected void onBecomeVisible() {
        tryLazyLoad();
    }

    protected void onBecomeInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint reads back the value super just stored, so it equals the argument.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onBecomeVisible();
        } else {
            this.isVisibleToUser = false;
            onBecomeInvisible();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showProgressUI(boolean show) {

    }

    protected abstract void initData();

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
        if (presenterDelegate != null)
            presenterDelegate.onDestroyPresenter();
    }

}
