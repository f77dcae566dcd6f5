/*
 * Holds the channel's user list and user-count text as LiveData and keeps them current from server
 * queries and pushed broadcasts. The constructor subscribes to Sly messages and to sid changes on
 * the common view model; each new sid fetches the first page of users into the list, and
 * broadcasts go to the repository, which may replace both values. Paged queries from callers
 * report only through a listener, and onDestroy must be called to drop both subscriptions.
 */
package tv.athena.live.component.business.audience;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.liveplatform.proto.nano.LpfChannel;
import com.yy.liveplatform.proto.nano.LpfUser;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.sly.Sly;
import tv.athena.live.api.audience.AudienceApi;
import tv.athena.live.base.arch.IComponentViewModel;
import tv.athena.live.base.manager.ComponentContext;
import tv.athena.live.component.business.audience.repository.AudienceRepository;
import app.log3.Logger2;
import tv.athena.live.utils.ThreadSafeMutableLiveData;
import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.ServiceFailResult;
import service.ProtoResponse;
import tv.athena.service.api.message.BroadcastMessage;

public class AudienceViewModel implements IComponentViewModel {

    private static final String TAG = AudienceViewModel.class.getSimpleName();
    /**
     * Page size for the automatic fetch on sid change; explicit queries pick their own count.
     */
    private static final int DEFAULT_PAGE_SIZE = 50;

    private final ComponentContext mContext;

    private final AudienceRepository mRepository;

    private final MutableLiveData<List<LpfUser.UserInfo>> mUsers = new ThreadSafeMutableLiveData<>();
    /**
     * Only broadcast handling writes this value; neither query path sets it, so it has no value
     * until a broadcast arrives.
     */
    private final MutableLiveData<String> mUserCount = new ThreadSafeMutableLiveData<>();

    public AudienceViewModel(ComponentContext mContext) {
        this.mContext = mContext;
        mRepository = new AudienceRepository();

        Sly.Companion.subscribe(this);

        // Registered without a LifecycleOwner, so onDestroy has to remove it explicitly.
        mContext.getCommonViewModel().observeSidForever(mSidObserver);
    }

    /**
     * Field initializers run before the constructor body, so this observer already exists when the
     * constructor registers it.
     */
    private final Observer<Long> mSidObserver = new Observer<Long>() {
        @Override
        public void onChanged(@Nullable Long aLong) { // get channel user info list by sid
            // Each sid change reloads from offset 0, replacing the whole list rather than
            // appending to it.
            getChannelUsers(aLong, DEFAULT_PAGE_SIZE, 0);
        }
    };

    /**
     * Internal fetch whose result goes only into mUsers; a failure is just logged and leaves the
     * previous list in place.
     */
    private void getChannelUsers(long sid, int count, int offset) {
        mRepository.getChannelUsers(sid, count, offset, new IMessageCallback<LpfChannel.GetChannelUsersResp>() {

            @Override
            public void onMessageSuccess(@NotNull ProtoResponse<LpfChannel.GetChannelUsersResp> response) {
                if (response != null && response.getData() != null) {
                    List<LpfUser.UserInfo> userInfos = Arrays.asList(response.getData().users);
                    Logger2.i(TAG, "getChannelUsers size:" + userInfos.size());

                    mUsers.setValue(userInfos);
                }
            }

            @Override
            public void onMessageFail(@NotNull ServiceFailResult failResult, @Nullable Exception e) {
                Logger2.w(TAG, failResult.toString());
            }

            @NotNull
            @Override
            public LpfChannel.GetChannelUsersResp get() {
                return new LpfChannel.GetChannelUsersResp();
            }
        });
    }

    /**
     * Public paged query: results go only to the listener, together with userCount from the
     * response, and mUsers is not touched. With a null listener the success path does nothing.
     */
    public void getChannelUsers(long sid, int count, int offset, final AudienceApi.OnChannelQueryListener listener) {
        mRepository.getChannelUsers(sid, count, offset, new IMessageCallback<LpfChannel.GetChannelUsersResp>() {
            @Override
            public void onMessageSuccess(@NotNull ProtoResponse<LpfChannel.GetChannelUsersResp> serviceResponse) {
                if (serviceResponse != null && serviceResponse.getData() != null && listener != null) {
                    List<LpfUser.UserInfo> userInfos = Arrays.asList(serviceResponse.getData().users);
                    long userCount = serviceResponse.getData().userCount;
                    Logger2.i(TAG, "getChannelUsers size:" + userInfos.size() + ",userCount:" + userCount);
                    listener.onSuccess(userCount, userInfos);
                }
            }

            @Override
            public void onMessageFail(@NotNull ServiceFailResult failResult, @Nullable Exception e) {
                Logger2.w(TAG, failResult.toString());
                if (listener != null) {
                    // The listener gets the failure code plus the failure's string form as its
                    // message.
                    listener.onFail(failResult.getCode(), failResult.toString());
                }
            }

            @NotNull
            @Override
            public LpfChannel.GetChannelUsersResp get() {
                return new LpfChannel.GetChannelUsersResp();
            }
        });
    }

    public void getChannelUsers(int count, int offset, final AudienceApi.OnChannelQueryListener listener) {
        // Example: getChannelUsers(20, 40, l) asks for 20 users at offset 40 of whatever channel
        // the common view model's sid names right now.
        getChannelUsers(mContext.getCommonViewModel().getSid(), count, offset, listener);
    }

    public void observeChannelUsers(LifecycleOwner owner, Observer<List<LpfUser.UserInfo>> observer) {
        mUsers.observe(owner, observer);
    }

    public List<LpfUser.UserInfo> getChannelUsers() {
        // Returns the latest list from either a fetch or a broadcast, or null if neither has
        // arrived.
        return mUsers.getValue();
    }

    public void observeUserCount(LifecycleOwner owner, Observer<String> observer) {
        mUserCount.observe(owner, observer);
    }

    public void onDestroy() {
        Sly.Companion.unsubscribe(this);
        mContext.getCommonViewModel().removeSidObserver(mSidObserver);
    }

    @MessageBinding
    public void onBroadcastGroupEvent(BroadcastMessage msg) {
        // Reached through the SlyBinder for each BroadcastMessage; the repository decides by
        // message type whether the list and count change.
        if (msg == null) {
            return;
        }

        if (mRepository.handleUserNoticeBroadcast(mUsers, mUserCount, msg)) {
            return;
        }
    }
}
