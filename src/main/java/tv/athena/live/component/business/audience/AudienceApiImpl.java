/*
 * Exposes the audience component's API by forwarding each call to the view model of the component
 * it was built with. Every forwarding method first checks that the component and its view model
 * exist; if either is null, observer registrations and queries are dropped silently.
 */
package tv.athena.live.component.business.audience;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.yy.liveplatform.proto.nano.LpfUser;

import java.util.List;

import tv.athena.live.api.audience.AudienceApi;
import tv.athena.live.base.arch.IComponentApi;

public class AudienceApiImpl implements AudienceApi {
    private final AudienceComponent mComponent;

    public AudienceApiImpl(AudienceComponent component) {
        mComponent = component;
    }

    @Override
    public void observeChannelUsers(LifecycleOwner owner, Observer<List<LpfUser.UserInfo>> observer) {
        // Without a view model the observer is never registered, so the caller gets neither
        // updates nor an error.
        if (mComponent != null && mComponent.getViewModel() != null) {
            mComponent.getViewModel().observeChannelUsers(owner, observer);
        }
    }

    @Override
    public List<LpfUser.UserInfo> getChannelUsers() {
        if (mComponent != null && mComponent.getViewModel() != null) {
            return mComponent.getViewModel().getChannelUsers();
        }
        // Null here can also mean the view model exists but has not received a user list yet.
        return null;
    }

    @Override
    public void observeUserCount(LifecycleOwner owner, Observer<String> observer) {
        if (mComponent != null && mComponent.getViewModel() != null) {
            mComponent.getViewModel().observeUserCount(owner, observer);
        }
    }

    @Override
    public void getChannelUsers(long sid, int count, int offset, OnChannelQueryListener listener) {
        if (mComponent != null && mComponent.getViewModel() != null) {
            mComponent.getViewModel().getChannelUsers(sid, count, offset, listener);
        }
    }

    /**
     * Uses the sid held by the common view model instead of one passed in.
     */
    @Override
    public void getChannelUsers(int count, int offset, OnChannelQueryListener listener) {
        if (mComponent != null && mComponent.getViewModel() != null) {
            mComponent.getViewModel().getChannelUsers(count, offset, listener);
        }
    }

    @Override
    public Class<? extends IComponentApi> getApiKey() {
        return AudienceApi.class;
    }
}
