/*
 * Shows a bottom-anchored profile card for one user in a video room and turns taps on it into
 * calls on a host-supplied CardClickInterface. The constructor fixes the window layout. onCreate
 * inflates the layout, wires views through initViews and registers a relation listener. The card
 * stays in a loading state until updateView delivers the user's detail, VIP cards and tags. Button
 * state comes from FriendManager, the shared AudioRoomUserModule.inviteMap, RoomData and
 * asynchronous CircleApi and InviteModel calls. Clicks are ignored until a click interface is set
 * and loading is hidden, and dismiss removes the listener that onCreate added.
 */
package com.zennorix.huijiao.hotline.videoroom.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bilin.bcserver.Bcserver;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.bean.RoomVipCardInfo;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.UserGradeMedalNew;
import com.zennorix.huijiao.circle.api.CircleApi;
import com.zennorix.huijiao.circle.api.NetWorkCallback;
import com.zennorix.huijiao.dynamic.my.DynamicMyActivity;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomUserModule;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUserDetail;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.mars.model.IPbCallback;
import com.zennorix.huijiao.mars.model.InviteModel;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.AppPrefs;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ListUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.loopj.callback.ResponseCallback;
import com.zennorix.support.AdornHeaderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorranex.renlera.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the click listener for every tappable view, and each action in onClick reads the
 * targetUid fixed at construction.
 */
public class RoomUserCardDialog extends BaseDialog implements View.OnClickListener {
    private TextView fansCount;
    private TextView hostName;
    private TextView atButton;
    private TextView followButton;
    private TextView sendGiftText;
    private TextView inviteMicText;
    private LinearLayout circleInviteLayout;
    private LinearLayout dynamicContainer;
    private TextView bilinIdText;
    private TextView reportButton;
    private TextView circleInviteTextDown;
    private TextView inviteText;
    private View inviteFollowView;
    private TextView guardScoreText;
    private RCImageView guardAvatar;
    private View loadingLayout;
    private RelativeLayout guardLayout;
    private View micDivider;
    private View sendGiftDivider;
    private View followDivider;
    /**
     * User whose card is shown; updateView ignores any detail whose user id differs, and every
     * click action and fan-count update is keyed on it.
     */
    private int targetUid;
    /**
     * Chooses the host variant: the report button becomes a manage button, the invite-to-mic entry
     * and the circle group query become possible, and the follow button always shows the host
     * message text.
     */
    private boolean isHost;
    /**
     * Set once an invite is known, from the 60-second inviteMap window, the server invite list or
     * a successful invite; while true the invite-mic button only shows a throttle toast.
     */
    private boolean invited;
    private int sourceType;
    private int myUserId;
    /**
     * Three slots found in initViews and filled in order by showDynamicImages.
     */
    private ImageView[] dynamicImages;
    /**
     * Starts true so the dynamic area ignores taps until updateView reports a positive dynamic
     * count.
     */
    private boolean noDynamic = true;
    @Nullable
    private String nickname = null;
    private List<RoomVipCardInfo> vipCards = new ArrayList<>();
    private AdornHeaderView hostHeadImage;
    /**
     * When true the card shows the send-gift entry instead of invite-to-mic, and updateInviteMic
     * leaves the invite entry hidden in this mode even for a host.
     */
    private boolean sendGiftMode = false;
    private String reportFromSource;
    private View ageContainer;
    private ImageView genderIcon;
    private TextView ageText;
    private RecyclerView tagLayout;
    /**
     * Spacing applied to each tag chip, 10dp converted to pixels in initViews.
     */
    private int tagMargin;
    /**
     * Five tag background selectors; the adapter shuffles this shared list on each bind and uses
     * its first entry.
     */
    private List<Integer> tagBackgrounds;
    private SVGAImageView svgaView;
    /**
     * Selects the analytics source value in updateView: 1 maps to "1" or "2" depending on whether
     * the user is the room host, 2 maps to "4", 3 maps to "3", and any other value sends an empty
     * string.
     */
    private int entrySource;

    /**
     * Actions the card hands to its owner; the card itself only opens profile and dynamics pages
     * and sends the circle invite request.
     */
    public interface CardClickInterface {
        void onConcern(int uid, String cuid);
        void onSendMessage(int myUid, int otherUid, String nickName);

        void onSendFlower(int otherUid);

        void onReport(int targetUid);

        void onManage(int targetUid);

        void onSendGuardWing(int otherUid, String videoLabel);

        /**
         * The callback lets the card mark itself invited and record the time only after the owner
         * reports success.
         */
        void onInvite(int targetUid, UIClickCallBack uiClickCallBack);

        void onEnterCircle(int targetUid);

        void onSendGift(int targetUid);

        void onAite(String nickname);
    }
    private CardClickInterface clickInterface;
    /**
     * Stores the target and modes and reads the viewer's id once; the window layout is set here,
     * before onCreate, so the dialog opens at the bottom spanning the full width with the popup
     * animation style.
     */
    public RoomUserCardDialog(Context context, int uid, boolean isHost, int source, boolean sendGiftMode,int entrySource) {
        super(context, R.style.liveroom_usercard_dialog_bottom);
        setCanceledOnTouchOutside(true);
        targetUid = uid;
        this.isHost = isHost;
        sourceType = source;
        myUserId = UserUtil.getMyUserIdInt();
        this.sendGiftMode = sendGiftMode;
        this.entrySource = entrySource;
        Window wd = getWindow();
        // Clearing decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // stopping at the theme's inset.
        wd.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = wd.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度充满
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.windowAnimations = R.style.select_popup_bottom;
        wd.setAttributes(lp);
    }

    /**
     * Must be called before the user taps anything, because onClick returns early while this is
     * null.
     */
    public void setClickInterface(RoomUserCardDialog.CardClickInterface cci) {
        clickInterface = cci;
    }

    /**
     * Factory that forwards its arguments to the constructor.
     */
    public static RoomUserCardDialog newInstance(
            Context context, int targetUid, boolean isHost, int source, boolean fromChatList, boolean sendGiftMode, int entrySource) {
        return new RoomUserCardDialog(context, targetUid, isHost, source, sendGiftMode,entrySource);
    }

    /**
     * The transparent window background lets the layout's own shape show; registering the relation
     * listener here pairs with the unregister in dismiss.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.dialog_user_card);
        initViews();
        RelationStatusObserver.registListener(relationListener);
    }

    /**
     * Removes the listener before the base dismiss so relation events stop reaching this card's
     * views, and empties the VIP card list.
     */
    @Override
    public void dismiss() {
        RelationStatusObserver.unregistListener(relationListener);
        vipCards.clear();
        super.dismiss();
    }

    /**
     * Fills the card with one user's detail. Loading is hidden first, even when userInfo is null
     * or belongs to another user, in which case nothing else changes. For a match it reports a
     * view event, then binds avatar, counts, dynamics, age and gender, name, id, guard info, tags
     * and medal.
     */
    public void updateView(final RoomUserDetail userInfo, List<RoomVipCardInfo> vipCards,final List<SuperPowerTag> alltags) {
        hideLoading();
        if (userInfo != null && userInfo.getUserId() == targetUid) {
            String source = "";
            // Example: with entrySource 1, the room host's own card reports "1" and any other
            // user's card reports "2".
            if (entrySource == 1) {
                source = userInfo.getUserId() == RoomData.getInstance().getHostUid() ? "1" : "2";
            } else if (entrySource == 2) {
                source = "4";
            } else if (entrySource == 3) {
                source = "3";
            }
            String hostBilinId = RoomData.getInstance().getHostBilinID();
            // Room template 3 is reported as "1", every other template as "2".
            String type = RoomData.getInstance().getRoomTemplateType() == 3 ? "1" : "2";
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080029, new String[]{String.valueOf(userInfo.getUserId()), source, hostBilinId, type});
            nickname = userInfo.getNickname();
            this.vipCards = vipCards;
            // An animated avatar URL wins over the small still image; either one is turned into a
            // 55 by 55 load URL before use.
            boolean isGif = !TextUtils.isEmpty(userInfo.getGifUrl());
            String glideUrl = isGif ? userInfo.getGifUrl() : userInfo.getSmallUrl();
            String smallUrl = ImageLoader2.getTrueLoadUrl(glideUrl, 55, 55);

            //dynamic headgear url
            String dynamicHeadgearUrl = userInfo.getDynamicHeadgearUrl();
            // Skips the avatar when no usable URL results, leaving the layout's default image.
            if (StringUtil.isNotBlank(smallUrl)) {
                hostHeadImage.setHeaderUrl(smallUrl, userInfo.getHeadgearUrl(),isGif);
            }
            if (!TextUtils.isEmpty(dynamicHeadgearUrl)) {
                hostHeadImage.setDynamicSvga(dynamicHeadgearUrl);
            }

            String attentionCount = String.valueOf(userInfo.getAttentions());
            String fanCountTxt = String.valueOf(userInfo.getFans());
            // The fan count is stored as plain digits because the relation listener later parses
            // this text to add or subtract one.
            fansCount.setText(fanCountTxt);
            int gender = userInfo.getSex();
            int age = userInfo.getAge();

            // A zero or negative count shows the placeholder and keeps noDynamic true, which
            // disables the dynamic area tap.
            if (userInfo.getDynamicNum() <= 0) {
                noDynamic = true;
                findViewById(R.id.dynamic_default_container).setVisibility(View.VISIBLE);
                findViewById(R.id.dynamic_image_container).setVisibility(View.GONE);
            } else {
                noDynamic = false;
                showDynamicImages(userInfo.imageUrls);
                findViewById(R.id.dynamic_default_container).setVisibility(View.GONE);
                findViewById(R.id.dynamic_image_container).setVisibility(View.VISIBLE);
            }
            ClickUtil.setAgeTextViewBackgroundByAge(gender, age, ageText, ageContainer, genderIcon);
            hostName.setText(userInfo.getNickname());
            VipNameUtil.updateVipUserName(hostName, userInfo.getMemberType());
            bilinIdText.setText("" + userInfo.getBilinId());
            // A guard user id of 0 means no guard, so the score and avatar section are hidden;
            // otherwise an empty score or avatar string leaves the previous text or image in
            // place.
            if (userInfo.guardUserId == 0) {
                guardScoreText.setVisibility(View.GONE);
                guardLayout.setVisibility(View.GONE);
            } else {
                guardScoreText.setVisibility(View.VISIBLE);
                guardLayout.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(userInfo.guardScore)) {
                    guardScoreText.setText(userInfo.guardScore);
                }
                if (StringUtil.isNotEmpty(userInfo.guardUserAvavtar)) {
                    com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(userInfo.guardUserAvavtar).placeholder(
                            R.drawable.default_head_round).error(R.drawable.default_head_round).into(guardAvatar);
                }
            }
            // Tags and grade medal are bound last, from the separate tag list and the detail's
            // medal object.
            setTabs(alltags);
            setGradeMedal(userInfo.getUserGradeMedalNew());
        }
    }

    /**
     * Binds two independent optional decorations: an SVGA medal animation parsed from a URL and a
     * background image for the card. The SVGA view becomes visible only after parsing succeeds;
     * parse errors are ignored and a malformed URL is caught and printed, so the view stays as
     * laid out.
     */
    private void setGradeMedal(UserGradeMedalNew userGradeMedal) {
        if (!StringUtil.isEmpty(userGradeMedal.headImgSvga)) {
            try {
                SVGAParser parser = new SVGAParser(getContext());
                URL url = new URL(userGradeMedal.headImgSvga);
                parser.parse(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        svgaView.setVisibility(View.VISIBLE);
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!StringUtil.isEmpty(userGradeMedal.bgImgPng)) {
            LinearLayout linearLayout = findViewById(R.id.ll_usercard_bg);
            // Loads as a Bitmap through Glide bound to the attached activity, then wraps it in a
            // BitmapDrawable and sets it as the card layout's background once ready.
            Glide.with(getAttachActivity()).asBitmap().load(userGradeMedal.bgImgPng).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource,
                                            Transition<? super Bitmap> glideAnimation) {
                    BitmapDrawable bd = new BitmapDrawable(resource);
                    linearLayout.setBackground(bd);
                }
            });
        }
    }

    /**
     * Shows a toast for a mute change: gagtype 1 means the public chat mute was applied, any other
     * value means it was lifted.
     */
    public void onGagStatusChanged(int uid, int gagtype) {
        if (gagtype == 1) {
            ToastUtil.showToast("公屏禁言成功！");

        } else {
            ToastUtil.showToast("取消公屏禁言成功！");
        }
    }

    /**
     * Keeps the follow button and fan count in step with relation changes made anywhere while the
     * card is open.
     */
    private RelationStatusObserver.RelationStatusListener relationListener = new RelationStatusObserver.RelationStatusListener() {
        @Override
        public void onRelationChanged(int uid, int isFriend) {
            // The follow text is refreshed for every uid, since it reads the current relation from
            // FriendManager.
            updateFollowButton();
            if (uid == targetUid) {
                // Relation 1 or 5 counts as followed and adds one fan; any other value subtracts
                // one. Example: text "12" with isFriend 5 becomes "13", and with isFriend 0
                // becomes "11".
                if (isFriend != 1 && isFriend != 5) {
                    int count = Integer.valueOf(fansCount.getText().toString()) - 1;
                    fansCount.setText(String.valueOf(count));
                } else {
                    int count = Integer.valueOf(fansCount.getText().toString()) + 1;
                    fansCount.setText(String.valueOf(count));
                }
            }
        }

        @Override
        public void onStatusChanged(int uid, int gagtype) {
        }
    };

    /**
     * Looks up every view, sets static styling, attaches this dialog as click listener, then shows
     * loading and computes the initial button state. Order matters: setupButtons runs after the
     * visibility defaults here, so updateInviteMic and updateCircleInvite can override them.
     */
    private void initViews() {
        fansCount = findViewById(R.id.tv_fans_count);
        hostName = findViewById(R.id.tv_host_name);
        hostHeadImage = (AdornHeaderView)findViewById(R.id.host_head_image);

        int border = 4;
        // Draws a 4dp white ring around the avatar.
        hostHeadImage.setStrokeColorAndWidth(Color.WHITE, DensityUtil.dp2px(getContext(), border));

        reportButton = findViewById(R.id.btn_report);
        sendGiftText = findViewById(R.id.tv_send_gift);
        inviteMicText = findViewById(R.id.tv_invite_mic);
        dynamicContainer = findViewById(R.id.dynamic_container);
        dynamicImages = new ImageView[3];
        dynamicImages[0] = findViewById(R.id.dynamic_image1);
        dynamicImages[1] = findViewById(R.id.dynamic_image2);
        dynamicImages[2] = findViewById(R.id.dynamic_image3);
        dynamicContainer.setOnClickListener(this);
        bilinIdText = (TextView)findViewById(R.id.tv_bilin_id);
        followButton = (TextView)findViewById(R.id.followBtn1);
        loadingLayout = findViewById(R.id.loading_pb_layout);
        atButton = (TextView) findViewById(R.id.tv_card_aite);
        guardLayout = findViewById(R.id.heart_guard_layout);
        guardScoreText = findViewById(R.id.tv_guard_score);
        guardAvatar = findViewById(R.id.guarded_avatar);
        micDivider = findViewById(R.id.tv_mic_divider);
        sendGiftDivider = findViewById(R.id.tv_send_gift_divider);
        followDivider = findViewById(R.id.tv_followBtn_divider);
        ageContainer = findViewById(R.id.ageContainer);
        genderIcon = findViewById(R.id.ivGenderIcon);
        ageText = findViewById(R.id.tvAge);
        tagBackgrounds= new ArrayList<>(5);
        tagBackgrounds.add(R.drawable.selector_super_tag_bg);
        tagBackgrounds.add(R.drawable.selector_super_tag_bg_1);
        tagBackgrounds.add(R.drawable.selector_super_tag_bg_2);
        tagBackgrounds.add( R.drawable.selector_super_tag_bg_3);
        tagBackgrounds.add( R.drawable.selector_super_tag_bg_4);

        tagLayout = findViewById(R.id.tag_layout);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // Tags wrap in a flexbox limited to two lines, and setTabs further caps the count at four.
        flexboxLayoutManager.setMaxLine(2);
        tagLayout.setLayoutManager(flexboxLayoutManager);
        tagMargin = DensityUtil.dp2px(getContext(), 10);
        svgaView = findViewById(R.id.svga_view);
        reportButton.setOnClickListener(this);
        hostHeadImage.setOnClickListener(this);
        followButton.setOnClickListener(this);
        sendGiftText.setOnClickListener(this);
        inviteMicText.setOnClickListener(this);
        atButton.setOnClickListener(this);
        // Initial choice between the gift and invite entries; for host cards updateInviteMic may
        // change the invite entry afterwards.
        if(sendGiftMode){
            sendGiftText.setVisibility(View.VISIBLE);
            sendGiftDivider.setVisibility(View.VISIBLE);
            inviteMicText.setVisibility(View.GONE);
            micDivider.setVisibility(View.GONE);
        }else{
            sendGiftText.setVisibility(View.GONE);
            sendGiftDivider.setVisibility(View.GONE);
            inviteMicText.setVisibility(View.VISIBLE);
            micDivider.setVisibility(View.VISIBLE);
        }

        //圈子相关
        circleInviteLayout = findViewById(R.id.circle_invite_layout);
        circleInviteTextDown = (TextView)findViewById(R.id.circle_invite_text_down);
        inviteText = findViewById(R.id.tv_invite);
        // The circle invite views start hidden and appear only after the asynchronous group check
        // in updateCircleInvite.
        inviteText.setVisibility(View.GONE);
        inviteFollowView = findViewById(R.id.tv_invite_follow);
        inviteFollowView.setVisibility(View.GONE);
        circleInviteLayout.setVisibility(View.GONE);

        inviteText.setOnClickListener(this);
        circleInviteTextDown.setOnClickListener(this);
        // Loading stays visible until updateView runs, and onClick ignores taps in the meantime.
        showLoading();
        setupButtons();
    }

    /**
     * Loads the i-th URL into the i-th of the three image slots; a null or empty list loads
     * nothing.
     */
    private void showDynamicImages(List<String> imageUrls) {
        if(ListUtil.size(imageUrls) == 0){
            return ;
        }else{
            for(int i=0;i<imageUrls.size();i++){
                ImageLoader2.loadBitmapWithSubImageView(imageUrls.get(i),dynamicImages[i]);
            }
        }
    }



    /**
     * Sets the follow text and the report-or-manage label by isHost, then starts the invite and
     * circle lookups, which update views later.
     */
    private void setupButtons() {
        updateFollowButton();
        reportButton.setVisibility(View.VISIBLE);
        if (isHost) {
            reportButton.setText("管理");
        } else {
            reportButton.setText("举报");
        }
        updateInviteMic();
        updateCircleInvite();

    }

    /**
     * Non-host cards show the host message text only when FriendManager reports relation 1, and
     * then drop the compound drawables; other relations get the guest text and keep whatever
     * drawable the layout set. Host cards always show the host text without drawables.
     */
    private void updateFollowButton() {
        if (!isHost) {
            int relation = FriendManager.getInstance().getRelation(targetUid);
            if (relation == 1) {
                followButton.setText(R.string.private_message_host);
                followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }else{
                followButton.setText(R.string.private_message_guest);
            }
        } else
        {
            followButton.setText(R.string.private_message_host);
            followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
    /**
     * Sends a circle invitation from the viewer to the target and reports the outcome in a toast;
     * the failure toast shows the server's text.
     */
    private void sendInvite() {
        CircleApi.INSTANCE.inviteUser(UserUtil.getMyUserIdInt(), targetUid, new ResponseCallback() {
            @Override
            public boolean onSuccess(String s) {
                ToastUtil.showToast("邀请发送成功");
                return false;
            }

            @Override
            public boolean onFail(String s) {
                ToastUtil.showToast(s);
                return false;
            }

        });
    }

    /**
     * 房主成员列表添加邀请、进入圈子入口
     */
    private void updateCircleInvite() {
        // For host cards, asks whether the target has joined the group, passing the viewer's id
        // twice and then the target. A response parsing to 0 shows the invite entry and hides the
        // circle layout, any other value hides the invite entry, and failures are only logged.
        LogUtil.d("RoomUserCardDialog", "current card user is host = " + isHost);
        if (isHost) {
            CircleApi.INSTANCE.hasAddGroup(UserUtil.getMyUserIdInt(), UserUtil.getMyUserIdInt(),targetUid, new NetWorkCallback<String>() {
                @Override
                public void onSuccess( String response) {
                    int result = Integer.parseInt(response);
                    if(result == 0){
                        LogUtil.d("RoomUserCardDialog", "invite ....");
                        inviteFollowView.setVisibility(View.VISIBLE);
                        inviteText.setVisibility(View.VISIBLE);
                        circleInviteLayout.setVisibility(View.GONE);
                    }else{
                        inviteFollowView.setVisibility(View.GONE);
                        inviteText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(@NotNull String response) {
                    LogUtil.e("RoomUserCardDialog","hasAddGroup error,response="+response);
                }
            });
        }

        // Apart from the query, the enter-circle layout is shown only when the target is the
        // room's host. The query callback runs later, so a result of 0 can hide this layout after
        // it was shown here.
        if(targetUid == RoomData.getInstance().getHostUid()){
            circleInviteLayout.setVisibility(View.VISIBLE);
        }else{
            circleInviteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only host cards outside send-gift mode show the invite entry. Its invited state comes first
     * from the local timestamp map and, once that window has passed, from the server's invite
     * list.
     */
    private void updateInviteMic() {
        LogUtil.d("RoomUserCardDialog", "current card user is host = " + isHost);
        if(!isHost){
            inviteMicText.setVisibility(View.GONE);
            micDivider.setVisibility(View.GONE);
        }else if(!sendGiftMode){
            inviteMicText.setVisibility(View.VISIBLE);
            micDivider.setVisibility(View.VISIBLE);

            // A missing entry counts as time 0, so the elapsed value is huge and the server list
            // decides.
            long timeValue = AudioRoomUserModule.inviteMap.get(targetUid) != null ? AudioRoomUserModule.inviteMap.get(targetUid) : 0;

            // Elapsed whole seconds since the last recorded invite. Example: an invite 45,000 ms
            // ago gives 45, which is under 60, so the card shows the invited label without a
            // server call.
            long remainTime = (System.currentTimeMillis() - timeValue) / 1000;
            LogUtil.d("RoomUserCardDialog","target uid = " + targetUid + "，remaining time " + remainTime);
            if (remainTime< 60) {
                invited = true;
                inviteMicText.setText("已邀请");
                inviteMicText.setTextColor(Color.parseColor("#BBBBBB"));
                inviteMicText.setBackgroundColor(Color.TRANSPARENT);
            }else{
                // Fetches the invite list and marks the card invited if the target appears in the
                // INVITING state. View changes are posted to the main thread, and a failure leaves
                // the button as it is.
                InviteModel.getInviteListReq(1, new IPbCallback<List<Bcserver.InviteUser>>() {
                    @Override
                    public void onSuccess(List<Bcserver.InviteUser> inviteUserList) {
                        for (Bcserver.InviteUser inviteUser : inviteUserList) {
                            if (inviteUser.getUser().getUserid() == targetUid && inviteUser.getState() == Bcserver.InviteUser.INVITESTATE.INVITING) {
                                LogUtil.d("RoomUserCardDialog","invite list contains current uid");
                                TaskExecutor.postToMainThread(() -> {
                                    invited = true;
                                    inviteMicText.setText("已邀请");
                                    inviteMicText.setTextColor(Color.parseColor("#BBBBBB"));
                                    inviteMicText.setBackgroundColor(Color.TRANSPARENT);
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
            }
        }
    }

    /**
     * Dispatches by view id. Nothing happens until a click interface is set and updateView has
     * hidden loading. Actions that hand control elsewhere dismiss the card, which also unregisters
     * the relation listener.
     */
    @Override
    public void onClick(View view) {
        if (clickInterface == null || (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE)) {
            return;
        }
        switch (view.getId()) {
            case R.id.followBtn1:
                // When AppPrefs reports quick mode the tap does nothing and the card stays open.
                if(!AppPrefs.getDefault().isQuick()){
                    clickInterface.onSendMessage(myUserId,targetUid, nickname);
                    dismiss();
                }
                break;
            case R.id.host_head_image:
                openUserInfo();
                break;
            case R.id.btn_report:
                if(isHost){
                    clickInterface.onManage(targetUid);
                }else{
                    clickInterface.onReport(targetUid);
                }
                break;
            case R.id.dynamic_container:
                // Opens the dynamics page only when updateView saw at least one dynamic.
                if (!noDynamic) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{targetUid + "", "4"});
                    openDynamic();
                }
                break;
            case R.id.circle_invite_text_down:
                LogUtil.d("RoomUserCardDialog", "circle page");
                clickInterface.onEnterCircle(targetUid);
                // Counts the enter-circle event only for the room host's card, the only case in
                // which updateCircleInvite shows this entry.
                if (targetUid == RoomData.getInstance().getHostUid()) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380016, null);
                }
                break;
            // Reports the event, sends the invite and closes at once, so the result toast arrives
            // after dismissal.
            case R.id.tv_invite:
                LogUtil.d("RoomUserCardDialog", "circle invite");
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380013, null);
                sendInvite();
                dismiss();
                break;
            case R.id.tv_invite_mic:
                // Throttle: an invite already known shows a one-minute wait toast, and non-host
                // cards do nothing.
                if(invited){
                    ToastUtil.showToast("邀请太频繁啦~ 1分钟后再来吧");
                }else if(isHost){
                    LogUtil.d("RoomUserCardDialog", "click invite mic");
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320026, new String[]{String.valueOf(targetUid)});
                    clickInterface.onInvite(targetUid,new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            LogUtil.d("RoomUserCardDialog","invite user success,uid = " + targetUid);
                            // On success, marks the button and records the time in the shared map,
                            // so a card opened for this user within the next 60 seconds starts
                            // invited.
                            TaskExecutor.postToMainThread(() -> {
                                invited = true;
                                inviteMicText.setText("已邀请");
                                inviteMicText.setTextColor(Color.parseColor("#BBBBBB"));
                                inviteMicText.setBackgroundColor(Color.TRANSPARENT);
                                AudioRoomUserModule.inviteMap.put(targetUid, System.currentTimeMillis());
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            LogUtil.e("RoomUserCardDialog","invite user fail ,code = " + errorCode + ",msg = " + errorMsg);
                        }
                    });
                }
                break;
            case R.id.tv_send_gift:
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180027,null);
                clickInterface.onSendGift(targetUid);
                dismiss();
                break;
            case R.id.tv_card_aite:
                clickInterface.onAite(nickname);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320025, new String[]{String.valueOf(targetUid)});
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Reports the profile open only when setReportFromSource supplied a source. It then opens
     * either the viewer's own profile or the target's profile with the card's host, gift and
     * invited flags, and closes the card.
     */
    private void openUserInfo(){
        if (getReportFromSource() != null) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{targetUid + "", getReportFromSource()});
        }
        if(targetUid == UserUtil.getMyUserIdInt()){
            // For the viewer's own card, the profile is opened from the attached Activity.
            MyUserInfoActivity.skipTo(getAttachActivity(),null);
        }else{
            FriendUserInfoActivity.skipToInAudioRoom(getAttachActivity(), targetUid, false, "",true,isHost, sendGiftMode,invited);

        }
        dismiss();
    }
    /**
     * Opens the target's dynamics with mode 1 from the dialog's context and closes the card.
     */
    private void openDynamic() {
        DynamicMyActivity.skipTo(getContext(), targetUid, 1);
        dismiss();
    }

    /**
     * The null checks cover calls made before initViews has found the loading view.
     */
    private void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Optional analytics source; when it is null, openUserInfo skips its report.
     */
    public String getReportFromSource() {
        return reportFromSource;
    }

    public void setReportFromSource(String reportFromSource) {
        this.reportFromSource = reportFromSource;
    }

    /**
     * A null list leaves the tag area untouched and an empty list hides it. At most the first four
     * tags are shown, taken as a subList view; for example, six tags show the first four.
     */
    public void setTabs(List<SuperPowerTag> tags) {
        if (tags != null) {
            int size = tags.size();
            boolean empty = size == 0;
            tagLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            List<SuperPowerTag> showTags = tags.size() > 4 ? tags.subList(0, 4) : tags;
            tagLayout.setAdapter(new TagAdapter(R.layout.item_super_tag, showTags));
        }
    }

    /**
     * Binds tag chips, with convert delegating to convertTag.
     */
    class TagAdapter extends BaseQuickAdapter<SuperPowerTag, BaseViewHolder> {

        public TagAdapter(int layoutResId, @Nullable List<SuperPowerTag> data) {
            super(layoutResId, data);
        }

        protected void  convertTag(BaseViewHolder helper, SuperPowerTag item) {
            helper.setText(R.id.tagName, item.getTagName());
            // Shuffling the shared list gives each bound chip a random one of the five
            // backgrounds, so colours can change when rows are rebound.
            Collections.shuffle(tagBackgrounds);
            DensityUtil.setMargins(
                    helper.getView(R.id.tag_info), 0, 0, tagMargin, tagMargin, false);
            // The tag icon is always hidden.
            helper.setGone(R.id.tagImage, false);
            helper.setBackgroundRes(R.id.tag_info, tagBackgrounds.get(0));
        }

        @Override
        protected void convert(BaseViewHolder helper, SuperPowerTag item) {
            convertTag(helper, item);
        }

    }
}
