/*
 * Base activity that forwards its view, navigation, toast and logging helpers to a
 * ComponentLifeDelegate and ties the features list to the activity lifecycle. onCreate runs in a
 * fixed order: the delegate reads savedInstanceState, each feature gets onBind, the superclass
 * creates, the delegate's root view becomes the content view, and then the delegate sets up views,
 * data and listeners. onDestroy calls onUnBind on each feature after the superclass has finished.
 * Only features already in the list when onCreate runs are bound.
 */
package com.renvovia.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.renvovia.feature.IFeature;

import java.util.ArrayList;
import java.util.List;

import tv.athena.platform.components.AeFragmentActivity;

import lifedelegate.ComponentLifeDelegate;

public abstract class LifeDelegateActivity extends AeFragmentActivity implements IComponentLife {
    /**
     * Built during field initialization with this, so the delegate exists before onCreate and
     * before any forwarding method is called.
     */
    public ComponentLifeDelegate delegate = new ComponentLifeDelegate(this);
    public List<IFeature> features = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding happens before super.onCreate, after the delegate has taken in the saved state.
        delegate.initVariable(savedInstanceState);
        bindFeatures();
        super.onCreate(savedInstanceState);
        // The content comes from the delegate's root view rather than a layout id, and is
        // installed before the delegate initializes views and data.
        setContentView(delegate.getRootView());
        delegate.initViewAndData();
        delegate.initListener();
    }

    @Override
    public void onDestroy() {
        // Features are unbound after super.onDestroy, the reverse of onCreate, where they bind
        // before super.onCreate.
        super.onDestroy();
        for (IFeature feature : features) {
            feature.onUnBind();
        }
    }

    @Override
    public void setListener(int... res) {
        delegate.setListener(res);
    }

    @Override
    public void setListener(View... views) {
        delegate.setListener(views);
    }

    @Override
    public Activity activity() {
        return delegate.activity();
    }

    @Override
    public IComponentLife self() {
        return this;
    }

    /**
     * Empty by default; subclasses override it for their own listener setup.
     */
    @Override
    public void initListener() {

    }

    @Override
    public View getRootView() {
        return delegate.getRootView();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public <T extends View> T f(int resId) {
        return delegate.f(resId);
    }

    @Override
    public void openActivity(Class<?> clazz, @Nullable Bundle args) {
        delegate.openActivity(clazz, args);
    }

    @Override
    public void openActivityForResult(Class<?> clazz, @Nullable Bundle args, int requestCode) {
        delegate.openActivityForResult(clazz, args, requestCode);
    }

    @Override
    public void shortToast(String text) {
        delegate.shortToast(text);
    }

    @Override
    public void longToast(String text) {
        delegate.longToast(text);
    }

    @Override
    public void log(String text) {
        delegate.log(text);
    }

    @Override
    public void asynTitleBar(View tbDeal) {
        delegate.asynTitleBar(tbDeal);
    }

    @Override
    public void hide(View... views) {
        delegate.hide(views);
    }

    @Override
    public void show(View... views) {
        delegate.show(views);
    }

    /**
     * Calls onBind on each feature in list order; an empty list does nothing, and nothing stops a
     * second call from binding every feature again.
     */
    public void bindFeatures(){
        for (IFeature feature : features) {
            feature.onBind();
        }
    }
}
