/*
 * Sets up components for a FragmentActivity and forwards the activity's lifecycle events to them.
 * Either init method fills the shared component context with the activity, this manager and the
 * common view model, and initializes the listed components. It then calls
 * ThunderHandleManager.activatingThunderHandle for this manager and onAllReady, and only then
 * registers as a lifecycle observer. Each lifecycle callback walks mComponents and calls the
 * matching method on every non-null component. Destroy runs at most once per create, and a pause
 * while the activity is finishing or destroyed triggers it early.
 */
package tv.athena.live.base.manager;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

import tv.athena.core.axis.Axis;
import tv.athena.live.api.ILivePlatformService;
import tv.athena.live.api.ILogDelegate;
import tv.athena.live.base.arch.IComponent;
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager;

@Deprecated
public class ActivityComponentManager extends ComponentManager implements LifecycleObserver {

    private static final String TAG = "ActivityComponentManage";

    private FragmentActivity mActivity;
    private boolean hasDestroy;

    @SuppressWarnings("ConstantConditions")
    @Deprecated
    public void initComponents(final FragmentActivity activity, Bundle savedInstanceState, List<ComponentInfo> componentInfos, final CommonViewModel commonViewModel) {
        // Adopts the passed commonViewModel as mCommonViewModel, unlike initComponent, which
        // writes uid and sid into the existing one.
        mActivity = activity;
        mCommonViewModel = commonViewModel;

        mComponentContext.setActivity(mActivity);
        mComponentContext.setComponentManager(this);
        mComponentContext.setCommonViewModel(mCommonViewModel);

        //初始化注册组件
        traverseToInit(componentInfos);

        ThunderHandleManager.INSTANCE.activatingThunderHandle(this);
        onAllReady();

        // The observer is added last, after the components exist. The androidx Lifecycle replays
        // ON_CREATE and later events up to the current state to an observer added late.
        activity.getLifecycle().addObserver(this);
    }

    @SuppressWarnings("ConstantConditions")
    public void initComponent(final FragmentActivity activity, Bundle savedInstanceState, Long sid, Long myUid, List<String> componentList) {
        // The result of Axis.INSTANCE.getService is used without a null check, so the
        // ILivePlatformService must be available before this call. Only the log delegate may be
        // null.
        ILogDelegate logDelegate = Axis.INSTANCE.getService(ILivePlatformService.class).getLivePlatformConfig().getLogDelegate();
        if (logDelegate != null) {
            logDelegate.i(TAG,"ActivityComponentManager initComponent activity " + activity + " ; sid " + sid + " ; myUid " + myUid);
        }
        mActivity = activity;
        mComponentContext.setActivity(mActivity);
        // Writes uid and sid into the inherited mCommonViewModel, so it must already exist before
        // this call.
        mCommonViewModel.setMyUid(myUid);
        mCommonViewModel.setSid(sid);

        mComponentContext.setComponentManager(this);
        mComponentContext.setCommonViewModel(mCommonViewModel);

        // The builder collects the names in list order, and its result goes to the same
        // traverseToInit as in initComponents.
        ComponentConfigBuilder componentConfigBuilder = new ComponentConfigBuilder();
        for (String component : componentList) {
            componentConfigBuilder.addComponent(component);
        }

        //初始化注册组件
        traverseToInit(componentConfigBuilder.build());

        ThunderHandleManager.INSTANCE.activatingThunderHandle(this);
        onAllReady();

        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Null entries are skipped. hasDestroy is cleared afterwards so that a later onDestroy
        // runs again.
        for (Class componentClass : mComponents.keySet()) {
            IComponent component = mComponents.get(componentClass);
            if (component != null) {
                component.onCreate();
            }
        }
        hasDestroy = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        for (Class componentClass : mComponents.keySet()) {
            IComponent component = mComponents.get(componentClass);
            if (component != null) {
                component.onStart();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        for (Class componentClass : mComponents.keySet()) {
            IComponent component = mComponents.get(componentClass);
            if (component != null) {
                component.onResume();
            }
        }
    }
    /**
     * Returns false when no activity is set, and true once the activity is finishing or destroyed.
     */
    private boolean isActivityFinish(){
        if(mActivity !=null  && mActivity instanceof FragmentActivity){
            return mActivity.isFinishing() || mActivity.isDestroyed();
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        for (Class componentClass : mComponents.keySet()) {
            IComponent component = mComponents.get(componentClass);
            if (component != null) {
                component.onPause();
            }
        }
        // For a finishing activity, components are destroyed right after pause instead of waiting
        // for ON_DESTROY.
        if (isActivityFinish()){
            onDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        for (Class componentClass : mComponents.keySet()) {
            IComponent component = mComponents.get(componentClass);
            if (component != null) {
                component.onStop();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Skips the second call when onPause has already destroyed the components and ON_DESTROY
        // arrives later.
        if (hasDestroy){
            return;
        }
        for (Class componentClass : mComponents.keySet()) {
            IComponent component = mComponents.get(componentClass);
            if (component != null) {
                component.onDestroy();
            }
        }
        hasDestroy = true;
    }
}
