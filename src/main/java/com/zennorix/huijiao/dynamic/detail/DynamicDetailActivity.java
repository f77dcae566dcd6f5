/*
 * Shows one dynamic with its comment and reply lists, and handles actions on it such as praising
 * the dynamic or a comment, commenting, replying, deleting, copying, following, blocking,
 * reporting and playing voice. DynamicDetailPresenter loads pages through loadData(dynamic,
 * cursor) and answers through updateData or fail. Those rebuild the adapter's DynamicEntity rows
 * from firstComments and replyComments. A sent comment is inserted locally as pending and handed
 * to CommentDynamicManager. CommentStatusObserver then reloads the lists once the send status for
 * this dynamic changes. EventBus events drive voice playback timing and the comment agent's mic
 * wave and upload.
 */
package com.zennorix.huijiao.dynamic.detail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.bean.DynamicVoice;
import com.zennorix.huijiao.bean.Praise;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.dynamic.event.MixerFinishEvent;
import com.zennorix.huijiao.dynamic.event.MicVolumeEvent;
import com.zennorix.huijiao.dynamic.event.PlayCompleteEvent;
import com.zennorix.huijiao.dynamic.event.PlayingStatusEvent;
import com.zennorix.huijiao.dynamic.bean.DynamicActionEvent;
import com.zennorix.huijiao.dynamic.detail.adapter.DynamicDetailAdapter;
import com.zennorix.huijiao.dynamic.module.AudioPlayer;
import com.zennorix.huijiao.dynamic.picture.DynamicPhotoFragment;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.provider.DynamicProvider;
import com.zennorix.huijiao.dynamic.topic.DynamicTopicActivity;
import com.zennorix.huijiao.dynamic.voice.play.DynamicVoicePlayer;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.manager.CommentAgent;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.observer.CommentSendObservers;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.service.CommentDynamicManager;
import com.zennorix.huijiao.service.DynamicCommentPraiseManager;
import com.zennorix.huijiao.service.DynamicPublishManager;
import com.zennorix.huijiao.service.PraiseManager;
import com.zennorix.huijiao.service.event.OnDynamicResendSucEvent;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.GuideMenuDialog;
import com.zennorix.huijiao.support.widget.PraiseContainerLayout;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.BlockDialogUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.accessor.ReportAccessor;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.support.CustomLinearLayoutManagerX;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the presenter's view and as the CommentAgent send listener, so loaded pages and
 * typed comments both arrive here. firstComments, replyComments and allReactions are the state
 * shared between loading, paging and sending.
 */
public class DynamicDetailActivity extends BaseActivity implements DynamicDetailView, CommentAgent.SendListener {
    private CommentStatusObserver commentStatusObserver;
    private SmartRefreshLayout refreshLayout;
    private List<DynamicReaction> firstComments;
    private List<DynamicReaction> replyComments;
    /**
     * First comments followed by reply comments. Its last entry's createOn is the cursor for the
     * next page, so it must be cleared before any full reload or updateData appends duplicates to
     * it.
     */
    private List<DynamicReaction> allReactions;
    private List<Praise> praises;
    private CustomLinearLayoutManagerX layoutManager;
    /**
     * The comment the user last tapped or long-pressed. Delete, copy and reply all read it, so
     * each entry point sets it before opening a menu or the input.
     */
    private DynamicReaction selectedReaction;
    private Dynamic dynamic;
    private int myUserId;
    private String myNickname;
    private String mySmallUrl;
    private DynamicUser dynamicUser;
    public static boolean sIsActive = false;
    private EditText commentEditText;
    public boolean replyingToComment; // true while replying to a selected comment instead of
    // commenting on the dynamic itself
    private CommentAgent commentAgent;
    private int reportSource;
    private DynamicDetailPresenter presenter;

    /**
     * The lists start empty, so the first updateData appends to empty lists and a load-more with
     * nothing loaded uses cursor 0.
     */
    public DynamicDetailActivity() {
        reportSource = 0;
        firstComments = new ArrayList<>();
        replyComments = new ArrayList<>();
        allReactions = new ArrayList<>();
        praises = new ArrayList<>();
        loadingMore = false;
        savedAudioMode = 0;
        replyingToComment = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_dynamic_detail);
        // The extra replaces the default only when it is positive, so a missing, zero or negative
        // extra leaves reportSource at 0.
        if (getIntent().getIntExtra("reportsource", 0) > 0) {
            reportSource = getIntent().getIntExtra("reportsource", 0);
        }

        // Order matters here. rootView must be inflated and set before the comment agent is built
        // on it, and the agent must exist before initData asks it for its EditText. initViews must
        // run before initData sets the praise button image, and reloadComments needs both the
        // presenter and the dynamic read by initData.
        inflateLayout();
        applyRootView();
        readReportSource();

        initPresenter();
        initCommentAgent();
        initViews();
        initData();
        reloadComments();

        audioPlayer = new AudioPlayer();
        // The static AudioPlayer.audioMode is captured here so onDestroy can put back the value
        // this screen found.
        savedAudioMode = AudioPlayer.audioMode;
        commentStatusObserver = new CommentStatusObserver();
        CommentSendObservers.addObserver(commentStatusObserver);
    }

    @Override
    protected void onDestroy() {
        AudioPlayer.audioMode = savedAudioMode;
        // voicePlayed is set only by a status-2 playing event. In that case leaving the screen
        // stops the media player if it is still playing and starts DynamicVoicePlayer's stream
        // again.
        if (voicePlayed) {
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().stop();
            }
            DynamicVoicePlayer.getInstance().startStream();
        }
        super.onDestroy();
        // The observer, agent, presenter, EventBus registration and audio player are each released
        // here, pairing with their setup in onCreate and initData.
        if(commentStatusObserver!=null){
            CommentSendObservers.removeObserver(commentStatusObserver);
        }
        commentAgent.release();
        detachPresenter();
        EventBus.getDefault().unregister(this);
        audioPlayer.release();
    }

    private void initPresenter() {
        presenter = new DynamicDetailPresenter();
        presenter.attachView(this);
    }

    private void detachPresenter() {
        presenter.detachView();
    }

    private View rootView;

    private void inflateLayout() {
        rootView = getLayoutInflater().inflate(R.layout.activity_dynamic_detail, null);
    }

    private void applyRootView() {
        setContentView(rootView);
    }

    private void readReportSource() {
        if (getIntent().getIntExtra("reportsource", 0) > 0) {
            reportSource = getIntent().getIntExtra("reportsource", 0);
        }
    }

    /**
     * The agent works on the inflated rootView, so inflateLayout must run first. It owns the input
     * box, the keyboard handling and the voice parts that sendText later receives.
     */
    private void initCommentAgent() {
        commentAgent = new CommentAgent(this, rootView, R.id.container_resize,
                R.id.recycler_view_detail, 0);
    }

    private ImageButton praiseButton;

    private void initViews() {
        praiseButton = (ImageButton) findViewById(R.id.faces_btn_call);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so onRefresh stays empty and only the footer's load-more fetches
        // further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                }

                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // loadingMore makes updateData append the new page of replies instead of
                    // replacing the lists. The cursor is the createOn of the last loaded reaction,
                    // or 0 when nothing is loaded yet, which is the same start value
                    // reloadComments uses.
                    loadingMore = true;
                    if (allReactions.size() > 0) {
                        presenter.loadData(dynamic, allReactions.get(allReactions.size() - 1)
                                .getCreateOn());
                    } else {
                        presenter.loadData(dynamic, 0);
                    }
                }
            }

        );
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_detail);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        layoutManager = new CustomLinearLayoutManagerX(this);
        recyclerView.setLayoutManager(layoutManager);

        // Child clicks, long clicks and the picture and topic callbacks of the rows all come back
        // to the listeners defined further down.
        adapter = new DynamicDetailAdapter(new DynamicListConfig(0, false, true),thirdClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemChildLongClickListener(itemChildLongClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Registration comes first, so it also happens when the dynamic extra is missing;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        dynamic = (Dynamic) getIntent().getSerializableExtra("dynamic");
        if (dynamic == null) {
            return;
        }
        dynamicUser = dynamic.getDynamicUser();

        // The bottom praise button mirrors the dynamic's isPraise flag: 0 shows the not-praised
        // image and any other value shows the praised one.
        if (dynamic.getIsPraise() == 0) {
            praiseButton.setImageResource(R.drawable.comment_praise_not);
        } else {
            praiseButton.setImageResource(R.drawable.comment_praise_already);
        }

        commentEditText = commentAgent.getFaces_et_content();
        commentEditText.setHint("请输入评论内容...");

        // Without a logged-in user the screen closes. Otherwise the user's id, nickname and avatar
        // url are kept in fields that sendComment and sendReply stamp on every new reaction.
        User curUser = UserManager.getInstance().getCurrentLoginUser();
        if (curUser == null) {
            finish();
            return;
        }
        myUserId = curUser.getUserId();
        myNickname = curUser.getNickname();
        mySmallUrl = curUser.getSmallUrl();

        setTitle("动态详情");
        final int userId = dynamic.getDynamicUserId();
        // Official accounts get no title button. For other accounts, the owner of the dynamic gets
        // a one-item delete menu behind a confirmation dialog, and anyone else gets the follow,
        // block and report menu.
        if (!UserUtil.isUserFromOffical(userId)) {
            setTitleFunction(R.drawable.dynamic_detail_report, new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if (userId != myUserId) {
                        showMoreMenu();
                    } else {
                        List<String> menuList = new ArrayList<>();
                        menuList.add("删除");
                        new GuideMenuDialog(DynamicDetailActivity.this, menuList.toArray
                                (new String[menuList.size()]),new GuideMenuDialog.OnClickGuideMenuListener() {
                            @Override
                            public void clickMenuItem(int position) {
                                if (position==0){
                                    new DialogToast(DynamicDetailActivity.this, "删除动态", "确定要删除这条动态吗？",
                                            "删除", "取消", null,
                                            new DialogToast.OnClickDialogToastListener() {
                                                @Override
                                                public void onPositiveClick() {
                                                    // The delete request is started without waiting for
                                                    // its result. The toast and the IS_DELETE_DYNAMIC
                                                    // result for the launching activity follow at once,
                                                    // before the screen closes.
                                                    DynamicPublishManager.getInstance().delDynamicAction(dynamic);
                                                    showToast("动态删除成功");
                                                    setDeleteResult();
                                                    finish();
                                                }
                                            });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Handles a tap on a comment row. The user's own comment can't be replied to: status 1 shows a
     * toast saying the comment is still being sent, and any other status opens the delete and copy
     * menu. For someone else's comment, unless ClickUtil.isNotAllowOperate blocks that user, reply
     * mode is switched on and the keyboard is opened with the tapped row selected. The hint then
     * names the reply target.
     */
    private void replyToReaction(DynamicReaction reaction, int position) {
        selectedReaction = reaction;
        if (selectedReaction.getFromUserId() == myUserId) {
            if (selectedReaction.getStatus() == 1) {
                showToast("评论正在发送中");
            } else {
                showCommentMenu(new String[] {"删除", "复制"}, selectedReaction);
            }
        } else {
            if (!ClickUtil.isNotAllowOperate(selectedReaction
                    .getFromUserId())) {
                replyingToComment = true;
                if (!commentAgent.keyboardVisible) {
                    commentAgent.visSoftinpuWithListSelection(position);
                }
                String remarkName = selectedReaction.getFromRemarkName();
                String nickName = selectedReaction.getFromNickname();
                // The remark name wins when it is non-empty. For example, remark "A" with nickname
                // "B" gives the hint 回复A：, and with no remark the hint becomes 回复B：.
                String toName = !TextUtils.isEmpty(remarkName) ? remarkName : nickName;
                commentEditText.setHint("回复" + toName + "：");
            }
        }
    }

    /**
     * Long-press menu. The dynamic's owner may delete or copy any comment, a comment's author may
     * delete or copy their own, and everyone else may only copy.
     */
    private void showReactionOptions(DynamicReaction reaction) {
        selectedReaction = reaction;
        if (dynamic.getDynamicUserId() == UserUtil.getMyUserIdInt()) {
            showCommentMenu(new String[] {"删除", "复制"}, selectedReaction);
        } else {
            if (selectedReaction.getFromUserId() == UserUtil.getMyUserIdInt()) {
                showCommentMenu(new String[] {"删除", "复制"}, selectedReaction);
            } else {
                new GuideMenuDialog(this,new String[] {"复制"},new GuideMenuDialog.OnClickGuideMenuListener() {

                    @Override
                    public void clickMenuItem(int position) {
                        if (position==0){
                            ClipboardManager cmb = (ClipboardManager) getSystemService
                                    (CLIPBOARD_SERVICE);
                            cmb.setText(selectedReaction.getContent());
                            ToastUtil.showToast("已复制到剪切板!");
                        }
                    }
                });
            }
        }
    }

    /**
     * Toggles the user's praise on a comment optimistically. The count, the flag and the label
     * change before the server call, and the adapter row is then replaced with the updated
     * reaction. Nothing happens when isInBlackList reports a black-list relation with the
     * comment's author.
     */
    private void praiseComment(final DynamicReaction reaction, View praiseIcon, int position) {
        if (isInBlackList(this, reaction.getFromUserId())) {
            return;
        }
        TextView num = (TextView) praiseIcon.findViewById(R.id.tv_praise);
        int count = reaction.getPraiseNum();
        if (reaction.getIsPraise() == 0) {
            count += 1;
            reaction.setPraiseNum(count);
            reaction.setIsPraise(1);
            if (count > 0) {
                num.setVisibility(View.VISIBLE);
                num.setText(String.valueOf(count));
            } else {
                num.setVisibility(View.INVISIBLE);
            }
            commentPraiseManager.praiseForComment(dynamic, reaction);
            final View view = praiseIcon;
            // The animation is posted 200 ms later on the main thread. The view is captured in a
            // final local because the anonymous Runnable needs it.
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    ((PraiseContainerLayout) view).startAnim();
                }
            }, 200);
        } else {
            // Un-praising clamps at zero. For example, a stored count of 0 with isPraise 1 gives
            // -1, which becomes 0 and hides the label.
            count -= 1;
            count = Math.max(0, count);
            reaction.setPraiseNum(count);
            reaction.setIsPraise(0);
            if (count > 0) {
                num.setVisibility(View.VISIBLE);
                num.setText(String.valueOf(count));
            } else {
                num.setVisibility(View.INVISIBLE);
            }
            commentPraiseManager.cancelPraiseForComment(dynamic, reaction);
        }

        DynamicEntity entity = (DynamicEntity) adapter.getItem(position);
        entity.reaction = reaction;
        adapter.setData(position, entity);
        // Item 0 is the dynamic's own row, because buildDynamicEntities puts it first and inserts
        // always go after it. Its dynamic is reported with action type "5".
        report(((DynamicEntity) adapter.getItem(0)).dynamic, "5");
    }

    /**
     * Menu item 0 deletes and item 1 copies. Deletion reads selectedReaction while copying reads
     * the reaction argument; both callers set selectedReaction to that same reaction first. Status
     * 0 with a network connection deletes on the server, status 2 or 3 deletes through
     * DynamicManager, and any other status, such as 1, does nothing.
     */
    private void showCommentMenu(String[] options, DynamicReaction reaction) {
        new GuideMenuDialog(this,options,new GuideMenuDialog.OnClickGuideMenuListener() {
            @Override
            public void clickMenuItem(int position) {
                if (position==0){
                    if (selectedReaction.getStatus() == 0
                            && ContextUtil.checkNetworkConnection(true)) {
                        deleteComment2();
                    } else if (selectedReaction.getStatus() == 2
                            || selectedReaction.getStatus() == 3) {
                        deleteCommentFromManager();
                    }
                }else if (position==1){
                    ClipboardManager cmb = (ClipboardManager) getSystemService
                            (CLIPBOARD_SERVICE);
                    cmb.setText(reaction.getContent());
                    ToastUtil.showToast("已复制到剪切板!");
                }
            }
        });
    }

    /**
     * Posts the delete with key/value pairs taken from selectedReaction and the dynamic. On
     * success the paging flag and all three lists are reset before reloading from cursor 0, so
     * updateData takes its first-page branch and does not append to stale rows.
     */
    protected void deleteComment2() {
        post(ContextUtil.makeUrlAfterLogin("deleteDynamicComment.html"), null, true, false,
     new NetworkCallback() {
         @Override
         public void onSuccess(JSONObject result) {
             loadingMore = false;
             firstComments.clear();
             replyComments.clear();
             allReactions.clear();
             reloadComments();
             showToast("删除评论成功");
         }

         @Override
         public boolean onFail(JSONObject result) {
             showToast("删除评论失败");
             return true;
         }
     },
         "dynamicCommentId", "" + selectedReaction.getMsgId(), "dynamicId",
                "" + dynamic.getDynamicId(),
                "dynamicUserId", "" + dynamic.getDynamicUserId(), "dynamicCreateOn",
                "" + dynamic.getDynamicCreateOn());

    }

    /**
     * Runs the local deletion as a background task. It needs only the owner id, the dynamic id and
     * the selected comment's message id.
     */
    private void deleteCommentFromManager() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DynamicManager.getInstance().deleteComment(dynamic.getDynamicUserId(),
                        dynamic.getDynamicId(), selectedReaction.getMsgId());
            }
        });
    }

    /**
     * Requests the first page with cursor 0. Callers that reload a screen that is already filled
     * clear the lists and loadingMore first.
     */
    private void reloadComments() {
        presenter.loadData(dynamic, 0);
    }

    private void setDeleteResult() {
        Intent data = new Intent();
        data.putExtra("IS_DELETE_DYNAMIC", true);
        setResult(RESULT_OK, data);
    }

    /**
     * menuList and callbackList are parallel: the label at index i runs the Runnable at index i,
     * so every add to one needs a matching add to the other. The follow entry appears only when
     * the relation to the owner is neither 1 nor 5, while block and report are always added.
     */
    private void showMoreMenu() {
        List<String> menuList = new ArrayList<>();
        final List<Runnable> callbackList = new ArrayList<>();
        final int relation = FriendManager.getInstance().getRelation(dynamic.getDynamicUserId());
        if (relation != 1 && relation != 5) {
            menuList.add(getResources().getString(R.string.attention_msg));
            callbackList.add(new Runnable() {
                @Override
                public void run() {
                    // 添加关注
                    if (!isInBlackList(DynamicDetailActivity.this,dynamic.getDynamicUserId())){
                        // Following is skipped, with a toast, when isInBlackList reports a
                        // black-list relation. The Runnable handed to payAttentionTo reports the
                        // follow event with argument "7".
                        RelationPost.payAttentionTo(dynamic.getDynamicUserId(), 5, true,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170002
                                                , new String[]{"7"});
                                    }
                                }, null);
                    }
                }
            });
        }
        menuList.add("屏蔽");
        callbackList.add(new Runnable() {
            @Override
            public void run() {
                // Blocking opens its dialog only when checkNetworkConnection(true) finds a
                // connection.
                if (ContextUtil.checkNetworkConnection(true)) {
                    BlockDialogUtil.showDynamicBlockDialog(DynamicDetailActivity.this,
                            dynamic.getDynamicUserId(), null);
                }
            }
        });
        menuList.add("举报");
        callbackList.add(new Runnable() {
            @Override
            public void run() {
                showReportDialog();
            }
        });
        new GuideMenuDialog(this, menuList,callbackList);
    }

    protected void showReportDialog() {
        // The clicked position indexes both the str_report and the report_id arrays, so the two
        // resources must list the reasons in the same order and length. The event carries the
        // owner id, "1" and the index looked up from the reason text, and reportDynamic then sends
        // the matching type id.
        new GuideMenuDialog(this,getResources().getStringArray(R.array.str_report),new GuideMenuDialog.OnClickGuideMenuListener() {
            @Override
            public void clickMenuItem(int position) {
                if (ContextUtil.checkNetworkConnection(true)) {
                    int type = getResources().getIntArray(R.array.report_id)[position];
                    int reportContentIndex = NewWellatoSDKUtil.getReportIdByContent
                            (getResources().getStringArray(R.array.str_report)[position]);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170019,
                            new String[]{"" + dynamic.getDynamicUserId(), "1", reportContentIndex + ""});
                    reportDynamic(type);
                }
            }
        });
    }

    /**
     * The dynamic is identified by its id and createOn in a JSON string, sent with the owner id,
     * the reason type and ReportAccessor.dynamicType.
     */
    protected void reportDynamic(int type) {
        JSONObject params = new JSONObject();
        params.put("id", dynamic.getDynamicId());
        params.put("createOn", dynamic.getDynamicCreateOn());
        String s = params.toString();
        new ReportAccessor().doPost(dynamic.getDynamicUserId(), type, ReportAccessor.dynamicType,
                s);
    }

    /**
     * Returns true and shows a toast when an action toward userId should stop. Relation 2 or 4
     * shows the hint_in_my_black_list text and relation 3 shows hint_in_target_black_list. Any
     * other relation returns false with no toast.
     */
    private boolean isInBlackList(Activity activity, int userId) {
        boolean result = true;
        final int relation = FriendManager.getInstance().getRelation(userId);
        if (relation == 2 || relation == 4) {
            ToastUtil.showToast(activity.getString(R.string.hint_in_my_black_list));
        } else if (relation == 3) {
            ToastUtil.showToast(activity.getString(R.string.hint_in_target_black_list));
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Opens the photo viewer as a fragment over activity_base_root_layout with the clicked type,
     * unless the owner is in a black list as isInBlackList decides.
     */
    private void showPhotos(int clickPosition, int clickType, Dynamic dynamic, DynamicUser
            currentUser) {
        if (!isInBlackList(this,dynamic.getDynamicUserId())){
            DynamicPhotoFragment dynamicPhotoFragment = new DynamicPhotoFragment();
            dynamicPhotoFragment.addTo(this,R.id.activity_base_root_layout,dynamic,currentUser,clickType);
        }
    }

    /**
     * Praises or un-praises the dynamic in the tapped row. It uses the same relation checks and
     * toasts as isInBlackList, written inline, and a row without a dynamic does nothing. A
     * permitted toggle is reported with action type "6".
     */
    private void onPraiseClick(int position, View view) {
        Dynamic dynamic = ((DynamicEntity) adapter.getItem(position)).dynamic;
        if (dynamic != null) {
            final int relation = FriendManager.getInstance().getRelation(dynamic.getDynamicUserId());
            if (relation == 2 || relation == 4) {
                ToastUtil.showToast(getString(R.string.hint_in_my_black_list));
            } else if (relation == 3) {
                ToastUtil.showToast(getString(R.string.hint_in_target_black_list));
            } else {
                final View praiseView = view;
                if (dynamic.getIsPraise() == 0) {
                    praiseDynamic(dynamic, position);
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ((PraiseContainerLayout) praiseView).startAnim();
                        }
                    }, 200);
                } else {
                    cancelPraiseDynamic(dynamic, position);
                }
                report(dynamic, "6");
            }
        }
    }

    /**
     * Sends the dynamic event with five values: the action type, the dynamic id, 1 for text or 2
     * when an audio file name exists, whether a topic tag leads the content, and "2" for show type
     * 1 or "1" otherwise. Any exception, such as from a null content reaching the matcher in
     * hasTopicTag, is caught and only printed.
     */
    public void report(Dynamic dynamic, String type) {
        try {
            int type1 = 1;
            if (!(dynamic.getAudio() == null || StringUtil.isEmpty(dynamic.getAudio().getFileName
                    ()))) {
                type1 = 2;
            }
            boolean hasTopic = hasTopicTag(dynamic);
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170004, new String[]{type, String
                    .valueOf(dynamic.getDynamicId()), String.valueOf(type1), String.valueOf
                    (hasTopic), dynamic.getDynamicShowType() == 1 ? "2" : "1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the content begins with a #...# tag and the span passes the length check.
     * Example: "#abc# hi" matches "#abc#", start 0 and end 5, so 5-0-3 = 2 < 20 gives true. start
     * and end come from the leading match.
     */
    private boolean hasTopicTag(Dynamic dynamic) {
        boolean hasTopic = false;
        String content = dynamic.getContent();
        Pattern p = Pattern.compile("#[^#]+#");//用来查找一个合法的#前缀
        Matcher m = p.matcher(content);
        String curMatch = "";
        int start = 0;
        int end = 0;
        // Each later match whose text equals the leading tag also passes startsWith and overwrites
        // start and end; for example, "#a##a#" ends with start 3 and end 6. The check end - start
        // - 3 < 20 allows a tag of at most 22 characters, which means up to 20 characters between
        // the two # signs.
        while (m.find()) {
            if (content.startsWith(m.group())) {
                start = m.start();
                end = m.end();
                curMatch = m.group();
            }
        }
        if (!TextUtils.isEmpty(curMatch) && end > start && end - start - 3 < 20) {
            hasTopic = true;
        }
        return hasTopic;
    }

    /**
     * Sends the praise through PraiseManager, keyed by owner id, dynamic id and createOn. It then
     * sets the flag and the total locally, for example turning a total of 7 into 8, and refreshes
     * the row.
     */
    private void praiseDynamic(Dynamic dynamic, int position) {
        PraiseManager.getInstance().praise(new PraiseManager.MyDynamic(dynamic
                .getDynamicUserId(),
                dynamic.getDynamicId(), dynamic.getDynamicCreateOn()));
        dynamic.setIsPraise(1);
        int num = dynamic.getTotalPraiseNum();
        num++;
        dynamic.setTotalPraiseNum(num);
        refreshDynamicItem(dynamic, position);
    }

    /**
     * Mirror of praiseDynamic: the cancel goes to PraiseManager, the flag returns to 0 and a total
     * of 8 becomes 7.
     */
    private void cancelPraiseDynamic(Dynamic dynamic, int position) {
        PraiseManager.getInstance().cancelPraise(new PraiseManager.MyDynamic(dynamic
                .getDynamicUserId(),
                dynamic.getDynamicId(), dynamic.getDynamicCreateOn()));
        dynamic.setIsPraise(0);
        int num = dynamic.getTotalPraiseNum();
        num--;
        dynamic.setTotalPraiseNum(num);
        refreshDynamicItem(dynamic, position);
    }

    /**
     * Also replaces the activity's dynamic field with this object, so later sends, reports and
     * broadcasts see the new praise state, and then notifies other screens through the broadcast.
     */
    private void refreshDynamicItem(Dynamic dynamic, int position) {
        DynamicEntity entity = (DynamicEntity) adapter.getItem(position);
        entity.dynamic = dynamic;
        this.dynamic = dynamic;
        adapter.setData(position, entity);
        broadcastDynamicChange();
    }

    /**
     * The broadcast carries the whole current dynamic as the extra "dynamic". sendComment calls
     * this too, after raising the comment count.
     */
    private void broadcastDynamicChange() {
        Intent intent = new Intent("com.zennorix.action.TOPIC_DYNAMIC_CHANGE");
        intent.putExtra("dynamic", dynamic);
        sendBroadcast(intent);
    }

    /**
     * Opens the user's own profile when the dynamic is their own, and otherwise the friend profile
     * with the personal-dynamic-list report source. Both paths report the avatar event with "2"
     * and post DynamicActionEvent(6).
     */
    private void onAvatarClick(int position) {
        DynamicEntity dynamicEntity = (DynamicEntity) adapter.getItem(position);
        if (dynamicEntity.dynamic != null) {
            int userId = dynamicEntity.dynamic.getDynamicUserId();
            if (userId == UserUtil.getMyUserIdInt()) {
                MyUserInfoActivity.skipTo(this, null);
            } else {
                FriendUserInfoActivity.skipTo(this, userId, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromPersonalDynamicList.value());
            }
            NewWellatoSDKUtil.reportTimesEvent(
                    NewWellatoSDKUtil.code10170003, new String[]{"" + userId,
                            2 + ""});

            EventBus.getDefault().post(new DynamicActionEvent(6));
        }
    }

    /**
     * Same flow as onAvatarClick, but for the author of a comment row, so it reads the row's
     * reaction instead of its dynamic.
     */
    private void onCommentAvatarClick(int position) {
        DynamicEntity dynamicEntity = (DynamicEntity) adapter.getItem(position);
        if (dynamicEntity.reaction != null) {
            int userId = dynamicEntity.reaction.getFromUserId();
            if (userId == UserUtil.getMyUserIdInt()) {
                MyUserInfoActivity.skipTo(this, null);
            } else {
                FriendUserInfoActivity.skipTo(this, userId, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromPersonalDynamicList.value());
            }
            NewWellatoSDKUtil.reportTimesEvent(
                    NewWellatoSDKUtil.code10170003, new String[]{"" + userId,
                            2 + ""});

            EventBus.getDefault().post(new DynamicActionEvent(6));
        }
    }

    /**
     * Records DYNAMIC as the live entry source before entering, then opens the audio room whose
     * sid is the dynamic's hotline live id.
     */
    private void enterLiveRoom(Dynamic dynamic) {
        RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.DYNAMIC);
        new LiveEntranceWithProgress().enterAudioRoom(this, new RoomIds.Builder().setSid(dynamic
                .hotLineInfo.hotlineLiveId).setEntId(1).build());
    }

    /**
     * Only a dynamic that has a jump url reports the ad click and then dispatches to that url.
     */
    private void openJumpUrl(Dynamic dynamic) {
        if (dynamic.dynamicJumpUrl != null) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060012,new String[]{dynamic
                    .getDynamicId()+""});
            DispatchPage.turnPage(this, dynamic.dynamicJumpUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingStatusEvent(PlayingStatusEvent event) {
        LogUtil.i("DynamicDetailActivity", "OnPlayingStatusEvent: status = " + event.getStatus());
        if (event.getStatus() == 0) {
            DynamicVoicePlayer.getInstance().stopTiming();
        } else if (event.getStatus() == 2) {
            voicePlayed = true;
            DynamicVoicePlayer.getInstance().startTiming();
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(final OnDynamicResendSucEvent event) {
        if (event != null && adapter != null) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingVolumeEvent(MicVolumeEvent event) {
        // map the recording volume onto the mic wave levels 0..9
        int level = (int) event.getVolume() / 9;
        int waveLevel = level < 9 ? level : 9;
        commentAgent.startMicWave(waveLevel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishMixerEvent(MixerFinishEvent event) {
        commentAgent.startUpload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingCompleteEvent(PlayCompleteEvent event) {
        commentAgent.playBackEnd();
    }

    private RecyclerView recyclerView;
    private MultipleItemRvAdapter adapter;

    /**
     * Used by the resend button: the same dynamic is published again as a background task.
     */
    private void republishDynamic(final Dynamic dynamic) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DynamicPublishManager.getInstance().publishDynamic(DynamicDetailActivity.this, dynamic, false);
            }
        });
    }

    /**
     * Only comment rows (rl_multi_content) have a long-press action, which opens
     * showReactionOptions; the listener returns false for every view.
     */
    BaseQuickAdapter.OnItemChildLongClickListener itemChildLongClickListener = new BaseQuickAdapter
            .OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.rl_multi_content:
                    showReactionOptions(((DynamicEntity) adapter.getItem(position)).reaction);
                    break;
            }
            return false;
        }
    };
    /**
     * Callbacks for parts of the dynamic row. Pictures open the viewer fragment, and a topic opens
     * DynamicTopicActivity with source "2".
     */
    protected DynamicProvider.OnThirdClickListener thirdClickListener = new DynamicProvider
            .OnThirdClickListener() {
        @Override
        public void onClickPicture(int clickPosition, int clickType, Dynamic dynamic, DynamicUser
                currentUser) {
            showPhotos(clickPosition, clickType, dynamic, currentUser);
        }

        @Override
        public void onClickTopic(String topicTitle) {
            DynamicTopicActivity.skipTo(DynamicDetailActivity.this, topicTitle, "", "2");
        }

        @Override
        public void onClickRecommendSource(int position, String source) {

        }

        @Override
        public void onClickContent(Dynamic result) {

        }
    };
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter
            .OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Dynamic dynamic = ((DynamicEntity) adapter.getItem(position)).dynamic;
            switch (view.getId()) {
                case R.id.iv_avatar:
                case R.id.tv_name:
                    onAvatarClick(position);
                    break;
                case R.id.iv_avatar_comment:
                    //单击了评论列表头像
                    onCommentAvatarClick(position);
                    break;
                case R.id.comment_container:
                    // Tapping the comment box leaves reply mode, so the next sendText posts a
                    // top-level comment on the dynamic.
                    replyingToComment = false;
                    if (!commentAgent.keyboardVisible) {
                        commentAgent.visSoftinpu();
                    }
                    break;
                case R.id.rl_multi_content:
                    //点击了评论列表
                    replyToReaction(((DynamicEntity) adapter.getItem(position)).reaction, position);
                    break;
                case R.id.resend_container:
                    // 重发按钮
                    republishDynamic(dynamic);
                    break;
                case R.id.iv_ads:
                    openJumpUrl(dynamic);
                    break;
                case R.id.tv_livestatus:
                    enterLiveRoom(dynamic);
                    break;
                case R.id.dvl_voice:
                    // A row without a dynamic plays the reaction's audio by wrapping it in a new
                    // Dynamic, so playAudio receives a Dynamic on both paths.
                    if (dynamic == null) {
                        dynamic = new Dynamic();
                        dynamic.setAudio(((DynamicEntity) adapter.getItem(position)).reaction
                                .audio);
                        audioPlayer.playAudio(dynamic, 6);
                    } else {
                        audioPlayer.playAudio(dynamic, 6);
                    }
                    break;
                case R.id.praise_container:
                    onPraiseClick(position, view);
                    break;
                case R.id.comment_praise_container:
                    //评论  点赞
                    praiseComment(((DynamicEntity) adapter.getItem(position)).reaction, view, position);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by onLoadMore. It stays true until deleteComment2 or CommentStatusObserver resets it
     * before a full reload.
     */
    private boolean loadingMore;
    /**
     * AudioPlayer.audioMode as found in onCreate, restored in onDestroy.
     */
    private int savedAudioMode;
    DynamicCommentPraiseManager commentPraiseManager = new DynamicCommentPraiseManager();
    private AudioPlayer audioPlayer;
    /**
     * Set once a voice reaches playing status 2. It decides whether onDestroy stops the media
     * player and restarts the voice stream.
     */
    private boolean voicePlayed;

    /**
     * Builds a bare Dynamic from ids when no full object is at hand. Content is set to "" so that
     * hasTopicTag's matcher gets a string, and the user fields are filled from UserManager.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
     */
    public static void skipToSimple(Context context, int userId, long dynamicId, long createOn) {
        Dynamic dynamic = new Dynamic();
        dynamic.setContent("");
        dynamic.setDynamicId(dynamicId);
        dynamic.setDynamicCreateOn(createOn);
        dynamic.setDynamicUserId(userId);
        DynamicUser dynamicUser = new DynamicUser();
        dynamicUser.setUserId(userId);
        UserManager.getInstance().fillUesrInfo(dynamicUser);
        dynamic.setDynamicUser(dynamicUser);

        Intent intent = new Intent();
        intent.setClass(context, DynamicDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 1);
        intent.putExtra("dynamic", dynamic);
        intent.putExtra("dynamicUser", dynamicUser);
        context.startActivity(intent);
    }

    /**
     * The "type" extra is 0 for the current user's own dynamic and 2 otherwise, and dynamicUser is
     * added only when it is non-null.
     */
    public static void skipWithDynamic(Activity activity, boolean isFromDynamicsTopic, Dynamic
            dynamic, DynamicUser dynamicUser) {
        Intent intent = new Intent();
        intent.putExtra("isFromTopic", isFromDynamicsTopic);
        intent.putExtra("dynamic", dynamic);
        if (dynamicUser != null)
            intent.putExtra("dynamicUser", dynamicUser);
        if (dynamic.getDynamicUserId() == UserUtil.getMyUserIdInt()) {
            intent.putExtra("type", 0);
        } else {
            intent.putExtra("type", 2);
        }
        intent.setClass(activity, DynamicDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void updateData(Dynamic dynamic, List<DynamicReaction> firstComments, List<DynamicReaction>
            replyComments, List<Praise> newPraises, List<DynamicReaction> loadedComments, int
            loadedPraiseCnt, int status) {
        finishRefresh();
        if (!loadingMore || replyComments.size() != 0 || loadedPraiseCnt <= 0) {
            // A first load stores the given lists. A load-more keeps the stored first comments,
            // appends the new replies and rebuilds allReactions, so its last entry becomes the
            // next cursor.
            if (!loadingMore) {
                this.firstComments = firstComments;
                allReactions.addAll(this.firstComments);
                this.replyComments = replyComments;
                allReactions.addAll(this.replyComments);
            } else {
                allReactions.clear();
                allReactions.addAll(this.firstComments);
                this.replyComments.addAll(replyComments);
                allReactions.addAll(this.replyComments);
            }

            this.praises.clear();
            this.praises.addAll(newPraises);
            // The background task gets a copy of praises, so later clears of this.praises on the
            // main thread cannot change what is saved.
            final List<Praise> savedPraises = new ArrayList<>(this.praises);

            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    DynamicManager.getInstance().addDynamicDetail(dynamic.getDynamicUser(),
                            dynamic, loadedComments, savedPraises);
                }
            });

            if (status == 1) {
                dynamic.showForbiddenHint = true;//被禁言
            }
            // The older-items row is added when loadedPraiseCnt is above 0 or the page had no
            // replies. For example, 0 praises with 3 replies gives no such row, while 0 replies
            // gives one.
            boolean hasMore = loadedPraiseCnt > 0;
            if (replyComments.size() == 0) {
                hasMore = true;
            }
            List<DynamicEntity> entities = buildDynamicEntities(dynamic, this.firstComments,
                    this.replyComments, hasMore);
            adapter.replaceData(entities);
        }
    }

    @Override
    public void fail(JSONObject errInfo) {
        finishRefresh();
        if ("网络未连接".equals(errInfo)) {
            ToastUtil.showToast("当前网络不可用，请检查你的网络设置");
        }
        // Err-808 in the result field means the dynamic is gone. The user is told, the delete
        // result is set and the screen closes, as after a manual delete.
        if (errInfo != null && "Err-808".equals(errInfo.getString("result"))) {
            showToast("此动态已删除");
            setDeleteResult();
            finish();
        }
    }

    @Override
    public void sendText(String content, DynamicVoice audio) {
        showProgressDialog("评论发送中...");
        commentAgent.invisSoftinput();
        commentAgent.updataUiByStatus(0);
        if (replyingToComment) {
            if (dynamic != null && checkInTargetBlackList(this, dynamic.getDynamicUserId())) {
                ToastUtil.showToast("你已被拉黑，无权对此动态进行操作");
                dismissProgressDialog();
                return;
            }
            if (selectedReaction != null && isInBlackList(this, selectedReaction.getFromUserId())) {
                dismissProgressDialog();
                return;
            }
            sendComment(content, audio);
        } else {
            if (dynamic != null && isInBlackList(this, dynamic.getDynamicUserId())) {
                dismissProgressDialog();
                return;
            }
            sendReply(content, audio);
        }
        if (allReactions != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override public void run() {
                    recyclerView.scrollToPosition(0);
                }
            }, 100);
        }
    }

    @Override
    public void sendPraise(View view) {

    }

    //评论 回复
    private void sendComment(String content, DynamicVoice voice) {
        // Builds a reply (isReply 1) to selectedReaction, addressed to its author by nickname and
        // remark name, and leaves reply mode. msgId and createOn both come from the clock, and
        // status 1 marks the reply as pending, so its author gets the still-sending toast instead
        // of the menu.
        replyingToComment = false;
        commentEditText.setHint("说点什么吧...");

        DynamicReaction reaction = new DynamicReaction();
        reaction.setUserId(dynamic.getDynamicUserId());
        reaction.setDynamicCreateOn(dynamic.getDynamicCreateOn());
        reaction.setDynamicId(dynamic.getDynamicId());
        reaction.setMsgId(System.currentTimeMillis());
        reaction.setFromUserId(myUserId);
        reaction.setFromNickname(myNickname);
        reaction.setToNickname(selectedReaction.getFromNickname());
        reaction.setToRemarkName(selectedReaction.getFromRemarkName());
        reaction.setContent(content);
        reaction.setFromSmallUrl(mySmallUrl);
        reaction.setToUserId(selectedReaction.getFromUserId());
        reaction.setCreateOn(System.currentTimeMillis());
        reaction.setIsPraise(0);
        reaction.setIsReply(1);
        reaction.setToRemarkName(selectedReaction.getFromRemarkName());
        reaction.setStatus(1);
        if (voice != null) {
            reaction.setAudio(voice);
            reaction.setFileName(voice.getFileName());
            reaction.setDuration(voice.getDuration());
            reaction.setType(voice.getType());
        }
        // The comment count and the isComment flag change locally right away and are broadcast.
        // The server outcome later triggers a full reload through the observer.
        CommentDynamicManager.getInstance().commentAndReply(reaction, false);
        dynamic.setTotalCommentNum(dynamic.getTotalCommentNum() + 1);
        dynamic.setIsComment(1);
        broadcastDynamicChange();

        List<DynamicEntity> entityList = adapter.getData();
        // Row 0 is the dynamic and rows 1 to n are the n first comments, so the new row goes
        // straight after them; for example, 2 first comments put it at index 3. An index equal to
        // the size is allowed and appends the row.
        int index = firstComments.size() + 1;

        if (index <= entityList.size()) {
            entityList.add(index, new DynamicEntity(5,
                    reaction));
            adapter.replaceData(entityList);
        }
    }

    //动态评论
    private void sendReply(String contentString, DynamicVoice voice) {
        // Builds a top-level comment (isReply 0) addressed to the dynamic's owner, using the
        // owner's remark name or "" when dynamicUser is null. It is inserted at the same index as
        // in sendComment.
        DynamicReaction reaction = new DynamicReaction();
        reaction.setUserId(dynamic.getDynamicUserId());
        reaction.setDynamicId(dynamic.getDynamicId());
        reaction.setDynamicCreateOn(dynamic.getDynamicCreateOn());
        reaction.setMsgId(System.currentTimeMillis());
        reaction.setFromUserId(myUserId);
        reaction.setFromNickname(myNickname);
        reaction.setFromSmallUrl(mySmallUrl);
        reaction.setContent(contentString);
        reaction.setToUserId(dynamic.getDynamicUserId());
        reaction.setCreateOn(System.currentTimeMillis());
        reaction.setIsPraise(0);
        reaction.setIsReply(0);
        reaction.setToRemarkName(dynamicUser != null ? dynamicUser.getRemarkName() : "");
        reaction.setStatus(1);
        if (voice != null) {
            reaction.setAudio(voice);
            reaction.setFileName(voice.getFileName());
            reaction.setDuration(voice.getDuration());
            reaction.setType(voice.getType());
        }
        CommentDynamicManager.getInstance().commentAndReply(reaction, true);
        dynamic.setTotalCommentNum(dynamic.getTotalCommentNum() + 1);
        dynamic.setIsComment(1);

        List<DynamicEntity> entityList = adapter.getData();
        int index = firstComments.size() + 1;
        if (index <= entityList.size()) {
            entityList.add(index, new DynamicEntity(5,
                    reaction));
            adapter.replaceData(entityList);
        }
    }

    /**
     * Returns true for relation 3 or 4 and, unlike isInBlackList, shows no toast.
     */
    public static boolean checkInTargetBlackList(Activity activity, int userId) {
        boolean result = false;
        final int relation = FriendManager.getInstance().getRelation(userId);
        if (relation == 3 || relation == 4) {
            result = true;
        }
        return result;
    }

    private void finishRefresh() {
        // Ends the load-more footer and turns scrolling back on in the custom layout manager; it
        // does nothing while refreshLayout is still unset.
        if (refreshLayout!=null){
            refreshLayout.finishLoadMore();
            layoutManager.setScrollEnabled(true);
        }
    }

    /**
     * Row order is fixed: the dynamic as type 1, then each first comment and then each reply as
     * type 5, and a type 4 row when hasOlder is true. commentType marks only the first entry of
     * each group, 0 for first comments and 1 for replies, with -1 on the rest; for example, 2
     * comments and 2 replies give 0, -1, 1, -1.
     */
    private List<DynamicEntity> buildDynamicEntities(Dynamic dynamic, List<DynamicReaction>
            commentReactions, List<DynamicReaction> replyReactions, boolean hasOlder) {
        List<DynamicEntity> entityList = new ArrayList<>();
        entityList.add(new DynamicEntity(1, dynamic));
        for (int i = 0; i < commentReactions.size(); i++) {
            if (i == 0) {
                commentReactions.get(i).commentType = 0;
            } else {
                commentReactions.get(i).commentType = -1;
            }
            entityList.add(new DynamicEntity(5,
                    commentReactions.get(i)));
        }

        for (int i = 0; i < replyReactions.size(); i++) {
            if (i == 0) {
                replyReactions.get(0).commentType = 1;
            } else {
                replyReactions.get(i).commentType = -1;
            }
            entityList.add(new DynamicEntity(5,
                    replyReactions.get(i)));
        }

        if (hasOlder) {
            entityList.add(new DynamicEntity(4));
        }
        return entityList;
    }

    /**
     * Receives send-status changes for comments and acts only on those for this dynamic, matched
     * by owner id, dynamic id and createOn. On a match it resets paging, clears the lists and
     * reloads from cursor 0, so the pending local row is replaced by loaded data. It also clears
     * the agent's voice.
     */
    class CommentStatusObserver implements CommentSendObservers.CommentSendStatusChangedListener {
        @Override
        public void commentStatusChanged(int userId, long dynamicId, long dynamicCreateOn, boolean
                isReply, long msgId, int status, long errCode) {
            if (userId == dynamic.getDynamicUserId() && dynamicId == dynamic.getDynamicId() &&
                    dynamicCreateOn == dynamic.getDynamicCreateOn()) {//防止不是该动态信息
                dismissProgressDialog();
                loadingMore = false;
                firstComments.clear();
                replyComments.clear();
                allReactions.clear();
                reloadComments();
                commentAgent.clearVoice();
            }
        }
    }

}
