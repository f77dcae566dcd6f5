/*
 * Shows a room's red packets and their chat messages: initView finds the packet view, initData
 * attaches the presenter to it and subscribes to the event bus, and events for the current room
 * sid then add or remove packet icons and post messages. Tapping an icon, or a packet id left in
 * BLHJApplication.redPacketId, calls reqPacketDetail, which fetches the detail and lets
 * openRedPacket choose the open page or the detail page. release, also run by resetData,
 * unsubscribes and detaches the presenter. A nested handler turns a room packet list response into
 * view models.
 */
package com.zennorix.huijiao.hotline.room.redpackets;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.redpackets.events.RedPacketFinishEvent;
import com.zennorix.huijiao.hotline.room.redpackets.events.RedPacketGrabbedEvent;
import com.zennorix.huijiao.hotline.room.redpackets.events.RedPacketReceiveEvent;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetLuckyMoneyDetailRsp;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetRoomLuckyMoneyListRsp;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketViewModel;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketsView;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketsViewPresenter;
import com.zennorix.huijiao.hotline.videoroom.game.api.FindFriendsApi;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.event.JoinChannelEvent;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.RedPacketMessageFactory;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.network.NetworkStateEvent;
import com.zennorix.network.loopj.handler.JsonResponseHandler;
import com.lorranex.renlera.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.util.FP;

public class RedPacketsModule extends RoomModule {

    static final String TAG = "RedPacketsModule";

    /**
     * Assigned only in initView; initData passes it to the presenter, so initView has to run
     * before initData.
     */
    @NonNull
    private RedPacketsView redPacketsView;

    @NonNull
    RedPacketsViewPresenter presenter = new RedPacketsViewPresenter();

    public RedPacketsModule(@NonNull RoomActivity activity) {
        super(activity);

        // Every icon tap requests the packet's detail with source 5 and reports a tap event whose
        // third field is 3, alongside host uid, packet id, room sid and white type.
        presenter.setOnPacketViewListener(new RedPacketsViewPresenter.OnPacketViewListener() {
            @Override
            public void onPacketClick(@NonNull RedPacketViewModel viewModel) {
                reqPacketDetail(viewModel.getId(), 5);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180011, new String[]{
                        String.valueOf(RoomData.getInstance().getHostUid()),
                        viewModel.getId(),
                        String.valueOf(3),
                        String.valueOf(RoomData.getInstance().getRoomSid()),
                        RoomData.getInstance().getWhiteType()});
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        redPacketsView = (RedPacketsView) findViewById(R.id.room_red_packets_view);
    }

    @Override
    public void initData() {
        LogUtil.d(TAG, "initData");
        super.initData();
        // The @Subscribe handlers below start receiving events only after this call; release
        // unregisters them again.
        EventBusHelper.register(this);
        presenter.attachView(redPacketsView);
    }

    @Override
    protected void release() {
        super.release();
        EventBusHelper.unregister(this);
        presenter.detachView();
    }

    @Override
    protected void resetData() {
        super.resetData();
        // Resetting data also unsubscribes from the bus and detaches the presenter, so after a
        // reset no packet events reach this module until initData runs again.
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinChannel(JoinChannelEvent joinChannelEvent) {
        LogUtil.i(TAG, "onJoinChannel");
        refreshPackets();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPacketReceiveEvent event) {
        LogUtil.i(TAG, "on RedPacketReceiveEvent");
        // Events carry their own room id; any whose id differs from the current room sid is logged
        // and dropped, so only packets of the current room reach the view.
        if (event.getBaseInfo().getRoomId() != RoomData.getInstance().getRoomSid()) {
            LogUtil.d(TAG, "on RedPacketReceiveEvent is not current sid.");
        } else {
            addPacketToView(event);
            showRedPacketReceiveMsg(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPacketGrabbedEvent event) {
        LogUtil.i(TAG, "on RedPacketGrabbedEvent");
        if (event.getBaseInfo().getRoomId() != RoomData.getInstance().getRoomSid()) {
            LogUtil.d(TAG, "on RedPacketGrabbedEvent is not current sid.");
        } else {
            // Only the current user's own grab takes the icon off; another user's grab leaves it
            // in place, while the grab message is posted for every grabber in this room.
            if (event.getUserGrabInfo().getUid() == UserUtil.getMyUserIdInt()) {
                removePacketFromView(event.getBaseInfo().getLuckyMoneyId());
            }
            showRedPacketGrabMsg(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPacketFinishEvent event) {
        LogUtil.i(TAG, "on RedPacketFinishEvent");
        if (event.getRoomId() != RoomData.getInstance().getRoomSid()) {
            LogUtil.d(TAG, "on RedPacketFinishEvent is not current sid.");
        } else {
            removePacketFromView(event.getLuckyMoneyId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkStateEvent event) {
        // Only a transition to CONNECTED triggers a refresh; other network states are ignored.
        if (event.getNetState() == NetworkStateEvent.CONNECTED) {
            LogUtil.d(TAG, "OnNetworkChangeEvent CONNECTED");

            refreshPackets();
        }
    }

    public void onEnterRoomSuccess() {
        getIsInfreeWhiteList();
        fromLook4Friend();
    }

    //获取用户是否在免费白名单内
    public void getIsInfreeWhiteList() {
        // liveType is 1 only when the room's audio-live type is exactly 1; every other value gives
        // 0 and skips the request, so inside the branch the last call argument is always 1.
        final int liveType = RoomData.getInstance().getRoomTypeOfAudioLive() == 1 ? 1 : 0;
        if (liveType != 0) {
            FindFriendsApi.getLastFindFriendsBroadcast(new HttpCallback<String>(String.class) {
                @Override
                protected void onSuccess(@NotNull String data) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // getBooleanValue yields false when the key is absent, so a response without
                    // the flag stores 2, the same as an explicit false; a failed request only logs
                    // and leaves the stored value unchanged.
                    boolean isInfreeWhiteList = jsonObject.getBooleanValue("isInfreeWhiteList");
                    if (isInfreeWhiteList) {
                        RoomData.getInstance().setIsInWhiteList(1);
                    } else {
                        RoomData.getInstance().setIsInWhiteList(2);
                    }
                }

                @Override
                protected void onFail(int errCode, @Nullable String errorDesc) {
                    LogUtil.d(TAG, "getLastFindFriendsBroadcast fail in: "+errCode +errorDesc);
                }
            }, UserUtil.getMyUserIdInt(), RoomData.getInstance().getRoomSid(), liveType == 0 ? 0 : 1);
        }
    }

    public void fromLook4Friend() {
        // The id is read and the static field cleared at once, so a given id is handled at most
        // once even if room entry succeeds again.
        String redPacketId = BLHJApplication.redPacketId;
        BLHJApplication.redPacketId = null;
        if (redPacketId != null && redPacketId.length() > 0) {
            String[] stringList = redPacketId.split(",");
            try {
                // Expects "roomSid,packetId": with "123,abc" and current sid 123 this requests
                // detail for "abc" with source 6 and reports with third field 4; a different sid,
                // fewer than two parts or the literal "null" as id does nothing, and a non-numeric
                // first part throws NumberFormatException, which is caught below.
                if (stringList != null && (stringList.length >= 2) && Integer.valueOf(stringList[0]) == RoomData.getInstance().getRoomSid() && !"null".equals(stringList[1])) {
                    reqPacketDetail(stringList[1], 6);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180011, new String[]{
                            String.valueOf(RoomData.getInstance().getHostUid()),
                            stringList[1],
                            String.valueOf(4),
                            String.valueOf(RoomData.getInstance().getRoomSid()),
                            RoomData.getInstance().getWhiteType()});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private void addPacketToView(RedPacketReceiveEvent event) {
        LogUtil.d(TAG, "addPacketToView");
        RedPacketViewModel viewModel = new RedPacketViewModel();
        viewModel.setId(event.getBaseInfo().getLuckyMoneyId());
        viewModel.setType(event.getBaseInfo().getLuckyType());
        // The seconds left from the event are stored as the expiry time, as toPacketViewModel does
        // for list entries.
        viewModel.setExpiredTime(event.getLeftSec());
        presenter.addPacket(viewModel);
    }

    private void removePacketFromView(String id) {
        LogUtil.d(TAG, "removePacketFromView");
        presenter.removePacket(id);
    }

    private void showRedPacketReceiveMsg(RedPacketReceiveEvent event) {
        // The sender's uid, nick, logo and city are copied into a User so the message factory can
        // render who sent the packet.
        User user = new User();
        user.setUserId(event.getTuhaoInfo().getUid());
        user.setNickname(event.getTuhaoInfo().getNick());
        user.setSmallUrl(event.getTuhaoInfo().getLogo());
        user.setCity(event.getTuhaoInfo().getCity());

        getAudioRoomMessageModule().showRedPacketsMsg(RedPacketMessageFactory.getInstance().createRedPacketsSendMessage(
                user,
                event.getBaseInfo().getLuckyMoneyId(),
                event.getBaseInfo().getLuckyType(),
                event.getBaseInfo().getBroType()));
    }

    private void showRedPacketGrabMsg(RedPacketGrabbedEvent event) {
        // Here the User is the grabber, while the sender appears only by nick next to the grabbed
        // amount.
        User user = new User();
        user.setUserId(event.getUserGrabInfo().getUid());
        user.setNickname(event.getUserGrabInfo().getNick());
        user.setSmallUrl(event.getUserGrabInfo().getLogo());
        user.setCity(event.getUserGrabInfo().getCity());

        getAudioRoomMessageModule().showRedPacketsMsg(RedPacketMessageFactory.getInstance().createRedPacketsGrabMessage(
                user,
                event.getBaseInfo().getLuckyMoneyId(),
                event.getBaseInfo().getLuckyType(),
                event.getTuhaoNick(),
                event.getUserGrabInfo().getMoney()));
    }

    private void refreshPackets() {
    }

    @Nullable
    RedPacketViewModel toPacketViewModel(@NonNull GetRoomLuckyMoneyListRsp.GetRoomLuckyMoneyInfo info) {
        // Returns null for an entry without base info so callers can skip it; the view model built
        // before the check is then discarded.
        RedPacketViewModel viewModel = new RedPacketViewModel();
        if (info.getBaseInfo() == null) {
            return null;
        }
        viewModel.setId(info.getBaseInfo().getLuckyMoneyId());
        viewModel.setType(info.getBaseInfo().getLuckyType());
        viewModel.setExpiredTime(info.getLeftSec());
        return viewModel;
    }


    public void reqPacketDetail(String packetId, int from) {
        LogUtil.i(TAG, "reqPacketDetail:" + packetId);
        // An empty id returns before the progress dialog is shown, so no dialog is left open.
        if (StringUtil.isEmpty(packetId)) {
            return;
        }
        activity.showProgressDialog();
        RedPacketsApi.getPacketDetail(packetId, new JsonResponseHandler<GetLuckyMoneyDetailRsp>(GetLuckyMoneyDetailRsp.class) {
            @Override
            protected boolean onSuccess(GetLuckyMoneyDetailRsp response) {
                return handleDetail(response);
            }

            protected boolean handleDetail(GetLuckyMoneyDetailRsp rsp) {
                // The response may arrive after the screen has closed; the dialog is dismissed and
                // the page opened only while the activity is still alive, otherwise the result is
                // dropped.
                if (activity != null && !activity.isFinishing()) {
                    activity.dismissProgressDialog();
                    openRedPacket(activity, rsp, from);
                }
                return false;
            }

            @Override
            protected boolean onFail(String message) {
                if (activity != null && !activity.isFinishing()) {
                    activity.dismissProgressDialog();
                    activity.showToast(message);
                }
                return false;
            }
        });
    }

    public static void openRedPacket(@NonNull Context context, @NonNull GetLuckyMoneyDetailRsp rsp, @OpenRedPacketsDetailFrom int from) {
        LogUtil.i(TAG, "openRedPacket:" + rsp);
        // A packet counts as grabbed only when grab info exists with a positive amount; with money
        // 0 and source 5 the user lands on the open page, while source 3 goes to the detail page
        // even if nothing was grabbed.
        boolean isGrabbed = rsp.getUserGrabInfo() != null && rsp.getUserGrabInfo().getMoney() > 0;
        if (isGrabbed || from == 3) {
            UiNavigator.toRedPacketsDetail(context, rsp, from);
        } else {
            // The open page receives the current room sid through the response object before
            // navigation.
            rsp.setRoomId(RoomData.getInstance().getRoomSid());
            UiNavigator.toRedPacketsOpenPage(context, rsp);
        }
    }

    /**
     * Marks the source codes passed as from, such as 5 for an icon tap and 6 for an id taken from
     * BLHJApplication.redPacketId; SOURCE retention means it is not kept in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenRedPacketsDetailFrom {
    }

    static class PacketListResponseHandler extends JsonResponseHandler<GetRoomLuckyMoneyListRsp> {

        /**
         * Both callbacks dereference this module, so it must be set before the request completes.
         */
        RedPacketsModule module;

        protected PacketListResponseHandler() {
            super(null);
        }

        @Override
        protected boolean onSuccess(GetRoomLuckyMoneyListRsp response) {

            return onPacketsLoaded(response);
        }

        protected boolean onPacketsLoaded(GetRoomLuckyMoneyListRsp rsp) {
            LogUtil.d(RedPacketsModule.TAG, "loadPackets success");
            // A null response or an empty list leaves the presenter's packets as they are; only a
            // non-empty list replaces them.
            if (rsp != null && !FP.empty(rsp.getLuckymoneyList())) {
                List<RedPacketViewModel> packetViewModelList = new ArrayList<>();
                Iterator<GetRoomLuckyMoneyListRsp.GetRoomLuckyMoneyInfo> iterator = rsp.getLuckymoneyList().iterator();

                while (iterator.hasNext()) {
                    GetRoomLuckyMoneyListRsp.GetRoomLuckyMoneyInfo info = iterator.next();
                    // Entries without base info come back null and are left out, so the list
                    // handed to the presenter may be shorter than the response.
                    RedPacketViewModel viewModel = module.toPacketViewModel(info);
                    if (viewModel != null) {
                        packetViewModelList.add(viewModel);
                    }
                }

                module.presenter.setPackets(packetViewModelList);
            }

            return false;
        }

        @Override
        protected boolean onFail(String message) {
            LogUtil.d(RedPacketsModule.TAG, "loadPackets fail");
            // On failure the presenter is given null rather than an empty list.
            module.presenter.setPackets(null);
            return false;
        }
    }
}
