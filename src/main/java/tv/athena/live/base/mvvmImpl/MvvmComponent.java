/*
 * Base class for MVVM components. init stores the context and its component manager. It then asks
 * the subclass for its API, view and view model through the three abstract factory methods, in
 * that order. Next it binds the view model to the view and hands the view the init params. The
 * lifecycle callbacks only log the concrete class name, so subclasses override the ones they need.
 * The getters return null until init has run.
 */
package tv.athena.live.base.mvvmImpl;

import android.util.Log;

import androidx.collection.ArrayMap;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.arch.IComponentView;
import tv.athena.live.base.arch.IComponentViewModel;
import tv.athena.live.base.manager.ComponentContext;
import tv.athena.live.base.manager.ComponentManager;

/**
 * 实现IComponent接口的组件基类，生命周期按需覆写。
 * 组件包含Api,View,ViewModel是用于MVVM的技术组件。
 * 组件开发者派生自MvvmComponent，从而快速，方便以及标准化的进行组件开发。
 * 子类必须指定Api，View和ViewModel。
 * 子类必须实现onCreateXXX创建，用于组件使用者获取对应功能对象。
 */
abstract public class MvvmComponent<API extends IComponentApi, V extends IComponentView, VM extends IComponentViewModel> implements IComponent {
    private static final String TAG = "MvvmComponent";

    protected ComponentContext mComponentContext;
    protected ComponentManager mComponentManager;

    private API mApi;
    protected V mView;
    protected VM mViewModel;


    @Override
    public API getApi() {
        return mApi;
    }

    @Override
    public void init(ComponentContext baseContext, ArrayMap params) {
        mComponentContext = baseContext;
        mComponentManager = mComponentContext.getComponentManager();
        mApi = onCreateApi();
        // The view is optional: if onCreateView returns null, binding and view setup are skipped,
        // but the view model is still created.
        mView = onCreateView();
        mViewModel = onCreateViewModel();
        if (mView != null) {
            // Binding comes first, so the view model is already attached when onInitView runs with
            // the params.
            mView.onBindViewModel(mViewModel);
            mView.onInitView(params);
        }
    }

    public ComponentContext getComponentContext() {
        return mComponentContext;
    }

    public ComponentManager getComponentManager() {
        return mComponentManager;
    }

    public V getView() {
        return mView;
    }

    public VM getViewModel() {
        return mViewModel;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, getClass().getName() + " onCreate");
    }

    @Override
    public void onStart() {
        Log.i(TAG, getClass().getName() + " onStart");
    }

    @Override
    public void onResume() {
        Log.i(TAG, getClass().getName() + " onResume");
    }

    @Override
    public void onPause() {
        Log.i(TAG, getClass().getName() + " onPause");
    }

    @Override
    public void onStop() {
        Log.i(TAG, getClass().getName() + " onStop");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, getClass().getName() + " onDestroy");
    }

    protected abstract API onCreateApi();

    protected abstract V onCreateView();

    protected abstract VM onCreateViewModel();

}
