/*
 * Presents a video room's gift state to every registered IGiftView. It starts gift list fetches
 * through a GiftDataSource and reads coin balances and owned props through interactors. It passes
 * send results on to the GiftManager, to the views and to an optional message listener. The
 * constructor builds all interactor callbacks before initialize(), which registers on the event
 * bus and starts the first balance and props queries; release() undoes that registration.
 * Interactor callbacks update the shared balance and props fields and then notify every view.
 * Subclasses decide how a paid gift request is built and sent.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.hotline.Interactor.PropsInteractor;
import com.zennorix.huijiao.hotline.eventbus.PaySuccessEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.videoroom.refactor.BaseRoomPresenter;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.purse.interactor.CoinsAmountAndTodayIncomeInteractor;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.PropsSendRespData;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.ToInfoRespData;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.config.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GiftPresenterBase extends BaseRoomPresenter {

    /**
     * Host uid read from RoomData at construction; zero means no host is known yet, which
     * updateHostId relies on.
     */
    protected int hostUid = 0;

    /**
     * Last balance reported by the coins interactor; compared with purseAmountBeforeRecharge to
     * tell whether a recharge has arrived.
     */
    private long bilinCoinAmount = 0;
    private long purseAmountBeforeRecharge = 0;

    /**
     * Created once in initialize() and started or stopped from onHandleEvent after a payment.
     */
    private SimpleTimer purseTimer;

    private boolean busRegistered = false;
    /**
     * True only after the latest balance query succeeded; a failed query resets it.
     */
    private boolean bilinIconAvailable = false;

    protected PropsInteractor propsInteractor;
    protected PropsInteractor.PropsSendFreeCallback freeGiftCallback;
    protected PropsInteractor.PropsSendPayCallback paidGiftCallback;
    protected PropsInteractor.UserPropsListCallback userPropsCallback;

    protected GiftDataSource dataSource;
    protected GiftManager giftManager;

    protected List<IGiftView> giftViews;

    @NonNull
    private LongSparseArray<ToInfoRespData.UserProps> userPropsArray;

    private CoinsAmountAndTodayIncomeInteractor coinsInteractor;


    /**
     * Wraps the gift bar result in a Message so it is handled on messageHandler's thread; only a
     * failure carries the event text as msg.obj.
     */
    void onGiftListResult(GiftBarChangeEvent event) {
        GiftModel.RESULT_CODE result_code =  event.success ?
                GiftModel.RESULT_CODE.INIT_GIFT_LIST_SUCCESS : GiftModel.RESULT_CODE.INIT_GIFT_LIST_FAILED;
        Message msg = Message.obtain();
        // The enum ordinal is the message code, and handleMessage maps it back through values(),
        // so both sides must use the same RESULT_CODE order.
        msg.what = result_code.ordinal();
        if (!event.success) {
            msg.obj = event.message;
        }
        messageHandler.sendMessage(msg);
    }

    /**
     * Built by a field initialiser with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that constructs the presenter; codes other than the two gift list
     * results are ignored.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GiftModel.RESULT_CODE code = GiftModel.RESULT_CODE.values()[msg.what];
            switch (code) {
                case INIT_GIFT_LIST_FAILED:
                    notifyOperationFailed(GiftModel.RESULT_CODE.INIT_GIFT_LIST_FAILED, (String)msg.obj);
                    break;
                case INIT_GIFT_LIST_SUCCESS:
                    tryNotifyGiftInitialized();
                    break;
            }
        }
    };

    public GiftPresenterBase(GiftDataSource dataSource) {
        this.hostUid = RoomData.getInstance().getHostUid();
        this.userPropsArray = new LongSparseArray<>();
        this.dataSource = dataSource;

        this.propsInteractor = new PropsInteractor();

        this.coinsInteractor = new CoinsAmountAndTodayIncomeInteractor();
        this.coinsInteractor.setCallback(new CoinsAmountAndTodayIncomeInteractor.Callback() {
            @Override
            public void onSuccess(long amount, long incomeToday) {
                // Views are notified before the flag is set, so a view that reads
                // isBilinIconAvailable inside onBilinCoinChanged still sees the previous value.
                bilinCoinAmount = amount;
                notifyBilinCoinChanged();
                bilinIconAvailable = true;
            }

            @Override
            public void onFail(String msg) {
                notifyOperationFailed(GiftModel.RESULT_CODE.GET_BILIN_COIN_FAILED, msg);
                bilinIconAvailable = false;
            }
        });
        this.giftManager = new GiftManager();

        // Callbacks must exist before initialize(), because that method passes userPropsCallback
        // to the first props query; the coins callback is set above for the same reason.
        createCallbacks();

        initialize();
    }

    public boolean isInitialized() {
        return dataSource.isGiftListInitialized();
    }

    /**
     * Compares by reference: passing the current source does nothing, while any other instance
     * replaces it and starts a fresh fetch from it.
     */
    public void updateGiftListInitializer(GiftDataSource dataSource) {
        if (this.dataSource != dataSource) {
            this.dataSource = dataSource;
            initGiftList();
        }
    }

    private void initialize() {
        // The flag lets this body run only once until release() clears it.
        if (!busRegistered) {
            EventBusHelper.register(this);
            busRegistered = true;
            queryBilinCoins();
            queryUserProps();

            // On each tick the balance is queried again, and the tick returns true, while the
            // balance has not grown past the pre-recharge amount; once it has, the tick returns
            // false without a query.
            purseTimer = new SimpleTimer(3000, 5, new SimpleTimer.SimpleTimerListener() {
                @Override
                public boolean run() {
                    boolean rechargeFinished = false;
                    if (purseAmountBeforeRecharge >= bilinCoinAmount) {
                        queryBilinCoins();
                        rechargeFinished = true;
                    }
                    return rechargeFinished;
                }
            });
        }
    }

    /**
     * Meant to be set before a recharge starts; onHandleEvent and the timer compare fresh balances
     * against it.
     */
    public void setPurseAmountBeforeRecharge(long amount) {
        this.purseAmountBeforeRecharge = amount;
    }

    @Override
    public void release() {
        // Views are always dropped, but the manager, the bus registration and the message listener
        // are released only if initialize() had registered; the data source's images are cleared
        // on every call.
        if (giftViews != null) {
            giftViews.clear();
        }
        if (busRegistered) {
            giftManager.release();
            EventBusHelper.unregister(this);
            busRegistered = false;
            giftMsgListener = null;
        }
        dataSource.clearImageResource();
    }

    public void reset() {
        giftManager.reset();
    }

    public void initGiftList() {
        dataSource.fetchGiftList(false);
    }

    private void notifyGiftInitialized() {
        LogUtil.i("GiftPresenterBase", "on gift initialized");
        if (giftViews != null) {
            for (IGiftView view : giftViews) {
                view.onGiftInitialized();
            }
        }
    }

    /**
     * Unlike the getters below, returns the data source's own list rather than a copy.
     */
    List<GiftModel.GiftItemData> getGiftList() {
        return dataSource.getGiftList();
    }

    List<GiftModel.GiftItemData> getBoxGiftList() {
        // A new list on each call, so callers can add or remove entries without touching the data
        // source's list; the items themselves are shared.
        List<GiftModel.GiftItemData> gifts = new ArrayList<>();
        gifts.addAll(dataSource.getBoxList());
        return gifts;
    }

    List<GiftModel.GiftItemData> getAllGiftList() {
        List<GiftModel.GiftItemData> gifts = new ArrayList<>();
        gifts.addAll(dataSource.getAllGift());
        return gifts;
    }

    List<GiftModel.GiftItemData> getArGiftList() {
        List<GiftModel.GiftItemData> gifts = new ArrayList<>();
        gifts.addAll(dataSource.getARList());
        return gifts;
    }

    private void createCallbacks() {
        // Free sends report only failures; success is ignored.
        freeGiftCallback = new PropsInteractor.PropsSendFreeCallback() {
            @Override
            public void onSuccess(int code) {
            }

            @Override
            public void onFail(String msg) {
                notifyOperationFailed(GiftModel.RESULT_CODE.SEND_FREE_GIFT_FAILED, msg);
            }
        };

        paidGiftCallback = new PropsInteractor.PropsSendPayCallback() {
            @Override
            public void sendSuccess(PropsSendRespData propsSendRespData) {
                try {
                    // Any exception from this parse or from the Integer.valueOf calls below goes
                    // to the catch, which prints it and still logs success, but the event bus post
                    // is then skipped.
                    GiftExpandInfo giftExpandInfo = JSON.parseObject(propsSendRespData.expand,GiftExpandInfo.class);
                    // The gift's line for the sender's own public screen is built from expand; a notice
                    // only when expand names a real props id. In every case where parsing succeeded,
                    // the parsed info is still posted below.
                    if (!TextUtils.isEmpty(propsSendRespData.expand) && giftExpandInfo != null){
                        GiftModel.GiftKey key = new GiftModel.GiftKey();
                        key.giftId = propsSendRespData.getPropsId();
                        key.senderId = propsSendRespData.getSenderuid();
                        GiftModel.GiftDisplayItemData giftDisplayItemData = new GiftModel.GiftDisplayItemData();
                        key.groupId = giftExpandInfo.getGroupid();
                        giftDisplayItemData.expand = giftExpandInfo;
                        giftDisplayItemData.target = giftExpandInfo.getTarget();
                        giftDisplayItemData.key = key;
                        giftDisplayItemData.count = propsSendRespData.getBuyCount();
                        giftDisplayItemData.lastSendTime = System.currentTimeMillis();
                        // box is true whenever expand names any real props id, even "0"; with "0"
                        // the check below never returns, so the notice and the line are still
                        // sent.
                        boolean box = !TextUtils.isEmpty(giftExpandInfo.getToFyRealPropsId());
                        // the real gift inside a box is unknown locally: skip the notice, the line, the event and the log
                        if(box && Integer.valueOf(giftExpandInfo.getToFyRealPropsId())!=0 && giftExpandInfo.getRealPropsCount()!=0 && getGiftItemById(Integer.valueOf(giftExpandInfo.getToFyRealPropsId()))==null ) {
                            return;
                        }
                        if (box) {
                            onReceiveGiftNotice(giftDisplayItemData);
                        }
                        notifyGiftMessage(giftDisplayItemData);
                    }
                    if(giftExpandInfo!=null) {
                        EventBusHelper.post(giftExpandInfo);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                LogUtil.i("GiftPresenterBase", "paidCallback sendSuccess");
            }

            @Override
            public void sendFail(int result) {
                GiftModel.RESULT_CODE code;
                String msg;
                code = GiftModel.RESULT_CODE.SEND_PAID_GIFT_FAILED;
                // The failure text holds only the numeric result, e.g. "result: 3".
                msg = "result: "+result;
                notifyOperationFailed(code, msg);
            }
        };

        userPropsCallback = new PropsInteractor.UserPropsListCallback() {
            @Override
            public void loadSuccess(List<ToInfoRespData.UserProps> userPropList) {
                // A null list keeps the previous props and sends no notice; otherwise the array is
                // rebuilt from scratch, and a later entry with the same props id replaces an
                // earlier one.
                if (userPropList != null) {
                    userPropsArray.clear();
                    for (ToInfoRespData.UserProps userProps : userPropList) {
                        userPropsArray.put(userProps.getPropsId(), userProps);
                    }
                    notifyUserPropsChanged();
                }
            }

            // Load failures are silent: the previous props stay and views are not told.
            @Override
            public void loadFail(String s) {

            }
        };
    }

    protected abstract String buildGiftRequest(GiftModel.GiftSentParameter parameter);

    public abstract void sendPaidGift(GiftModel.GiftSentParameter parameter);

    /**
     * Each notify helper does nothing until a view is registered, because giftViews is created
     * lazily.
     */
    private void notifyOperationFailed(GiftModel.RESULT_CODE code, String msg) {
        LogUtil.i("GiftPresenterBase", "operation failed " + code);
        if (giftViews != null) {
            for (IGiftView view : giftViews) {
                view.onOperationFailed(code, msg);
            }
        }
    }

    private void notifyBilinCoinChanged() {
        if (giftViews != null) {
            for (IGiftView view : giftViews) {
                view.onBilinCoinChanged();
            }
        }
    }

    private void notifyUserPropsChanged() {
        if (giftViews != null) {
            for (IGiftView view : giftViews) {
                view.onUserPropsListChanged();
            }
        }
    }

    /**
     * Picks the route from the gift's stored media: svgaarray first, then valuableWebpUrl,
     * otherwise the plain notice; gift ids that are not in the data source are dropped.
     */
    public void onReceiveGiftNotice(GiftModel.GiftDisplayItemData noticeData) {
        GiftModel.GiftItemData giftItemData = getGiftItemById(noticeData.key.giftId);
        if (giftItemData != null) {
            if (giftItemData.svgaarray != null) {
                giftManager.onReceiveSvgaGitNotice(noticeData);
            } else if(giftItemData.valuableWebpUrl != null){
                giftManager.onReceiveValuableGiftNotice(noticeData);
            } else {
                giftManager.onReceiveGiftNotice(noticeData);
            }
        }
    }


    public void updateGiftList(GiftModel.GiftDisplayItemData meta) {
        giftManager.updateGiftList(meta);
    }

    /**
     * Views hear about initialisation only once the data source reports its list ready; earlier
     * calls do nothing, and later triggers such as a list result or a new host id try again.
     */
    protected void tryNotifyGiftInitialized() {
        if (isInitialized()) {
            notifyGiftInitialized();
        }
    }

    public boolean isBilinIconAvailable() {
        return bilinIconAvailable;
    }

    /**
     * The list is created on first registration; a view registered twice receives every notice
     * twice.
     */
    public void  registerGiftView(IGiftView v) {
        if (giftViews == null) {
            giftViews = new ArrayList<>();
        }
        giftViews.add(v);
    }

    public GiftManager getGiftManager() {
        return giftManager;
    }

    /**
     * Only a change from an unknown host (0) to a real one retries the initialised notice: 0 to 8
     * does, 8 to 9 does not.
     */
    public void updateHostId(int newId) {
        LogUtil.i("GiftPresenterBase", "update host id " + newId);
        int oldId = hostUid;
        hostUid = newId;
        if (oldId == 0 && newId != 0) {
            tryNotifyGiftInitialized();
        }
    }

    /**
     * Scales the balance by the configured share rate, and the long cast drops the fraction; e.g.
     * at a rate of 0.5, 1001 coins give 500.
     */
    long getBilinCoinValue() {
        return (long)(bilinCoinAmount * Constant.RevenueConfig.revenueShareRate);
    }

    void queryBilinCoins() {
        coinsInteractor.query();
    }

    /**
     * Runs on the main thread. If the timer is idle and the balance is not yet above the
     * pre-recharge amount, the balance is queried once and the timer started; otherwise the timer
     * is stopped. A payment event while the timer runs changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(PaySuccessEvent event) {
        LogUtil.i("GiftPresenterBase", "TurnoverPayResponseEvent= rmb:"+event.getRmb());

        if (!purseTimer.running()) {
            if (purseAmountBeforeRecharge >= bilinCoinAmount) {
                queryBilinCoins();
                purseTimer.start();
            } else {
                purseTimer.stop();
            }
        }
    }

    @NonNull
    public LongSparseArray<ToInfoRespData.UserProps> getUserPropsList() {
        return userPropsArray.clone();
    }

    /**
     * Null when this props id was not in the last successful load.
     */
    public ToInfoRespData.UserProps getUserPropsById(long id) {
        return userPropsArray.get(id);
    }

    @Nullable
    public List<GiftModel.GiftItemData> generatePackageData(LongSparseArray<ToInfoRespData.UserProps> userPropsList) {
        List<GiftModel.GiftItemData> generatedData = null;
        List<GiftModel.GiftItemData> allGifts = getAllGiftList();
        if (!FP.empty(allGifts) && userPropsList != null) {
            generatedData = new ArrayList<>();
            Map<Integer, GiftModel.GiftItemData> giftMap = indexGiftsById(allGifts);
            int size = userPropsList.size();
            for (int i = 0; i < size; ++i) {
                ToInfoRespData.UserProps userProps = userPropsList.valueAt(i);
                if (userProps != null) {
                    GiftModel.GiftItemData item = giftMap.get(userProps.getPropsId());
                    if (item != null) {
                        item.count = userProps.getCount();
                        generatedData.add(item);
                    }
                }
            }
        }
        return generatedData;
    }

    /**
     * Gifts that share an id collapse to the last one in the list.
     */
    private Map<Integer, GiftModel.GiftItemData> indexGiftsById(@NonNull List<GiftModel.GiftItemData> gifts) {
        Map<Integer,  GiftModel.GiftItemData> giftMap = new HashMap<>();
        for (GiftModel.GiftItemData giftItemData : gifts) {
            giftMap.put(giftItemData.id, giftItemData);
        }
        return giftMap;
    }

    void queryUserProps() {
        propsInteractor.getToInfo(RoomData.getInstance().getRoomSid(), userPropsCallback);
    }

    GiftModel.GiftItemData getGiftItemById(int giftId) {
        return dataSource.getGiftById(giftId);
    }

    /**
     * Receives one GiftMessage for each gift line that notifyGiftMessage builds.
     */
    public interface IGiftMsg {
        void onReceiveGift(GiftModel.GiftMessage message);
    }

    private IGiftMsg giftMsgListener;

    public void setGiftMsgListener(IGiftMsg listener) {
        giftMsgListener = listener;
    }

    /**
     * Does nothing without a listener. If expand is missing, the nickname falls back to a fixed
     * text and the box fields stay unset; if the gift id is unknown, the name and icon stay null.
     */
    protected void notifyGiftMessage(GiftModel.GiftDisplayItemData metaData) {
        if (giftMsgListener != null) {
            GiftModel.GiftMessage message = new GiftModel.GiftMessage();
            message.senderId = metaData.key.senderId;
            if (metaData.expand == null) {
                message.senderNick = "未知";
            } else {
                message.senderNick = metaData.expand.getNickname();
            }
            GiftModel.GiftItemData giftItemData = getGiftItemById(metaData.key.giftId);
            if (giftItemData != null) {
                message.giftName = giftItemData.name;
                message.iconUrl = giftItemData.iconUrl;
            }
            message.count = metaData.count;
            if (metaData.expand != null) {
                message.mRealPropsCount = metaData.expand.getRealPropsCount();
                message.mRealPropsId = metaData.expand.getToFyRealPropsId();
            }
            message.metaData = metaData;
            if (metaData.expand != null) {
                message.receiveNickname = metaData.expand.getReceiveNickname();
            }
            // When expand names a real props id, the box gift name comes from the data source, or
            // from a fixed fallback label when that id is unknown.
            if (!TextUtils.isEmpty(message.mRealPropsId)) {
                GiftModel.GiftItemData boxGiftModel = getGiftItemById(Integer.valueOf(message.mRealPropsId));
                if (boxGiftModel != null) {
                    message.mBoxGiftName = boxGiftModel.name;
                } else {
                    message.mBoxGiftName = "礼物";
                }
            }

            giftMsgListener.onReceiveGift(message);
        }
    }

    public String vipBackgroundUrl;
    public int vipLevel;

    public void setVipBackgroundUrl(String url) {
        vipBackgroundUrl = url;
    }

    public void setViplevel(int level) {
        vipLevel = level;
    }

    /**
     * No-op IGiftView for callers that need a view instance but want no callbacks.
     */
    public static class EmptyGiftView implements IGiftView {

        @Override
        public void onGiftInitialized() {

        }

        @Override
        public void onCacheGiftDataChanged() {

        }

        @Override
        public void onBilinCoinChanged() {

        }

        @Override
        public void onOperationFailed(GiftModel.RESULT_CODE code, String msg) {

        }

        @Override
        public void onUserPropsListChanged() {

        }
    }

    /**
     * Callbacks that the presenter's notify helpers send to each registered view.
     */
    public interface IGiftView {
        void onGiftInitialized();
        void onCacheGiftDataChanged();
        void onBilinCoinChanged();
        void onOperationFailed(GiftModel.RESULT_CODE code, String msg);
        void onUserPropsListChanged();
    }
}
