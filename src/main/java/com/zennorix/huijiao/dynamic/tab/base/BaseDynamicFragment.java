/*
 * Base fragment for feeds of Dynamic items. It builds a pull-to-refresh RecyclerView whose
 * multi-type adapter comes from the subclass, turns taps on list rows into detail, profile,
 * live-room, praise, menu and photo actions, and posts ScrollToggleEvent as the user scrolls.
 * initView registers with EventBus, calls initPresenter, builds the views and calls initAdapter.
 * loadData starts the first refresh and registers refreshTask and the broadcast receiver, and
 * unInitView undoes each registration. Praise and block actions change the adapter rows in place.
 * The local changes happen as soon as the request is sent.
 */
package com.zennorix.huijiao.dynamic.tab.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicBanner;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.dynamic.bean.DynamicActionEvent;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.dynamic.event.PlayingStatusEvent;
import com.zennorix.huijiao.dynamic.event.ScrollToggleEvent;
import com.zennorix.huijiao.dynamic.picture.DynamicPhotoFragment;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.provider.DynamicProvider;
import com.zennorix.huijiao.dynamic.topic.DynamicTopicActivity;
import com.zennorix.huijiao.dynamic.topic.DynamicTopicFragment;
import com.zennorix.huijiao.dynamic.voice.play.DynamicVoicePlayer;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.observer.DynamicObserverHub;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.service.DynamicPublishManager;
import com.zennorix.huijiao.service.PraiseManager;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.GuideMenuDialog;
import com.zennorix.huijiao.support.widget.PraiseContainerLayout;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.UserInfoFavoriteItemActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.BlockDialogUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.accessor.BlackListAccessor;
import com.zennorix.network.accessor.ReportAccessor;
import com.zennorix.support.CustomLinearLayoutManagerX;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抽取动态列表页公共方法
 */
public abstract class BaseDynamicFragment extends BaseFragment {

    private static final String TAG = "BaseDynamicFragment";

    /**
     * Assigned by the subclass in initAdapter. initView installs the click listener on it right
     * after that call, so it must be non-null by then.
     */
    protected MultipleItemRvAdapter adapter;
    /**
     * clickMoreMenuDropBlack removes the same index from this list and from the adapter, so the
     * two are indexed alike at that point.
     */
    protected List<Dynamic> dynamics = new ArrayList<>();

    private RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    private View emptyView;
    private DynamicChangeReceiver dynamicChangeReceiver;
    private CustomLinearLayoutManagerX layoutManager;
    /**
     * Holds the adapter position of the last confirmed deletion. It is written just before the
     * delete request is sent.
     */
    protected int deletePosition;

    /**
     * Sum of upward scroll distance (negative dy) since the last downward scroll. It is reset to 0
     * whenever the list scrolls down.
     */
    private int scrollOffset = 0;
    /**
     * barVisible and barHidden always flip together in onScrolled. Because of that, each hide or
     * show transition posts its ScrollToggleEvent only once instead of on every scroll callback.
     */
    private boolean barVisible = true;
    private boolean barHidden = false;

    protected boolean refreshEnabled = true;

    /**
     * position is the adapter position. The item there is cast to DynamicEntity, so every row that
     * can receive a child click must hold a DynamicEntity.
     */
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        DynamicEntity entity = (DynamicEntity) adapter.getItem(position);
        Dynamic dynamic = entity.dynamic;
        switch (view.getId()) {
            case R.id.resend_container:
                republishDynamic(dynamic);
                break;

            case R.id.dvl_voice:
                playDynamicVoice(dynamic);
                break;

            case R.id.comment_container:
            case R.id.include_item_dynamic_square_dynamic_layout:
            case R.id.tv_content:
                openDynamicDetail(dynamic);
                break;

            case R.id.tv_livestatus:
                openLiveRoom(dynamic);
                break;

            case R.id.iv_ads:
                openJumpUrl(dynamic);
                break;

            // Gets the position and the clicked view instead of the Dynamic. The praise path
            // re-reads the entity, updates that row and animates the view.
            case R.id.praise_container:
                clickDynamicPraise(position, view);
                break;

            case R.id.dynamic_item_more:
                showMoreMenu(dynamic, position);
                break;

            case R.id.iv_avatar:
            case R.id.tv_name:
                openUserInfo(position);
                break;

            default:
                break;

        }

    };

    protected DynamicProvider.OnThirdClickListener thirdClickListener = new DynamicProvider.OnThirdClickListener() {

        @Override
        public void onClickRecommendSource(int position, String item) {
            // Only positions 1 to 3 are accepted, and they are converted to a zero-based index:
            // position 2 opens index 1. Any other position does nothing.
            if (position > 0 && position < 4) {
                UserInfoFavoriteItemActivity.skipTo(getActivity(), position - 1, item);
            }
        }

        @Override
        public void onClickTopic(String item) {
            // Inside a topic fragment, tapping its own topic refreshes the list in place and
            // tapping a different topic does nothing. Anywhere else the topic page is opened.
            if (BaseDynamicFragment.this instanceof DynamicTopicFragment) {
                if (item.equals(((DynamicTopicFragment) BaseDynamicFragment.this).topicTitle)) {
                    ((DynamicTopicFragment) BaseDynamicFragment.this).autoRefresh();
                }
            } else {
                DynamicTopicActivity.skipTo(getActivity(), item, "", "2");
            }
        }

        @Override
        public void onClickContent(Dynamic item) {
            openDynamicDetail(item);
        }

        @Override
        public void onClickPicture(int endTagIndex, int closeTagMaxCount, Dynamic dynamic, DynamicUser user) {
            clickDynamicPicture(endTagIndex, closeTagMaxCount, dynamic, user);
        }
    };

    @Override
    public int getResourceId() {
        return R.layout.fragment_dynamic_layout;
    }

    @Override
    public void initView(View contentView) {
        LogUtil.i(TAG, "initView" + this);

        EventBusHelper.register(this);
        initPresenter();

        emptyView = contentView.findViewById(R.id.iv_no_dynamic);

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setEnableRefresh(true);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_base);

        // Turning off change animations stops the cross-fade that adapter.setData on one row would
        // otherwise play, for example after a praise toggle.
        SimpleItemAnimator simpleItemAnimator = ((SimpleItemAnimator) recyclerView.getItemAnimator());
        simpleItemAnimator.setSupportsChangeAnimations(false);

        layoutManager = new CustomLinearLayoutManagerX(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Must run before the next line, because setOnItemChildClickListener is called on the
        // adapter that initAdapter creates.
        initAdapter();

        adapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 滚动到顶部，不能一直向上滑动
                if (!recyclerView.canScrollVertically(-1)) {
                    // Posted on every scroll callback while the list sits at the top, not only
                    // once per transition.
                    EventBus.getDefault().post(new ScrollToggleEvent(false));
                }

                // Example: three upward scrolls of 100 px give scrollOffset -100, -200, -300. The
                // third is below -250, so the bar is shown again. A single downward scroll resets
                // the offset and hides the bar once.
                if (dy < 0) {
                    scrollOffset += dy;
                    if (barHidden) {
                        if (scrollOffset < -250) {
                            barVisible = true;
                            barHidden = false;
                            EventBus.getDefault().post(new ScrollToggleEvent(true));
                        }
                    }
                } else if (dy > 0) {
                    scrollOffset = 0;
                    if (barVisible) {
                        barVisible = false;
                        barHidden = true;
                        EventBus.getDefault().post(new ScrollToggleEvent(false));
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts the refresh animation, then registers refreshTask so that hub notifications run
        // dispatchLoad. The receiver is registered here and not in initView, which is why
        // unInitView checks it for null.
        refreshLayout.autoRefresh();
        DynamicObserverHub.addObserver(refreshTask);
        registerTopicReceiver();
    }

    @Override
    public void unInitView() {
        LogUtil.i(TAG, "unInitView" + this);
        // Undoes each registration made in initView and loadData. The receiver field is not
        // cleared after unregistering.
        EventBusHelper.unregister(this);
        DynamicObserverHub.removeObserver(refreshTask);
        unInitPresenter();

        if(dynamicChangeReceiver != null){
            activity.unregisterReceiver(dynamicChangeReceiver);
        }

    }


    private void registerTopicReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zennorix.action.TOPIC_DYNAMIC_CHANGE");
        dynamicChangeReceiver = new DynamicChangeReceiver();
        // Registered as not exported, so broadcasts from other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(activity, dynamicChangeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }


    /**
     * 恢复刷新状态
     */
    public void updateRefreshLayout(boolean isLoadMore) {
        // The null check makes this a no-op before initView. It ends whichever spinner is running
        // and turns scrolling back on in the layout manager.
        if (refreshLayout != null) {
            if (isLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            layoutManager.setScrollEnabled(true);
        }
    }

    /**
     * 界面数据空白视图
     */
    protected void setEmptyViewVisible(boolean isVisible) {
        // emptyView is set in initView, so calling this before initView throws.
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 回到顶部
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 追加下一页列表
     */
    protected ArrayList<Dynamic> filterAndAppend(List<Dynamic> oldDataList, List<Dynamic> newDataList) {

        // Nulls are removed from oldDataList in place, so the caller's list changes. i-- makes the
        // element that shifts into slot i get checked too. Example: old [A(status 2), null,
        // B(status 0)] with new [C] leaves old as [A, B] and returns [A, C].
        ArrayList<Dynamic> tempDynamics = new ArrayList<>();

        for (int i = 0; i < oldDataList.size(); i++) {
            Dynamic dynamic = oldDataList.get(i);
            if (dynamic == null) {
                oldDataList.remove(i);
                i--;
            } else {
                // Only statuses 1 to 4 survive. Items from newDataList are appended without this
                // filter.
                boolean status = dynamic.getDynamicStatus() == 4 || dynamic.getDynamicStatus() == 2 || dynamic.getDynamicStatus() == 3 || dynamic.getDynamicStatus() == 1;
                if (status) {
                    tempDynamics.add(dynamic);
                }
            }
        }

        tempDynamics.addAll(newDataList);

        return tempDynamics;
    }

    /**
     * 打开动态详情
     */
    private void openDynamicDetail(Dynamic dynamic) {
        // 跳转动态详情
        if (dynamic != null) {
            DynamicDetailActivity.skipWithDynamic(getActivity(), false, dynamic, dynamic.getDynamicUser());

            boolean hasLeadTopic = hasLeadingTopic(dynamic);
            // Analytics codes: hasVoice is 2 when the audio has a non-empty file name, otherwise
            // 1. detailType is 2 for show type 1, otherwise 1. hasLeadTopic is sent as "true" or
            // "false".
            int hasVoice = (dynamic.getAudio() != null && !StringUtil.isEmpty(dynamic.getAudio().getFileName())) ? 2 : 1;
            int detailType = dynamic.getDynamicShowType() == 1 ? 2 : 1;

            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060011, new String[]{String.valueOf(dynamic.getDynamicId()), String.valueOf(hasVoice), String.valueOf(hasLeadTopic), String.valueOf(detailType)});

            EventBus.getDefault().post(new DynamicActionEvent(5));


        }
    }

    /**
     * getContent() must not be null, or matcher throws. The loop keeps the last match whose text
     * is also a prefix of the content.
     */
    private boolean hasLeadingTopic(Dynamic dynamic) {

        boolean hasLeadingTopic = false;
        String content = dynamic.getContent();
        String pattern = "#[^#]+#";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(content);

        int start = 0;
        int end = 0;
        String fillTopic = "";
        while (m.find()) {
            if (content.startsWith(m.group())) {
                start = m.start();
                end = m.end();
                fillTopic = m.group();
            }
        }

        if (!TextUtils.isEmpty(fillTopic)) {
            if (end > start) {
                // end - start is the match length including both '#'. The test therefore allows up
                // to 20 characters between them. Example: "#abc# hi" gives start 0, end 5, 5 - 3 =
                // 2 < 20, so the result is true.
                if (end - start - 3 < 20) {
                    hasLeadingTopic = true;
                }
            }
        }

        return hasLeadingTopic;
    }

    public void clickDynamicPicture(int endTagIndex, int closeTagMaxCount, Dynamic dynamic, DynamicUser user) {
        // checkInBlackListForHint shows its own toast when it returns true, so nothing else
        // happens in that branch.
        if (checkInBlackListForHint(getActivity(), dynamic.getDynamicUserId())) {
            // 已经拒绝
        } else {
            showPhotoFragment(endTagIndex, closeTagMaxCount, dynamic, user);
        }
    }

    protected void showPhotoFragment(int endTagIndex, int closeTagMaxCount, Dynamic dynamic, DynamicUser user) {
        // This base version does not forward endTagIndex. The host activity must contain a view
        // with id activity_base_root_layout.
        new DynamicPhotoFragment().addTo(getActivity(), R.id.activity_base_root_layout, dynamic, user, closeTagMaxCount);
    }
    
    /**
     * 显示更多
     */
    private void showMoreMenu(Dynamic dynamic, int position) {
        // The user's own Dynamic gets a menu with only a delete entry. Other users' Dynamics get
        // follow, block and report.
        if (dynamic.getDynamicUser().getUserId() != UserUtil.getMyUserIdInt()) {
            showOtherUserMenu(dynamic, position);
        } else {

            int num = 1;
            String[] items = new String[num];
            items[0] = "删除";


            GuideMenuDialog dynamicMenuDialog = new GuideMenuDialog(getContext(), items, which -> {
                // which is the index into items, so 0 is the only entry, delete.
                if (which == 0) {
                    clickDynamicDelete(dynamic, position);
                }
            });
        }
    }


    /**
     * 显示点击别人的
     */
    private void showOtherUserMenu(Dynamic dynamic, int position) {

        // titles and actions are parallel lists: tapping titles[i] runs actions[i]. The follow
        // entry is added only when relation is neither 1 nor 5, so the menu has two or three
        // entries.
        List<String> titles = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        int userId = dynamic.getDynamicUser().getUserId();
        int relation = FriendManager.getInstance().getRelation(userId);
        if (relation != 1 && relation != 5) {
            titles.add(getString(R.string.attention_msg));
            actions.add((Runnable) () -> clickMoreMenuFollow(dynamic));
        }
        // 拉黑
        titles.add("屏蔽");
        actions.add((Runnable) () -> clickMoreMenuDropBlack(dynamic, position));


        titles.add("举报");
        actions.add((Runnable) () -> clickMoreMenuReport(dynamic));

        GuideMenuDialog dynamicMenuDialog = new GuideMenuDialog(getContext(), titles, actions);
    }


    /**
     * 点击删除动态
     */
    public void clickDynamicDelete(Dynamic dynamic, int position) {

        String msg = "确定要删除这条动态吗？";
        // Confirming stores the position and then sends the delete request. Cancelling runs an
        // empty handler.
        DialogToast toast = new DialogToast(getActivity(),
                "删除动态",
                msg,
                "删除",
                "取消",
                null,
                () -> {
                    deletePosition = position;
                    DynamicPublishManager.getInstance().delDynamicAction(dynamic);
                },
                (view) -> {
                });

    }


    /**
     * 点击关注
     */
    public void clickMoreMenuFollow(Dynamic dynamic) {
        final int userId = dynamic.getDynamicUserId();
        // The blacklist check runs first. Its toast tells the user why the follow did not happen.
        if (checkInBlackListForHint(getActivity(), userId)) {
            // 已经拒绝
        } else {
            // On success the code shows a toast and reports the event with argument "7". On
            // failure the toast shows the userId.
            RelationPost.payAttentionTo(userId, 5, true, new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("喜欢成功");
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170002, new String[]{"7"});
                }
            }, new RelationPost.OnRelationPostFail() {
                @Override
                public void onFail(String reason) {
                    ToastUtil.showToast("无法喜欢TA呢" + userId);
                }
            });
        }
    }

    /**
     * 点击屏蔽
     */
    public void clickMoreMenuDropBlack(Dynamic dynamic, int position) {

        // The dialog opens only when the network check passes.
        if (ContextUtil.checkNetworkConnection(true)) {
            BlockDialogUtil.showDynamicBlockDialog(
                    getActivity(),
                    dynamic.getDynamicUserId(),
                    () -> {
                        // Runs after the user confirms. It sends the block request and removes the
                        // row from both lists right away, without waiting for the server.
                        blockDynamicUser(dynamic);
                        dynamics.remove(position);
                        adapter.remove(position);
                    });
        }
    }

    /**
     * 屏蔽动态用户
     */
    private void blockDynamicUser(Dynamic dynamic) {
        BlackListAccessor blackListAccessor = new BlackListAccessor();
        blackListAccessor.doPost(dynamic.getDynamicUserId());
    }

    /**
     * Relation 2 means the current user has blocked the target and relation 3 means the target has
     * blocked them. Both show a toast and return true. Unlike clickDynamicPraise, relation 4 is
     * not treated as blocked here.
     */
    public static boolean checkInBlackListForHint(Activity activity, int uId) {
        boolean inBlackList = false;
        int relation = FriendManager.getInstance().getRelation(uId);
        if (relation == 2) {
            ToastUtil.showToast("请先将TA移出黑名单");
            inBlackList = true;
        } else if (relation == 3) {
            ToastUtil.showToast("TA已把你拉入黑名单");
            inBlackList = true;
        }
        return inBlackList;
    }


    /**
     * 点击举报
     */
    public void clickMoreMenuReport(Dynamic dynamic) {
        GuideMenuDialog dynamicMenuDialog = new GuideMenuDialog(getActivity(), getResources().getStringArray(R.array.str_report), new GuideMenuDialog.OnClickGuideMenuListener() {
            @Override
            public void clickMenuItem(int i) {
                if (ContextUtil.checkNetworkConnection(true)) {
                    // The same index i reads both R.array.str_report and R.array.report_id, so the
                    // two arrays must keep the same length and order.
                    int id = getResources().getIntArray(R.array.report_id)[i];
                    // The reported item is identified by a JSON string holding the Dynamic's id
                    // and createOn.
                    JSONObject obj = new JSONObject();
                    obj.put("id", Long.valueOf(dynamic.getDynamicId()));
                    obj.put("createOn", Long.valueOf(dynamic.getDynamicCreateOn()));
                    String reportId = obj.toString();
                    ReportAccessor ra = new ReportAccessor();
                    ra.doPost(dynamic.getDynamicUserId(), id, ReportAccessor.TYPE_DYNAMIC, reportId);

                    int reportId2 = NewWellatoSDKUtil.getReportIdByContent(getResources().getStringArray(R.array.str_report)[i]);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.dynamicReportEvent, new String[]{"" + dynamic.getDynamicUserId(), "1", "" + reportId2});
                }
            }
        }, (view) -> {
        });
    }

    /**
     * 点赞动态
     */
    public void clickDynamicPraise(int position, View view) {
        DynamicEntity entity = (DynamicEntity) adapter.getItem(position);
        Dynamic dynamic = entity.dynamic;
        if (dynamic != null) {
            int type = FriendManager.getInstance().getRelation(dynamic.getDynamicUserId());
            // Relations 2 and 4 show the "in my blacklist" hint and relation 3 shows the "in
            // target's blacklist" hint. Otherwise isPraise == 0 praises and any other value
            // cancels.
            if (type == 2 || type == 4) {
                ToastUtil.showToast(getString(R.string.hint_in_my_black_list));
            } else if (type == 3) {
                ToastUtil.showToast(getString(R.string.hint_in_target_black_list));
            } else {
                if (dynamic.getIsPraise() == 0) {
                    // 点赞动态
                    praiseDynamic(dynamic, position);

                    boolean hasLeadTopic = hasLeadingTopic(dynamic);
                    int hasVoice = (dynamic.getAudio() != null && !StringUtil.isEmpty(dynamic.getAudio().getFileName())) ? 2 : 1;
                    int detailType = dynamic.getDynamicShowType() == 1 ? 2 : 1;
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170004, new String[]{"1", String.valueOf(dynamic.getDynamicId()), String.valueOf(hasVoice), String.valueOf(hasLeadTopic), String.valueOf(detailType)});
                    // Only the praise path reports analytics and plays the animation. The
                    // animation runs 200 ms later on the main thread, and the clicked view must be
                    // a PraiseContainerLayout for the cast to work.
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ((PraiseContainerLayout) view).startAnim();
                        }
                    }, 200L);
                } else {
                    // 取消点赞
                    cancelPraiseDynamic(dynamic, position);
                }
            }
        }
    }

    /**
     * 点赞动态
     */
    private void praiseDynamic(Dynamic dynamic, int position) {
        PraiseManager.getInstance().praise(new PraiseManager.MyDynamic(dynamic.getDynamicUserId(), dynamic.getDynamicId(),
                dynamic.getDynamicCreateOn()));

        // The flag and count change locally right after the request is sent, then the row is
        // redrawn. Example: a count of 9 shows as 10 at once.
        dynamic.setIsPraise(1);
        dynamic.setTotalPraiseNum(dynamic.getTotalPraiseNum()+1);
        refreshDynamicItem(dynamic, position);
    }

    /**
     * 取消点赞
     */
    private void cancelPraiseDynamic(Dynamic dynamic, int position) {

        PraiseManager.getInstance().cancelPraise(new PraiseManager.MyDynamic(dynamic.getDynamicUserId(), dynamic.getDynamicId(),
                dynamic.getDynamicCreateOn()));

        // Reverses praiseDynamic locally: isPraise becomes 0 and a count of 10 drops to 9 before
        // the row is redrawn.
        dynamic.setIsPraise(0);
        dynamic.setTotalPraiseNum(dynamic.getTotalPraiseNum()-1);
        refreshDynamicItem(dynamic, position);
    }

    private void refreshDynamicItem(Dynamic dynamic, int position) {
        // Writes the Dynamic back into the entity at that position and uses setData to redraw only
        // that row.
        DynamicEntity entity = (DynamicEntity) adapter.getItem(position);
        entity.dynamic = dynamic;
        adapter.setData(position, entity);
    }

    protected void openUserInfo(int position) {
        DynamicEntity entity = (DynamicEntity) adapter.getItem(position);
        if (entity.dynamic != null) {
            int userId = entity.dynamic.getDynamicUserId();
            // The user's own id opens their own profile, any other id opens the friend profile.
            // Both paths then report the tap with "2" and post DynamicActionEvent(6).
            if (userId == UserUtil.getMyUserIdInt()) {
                MyUserInfoActivity.skipTo(getActivity(), null);
            } else {
                FriendUserInfoActivity.skipTo(getActivity(), userId, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromPersonalDynamicList.value());
            }

            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{""+userId, "2"});
            EventBus.getDefault().post(new DynamicActionEvent(6));
        }
    }

    private void openLiveRoom(Dynamic dynamic) {
        // hotLineInfo must be non-null for Dynamics whose live-status view can be tapped.
        UiNavigator.skip2AudioLiveRoom(activity, dynamic.hotLineInfo.hotlineLiveId, 1, LiveSrcStat.DYNAMIC);
    }

    private void openJumpUrl(Dynamic dynamic) {
        // Only a non-null jump URL is reported and dispatched. Otherwise the tap does nothing.
        if (dynamic.dynamicJumpUrl != null) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060012, new String[]{"" + dynamic.getDynamicId()});
            DispatchPage.turnPage(activity, dynamic.dynamicJumpUrl);
        }
    }

    private void republishDynamic(Dynamic dynamic) {
        // Publishing runs on a TaskExecutor background thread, and getActivity() is read on that
        // thread.
        TaskExecutor.execute(() -> {
            // 在子线程里，重新发布动态
            DynamicPublishManager.getInstance().publishDynamic(getActivity(), dynamic, false);
        });
    }

    /**
     * 列表转换为带广告的数据
     */
    protected List<DynamicEntity> buildEntities(List<Dynamic> dataList, List<DynamicBanner> banners) {
        // Each Dynamic is wrapped as item type 1. Banners are then sorted and inserted as type-6
        // entities that wrap an empty Dynamic carrying mDynamicBanner.
        List<DynamicEntity> multiTypeDataList = new ArrayList<>();
        for (Dynamic data : dataList) {
            DynamicEntity entity = new DynamicEntity(1, data);
            multiTypeDataList.add(entity);
        }

        if (banners != null && banners.size() > 0) {
            // 遍历所有的Banner
            Collections.sort(banners);
            int offset = 0;
            // The offset makes the math correct when the sort puts banners in ascending position
            // order. Example: with 5 posts and banners at 2 and 4, the first goes to index 1 and
            // the second to index 3 + 1 = 4, which is just before the original fourth post.
            for (int i = 0; i < banners.size(); i++) {
                // 将Banner插入到List中
                // 对应的position
                DynamicBanner dynamicBanner = banners.get(i);
                int position = dynamicBanner.getPosition() - 1;
                if (position >= 0 && position < multiTypeDataList.size()) {
                    // 可见位置，需要加上上一个Banner的偏移量
                    position += offset;
                    // Both checks compare against the current size, which grows as banners are
                    // inserted. A position equal to the size is skipped, so a banner is never
                    // appended at the end.
                    if (position >= 0 && position < multiTypeDataList.size()) {
                        Dynamic banner = new Dynamic();
                        banner.mDynamicBanner = dynamicBanner;
                        DynamicEntity entity = new DynamicEntity(6, banner);
                        multiTypeDataList.add(position, entity);
                        offset += 1;
                    }
                }
            }
        }

        return multiTypeDataList;
    }

    /**
     * Finds the first adapter item with the same id as the broadcast's serialized "dynamic" extra
     * and copies only the praise flag, not the count. Then it redraws that row.
     */
    class DynamicChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "onReceive: DynamicChangeReceiver");
            if (intent.getAction().equals("com.zennorix.action.TOPIC_DYNAMIC_CHANGE")) {

                Dynamic dynamic = (Dynamic) intent.getSerializableExtra("dynamic");
                if (dynamic == null) {
                    return;
                }

                for (int i = 0; i < adapter.getData().size(); i++) {
                    DynamicEntity entity = (DynamicEntity) adapter.getItem(i);
                    if (entity.dynamic != null) {
                        if (entity.dynamic.getDynamicId() == dynamic.getDynamicId()) {
                            entity.dynamic.setIsPraise(dynamic.getIsPraise());
                            adapter.setData(i, entity);
                            break;
                        }
                    }
                }

            }
        }
    }


    /**
     * 播放语音
     */
    protected abstract void playDynamicVoice(Dynamic dynamic);

    /**
     * 子类各自加载数据
     */
    protected abstract void dispatchLoad();

    /**
     * Must assign the adapter field. initView uses it right after this call.
     */
    protected abstract void initAdapter();


    /**
     * 初始化presenter
     */
    protected abstract void initPresenter();
    
    /**
     * 注销presenter
     */
    protected abstract void unInitPresenter();


    private boolean hasLoaded2 = false;
    /**
     * The same Runnable instance is passed to addObserver and removeObserver, so removal matches
     * what was added.
     */
    private Runnable refreshTask = this::dispatchLoad;
    
    /**
     * 播放器状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingStatusEvent(PlayingStatusEvent event) {
        LogUtil.i(TAG, "OnPlayingStatusEvent: status = " + event.getStatus());
        if (event.getStatus() == 0) {

            DynamicVoicePlayer.getInstance().stopTiming();

        } else if (event.getStatus() == 2) {
            DynamicVoicePlayer.getInstance().startTiming();
        }

        adapter.notifyDataSetChanged();
    }
}
