/*
 * Shows the signed-in user's own profile page on top of a shared user-info base activity, with
 * profile editing, avatar changes and voice-card management. initListeners sets userId to the
 * current user and turns on isSelf before the base setup runs. observeViewModel then subscribes to
 * the view model's LiveData and starts loading the profile, voice cards, circles and avatar audit
 * status, and each observer pushes its result into layout helpers inherited from the base. Avatar
 * changes go from an action sheet to the camera, gallery or crop screens, whose results return
 * through onActivityResult and are uploaded by the view model. The EventBus and UserInfoObserver
 * registrations made during setup are released in onDestroy, and photoPath is kept across
 * recreation so a camera result can still find its file.
 */
package com.zennorix.huijiao.ui.activity.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennorix.huijiao.adapter.CircleInfoAdapter;
import com.zennorix.huijiao.adapter.VoiceCardAdapter;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.circle.bean.CircleItemBean;
import com.zennorix.huijiao.hotline.eventbus.AvatarBoxUpdateEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.hotline.room.bean.VoiceCardStatistics;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.manager.TagManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.member.VipOpenedEvent;
import com.zennorix.huijiao.observer.UserInfoObserver;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.CutImageActivity;
import com.zennorix.huijiao.support.widget.ActionSheetDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.UserHeadImageEvent;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.UserInfoChangeEvent;
import com.zennorix.huijiao.ui.activity.MyCharmActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.activity.edit.EditMyInfoActivity;
import com.zennorix.huijiao.upload.CommonUploadUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUserInfoActivity extends BaseUserInfoActivity {
    /**
     * Registered with UserInfoObserver in initListeners and removed in onDestroy; it is held in a
     * field so that the same instance can be removed.
     */
    private MyUserInfoActivity.UserInfoChangeObserver userInfoChangeObserver;
    /**
     * File the camera writes to. getCameraPath sets it before the camera opens, and request 0 in
     * onActivityResult reads it. It is saved and restored with the instance state because the
     * activity can be recreated while the camera is in front.
     */
    public String photoPath;
    /**
     * Read from a config key made of a fixed prefix plus the user id, with a default of true. It
     * becomes false once the edit screen is opened, so the red dot is tracked separately for each
     * account.
     */
    private boolean isFirstCheckDot;
    ImageView recordSoundIcon2;
    /**
     * Dismissed and set to null before the voice editor opens and in onDestroy; each dismiss call
     * is wrapped in a try block.
     */
    private com.cpiz.android.bubbleview.BubblePopupWindow bubblePopup;
    private TextView voiceCardMoreView;
    private ImageView headCameraView;
    /**
     * Makes onStart skip its reload on the first start. Every later start, for example after
     * returning from the voice editor or a web page, reloads the voice cards and their listening
     * statistics.
     */
    private boolean isFirstStart = true;
    private boolean isRefreshPending = false;

    /**
     * Opens this page with a "backTitle" extra and reports a times event; skipToWithIntent does
     * the same with an intent built by the caller.
     */
    public static void skipTo(Activity context, String backTitle) {
        skipTo(context, MyUserInfoActivity.class, new Intent().
                putExtra("backTitle", backTitle));
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120002,new String[]{"1"});
    }

    public static void skipToWithIntent(Activity context, Intent intent) {
        skipTo(context, MyUserInfoActivity.class, intent);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120002,new String[]{"1"});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_user_info;
    }

    @Override
    public int getBarBtnRightResId() {
        return R.drawable.icon_edit_new;
    }

    @Override
    public void onBarBtnRightClick() {
        Intent intent = new Intent();
        // The cast fails at runtime if the photoWallList object does not implement Serializable.
        intent.putExtra("photos", (Serializable) photoWallList);
        // Both branches open the editor and report the same event. The first-visit branch also
        // hides the red dot and stores false, so isFirstCheckDot reads false the next time the
        // page is created.
        if (isFirstCheckDot) {
            EditMyInfoActivity.skipTo(MyUserInfoActivity.this, intent);
            redDotRight.setVisibility(View.GONE);
            ContextUtil.setBooleanConfig("MyInfoMeIsFirstCheckDot" + UserUtil.getMyUserId(), false);
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120001, null);
        } else {
            EditMyInfoActivity.skipTo(MyUserInfoActivity.this, intent);
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120001, null);
        }
    }

    @Override
    public void initView() {
        // Unregistered in onDestroy; the @Subscribe handlers below only receive events between
        // these two calls.
        EventBus.getDefault().register(this);
        recordSoundIcon2 = findViewById(R.id.record_sound_iv);
        headCameraView = findViewById(R.id.btn_head_camera);
        recordSoundIcon2.setVisibility(View.VISIBLE);
        recordSoundIcon2.setOnClickListener(this);
        voiceCardMoreView = findViewById(R.id.tv_voice_card_more);
        voiceCardMoreView.setOnClickListener(this);
        voiceCardMoreView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_fans)).setText("喜欢我的人");
        headCameraView.setVisibility(View.VISIBLE);
        super.initView();
        voiceCardTitle.setText(getResources().getString(R.string.voice_card_title_me));
        joinCircleTitle.setText(getResources().getString(R.string.circle_card_title_me));
        joinCircleButton.setVisibility(View.VISIBLE);

        // The camera badge on the avatar opens the same action sheet as onAvatarClick.
        headCameraView.setOnClickListener(view -> MyUserInfoActivity.this.onAvatarClick());
    }

    @Override
    protected void initListeners() {
        // userId and isSelf are set before super.initListeners runs, so the base setup already
        // works with the current user's id in self mode.
        userId = UserUtil.getMyUserIdInt();
        isSelf = true;
        super.initListeners();
        // A caller can set this extra to open the page with the avatar action sheet already
        // showing. It defaults to false.
        boolean isNeedSelectPic = getIntent().getBooleanExtra("isShowSelectPicDialog", false);
        isFirstCheckDot = ContextUtil.getBooleanConfig("MyInfoMeIsFirstCheckDot" + UserUtil.getMyUserId(), true);

        attentionNumText.setOnClickListener(view -> UiNavigator.toMeAttention(getContext(),1));
        fansNumText.setOnClickListener(view -> UiNavigator.toAttentionMe(getContext(),1));

        redDotRight.setVisibility(isFirstCheckDot ? View.VISIBLE : View.GONE);
        userInfoChangeObserver = new MyUserInfoActivity.UserInfoChangeObserver();
        // The callbacks of this observer reload the profile or rebuild the tags when profile data
        // changes elsewhere.
        UserInfoObserver.addObserver(userInfoChangeObserver);

        if (isNeedSelectPic) {
            initDynamicList();
        }
    }

    @Override
    protected void onHeartLevelChanged(int level) {
        // Level 0 or below shows the "_new" icon variants, and a level above scrollThreshold shows
        // the other variants. Levels from 1 up to scrollThreshold change nothing: with a threshold
        // of 100, level 50 keeps whichever icons were set last.
        if (level <= 0) {
            recordSoundIcon2.setImageResource(R.drawable.record_sound_new);
            rightIcon.setImageResource(R.drawable.icon_edit_new);
        } else if (level > scrollThreshold) {
            recordSoundIcon2.setImageResource(R.drawable.record_sound);
            rightIcon.setImageResource(R.drawable.icon_edit);
        }
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Main profile result. A null result is ignored; otherwise the user and every extraInfo
        // section are pushed into their layouts in turn.
        viewModel.getUserInfo().observe(this, result -> {
            if (result == null) {
                return;
            }
            user = result.user;
            String medalInfoString = result.extraInfo.getString("UserMedalList");
            JSONArray jsonArray = result.extraInfo.getJSONArray("roomVipCardList");
            String guardInfo = result.extraInfo.getString("guardInfo");
            String goodNum = result.extraInfo.getString("goodNum");


            updateMealLayout(medalInfoString, true, userId);
            updateUserInfo(user);
            setMasterHeader(user.getMasterInfo());
            onDynamicListLoaded(result.dynamicList);
            updateSuperTags(result.tags, result.mfTags);
            updateCardPkgLayout(jsonArray);
            updateHeartGuardLayout(guardInfo, true);
            updateGoodNumLayout(this, goodNum, true, goodNumIcon);
            // Only when getSex() is 1 are the user's chat labels loaded.
            if (user.getSex() == 1) {
                viewModel.loadUserLabels(this, userId, true);
            }
        });

        // Lighter member-info result that only refreshes the medals and the VIP name styling. It
        // returns early when the user or extraInfo is missing.
        viewModel.getUserInfoForMemberInfo().observe(this, result -> {
            if (result == null || result.user == null || result.extraInfo == null) {
                return;
            }
            user = result.user;
            String medalInfoString = result.extraInfo.getString("UserMedalList");
            updateMealLayout(medalInfoString, true, userId);
            VipNameUtil.updateVipUserName(nameText, user.getMemberType());
        });

        viewModel.getAvatarAuditLD().observe(this,this::updateAvatarStatus);

        // Loads start only after all the observers above are attached.
        viewModel.loadUserInfo(true, userId);
        viewModel.loadVoiceCards(userId);
        viewModel.loadCircles(userId);
        viewModel.getAvatarAuditStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_sound_iv:
                // A popup still on screen is closed before the editor opens.
                if (bubblePopup != null && bubblePopup.isShowing()) {
                    try {
                        bubblePopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bubblePopup = null;
                }
                // Any audio still playing in the shared player is stopped before the voice editor
                // opens.
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().stop();
                }
                openVoiceLoveEdit();
                break;
            case R.id.tv_voice_card_more:
                stopVoicePlayback();
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310001, null);
                // Uses the URL held in HonorMedalAndNewUserMarkManager when it is non-empty, and
                // otherwise falls back to the constant voice-card URL.
                if (!StringUtil.isEmpty(HonorMedalAndNewUserMarkManager.voiceLove2MyUrl)) {
                    DispatchPage.turnWebPage(MyUserInfoActivity.this,HonorMedalAndNewUserMarkManager.voiceLove2MyUrl);
                }else{
                    DispatchPage.turnWebPage(MyUserInfoActivity.this, Constant.voiceSetCardUrl.toString());
                }

                break;
        }
        // Runs for every click, including the two ids handled above, so the base handling also
        // applies to them.
        super.onClick(v);
    }


    @Override
    public void updateVoiceCardLayout(List<VoiceCard> cardList) {
        // On the own profile the section is always visible. An empty or null list shows the empty
        // state and hides the "more" link.
        voiceCardLayout.setVisibility(View.VISIBLE);
        if (cardList == null || cardList.size() == 0) {
            voiceCardEmptyLayout.setVisibility(View.VISIBLE);
            voiceCardHasLayout.setVisibility(View.GONE);
            voiceCardMoreView.setVisibility(View.GONE);
        } else {
            voiceCardEmptyLayout.setVisibility(View.GONE);
            voiceCardHasLayout.setVisibility(View.VISIBLE);
            voiceCardMoreView.setVisibility(View.VISIBLE);

            // A blank VoiceCard is inserted at index 0 of the passed list itself, so 3 loaded
            // cards give the adapter 4 items and the caller's list grows too. A new adapter is
            // built on every call.
            cardList.add(0, new VoiceCard());
            voiceCardAdapter = new VoiceCardAdapter(cardList);
            voiceCardAdapter.setListener(this);
            voiceCardRecycler.setAdapter(voiceCardAdapter);
        }
    }

    @Override
    public void onVoiceCardClickAdd() {
        // Stops any playing voice, opens the editor and reports two events.
        stopVoicePlayback();
        openVoiceLoveEdit();
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310003, new String[]{"2", "2"});
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310010, new String[]{"2"});
    }

    @Override
    public void updateCircleLayout(List<CircleItemBean> circleList) {
        if (circleList != null && circleList.size() > 0) {

            emptyCirclesLayout.setVisibility(View.GONE);
            circlesRecycler.setVisibility(View.VISIBLE);

            // The adapter is created once and reused. Each call replaces its list and sets it on
            // the recycler again.
            if (circleInfoAdapter == null) {
                circleInfoAdapter = new CircleInfoAdapter(this, true);
            }
            circleInfoAdapter.setCircleItemBeanList(circleList);
            circlesRecycler.setAdapter(circleInfoAdapter);
            circleMoreButton.setVisibility(View.VISIBLE);
            // This event is reported every time a non-empty circle list arrives.
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380026, new String[]{"1", "1"});
        } else {
            emptyCirclesLayout.setVisibility(View.VISIBLE);
            circlesRecycler.setVisibility(View.GONE);
            circleMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        // Skipped on the first start; every later start reloads both the cards and the statistics.
        if (!isFirstStart) {
            viewModel.loadVoiceCards(userId);
            viewModel.loadVoiceCardStatistics(userId);
        }
        if (isFirstStart) {
            isFirstStart = false;
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped only when isVoicePlaying is set and the shared player is still
        // playing.
        if (isVoicePlaying && MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registrations made in initView and initListeners; the observer is removed
        // using the same instance that was added.
        EventBus.getDefault().unregister(this);
        UserInfoObserver.removeObserver(userInfoChangeObserver);
        if (bubblePopup != null && bubblePopup.isShowing()) {
            try {
                bubblePopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bubblePopup = null;
        }
    }

    @Override
    public void onAvatarClick() {
        // Shows the avatar action sheet built in initDynamicList.
        initDynamicList();
    }

    @Override
    public void onLevelAndCharmClick() {
        MyCharmActivity.skipTo(this);
    }


    /**
     *    修改用户头像框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(AvatarBoxUpdateEvent event) {
        // A null event is ignored; otherwise the avatar frame is redrawn from the event's URL.
        if (event != null) {
            String avatarBoxUrl=event.getAvatarBoxUrl();

            avatarView.updateAvatarFrame(avatarBoxUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request code 0 is the camera, 1 the gallery and 2 the crop
        // screen, matching the codes passed in initDynamicList and to CutImageActivity below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0://系统相机
                    LogUtil.i("onActivityResult PATH:" + photoPath);
                    // The camera result is checked by looking for the file at photoPath. If the
                    // file exists it goes to the crop screen with request 2; if not, an error
                    // toast is shown.
                    if (new File(photoPath).exists()) {
                        CutImageActivity.skipToForResult(MyUserInfoActivity.this, photoPath,
                                true, 2);
                    } else {
                        showToast("保存图片失败！");
                    }
                    break;
                case 1://相册
                    // A gallery pick is uploaded directly without cropping; an empty path is
                    // ignored.
                    String path = data.getStringExtra("path");
                    if (StringUtil.isNotEmpty(path)) {
                        viewModel.uploadAndModifyHeader(MyUserInfoActivity.this, path, userId);
                    }
                    break;
                case 2://获取裁剪图
                    // The cropped image is uploaded the same way as a gallery pick.
                    String cutImage = data.getStringExtra("path");
                    if (StringUtil.isNotEmpty(cutImage)) {
                        viewModel.uploadAndModifyHeader(MyUserInfoActivity.this, cutImage, userId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under "path" and read back in onRestoreInstanceState, so photoPath survives
        // recreation while the camera is open.
        outState.putString("path", photoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("path");
    }

    @Override
    public void getCardCount(VoiceCardStatistics voiceCardStatistics) {
        // A null statistics object leaves the count layout untouched. Otherwise the layout is
        // shown with today's, total and like counts.
        if (voiceCardStatistics != null) {
            voiceCardCountLayout.setVisibility(View.VISIBLE);
            voiceCardTodayCount.setText(voiceCardStatistics.getTodayListenCnt());
            voiceCardTotalCount.setText(voiceCardStatistics.getHistoryListenCnt());
            voiceCardLikeCount.setText(voiceCardStatistics.getHistoryLikeCnt());
        }
    }

    @Override
    public void refreshBottomInfo() { }

    protected void initDynamicList() {
        // Action sheet for the avatar. Position 0 opens the frame web page, 1 shows the large
        // image, 2 opens the camera with request 0, and 3 opens the gallery with request 1.
        new ActionSheetDialog(MyUserInfoActivity.this, new String[]{"修改头像框", "查看大图", "拍照更换", "相册选取"},
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180043, new String[]{});
                                String url = Constant.iconManagerUrl.toString();
                                SingleWebPageActivity.skipWithUrl(MyUserInfoActivity.this, url, "");
                                break;
                            case 1:
                                // The user is read from UserManager by userId; if none is found,
                                // nothing opens.
                                User user = UserManager.getInstance().getUser(userId);
                                if (user != null) {
                                    // Prefers the GIF URL and falls back to the big head URL.
                                    // Nothing opens if the chosen URL is empty or contains
                                    // "default": with no GIF and a big URL containing "default",
                                    // the tap does nothing.
                                    String path = TextUtils.isEmpty(user.getGifUrl()) ? user.getMyBigHeadUrl() : user.getGifUrl();
                                    if (!StringUtil.isEmpty(path) && !path.contains("default")) {
                                        ArrayList<HashMap<String, Object>> urls = new ArrayList<>();
                                        HashMap<String, Object> temp = new HashMap<String, Object>();
                                        temp.put("bigUrl", path);
                                        temp.put("smallUrl", user.getMySmallHeadUrl());
                                        urls.add(temp);
                                        UiNavigator.toImageDetailActivity(MyUserInfoActivity.this, urls, 0, null);
                                    }
                                }
                                break;
                            case 2:
                                // getCameraPath stores the cache path in photoPath before the
                                // camera starts, so request 0 in onActivityResult can check that
                                // file.
                                PermissionUtils.openCamera(MyUserInfoActivity.this, getCameraPath(), 0);
                                break;
                            case 3:
                                AllFolderImagesActivity.skipToForResult(MyUserInfoActivity.this, true, true,
                                        1);
                                break;
                            default:
                                break;
                        }
                    }

                    // Writes into the activity's photoPath field rather than a local variable, so
                    // the path outlives this dialog.
                    private String getCameraPath() {
                        photoPath = ContextUtil.getCameraCache();
                        return photoPath;
                    }
                }).show();
    }

    @Subscribe(priority = 0)
    public void onHandleGifUploadEvent(GifUploadEvent event) {
        String ctx;
        String url;
        if (!TextUtils.isEmpty(GifUploadEvent.dialogMessage) && !TextUtils.isEmpty(GifUploadEvent.jumpUrl)) {
            ctx = GifUploadEvent.dialogMessage;
            url = GifUploadEvent.jumpUrl;
        } else {
            ctx = getString(R.string.gif_send_permission);
            url = Constant.hyzxUrl.toString() + "&isShowDialog=0";
        }
        new DialogToast(this, getString(R.string.gif_upload_dialog_title),
                ctx, getString(R.string.gif_upload_dialog_go),
                getString(R.string.gif_upload_dialog_cancel), null,
                () -> SingleWebPageActivity.skipWithUrl(this, url, "", false, false, "MemberOpenedActivity"));
        CommonUploadUtil.reportGifUploadEvent(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevUserInfoChangeEvent(UserInfoChangeEvent userInfoChangedEvent){
        // Ignored when the event's small URL is empty or the event carries no user.
        String smallUrl = userInfoChangedEvent.getSmallUrl();
        if (FP.empty(smallUrl) || userInfoChangedEvent.getUser() == null) {
            return;
        }
        // isGifAvatar decides whether the GIF URL or the small head URL is used. A non-empty
        // result replaces the event's URL, and the URL is then passed through getTrueLoadUrl with
        // 55 by 55 as the size.
        String gifUrl = isGifAvatar ? userInfoChangedEvent.getUser().getGifUrl() : userInfoChangedEvent.getUser().getMySmallHeadUrl();
        smallUrl = TextUtils.isEmpty(gifUrl) ? smallUrl : gifUrl;
        smallUrl = ImageLoader2.getTrueLoadUrl(smallUrl, 55.0F, 55.0F);
        avatarView.setHeaderUrl(smallUrl, user != null ? user.getHeadgearUrl() :null, isGifAvatar);
    }

    @Subscribe
    public void onHandleMemberOpenedEvent(VipOpenedEvent event) {
        // Opening a membership asks for the full profile again.
        viewModel.requestUserInfo(true, userId, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarAuditEvent(AvatarAudit avatarAudit) {
        // The LiveData observer and this bus handler both pass the audit state to
        // updateAvatarStatus.
        updateAvatarStatus(avatarAudit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserHeadImageEvent(UserHeadImageEvent avatarUploadEvent) {
        // After a head image event, an AvatarAudit with aiStatus and auditStatus both set to 0 is
        // posted on the bus. The profile is then reloaded if the view model exists.
        AvatarAudit avatarAudit = new AvatarAudit();
        avatarAudit.aiStatus = 0;
        avatarAudit.auditStatus = 0;
        EventBusHelper.post(avatarAudit);
        if (viewModel != null) {
            viewModel.loadUserInfo(true, userId);
        }
    }

    /**
     * Inner observer tied to this activity's view model and userId. Changes to the base info
     * reload the profile with the first argument false. Changes to the tags only rebuild them from
     * TagManager and from the preference value stored under "CACHE_KEY_MF_TAG_" plus the user id.
     */
    class UserInfoChangeObserver extends UserInfoObserver.Callback {
        @Override
        public void onUserBaseInfoAndTagsChanged() {
            viewModel.reloadUserInfo(false, userId);
        }

        @Override
        public void onUserBaseInfoChanged() {
            viewModel.reloadUserInfo(false, userId);
        }

        @Override
        public void onUserTagsChanged() {
            List<SuperPowerTag> tagList = TagManager.getInstance().getUserTagsByUserId(userId);
            List<SuperPowerTag> tagList1 = JSON.parseArray(PreferenceUtil.getInstance()
                            .getString("CACHE_KEY_MF_TAG_" + userId),
                    SuperPowerTag.class);
            updateSuperTags(tagList, tagList1);
        }
    }
}
