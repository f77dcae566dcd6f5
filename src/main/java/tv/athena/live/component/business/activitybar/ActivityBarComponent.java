/*
 * Builds the activity-bar API, view and view model for one component context, and turns pushed
 * server messages into activity data. onCreate subscribes the component to Sly, and the generated
 * binder then delivers BroadcastMessage and UnicastMessage to it. A key of
 * "activityWindowListBroadcast" forwards both the show URL and the window data; a key of
 * "activityDataBroadcast" forwards only the data, with a null URL. Both paths end in
 * ActivityBarApiImpl.saveBroadcastData. onDestroy detaches API observers, clears JsApiModuleEx,
 * closes the view and unsubscribes.
 */
package tv.athena.live.component.business.activitybar;

import android.text.TextUtils;

import com.yy.liveplatform.proto.nano.LpfActivity;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.sly.Sly;
import tv.athena.live.annotation.ComponentRegister;
import tv.athena.live.api.activitybar.ActivityBarApi;
import tv.athena.live.base.mvvmImpl.MvvmComponent;
import tv.athena.live.component.business.activitybar.webview.jsapi.JsApiModuleEx;
import app.log3.Logger2;
import tv.athena.service.api.message.BroadcastMessage;
import tv.athena.service.api.message.UnicastMessage;

/**
 * 活动参与页入口组件，目前只支持添加webview
 *
 *
 */
@ComponentRegister(description = "活动页模块")
public class ActivityBarComponent extends MvvmComponent<ActivityBarApi, ActivityBarView, ActivityBarViewModel> {

    private static final String TAG = "ActivityBarComponent";

    public ActivityBarComponent() {
    }

    @Override
    public void onCreate() {
        Sly.Companion.subscribe(this);
    }

    @Override
    protected ActivityBarApi onCreateApi() {
        // Later casts of getApi to ActivityBarApiImpl depend on this method returning that
        // concrete type.
        ActivityBarApiImpl api = new ActivityBarApiImpl();
        api.setContext(mComponentContext);
        return api;
    }

    @Override
    protected ActivityBarView onCreateView() {
        ActivityBarView view = new ActivityBarView();
        view.setContext(mComponentContext);
        return view;
    }

    @Override
    protected ActivityBarViewModel onCreateViewModel() {
        return new ActivityBarViewModel(mComponentContext);
    }

    @Override
    public void onAllComponentsReady() {
        // The view is handed to the API only once all components are ready; before that, the API's
        // show, pop-up and script calls do nothing.
        ActivityBarApiImpl api = (ActivityBarApiImpl) getApi();
        api.bindActivityBarView(mView);
    }


    @MessageBinding
    public void onActivityDataBroadcastEvent(UnicastMessage unicastMessage) {
        // Unicast messages with a null or empty key are dropped. The "ActivityWindow" and
        // "ActivityData" tags only change the log line.
        if (unicastMessage != null && !TextUtils.isEmpty(unicastMessage.getKey())) {
            //老活动的兼容
            onActivityBroadcast(unicastMessage.getKey(), "ActivityWindow", unicastMessage.getPayload());
            //新活动入口
            onActivityDataBroadcast(unicastMessage.getKey(), "ActivityData", unicastMessage.getPayload());
        }
    }


    @MessageBinding
    public void onActivityBroadcastEvent(BroadcastMessage broadcast) {
        // Broadcast messages pass a null type, which affects only the log text.
        if (broadcast == null) return;
        //老活动的兼容
        onActivityBroadcast(broadcast.getKey(), null, broadcast.getPayload());
        //新活动入口
        onActivityDataBroadcast(broadcast.getKey(), null, broadcast.getPayload());
    }

    /**
     * 老活动的兼容
     * 旧版本活动入口数据协议
     * Bean:ActivityWindowListBroadcast
     */
    private void onActivityBroadcast(final String key, final String type, byte[] payload) {
        // Each handler checks its own key, so a given message is handled by at most one of them.
        // Both parse the payload as ActivityWindowListBroadcast.
        if (key.equals("activityWindowListBroadcast")) {
            try {
                Logger2.e(TAG, "ActivityBroadcast:" + type + "," + key);
                // If the payload fails to parse, the exception is caught and printed and nothing
                // is saved.
                LpfActivity.ActivityWindowListBroadcast activityWindowListBroadcast = LpfActivity.ActivityWindowListBroadcast.parseFrom(payload);
                saveData(activityWindowListBroadcast.showUrl, activityWindowListBroadcast.activityWindowData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveData(String url, String data) {
        ((ActivityBarApiImpl) getApi()).saveBroadcastData(url, data);
    }

    /**
     * 新活动的协议
     * <p>
     * 中的activityWindowData为活动响应体String，只数据 与老协议的中的showUrl 数据可以同时存在
     * 需要 url 时，则使用老 协议中的
     */
    private void onActivityDataBroadcast(final String key, final String type, byte[] payload) {
        if (key.equals("activityDataBroadcast")) {
            try {
                Logger2.e(TAG, "ActivityDataBroadcast:" + type + "," + key);
                LpfActivity.ActivityWindowListBroadcast activityWindowListBroadcast = LpfActivity.ActivityWindowListBroadcast.parseFrom(payload);
                // Passing a null URL means saveBroadcastData overwrites the stored URL with null,
                // so observers see only the data.
                saveData(null, activityWindowListBroadcast.activityWindowData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The API is cast and its observers cleared only when it exists.
        if (getApi() != null) {
            ((ActivityBarApiImpl) getApi()).clearObserver();
        }
        JsApiModuleEx.INSTANCE.clear();
        getView().close();
        Sly.Companion.unsubscribe(this);
    }

}
