/*
 * Shows another user's profile page, including the bottom action bar, the overflow menu and the
 * blocked-user overlay, on top of the shared profile base activity. Callers start it through the
 * static skipTo helpers, which pack the target uid and entry flags into the intent. initListeners
 * reads those extras, registers relation and friend-change listeners and, when the static
 * online-user cache holds the uid, fills the header at once. observeViewModel then requests the
 * profile and arranges the bottom bar through buildMentorTip, which relies on layoutActionButtons
 * to place the buttons. onClick and the menu actions change relations or open other pages, each
 * change funnels back into refreshRelation, and onDestroy unregisters the listeners and evicts the
 * cache entry.
 */
package com.zennorix.huijiao.ui.activity.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.adapter.CircleInfoAdapter;
import com.zennorix.huijiao.adapter.VoiceCardAdapter;
import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.huijiao.bean.FriendRelation;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.circle.bean.CircleItemBean;
import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.hotline.room.bean.VoiceCardStatistics;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomMainModule;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomUserModule;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.message.applycall.presenter.ApplyCallPresenter;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.mars.model.InviteModel;
import com.zennorix.huijiao.observer.FriendChangeNotifier;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.relation.AttentionHelper;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.GreetDialog;
import com.zennorix.huijiao.support.widget.GuideMenuDialog;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.ModifyRemarkActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.accessor.ReportAccessor;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills in the hooks of BaseUserInfoActivity for a profile that is not the viewer's own. Behaviour
 * forks on whether the page was opened from an audio room: room mode drives the three bottom
 * buttons from the isMeHost, isShownSendGift and hasInvite flags, while other entries drive them
 * from the FriendManager relation to the target user.
 */
public class FriendUserInfoActivity extends BaseUserInfoActivity {

    /**
     * Holds online-user snapshots keyed by uid. skipToInOnlineUser puts an entry before launching,
     * initListeners reads it to prefill the header, and onDestroy removes it. Because the field is
     * static, every instance shares it and an entry outlives the activity that created it until
     * some page for that uid is destroyed.
     */
    private static SparseArray<CurOnlineUser> onlineUserCache = new SparseArray();
    private View callLayout;
    private View attentionLayout;
    private View greetLayout;
    private TextView nameText2;
    private TextView middleText;
    private TextView leftText;
    private View lineView;
    private ImageView middleBg;
    private ImageView greetBg;
    private ImageView callBg;

    /**
     * Set from UserUtil.isUserFromOffical in initListeners. An official profile gets a single
     * "不再接受消息" menu entry and is reloaded with this flag.
     */
    private boolean isOfficial = false;
    private String reportCode = "54";
    /**
     * Full-page overlay shown by showBlockedHint. showMoreMenu checks its visibility and offers
     * only the cancel-like entry while it is up.
     */
    private View hintOverlay;
    /**
     * Lets onStart skip the reload on the first start, because observeViewModel already requests
     * the profile at creation; every later start refreshes.
     */
    private boolean isFirstStart = true;
    private FriendChangeListener friendObserver;
    private RelationStatusObserver.RelationStatusListener userRefreshTask;
    private ApplyCallPresenter applyCallPresenter;
    /**
     * Read once in initListeners and used both in the dialog text and in the forbid request, so
     * the number shown always matches the one sent.
     */
    private int officialBlockDay;
    private TextView privateMsgText;

    //区分是否时来自于房间
    private boolean isFromAudioRoom = false;
    //自己是否为导师
    private boolean isMeHost = false;
    /**
     * In room mode, true turns the middle button into a send-gift action that closes this page and
     * opens the room's gift panel.
     */
    private boolean isShownSendGift = false;
    //是否已经邀请过麦
    private boolean hasInvite = false;

    /**
     * Plain entry point started with Context.startActivity. The "uid" key must match what
     * initListeners reads; a missing uid falls back to 0 there.
     */
    public static void skipTo(Context context, int uid, int from, String backTitle, int reportSource) {
        Intent intent = new Intent(context, FriendUserInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("from", from);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("reportsource", reportSource);
        context.startActivity(intent);
    }

    /**
     * Minimal entry with only uid and backTitle. Every room and online flag then reads as false,
     * so buildMentorTip takes the relation-based branch.
     */
    public static void skipTo(Context context, int uid, String backTitle) {
        Intent intent = new Intent(context, FriendUserInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("backTitle", backTitle);
        context.startActivity(intent);
    }

    /**
     * Same as the minimal entry, with a report source added under "reportsource".
     */
    public static void skipTo(Context context, int uid, String backTitle, int reportSource) {
        Intent intent = new Intent(context, FriendUserInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("reportsource", reportSource);
        context.startActivity(intent);
    }

    /**
     * Caches the snapshot under its uid before launching so initListeners can show nickname,
     * avatar and tags before the network reply arrives. A showType of 2 becomes isHotDynamic true.
     * The launch goes through the inherited skipTo that takes a target class and a prepared
     * Intent.
     */
    public static void skipToInOnlineUser(Activity context, CurOnlineUser user, String backTitle, int reportSource) {
        onlineUserCache.put(user.getUserId(), user);
        boolean isHotDynamic = user.getShowType() == 2;
        skipTo(context, FriendUserInfoActivity.class, new Intent().putExtra("uid", user.getUserId()).putExtra("backTitle", backTitle).putExtra("reportsource", reportSource).putExtra("isHotDynamic", isHotDynamic).putExtra("isFromOnline", true));
    }

    /**
     * Online-list entry without a snapshot: initListeners finds no cache entry unless an earlier
     * launch left one for this uid.
     */
    public static void skipToInOnlineUser(Activity context, int uid, boolean isHotDynamic, String backTitle, int reportSource) {
        skipTo(context, FriendUserInfoActivity.class, new Intent().putExtra("uid", uid).putExtra("backTitle", backTitle).putExtra("reportsource", reportSource).putExtra("isHotDynamic", isHotDynamic).putExtra("isFromOnline", true));
    }

    /**
     * Passes isFromAudienceOnline, which initListeners copies into isHotlineHidden. Unlike the
     * other online entries, it does not set isFromOnline.
     */
    public static void skipToInOnlineUser(Activity context, int uid, boolean isHotDynamic, String backTitle, int reportSource, boolean isFromAudienceOnline) {
        skipTo(context, FriendUserInfoActivity.class, new Intent().putExtra("uid", uid).putExtra("backTitle", backTitle).putExtra("reportsource", reportSource).putExtra("isHotDynamic", isHotDynamic).putExtra("isFromAudienceOnline", isFromAudienceOnline));
    }

    /**
     * Room entry. The four booleans are read back in initListeners and decide which labels and
     * actions buildMentorTip and onClick give the three bottom buttons.
     */
    public static void skipToInAudioRoom(Activity context, int uid, boolean isHotDynamic, String backTitle, boolean isFromAudioRoom, boolean isMeHost, boolean isShownSendGift, boolean hasInvite) {
        skipTo(context, FriendUserInfoActivity.class, new Intent().putExtra("uid", uid).putExtra("backTitle", backTitle)
                .putExtra("isHotDynamic", isHotDynamic)
                .putExtra("isFromAudioRoom", isFromAudioRoom)
                .putExtra("isMeHost", isMeHost)
                .putExtra("isShownSendGift", isShownSendGift)
                .putExtra("hasInvite", hasInvite));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public int getBarBtnRightResId() {
        return R.drawable.icon_more_new;
    }

    @Override
    public void initView() {
        // The base views (voiceCardTitle, joinCircleTitle, joinCircleButton) are bound by
        // super.initView, so it must run before they are touched below.
        super.initView();
        findViewById(R.id.record_sound_iv).setVisibility(View.GONE);
        callLayout = findViewById(R.id.call_layout);
        attentionLayout = findViewById(R.id.attention_layout);
        greetLayout = findViewById(R.id.greet_layout);
        middleBg = findViewById(R.id.middle_bg);
        greetBg = findViewById(R.id.greet_bg);
        callBg = findViewById(R.id.call_bg);
        // All three bottom buttons route to this activity's onClick, which dispatches on the view
        // id.
        callLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        greetLayout.setOnClickListener(this);
        nameText2 = findViewById(R.id.tv_name);
        middleText = findViewById(R.id.tv_middle);
        leftText = findViewById(R.id.tv_left);
        lineView = findViewById(R.id.line);
        hintOverlay = findViewById(R.id.hint_on_whole_page);
        voiceCardTitle.setText(getResources().getString(R.string.voice_card_title_other));
        TextView fansTitle = findViewById(R.id.tv_fans);
        fansTitle.setText("喜欢TA的人");
        joinCircleTitle.setText(getResources().getString(R.string.circle_card_title_other));
        // Joining a circle is offered only on one's own profile, so the button is hidden here.
        joinCircleButton.setVisibility(View.GONE);
        privateMsgText = findViewById(R.id.tv_right);
    }

    @Override
    protected void initListeners() {
        isSelf = false;
        // Every later lookup, listener filter and request keys on this uid. If the intent lacks
        // "uid", the value is 0.
        userId = getIntent().getIntExtra("uid", 0);
        isHotlineHidden = getIntent().getBooleanExtra("isFromAudienceOnline", false);
        //FriendUserInfoActivity是多入口Activity
        //故多传入isFromAudioRoom  isMeHost isShownSendGift hasInvite四个参数进行区分
        isFromAudioRoom = getIntent().getBooleanExtra("isFromAudioRoom", false);
        isMeHost = getIntent().getBooleanExtra("isMeHost", false);
        isShownSendGift = getIntent().getBooleanExtra("isShownSendGift", false);
        hasInvite = getIntent().getBooleanExtra("hasInvite", false);
        isOfficial = UserUtil.isUserFromOffical(userId);
        // The report code follows the official check: "55" for official users, "54" otherwise.
        reportCode = isOfficial ? "55" : "54";
        applyCallPresenter = new ApplyCallPresenter();
        officialBlockDay = UserUtil.getOfficalBlockDay();
        friendObserver = new FriendChangeListener();
        // Removed in onDestroy. A friend-list change reaches refreshRelation through
        // FriendChangeListener without any uid filter.
        FriendChangeNotifier.addObserver(friendObserver);
        // The bottom bar follows relation / status changes of this user.
        userRefreshTask = new RelationStatusObserver.RelationStatusListener() {
            @Override
            public void onStatusChanged(int changedUserId, int status) {
                // Changes for other users are ignored, so only this profile's bottom bar is
                // refreshed.
                if (changedUserId == userId) {
                    refreshRelation();
                }
            }

            @Override
            public void onRelationChanged(int changedUserId, int relation) {
                if (changedUserId == userId) {
                    refreshRelation();
                }
            }
        };
        // Unregistered in onDestroy behind a null check.
        RelationStatusObserver.registListener(userRefreshTask);
        // Fields above are assigned before super.initListeners is called.
        super.initListeners();
        // May be null until the observer in observeViewModel assigns the loaded user. Code that
        // reads the user field (the @TA button, openChat) checks for null.
        user = UserManager.getInstance().getUser(userId);
        CurOnlineUser onlineUser = onlineUserCache.get(userId);
        if (onlineUser != null) {//有数据，就展示陪伴好友的数据
            int curRelation = onlineUser.getRelation();
            // Pushes the snapshot's relation into FriendManager so later getRelation calls, such
            // as those in buildMentorTip and openChat, agree with what the online list showed.
            FriendManager.updateRelationFromRecentOnline(userId, curRelation);
            setUserInfo(onlineUser.getNickname(), onlineUser.getSmallUrl(), onlineUser.getSex(), onlineUser.getAge(),
                    onlineUser.getCity(), onlineUser.getSign(), onlineUser.getSuperPowerTags());
        }
        // relationListener is a field initialised at construction, so it already exists here and
        // is unregistered unconditionally in onDestroy.
        RelationStatusObserver.registListener(relationListener);
    }

    @Override
    protected void onHeartLevelChanged(int heartLevel) {
        //超过一个阈值后才有改变
        if (heartLevel <= 0) {
            rightIcon.setImageResource(R.drawable.icon_more_new);
        } else if (heartLevel > scrollThreshold) {
            rightIcon.setImageResource(R.drawable.icon_more);
        }
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // The visit is reported on each creation of the page, independent of whether the profile
        // load succeeds.
        reportVisitorRecord(userId);
        viewModel.loadUserInfo(false, userId);
        // The observer is attached before requestUserInfo below, so the reply is not missed. Each
        // emission replaces the user field and redraws medals, card package, guard, good number,
        // dynamics and tags from the extraInfo keys.
        viewModel.getUserInfo().observe(this, userInfoStatus -> {
            if (userInfoStatus != null) {
                user = userInfoStatus.user;

                String mMealList = userInfoStatus.extraInfo.getString("UserMedalList");
                JSONArray mJSONArray = userInfoStatus.extraInfo.getJSONArray("roomVipCardList");
                String myHeartLevel = userInfoStatus.extraInfo.getString("guardInfo");
                String goodNumVal = userInfoStatus.extraInfo.getString("goodNum");

                updateMealLayout(mMealList, false, userId);
                updateUserInfo(user);
                setMasterHeader(user.getMasterInfo());
                onDynamicListLoaded(userInfoStatus.dynamicList);

                updateSuperTags(userInfoStatus.tags, userInfoStatus.mfTags);
                updateCardPkgLayout(mJSONArray);
                updateHeartGuardLayout(myHeartLevel, false);
                updateGoodNumLayout(this, goodNumVal, true, goodNumIcon);
                // Chat labels are loaded only when the profile's sex is 1. userInfoStatus.user and
                // extraInfo are dereferenced without a null check.
                if (user.getSex() == 1) {
                    viewModel.loadUserLabels(this, userId, false);
                }
            }
        });

        // Only a non-null true shows the overlay. A false or null emission does nothing and does
        // not hide an overlay that is already showing.
        viewModel.getErrorFlagData().observe(this, isOfficialBlock -> {
            // The page stays open under the blocked overlay.
            if (isOfficialBlock != null && isOfficialBlock) {
                showBlockedHint();
            }
        });

        viewModel.requestUserInfo(false, userId, false);
        // Runs last, after the request is issued, so the bar reflects whatever relation
        // FriendManager holds at this moment (possibly the one seeded from the online cache);
        // later changes arrive through refreshRelation.
        buildMentorTip(isFromAudioRoom);
    }

    @Override
    public void onBackPressed() {
        // If the framework's back handling throws, the page is still closed through finish.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        // Later starts, for example after returning from chat or the remark editor, refresh the
        // relation and reload the profile with the official flag.
        if (!isFirstStart) {
            refreshRelation();
            viewModel.reloadUserInfo(isOfficial, userId);
        }
        if (isFirstStart) {
            isFirstStart = false;
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both relation listeners and the friend observer are removed here, so no callback reaches
        // refreshRelation once the page is destroyed.
        RelationStatusObserver.unregistListener(relationListener);
        if (userRefreshTask != null) {
            RelationStatusObserver.unregistListener(userRefreshTask);
        }
        if (friendObserver != null) {
            FriendChangeNotifier.removeObserver(friendObserver);
        }
        // Evicts the snapshot so a later launch through a skipTo variant that does not put into
        // the cache is not prefilled with stale data for this uid.
        onlineUserCache.remove(userId);
    }

    /**
     * 根据是否来自房间修改导师房间底栏布局
     *
     * @param isFromAudioRoom 是否来自于房间
     */
    private void buildMentorTip(boolean isFromAudioRoom) {
        if (isFromAudioRoom) {
            // Room mode shows all three buttons: @TA on the left, the middle action in
            // attentionLayout and the chat button in greetLayout.
            attentionLayout.setVisibility(View.VISIBLE);
            greetLayout.setVisibility(View.VISIBLE);
            callLayout.setVisibility(View.VISIBLE);
            leftText.setText("@TA");

            // Clears any drawable on the middle label, since in room mode it carries text such as
            // send gift or invite instead of the follow icon.
            middleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (isMeHost) {//自己是导师
                privateMsgText.setText(R.string.private_message_host);
                privateMsgText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (isShownSendGift) {
                    middleText.setText(R.string.send_gift);
                } else {
                    // An invite already sent gets the same greyed look that the invite success
                    // callback in onClick applies, so reopening the page keeps that state.
                    if (hasInvite) {
                        middleText.setText(R.string.invited_mic);
                        middleBg.setImageResource(R.drawable.ic_userinfo_white_short);
                        middleText.setTextColor(Color.parseColor("#BBBBBB"));
                        middleText.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        middleText.setText(R.string.invite_mic);
                    }
                }
            } else {
                // Relation 1 gets the host chat label without an icon; any other relation gets the
                // guest label with the private message icon.
                if (FriendManager.getInstance().getRelation(userId) == 1) {//导师
                    privateMsgText.setText(R.string.private_message_host);
                    privateMsgText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {//嘉宾
                    privateMsgText.setText(R.string.private_message_guest);
                    privateMsgText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.private_msg_icon, 0, 0, 0);
                }
                if (isShownSendGift) {
                    middleText.setText(R.string.send_gift);
                } else {
                    // A non-host with no gift action has nothing for the middle button, so it is
                    // hidden. The call button is visible here, so layoutActionButtons(true) places
                    // greet left of the divider and call right of it.
                    attentionLayout.setVisibility(View.GONE);
                    layoutActionButtons(true);
                }
            }

        } else {
            callLayout.setVisibility(View.GONE);
            int relation = FriendManager.getInstance().getRelation(userId);
            // For relation 5 or 1, the follow button is hidden and, since call is also hidden,
            // greet is centred. The label is first set to say hello and then replaced with the
            // host label when the relation is 1.
            if (relation == 5 || relation == 1) {
                attentionLayout.setVisibility(View.GONE);
                privateMsgText.setText(R.string.say_hello_msg);
                if (relation == 1) {
                    privateMsgText.setText(R.string.private_message_host);
                    privateMsgText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                layoutActionButtons(true);
            } else {
                // Any other relation keeps the follow button. With call hidden,
                // layoutActionButtons(false) puts follow left of the divider on the long blue
                // background and greet right of it.
                attentionLayout.setVisibility(View.VISIBLE);
                privateMsgText.setText(R.string.say_hello_msg);
                layoutActionButtons(false);
            }
        }
    }

    private void showBlockedHint() {
        bindBlockedHint(hintOverlay);
        int relation = viewModel.getRelation2(userId);
        // Title actions stay enabled for relations 1 and 5 and are disabled for every other
        // relation.
        if (relation != 1 && relation != 5) {
            setTitleFunctionEnable(false);
        }
        hintOverlay.setVisibility(View.VISIBLE);
        // Making the overlay clickable lets it consume taps, so controls beneath it cannot be
        // pressed while the hint is shown.
        hintOverlay.setClickable(true);
    }

    private void bindBlockedHint(View contentView) {
        ImageView hintIcon = contentView.findViewById(R.id.hint_icon);
        TextView hintContentBig = contentView.findViewById(R.id.hint_content_big);
        TextView hintContentSmall = contentView.findViewById(R.id.hint_content_small);
        hintIcon.setImageResource(R.drawable.blacklist_no_blacklist);
        hintContentBig.setText("已被禁用");
        hintContentSmall.setText("该用户由于不文明行为已被禁用");
    }

    private void refreshRelation() {
        // Every relation, status and friend-change callback, along with blacklist and
        // cancel-follow success, ends here and recomputes the bottom state in the view model.
        viewModel.updateBottomState(isOfficial, userId);
    }

    public void enableLeftBt() {
        callLayout.setClickable(true);
    }

    @Override
    public void onBarBtnRightClick() {
        showMoreMenu();
    }

    @Override
    public void onLevelAndCharmClick() {
    }

    @Override
    public void onAvatarClick() {
        LogUtil.i("onAvatarClickListener,foreground=" + foreground);
        // Ignored when the page is not in the foreground. The user is re-read from UserManager
        // instead of the field.
        if (foreground) {
            User user = UserManager.getInstance().getUser(userId);
            if (user != null) {
                String url;
                // A non-empty GIF url is preferred over the big url.
                if (TextUtils.isEmpty(user.getGifUrl())) {
                    url = user.getBigUrl();
                } else {
                    url = user.getGifUrl();
                }

                // Opens the viewer only when the chosen url is non-empty and the big url does not
                // contain "default". That test is made on getBigUrl even when the GIF url was
                // chosen.
                if (!StringUtil.isEmpty(url) && !user.getBigUrl().contains("default")) {
                    // The viewer gets a one-item list holding the chosen url under "bigUrl" and
                    // the small url, opened at index 0.
                    ArrayList<HashMap<String, Object>> picUrls = new ArrayList();
                    HashMap<String, Object> urlObj = new HashMap();
                    urlObj.put("bigUrl", url);
                    urlObj.put("smallUrl", user.getSmallUrl());
                    picUrls.add(urlObj);
                    UiNavigator.toImageDetailActivity(this, picUrls, 0, null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_layout://@TA
                // Trace for room mode: with a user and a live room instance, the room's @TA flow
                // gets the nickname, this page finishes and break falls through to super.onClick.
                // With no user or no room instance, return skips super.onClick. Outside room mode,
                // only super.onClick runs.
                if (isFromAudioRoom) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320025, new String[]{String.valueOf(userId)});

                    if (user != null) {
                        String name = user.getNickname();
                        //在@TA之后直接关闭当前对话框，打开整个@TA的弹框
                        if (AudioRoomActivity.getInstance() != null) {
                            AudioRoomUserModule audioRoomUserModule = AudioRoomActivity.getInstance().getAudioRoomUserModule();
                            if (audioRoomUserModule != null) {
                                audioRoomUserModule.aiTaClickUser(name);
                            }
                            finish();
                            break;
                        }
                    }
                    return;
                }
                break;
            case R.id.attention_layout://添加喜欢
                if (isFromAudioRoom) {
                    // In gift mode the page finishes first and then asks the room's main module to
                    // open the gift panel aimed at this uid.
                    if (isShownSendGift) {
                        finish();
                        if (AudioRoomActivity.getInstance() != null) {
                            AudioRoomMainModule audioRoomMainModule = AudioRoomActivity.getInstance().getAudioRoomMainModule();
                            if (audioRoomMainModule != null) {
                                audioRoomMainModule.onClickGiftButton(true, userId);
                            }
                        }
                    } else {
                        // Sends an invite only once per page state, and only when the network
                        // check passes.
                        if (!hasInvite) {//还未邀请这位用户上麦，显示发出邀请
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320026, new String[]{String.valueOf(userId)});
                            if (ContextUtil.checkNetworkConnection(true)) {
                                InviteModel.anchorInvite(userId, 0, new UIClickCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        LogUtil.d("FriendUserInfoActivity", "invite user success,uid = " + userId);
                                        // The callback may arrive off the main thread, so the view
                                        // changes are posted there. Recording the time in
                                        // inviteMap and setting hasInvite make the next click a
                                        // no-op.
                                        TaskExecutor.postToMainThread(() -> {
                                            middleText.setText(R.string.invited_mic);
                                            middleBg.setImageResource(R.drawable.ic_userinfo_white_short);
                                            middleText.setTextColor(Color.parseColor("#BBBBBB"));
                                            middleText.setBackgroundColor(Color.TRANSPARENT);
                                            AudioRoomUserModule.inviteMap.put(userId, System.currentTimeMillis());
                                            hasInvite = true;
                                        });
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {
                                        // A failed invite is only logged, so the button keeps its
                                        // invite label and can be pressed again.
                                        LogUtil.e("FriendUserInfoActivity", "invite user fail ,code = " + errorCode + ",msg = " + errorMsg);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    //添加喜欢
                    int relation = FriendManager.getInstance().getRelation(userId);
                    // Outside room mode, the bar switches to the after-follow layout before the
                    // AttentionHelper dialog finishes. Follow is hidden and greet is laid out with
                    // layoutActionButtons(true).
                    if (relation == 1) {
                        privateMsgText.setText(R.string.private_message_host);
                    }
                    attentionLayout.setVisibility(View.GONE);
                    privateMsgText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    layoutActionButtons(true);
                    new AttentionHelper().showAddAttention(this, userId, 2, null, null, false, null);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170002, new String[]{"2", userId + ""});
                }
                break;
            case R.id.greet_layout: //打招呼、私聊
                if (isFromAudioRoom) {
                    // A host, or a viewer looking at a relation-1 user, goes straight to chat. Any
                    // other viewer gets the greet dialog instead.
                    if(isMeHost) {//自己是导师
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170005, new String[]{"1"});
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170009, new String[]{"1"});
                        openChat();
                    } else {
                        if (FriendManager.getInstance().getRelation(userId) == 1) {//TA是导师
                            openChat();
                        } else {
                            GreetDialog.newInstance(this, userId).show();
                            //Hiido打点
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320030, new String[]{"3"});
                        }
                    }
                } else {
                    //私聊
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170005, new String[]{"1"});
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170009, new String[]{"1"});
                    // Outside room mode, chat opens directly; openChat itself blocks blacklisted
                    // relations.
                    openChat();
                }

                break;
            default:
                break;
        }
        // Reached after every break, so the base activity also sees clicks on these three ids and
        // on any other view routed here.
        super.onClick(v);
    }

    @Override
    public void updateVoiceCardLayout(List<VoiceCard> voicesList) {
        // A null or empty list shows the empty layout. Otherwise a new adapter is built on each
        // call from the supplied list.
        if (voicesList != null && voicesList.size() > 0) {
            voiceCardEmptyLayout.setVisibility(View.GONE);
            voiceCardLayout.setVisibility(View.VISIBLE);
            voiceCardHasLayout.setVisibility(View.VISIBLE);
            voiceCardAdapter = new VoiceCardAdapter(voicesList, true);
            voiceCardAdapter.setListener(this);
            voiceCardRecycler.setAdapter(voiceCardAdapter);
        } else {
            voiceCardEmptyLayout.setVisibility(View.VISIBLE);
            voiceCardHasLayout.setVisibility(View.GONE);
            voiceCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCircleLayout(List<CircleItemBean> circlesList) {
        if (circlesList != null && circlesList.size() > 0) {
            emptyCirclesLayout.setVisibility(View.GONE);
            circlesRecycler.setVisibility(View.VISIBLE);
            // The circle adapter is created once and reused, with only its list replaced. The stat
            // event is sent on every non-empty load.
            if (null == circleInfoAdapter) {
                circleInfoAdapter = new CircleInfoAdapter(this, false);
            }
            circleInfoAdapter.setCircleItemBeanList(circlesList);
            circlesRecycler.setAdapter(circleInfoAdapter);
            circleMoreButton.setVisibility(View.VISIBLE);
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380026, new String[]{"1", "2"});
        } else {
            emptyCirclesLayout.setVisibility(View.VISIBLE);
            circlesRecycler.setVisibility(View.GONE);
            circleMoreButton.setVisibility(View.GONE);
            // With no circles, the join layout is also hidden, since joining is not offered on
            // another user's page.
            joinCircleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCardCount(VoiceCardStatistics statistics) {
        // A null statistics object leaves the count layout as it was.
        if (statistics != null) {
            voiceCardCountLayout.setVisibility(View.VISIBLE);
            voiceCardTotalCount.setText(statistics.getHistoryListenCnt());
            voiceCardLikeCount.setText(statistics.getHistoryLikeCnt());
        }
    }

    @Override
    public void refreshBottomInfo() {
        // Reloads the whole profile rather than only the bar.
        viewModel.loadUserInfo(false, userId);
    }

    /**
     * 私聊
     */
    private void openChat() {
        int relation = FriendManager.getInstance().getRelation(userId);
        // Relations 4 and 2 show the in-my-blacklist toast and stop; relation 3 shows the
        // target-blacklist toast. Chat opens only for other relations and only once the user field
        // is loaded.
        if (relation == 4 || relation == 2) {
            ToastUtil.showToast(R.string.hint_in_my_black_list);
            return;
        }

        if (relation == 3) {
            ToastUtil.showToast(R.string.hint_in_target_black_list);
        } else {
            if (user != null) {
                User userInfo = UserManager.getInstance().getUserInfo(userId);
                String userNickname;
                // The chat title prefers a non-empty remark name, then the nickname from
                // UserManager.getUserInfo, then the loaded user's nickname. For example, a remark
                // of "" with no cached info uses user.getNickname().
                if (userInfo != null) {
                    userNickname = userInfo.getNickname();
                } else {
                    userNickname = user.getNickname();
                }
                String remarkName = FriendManager.getInstance().getFriendRemarkName(userId);
                if (remarkName == null || "".equals(remarkName)) {
                    remarkName = userNickname;
                }
                ChatActivity.skipTo(this, userId, user.getSmallUrl(), remarkName, false, false);
            }
        }
    }

    /**
     * Clears every horizontal rule and margin from the three buttons before adding new ones, so
     * repeated calls do not pile up conflicting rules. It covers four cases: left visible with
     * enable true (greet left of the divider, call right of it); left hidden with enable true
     * (greet centred); left visible with enable false (greet centred, follow and call on either
     * side of it pulled in by 10dp); and left hidden with enable false (follow left, greet right).
     */
    private void layoutActionButtons(boolean isBtnLeftEnable) {
        RelativeLayout.LayoutParams layoutParamsMid = (RelativeLayout.LayoutParams) greetLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsRight = (RelativeLayout.LayoutParams) attentionLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsLeft = (RelativeLayout.LayoutParams) callLayout.getLayoutParams();
        boolean isLeftVisible = callLayout.getVisibility() == View.VISIBLE;

        layoutParamsMid.removeRule(RelativeLayout.RIGHT_OF);
        layoutParamsMid.removeRule(RelativeLayout.LEFT_OF);
        layoutParamsMid.removeRule(RelativeLayout.CENTER_HORIZONTAL);

        layoutParamsRight.removeRule(RelativeLayout.RIGHT_OF);
        layoutParamsRight.removeRule(RelativeLayout.LEFT_OF);

        layoutParamsLeft.removeRule(RelativeLayout.RIGHT_OF);
        layoutParamsLeft.removeRule(RelativeLayout.LEFT_OF);

        layoutParamsRight.rightMargin = 0;
        layoutParamsLeft.leftMargin = 0;

        if (isBtnLeftEnable) {
            if (isLeftVisible) {
                callBg.setImageResource(R.drawable.bg_record_sound);
                greetBg.setImageResource(R.drawable.bg_record_sound);
                layoutParamsMid.addRule(RelativeLayout.LEFT_OF, R.id.line);
                layoutParamsLeft.addRule(RelativeLayout.RIGHT_OF, R.id.line);
            } else {
                greetBg.setImageResource(R.drawable.bg_record_sound);
                layoutParamsMid.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        } else {
            callBg.setImageResource(R.drawable.bg_record_sound);
            if (isLeftVisible) {
                middleBg.setImageResource(R.drawable.ic_userinfo_blue_short);
                greetBg.setImageResource(R.drawable.bg_record_sound);
                layoutParamsMid.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamsRight.addRule(RelativeLayout.LEFT_OF, R.id.greet_layout);
                // Negative margins of 10dp pull the follow and call buttons towards greet so their
                // edges overlap the centred button.
                layoutParamsRight.rightMargin = -DensityUtil.dp2px(this, 10);
                layoutParamsLeft.addRule(RelativeLayout.RIGHT_OF, R.id.greet_layout);
                layoutParamsLeft.leftMargin = -DensityUtil.dp2px(this, 10);
            } else {
                // With no call button, the follow button takes the long blue background to fill
                // the left half.
                middleBg.setImageResource(R.drawable.ic_userinfo_blue_long);
                greetBg.setImageResource(R.drawable.bg_record_sound);
                layoutParamsRight.addRule(RelativeLayout.LEFT_OF, R.id.line);
                layoutParamsMid.addRule(RelativeLayout.RIGHT_OF, R.id.line);
            }
        }
    }

    private void showMoreMenu() {
        // Label and action lists are parallel: the entry at index i in one belongs with the
        // runnable at index i in the other, so each add must be paired.
        List<String> colors = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();

        if (hintOverlay != null && hintOverlay.getVisibility() == View.VISIBLE) {
            colors.add(getResources().getString(R.string.cancel_attention_msg));
            actions.add(() -> showCancelAttentionDialog());
        } else {
            if (isOfficial) {
                colors.add("不再接受消息");
                actions.add(() -> showBlockMessageDialog());
            } else {
                // Entries depend on relation. 0, 6 and 3 give report and blacklist. 1 gives the
                // contact toggle, remark, cancel, report and blacklist, five in all. 5 gives
                // cancel, report and blacklist. Any other value gives report and remove from
                // blacklist.
                int relationType = viewModel.getRelation2(userId);
                if (relationType == 0 || relationType == 6 || relationType == 3) {
                    colors.add("举报");
                    actions.add(() -> showReportDialog());
                    colors.add("加入黑名单");
                    actions.add(() -> clickAddBlack());
                } else if (relationType == 1) {
                    if (FriendManager.getInstance().isAlwaysContact(userId)) {
                        colors.add("取消常联系");
                        actions.add(() -> {
                            // Weight 0 clears the frequent-contact mark and 1 sets it, matching
                            // the current isAlwaysContact state.
                            viewModel.updateFriendWeight(userId, 0);
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110010, null);
                        });
                    } else {
                        colors.add("标记常联系人");
                        actions.add(() -> {
                            viewModel.updateFriendWeight(userId, 1);
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110010, null);
                        });
                    }
                    colors.add("修改备注名");
                    actions.add(() -> {
                        openRemarkEditor();
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110011, null);
                    });
                    colors.add(getResources().getString(R.string.cancel_attention_msg));
                    actions.add(() -> showCancelAttentionDialog());
                    colors.add("举报");
                    actions.add(() -> showReportDialog());
                    colors.add("加入黑名单");
                    actions.add(() -> clickAddBlack());
                } else if (relationType == 5) {
                    colors.add(getResources().getString(R.string.cancel_attention_msg));
                    actions.add(() -> showCancelAttentionDialog());
                    colors.add("举报");
                    actions.add(() -> showReportDialog());
                    colors.add("加入黑名单");
                    actions.add(() -> clickAddBlack());
                } else {
                    colors.add("举报");
                    actions.add(() -> showReportDialog());
                    colors.add("移出黑名单");
                    actions.add(() -> clickRemoveOutBlack());
                }

            }
        }

        new GuideMenuDialog(this, colors, actions);
    }

    /**
     * Same uid filter as userRefreshTask, with logging added. Being a field, it can be registered
     * in initListeners and unregistered in onDestroy.
     */
    RelationStatusObserver.RelationStatusListener relationListener = new RelationStatusObserver.RelationStatusListener() {
        @Override
        public void onStatusChanged(int uid, int status) {
            LogUtil.i("onStatusChanged = " + status);
            if (uid == userId) {
                refreshRelation();
            }
        }

        @Override
        public void onRelationChanged(int uid, int relationStatus) {
            LogUtil.i("onRelationChanged = " + relationStatus);
            if (uid == userId) {
                refreshRelation();
            }
        }
    };

    private void openRemarkEditor() {
        // A user missing from the cache leaves the nickname as "". The remark name is passed as
        // FriendManager returns it.
        User user = UserManager.getInstance().getUserInfo(userId);
        String nickName = "";
        if (user != null) {
            nickName = user.getNickname();
        }
        String remarkName = FriendManager.getInstance().getFriendRemarkName(userId);

        Intent intent = new Intent(this, ModifyRemarkActivity.class);
        intent.putExtra("targetUserId", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("remarkName", remarkName);
        // Request code 21 is the one onActivityResult handles.
        startActivityForResult(intent, 21);
    }

    private void showCancelAttentionDialog() {
        // cancelAttention runs only on the confirm button. Its success path toasts and refreshes
        // the relation.
        DialogToast dialogToast = new DialogToast(this, "提示", "确定要取消对TA的喜欢吗?", "确定", "取消", null, () -> {
            cancelAttention();
        });
    }

    public void clickAddBlack() {
        DialogToast dialogToast = new DialogToast(this, "提示", "确定要将TA加入黑名单吗？", "确定", "取消", null, () -> {
            pushToBlackList();
        });
    }

    public void clickRemoveOutBlack() {
        DialogToast dialogToast = new DialogToast(this, "提示", "确定要将TA移除黑名单？", "确定", "取消", null, () -> {
            // Removal goes through the view model with the official flag. The bar updates when the
            // relation callbacks fire.
            viewModel.deleteFromBlacklist(isOfficial, userId);
        });
    }

    private void reportUser(int reportId) {
        // Skipped without a network connection. The report id comes from the resource id array
        // chosen in showReportDialog.
        if (ContextUtil.checkNetworkConnection(true)) {
            ReportAccessor reportAccessor = new ReportAccessor();
            reportAccessor.doPost(userId, reportId, ReportAccessor.TYPE_USER);
        }
    }

    private void pushToBlackList() {
        if (ContextUtil.checkNetworkConnection(true)) {
            // On success the bar is refreshed at once; failure only shows a toast.
            RelationPost.pushToBlackList(userId, () -> {
                ToastUtil.showToast("已成功将TA加入黑名单");
                refreshRelation();
            }, errorInfo -> {
                showToast("拉黑失败！");
            });
        }
    }

    private void cancelAttention() {
        RelationPost.cancelAttentionTo(userId, () -> {
            showToast(getResources().getString(R.string.cancel_attention_success_msg));
            refreshRelation();
        }, () -> {
            showToast(getResources().getString(R.string.cancel_attention_fail_msg));
        });
    }

    private void showBlockMessageDialog() {
        // The block day count appears in the message and is sent with the request, both read from
        // the same field.
        DialogToast dialogToast = new DialogToast(this, "提示", officialBlockDay + "天内不再接受该用户推送的消息，是否继续？",
                "继续", "取消", null, () -> viewModel.forbidOfficialTemporarily(userId, officialBlockDay), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result is ignored, so the displayed name stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 21:
                    String name = data.getStringExtra("remarkName");
                    // A name that is blank after trimming counts as no remark. For example, "  "
                    // falls back to the nickname from FriendManager's friend info, while a
                    // non-blank name is shown and stored as the new remark.
                    if (name != null && name.length() > 0 && !"".equals(name.trim())) {
                        nameText2.setText(name);
                        FriendManager.getInstance().changeFriendRemarkName(userId, name);
                    } else {
                        FriendRelation friendRelation = FriendManager.getInstance().getFriendInfo(userId);
                        nameText2.setText(friendRelation.getNickname());
                    }
                    break;
            }
        }
    }

    private void showReportDialog() {
        new GuideMenuDialog(this,
                getResources().getStringArray(R.array.report_form_user_page), which -> {
            if (ContextUtil.checkNetworkConnection(true)) {
                int reasonType = getResources().getIntArray(R.array
                        .report_id_for_user_page)[which];
                String[] reasonStringArray = getResources().getStringArray(R
                        .array.report_form_user_page);
                String reasonString = reasonStringArray[which];
                // The label is mapped to a separate id for the stats event, while the server
                // report uses reasonType from the int array.
                int reason = NewWellatoSDKUtil.getReportIdByContent(reasonString);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170019, new
                        String[]{userId + "", "2", reason + ""});
                reportUser(reasonType);
            }
        });
    }

    /**
     * Reacts to any friend-list change without checking the uid and refreshes this page's bar.
     */
    class FriendChangeListener extends FriendChangeNotifier.FriendChangeListener {

        @Override
        public void onFriendChanged() {
            refreshRelation();
        }
    }

    /**
     * 上报访客记录
     */
    private void reportVisitorRecord(int targetUserId) {
        // Posts the viewer and target ids after building the logged-in url. Both outcomes are only
        // logged, so a failed report never affects the page.
        String url = ContextUtil.makeUrlAfterLogin("reportVisitorRecord.do");
        EasyApi.Companion.post("userId", UserUtil.getMyUserId(), "targetUserId", targetUserId + "")
                .setUrl(url)
                .enqueue(new HttpCallback2() {

                    @Override
                    protected void onSuccess(@NotNull Object value) {
                        // The success value is cast to String before logging.
                        handleResponse((String) value);
                    }

                    protected void handleResponse(@NotNull String content) {
                        LogUtil.i("FriendUserInfoActivity", "reportVisitorRecord.do: success");
                    }

                    @Override
                    protected void onFail(int code, @Nullable String reason) {
                        LogUtil.i("FriendUserInfoActivity", "reportVisitorRecord.do: fail");
                    }
                });
    }
}
