/*
 * Base dialog fragment that forwards its view, navigation, toast and logging helpers to a
 * ComponentLifeDelegate and ties the features list to the fragment lifecycle. onCreate prepares
 * the delegate from savedInstanceState and calls onBind on each feature before the superclass
 * creates. The dialog's content is the delegate's root view, returned from onCreateView. Once the
 * framework reports that view as created, the delegate initializes views, data and listeners.
 * onDestroy calls onUnBind on each feature after the superclass, and only features in the list
 * when onCreate runs are bound.
 */
package com.renvovia.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renvovia.feature.IFeature;

import java.util.ArrayList;
import java.util.List;

import lifedelegate.ComponentLifeDelegate;

public abstract class LifeDelegateDialogFragment extends DialogFragment implements IComponentLife {
    /**
     * Created with this at field initialization, so it is ready before any lifecycle callback
     * runs.
     */
    public ComponentLifeDelegate delegate = new ComponentLifeDelegate(this);
    public List<IFeature> features = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        delegate.initVariable(savedInstanceState);
        // Features bind here, before the superclass onCreate and before any view exists.
        bindFeatures();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unbinding comes after super.onDestroy, mirroring onCreate, where binding comes before
        // super.onCreate.
        super.onDestroy();
        for (IFeature feature : features) {
            feature.onUnBind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No view exists during onCreate, so view, data and listener setup waits until the root
        // view has been created.
        delegate.initViewAndData();
        delegate.initListener();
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
     * Empty default; a subclass overrides it to register its own listeners.
     */
    @Override
    public void initListener() {

    }

    @Override
    public View getRootView() {
        return delegate.getRootView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater, container and saved state are ignored; the delegate alone supplies the
        // dialog's view.
        return delegate.getRootView();
    }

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
     * Calls onBind on each feature in list order; an empty list does nothing, and a repeated call
     * binds every feature again.
     */
    public void bindFeatures(){
        for (IFeature feature : features) {
            feature.onBind();
        }
    }

}
