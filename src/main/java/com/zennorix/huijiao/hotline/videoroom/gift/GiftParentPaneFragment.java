/*
 * Runs the room's gift panel. Four child panes (gifts, package, box, AR) share one container and
 * one tab bar, and the pane the user picks from reports the choice back through
 * selectedItemChanged. The fragment tracks the selected gift, the chosen on-stage receiver and the
 * purse balance. It switches the bottom bar between a balance-and-send view and a
 * shortfall-and-recharge view. A send opens a group with onFirstSendClicked; later taps either go
 * out one by one or, in batch mode, are summed for two seconds and sent in one request, while
 * combo picks jump straight to a chosen total. Each accepted send is also shown locally and
 * deducted from props or balance at once, and presenter callbacks refresh the lists, balance and
 * props.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.room.refactor.FirstSendGiftEvent;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.hotline.room.refactor.VideoViewModel;
import com.zennorix.huijiao.hotline.room.view.adapter.GiftReceiverAdapter;
import com.zennorix.huijiao.hotline.videoroom.gift.sendbutton.GiftComboView;
import com.zennorix.huijiao.hotline.videoroom.gift.sendbutton.GiftSendOperationListener;
import com.zennorix.huijiao.hotline.videoroom.gift.sendbutton.SendButtonController;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.VideoRoomState;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.hotline.videoroom.widget.FlowIndicator;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.ToInfoRespData;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.purse.view.PurseTipDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.restart.RestartApp;
import com.lorranex.renlera.R;

import java.util.LinkedList;
import java.util.List;

public class GiftParentPaneFragment extends GiftFragment implements IGiftPackageView {
    private static final String TAG = "GiftParentPaneFragment";
    /**
     * Batch window in milliseconds. In batch mode, successive taps made within this time after the
     * first queued tap leave in one request.
     */
    private static final int INTERVAL_DELAY = 2000;
    /**
     * Static, so one counter is shared by every instance of this fragment. increaseGroupId bumps
     * it on each first send, and the later successive and combo sends reuse it in the gift key.
     */
    private static int groupId = 0;

    /**
     * Entry source for stat reporting; the send reports run only when it is above zero. It is not
     * copied into the request, whose sourceType is always 0.
     */
    private int sourceType = 0;
    private View rootView;
    private TextView myBilinDollarText;
    private TextView rechargeText;
    private View sendButtonView;
    private GiftComboView comboView;
    /**
     * Owns the send button and combo view and reports first, successive and combo clicks back
     * through GiftSendOperationListener. reset returns it to the first-send state.
     */
    private SendButtonController sendButtonController;

    /**
     * The gift currently chosen in any pane, or null. The send path, the balance bar and the local
     * deduction all read it at the moment they run.
     */
    @Nullable
    private GiftModel.GiftItemData selectedGift;
    /**
     * Tab index of the pane the selected gift came from: 0 gifts, 1 package, 2 box, 3 AR, as set
     * by the show tab methods. A value of 1 means the gift is taken from the package, so the
     * balance checks are skipped for it.
     */
    private int selectedGiftType;
    /**
     * User id of the chosen receiver; 0 means none. It may be set before the user object is known,
     * and changeGiftReceiverUI resolves it against the stage list.
     */
    private int selectedReceiverId = 0;
    private StageUser selectedReceiver;
    /**
     * Sender details reused for every locally shown gift. recordGiftSend refreshes its medal,
     * honor and VIP fields before each use.
     */
    private GiftExpandInfo expandInfo;
    private GiftParentPaneFragmentInterface parentListener;
    private LinearLayout receiverLayout;
    private RecyclerView receiverRecycler;
    private GiftReceiverAdapter receiverAdapter;


    /**
     * True while delayedSendRunnable is posted on rootView and has not yet run or been removed. It
     * stops a second post during one batch window.
     */
    private boolean delayedSendScheduled = false;
    /**
     * Count not yet sent to the server. FIRST_SEND sends it and zeroes it, batch mode adds 1 per
     * tap until the flush, and TARGET_SEND adds the combo gap and sends it.
     */
    private int pendingCount = 0;
    /**
     * Running total of gifts in the current group, sent as target. It is 1 after a first send,
     * rises by 1 per successive tap and jumps to a chosen combo value.
     */
    private int targetCount;
    /**
     * Count added by the click being handled. getGiftItemState checks it against balance and
     * props, and recordGiftSend shows and deducts exactly this amount.
     */
    private int sendCount;
    private int myUserId;
    /**
     * Read from AppConfig in each onCreateView; it decides whether successive taps are batched or
     * sent at once.
     */
    private boolean batchSendMode;
    private DialogToast balanceDialog;
    /**
     * Last known balance. It is set from the presenter in onBilinCoinChanged and lowered locally
     * by recordGiftSend right after each paid send.
     */
    private long purseBalance = 0;
    /**
     * Single recharge dialog reused by showRechargePopUpDialog and released in onDestroy.
     */
    private PurseTipDialog rechargeDialogRef;
    private FlowIndicator flowIndicator;
    private TextView notEnoughText;
    private TextView rechargeButton;

    private String medalImageUrl = "";
    private String medalText = "";
    private int medalHostId;

    /**
     * Index of the visible tab, 0 gifts, 1 package, 2 box, 3 AR. setFlowIndicator ignores reports
     * from other tabs, and updateHostControls hides the flowing entry on tab 2.
     */
    private int currentTab = 0;

    private View giftTagLayout;
    private View boxTagLayout;
    private View boxTagHelpLayout;
    private View packageTagLayout;
    private View giftIconView;
    private View giftTextView;
    private View packageIconView;
    private View packageTextView;
    private View boxIconView;
    private View boxTextView;
    private PackagePaneFragment packagePane;
    private GiftPaneFragment1 giftPane;
    private BoxPaneFragment boxPane;
    private View arTagLayout;
    private View arIconView;
    private View arTextView;
    private ArGifPaneFragment arGiftPane;
    private ImageView adImage;
    private View flowingLayout;

    public void setSrcStat(int src) {
        sourceType = src;
    }

    public void setGiftParentPaneFragmentInterface(GiftParentPaneFragmentInterface listener) {
        this.parentListener = listener;
    }

    /**
     * Props the user owns, keyed by gift id, and null until the presenter first reports them. It
     * builds the package pane and is consumed before coins in consumeUserProps.
     */
    @Nullable
    private LongSparseArray<ToInfoRespData.UserProps> userPropsMap;
    private VideoViewModel videoViewModel;
    /**
     * Set when the view model reports a gift pick and cleared when the panel hides. While set,
     * each accepted send makes one extra stat report carrying the receiver id.
     */
    private boolean giftSelectedByUser;

    /**
     * Constructor
     */
    public GiftParentPaneFragment() {
        // Panes are created eagerly so onCreateView can add them to the child fragment manager and
        // the tab methods can hide and show them.
        if (packagePane == null) {
            packagePane = new PackagePaneFragment();
        }
        if (giftPane == null) {
            giftPane = new GiftPaneFragment1();
        }
        if (boxPane == null) {
            boxPane = new BoxPaneFragment();
        }
        if (arGiftPane == null) {
            arGiftPane = new ArGifPaneFragment();
        }
    }


    /**
     * Inflates the panel, captures my user id and the batch flag, and seeds expandInfo with my
     * avatar and nickname when a user is logged in. initViews must run before returning, because
     * nearly every other method uses the views it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_pane, container, false);

        myUserId = UserUtil.getMyUserIdInt();
        batchSendMode = AppConfig.giftBatchSendEnabled;
        User myself = UserManager.getInstance().getCurrentLoginUser();

        expandInfo = new GiftExpandInfo();
        if (null != myself) {
            expandInfo.setSmallHeadUrl(myself.getSmallUrl());
            expandInfo.setNickname(myself.getNickname());
        }
        initViews();
        // A clickable root consumes touches on empty parts of the panel, so they do not reach the
        // views behind it.
        rootView.setClickable(true);
        return rootView;
    }

    /**
     * VIP background and level are copied into expandInfo for each locally shown gift.
     */
    private String vipBackgroundUrl;

    private int vipLevel;

    public void setVipBackgroundUrl(String vipBackgroundUrl) {
        this.vipBackgroundUrl = vipBackgroundUrl;
    }

    public void setViplevel(int viplevel) {
        this.vipLevel = viplevel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases and drops the reused recharge dialog; a later showRechargePopUpDialog would
        // build a new one.
        if (rechargeDialogRef != null) {
            rechargeDialogRef.release();
            rechargeDialogRef = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the receiver strip from the current stage, then asks for fresh balance and
        // props; the answers return through onBilinCoinChanged and onUserPropsListChanged.
        changeGiftReceiverUI();
        if (presenter == null) {
            RestartApp.restart();
        }
        presenter.queryBilinCoins();
        presenter.queryUserProps();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hiding ends any combo and clears the shared room-state gift flags. Showing clears every
     * pane's selection, so the panel opens with nothing picked, then re-queries balance and props
     * and rebuilds the receiver strip.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            sendButtonController.reset();
            LogUtil.i(TAG, "hidden");
            giftSelectedByUser = false;
            VideoRoomState.getInstance().setVideoGiftClick(false);
            VideoRoomState.getInstance().updateFreeGiftNum();
            VideoRoomState.getInstance().setHasClickGiftItem(false);
        } else {
            if (giftPane != null) {
                giftPane.clearSelectedGift();
            }
            if (packagePane != null) {
                packagePane.clearSelectedGift();
            }
            if (boxPane != null) {
                boxPane.clearSelectedGift();
            }
            if (arGiftPane != null){
                arGiftPane.clearSelectedGift();
            }
            selectedGift = null;
            presenter.queryBilinCoins();
            presenter.queryUserProps();
            refreshBalanceUi(selectedGiftType);
            changeGiftReceiverUI();
        }
    }

    /**
     * Panes report their page count here, and only the visible tab's report is applied. A maxNum
     * of 0 or less uses INVISIBLE, which keeps the indicator's space in the layout.
     */
    @Override
    public void setFlowIndicator(int maxNum, int tab) {
        if (currentTab == tab) {
            if (maxNum > 0) {
                flowIndicator.setVisibility(View.VISIBLE);
                flowIndicator.setMaxNum(maxNum);
            } else {
                flowIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setFlowIndicatorSelectedPos(int pos) {
        // Position updates are ignored while the indicator is hidden or invisible.
        if (flowIndicator.getVisibility() == View.VISIBLE) {
            flowIndicator.setSelectedPos(pos);
        }
    }

    /**
     * Chooses between the normal bar (balance, recharge link, send button) and the shortfall bar,
     * judged for tab type. The shortfall bar shows only when the selected gift came from that same
     * tab, is not a package gift and costs more than purseBalance. Example: price 100 and balance
     * 30 give the shortfall bar with 70 in red.
     */
    private void refreshBalanceUi(int type) {
        // The views do not exist before onCreateView, so calls from early presenter callbacks do
        // nothing.
        if (myBilinDollarText == null)
            return;
        if (selectedGift == null || selectedGiftType != type || selectedGiftType == 1 || (selectedGift != null && purseBalance >= selectedGift.price)) {
            myBilinDollarText.setVisibility(View.VISIBLE);
            myBilinDollarText.setText(String.valueOf(purseBalance));
            rechargeText.setVisibility(View.VISIBLE);
            // The send button comes back only if the controller currently has it shown, so this
            // does not undo the controller's own state.
            if (sendButtonController.isSendButtonVisible()) {
                sendButtonView.setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.recharge_arrow).setVisibility(View.VISIBLE);
            notEnoughText.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.GONE);
        } else {
            myBilinDollarText.setVisibility(View.GONE);
            rechargeText.setVisibility(View.GONE);
            sendButtonView.setVisibility(View.GONE);
            rootView.findViewById(R.id.recharge_arrow).setVisibility(View.GONE);
            notEnoughText.setVisibility(View.VISIBLE);
            rechargeButton.setVisibility(View.VISIBLE);
            String notEnoughPrefix;
            String shortfall;
            notEnoughPrefix = "\u4f59\u989d\u4e0d\u8db3\uff0c\u8fd8\u5dee";
            // Shortfall as digits, e.g. 100 - 30 gives "70"; its length sets the end of the red
            // span.
            shortfall = "" + (selectedGift.price - purseBalance);
            String beanLabel = Constant.RevenueConfig.loveBeanLabel;
            String beanAmountStr = notEnoughPrefix + shortfall + beanLabel;
            SpannableString span = new SpannableString(beanAmountStr);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff6868"));
            // The span starts right after the fixed prefix, so only the shortfall number is red
            // and the bean label after it is not.
            int start = "\u4f59\u989d\u4e0d\u8db3\uff0c\u8fd8\u5dee".length();
            span.setSpan(foregroundColorSpan1, start, start + shortfall.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            notEnoughText.setText(span);
        }
    }

    /**
     * Change gift receiver
     */
    public void changeGiftReceiverUI() {
        // Receivers are stage users with a nonzero mike status and a nonzero id, excluding myself.
        // The earlier choice is kept if that user is still listed; otherwise the first listed user
        // is chosen, or none when the list is empty. Example: receiver 42 left the stage and the
        // list is [7, 9], so 7 becomes selected at index 0.
        receiverLayout.setVisibility(View.VISIBLE);
        if (parentListener != null) {
            List<StageUser> mikes = parentListener.getStageUsers();
            List<StageUser> audienceList = new LinkedList<>();
            boolean hasTheReceiver = false;
            for (int i = 0; i < mikes.size(); i++) {
                StageUser user = mikes.get(i);
                if (user != null && user.getMikestatus() != 0 && user.getUserId() != 0
                        && user.getUserId() != UserUtil.getMyUserIdInt()) {
                    audienceList.add(user);
                    if (user.getUserId() == selectedReceiverId) {
                        hasTheReceiver = true;
                        // The index is the position in the filtered list, not in the stage list,
                        // because that is what the adapter shows.
                        receiverAdapter.setSelectedIndex(audienceList.size() - 1);
                        selectedReceiver = user;
                    }
                }
            }
            if (selectedReceiverId == 0 || !hasTheReceiver) {
                if (audienceList.size() > 0) {
                    selectedReceiver = audienceList.get(0);
                    selectedReceiverId = selectedReceiver.getUserId();
                    receiverAdapter.setSelectedIndex(0);
                } else {
                    selectedReceiverId = 0;
                    selectedReceiver = null;
                }
            }
            // The adapter always gets the filtered list, so an empty stage shows an empty strip
            // with no receiver chosen.
            receiverAdapter.setStageUsers(audienceList);
            receiverAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Update gift view when select item changed
     */
    @Override
    public void selectedItemChanged(GiftModel.GiftItemData giftItemData, int type) {
        // Flushes any batched taps first, while selectedGift still holds the old gift, because
        // buildGiftSentParameter reads it when it runs.
        LogUtil.i(TAG, "selectedItemChanged gift id:" + giftItemData.id + ";type:" + type);
        cancelDelayedGift(true);
        this.selectedGift = giftItemData;
        selectedGiftType = type;
        // A new gift always returns the button to the first-send state, so the next tap opens a
        // new group.
        sendButtonController.reset();
        if (selectedGift == null) {
            sendButtonController.setFirstSendButtonEnable(false);
        } else {
            sendButtonController.setFirstSendButtonEnable(true);
        }
        refreshBalanceUi(selectedGiftType);
        // Opens recharge at once only for a paid pick on the visible tab that the balance cannot
        // cover. The need amount is price minus balance, e.g. 100 - 30 = 70.
        if (giftItemData != null && selectedGiftType == currentTab && selectedGiftType != 1 &&
                (giftItemData == null || purseBalance < giftItemData.price)) {
            showRechargePopUpDialog(giftItemData.price - (int) purseBalance);
        }
    }

    /**
     * Clear the selected gift in all panes except the given one
     */
    @Override
    public void clearSelected(int type) {
        // type is the tab of the pane that just selected a gift, and every other pane drops its
        // selection, so one gift at most is highlighted across tabs. Types outside 0 to 3 clear
        // nothing.
        if (type == 0) {
            if (packagePane != null)
                packagePane.clearSelectedGift();
            if (boxPane != null)
                boxPane.clearSelectedGift();
            if (arGiftPane != null){
                arGiftPane.clearSelectedGift();
            }
        } else if (type == 1) {
            if (giftPane != null)
                giftPane.clearSelectedGift();
            if (boxPane != null)
                boxPane.clearSelectedGift();
            if (arGiftPane != null){
                arGiftPane.clearSelectedGift();
            }
        } else if (type == 2) {
            if (packagePane != null)
                packagePane.clearSelectedGift();
            if (giftPane != null)
                giftPane.clearSelectedGift();
            if (arGiftPane != null){
                arGiftPane.clearSelectedGift();
            }
        } else if (type == 3) {
            if (packagePane != null)
                packagePane.clearSelectedGift();
            if (giftPane != null)
                giftPane.clearSelectedGift();
            if (boxPane != null)
                boxPane.clearSelectedGift();
        }
    }

    /**
     * Besides storing the presenter, this registers the callbacks that feed the panel. List
     * loading fills all four panes, cache changes redraw them, coin and props changes refresh the
     * balance bar and package pane, and failures turn into messages. Every pane's selection is
     * then cleared.
     */
    @Override
    public void setGiftPresenter(GiftPresenterBase presenter) {
        super.setGiftPresenter(presenter);
        presenter.registerGiftView(new GiftPresenterBase.IGiftView() {
            @Override
            public void onGiftInitialized() {
                refreshGiftData();
                refreshPackageData();
                refreshBoxData();
                refreshArData();
            }

            @Override
            public void onCacheGiftDataChanged() {
                if (giftPane != null)
                    giftPane.notifyDataChange();
                if (packagePane != null)
                    packagePane.notifyDataChange();
                if (boxPane != null)
                    boxPane.notifyDataChange();
                if (arGiftPane != null)
                    arGiftPane.notifyDataChange();
            }

            @Override
            public void onBilinCoinChanged() {
                // The new value is stored before redrawing, so refreshBalanceUi compares prices
                // against it.
                purseBalance = presenter.getBilinCoinValue();
                refreshBalanceUi(selectedGiftType);
            }

            @Override
            public void onUserPropsListChanged() {
                refreshUserProps();
            }


            // Load and balance failures show a fixed message through showErrorToast; other codes
            // show an empty message with the server text attached in debug.
            @Override
            public void onOperationFailed(GiftModel.RESULT_CODE error, String msg) {
                LogUtil.i(TAG, "onOperationFailed error:" + error);
                String messageToShow = "";
                boolean showToast = true;
                switch (error) {
                    case INIT_GIFT_LIST_FAILED: {
                        messageToShow = "拉取礼物信息失败";
                        break;
                    }
                    case GET_BILIN_COIN_FAILED: {
                        messageToShow = "拉取账户余额失败";
                        break;
                    }
                    // Send failures go to onSendGiftFailed, which picks its own message or dialog,
                    // so the toast below is skipped for them.
                    case SEND_FREE_GIFT_FAILED:
                    case SEND_PAID_GIFT_FAILED: {
                        showToast = false;
                        onSendGiftFailed(error, msg);
                        break;
                    }
                    default:
                        break;
                }
                if (showToast) {
                    showErrorToast(messageToShow, msg);
                }
            }
        });
        if (giftPane != null)
            giftPane.clearSelectedGift();
        if (packagePane != null)
            packagePane.clearSelectedGift();
        if (boxPane != null)
            boxPane.clearSelectedGift();
        if (arGiftPane != null)
            arGiftPane.clearSelectedGift();
    }

    /**
     * Called by a pane with its tab index once it is ready. Only that pane's data is loaded, using
     * the same refresh methods onGiftInitialized calls for all four.
     */
    @Override
    public void initViewFinish(int position) {
        if (position == 0) {
            refreshGiftData();
        } else if (position == 1) {
            refreshPackageData();
        } else if (position == 2){
            refreshBoxData();
        } else if (position == 3){
            refreshArData();
        }
    }

    /**
     * FIRST_SEND opens a group and sends pendingCount, SUCCESSIVE_SEND adds one gift to the group,
     * and TARGET_SEND sends the gap up to a chosen combo total.
     */
    private enum SEND_TYPE {
        FIRST_SEND,
        SUCCESSIVE_SEND,
        TARGET_SEND
    }

    /**
     * Resets the send button first, so a failed group cannot go on as a combo. Paid failures
     * re-query balance and props, replacing the values recordGiftSend lowered locally.
     * BALANCE_NOT_ENOUGH goes to showBalanceNotEnoughDialog and returns with no toast, and a null
     * error gets the generic message.
     */
    public void onSendGiftFailed(GiftModel.RESULT_CODE error, String msg) {
        if(sendButtonController !=null){
            sendButtonController.reset();
        }
        LogUtil.i(TAG, "onSendGiftFailed:" + error + "; errorMsg:" + msg);
        String messageToShow = "发送礼物失败";
        if (error != null)
        switch (error) {
            case SEND_PAID_GIFT_FAILED: {
                if (presenter != null) {
                    presenter.queryBilinCoins();
                    presenter.queryUserProps();
                }
                messageToShow = "发送收费礼物失败";
                break;
            }
            case SEND_FREE_GIFT_FAILED: {
                messageToShow = "发送免费礼物失败";
                break;
            }
            case BALANCE_NOT_ENOUGH: {
                showBalanceNotEnoughDialog();
                return;
            }
            case FREE_COUNT_NOT_ENOUGH: {
                messageToShow = "免费礼物数量不足";
                break;
            }
            default:
                break;
        }
        showErrorToast(messageToShow, msg);
    }

    /**
     * When AppConfig.isDebug is set, the server's message is appended in brackets; otherwise only
     * the fixed text is shown.
     */
    public void showErrorToast(String messageToShow, String msg) {
        if (AppConfig.isDebug && msg != null) {
            messageToShow += "(" + msg + ")";
        }
        ToastUtil.showToast(messageToShow);
    }

    /**
     * Order matters. The send and balance views must be found before their colors are set below,
     * and the panes must be added before initAdViews, whose showGiftTab queues a hide and show
     * transaction on them.
     */
    private void initViews() {
        videoViewModel = ViewModelProviders.of(getActivity()).get(VideoViewModel.class);
        initSendViews();
        initBalanceView();

        flowIndicator = (FlowIndicator) rootView.findViewById(R.id.pager_indicator);
        flowIndicator.setColorResId(R.color.black60, R.color.black30);

        Resources resources = getResources();
        myBilinDollarText.setTextColor(resources.getColor(R.color.gift_brown));
        rechargeText.setTextColor(resources.getColor(R.color.gift_brown));
        ((ImageView) (rootView.findViewById(R.id.recharge_arrow))).
                setImageDrawable(resources.getDrawable(R.drawable.right_arrow_for_audio));

        // All four panes share content_layout and stay attached; tabs only hide and show them, so
        // each keeps its own state between switches.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.content_layout, packagePane);
        transaction.add(R.id.content_layout, boxPane);
        transaction.add(R.id.content_layout, arGiftPane);
        transaction.add(R.id.content_layout, giftPane);
        transaction.commit();

        initAdViews();
        initReceiverList();
        // A pick from the video gift entry, with the VideoRoomState click flag set, brings the
        // gift tab forward. The free-gift observer below does the same for the package tab when
        // the flag is clear. Both observers set giftSelectedByUser even when their flag check
        // fails.
        videoViewModel.getSelectGiftItem().observe(this, expandvideoGiftBeanPage -> {
            giftSelectedByUser = true;
            LogUtil.i(TAG,
                    "## getSelectGiftItem observe isVideoGiftClick = " + VideoRoomState.getInstance().isVideoGiftClick());
            if (VideoRoomState.getInstance().isVideoGiftClick()) {
                if (expandvideoGiftBeanPage != null) {
                    if (currentTab != 0) {
                        showGiftTab();
                        boxTagHelpLayout.setVisibility(View.GONE);
                    }
                    updateHostControls();
                }
            }
        });
        videoViewModel.getSelectFreeGiftItem().observe(this, expandvideoGiftBeanPage -> {
            giftSelectedByUser = true;
            LogUtil.i(TAG,
                    "## getSelectFreeGiftItem observe isVideoGiftClick = " + VideoRoomState.getInstance().isVideoGiftClick());
            if (!VideoRoomState.getInstance().isVideoGiftClick()) {
                if (expandvideoGiftBeanPage != null) {
                    if (currentTab != 1) {
                        showPackageTab();
                        boxTagHelpLayout.setVisibility(View.GONE);
                    }
                    updateHostControls();
                }

            }
        });
        // Sets the flowing entry for the starting tab; each tab click calls this again.
        updateHostControls();
    }

    /**
     * The flowing entry shows only to the room host, and never on the box tab.
     */
    private void updateHostControls() {
        if (!RoomData.getInstance().isHost()) {
            flowingLayout.setVisibility(View.GONE);
        } else {
            if (currentTab == 2) {
                flowingLayout.setVisibility(View.GONE);
            } else {
                flowingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSendViews() {
        // The recharge link opens the dialog with a need amount of 0, which selects the plain stat
        // report in showRechargePopUpDialog.
        rechargeText = (TextView) rootView.findViewById(R.id.recharge);
        rechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170006, new String[]{"1"});
                showRechargePopUpDialog(0);
            }
        });

        sendButtonView = rootView.findViewById(R.id.send_bt);
        comboView = (GiftComboView) rootView.findViewById(R.id.view_combo_view);
        sendButtonController = new SendButtonController(sendButtonView, comboView);
        sendButtonController.setSendOperationListener(new GiftSendOperationListener() {
            @Override
            public void onFirstSendClicked() {
                // The guards run in order: a host must exist, a gift and a receiver must be
                // chosen, and the receiver must still be on the mic when a listener can check.
                // Only then does a new group start with one gift.
                LogUtil.i(TAG, "onFirstSendClicked " + (selectedGift == null));
                if (RoomData.getInstance().getHostUid() <= 0) {
                    ToastUtil.showToast(R.string.send_gift_no_host);
                } else if (selectedGift == null) {
                    ToastUtil.showToast("请选择礼物");
                } else if (selectedReceiverId == 0 || selectedReceiver == null) {
                    ToastUtil.showToast("请选择送礼用户");
                } else if (parentListener != null && !parentListener.isInMic(selectedReceiver.getUserId())) {
                    ToastUtil.showToast("你要送礼的用户不在麦上，暂时不能给他送礼哦");
                } else {
                    // Both counts are 1 for a first send; sendGift then copies pendingCount into
                    // targetCount.
                    pendingCount = 1;
                    sendCount = 1;
                    if (sourceType > 0) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080004,
                                new String[]{String.valueOf(selectedGift.id), String.valueOf(sourceType),
                                        String.valueOf(getHostUserId()),
                                        String.valueOf(currentTab + 1),
                                        RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2",
                                        String.valueOf(RoomData.getInstance().getRoomSid()),
                                });
                    }
                    sendGift(SEND_TYPE.FIRST_SEND);
                    // Only gifts marked successive switch the button to combo mode; other gifts
                    // stay one send per tap.
                    if (selectedGift.successive) {
                        sendButtonController.turnToComboMode();
                    }
                }
            }

            // comboValue is the new total picked on the combo view, and values at or below
            // targetCount are ignored. The batch timer is dropped without flushing, so
            // pendingCount keeps queued taps and they join this request. Example: targetCount 4
            // with 3 queued taps and a combo of 10 give sendCount 6, pendingCount 9 and one
            // request with count 9 and target 10.
            @Override
            public void onComboSendClicked(int comboValue) {
                LogUtil.i(TAG, "onComboSendClicked comboValue:" + comboValue);
                if (RoomData.getInstance().getHostUid() <= 0) {
                    ToastUtil.showToast(R.string.send_gift_no_host);
                } else
                if (comboValue > targetCount) {
                    cancelDelayedGift(false);
                    sendCount = (comboValue - targetCount);
                    pendingCount += sendCount;
                    targetCount = comboValue;
                    if (sourceType > 0 && selectedGift != null) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080004, new String[]{String.valueOf(selectedGift.id), String.valueOf(sourceType), String.valueOf(getHostUserId())
                                , String.valueOf(currentTab + 1), RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid())});
                    }
                    sendGift(SEND_TYPE.TARGET_SEND);
                }
            }

            // One more gift in the current group; sendGift decides whether it leaves now or joins
            // the batch.
            @Override
            public void onSuccessiveSendClicked() {
                LogUtil.i(TAG, "onSuccessiveSendClicked targetCount:" + targetCount);
                if (RoomData.getInstance().getHostUid() <= 0) {
                    ToastUtil.showToast(R.string.send_gift_no_host);
                } else {
                    sendCount = 1;
                    if (sourceType > 0 && selectedGift != null) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080004, new String[]{String.valueOf(selectedGift.id), String.valueOf(sourceType),
                                String.valueOf(getHostUserId()), String.valueOf(currentTab + 1),
                                RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2", String.valueOf(RoomData.getInstance().getRoomSid())});
                    }
                    sendGift(SEND_TYPE.SUCCESSIVE_SEND);
                }
            }
        });

        notEnoughText = (TextView) rootView.findViewById(R.id.dollar_not_enough_tv);
        rechargeButton = (TextView) rootView.findViewById(R.id.recharge_bt);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080012, new String[]{String.valueOf(RoomData.getInstance().getRoomSid()), String.valueOf(RoomData.getInstance().getHostUid())});
                // The need amount is the gift price minus balance, or 0 with no gift selected; the
                // long difference is cast to int for the dialog.
                long diff = 0;
                if (selectedGift != null) {
                    diff = (selectedGift.price - purseBalance);
                }
                showRechargePopUpDialog((int) diff);
            }
        });
    }

    /**
     * Shows the stored balance, which is 0 until the presenter reports one.
     */
    private void initBalanceView() {
        myBilinDollarText = (TextView) rootView.findViewById(R.id.my_bilin_dollar);
        myBilinDollarText.setText(String.valueOf(purseBalance));
    }

    //充值弹窗
    public void showRechargePopUpDialog(int needAmount) {
        // One dialog is created on first use and then reused, with only its need amount updated.
        // The balance at that moment is passed to the presenter before the dialog shows.
        if (presenter != null)
            presenter.setPurseAmountBeforeRecharge(purseBalance);
        if (rechargeDialogRef == null) {
            rechargeDialogRef = new PurseTipDialog(getActivity(), needAmount);
        } else {
            rechargeDialogRef.setNeedBilinCoinAmount(needAmount);
        }
        rechargeDialogRef.show();

        // 记录弹充值框的打点
        if (needAmount > 0) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10420001, new String[]{"1"});   //礼物余额不足时，弹充值框
        } else {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10420001, new String[]{});       //点击充值后, 弹出的充值框的打点
        }
    }

    /**
     * Checks and sends one click. With no network it returns without sending, and a package gift
     * with no count left only shows a toast. Otherwise getGiftItemState checks balance, sendCount
     * and props; only CAN_BE_SENT leads to the send, the local display and the deduction, and any
     * other code goes to onSendGiftFailed.
     */
    private void sendGift(SEND_TYPE type) {
        LogUtil.i(TAG, "sendGift type:" + type);
        if (!isNetworkAvailable()) {
            return;
        }
        if (selectedGift == null) {
            LogUtil.i(TAG, "selectedGift is null");
        } else {
            if (selectedGiftType == 1 && selectedGift.count <= 0) {
                LogUtil.i(TAG, "package gift count <= 0");
                ToastUtil.showToast("当前选中的包裹数量不足，请选择其它礼物");
            } else {
                GiftModel.RESULT_CODE resultCode = null;
                if (selectedGift != null) {
                    resultCode = selectedGift.getGiftItemState(purseBalance,
                            sendCount, userPropsMap);
                }
                if (resultCode == GiftModel.RESULT_CODE.CAN_BE_SENT) {
                    switch (type) {
                        case FIRST_SEND:
                            // Set before the request is built, so a first request carries count 1
                            // and target 1. pendingCount is zeroed after, so later batch or combo
                            // counts start from zero.
                            targetCount = pendingCount;
                            sendFirstPaidGift();
                            pendingCount = 0;
                            break;
                        case SUCCESSIVE_SEND:
                            sendSuccessiveGift();
                            break;
                        case TARGET_SEND:
                            sendTargetGift();
                            break;
                        default:
                            break;
                    }

                    // Runs for every accepted click, even when batch mode only queues the request,
                    // so the panel and balance change on each tap.
                    recordGiftSend(sendCount);
                    LogUtil.i(TAG, "report" + giftSelectedByUser);
                    if(giftSelectedByUser){
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320011,new String[]{""+selectedReceiverId,"1"});
                    }
                } else {
                    onSendGiftFailed(resultCode, null);
                }
            }

        }
    }

    /**
     * Each first send opens a new group id before the request is built, so the successive and
     * combo sends that follow share it.
     */
    private void sendFirstPaidGift() {
        increaseGroupId();
        GiftModel.GiftSentParameter parameter = buildGiftSentParameter();
        if (selectedGift != null)
            presenter.sendPaidGift(parameter);
    }

    /**
     * Batch example: after a first send (target 1), three taps within two seconds give targetCount
     * 4 and pendingCount 3, and one request with count 3 and target 4 leaves when the timer fires.
     * Without batch mode each tap sends count 1 at once, e.g. with target 2.
     */
    private void sendSuccessiveGift() {
        targetCount++;
        if (batchSendMode) {
            pendingCount++;
            if (!delayedSendScheduled) {
                rootView.postDelayed(delayedSendRunnable, INTERVAL_DELAY);
                delayedSendScheduled = true;
            }
        } else {
            pendingCount = 1;
            sendGiftNow();
        }
    }

    /**
     * The request is built from the current fields, so the gift, receiver, pendingCount and
     * targetCount at call time decide what is sent.
     */
    private void sendGiftNow() {
        GiftModel.GiftSentParameter parameter = buildGiftSentParameter();
        presenter.sendPaidGift(parameter);
    }

    private Runnable delayedSendRunnable = new Runnable() {
        @Override
        public void run() {
            flushDelayedGift();
        }
    };

    /**
     * Sends the batch and clears the batch state. The timer calls it, and so does
     * cancelDelayedGift when waiting taps must go out first.
     */
    private void flushDelayedGift() {
        sendGiftNow();
        pendingCount = 0;
        delayedSendScheduled = false;
    }

    /**
     * Does nothing unless a batch is waiting. With sendPendingMsg true the waiting taps are sent
     * now; with false only the timer is dropped and pendingCount is kept for the caller to send,
     * as the combo path does.
     */
    private void cancelDelayedGift(boolean sendPendingMsg) {
        if (batchSendMode && delayedSendScheduled && pendingCount > 0) {
            rootView.removeCallbacks(delayedSendRunnable);
            if (sendPendingMsg)
                flushDelayedGift();
            else
                delayedSendScheduled = false;
        }
    }

    /**
     * receiverId is always the room host, or 0 with an empty name when there is none, while
     * realRecveruid is the chosen stage user. count is pendingCount and target is targetCount at
     * call time.
     */
    private GiftModel.GiftSentParameter buildGiftSentParameter() {
        LogUtil.iSnapShot(TAG, "generateGiftSentParameter {" + groupId + ", " + pendingCount + ", " + targetCount + "}");
        GiftModel.GiftKey key = new GiftModel.GiftKey();
        key.senderId = myUserId;
        if (selectedGift != null)
            key.giftId = selectedGift.id;
        key.groupId = groupId;

        GiftModel.GiftSentParameter parameter = new GiftModel.GiftSentParameter();
        parameter.key = key;
        parameter.count = pendingCount;
        parameter.roomId = getRoomSid2();

        RoomUser host = RoomData.getInstance().getHost();
        if (host != null) {
            parameter.receiverId = host.getUserId();
            parameter.recvernickname = host.getNickname();
        } else {
            parameter.receiverId = 0;
            parameter.recvernickname = "";
        }

        // Three bounty modes map to fixed play types 3, 2 and 1; any other mode passes its own
        // number.
        switch (RoomData.getInstance().getBountyMode()) {
            case OPENALLDIVIDED:
                parameter.playType = 3;
                break;
            case OPENWITHVIDEODIVIDED:
                parameter.playType = 2;
                break;
            case OPENWITHOUTDIVIDED:
                parameter.playType = 1;
                break;
            default:
                parameter.playType = RoomData.getInstance().getBountyMode().getNumber();
                break;
        }

        if (selectedReceiver != null && selectedReceiver.getUserId() != 0) {
            parameter.realRecveruid = selectedReceiver.getUserId();
            parameter.realRecvernickname = selectedReceiver.getNickname();
        } else {
            parameter.realRecveruid = 0;
            parameter.realRecvernickname = "";
        }

        parameter.target = targetCount;
        // Always 0 here, whatever the sourceType field used for reports holds.
        parameter.sourceType = 0;
        return parameter;
    }

    /**
     * Sends the combo gap and clears pendingCount, which also takes in any taps left by a dropped
     * batch.
     */
    private void sendTargetGift() {
        sendGiftNow();
        pendingCount = 0;
    }

    private void increaseGroupId() {
        groupId++;
    }

    /**
     * 获取房间的sid
     */
    private int getRoomSid2() {
        return RoomData.getInstance().getRoomSid();
    }

    /**
     * Returns 0 when the room has no host; the value is used only in stat reports.
     */
    private int getHostUserId() {
        RoomUser host = RoomData.getInstance().getHost();
        if (host != null) {
            return host.getUserId();
        }
        return 0;
    }

    private boolean isNetworkAvailable() {
        return ContextUtil.checkNetworkConnection(true);
    }

    /**
     * Finds the tab bar, help and flowing views, wires their clicks, starts the banner request and
     * opens on the gift tab. Each tab click shows its pane, shows the box help link only on the
     * box tab and refreshes the host controls.
     */
    private void initAdViews() {
        adImage= rootView.findViewById(R.id.ad_image);
        giftTagLayout = rootView.findViewById(R.id.ll_gift_tag);
        giftIconView = rootView.findViewById(R.id.tv_gift_icon);
        giftTextView = rootView.findViewById(R.id.tv_gift_text);
        packageIconView = rootView.findViewById(R.id.tv_package_icon);
        packageTextView = rootView.findViewById(R.id.tv_package_text);
        arIconView = rootView.findViewById(R.id.tv_ar_icon);
        arTextView = rootView.findViewById(R.id.tv_ar_text);
        arTagLayout = rootView.findViewById(R.id.ll_ar_tag);
        boxIconView = rootView.findViewById(R.id.tv_box_icon);
        boxTextView = rootView.findViewById(R.id.tv_box_text);
        packageTagLayout = rootView.findViewById(R.id.ll_package_tag);
        boxTagLayout = rootView.findViewById(R.id.ll_box_tag);
        boxTagHelpLayout = rootView.findViewById(R.id.ll_box_tag_help);
        flowingLayout = rootView.findViewById(R.id.ll_gift_flowing);
        flowingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentListener != null) {
                    parentListener.onGiftFlowingLayoutClick();
                }
            }
        });
        giftTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftTab();
                boxTagHelpLayout.setVisibility(View.GONE);
                updateHostControls();
            }
        });
        // The AR tab is offered only in video rooms.
        arTagLayout.setVisibility(RoomData.getInstance().isVideoRoom() ? View.VISIBLE : View.GONE);
        arTagLayout.setOnClickListener(v -> {
            showArTab();
            boxTagHelpLayout.setVisibility(View.GONE);
            updateHostControls();
        });
        boxTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBoxTab();
                boxTagHelpLayout.setVisibility(View.VISIBLE);
                updateHostControls();
                String[] params = new String[]{String.valueOf(RoomData.getInstance().getRoomSid()),
                        RoomData.getInstance().getHost() == null ? "0" : String.valueOf(RoomData.getInstance().getHost().getUserId()),
                        "2"
                };
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080011,
                        params);
            }
        });
        boxTagHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigator.toWeb(getActivity(), Constant.boxInstructionUrl.toString());
            }
        });
        packageTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxTagHelpLayout.setVisibility(View.GONE);
                showPackageTab();
                updateHostControls();
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180026, null);
            }
        });
        // showGiftTab runs last because it changes selection on every tab view found above.
        getGiftAdInfo();
        showGiftTab();
    }

    @SuppressLint("CheckResult")
    public void getGiftAdInfo() {
        HttpApi.rxExecute(ContextUtil.makeUrlAfterLogin("/service/mall/giftbanner/displayBanner"), JSONObject.class
        ).compose(RxSchedulers.rxSchedulerObservable()).subscribe(
                (resp) -> {
                    String imageUrl = resp.getString("image");
                    int jumpType = resp.getInteger("jumpType");
                    String jumpUrl = resp.getString("jumpUrl");
                    if (TextUtils.isEmpty(imageUrl)||TextUtils.isEmpty(jumpUrl)){
                        adImage.setVisibility(View.GONE);
                    }else {
                        adImage.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().load(imageUrl).into(adImage);
                        adImage.setOnClickListener(onClick -> {
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080015, null);
                            String url = DispatchPage.replaceRenleRa2MeVoice(jumpUrl);
                            if (("mevoice://live/recharge".equals(url)||"mevoice://live/recrge".equals(url))&&jumpType==2){
                                showRechargePopUpDialog(0);
                            }else if (jumpType == 1) {
                                DispatchPage.turnWebPage(getActivity(), url);
                            }
                        });
                    }
                }, (err) -> {
                    adImage.setVisibility(View.GONE);
                }
        );
    }

    /**
     * The receiver strip is a horizontal list. Tapping a different receiver first flushes any
     * batched taps, so they still go to the earlier receiver, then resets the send button so the
     * new receiver starts a new group. Tapping the current receiver does nothing.
     */
    private void initReceiverList() {
        receiverLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift_receiver_item);
        receiverRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_gift_receiver);
        receiverRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        receiverAdapter = new GiftReceiverAdapter(getContext(), stageUser -> {
            if (selectedReceiverId != stageUser.getUserId()) {
                cancelDelayedGift(true);
                selectedReceiver = stageUser;
                selectedReceiverId = selectedReceiver.getUserId();
                sendButtonController.reset();
                refreshBalanceUi(selectedGiftType);
            }
        });
        receiverRecycler.setAdapter(receiverAdapter);
    }

    /**
     * Set current selected gift receiver.
     */
    public void setSelectGiftReceiver(int selectedUid) {
        // Only the id is stored. changeGiftReceiverUI later selects that user if they are on
        // stage, and otherwise falls back to the first listed user.
        selectedReceiverId = selectedUid;
    }

    /**
     * Each tab method sets currentTab first, because updateTabSelection and setFlowIndicator check
     * it. It then shows one pane, hides the rest and redraws the balance bar for that tab.
     * commitAllowingStateLoss lets the switch happen even after the state has been saved.
     */
    private void showGiftTab() {
        currentTab = 0;
        updateTabSelection();
        getChildFragmentManager().beginTransaction()
                .hide(packagePane)
                .hide(boxPane)
                .hide(arGiftPane)
                .show(giftPane)
                .commitAllowingStateLoss();
        // The shown pane reports its page count, and setFlowIndicator now accepts it because
        // currentTab matches.
        giftPane.updateFlowIndicator();
        refreshBalanceUi(0);
    }

    private void showPackageTab() {
        currentTab = 1;
        updateTabSelection();
        getChildFragmentManager().beginTransaction()
                .hide(giftPane)
                .hide(boxPane)
                .show(packagePane)
                .hide(arGiftPane)
                .commitAllowingStateLoss();
        packagePane.updateFlowIndicator();
        refreshBalanceUi(1);
    }

    private void showBoxTab() {
        currentTab = 2;
        updateTabSelection();
        getChildFragmentManager().beginTransaction()
                .hide(giftPane)
                .hide(packagePane)
                .hide(arGiftPane)
                .show(boxPane)
                .commitAllowingStateLoss();
        boxPane.updateFlowIndicator();
        refreshBalanceUi(2);
    }

    private void showArTab(){
        currentTab = 3;
        updateTabSelection();
        getChildFragmentManager().beginTransaction()
                .hide(giftPane)
                .hide(packagePane)
                .hide(boxPane)
                .show(arGiftPane)
                .commitAllowingStateLoss();
        arGiftPane.updateFlowIndicator();
        refreshBalanceUi(3);
    }

    /**
     * Switching tabs always resets the send button, ending any combo. Then the layout, icon and
     * text of the current tab are marked selected and all the others unselected.
     */
    private void updateTabSelection() {
        resetSendButton();
        if (currentTab == 0) {
            giftTagLayout.setSelected(true);
            giftIconView.setSelected(true);
            giftTextView.setSelected(true);
            packageTagLayout.setSelected(false);
            packageIconView.setSelected(false);
            packageTextView.setSelected(false);
            boxTagLayout.setSelected(false);
            boxIconView.setSelected(false);
            boxTextView.setSelected(false);
            arTagLayout.setSelected(false);
            arIconView.setSelected(false);
            arTextView.setSelected(false);
        } else if (currentTab == 1) {
            giftTagLayout.setSelected(false);
            giftIconView.setSelected(false);
            giftTextView.setSelected(false);
            boxTagLayout.setSelected(false);
            boxIconView.setSelected(false);
            boxTextView.setSelected(false);
            packageTagLayout.setSelected(true);
            packageIconView.setSelected(true);
            packageTextView.setSelected(true);
            arTagLayout.setSelected(false);
            arIconView.setSelected(false);
            arTextView.setSelected(false);
        } else if (currentTab == 2) {
            giftTagLayout.setSelected(false);
            giftIconView.setSelected(false);
            giftTextView.setSelected(false);
            boxTagLayout.setSelected(true);
            boxIconView.setSelected(true);
            boxTextView.setSelected(true);
            packageTagLayout.setSelected(false);
            packageIconView.setSelected(false);
            packageTextView.setSelected(false);
            arTagLayout.setSelected(false);
            arIconView.setSelected(false);
            arTextView.setSelected(false);
        } else if (currentTab == 3){
            giftTagLayout.setSelected(false);
            giftIconView.setSelected(false);
            giftTextView.setSelected(false);
            boxTagLayout.setSelected(false);
            boxIconView.setSelected(false);
            boxTextView.setSelected(false);
            packageTagLayout.setSelected(false);
            packageIconView.setSelected(false);
            packageTextView.setSelected(false);
            arTagLayout.setSelected(true);
            arIconView.setSelected(true);
            arTextView.setSelected(true);
        }
    }

    private void resetSendButton() {
        sendButtonController.reset();
    }

    /**
     * Dismisses and drops the dialog, so showBalanceNotEnoughDialog builds a fresh one next time.
     */
    private void dismissBalanceDialog() {
        if (balanceDialog != null) {
            balanceDialog.dismiss();
            balanceDialog = null;
        }
    }

    /**
     * Privilege URL copied into expandInfo each time a gift is shown locally.
     */
    private String userPrivilege;

    public String getUserPrivilege() {
        return userPrivilege;
    }

    public void setUserPrivilege(String privilege) {
        userPrivilege = privilege;
    }

    /**
     * The medal values below are set from outside and copied into expandInfo each time
     * recordGiftSend shows a gift.
     */
    public String getMedalImageUrl() {
        return medalImageUrl;
    }

    public void setMedalImageUrl(String medalImageUrl) {
        this.medalImageUrl = medalImageUrl;
    }

    public String getMedalText() {
        return medalText;
    }

    public void setMedalText(String medalText) {
        this.medalText = medalText;
    }

    public int getMedalHostId() {
        return medalHostId;
    }

    public void setMedalHostId(int medalHostId) {
        this.medalHostId = medalHostId;
    }

    /**
     * Builds the dialog only if none exists. Both buttons clear the field so a later call builds a
     * new one, and the confirm button also opens the purse screen.
     */
    private void showBalanceNotEnoughDialog() {
        if (balanceDialog == null) {
            LogUtil.i(TAG, "BalanceNOtEnough 货币余额不足");
            balanceDialog = new DialogToast(getActivity(), null, "货币余额不足,请先充值后再赠送", "充值", "取消", null,
                    () -> {
                        balanceDialog = null;
                        MyPurseActivity.skipTo(getActivity());
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    balanceDialog = null;
                }
            });
        }
    }

    /**
     * On release any batched taps are sent rather than dropped, and then the balance dialog is
     * dismissed.
     */
    @Override
    public void release() {
        cancelDelayedGift(true);
        dismissBalanceDialog();
    }

    /**
     * Gift, box and AR lists load only after the presenter reports it is initialized. Earlier
     * calls do nothing, and onGiftInitialized fills them later.
     */
    private void refreshGiftData() {
        if (giftPane != null && presenter != null
                && presenter.isInitialized())
            giftPane.setGiftData(presenter.getGiftList());
    }

    private void refreshBoxData(){
        if (boxPane != null && presenter != null&& presenter.isInitialized()){
            boxPane.setGiftData(presenter.getBoxGiftList());
        }
    }

    /**
     * Package items come from the presenter combined with the props map, which may still be null
     * at this point.
     */
    private void refreshPackageData() {
        if (packagePane != null) {
            List<GiftModel.GiftItemData> dataList = presenter.generatePackageData(userPropsMap);
            packagePane.setGiftData(dataList);
        }
    }
    
    private void refreshArData(){
        if (arGiftPane != null && presenter != null&& presenter.isInitialized()){
            arGiftPane.setGiftData(presenter.getArGiftList());
        }
    }

    private void updatePackageItem(int giftId, int giftNum) {
        if (packagePane != null) {
            packagePane.updateDataByPackageId(giftId, giftNum);
        }
    }

    /**
     * Stores the latest props before rebuilding the package pane, because generatePackageData and
     * consumeUserProps both read this map.
     */
    private void refreshUserProps() {
        userPropsMap = presenter.getUserPropsList();
        refreshPackageData();
    }

    // 本地展示送出的礼物，并扣减余额或包裹数量
    private void recordGiftSend(int currentComboCount) {
        // Builds a display item keyed by my id, the gift id and the current groupId, with this
        // click's amount as count and the group total as target. The item goes to the presenter
        // for local display, except for gift type 14. Free gifts outside the package tab use up
        // one free count; everything else uses props first and charges coins only for the rest. A
        // FirstSendGiftEvent is posted after every recorded send.
        if (selectedGift != null) {
            GiftModel.GiftKey key = new GiftModel.GiftKey(myUserId, selectedGift.id, groupId);
            GiftModel.GiftDisplayItemData data = new GiftModel.GiftDisplayItemData(key);
            data.count = currentComboCount;
            data.target = targetCount;
            expandInfo.setPrivilegeUrl(userPrivilege);
            expandInfo.setMedalImageUrl(medalImageUrl);
            expandInfo.setMedalText(medalText);
            expandInfo.setMedalHostId(medalHostId);
            expandInfo.setHonorMedalImageUrl(HonorMedalAndNewUserMarkManager.mineHonorMedalUrl);
            expandInfo.setHonorMedalLevel(HonorMedalAndNewUserMarkManager.mineHonorMedalLevel);
            expandInfo.setIsNewUser(HonorMedalAndNewUserMarkManager.isNewUser);
            expandInfo.setHonorMedalListJsonStr(HonorMedalAndNewUserMarkManager.sUserMedalJson);
            expandInfo.setVipBackgroundUrl(vipBackgroundUrl);
            expandInfo.setViplevel(vipLevel);
            data.expand = expandInfo;
            if (selectedGift.type != 14) {
                presenter.onReceiveGiftNotice(data);
            }

            if (selectedGift.price == 0 && selectedGiftType != 1) {
                // Decrements by exactly one, whatever the click amount.
                selectedGift.freeCount--;
                if (giftPane != null)
                    giftPane.notifyDataChange();
            } else {
                // Example: price 10, balance 100 and 5 gifts with 3 owned as props: 3 come from
                // props, paidCount is 2, and the balance becomes 80.
                int paidCount = consumeUserProps(currentComboCount);
                purseBalance = purseBalance - (paidCount * selectedGift.price);
                myBilinDollarText.setText(String.valueOf(purseBalance));
                refreshBalanceUi(selectedGiftType);
                updatePackageItem(selectedGift.id, currentComboCount);

                if (selectedGiftType == 1 && selectedGift.count == 0) {
                }
            }
            EventBusHelper.post(new FirstSendGiftEvent());
        }
    }

    /**
     * Implemented by the panel's host. It supplies the stage users for the receiver strip, tells
     * whether a user is still on the mic before a first send, and handles taps on the flowing
     * entry.
     */
    public interface GiftParentPaneFragmentInterface {
        List<StageUser> getStageUsers();

        boolean isInMic(int userId);

        void onGiftFlowingLayoutClick();
    }

    /**
     * Takes the requested count from the user's props first; returns the count left to pay with coins.
     */
    private int consumeUserProps(int currentUseRequested) {
        // A null map, or a gift with no entry, returns the request unchanged, so all of it is
        // charged in coins. Example: a request of 5 with 3 owned sets the count to 0 and returns
        // 2; a request of 2 with 3 owned leaves 1 and returns 0.
        if (userPropsMap != null) {
            if (selectedGift == null || userPropsMap.get(selectedGift.id, null) != null) {
                ToInfoRespData.UserProps userPropsItem;
                if (selectedGift != null) {
                    userPropsItem = userPropsMap.get(selectedGift.id);
                } else {
                    userPropsItem = null;
                }
                if (userPropsItem != null) {
                    int maxCanUse = userPropsItem.getCount();
                    int remaining;
                    if (currentUseRequested <= maxCanUse) {
                        remaining = 0;
                    } else {
                        remaining = currentUseRequested - maxCanUse;
                        currentUseRequested = maxCanUse;
                    }
                    // The map entry itself is lowered, so the next call here sees the reduced
                    // count.
                    userPropsItem.setCount(userPropsItem.getCount() - currentUseRequested);
                    currentUseRequested = remaining;
                }
            }
        }
        return currentUseRequested;
    }
}
