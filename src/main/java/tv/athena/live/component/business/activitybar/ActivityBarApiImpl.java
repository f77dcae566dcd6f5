/*
 * Serves the activity-bar API using a repository query and a view that is bound later. show asks
 * the repository whether an activity window is present for the room's sid. On success it stores
 * the response in one reused EntryData, publishes ifPresent through mEntryShow, builds the entry
 * URL with room and user parameters, and asks the view to render. Broadcast payloads come in
 * through saveBroadcastData, which fills one reused BroadcastData and pushes it to LiveData
 * observers. setContext must run before show or getEntryUrl, and view calls do nothing until
 * bindActivityBarView has run.
 */
package tv.athena.live.component.business.activitybar;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.liveplatform.proto.nano.LpfActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.core.sly.Sly;
import tv.athena.live.api.activitybar.ActivityBarApi;
import tv.athena.live.api.activitybar.bean.ActivityBarConfig;
import tv.athena.live.api.activitybar.bean.BroadcastData;
import tv.athena.live.api.activitybar.bean.EntryData;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.manager.CommonViewModel;
import tv.athena.live.base.manager.ComponentContext;
import tv.athena.live.component.business.activitybar.repository.ActivityBarServiceImpl;
import tv.athena.live.component.business.activitybar.repository.IActivityBarService;
import app.log3.Logger2;
import tv.athena.live.utils.ThreadSafeMutableLiveData;
import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.MessageResult;
import tv.athena.service.api.ServiceFailResult;

/**
 * 活动窗口入口的外部Api接口类，不对外暴露
 *
 */
class ActivityBarApiImpl implements ActivityBarApi {

    private static final String TAG = "ActivityBarApiImpl";
    private final IActivityBarService repository = new ActivityBarServiceImpl();

    /**
     * Holds the ifPresent flag from the most recent successful window query.
     */
    private final MutableLiveData<Boolean> mEntryShow = new ThreadSafeMutableLiveData<>();

    private final MutableLiveData<BroadcastData> mBroadcastData = new ThreadSafeMutableLiveData<>();

    /**
     * One instance is reused for every broadcast, so all observers get the same object with its
     * fields overwritten by the latest payload.
     */
    private BroadcastData broadcastData;
    private ComponentContext context;

    /**
     * Entry data from the latest successful query. It is created once and then changed in place,
     * and it is reset to null when a query fails, so getEntryData returns null after a failure.
     */
    private EntryData data;
    /**
     * The raw showUrl from the last successful response, with no query parameters added;
     * getEntryUrl builds the final URL from it.
     */
    private String mEntryUrl;
    /**
     * Tracks observers added through observeBroadcastData so that clearObserver can detach them
     * without the callers' references.
     */
    private final List<Observer<BroadcastData>> observers = new ArrayList<>();

    @Override
    public Class<? extends IComponentApi> getApiKey() {
        return ActivityBarApi.class;
    }

    /**
     * The id is forwarded only when both a config and a view are present; the view keeps the id
     * only if it resolves to a ViewGroup.
     */
    private void observeId(ActivityBarConfig activityBarConfig) {
        if (activityBarConfig != null && activityBarView != null) {
            activityBarView.setId(activityBarConfig.getId());
        }
    }

    @Override
    public void show(final ActivityBarConfig activityBarConfig) {
        observeId(activityBarConfig);
        // When no view is bound, or the view has no valid container id yet, nothing is queried and
        // show does nothing.
        if (activityBarView != null && activityBarView.isReady()) {
            repository.queryActWindow(context.getCommonViewModel().getSid(), false, new IMessageCallback<LpfActivity.IfActivityWindowPresentResp>() {

                @NotNull
                @Override
                public LpfActivity.IfActivityWindowPresentResp get() {
                    // Supplies a fresh, empty response object of the expected type.
                    return new LpfActivity.IfActivityWindowPresentResp();
                }

                @Override
                public void onMessageSuccess(@NotNull MessageResult<LpfActivity.IfActivityWindowPresentResp> messageResult) {
                    // Any exception in the handler, including one from a null response body, is
                    // caught and printed here instead of propagating.
                    try {
                        LpfActivity.IfActivityWindowPresentResp resp = messageResult.getData();
                        Logger2.e(TAG, resp.toString());
                        String entryUrl;
                        mEntryUrl = resp.showUrl;
                        if (data == null) {
                            data = new EntryData();
                        }
                        data.setShowUrl(mEntryUrl);
                        data.setActivityInfos(resp.activityInfos);
                        data.setIfPresent(resp.ifPresent);
                        //接口请求成功后，根据ifPresent标识位显示
                        mEntryShow.setValue(resp.ifPresent);

                        entryUrl = getEntryUrl();
                        // Renders only when code is 0 and the URL is non-empty. getEntryUrl returns
                        // null when showUrl is null or when building the query fails.
                        if (0 == resp.code && !TextUtils.isEmpty(entryUrl)) {
                            activityBarView.showActivity(activityBarConfig, entryUrl, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMessageFail(@NotNull ServiceFailResult serviceFailResult, @Nullable Exception e) {
                    // A failure clears only data; mEntryUrl and mEntryShow keep their previous
                    // values.
                    data = null;
                }
            });
        }
    }

    @Override
    public EntryData getEntryData() {
        return data;
    }


    /**
     * Appends sid, ownerId, a fixed isLivingAnchor=0 and userId to mEntryUrl, joining with '&' if
     * the URL already has '?' and with '?' otherwise. For example, "act" becomes
     * "act?sid=5&ownerId=7&isLivingAnchor=0&userId=9", and "act?x=1" becomes "act?x=1&sid=5&…". A
     * null or empty mEntryUrl is returned unchanged, and any exception returns null.
     */
    public String getEntryUrl() {
        try {
            String entryUrl = mEntryUrl, params;
            CommonViewModel viewModel = context.getCommonViewModel();
            if (!TextUtils.isEmpty(entryUrl)) {
                params = "sid=" + viewModel.getSid() + "&ownerId=" + viewModel.getRoomOwnerUid() + "&isLivingAnchor=" + 0 + "&userId=" + viewModel.getMyUid();
                if (entryUrl.contains("?")) {
                    entryUrl = entryUrl + "&" + params;
                } else {
                    entryUrl = entryUrl + "?" + params;
                }
            }
            return entryUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showPopView(String url, String params) {
        // The view is bound only in ActivityBarComponent.onAllComponentsReady, so calls made
        // earlier are dropped.
        if (activityBarView != null) {
            activityBarView.showPopView(url, params);
        }
    }

    @Override
    public void closePopView() {
        if (activityBarView != null) {
            activityBarView.closePopView();
        }
    }

    @Override
    public void observeBroadcastData(LifecycleOwner lifecycleOwner, Observer<BroadcastData> observer) {
        // The observer is recorded in the list and also in the LiveData. LiveData drops
        // lifecycle-bound observers when their owner is destroyed, but the list keeps them until
        // removeObserver or clearObserver runs.
        observers.add(observer);
        mBroadcastData.observe(lifecycleOwner, observer);
    }

    @Override
    public void removeObserver(Observer<BroadcastData> observer) {
        observers.remove(observer);
        mBroadcastData.removeObserver(observer);
    }

    /**
     * Detaches only observers registered through this class, then empties the list; the component
     * calls this from onDestroy.
     */
    public void clearObserver() {
        if (!observers.isEmpty()) {
            for (Observer<BroadcastData> observer : observers) {
                mBroadcastData.removeObserver(observer);
            }
            observers.clear();
        }
    }

    @Override
    public void loadJavascript(String data) {
        if (activityBarView != null) {
            activityBarView.loadJavaScript(data);
        }
    }

    private ActivityBarView activityBarView;

    public void bindActivityBarView(ActivityBarView view) {
        this.activityBarView = view;
    }

    /**
     * Null or empty data is ignored, so a URL alone never notifies observers. A null url, as sent
     * for the data-only protocol, overwrites any URL stored earlier.
     */
    public void saveBroadcastData(String url, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (broadcastData == null) {
            broadcastData = new BroadcastData();
        }
        broadcastData.setUrl(url);
        broadcastData.setData(data);
        Sly.Companion.subscribe(broadcastData);
        mBroadcastData.setValue(broadcastData);
    }

    public void setContext(ComponentContext context) {
        this.context = context;
    }

}
