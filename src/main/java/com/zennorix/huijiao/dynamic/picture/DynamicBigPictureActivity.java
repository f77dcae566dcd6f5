/*
 * Shows the pictures of a list of dynamics in one full-screen pager and keeps the title and bottom
 * bar in step with the dynamic that owns the visible picture. A static skipTo flattens every
 * dynamic's server or local images into HashMap items tagged with dynamic_id, dynamic_position and
 * dynamic_image_position. onCreate reads those items back and opens on the one that matches the
 * requested dynamic and picture. showPageInfo then works out currentDynamic again on every page
 * change. Praise, comment and chat clicks act on currentDynamic, and deleting through the
 * more-menu rewrites both the dynamics list and the adapter items.
 */
package com.zennorix.huijiao.dynamic.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.widget.banner.view.BannerViewPager;
import com.zennorix.huijiao.adapter.ImageDetailPagerAdapter;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.manager.CallRecordUtil;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.message.applycall.presenter.ApplyCallPresenter;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.service.DynamicPublishManager;
import com.zennorix.huijiao.service.PraiseManager;
import com.zennorix.huijiao.support.fullscreenutill.FullscreenActivity;
import com.zennorix.huijiao.support.widget.PraiseContainerLayout;
import com.zennorix.huijiao.ui.dialog.DynamicBigPicMenu;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.support.NineImageView;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 点击查看的大图（来自动态）
 *
 */
public class DynamicBigPictureActivity extends FullscreenActivity implements View.OnClickListener, ImageDetailPagerAdapter.ClickCallBack {
    private static final String TAG = "DynamicBigPictureActivity";
    /**
     * Dynamics passed in by skipTo; entries are replaced after the detail page returns and removed
     * when deleted from the menu.
     */
    private List<Dynamic> dynamics;
    private Intent intent;
    ImageDetailPagerAdapter adapter;
    private BannerViewPager viewPager;
    /**
     * Flat picture list, one map per image, in the same order the pager shows them.
     */
    ArrayList<HashMap<String, Object>> imageList;
    private LinearLayout commentContainer;
    private PraiseContainerLayout praiseContainer;
    private View callInviteLayout;
    /**
     * Dynamic owning the picture on screen; it is null until the first showPageInfo call.
     */
    private Dynamic currentDynamic;
    /**
     * Position of currentDynamic inside dynamics, used to swap in a refreshed copy in
     * onActivityResult.
     */
    private int currentIndex;
    private TextView commentCountText, relativeText, infoText, praiseCountText;
    private ImageView commentIcon;
    private ImageView praiseIcon;
    private TextView timeText, indexText;
    private View bottomBarLine;
    private View bottomBarLayout;
    private DynamicManager dynamicManager;
    /**
     * "98" when the first dynamic belongs to the logged-in user and "97" otherwise; it is passed
     * to the adapter, the menu and the call-apply dialog.
     */
    private String fromType;
    private boolean fromTopic;
    // 跳转到详情当成perform标记
    private int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic_view_pager);
        dynamicManager = DynamicManager.getInstance();
        intent = getIntent();
        fromTopic = intent.getBooleanExtra("isFromTopic", false);
        dynamics = (List<Dynamic>) intent.getSerializableExtra(("com.zennorix.huijiao.activity.dynamics"));
        // An empty or missing list compares user id 0 against the logged-in id, so it yields "97"
        // unless that id is 0.
        fromType = (FP.empty(dynamics) ? 0 : dynamics.get(0).getDynamicUserId()) == UserUtil.getMyUserIdInt() ? "98" : "97";
        viewPager = (BannerViewPager) findViewById(com.zennelia.baseall.R.id.view_pager);
        //获取当前页面下标
        imageList = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("images");
        if (imageList == null) imageList = new ArrayList<>();
        // currentDynamic is still null at this point, so the adapter is built without a current
        // dynamic.
        adapter = new ImageDetailPagerAdapter(imageList, this, fromType, currentDynamic);
        adapter.setClickCallBack(this);
        int dynamicIndex = intent.getIntExtra("current", 0);
        int indexOfCurrent = intent.getIntExtra("index_of_current", 0);
        LogUtil.i(TAG, "位置：" + dynamicIndex + "/" + indexOfCurrent);

        // Counts the items before the match to get the pager position. Example: dynamics with 3
        // and 2 pictures give items (0,0),(0,1),(0,2),(1,0),(1,1); asking for dynamic 1, picture 1
        // stops at current = 4.
        int current = 0;
        boolean found = false;
        for (HashMap<String, Object> item : imageList) {

            // These casts need both position keys in every item, and both skipTo overloads always
            // put them.
            int dynamicIndexItem = (int) item.get("dynamic_position");
            int indexOfItem = (int) item.get("dynamic_image_position");
            LogUtil.i(TAG, "item " + dynamicIndexItem + "/" + indexOfItem);
            if (dynamicIndexItem == dynamicIndex && indexOfItem == indexOfCurrent) {
                found = true;
                break;
            }
            current++;
        }
        // 未找到对应图片时显示第一张
        if (!found) {
            current = 0;
        }
        // The page listener is added after setCurrentItem, so the first selection fires no
        // callback and showPageInfo(current) is called by hand at the end.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(current);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i("ImageGalleryAdapter", "onItemSelected " + position);
                showPageInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both bars must be built before showPageInfo, which writes to the text views they look
        // up.
        setNoTitle();
        initTitleBar();
        initBottomBar();
        showPageInfo(current);
    }

    /**
     * 页面（图片）切换时刷新其他控件
     *
     */
    private void showPageInfo(int position) {
        // adapter.getItem can return null, and then nothing on screen is refreshed.
        HashMap<String, Object> item = adapter.getItem(position);
        if (item != null) {
            // Both skipTo overloads put "dynamic_id" into each item.
            long id = (long) item.get("dynamic_id");
            // 获取动态点赞、评论的是否实时
            for (int i = 0, len = dynamics.size(); i < len; i++) {
                if (dynamics.get(i).getDynamicId() == id) {
                    currentIndex = i;
                    break;
                }
            }
            //调整下标
            int totalCount = adapter.getCount();
            int totalDynamicCount = 0;//图片所在动态图片总数
            for (int i = 0; i < totalCount; i++) {
                HashMap<String, Object> pictureInfo = adapter.getItem(i);
                long dynamicId = (long) pictureInfo.get("dynamic_id");
                if (dynamicId == id) {
                    ++totalDynamicCount;
                }
            }
            // Zero-based picture index; showing the third of three pictures gives 2, which
            // bindDynamicInfo shows as "3/3".
            int currentImageIndex = (int) item.get("dynamic_image_position");
            currentDynamic = dynamics.get(currentIndex);

            bindDynamicInfo(currentDynamic, totalDynamicCount, currentImageIndex);
            // 设置评论信息、点赞信息
            refreshCommentAndPraise();
            // Used as the caption whenever the dynamic has no text.
            String content = "分享图片";
            if (!StringUtil.isEmpty(currentDynamic.getContent())) {
                content = currentDynamic.getContent();
            }
            relativeText.setText(content);
            infoText.setText(content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply to the request started with this.requestCode (0) is handled;
        // other results are ignored.
        if (intent == null || "".equals(intent) || resultCode != RESULT_OK || requestCode != this.requestCode) {
            return;
        }
        // The detail page reports a deletion through this flag, and the viewer closes instead of
        // showing a removed dynamic.
        if (intent.getBooleanExtra("IS_DELETE_DYNAMIC", false)) {
            // 用户对动态删除了，当前activity finish。
            finish();
            return;
        }
        if (dynamicManager == null || currentDynamic == null) {
            return;
        }
        // Fetches the latest copy of the dynamic so that comment and praise state edited on the
        // detail page appear here.
        Dynamic dynamic = dynamicManager.getDynamicById(currentDynamic.getDynamicUserId(),
                currentDynamic.getDynamicId());
        if (dynamic != null) {
            // Carries the poster's user object over from the old entry onto the fetched one.
            dynamic.dynamicUser = currentDynamic.dynamicUser;
            // Replacing in the same slot keeps currentIndex and the id-to-picture mapping valid.
            dynamics.remove(currentIndex);
            dynamics.add(currentIndex, dynamic);
            currentDynamic = dynamics.get(currentIndex);
            refreshCommentAndPraise();
        }
    }

    /**
     * Writes the formatted creation time and a one-based "picture/total" counter into the custom
     * title bar.
     */
    protected void bindDynamicInfo(Dynamic mDynamic, int totalDynamicCount, int currentImageIndex) {
        long dynamicCreateOn = mDynamic.getDynamicCreateOn();
        timeText.setText(ClickUtil.getChatTime(dynamicCreateOn, false));
        indexText.setText((currentImageIndex + 1) + "/" + totalDynamicCount);
    }

    protected void refreshCommentAndPraise() {
        LogUtil.i(TAG, "setCommentAndPraiseValue...");
        // Returns early until initBottomBar has found the icons and until a page has set
        // currentDynamic.
        if (commentIcon == null || currentDynamic == null || praiseIcon == null)
            return;
        LogUtil.i(TAG, "setCommentAndPraiseValue currentDynamic:" + currentDynamic);
        // The icon and count are highlighted when getIsComment() is 1.
        commentIcon.setSelected(currentDynamic.getIsComment() == 1);
        commentCountText.setSelected(currentDynamic.getIsComment() == 1);
        if (currentDynamic.getTotalCommentNum() != 0) {
            if (commentCountText.getVisibility() != View.VISIBLE) {
                commentCountText.setVisibility(View.VISIBLE);
            }
            // Large counts are capped for display: 999 shows "999" and 1000 shows "999+". A zero
            // count shows the label text instead.
            String num = currentDynamic.getTotalCommentNum() > 999 ? "999+" : currentDynamic.getTotalCommentNum() + "";
            commentCountText.setText(num);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText("评论");
        }


        praiseIcon.setSelected(currentDynamic.getIsPraise() == 1);
        praiseCountText.setSelected(currentDynamic.getIsPraise() == 1);
        if (currentDynamic.getTotalPraiseNum() != 0) {
            if (praiseCountText.getVisibility() != View.VISIBLE) {
                praiseCountText.setVisibility(View.VISIBLE);
            }
            // The praise cap is higher: 9999 shows as is and 10000 shows "9999+".
            String num = currentDynamic.getTotalPraiseNum() > 9999 ? "9999+" : currentDynamic.getTotalPraiseNum() + "";
            praiseCountText.setText(num);
        } else {
            praiseCountText.setVisibility(View.VISIBLE);
            praiseCountText.setText("点赞");
        }

        // Title menu and call-invite button depend on the poster. Another non-official user gets
        // the more icon and a visible invite. An official account disables the title function and
        // hides the invite. One's own dynamic gets a different more icon and no invite. This runs
        // on every page change and praise toggle, so the title listener is set again each time.
        int dynamicUserId = currentDynamic.getDynamicUserId();
        if (dynamicUserId != UserUtil.getMyUserIdInt()) {
            if (!UserUtil.isUserFromOffical(dynamicUserId)) {
                setTitleFunction(R.drawable.icon_more_new, new View.OnClickListener() {
                    public void onClick(View v) {
                        showMoreMenu();
                    }
                });
                FriendManager.getInstance();
                callInviteLayout.setVisibility(View.VISIBLE);

            } else {
                setTitleFunctionEnable(false);
                callInviteLayout.setVisibility(View.GONE);
            }
        } else {// 此处是自己
            setTitleFunction(R.drawable.icon_dynamic_item_more, new View.OnClickListener() {
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
            callInviteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Inflates a custom title holding the time and index texts and centres it inside the
        // action bar.
        ViewGroup actionBar = (ViewGroup) myGetActionBar();
        View actionBarTitle = getLayoutInflater().inflate(R.layout.title_dynamic_big_picture, null);
        timeText = (TextView) actionBarTitle.findViewById(com.yy.pushsvc.R.id.time);
        indexText = (TextView) actionBarTitle.findViewById(R.id.index);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        actionBar.addView(actionBarTitle, layoutparams);
    }

    /**
     * 初始化底部bar
     */
    private void initBottomBar() {
        // Clears the bottom bar before inflating, so that only one copy of the layout is present.
        FrameLayout bottomBar = getBottomBar();
        bottomBar.removeAllViews();
        bottomBar.addView(getLayoutInflater().inflate(R.layout.view_dynamic_bigpic, null));
        // The lookups run after the layout has been added to the bottom bar, so the activity-level
        // findViewById reaches these views.
        bottomBarLayout = findViewById(R.id.bigpic_bottom_layout);
        bottomBarLine = findViewById(R.id.bigpic_bottom_layout_line);
        callInviteLayout = findViewById(R.id.call_invate_layout);
        commentContainer = (LinearLayout) findViewById(R.id.container_comment);
        praiseContainer = (PraiseContainerLayout) findViewById(R.id.container_praise);
        // The activity itself handles these three clicks in onClick.
        callInviteLayout.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        praiseContainer.setOnClickListener(this);
        commentCountText = (TextView) findViewById(R.id.dynamic_bigpic_tv_comment);
        relativeText = (TextView) findViewById(R.id.dynamic_bigpic_tv_relative);
        infoText = (TextView) findViewById(R.id.dynamic_bigpic_tv_info);
        praiseCountText = (TextView) findViewById(R.id.dynamic_bigpic_tv_praise);
        commentIcon = (ImageView) findViewById(R.id.dynamic_bigpic_iv_comment);
        praiseIcon = (ImageView) findViewById(R.id.praise_image);
    }

    @Override
    public int getBottomBarTranslateHeight() {
        // Sum of the bottom layout and its divider line; both are 0 before the views have been
        // laid out.
        return bottomBarLayout.getHeight() + bottomBarLine.getHeight();
    }

    /**
     * 点击查看的大图（来自动态）
     *
     */
    public static void skipTo(Activity activity, int dynamicIndex, ArrayList<Dynamic> dynamics, int indexOfCurrent) {
        // Flattens every dynamic into picture items. A dynamic with server images uses those, one
        // without uses its local images, and one with neither adds no items. dynamicIndexPosition
        // still advances for it, so dynamic_position always equals the dynamic's index in the
        // list.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        int dynamicIndexPosition = 0;
        for (Dynamic dynamic : dynamics) {
            List<DynamicPictureUrl> imageDatas = dynamic.getImgList();
            if (imageDatas == null || imageDatas.isEmpty()) {
                //本地图片
                List<LocalImage> localImages = dynamic.getLocalImagesFromJson();
                if (localImages != null && !localImages.isEmpty()) {
                    int imageIndexPosition = 0;
                    for (LocalImage image : localImages) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("localPath", image.getLocalImagePath());
                        // Local images get a fixed 200 by 200 size instead of one measured from
                        // the file.
                        item.put("localWidth", 200);
                        item.put("localHeight", 200);
                        item.put("dynamic_id", dynamic.getDynamicId());
                        item.put("dynamic_position", dynamicIndexPosition);
                        item.put("dynamic_image_position", imageIndexPosition);
                        list.add(item);
                        imageIndexPosition++;
                    }
                }
            } else {
                int imageIndexPosition = 0;
                for (DynamicPictureUrl image : imageDatas) {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("bigUrl", image.getBigUrl());
                    item.put("dynamic_id", dynamic.getDynamicId());
                    item.put("dynamic_position", dynamicIndexPosition);
                    item.put("dynamic_image_position", imageIndexPosition);
                    item.put("smallUrl", image.getSmallUrl());
                    // formatImageSize returns the display size with width at index 0 and height at
                    // index 1.
                    int[] formatImageSize = NineImageView.formatImageSize(activity, image.getSize());
                    item.put("width", formatImageSize[0]);
                    item.put("height", formatImageSize[1]);
                    list.add(item);
                    imageIndexPosition++;
                }
            }
            dynamicIndexPosition++;
        }
        Intent intent = new Intent();
        // These extras match the keys onCreate reads: current, images, index_of_current and the
        // dynamics list.
        intent.putExtra("current", dynamicIndex);
        intent.putExtra("images", list);
        intent.putExtra("index_of_current", indexOfCurrent);
        intent.putExtra("com.zennorix.huijiao.activity.dynamics", dynamics);
        LogUtil.i(TAG, "跳转参数 " + dynamicIndex + "/" + indexOfCurrent);
        for (Dynamic dynamic : dynamics) {
            LogUtil.i(TAG, "dynamic " + dynamic.getContent() + "/" + (dynamic.getDynamicUser() == null));
        }
        // Hands the prepared intent to the class-based skipTo overload to open the viewer.
        skipTo(activity, DynamicBigPictureActivity.class, intent);

    }

    /**
     * 点击查看的大图（来自动态）
     *
     */
    public static void skipTo(Activity activity, boolean isFromTopic, int dynamicIndex, ArrayList<Dynamic> dynamics, int indexOfCurrent) {
        // This variant also passes isFromTopic. Like the other overload, its entries carry the
        // "dynamic_id" key.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        ArrayList<Dynamic> dynamicList = new ArrayList<Dynamic>();
        int dynamicIndexPosition = 0;
        for (Dynamic dynamic : dynamics) {
            List<DynamicPictureUrl> imageDatas = dynamic.getImgList();
            if (imageDatas == null || imageDatas.isEmpty()) {
                //本地图片
                List<LocalImage> localImages = dynamic.getLocalImagesFromJson();
                if (localImages != null && !localImages.isEmpty()) {
                    int imageIndexPosition = 0;
                    for (LocalImage image : localImages) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("localPath", image.getLocalImagePath());
                        item.put("localWidth", 200);
                        item.put("localHeight", 200);
                        item.put("dynamic_id", dynamic.getDynamicId());
                        item.put("dynamic_position", dynamicIndexPosition);
                        item.put("dynamic_image_position", imageIndexPosition);
                        list.add(item);
                        imageIndexPosition++;
                    }
                }
            } else {
                int imageIndexPosition = 0;
                for (DynamicPictureUrl image : imageDatas) {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("bigUrl", image.getBigUrl());
                    item.put("dynamic_id", dynamic.getDynamicId());
                    item.put("dynamic_position", dynamicIndexPosition);
                    item.put("dynamic_image_position", imageIndexPosition);
                    item.put("smallUrl", image.getSmallUrl());
                    int[] formatImageSize = NineImageView.formatImageSize(activity, image.getSize());
                    item.put("width", formatImageSize[0]);
                    item.put("height", formatImageSize[1]);
                    list.add(item);
                    imageIndexPosition++;
                }
            }
            dynamicList.add(dynamic);
            dynamicIndexPosition++;
        }
        Intent intent = new Intent();
        // onCreate reads this into fromTopic, which is forwarded to the detail page when opening
        // comments.
        intent.putExtra("isFromTopic", isFromTopic);
        intent.putExtra("current", dynamicIndex);
        intent.putExtra("images", list);
        intent.putExtra("index_of_current", indexOfCurrent);
        intent.putExtra("com.zennorix.huijiao.activity.dynamics", dynamics);
        LogUtil.i(TAG, "跳转参数 " + dynamicIndex + "/" + indexOfCurrent);
        skipTo(activity, DynamicBigPictureActivity.class, intent);

    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Comment tap opens DynamicDetailActivity for commenting, but only when the dynamic's
        // status is 0. The request code lets onActivityResult pick up the refreshed dynamic.
        if (v.getId() == R.id.container_comment) {
            if (currentDynamic.getDynamicStatus() == 0) {
                LogUtil.i(TAG, "跳转详情页，" + currentDynamic.getContent() + "/ dynamicUser null? " + (currentDynamic.getDynamicUser() == null));
                Intent intent = new Intent();
                intent.putExtra("isFromTopic", fromTopic);
                intent.putExtra("dynamic", currentDynamic);
                intent.putExtra("dynamicUser", currentDynamic.getDynamicUser());
                intent.putExtra("type", 3);
                intent.putExtra("OPEN_FOR_COMMENT", true);
                intent.setClass(this, DynamicDetailActivity.class);
                startActivityForResult(intent, requestCode);
            }
        } else if (v.getId() == R.id.container_praise) {
            // Praise tap toggles on the current isPraise flag, then broadcasts the change so that
            // topic screens can update.
            if (currentDynamic.getDynamicStatus() == 0) {
                if (currentDynamic.getIsPraise() == 1) {
                    cancelPraise();
                } else {
                    addPraise();
                }
                sendTopicChangeBroadcast();
            }
        } else if (v.getId() == R.id.call_invate_layout) {
            // Call-invite tap opens a chat with the poster when ClickUtil allows it and the
            // dynamic carries its user object.
            if (!ClickUtil.isNotAllowOperate(currentDynamic.getDynamicUserId())) {
                if (currentDynamic.dynamicUser != null) {
                    ChatActivity.skipToFromDynamicSayHiToMe(this, currentDynamic.dynamicUser.getUserId(), "",
                            currentDynamic.dynamicUser.getNickname(), currentDynamic, false);
                }
            }
        }
    }

    /**
     * 取消赞
     */
    public void cancelPraise() {
        // Sends the cancel to PraiseManager, then lowers the local count and flag at once and
        // redraws, without waiting for any reply.
        LogUtil.i(TAG, "取消赞");
        PraiseManager.MyDynamic myDynamic = new PraiseManager.MyDynamic(currentDynamic.getDynamicUserId(),
                currentDynamic.getDynamicId(), currentDynamic.getDynamicCreateOn());
        PraiseManager.getInstance().cancelPraise(myDynamic);
        currentDynamic.setTotalPraiseNum(currentDynamic.getTotalPraiseNum() - 1);
        currentDynamic.setIsPraise(0);
        refreshCommentAndPraise();
    }

    /**
     * 赞一个
     */
    public void addPraise() {
        // Mirrors cancelPraise: it sends the praise, raises the count by one, sets the flag and
        // plays the container animation.
        PraiseManager.MyDynamic myDynamic = new PraiseManager.MyDynamic(currentDynamic.getDynamicUserId(),
                currentDynamic.getDynamicId(), currentDynamic.getDynamicCreateOn());
        PraiseManager.getInstance().praise(myDynamic); // 点赞操作
        currentDynamic.setTotalPraiseNum(currentDynamic.getTotalPraiseNum() + 1);
        currentDynamic.setIsPraise(1);
        refreshCommentAndPraise();
        praiseContainer.startAnim();
    }

    /**
     * 通话申请
     */
    public void applyCall() {
        // Friends, or users whose communication status is 3001, are called directly. Others with
        // relation 0 who were asked less than 86400000 ms (24 hours) ago get a toast and no
        // dialog. Example: a request 2 hours ago shows the toast, while one 25 hours ago opens the
        // apply-call dialog.
        int dynamicUserId = currentDynamic.getDynamicUserId();
        if (ClickUtil.isNotAllowOperate(dynamicUserId)) {
            return;
        }
        FriendManager instance = FriendManager.getInstance();
        boolean isMyFriend = instance.isMyFriend(dynamicUserId);
        int userCommunctionStatus = instance.getUserCommunctionStatus(dynamicUserId);
        int relation = instance.getRelation(dynamicUserId);
        if (isMyFriend || userCommunctionStatus == 3001) {
            CallActivity.skipDirectCall(this, dynamicUserId, 0);
        } else {
            if (relation == 0) {
                long lastCallTime = CallRecordUtil.getRequestCallLastCallTime(dynamicUserId);
                if (lastCallTime > 0) {
                    Calendar lastCall = Calendar.getInstance();
                    lastCall.setTimeInMillis(lastCallTime);
                    Calendar toDay = Calendar.getInstance();
                    toDay.setTimeInMillis(System.currentTimeMillis());
                    if (System.currentTimeMillis() - lastCallTime < 86400000L) {
                        ToastUtil.showToast("喜欢之后可多次申请通话", 1);
                        return;
                    }
                }
            }
            new ApplyCallPresenter().showApplyCallDialog(this, currentDynamic.getDynamicUserId(), fromType);
        }
    }

    /**
     * 发送话题页动态状态发生变化的广播
     */
    private void sendTopicChangeBroadcast() {
        LogUtil.i(TAG, "sendBroadcastToTopicDynamicActivity");
        // Broadcasts the whole current dynamic under this action so that receivers can take over
        // its new praise state.
        Intent intent = new Intent("com.zennorix.action.TOPIC_DYNAMIC_CHANGE");
        intent.putExtra("dynamic", currentDynamic);
        sendBroadcast(intent);
    }

    /**
     * 显示菜单按钮
     */
    private void showMoreMenu() {
        // currentDynamic is worked out again from the visible pager item's dynamic_id before the
        // menu opens.
        int pos = viewPager.getCurrentItem();
        if (adapter.getItem(pos) == null) {
            return;
        }
        long moreData = (long) adapter.getItem(pos).get("dynamic_id");
        for (Dynamic dynamic : dynamics) {
            if (dynamic.getDynamicId() == moreData) {
                currentDynamic = dynamic;
                break;
            }
        }
        final DynamicBigPicMenu menu = new DynamicBigPicMenu(this, currentDynamic, viewPager.getCurrentItem(), new DynamicBigPicMenu.DynamicBigPicMenuInterface() {
            @Override
            public String getSavePicUrl(int viewPagerItem) {
                // The save callbacks read the picture's URL or local path from the adapter at the
                // given pager position.
                return adapter.getItemUrl(viewPagerItem);
            }

            @Override
            public String getSavePicPath(int viewPagerItem) {
                return adapter.getItemPath(viewPagerItem);
            }

            @Override
            public void onDeleteDynamic(Dynamic item) {
                // Size and index are read before removal, because the repositioning below compares
                // against the old list.
                long dynamicId = item.getDynamicId();
                int dynamicCount = dynamics.size();
                int currentIndex = dynamics.indexOf(item);
                dynamics.remove(item);
                // Removes every pager item with this dynamic_id and returns how many were removed.
                int imageCount = adapter.deleteImagesWithLongValue(dynamicId, "dynamic_id");
                DynamicPublishManager.getInstance().delDynamicAction(item);
                // Deleting the last remaining dynamic closes the viewer.
                if (dynamics.size() == 0) {
                    finish();
                } else {
                    LogUtil.i(TAG, "hasItemDelete and notifyDataSetChanged");
                    if (imageCount > 0) {
                        //调整下标
                        int newIndex = currentIndex;
                        if (currentIndex == dynamicCount - 1) {
                            newIndex = dynamics.size() - 1;
                        }
                        Dynamic currentDynamic = dynamics.get(newIndex);
                        long currentDynamicId = currentDynamic.getDynamicId();
                        int totalImageCount = adapter.getCount();
                        // First flat position of the chosen dynamic's pictures, so the pager jumps
                        // to its first image.
                        int currentImageIndex = 0;
                        for (int i = 0; i < totalImageCount; i++) {
                            HashMap<String, Object> pictureInfo = adapter.getItem(i);
                            long dynamicId1 = (long) pictureInfo.get("dynamic_id");
                            if (currentDynamicId == dynamicId1) {
                                currentImageIndex = i;
                                break;
                            }
                        }
                        int imageTotalCount = 0;//图片所在动态图片总数
                        for (int i = 0; i < totalImageCount; i++) {
                            HashMap<String, Object> pictureInfo = adapter.getItem(i);
                            long dynamicId1 = (long) pictureInfo.get("dynamic_id");
                            if (currentDynamicId == dynamicId1) {
                                ++imageTotalCount;
                            }
                        }
                        // The adapter must be notified of the removed items before the pager is
                        // moved to a new position.
                        adapter.notifyDataSetChanged();
                        viewPager.setCurrentItem(currentImageIndex);
                        DynamicBigPictureActivity currentActivity = DynamicBigPictureActivity.this;
                        // The local variable hides the field, so the field is set through the
                        // outer activity reference.
                        currentActivity.currentDynamic = currentDynamic;
                        // Picture index 0 matches the first image that the pager was just moved
                        // to.
                        bindDynamicInfo(currentDynamic, imageTotalCount, 0);
                        refreshCommentAndPraise();
                        String content = "分享图片";
                        if (!StringUtil.isEmpty(currentDynamic.getContent())) {
                            content = currentDynamic.getContent();
                        }
                        relativeText.setText(content);
                        infoText.setText(content);
                    }
                }
            }
        }, fromType);

        // Local-image items have no bigUrl, so the download callback then receives an empty URL.
        HashMap<String, Object> params = adapter.getItem(viewPager.getCurrentItem());
        String imageUrl = params.get("bigUrl") != null ? params.get("bigUrl").toString() : "";
        adapter.setDownloadCallBack(menu, viewPager.getCurrentItem(), imageUrl);
        if (menu != null) {
            menu.showMenu();
        }
    }

    @Override
    public void onImageClick(int position) {
        // Tapping a picture shows or hides the title bar.
        toggleTitle();
    }
}
