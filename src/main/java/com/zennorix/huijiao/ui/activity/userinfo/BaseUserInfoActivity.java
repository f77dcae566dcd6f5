/*
 * Drives a scrolling user-profile screen that subclasses fill in: they supply the layout, the
 * right bar button and the avatar, circle, voice card and bottom-info rendering. onCreate inflates
 * the layout, builds the UserInfoViewModel, registers the intimacy receiver, binds views, starts
 * the shimmer animation and wires listeners. observeViewModel then requests the data and routes
 * each LiveData stream into update methods. Those methods share state held in fields: user,
 * userId, isSelf, isGifAvatar, and isVoicePlaying, which works with the shared MediaPlayerManager
 * and voiceCardAdapter. The super-tag bubble runs as two animator sets that start each other in a
 * loop until cancelled. onDestroy undoes the receiver, the animations and any playback this screen
 * started; this class only reads userId and isSelf.
 */
package com.zennorix.huijiao.ui.activity.userinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.utils.DipUtil;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennelia.baseall.utils.string.Spanny;
import com.zennelia.baseall.widget.ExpandableTextView;
import com.zennelia.baseall.widget.banner.Banner;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennelia.baseall.widget.rclayout.RCRelativeLayout;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.adapter.CircleInfoAdapter;
import com.zennorix.huijiao.adapter.VoiceCardAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.base.adapter.DynamicItemRegistration;
import com.zennorix.huijiao.base.adapter.EfficientAdapter;
import com.zennorix.huijiao.base.adapter.MultiTypeEntity;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.FriendRelation;
import com.zennorix.huijiao.bean.HotLineInfo;
import com.zennorix.huijiao.bean.Industry;
import com.zennorix.huijiao.bean.LabelListBean;
import com.zennorix.huijiao.bean.MasterInfo;
import com.zennorix.huijiao.bean.PhotoWallBean;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.call.random.banner.GlideImageLoader;
import com.zennorix.huijiao.circle.CircleItemListActivity;
import com.zennorix.huijiao.circle.bean.CircleItemBean;
import com.zennorix.huijiao.dynamic.my.DynamicMyActivity;
import com.zennorix.huijiao.dynamic.voice.play.VoicePlayStopEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.bean.UserMedalInfo;
import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.hotline.room.bean.VoiceCardStatistics;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.MentorManager;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.player.YMediaPlayerListener;
import com.zennorix.huijiao.support.widget.ActionSheetDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.DownLoadProgressCircleView;
import com.zennorix.huijiao.support.widget.GradationScrollView;
import com.zennorix.huijiao.ui.activity.EditTagsActivity;
import com.zennorix.huijiao.ui.activity.tag.makefriends.EditMakeFriendsTagsActivity;
import com.zennorix.huijiao.ui.activity.userinfo.photowall.PhotoWallPreviewDialog;
import com.zennorix.huijiao.ui.maintabs.drawer.AvatarStatusHelper;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ViewModelFactoryProvider;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.support.AdornHeaderView;
import com.zennorix.support.MedalLayout;
import com.me.emojilibrary.emoji.EmojiconTextView;
import com.lorranex.renlera.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click and long-click listener for the views registered in initView and
 * initListeners, and as the voice card adapter's callback, so taps from all of these arrive in
 * onClick, onLongClick and onVoiceCardClick below.
 */
public abstract class BaseUserInfoActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, VoiceCardAdapter.OnRecordClick {
    /**
     * Read by updateSuperTags: when true an extra "add" chip is appended to both tag lists and the
     * sections stay visible even with no tags; this class never assigns it.
     */
    protected boolean isSelf;
    /**
     * Set by updateUserInfo from the user's GIF upload flag and passed to every
     * avatarView.setHeaderUrl call, so the tip observer uses whatever value the last user update
     * left here.
     */
    protected boolean isGifAvatar = false;
    /**
     * When true, setUserExtraInfo hides the live status label and name shadow even if the user has
     * hotline info.
     */
    protected boolean isHotlineHidden = false;
    protected GradationScrollView scrollView;
    protected RelativeLayout titleBarLayout;
    protected TextView bilinIdText;
    protected ImageView genderIcon;
    protected TextView nameText;
    protected TextView ageText;
    protected TextView cityText;
    protected TextView sexualText;
    protected TextView workText;
    protected TextView likeText;
    protected TextView noLikeText;
    protected TextView lastOnlineText;
    private Banner photoWallBanner;
    /**
     * Swipe hint over the photo wall; updatePhotoWall shows it only for more than one photo, and
     * it hides on the first page change.
     */
    private ImageView photoWallIndicator;
    /**
     * Floating label that cycles through the super tag names via the show and hide animator sets.
     */
    private TextView superTagBubbleText;

    protected ExpandableTextView signText;
    protected AdornHeaderView avatarView;

    protected TextView profitText;
    protected TextView attentionNumText;
    protected TextView fansNumText;

    protected ImageView flashingImage;
    protected RCRelativeLayout nameLayout;
    protected ImageView nameShadow;

    protected MedalLayout priorityMedalLayout;
    protected MedalLayout medalLayout;
    protected MedalLayout mentoringTagLayout;
    protected RelativeLayout medalViewLayout;
    protected TextView medalAllButton;
    protected TextView mentoringMoreText;
    protected TextView mentoringEmptyText;
    protected View mentoringLine;
    protected LinearLayout superPowerLayout;
    protected LinearLayout makeFriendsLayout;
    protected TagFlowLayout superPowerTagFlow;
    protected TagFlowLayout makeFriendsTagFlow;
    protected TextView labelMoreText;
    protected TextView dynamicCountText;
    protected RecyclerView dynamicRecycler;
    protected EfficientAdapter dynamicAdapter;

    protected RelativeLayout recordSoundLayout;
    protected TextView recordSoundText;
    protected ImageView recordSoundIcon;
    protected RelativeLayout recordPlayLayout;
    protected ImageView recordPlayShadow;
    protected TextView recordTimeText;
    protected DownLoadProgressCircleView playProgressView;

    protected RelativeLayout voiceCardLayout;
    protected LinearLayout voiceCardCountLayout;
    protected LinearLayout voiceCardHasLayout;
    protected LinearLayout voiceCardEmptyLayout;
    protected RecyclerView voiceCardRecycler;
    protected TextView voiceCardTitle;
    protected TextView voiceCardTodayCount;
    protected TextView voiceCardTotalCount;
    protected TextView voiceCardLikeCount;

    protected RelativeLayout emptyCirclesLayout;
    protected RecyclerView circlesRecycler;

    protected TextView joinCircleTitle;
    protected TextView joinCircleButton;
    protected TextView circleMoreButton;
    protected RelativeLayout joinCircleLayout;
    protected CircleInfoAdapter circleInfoAdapter;
    protected RelativeLayout masterHeaderLayout;
    protected RCImageView masterHeaderImage;
    protected ImageView industryIcon;
    protected TextView industryText;
    protected VoiceCardAdapter voiceCardAdapter;

    /**
     * Created and registered in onCreate and unregistered in onDestroy; its own flag keeps both
     * calls idempotent.
     */
    private BaseUserInfoActivity.IntimacyChangeReceiver intimacyReceiver;
    /**
     * The show and hide sets start each other from their end listeners; cancelBubbleAnimations
     * nulls both to break that loop.
     */
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;

    /**
     * Only read by openVoiceLoveEdit, where being empty or not picks the argument of the reported
     * event; no code in this class assigns it.
     */
    private String hotlineUrl;

    int pageSize = 10;

    /**
     * Inflated by onCreate before any view lookup, so the layout must contain every id that
     * initView and initListeners call methods on, or those calls throw NullPointerException.
     */
    public abstract int getLayoutId();


    /**
     * Refreshes the bottom info when the chat-relation intimacy action is broadcast. The
     * isRegistered flag makes register and unregister safe to repeat; Android throws
     * IllegalArgumentException when unregistering a receiver that isn't registered.
     */
    private class IntimacyChangeReceiver extends BroadcastReceiver {
        private boolean isRegistered = false;
        /**
         * Matches only the one intimacy-changed action; onReceive checks the action again before
         * acting.
         */
        private IntentFilter intentFilter = new IntentFilter("com.zennorix.ation.ACTION_CHAT_RELATION_INTIMACY_CHANGED");

        IntimacyChangeReceiver() {
        }

        public void register() {
            if (!isRegistered) {
                registerReceiver(this, intentFilter);
                isRegistered = true;
            }
        }

        public void unregister() {
            if (isRegistered) {
                unregisterReceiver(this);
                isRegistered = false;
            }
        }

        /**
         * Calls the subclass's refreshBottomInfo only for a non-empty action equal to the filtered
         * one, so any other intent delivered here is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && "com.zennorix.ation.ACTION_CHAT_RELATION_INTIMACY_CHANGED".equals(action)) {
                refreshBottomInfo();
            }
        }
    }

    /**
     * Receives every circle list the view model posts, including the reload that onResume triggers
     * on each return to the screen.
     */
    public abstract void updateCircleLayout(List<CircleItemBean> list);

    /**
     * Called with each voice card list the view model posts; a subclass is expected to bind
     * voiceCardAdapter here, since onVoiceCardClick and the player listener use it.
     */
    public abstract void updateVoiceCardLayout(List<VoiceCard> list);

    /**
     * Invoked from IntimacyChangeReceiver whenever the intimacy broadcast arrives while the screen
     * exists.
     */
    public abstract void refreshBottomInfo();

    /**
     * Reached through onClick when the avatar view is tapped.
     */
    public abstract void onAvatarClick();

    /**
     * Receives each voice card statistics object the view model posts.
     */
    public abstract void getCardCount(VoiceCardStatistics voiceCardStatistics);

    public abstract void onLevelAndCharmClick();

    protected RCImageView guardedAvatar;
    protected ImageView heartGuardIcon;
    protected TextView guardScoreText;
    protected ImageView heartGuardAdorn;
    protected RelativeLayout heartGuardLayout;
    protected ImageView goodNumIcon;

    /**
     * Read once in onCreate to set the image of the right bar icon.
     */
    public abstract int getBarBtnRightResId();

    /**
     * Runs when the right bar icon is tapped; the listener is set in onCreate.
     */
    public abstract void onBarBtnRightClick();

    protected UserInfoViewModel viewModel;
    /**
     * Last user delivered by the bundle observer; updatePhotoWall reads it for the fallback
     * avatar, so it must be set before that call, which the observer does.
     */
    protected User user;
    protected int userId;

    /**
     * Built in the MentorManager observer as the mentor page URL with the user id appended; the
     * mentoring "more" click does nothing while it is empty.
     */
    protected String mentorUrl;
    protected String mentorIntroUrl;

    /**
     * Left empty so a subclass can render card data; nothing in this class calls it.
     */
    public void updateCardPkgLayout(JSONArray cardsData) {
        //for override
    }

    /**
     * Renders the heart guard badge in three states. Empty data hides the badge, icon and score. A
     * guardUserId of 0 shows the waiting icon, and a tap on it or the badge opens an explanation
     * dialog. Any other id shows the guardian's avatar and score. A tap then opens guardJumpUrl on
     * one's own profile, or the guardian's profile otherwise.
     */
    public void updateHeartGuardLayout(String heartGuardData, boolean isSelf) {
        if (StringUtil.isNotEmpty(heartGuardData)) {
            heartGuardLayout.setVisibility(View.VISIBLE);
            JSONObject heartGuardJson = JSON.parseObject(heartGuardData);
            // fastjson's getLongValue yields 0 for a missing key, so data without a guardian id
            // falls into the waiting state.
            long guardUserId = heartGuardJson.getLongValue("guardUserId");
            if (guardUserId == 0) {
                guardScoreText.setVisibility(View.GONE);
                heartGuardIcon.setVisibility(View.VISIBLE);
                heartGuardAdorn.setImageResource(R.drawable.heart_guard_wait);
                View.OnClickListener listener = view -> {
                    // The rate is scaled by ten before ClickUtil converts it to text. A rate of
                    // 0.5 passes 5.0, and that text and the currency label are filled into the
                    // description string resource.
                    String msg = String.format(getResources().getString(R.string.heart_guard_desc), ClickUtil.convertDoubleToString(10 * Constant.RevenueConfig.revenueShareRate), Constant.RevenueConfig.loveBeanLabel);
                    new DialogToast(this, getResources().getString(R.string.heart_guard_title), msg, "确定", null, null, null);
                };
                heartGuardIcon.setOnClickListener(listener);
                heartGuardLayout.setOnClickListener(listener);

                // The 8dp left and 40dp top margins are applied only in the waiting state; the
                // guarded branch below doesn't set margins.
                int marginLeft = DensityUtil.dp2px(this, 8);
                int marginTop = DensityUtil.dp2px(this, 40);
                DensityUtil.setMargins(heartGuardLayout, marginLeft, marginTop, 0, 0, false);
            } else {
                guardScoreText.setVisibility(View.VISIBLE);
                heartGuardIcon.setVisibility(View.GONE);
                String guardScore = heartGuardJson.getString("guardScore");
                if (StringUtil.isNotEmpty(guardScore)) {
                    guardScoreText.setText(guardScore);
                }

                String guardAvatar = heartGuardJson.getString("guardUserAvavtar");
                if (StringUtil.isNotEmpty(guardAvatar)) {
                    com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(guardAvatar)
                            .placeholder(R.drawable.default_head_round)
                            .error(R.drawable.default_head_round)
                            .into(guardedAvatar);
                }
                heartGuardAdorn.setImageResource(R.drawable.heart_guard_adorn);
                // On one's own profile the score and badge open the guard page, and only when the
                // data carries a non-empty jump URL. Elsewhere they open the guardian's profile.
                if (isSelf) {
                    String guardJumpUrl = heartGuardJson.getString("guardJumpUrl");
                    if (StringUtil.isNotEmpty(guardJumpUrl)) {
                        guardScoreText.setOnClickListener(view -> openGuardUrl(guardJumpUrl));
                        heartGuardLayout.setOnClickListener(view -> openGuardUrl(guardJumpUrl));
                    }
                } else {
                    // The long id is narrowed to int for the profile route, so an id above
                    // Integer.MAX_VALUE would wrap to a different number.
                    guardScoreText.setOnClickListener(view -> openFriendInfo((int) guardUserId));
                    heartGuardLayout.setOnClickListener(view -> openFriendInfo((int) guardUserId));
                }
            }
        } else {
            guardScoreText.setVisibility(View.GONE);
            heartGuardIcon.setVisibility(View.GONE);
            heartGuardLayout.setVisibility(View.GONE);
        }
    }

    private void openFriendInfo(int userId) {
        FriendUserInfoActivity.skipTo(this, userId, null);
    }

    /**
     * Opens the guard page with an empty title and reports a fixed event code with no arguments.
     */
    private void openGuardUrl(String guardUrl) {
        SingleWebPageActivity.skipWithUrl(this, guardUrl, "");
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180049, new String[0]);
    }

    /**
     * Reports the voice-love edit event with "1" when hotlineUrl is set and "2" otherwise. It then
     * opens the editor page at the server-configured URL, falling back to the constant URL when
     * that is empty.
     */
    protected void openVoiceLoveEdit() {
        if (StringUtil.isNotEmpty(hotlineUrl)) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170031,
                    new String[]{"1"});
        } else {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170031,
                    new String[]{"2"});
        }
        if (!StringUtil.isEmpty(HonorMedalAndNewUserMarkManager.voiceLove2EditUrl)) {
            SingleWebPageActivity.skipWithUrl(this, HonorMedalAndNewUserMarkManager.voiceLove2EditUrl, "");
        } else {
            SingleWebPageActivity.skipWithUrl(this, Constant.voiceTagUrl.toString(), "");
        }
    }

    /**
     * Static so any screen can reuse it with its own icon view. The icon is shown only when the
     * feature flag is on and the data has an iconUrl; otherwise, or for empty data, it is hidden.
     * A tap opens the self or other jump page, and only when the network check passes.
     */
    public static void updateGoodNumLayout(Context context, String goodNumData, boolean isSelf, ImageView goodNumIcon) {
        if (StringUtil.isNotEmpty(goodNumData)) {
            JSONObject goodNumJson = JSON.parseObject(goodNumData);
            String goodNumUrl = goodNumJson.getString("iconUrl");
            // Both conditions are required: a disabled flag hides the icon even when the JSON has
            // a URL.
            if (!(HonorMedalAndNewUserMarkManager.goodNumEnable && StringUtil.isNotEmpty(goodNumUrl))) {
                goodNumIcon.setVisibility(View.GONE);
                return;
            }
            goodNumIcon.setVisibility(View.VISIBLE);
            com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(goodNumUrl)
                    .into(goodNumIcon);
            String goodNumJump;
            if (isSelf) {
                goodNumJump = HonorMedalAndNewUserMarkManager.goodNumJumpUrlSelf;
            } else {
                goodNumJump = HonorMedalAndNewUserMarkManager.goodNumJumpUrlOther;
            }
            // With an empty jump URL no listener is set here, so whatever listener the view
            // already had stays in place.
            if (StringUtil.isNotEmpty(goodNumJump)) {
                goodNumIcon.setOnClickListener(view -> {
                    if (ContextUtil.checkNetworkConnection(true)) {
                        SingleWebPageActivity.skipWithUrl(context, goodNumJump, "");
                    }
                });
            }
        } else {
            goodNumIcon.setVisibility(View.GONE);
        }
    }

    // 标题栏完全显示所需的滚动距离
    protected final int scrollThreshold = DipUtil.dip2px(BLHJApplication.app, 100.0F);

    /**
     * Called from the scroll listener with the raw vertical offset on every scroll event,
     * including offsets of zero or below.
     */
    protected abstract void onHeartLevelChanged(int totalScrollY);

    protected EmojiconTextView titleText;
    /**
     * Reset to -1 at the start of every onClick; this class sets no other value after
     * construction.
     */
    protected int lastClickIndex = 0;
    protected int pageState = 0;

    protected TextView liveStatusText;

    protected View myDynamicView;
    protected View ageContainer;

    protected View toolbarBg;
    protected ImageView rightIcon;
    private ImageView backIcon;
    protected View redDotRight;
    /**
     * Static, so all instances of this screen share one list. onCreate fills it only while it is
     * empty, and SuperPowerTagAdapter shuffles it in place for positions past its size, which
     * reorders it for every later use.
     */
    private static List<Integer> superTagBackgrounds = new ArrayList<>();

    /**
     * Order matters here: setContentView must run before any findViewById, the view model must
     * exist before observeViewModel, and initView must bind flashingImage, the scroll view and the
     * other views before the animation and listeners use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Optional title of the previous screen, passed by the caller as an intent extra.
        String backTitle = getIntent().getStringExtra("backTitle");

        // ViewModelProviders scopes the view model to this activity, so a configuration change
        // gets the existing instance back. In that case the factory's new repository isn't used.
        viewModel = ViewModelProviders.of(this, ViewModelFactoryProvider.provideUserInfoViewModel(new UserInfoRepository(), this)).get(UserInfoViewModel.class);
        intimacyReceiver = new IntimacyChangeReceiver();
        intimacyReceiver.register();
        // 静态列表只填充一次，避免每次打开页面重复追加
        if (superTagBackgrounds.isEmpty()) {
            superTagBackgrounds.add(R.drawable.selector_super_tag_bg);
            superTagBackgrounds.add(R.drawable.selector_super_tag_bg_1);
            superTagBackgrounds.add(R.drawable.selector_super_tag_bg_2);
            superTagBackgrounds.add(R.drawable.selector_super_tag_bg_3);
            superTagBackgrounds.add(R.drawable.selector_super_tag_bg_4);
        }

        if (!StringUtil.isEmpty(backTitle)) {
            //有上一页标题
            setBackTitle(backTitle);
        }
        // The base activity's action bar is hidden; the back and right icons looked up next come
        // from this screen's own layout.
        setNoTitle();
        getActionBarView().setVisibility(View.GONE);
        rightIcon = findViewById(R.id.actionbar_iv_right);
        rightIcon.setImageResource(getBarBtnRightResId());
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(v -> onBarBtnRightClick());

        backIcon = findViewById(R.id.actionbar_iv_back_left);
        backIcon.setOnClickListener(v -> finish());
        backIcon.setImageResource(R.drawable.icon_back_userinfo);
        initView();

        startTranslationAnimation();
        initListeners();
        observeViewModel();
    }

    /**
     * Binds every view field by id and sets two click listeners; it must run before initListeners,
     * which calls methods on these views.
     */
    public void initView() {
        superPowerLayout = findViewById(R.id.super_power_layout);
        superPowerTagFlow = findViewById(R.id.super_power_tag);
        makeFriendsLayout = findViewById(R.id.make_friends_layout);
        makeFriendsTagFlow = findViewById(R.id.make_friends_tag);
        redDotRight = findViewById(R.id.actionbar_red_dot_right);
        profitText = findViewById(R.id.tv_my_profit);
        fansNumText = findViewById(R.id.tv_fans_num);
        attentionNumText = findViewById(R.id.tv_attention_num);
        avatarView = findViewById(R.id.iv_avatar);
        liveStatusText = findViewById(R.id.live_status);
        labelMoreText = findViewById(R.id.tv_label_more);

        medalAllButton = findViewById(R.id.btn_medal_all);
        medalViewLayout = findViewById(R.id.medal_view_layout);
        medalLayout = findViewById(R.id.medal_layout);
        priorityMedalLayout = findViewById(R.id.priority_show_medals);

        heartGuardIcon = findViewById(R.id.iv_heart_guard);
        guardScoreText = findViewById(R.id.tv_guard_score);
        guardedAvatar = findViewById(R.id.guarded_avatar);
        heartGuardAdorn = findViewById(R.id.heart_guard_adorn);
        heartGuardLayout = findViewById(R.id.heart_guard_layout);
        goodNumIcon = findViewById(R.id.iv_good_num);

        myDynamicView = findViewById(R.id.my_dynamic_list);
        myDynamicView.setOnClickListener(this);
        dynamicCountText = findViewById(R.id.tv_dynamic_count);
        // This RecyclerView id comes from the shared library's resources rather than the app's R
        // class.
        dynamicRecycler = findViewById(com.zennelia.baseall.R.id.recycler_view);
        lastOnlineText = findViewById(R.id.lastOnline);
        nameText = findViewById(R.id.tv_name);
        ageText = findViewById(R.id.tvAge);
        cityText = findViewById(R.id.tv_city);
        bilinIdText = findViewById(R.id.tv_bilin_id);
        signText = findViewById(R.id.tv_sign);
        sexualText = findViewById(R.id.tv_sexual);
        workText = findViewById(R.id.tv_work);
        likeText = findViewById(R.id.tv_like);
        noLikeText = findViewById(R.id.tv_no_like);
        introduceText = findViewById(R.id.tv_introduce);
        ageContainer = findViewById(R.id.ageContainer);
        genderIcon = findViewById(R.id.ivGenderIcon);

        flashingImage = findViewById(R.id.img_flashing);
        nameLayout = findViewById(R.id.rl_name_layout);
        nameShadow = findViewById(R.id.shadow_rl_name_layout);
        toolbarBg = findViewById(R.id.toolbar_bg);
        masterHeaderLayout = findViewById(R.id.master_header_layout);
        masterHeaderImage = findViewById(R.id.master_header);

        mentoringEmptyText = findViewById(R.id.mentoring_tag_empty);
        mentoringLine = findViewById(R.id.mentoring_line);

        industryIcon = findViewById(R.id.iv_industry);
        industryText = findViewById(R.id.tv_industry);

        scrollView = findViewById(R.id.view_userinfo);
        titleBarLayout = findViewById(R.id.actionbar_ll_userinfo);
        titleText = findViewById(R.id.actionbar_tv_title_middle);
        recordSoundLayout = findViewById(R.id.rl_record_sound);
        recordSoundText = findViewById(R.id.tv_record_sound);
        recordSoundIcon = findViewById(R.id.iv_start_record_sound);
        recordPlayLayout = findViewById(R.id.rl_record_play);
        recordPlayShadow = findViewById(R.id.shadow_rl_record_play);
        playProgressView = findViewById(R.id.dp_play_progress);
        recordTimeText = findViewById(R.id.tv_record_time);
        photoWallBanner = findViewById(R.id.banner_userinfo);

        superTagBubbleText = findViewById(R.id.tv_userinfo_super);
        photoWallIndicator = findViewById(R.id.iv_userinfo_photowall_indicator);

        mentoringTagLayout = findViewById(R.id.mentoring_tag);
        mentoringMoreText = findViewById(R.id.mentoring_more);

        voiceCardLayout = findViewById(R.id.layout_voice_card);
        voiceCardCountLayout = findViewById(R.id.ll_voice_card_today_count);
        voiceCardHasLayout = findViewById(R.id.layout_voice_card_has_voice);
        voiceCardEmptyLayout = findViewById(R.id.layout_voice_card_no_voice);
        // Taps on the empty voice card placeholder go to onClick, which opens the voice editor.
        voiceCardEmptyLayout.setOnClickListener(this);
        voiceCardRecycler = findViewById(R.id.recycler_voice_card);
        voiceCardRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        voiceCardTitle = findViewById(R.id.layout_voice_card_title);
        voiceCardTodayCount = findViewById(R.id.tv_voice_card_today_count);
        voiceCardTotalCount = findViewById(R.id.tv_voice_card_total_count);
        voiceCardLikeCount = findViewById(R.id.tv_voice_card_like_count);

        emptyCirclesLayout = findViewById(R.id.empty_circles_layout);
        circlesRecycler = findViewById(R.id.my_circles_layout);
        circlesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        joinCircleTitle = findViewById(R.id.join_circle_layout_title);
        joinCircleButton = findViewById(R.id.join_circle_button);
        circleMoreButton = findViewById(R.id.circle_more);
        joinCircleLayout = findViewById(R.id.join_circle_layout);


    }

    /**
     * initDynamicList runs first so the dynamic adapter is attached before any data observer can
     * deliver dynamics.
     */
    protected void initListeners() {
        initDynamicList();
        avatarView.setOnClickListener(this);
        bilinIdText.setOnLongClickListener(this);
        mentoringMoreText.setOnClickListener(this);

        // Draws a 2dp white ring around the avatar.
        avatarView.setStrokeColorAndWidth(Color.WHITE, DensityUtil.dp2px(this, 2));
        titleText.setAlpha(0.0f);
        // Fades the title and toolbar background in over the first scrollThreshold pixels, which
        // is 100dp converted to pixels. At density 3 that is 300px, so y = 150 gives alpha 0.5.
        // The back icon swaps only at the two ends (y <= 0 and y > threshold), so in between it
        // keeps whichever image was last set.
        scrollView.setScrollViewListener((view, x, y, oldx, oldy) -> {
            if (y <= 0) {
                titleText.setAlpha(0.0f);
                toolbarBg.setAlpha(0.0f);
                backIcon.setImageResource(R.drawable.icon_back_userinfo);
            } else if (y <= scrollThreshold) {
                float percent = (float) y / scrollThreshold;
                titleText.setAlpha(percent);
                toolbarBg.setAlpha(percent);
            } else {
                titleText.setAlpha(1);
                toolbarBg.setAlpha(1);
                backIcon.setImageResource(R.drawable.icon_back_new);
            }
            onHeartLevelChanged(y);
        });
        // These method references route the circle buttons into the same onClick switch as the
        // views that register this.
        joinCircleButton.setOnClickListener(this::onClick);
        circleMoreButton.setOnClickListener(this::onClick);
    }

    /**
     * Starts the user load before attaching observers. LiveData delivers the latest value once an
     * observer is attached, so results that arrive first still reach the handlers.
     */
    protected void observeViewModel() {
        viewModel.loadUserInfo(true, userId);

        // Bundle data carries the user, dynamics, super tags and profit together. The user is
        // stored before updateUserInfo, because updatePhotoWall inside it reads the field. A null
        // bundle is skipped.
        viewModel.getBundleData().observe(this, bundleData -> {
            if (bundleData != null) {
                user = bundleData.user;
                updateUserInfo(user);
                onDynamicListLoaded(bundleData.dynamics);
                loadSuperTags(bundleData.superPowerTags);
                setProfit(bundleData.profit);
            }
        });
        // Profit can also arrive on its own stream, separate from the bundle.
        viewModel.getProfitData().observe(this, this::setProfit);

        // Swaps the avatar for the tip image, using whatever isGifAvatar holds at delivery time.
        viewModel.getTipData().observe(this, tipUrl -> avatarView.setHeaderUrl(tipUrl, null, isGifAvatar));

        viewModel.getChatTagsData().observe(this, this::setLabels);

        viewModel.getVoiceCardsData().observe(this, this::updateVoiceCardLayout);
        viewModel.getVoiceCardStatisticsData().observe(this, this::getCardCount);

        // Circles are requested here and again in onResume, which always follows onCreate, so the
        // first open requests them twice.
        viewModel.loadCircles(userId);
        viewModel.getCirclesData().observe(this, this::updateCircleLayout);
    }

    /**
     * Reloads circles on every return to the screen, so joins made on the circle list page appear
     * without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.loadCircles(userId);
    }


    /**
     * Null audit info leaves the avatar as it is.
     */
    void updateAvatarStatus(AvatarAudit avatarAudit) {
        if (avatarAudit != null) {
            AvatarStatusHelper.dealWithAvatarStatus(avatarAudit, avatarView);
        }
    }

    /**
     * Sets up the horizontal dynamics strip with a single item registration. Each entry's key is
     * an image URL loaded with 5-radius rounded corners; an empty key shows the voice-dynamic
     * placeholder. Only the first item gets 5dp left padding.
     */
    private void initDynamicList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dynamicRecycler.setLayoutManager(layoutManager);
        dynamicAdapter = new EfficientAdapter(this, false);
        dynamicAdapter.register(new DynamicItemRegistration<BaseUserInfoActivity.DynamicImageEntry>() {
            @Override
            public int getLayoutRes() {
                return R.layout.item_userinfo_dynamic;
            }

            @Override
            public void onInject(Context context, BaseUserInfoActivity.DynamicImageEntry entry, int position, Object... extras) {
                String url = entry.key;
                ImageView dynamicImage = findViewById(R.id.iv_dynamic);
                if (StringUtil.isNotEmpty(url)) {
                    com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(url)
                            .roundAngle(5)
                            .placeholder(R.drawable.default_head)
                            .error(R.drawable.default_head)
                            .into(dynamicImage);
                } else {
                    dynamicImage.setImageResource(R.drawable.default_dynamic_voice);
                }

                dynamicImage.setPadding(position == 0 ? DipUtil.dip2px(BaseUserInfoActivity.this, 5) : 0, 0, 0, 0);
                // A tap on any thumbnail replays the header's click, so it goes through the same
                // my_dynamic_list branch of onClick.
                dynamicImage.setOnClickListener(v -> {
                    if (myDynamicView != null) {
                        myDynamicView.performClick();
                    }
                });
            }
        });
        dynamicRecycler.setAdapter(dynamicAdapter);
    }

    /**
     * Empty hook fed with the bundle's dynamics; subclasses fill the strip from it.
     */
    protected void onDynamicListLoaded(List<Dynamic> dynamics) {

    }

    /**
     * Shows the master's avatar only when the info and its avatar URL are present, and hides the
     * layout otherwise.
     */
    public void setMasterHeader(MasterInfo masterInfo) {
        if (masterInfo != null && !TextUtils.isEmpty(masterInfo.getAvatar())) {
            masterHeaderLayout.setVisibility(View.VISIBLE);
            com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(masterInfo.getAvatar())
                    .into(masterHeaderImage);
            // The touch listener returns true, so every touch on the master header is consumed and
            // never reaches the views beneath it.
            masterHeaderLayout.setOnTouchListener((v, event) -> true);
        } else {
            masterHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id. Ids without a case fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        lastClickIndex = -1;
        switch (v.getId()) {
            case R.id.mentoring_more: {
                if (!TextUtils.isEmpty(mentorUrl)) {
                    SingleWebPageActivity.skipWithUrl(this, mentorUrl, "");
                }
                break;
            }
            case R.id.iv_avatar: {
                onAvatarClick();
                break;
            }
            case R.id.join_circle_button: {
                LogUtil.d("BaseUserInfoActivity", "join circle");
                // The join button opens the circle list with mode 2 and the "more" link with mode
                // 1. Their events differ in the first argument, "3" versus "2".
                CircleItemListActivity.skipCircleItemListActivity(this, 2, userId);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380026, new String[]{"3", "1"});
                break;
            }
            case R.id.circle_more: {
                LogUtil.d("BaseUserInfoActivity", "more join circle");
                CircleItemListActivity.skipCircleItemListActivity(this, 1, userId);

                String myUserId = UserUtil.getMyUserId();
                // Integer.valueOf throws NumberFormatException if the stored id is not numeric,
                // for example empty. The event's second argument is "1" for one's own profile and
                // "2" for another user's.
                String isSelf = Integer.valueOf(myUserId) == userId ? "1" : "2";
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380026, new String[]{"2", isSelf});
                break;
            }
            case R.id.layout_voice_card_no_voice:
                // Stops any playing voice before leaving for the editor, so audio doesn't continue
                // behind the web page.
                stopVoicePlayback();
                if (!StringUtil.isEmpty(HonorMedalAndNewUserMarkManager.voiceLove2EditUrl)) {
                    SingleWebPageActivity.skipWithUrl(this, HonorMedalAndNewUserMarkManager.voiceLove2EditUrl, "");
                } else {
                    SingleWebPageActivity.skipWithUrl(this, Constant.voiceTagUrl.toString(), "");
                }

                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310003, new String[]{"1", "2"});
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310010, new String[]{"2"});
                break;
            case R.id.my_dynamic_list: {
                // Opens the dynamics list with mode 0 for one's own profile and 1 for another
                // user's, then reports the viewed user id.
                if (userId == UserUtil.getMyUserIdInt()) {
                    DynamicMyActivity.skipTo(this, userId, 0);
                } else {
                    DynamicMyActivity.skipTo(this, userId, 1);

                }
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170018, new String[]{userId + ""});
                break;
            }
            default:
                break;
        }
    }

    /**
     * True while a voice card started from this screen is playing. onDestroy stops the shared
     * player only when it is set, and onVoiceCardClick uses it to decide whether to broadcast a
     * stop event.
     */
    protected volatile boolean isVoicePlaying = false;

    /**
     * Stops the shared player and posts a VoicePlayStopEvent only if something is playing, so
     * other listeners hear about the stop only when one happened.
     */
    protected void stopVoicePlayback() {
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
            EventBusHelper.post(new VoicePlayStopEvent(1));
        }
    }

    /**
     * A long press on the id text opens a two-item sheet. Index 0 copies the id text to the
     * clipboard and shows a toast; index 1 only closes it. Returns false, reporting the long press
     * as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bilin_id:
                new ActionSheetDialog(this, new String[]{"复制", "取消"}, (dialog, v1, which, item) -> {
                    if (which == 0) {
                        ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        c.setText(bilinIdText.getText());
                        ToastUtil.showToast("已复制到剪切板!");
                    }
                }).show();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Empty parsed medal data hides the medal section. Otherwise the medals are laid out, and the
     * "all" button opens the medal manager page: the own-profile URL, or the other-user URL with
     * the user id appended.
     */
    public void updateMealLayout(String medalData, boolean isSelf, int userId) {
        List<UserMedalInfo> medalList = UserInfoRepository.parseUserMedalArray(medalData);
        if (medalList.size() == 0) {
            medalViewLayout.setVisibility(View.GONE);
        } else {
            setMedalLists(medalList, isSelf);
            medalAllButton.setOnClickListener(view -> {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180042, new String[]{});
                String url;
                if (isSelf) {
                    url = Constant.medalManagerUrl.toString();
                } else {
                    url = Constant.medalManagerUidUrl.toString() + String.valueOf(userId);
                }
                SingleWebPageActivity.skipWithUrl(this, url, "");
            });
        }

    }

    /**
     * Splits medals by the comma-separated tycoon id list stored in preferences. Medals not on
     * that list are removed and collected as special medals; the rest stay, and the first one with
     * id "0" is swapped to the front. Example with stored ids "A,0,B" and medals [A, 0, B, C]: C
     * moves to the special list, index ends at 1, and swap gives [0, A, B]. The list must be
     * mutable because iterator.remove changes it.
     */
    private void setMedalLists(List<UserMedalInfo> medals, boolean isSelf) {
        // An empty preference splits to a single empty string, so then every medal with a
        // non-empty id counts as special.
        List<String> tycoonMedals = Arrays.asList(PreferenceUtil.getInstance().getString("TYCOON_MEDALS").split(","));
        List<UserMedalInfo> specialMedals = new ArrayList<>();
        Iterator<UserMedalInfo> iterator = medals.iterator();
        int index = 0;
        boolean isFirstMedalNotTycoon = true;
        while (iterator.hasNext()) {
            UserMedalInfo medal = iterator.next();
            if (!tycoonMedals.contains(medal.getMedalId())) {
                specialMedals.add(medal);
                iterator.remove();
                continue;
            }
            // index counts the kept medals iterated before the first one whose id is "0". Removed
            // medals are skipped, and counting stops at that medal.
            if ((isFirstMedalNotTycoon && "0".equals(medal.getMedalId()))) {
                isFirstMedalNotTycoon = false;
            }
            if (isFirstMedalNotTycoon) {
                index++;
            }
        }
        // The swap happens only when a medal with id "0" was found; otherwise the kept order stays
        // as parsed.
        if (!isFirstMedalNotTycoon) {
            Collections.swap(medals, index, 0);

        }
        // Only on one's own profile do the kept medals get the manager page as their target URL.
        for (UserMedalInfo medal : medals) {
            if (isSelf) {
                medal.setTargetUrl(Constant.medalManagerUrl.toString());
            }
        }
        priorityMedalLayout.setMedals(medals, -1, "profile_page");
        // The special section is shown only when at least one medal fell outside the tycoon list.
        if (specialMedals.size() > 0) {
            medalViewLayout.setVisibility(View.VISIBLE);
            medalLayout.setMedals(specialMedals, -1, "profile_page");
        } else {
            medalViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from separate fields. For friends the remark name replaces the nickname
     * when it is non-blank. Official accounts get the official badge and a fixed online label
     * instead of age and gender. A blank signature falls back to the default string. An empty
     * avatar URL clears the header image.
     */
    public void setUserInfo(String userName, String avatarUrl, int sex, int age, String city,
                            String signContent, List<SuperPowerTag> superTags) {
        FriendManager fm = FriendManager.getInstance();
        if (fm.isMyFriend(userId)) {
            FriendRelation fr = fm.getFriendInfo(userId);
            if (fr == null || fr.getRemarkName() == null
                    || "".equals(fr.getRemarkName().trim())) {
                nameText.setText(userName);
                titleText.setText(userName);
            } else {
                nameText.setText(fr.getRemarkName());
                titleText.setText(fr.getRemarkName());
            }

        } else {
            nameText.setText(userName);
            titleText.setText(userName);
        }

        if (UserUtil.isUserFromOffical(userId)) {
            ClickUtil.setOfficalMark(ageContainer, genderIcon, ageText);
            lastOnlineText.setText("等你哦");
        } else {
            ClickUtil.setAgeTextViewBackgroundByAge(sex, age, ageText, ageContainer, genderIcon);
        }

        ClickUtil.setText(city, cityText, findViewById(R.id.ll_infoname_city));
        if (signContent == null || signContent.trim().length() <= 0) {
            signText.setText(getResources().getString(R.string.default_sgin));
        } else {
            signText.setText(signContent.trim());
        }
        if (avatarUrl == null || "".equals(avatarUrl)) {
            avatarView.setHeaderUrl(null, null);
        } else {
            // The avatar is requested through ImageLoader2 at a 55 by 55 size.
            String picUrl = ImageLoader2.getTrueLoadUrl(avatarUrl, 55.0f, 55.0f);
            avatarView.setHeaderUrl(picUrl, null, isGifAvatar);
        }
    }

    /**
     * Populates the header from a user object; null returns without changes. The display name uses
     * the same remark-name rule as setUserInfo. isGifAvatar is updated before the avatar is set
     * below. Industry, work info and the photo wall follow, and updatePhotoWall reads the user
     * field, which must already hold this user.
     */
    @SuppressLint("SetTextI18n")
    public void updateUserInfo(User user) {

        if (user == null) {
            return;
        }
        FriendManager fm = FriendManager.getInstance();
        if (fm.isMyFriend(user.getUserId())) {
            FriendRelation fr = fm.getFriendInfo(user.getUserId());
            if (fr == null || fr.getRemarkName() == null
                    || "".equals(fr.getRemarkName().trim())) {
                nameText.setText(user.getNickname());
                titleText.setText(user.getNickname());
            } else {
                nameText.setText(fr.getRemarkName());
                titleText.setText(fr.getRemarkName());
            }
        } else {
            nameText.setText(user.getNickname());
            titleText.setText(user.getNickname());
        }
        VipNameUtil.updateVipUserName(nameText, user.getMemberType());
        updateMentorTag(user);
        // Each call adds a MentorManager observer that rebuilds mentorUrl from the mentor page
        // base plus this user's id.
        MentorManager.getInstance().observe(this, (bean) -> {
            mentorUrl = bean.getMentorInfoH5Url() + user.getUserId();
            mentorIntroUrl = bean.getMentorIntroduceH5Url();
        });
        isGifAvatar = VipNameUtil.isGifUser(user.getCanUploadGif());

        if (!TextUtils.isEmpty(user.getMemberIcon())) {}

        if (UserUtil.isUserFromOffical(user.getUserId())) {
            ClickUtil.setOfficalMark(ageContainer, genderIcon, ageText);
            lastOnlineText.setText("等你哦");
        } else {
            ClickUtil.setAgeTextViewBackgroundByAge(user.getSex(), user.getAge(), ageText, ageContainer, genderIcon);
            // Non-official accounts show a last-login label formatted by ClickUtil.
            lastOnlineText.setText(ClickUtil.dealTimerInfo(user.getLastLoginTime()));
        }

        setUserExtraInfo(user.getHotLineInfo(), user.getNickname(), user.getFans(), user.getAttentions());

        if (user.getSign() == null || user.getSign().trim().length() <= 0) {
            signText.setText(getResources().getString(R.string.default_sgin));
        } else {
            signText.setText(user.getSign().trim());
        }
        // The empty-string prefix turns the numeric id into text for setText.
        bilinIdText.setText("" + user.getBilinId());
        int dynamicNum = user.getDynamicNum();
        // Counts above 999 are capped: 0 shows "0", 42 shows "42", and 1500 shows "999+".
        String dynamicNumRes = dynamicNum == 0 ? dynamicNum + "" : (dynamicNum > 999 ? "999+" : dynamicNum + "");
        dynamicCountText.setText(dynamicNumRes);
        ClickUtil.setText(user.getCity(), cityText, findViewById(R.id.ll_infoname_city));

        // 0结交朋友，1认真奔着结婚，2谈恋爱
        String friendOrientation = user.getFriendOrientation();
        // The label is made visible first and then hidden again for any value other than "0", "1"
        // or "2", including null.
        sexualText.setVisibility(View.VISIBLE);
        if ("0".equals(friendOrientation)) {
            sexualText.setText("结交朋友");
        } else if ("1".equals(friendOrientation)) {
            sexualText.setText("认真奔着结婚");
        } else if ("2".equals(friendOrientation)) {
            sexualText.setText("谈甜甜的恋爱");
        } else {
            sexualText.setVisibility(View.GONE);
        }

        ClickUtil.setText(user.getLike(), likeText, findViewById(R.id.ll_infoname_like));

        ClickUtil.setText(user.getNotLike(), noLikeText, findViewById(R.id.ll_infoname_nolike));

        String picUrl;

        // GIF users with a GIF URL get the animated avatar. Otherwise one's own profile uses the
        // own small-head field and other users the small URL, decided by comparing the userId
        // field with the signed-in id.
        if (isGifAvatar && !TextUtils.isEmpty(user.getGifUrl())) {
            picUrl = user.getGifUrl();
        } else {
            //图片指定大小时，取不同字段的图片
            if (UserUtil.getMyUserIdInt() == userId) {
                picUrl = user.getMySmallHeadUrl();
            } else {
                picUrl = user.getSmallUrl();
            }
        }
        picUrl = ImageLoader2.getTrueLoadUrl(picUrl, 55.0f, 55.0f);
        avatarView.setHeaderUrl(picUrl, user.getHeadgearUrl(), isGifAvatar);
        avatarView.setDynamicSvga(user.getDynamicHeadgearUrl());

        // updateIndustry fills the industry text and icon, and the JSON is parsed again so
        // updateWorkInfo can decide visibility from the object.
        updateIndustry(user.getIndustry());
        Industry industry = null;
        if (!TextUtils.isEmpty(user.getIndustry())) {
            industry = JSON.parseObject(user.getIndustry(), Industry.class);
        }
        updateWorkInfo(industry, user.getCareer());

        updatePhotoWall(user.getPhotoWall());
    }

    /**
     * Chooses between the achievement tags and the empty text. On one's own profile the tags show
     * only with qualification, a non-zero receive count and at least one achievement; otherwise
     * the tip reflects whether qualification exists. Other users' profiles show the tags under the
     * same count and achievement conditions. The divider's BELOW rule is moved to whichever view
     * stays visible.
     */
    private void updateMentorTag(User user) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mentoringLine.getLayoutParams();
        boolean isSelf = user.getUserId() == UserUtil.getMyUserIdInt();
        // LinkMovementMethod is needed for the ClickableSpan that buildMentorTip appends to
        // respond to taps.
        mentoringEmptyText.setMovementMethod(LinkMovementMethod.getInstance());
        if (isSelf) {
            if (user.isHasQualification()) {
                if (user.getTotalReceiveCnt() == 0
                        || user.getMasterAchievements().size() <= 0) {
                    hideMentoringTag(params);
                    mentoringEmptyText.setText(buildMentorTip(true));
                } else {
                    showMentoringTag(user, params);
                }
            } else {
                hideMentoringTag(params);
                mentoringEmptyText.setText(buildMentorTip(false));
            }
        } else {
            if (user.getTotalReceiveCnt() == 0
                    || user.getMasterAchievements().size() <= 0) {
                hideMentoringTag(params);
            } else {
                showMentoringTag(user, params);
            }
        }
    }

    /**
     * Builds the mentoring tip. The prompt text depends on qualification and is followed by a
     * "learn more" link that opens the mentor intro page, only when its URL is known. The link is
     * drawn in #643BFF with no underline and no shadow.
     */
    private Spanny buildMentorTip(boolean hasQualification) {
        Spanny spanny = new Spanny();
        spanny.append(hasQualification ? "快去收徒领取师父成就吧" : "要继续努力才能获得收徒资格哦！");
        spanny.append("了解一下", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(mentorIntroUrl)) {
                    SingleWebPageActivity.skipWithUrl(BaseUserInfoActivity.this, mentorIntroUrl, "师徒玩法");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#643BFF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }
        });
        return spanny;
    }

    /**
     * Removes the old BELOW rule before adding the new one, so the divider sits under the
     * empty-state text rather than the hidden tag layout.
     */
    private void hideMentoringTag(RelativeLayout.LayoutParams params) {
        mentoringEmptyText.setVisibility(View.VISIBLE);
        mentoringTagLayout.setVisibility(View.GONE);
        params.removeRule(RelativeLayout.BELOW);
        params.addRule(RelativeLayout.BELOW, R.id.mentoring_tag_empty);
    }

    /**
     * Binds the achievements and moves the divider under the tag layout, the reverse of
     * hideMentoringTag.
     */
    private void showMentoringTag(User user, RelativeLayout.LayoutParams params) {
        mentoringEmptyText.setVisibility(View.GONE);
        mentoringTagLayout.setVisibility(View.VISIBLE);
        mentoringTagLayout.setMentoringTag(this, user.getMasterAchievements());
        params.removeRule(RelativeLayout.BELOW);
        params.addRule(RelativeLayout.BELOW, R.id.mentoring_tag);
    }

    /**
     * Shows the live status when hotline info is present and not hidden. A viewer gets the in-room
     * icon and text; a user whose status is 2 gets the anchor icon and text. Any other status
     * leaves the label as it was. The enter-room listener is set whenever info is present. The fan
     * and following counts are always formatted with formatCount.
     */
    public void setUserExtraInfo(HotLineInfo hotLineInfo, String nickname, long fansCount, long attentionCount) {
        if (hotLineInfo != null && !isHotlineHidden) { //正在在热线通话中
            if (hotLineInfo.isViewer()) { //在房间内
                liveStatusText.setCompoundDrawablesWithIntrinsicBounds(getDrawableCompat(this, R.drawable.ico_atroom), null, null, null);
                liveStatusText.setText(getResources().getText(R.string.in_hotline_viewer_tips));
                liveStatusText.setVisibility(View.VISIBLE);
                nameShadow.setVisibility(View.VISIBLE);
            } else if (hotLineInfo.getStatus() == 2) {//不在房间内
                liveStatusText.setCompoundDrawablesWithIntrinsicBounds(getDrawableCompat(this, R.drawable.ic_live_status), null, null, null);
                liveStatusText.setText(getResources().getText(R.string.in_hotline_anchor_tips));
                liveStatusText.setVisibility(View.VISIBLE);
                nameShadow.setVisibility(View.VISIBLE);
            }
            // Tapping enters the audio room and records the entry source: the in-room source when
            // the user is a viewer, the profile source otherwise. It also records an enter note
            // built from a prefix and the nickname.
            liveStatusText.setOnClickListener(view -> {
                // The live id is the room id. finish is passed as the entry callback.
                new LiveEntranceWithProgress().enterAudioRoom(this, new RoomIds.Builder().setSid(hotLineInfo.getHotlineLiveId()).build(), BaseUserInfoActivity.this::finish);
                RoomData.getInstance().setLiveEnterSrc(hotLineInfo.isViewer() ? LiveSrcStat.PROFILE_PAGE_INROOM : LiveSrcStat.PROFILE_PAGE);
                RoomData.getInstance().setEnterWithInfo("踩" + nickname);
            });
        } else {
            liveStatusText.setVisibility(View.GONE);
            nameShadow.setVisibility(View.GONE);
        }
        fansNumText.setText(formatCount(fansCount));
        attentionNumText.setText(formatCount(attentionCount));
    }

    /**
     * flag records whether any part of the work block has content. Examples: no industry and work
     * "teacher" hides the industry row but keeps the block. An industry with only a logo keeps the
     * row. No industry and no work hides the whole block.
     */
    private void updateWorkInfo(Industry industryObj, String workStr) {

        boolean flag = false;
        findViewById(R.id.rl_work_info).setVisibility(View.VISIBLE);
        if (industryObj != null) {
            findViewById(R.id.ll_industry).setVisibility(View.VISIBLE);

            String industry = industryObj.getName();
            if (industry != null) {
                industryText.setText(industry);
                industryText.setVisibility(View.VISIBLE);
                flag = true;
            } else {
                industryText.setVisibility(View.GONE);
            }

            String logo = industryObj.getImgUrl();
            if (!TextUtils.isEmpty(logo)) {
                logo = ImageLoader2.getTrueLoadUrl(logo, 16f, 16f);
                com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(logo)
                        .placeholder(R.drawable.icon_question_)
                        .error(R.drawable.icon_question_)
                        .into(industryIcon);
                flag = true;
            }
        }
        if (!flag) {
            findViewById(R.id.ll_industry).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(workStr)) {
            workText.setVisibility(View.VISIBLE);
            workText.setText(workStr);
            flag = true;
        } else {
            workText.setVisibility(View.GONE);
            findViewById(R.id.ll_industry).getLayoutParams();
        }
        if (!flag) {
            findViewById(R.id.rl_work_info).setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook that receives the chat tags stream from the view model.
     */
    public void setLabels(List<LabelListBean.ChatTagsBean> bean) {
    }

    /**
     * Sets the industry name and a 16 by 16 icon from the JSON; null or empty input leaves the
     * previous values. fastjson throws on malformed JSON.
     */
    private void updateIndustry(String industryJson) {

        if (industryJson != null && industryJson.length() > 0) {
            Industry industryObj = JSON.parseObject(industryJson, Industry.class);
            industryText.setText(industryObj.getName());

            String logo = industryObj.getImgUrl();
            logo = ImageLoader2.getTrueLoadUrl(logo, 16f, 16f);
            com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(logo)
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .into(industryIcon);
        }
    }


    /**
     * The bubble is started from the incoming list before any add chip is appended, so the chip
     * never appears in it. On one's own profile an add chip is appended to each list and both
     * sections are shown even when empty. For other users an empty list hides its section. The
     * caller's lists are mutated when isSelf is true.
     */
    protected void updateSuperTags(List<SuperPowerTag> superPowerTag, List<SuperPowerTag> myFriendTags) {
        showSuperTagBubble(superPowerTag);
        SuperPowerTag addChip = new SuperPowerTag();
        addChip.setTagName("添加");
        addChip.setStatus("addBtn");
        if (superPowerTag == null) {
            superPowerTag = new ArrayList<>();
        }
        if (isSelf) {
            superPowerTag.add(addChip);
            showSuperPowerTags(superPowerTag);
        } else if (!superPowerTag.isEmpty()) {
            showSuperPowerTags(superPowerTag);
        } else {
            superPowerLayout.setVisibility(View.GONE);
        }
        if (myFriendTags == null) {
            myFriendTags = new ArrayList<>();
        }
        if (isSelf) {
            SuperPowerTag addBubble = new SuperPowerTag();
            addBubble.setTagName("添加");
            addBubble.setStatus("addBtn");
            myFriendTags.add(addBubble);
            showMakeFriendsTags(myFriendTags);
        } else if (!myFriendTags.isEmpty()) {
            showMakeFriendsTags(myFriendTags);
        } else {
            makeFriendsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Make-friends tags come from a preference cache keyed per user id, not from the server
     * bundle. A null parse result becomes an empty list in updateSuperTags.
     */
    protected void loadSuperTags(List<SuperPowerTag> tags) {
        String cacheKey = "CACHE_KEY_MF_TAG_" + userId;
        PreferenceUtil instance = PreferenceUtil.getInstance();
        String string = instance.getString(cacheKey);
        List<SuperPowerTag> myFriendTags = JSON.parseArray(string, SuperPowerTag.class);
        updateSuperTags(tags, myFriendTags);
    }

    /**
     * Only a tap on the add chip acts. It joins the ids of all other tags with commas, dropping
     * the trailing one; tags 3, 8 and the chip give "3,8". It then reports the event and opens the
     * editor for result with request code 7, which onActivityResult handles.
     */
    private void showMakeFriendsTags(List<SuperPowerTag> myFriendTags) {
        makeFriendsLayout.setVisibility(View.VISIBLE);
        SuperPowerTagAdapter mfTagsAdapter = new SuperPowerTagAdapter(myFriendTags);
        makeFriendsTagFlow.setAdapter(mfTagsAdapter);
        makeFriendsTagFlow.setOnTagClickListener((view, position, parent) -> {
            if (position <= myFriendTags.size()) {
                SuperPowerTag tag = myFriendTags.get(position);
                boolean showEditBtn = "添加".equals(tag.getTagName()) && "addBtn".equals(tag.getStatus());
                if (!showEditBtn) {
                    return false;
                }
                StringBuilder sb = new StringBuilder();
                String superTagIds;
                for (SuperPowerTag mySuperTag : myFriendTags) {
                    int tagId = mySuperTag.getTagId();
                    if ("addBtn".equals(mySuperTag.getStatus())) {
                        continue;
                    }
                    sb.append(tagId).append(",");
                }
                superTagIds = sb.toString();
                if (superTagIds.length() > 0) {
                    superTagIds = superTagIds.substring(0, superTagIds.length() - 1);
                }
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120014, new String[]{"1"});
                EditMakeFriendsTagsActivity.skipForResult(this, 7, superTagIds);
            }
            return false;
        });
    }

    /**
     * Same chip handling as showMakeFriendsTags, but it opens the super-tag editor without a
     * result and reports no event.
     */
    private void showSuperPowerTags(List<SuperPowerTag> superPowerTag) {
        superPowerLayout.setVisibility(View.VISIBLE);
        SuperPowerTagAdapter tagAdapter = new SuperPowerTagAdapter(superPowerTag);
        superPowerTagFlow.setAdapter(tagAdapter);
        superPowerTagFlow.setOnTagClickListener((view, position, parent) -> {
            if (position <= superPowerTag.size()) {
                SuperPowerTag tag = superPowerTag.get(position);
                boolean showEditBtn = "添加".equals(tag.getTagName()) && "addBtn".equals(tag.getStatus());
                if (showEditBtn) {
                    StringBuilder sb = new StringBuilder();
                    String superTagIds;
                    for (SuperPowerTag mySuperTag : superPowerTag) {
                        int tagId = mySuperTag.getTagId();
                        if ("addBtn".equals(mySuperTag.getStatus())) {
                            continue;
                        }
                        sb.append(tagId).append(",");
                    }
                    superTagIds = sb.toString();
                    if (superTagIds.length() > 0) {
                        superTagIds = superTagIds.substring(0, superTagIds.length() - 1);
                    }

                    EditTagsActivity.skipTo(this, superTagIds);
                }
            }
            return false;
        });
    }

    /**
     * Only an OK result for request code 7 is handled. The returned tag list gets a fresh add chip
     * appended and redraws the make-friends section; a null intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 7) {
            if (data == null) return;
            ArrayList<SuperPowerTag> tab = data.getParcelableArrayListExtra("checkTagList");
            SuperPowerTag addBubble = new SuperPowerTag();
            addBubble.setStatus("addBtn");
            addBubble.setTagName("添加");
            tab.add(addBubble);
            showMakeFriendsTags(tab);
        }
    }

    /**
     * Formats the profit the same way as the counts, for example 15000 shows "1.5w", and a tap
     * opens the gift rules page.
     */
    public void setProfit(long profit) {
        profitText.setText(formatCount(profit));
        profitText.setOnClickListener(v -> SingleWebPageActivity.skipWithUrl(BaseUserInfoActivity.this, "https://h5.example/gift-rules/#/index", ""));
    }

    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * API 21 and above use the themed getDrawable overload; older versions use the one-argument
     * overload.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int id) {
        final Resources resources = context.getResources();
        if (isLollipop()) {
            return resources.getDrawable(id, context.getTheme());
        } else {
            return resources.getDrawable(id);
        }
    }

    /**
     * Values above 10000 are divided by 10000 and rounded down to one decimal with a trailing ".0"
     * dropped: 12345 becomes "1.2w" and 20000 becomes "2w". Exactly 10000 or less prints the whole
     * number, so 532 gives "532.0" and then "532".
     */
    private String formatCount(double count) {
        String result;
        if (count > 10000) {
            double v = count / 10000;
            BigDecimal b = new BigDecimal(v);
            double rounded = b.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
            String str = String.valueOf(rounded);
            if (str.endsWith(".0")) {
                str = str.substring(0, str.length() - 2);
            }
            result = str + "w";
        } else {
            String str = String.valueOf(count);
            if (str.endsWith(".0")) {
                str = str.substring(0, str.length() - 2);
            }
            result = str;
        }
        return result;
    }

    /**
     * Bound in initView from tv_introduce; this class doesn't otherwise use it.
     */
    protected TextView introduceText;

    /**
     * 动态图片实体类
     */
    private static class DynamicImageEntry implements MultiTypeEntity<BaseUserInfoActivity.DynamicImageEntry> {

        /**
         * Image URL of one dynamic thumbnail; the item type is always 0, and two entries count as
         * the same item when their keys are equal.
         */
        String key;

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public boolean areItemsTheSame(BaseUserInfoActivity.DynamicImageEntry other) {
            return other.key.equals(key);
        }
    }

    private com.nineoldandroids.animation.ObjectAnimator translationAnimator;

    /**
     * Slides the shimmer image from -20 to 300 px along x every second at constant speed,
     * restarting each time. The repeat count of Integer.MAX_VALUE makes it run until onDestroy
     * cancels it. The animator is created once and restarted on later calls.
     */
    private void startTranslationAnimation() {
        int TRANSLATION_TIME = 1000;
        if (translationAnimator == null) {
            translationAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(flashingImage, "translationX", -20f, 300f);
            translationAnimator.setDuration(TRANSLATION_TIME);
            translationAnimator.setRepeatCount(Integer.MAX_VALUE);
            translationAnimator.setRepeatMode(ValueAnimator.RESTART);
            LinearInterpolator interpolator = new LinearInterpolator();
            translationAnimator.setInterpolator(interpolator);
        }
        translationAnimator.start();
    }

    /**
     * Cleans up what onCreate and later playback started. The receiver is unregistered and the
     * shimmer cancelled and dropped. The shared player is stopped only if this screen started the
     * current playback, so audio started elsewhere keeps playing. The bubble loop is cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        intimacyReceiver.unregister();
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
        if (isVoicePlaying && MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
        cancelBubbleAnimations();
    }

    /**
     * Holds the last non-empty photo wall; updatePhotoWall clears it when the user has no photos.
     */
    protected List<PhotoWallBean> photoWallList = new ArrayList<>();

    /**
     * Null data or a failed parse leaves the banner untouched. Photos fill the banner; with none,
     * the banner shows one big avatar, the own-profile field for oneself. The banner doesn't
     * auto-play, and a tap opens a preview dialog at that page and reports the user id. The swipe
     * hint and its frame animation run only when there are two or more photos.
     */
    protected void updatePhotoWall(String data) {
        if (data != null) {
            List<PhotoWallBean> list = JsonUtil.toArray(data, PhotoWallBean.class);
            if (list != null) {
                List<String> imagePathList = new ArrayList<>();
                if (!list.isEmpty()) {
                    photoWallList = list;
                    for (PhotoWallBean wallBean : photoWallList) {
                        imagePathList.add(wallBean.getUrl());
                    }
                } else {
                    photoWallList.clear();
                    String url = userId == UserUtil.getMyUserIdInt() ? user.getMyBigHeadUrl() : user.getBigUrl();
                    imagePathList.add(url);
                }

                photoWallBanner.setImages(imagePathList)
                        .setImageLoader(new GlideImageLoader())
                        .isAutoPlay(false)
                        .setIndicatorGravity(7)
                        .setOnBannerListener(position -> {
                            PhotoWallPreviewDialog dialog = new PhotoWallPreviewDialog(this, imagePathList, position);
                            dialog.show();
                            NewWellatoSDKUtil.reportTimesEvent("1012-0006", new String[]{"" + userId});
                        })
                        .start();
                photoWallBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        if (photoWallIndicator.getVisibility() == View.VISIBLE) {
                            photoWallIndicator.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                if (photoWallList.size() > 1) {
                    photoWallIndicator.setVisibility(View.VISIBLE);
                    // The indicator's background must be an AnimationDrawable, or this cast throws
                    // ClassCastException.
                    AnimationDrawable anim = (AnimationDrawable) photoWallIndicator.getBackground();
                    anim.start();
                } else {
                    photoWallIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Index into bubbleTexts of the name the next show animation displays; it wraps back to 0
     * after the last one.
     */
    private int bubbleIndex = 0;
    private List<String> bubbleTexts = new ArrayList<>();

    /**
     * Restarts the bubble from the first tag. Running animations are cancelled first, so repeated
     * calls never leave two loops running. A null or empty list hides the bubble.
     */
    public void showSuperTagBubble(List<SuperPowerTag> superTags) {
        if (superTags == null) {
            superTags = new ArrayList<>();
        }
        cancelBubbleAnimations();
        bubbleIndex = 0;
        bubbleTexts.clear();
        for (SuperPowerTag superTag : superTags) {
            bubbleTexts.add(superTag.getTagName());
        }
        if (bubbleTexts.size() > 0) {
            superTagBubbleText.setVisibility(View.VISIBLE);
            startBubbleAnimation();
        } else {
            superTagBubbleText.setVisibility(View.GONE);
        }
    }

    /**
     * Nulling both fields makes the next start build fresh sets, and the end listeners check each
     * field for null before starting the other set.
     */
    private void cancelBubbleAnimations() {
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
            showAnimatorSet = null;
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
            hideAnimatorSet = null;
        }
    }

    /**
     * The show set starts right away; the hide set is only prepared and is started by the show
     * set's end listener, giving the cycle: fade in 1s, wait 1s, fade out 1s, next tag.
     */
    private void startBubbleAnimation() {
        initShowAnimation();
        prepareHideAnimation();
    }

    /**
     * Slides the bubble up 50px while fading it in over one second, setting the text for the
     * current index at start; an out-of-range index is logged instead of thrown. All touches on
     * the bubble are consumed.
     */
    public void initShowAnimation() {
        superTagBubbleText.setOnTouchListener((v, event) -> true);
        ObjectAnimator translation = ObjectAnimator.ofFloat(superTagBubbleText, "translationY", 50f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(superTagBubbleText, "alpha", 0f, 1f);
        if (showAnimatorSet == null) {
            showAnimatorSet = new AnimatorSet();
        }
        showAnimatorSet.playTogether(translation, alpha);
        showAnimatorSet.setDuration(1000);
        showAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                try {
                    superTagBubbleText.setText(bubbleTexts.get(bubbleIndex));
                } catch (IndexOutOfBoundsException e) {
                    LogUtil.e("initShowAnimation", "" + e.getMessage());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (hideAnimatorSet != null) {
                    hideAnimatorSet.start();
                }
            }
        });
        showAnimatorSet.start();
    }

    /**
     * 准备气泡的淡出动画，结束后切换到下一个标签并重新播放显示动画
     */
    private void prepareHideAnimation() {
        // The set's own setDuration below also applies one second to both animators, so this
        // per-animator duration changes nothing.
        ObjectAnimator translation = ObjectAnimator.ofFloat(superTagBubbleText, "translationY", 0f, -50f).setDuration(1000);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(superTagBubbleText, "alpha", 1f, 0f);
        if (hideAnimatorSet == null) {
            hideAnimatorSet = new AnimatorSet();
        }
        hideAnimatorSet.playTogether(translation, alpha);
        hideAnimatorSet.setDuration(1000);
        hideAnimatorSet.setStartDelay(1000);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Wraps the index: with three names it goes 0, 1, 2 and then back to 0 before the
                // show set restarts.
                bubbleIndex++;
                if (bubbleIndex == bubbleTexts.size()) {
                    bubbleIndex = bubbleIndex - bubbleTexts.size();
                }
                if (showAnimatorSet != null) {
                    showAnimatorSet.start();
                }
            }
        });
    }

    /**
     * Renders super-power and make-friends chips. The add chip shows only the plus image with a
     * right margin and the edit background. Other chips show their name with 10dp side and 7dp
     * vertical margins and take a background by position.
     */
    private class SuperPowerTagAdapter extends TagAdapter<SuperPowerTag> {

        SuperPowerTagAdapter(List<SuperPowerTag> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, SuperPowerTag tag) {
            View view = LayoutInflater.from(BaseUserInfoActivity.this).inflate(R.layout.item_super_tag, superPowerTagFlow, false);
            ImageView image = view.findViewById(R.id.tagImage);
            TextView name = view.findViewById(R.id.tagName);
            LinearLayout content = view.findViewById(R.id.tag_info);

            boolean showEditBtn = "添加".equals(tag.getTagName()) && "addBtn".equals(tag.getStatus());
            image.setVisibility(showEditBtn ? View.VISIBLE : View.GONE);
            image.setImageResource(R.drawable.add_tag_image);
            int arrowRight = DensityUtil.dp2px(getContext(), 10);
            int topAndBottom = DensityUtil.dp2px(getContext(), 7);
            if (!showEditBtn) {
                name.setText(tag.getTagName());
                DensityUtil.setMargins(name, arrowRight, topAndBottom, arrowRight, topAndBottom, false);
            } else {
                name.setText("");
                DensityUtil.setMargins(name, 0, 0, arrowRight, 0, false);
            }
            DensityUtil.setMargins(view, 0, 0, arrowRight, arrowRight, false);
            // Positions within the five shared backgrounds use them in order. Later positions
            // shuffle the shared list and take its first entry, so position 6 gets a random
            // background and later screens see the shuffled order.
            if (position < superTagBackgrounds.size()) {
                content.setBackgroundResource(showEditBtn ? R.drawable.selector_edit_and_add_tag_bg : superTagBackgrounds.get(position));
            } else {
                Collections.shuffle(superTagBackgrounds);
                content.setBackgroundResource(showEditBtn ? R.drawable.selector_edit_and_add_tag_bg : superTagBackgrounds.get(0));
            }
            return view;
        }
    }

    /**
     * Anything already playing is stopped first; a stop event is posted only if this screen wasn't
     * the one playing. Then the adapter's play position decides: -1 starts this card, the same
     * position toggles it off, and another position switches to this card. Each start reports the
     * card owner's id and group and a listen event with card id 0.
     */
    @Override
    public void onVoiceCardClick(VoiceCard card, int position) {
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
            if (!isVoicePlaying) {
                LogUtil.i("BaseUserInfoActivity", "onVoiceCardClick  !isPlayed");
                EventBusHelper.post(new VoicePlayStopEvent(1));
            }
        }
        isVoicePlaying = true;
        LogUtil.i("BaseUserInfoActivity", "onVoiceCardClick");
        MediaPlayerManager.getInstance().setYMediaPlayerListener(playerListener);

        if (voiceCardAdapter.getVoicePlayPosition() != -1) {
            // A second tap on the playing card clears the highlight and the flag; the player was
            // already stopped above.
            if (voiceCardAdapter.getVoicePlayPosition() == position) {
                voiceCardAdapter.setStart(-1);
                isVoicePlaying = false;
            } else {
                voiceCardAdapter.setStart(position);
                MediaPlayerManager.getInstance().playUrl(card.getAudioUrl());
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310002, new String[]{card.getUserId() + "", card.getCardGroup() + ""});
                reportListenEvent(card.getUserId(), 0);
            }

        } else {
            voiceCardAdapter.setStart(position);
            MediaPlayerManager.getInstance().playUrl(card.getAudioUrl());
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310002, new String[]{card.getUserId() + "", card.getCardGroup() + ""});
            reportListenEvent(card.getUserId(), 0);
        }

    }

    /**
     * Only onCompletion acts: it clears the adapter's highlight and the playing flag, so the next
     * tap starts fresh; the other callbacks are ignored.
     */
    YMediaPlayerListener playerListener = new YMediaPlayerListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onCompletion() {
            voiceCardAdapter.setStart(-1);
            isVoicePlaying = false;
        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onError(int what, int extra) {

        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onProgress(String nowTime, boolean totalTimeKnow, int duration, int curDuration, int percent) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }
    };

    /**
     * Empty handler for the adapter's add-card action.
     */
    @Override
    public void onVoiceCardClickAdd() {

    }

    /**
     * Posts the listened user id and card id to the login-scoped listen-report endpoint. Both
     * success and failure are only logged, and nothing waits on the result.
     */
    void reportListenEvent(long userId, long cardId) {
        String url = ContextUtil.makeUrlAfterLogin("lovevoice/reportListenEvent.do");
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("uid", String.valueOf(userId))
                .addHttpParam("cardId", String.valueOf(cardId))
                .enqueue(new HttpCallback<String>(String.class) {
                    @Override
                    protected void onSuccess(String s) {
                        logSuccess(s);
                    }

                    @Override
                    protected void onFail(int code, @org.jetbrains.annotations.Nullable String message) {
                        LogUtil.i("BaseUserInfoActivity", "reportListenEvent: fail");
                    }

                    protected void logSuccess(String response) {
                        LogUtil.i("BaseUserInfoActivity", "reportListenEvent: success");
                    }
                });
    }
}
