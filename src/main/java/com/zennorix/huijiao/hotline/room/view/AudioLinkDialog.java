/*
 * Shows a bottom sheet for handling mic-link requests, with two fixed pages: a waiting-queue list
 * and a paged invite list. A top panel holds the auto-mic checkbox, the seat-template switch and
 * the link toggle. Queue users, stage uids and role status are read from the
 * AudioLinkDialogInterface callback on demand, while invite pages and star uids come from
 * InviteModel requests whose results are posted to the main thread before adapters change. The
 * constructor stores its arguments, builds and binds the views, selects the first page, then
 * requests invite page 1. The shared fields currentPage, autoMicOn, skipCheckChange and
 * inviteListPage decide which layouts, buttons and empty-state texts are shown.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import bilin.Push;
import bilin.bcserver.Bcserver;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.view.adapter.AudioLinkAdapter;
import com.zennorix.huijiao.hotline.room.view.adapter.InvitedOnMikeAdapter;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.mars.model.IPbCallback;
import com.zennorix.huijiao.mars.model.InviteModel;
import com.zennorix.huijiao.support.slidetab.CustomTabEntity;
import com.zennorix.huijiao.support.slidetab.SimpleTabEntity;
import com.zennorix.huijiao.support.slidetab.SlidingTabLayout;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.support.widget.CustomViewPager;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The callback must be non-null: several paths dereference it without a check, including bindViews
 * when a game is running with auto-mic on, the initial page choice in initRecyclerViews, and every
 * updateEmptyView call.
 */
public class AudioLinkDialog extends BaseDialog {

    /**
     * Serves a fixed list of views that are built in advance and reused: instantiateItem attaches
     * the stored view itself and returns it as the page key, and destroyItem detaches it again, so
     * no page is ever recreated.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        private List<View> views = new ArrayList<>();

        ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the view, so an identity check is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing by position relies on the views list keeping its order after it is handed
            // to the adapter.
            container.removeView(views.get(position));
        }
    }

    CheckBox autoMicCheckBox;
    TextView titleView;

    TextView mikeSwitchText;
    Switch linkStatusSwitch;

    RecyclerView waitingRecyclerView;
    AudioLinkAdapter waitingAdapter;
    RecyclerView invitedRecyclerView;
    InvitedOnMikeAdapter invitedAdapter;

    CustomViewPager viewPager;

    LinearLayout hostOperateMikeLayout;
    LinearLayout hostInviteMikeLayout;

    TextView randomLinkButton;
    TextView clearLinkButton;

    /**
     * When true, the link switch is hidden, auto-mic cannot be turned on and the template switch
     * is refused with a toast.
     */
    private boolean hasOngoingGame;
    private AudioLinkDialogInterface callback;
    private boolean isVideoRoom; // 是否是视频房

    /**
     * One-shot flag that makes the checkbox listener swallow the next change event;
     * setAutoMicChecked raises it before a programmatic change so that change is not reported back
     * through callback.onAutochecked.
     */
    private boolean skipCheckChange;
    private LinearLayout templateLayout;
    private SmartRefreshLayout refreshLayout;
    private SlidingTabLayout tabLayout;
    private ViewPagerAdapter pagerAdapter;
    private RelativeLayout emptyLayout;
    private TextView emptyMsg1View;
    private TextView emptyMsg2View;
    /**
     * 0 is the waiting-queue page and 1 is the invite page, kept in step with the pager by
     * onPageSelected.
     */
    private int currentPage = 0;

    /**
     * Index order must match the tab titles: the waiting list is added first and the invited list
     * second.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * One-based page number for the next invite request; refresh resets it to 1, and it only
     * advances after a non-empty page arrives.
     */
    private int inviteListPage = 1;

    /**
     * Held weakly; showSwitchRoomDialog checks the referent for null before using it.
     */
    private WeakReference<Context> contextRef;

    /**
     * The code branches on 1, 2 and 3. The full-seat check treats 1 as three seats and 2 as six,
     * the template button shows the other layout's label, and 3 is the radio mode, which has no
     * auto-mic.
     */
    private int seatType;
    private boolean autoMicOn;
    /**
     * For seat types 1 and 2, a value of 0 hides the seat-template switch.
     */
    private int mikeSwitchMode;

    public AudioLinkDialog(@NonNull Context context, @NonNull int seatType, int mikeSwitchMode, boolean autoMicOn,
                           boolean hasOngoingXWGame, boolean isVideoRoom, AudioLinkDialogInterface callback) {
        super(context, R.style.dialog_fullscreen_pop);
        contextRef = new WeakReference<>(context);
        this.seatType = seatType;
        this.autoMicOn = autoMicOn;
        this.mikeSwitchMode = mikeSwitchMode;
        this.hasOngoingGame = hasOngoingXWGame;
        this.callback = callback;
        this.isVideoRoom = isVideoRoom;
        // Fields are assigned first because bindViews reads hasOngoingGame, autoMicOn, seatType
        // and callback; init runs last so the invited adapter exists when the first page arrives.
        setupContent();
        init();
    }

    /**
     * The window spans the full display width at a fixed height and is anchored to the bottom with
     * a slide animation; a touch outside dismisses it.
     */
    private void setupContent() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.audio_dialog, null);
        setContentView(contentView);
        bindViews(contentView);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.height = getDialogHeight();
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.select_popup_bottom;
        window.setAttributes(wl);
    }


    private void init() {
        // inviteListPage is still 1 here, so the result replaces the invited list rather than
        // appending to it.
        loadInviteList();
    }

    private void bindViews(View contentView) {
        templateLayout = contentView.findViewById(R.id.ll_template);
        autoMicCheckBox = contentView.findViewById(R.id.cbx_audio_dialog_head);
        titleView = contentView.findViewById(R.id.tv_audio_dialog_head_title);

        mikeSwitchText = contentView.findViewById(R.id.tv_audio_dialog_head_mikeswitch);
        linkStatusSwitch = contentView.findViewById(R.id.swt_dialog_head_link_status);

        viewPager = contentView.findViewById(R.id.viewpager);
        tabLayout = contentView.findViewById(R.id.sliding_tablayout);

        hostOperateMikeLayout = contentView.findViewById(R.id.ll_host_operate_mike);
        hostInviteMikeLayout = contentView.findViewById(R.id.ll_host_invite_mike);
        randomLinkButton = contentView.findViewById(R.id.btn_audiodialog_random_link);
        clearLinkButton = contentView.findViewById(R.id.btn_audiodialog_clear_link);

        emptyLayout = contentView.findViewById(R.id.rl_empty_audiodialog);
        emptyMsg1View = contentView.findViewById(R.id.tv_audiodialog_msg1);
        emptyMsg2View = contentView.findViewById(R.id.tv_audiodialog_msg2);

        // While a game is running, the link toggle is hidden altogether.
        linkStatusSwitch.setVisibility(hasOngoingGame ? View.GONE : View.VISIBLE);

        // This runs before the listener is attached below, so setChecked here does not fire it;
        // the callback is told directly that auto-mic is off.
        if (hasOngoingGame && autoMicOn) {
            callback.onAutochecked(false);
            autoMicOn = false;
            autoMicCheckBox.setChecked(false);
        }


        // Guards run in this order: an ongoing game, then the skip flag, then the two-minute
        // broadcast lock. Only a change that passes all three is sent to the callback.
        // CompoundButton does not notify again while it is already dispatching, so a setChecked
        // call inside this listener reverts the box without re-entering.
        autoMicCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (hasOngoingGame && autoMicCheckBox.isChecked()) {
                ToastUtil.showToast("请先关闭当前玩法，再进行操作~");
                autoMicCheckBox.setChecked(false);
                return;
            }
            // Consumes the flag raised by setAutoMicChecked, so a programmatic sync produces no
            // callback.
            if (skipCheckChange) {
                skipCheckChange = false;
                return;
            }

            if (callback != null) {
                if (callback.isHasSentXygbInLastTwoMinutes()) {
                    // 发布寻友广播后两分钟内不能关闭自动上麦
                    setCheckedSilently(!isChecked);
                    ToastUtil.showToast("发布寻友广播后，2分钟内不能关闭自动上麦");
                    return;
                }
                // 设置自动连麦
                callback.onAutochecked(isChecked);
            } else {
                return;
            }
            // Same visibility rules as updateWaitingUser: auto-mic on hides the manual controls;
            // otherwise they appear only on the waiting page.
            if (isChecked) {
                hostOperateMikeLayout.setVisibility(View.GONE);
            } else {
                if (currentPage == 0) {
                    hostOperateMikeLayout.setVisibility(View.VISIBLE);
                } else if (currentPage == 1) {
                    hostOperateMikeLayout.setVisibility(View.GONE);
                }
                // The random-link and clear buttons are enabled only when the role-status count is
                // above zero.
                if (callback.getMyRoleStatusWrapper().getCount() > 0) {
                    randomLinkButton.setEnabled(true);
                    clearLinkButton.setEnabled(true);
                } else {
                    randomLinkButton.setEnabled(false);
                    clearLinkButton.setEnabled(false);
                }
            }
            updateEmptyView();
        });

        // 切换房间麦位数模板的点击事件
        mikeSwitchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasOngoingGame) {
                    ToastUtil.showToast("请先关闭当前玩法，再进行操作~");
                    return;
                }
                if (callback != null) {
                    Context context = contextRef.get();
                    // Seat type 2 asks to switch to the three-seat template and, on confirm, sends
                    // type 1; any other type asks for six seats and sends type 2.
                    String dlgBody = (seatType == 2) ?
                            context.getResources().getString(R.string.switch_three_seats_template) :
                            context.getResources().getString(R.string.switch_six_seats_template);
                    showSwitchRoomDialog(seatType, dlgBody);
                }
            }
        });

        // 关闭/开启连麦
        linkStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    // Also fires when updateTopPanel sets the switch programmatically and the
                    // value changes.
                    callback.onLinkChecked(isChecked);
                }
            }
        });

        // 开始连麦
        randomLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    final List<RoomUser> waitingUsers = callback.getWaitingLinkMicUsers();
                    // An empty or missing queue leaves nothing to pick.
                    if (waitingUsers == null || waitingUsers.size() == 0) {
                        return;
                    }
                    int userAmout = waitingUsers.size();
                    // Math.random is in [0, 1), so the index lands in [0, size); for example, 4
                    // users and 0.73 give (int) 2.92 = 2. The check below forces 0 if the result
                    // falls outside that range.
                    int randomIndex = (int) (Math.random() * userAmout);
                    if (randomIndex < 0 || randomIndex >= userAmout) {
                        randomIndex = 0;
                    }
                    final RoomUser user = waitingUsers.get(randomIndex);
                    // On success the chosen user is marked connected on the main thread; a failure
                    // changes nothing in the list.
                    callback.onChooseBtnClick(user, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitingAdapter != null) {
                                        waitingAdapter.addConnectedUser(user);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(int code, String reason) {

                        }
                    });
                }
            }
        });

        clearLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClearLinked();
                }
            }
        });

        hostInviteMikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The batch invite is requested and the dialog closes whether or not a
                    // callback is set.
                    callback.onBatchInvited();
                }
                AudioLinkDialog.this.dismiss();
            }
        });

        // The refresh layout must exist first, because initRecyclerViews ends in refreshPageState,
        // which calls showWaitingPage or showInvitePage and both touch refreshLayout.
        initRefreshLayout(contentView);
        initRecyclerViews();
    }

    /**
     * Pull-to-refresh and load-more start disabled and are enabled only by showInvitePage. Content
     * is blocked while a refresh runs, and both gestures act only when the invite page is current.
     */
    private void initRefreshLayout(View contentView) {
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(contextRef.get()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(contextRef.get()));
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (currentPage == 1) {
                    // Requests the page held in inviteListPage; after pages 1 and 2 have arrived
                    // with data, this asks for page 3.
                    loadInviteList();
                }
                // Closes the footer after 5000 ms as a fallback; the request callbacks in
                // loadInviteList close it sooner.
                refreshlayout.finishLoadMore(5000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (currentPage == 1) {
                    // Restarting at page 1 makes the result replace the list instead of appending
                    // to it.
                    inviteListPage = 1;
                    loadInviteList();
                }
                refreshlayout.finishRefresh(5000);
            }
        });
    }

    /**
     * Both outcomes hop to the main thread, stop the refresh and load indicators, and re-evaluate
     * the empty view. Page 1 replaces the adapter list and later pages append to it. The page
     * counter advances only on a non-empty result, so an empty page is asked for again on the next
     * load-more; for example, with inviteListPage at 3 and an empty reply, it stays 3.
     */
    private void loadInviteList() {
        InviteModel.getInviteListReq(inviteListPage, new IPbCallback<List<Bcserver.InviteUser>>() {
            @Override
            public void onSuccess(final List<Bcserver.InviteUser> list) {
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (invitedAdapter != null) {
                            if (inviteListPage == 1) {
                                invitedAdapter.setInvitedUserList(list);
                            } else {
                                invitedAdapter.addInvitedUsersList(list);
                            }
                        }
                        updateEmptyView();
                        if (!FP.empty(list)) {
                            inviteListPage++;
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String reason) {
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        updateEmptyView();
                    }
                });
            }
        });
    }

    /**
     * Type 1 sends the starred uids to the waiting adapter and type 2 to the invited adapter;
     * other types and failures change nothing.
     */
    private void queryStarUids(List<Long> uids, final int type) {
        InviteModel.queryStar(uids, new IPbCallback<List<Long>>() {
            @Override
            public void onSuccess(final List<Long> list) {
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1 && waitingAdapter != null) {
                            waitingAdapter.setStarUids(list);
                        } else if (type == 2 && invitedAdapter != null) {
                            invitedAdapter.setStarUids(list);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String reason) {

            }
        });
    }

    /**
     * Both lists are built in code and stored in pageViews in tab order before the pager adapter
     * is created from that list.
     */
    private void initRecyclerViews() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        waitingRecyclerView = new RecyclerView(contextRef.get());
        waitingRecyclerView.setLayoutManager(layoutManager1);
        waitingAdapter = new AudioLinkAdapter(new AudioLinkAdapter.OnUserItemClickListener() {
            @Override
            public void onItemClick(RoomUser user, int roleStatus, UIClickCallBack callback) {
                if (AudioLinkDialog.this.callback != null) {
                    // The adapter's own UIClickCallBack is passed through, so the adapter learns
                    // the outcome of its row click; the roleStatus argument is not used.
                    AudioLinkDialog.this.callback.onChooseBtnClick(user, callback);
                }
            }

            @Override
            public void onUsersChange(List<Long> uids) {
                queryStarUids(uids, 1);
            }
        }, seatType);
        waitingRecyclerView.setAdapter(waitingAdapter);
        pageViews.add(waitingRecyclerView);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        invitedRecyclerView = new RecyclerView(contextRef.get());
        invitedRecyclerView.setLayoutManager(layoutManager2);
        invitedAdapter = new InvitedOnMikeAdapter(new InvitedOnMikeAdapter.InvitedOnMikeAdapterInterface() {

            @Override
            public boolean isRadioCloseLink() {
                // True only in radio mode (seat type 3) while linking is closed.
                return seatType == 3 && !callback.getMyRoleStatusWrapper().isOpen();
            }

            @Override
            public void onUsersChange(List<Long> uids) {
                queryStarUids(uids, 2);
            }

            @Override
            public void onClick(Push.UserInfo data, UIClickCallBack callback) {
                if (AudioLinkDialog.this.callback != null) {
                    AudioLinkDialog.this.callback.onInviteBtnClick(data, callback);
                }
            }
        });
        invitedRecyclerView.setAdapter(invitedAdapter);
        pageViews.add(invitedRecyclerView);

        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new SimpleTabEntity("排队上麦", -1, -1));
        list.add(new SimpleTabEntity("邀请上麦", -1, -1));
        tabLayout.setViewPager(viewPager, list);
        // currentPage is updated before refreshPageState, which reads it to choose the page setup.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                LogUtil.d("AudioLinkDialog", "onPageSelected:" + i);
                currentPage = i;
                refreshPageState();
            }
        });

        // A role-status count of 0 opens the invite page first, otherwise the waiting queue.
        if (callback.getMyRoleStatusWrapper().getCount() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        viewPager.setScrollable(false);
        // ViewPager only reports a selection when the item changes, so for page 0 no event arrives
        // and this call does the setup; for page 1 the listener has already run it once.
        refreshPageState();
    }

    /**
     * The top panel is refreshed before the page-specific layout, because updateTopPanel syncs the
     * auto-mic checkbox that updateEmptyView later reads.
     */
    private void refreshPageState() {
        updateTopPanel();
        if (currentPage == 0) {
            showWaitingPage();
        } else {
            showInvitePage();
        }

    }

    /**
     * Stage users are applied before queue users so that the connected uids and the full-seat flag
     * are set on the adapter before the queue data arrives; each step re-evaluates the empty view.
     */
    private void showWaitingPage() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        hostInviteMikeLayout.setVisibility(View.GONE);
        waitingAdapter.setMyRole(3);
        updateStageUser();
        updateWaitingUser();
    }

    /**
     * Enables pull and load-more for the paged invite list and swaps the manual link controls for
     * the batch-invite entry.
     */
    private void showInvitePage() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        hostOperateMikeLayout.setVisibility(View.GONE);
        hostInviteMikeLayout.setVisibility(View.VISIBLE);
        updateEmptyView();
    }

    /**
     * A video room hides the whole template row. Seat types 1 and 2 show the template button,
     * which mikeSwitchMode 0 hides, and sync the auto-mic checkbox. Seat type 3 hides both,
     * retitles the panel and mirrors the open state on the link toggle. Other seat types leave the
     * panel unchanged.
     */
    private void updateTopPanel() {
        if (isVideoRoom) {
            templateLayout.setVisibility(View.GONE);
            return;
        }
        templateLayout.setVisibility(View.VISIBLE);
        RoleStatusWrapper myRoleStatusWrapper = callback.getMyRoleStatusWrapper();
        if (seatType == 1) {
            linkStatusSwitch.setVisibility(View.GONE);
            mikeSwitchText.setText("6人麦位");
            setAutoMicChecked(autoMicOn);
            if (mikeSwitchMode == 0) {
                mikeSwitchText.setVisibility(View.GONE);
            } else {
                mikeSwitchText.setVisibility(View.VISIBLE);
            }
        } else if (seatType == 2) {
            linkStatusSwitch.setVisibility(View.GONE);
            mikeSwitchText.setText("3人麦位");
            setAutoMicChecked(autoMicOn);
            if (mikeSwitchMode == 0) {
                mikeSwitchText.setVisibility(View.GONE);
            } else {
                mikeSwitchText.setVisibility(View.VISIBLE);
            }
        } else if (seatType == 3) {
            autoMicCheckBox.setVisibility(View.GONE); // 电台房间没有自动上麦功能
            mikeSwitchText.setVisibility(View.GONE); // 电台房间不能切换麦位数
            titleView.setText("连线");
            // setChecked notifies the switch listener when the value changes, so this can call
            // callback.onLinkChecked.
            linkStatusSwitch.setChecked(myRoleStatusWrapper.isOpen());
        }
    }

    /**
     * Acts only when the context is still alive and is an Activity. On confirm, type 2 becomes 1
     * and any other type becomes 2, then this dialog is dismissed; any exception is printed and
     * otherwise ignored.
     */
    private void showSwitchRoomDialog(final int currentSeatTyp, String dialogBody) {
        try {
            if (contextRef != null) {
                Context ctx = contextRef.get();
                if (ctx != null && ctx instanceof Activity) {
                    new DialogToast(ctx, null, dialogBody, "确定", "取消", null,
                            new DialogToast.OnClickDialogToastListener() {
                                @Override
                                public void onPositiveClick() {
                                    if (currentSeatTyp == 2) {
                                        callback.onRoomTypeChanged(1);
                                    } else {
                                        callback.onRoomTypeChanged(2);
                                    }
                                    AudioLinkDialog.this.dismiss();
                                }
                            }, null);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getDialogHeight() {
        // Fixed 400 dp, converted to pixels for the window height.
        return DipUtil.dip2px(getContext(), 400.0F);
    }

    /**
     * The skip flag is raised only when the value will really change, because CompoundButton
     * notifies only on a change; a flag raised for an unchanged box would swallow the user's next
     * real toggle.
     */
    private void setAutoMicChecked(boolean ischecked) {
        if (autoMicCheckBox == null) {
            LogUtil.i("AudioLinkDialog", "autoMicCb is null.");
            return;
        }
        if (ischecked != autoMicCheckBox.isChecked()) {
            skipCheckChange = true;
        }
        if (ischecked) {
            autoMicCheckBox.setChecked(true);
        } else {
            autoMicCheckBox.setChecked(false);
        }
    }

    /**
     * Sets no skip flag; it is called from inside the checkbox listener itself.
     */
    private void setCheckedSilently(boolean ischecked) {
        autoMicCheckBox.setChecked(ischecked);
    }

    /**
     * 处理自动上麦请求结果
     *
     * @param isSuccess   是否成功
     * @param finalStatus 最终的状态, 1: 打开上麦, 0: 关闭上麦
     */
    public void onAutoMicResp(boolean isSuccess, int finalStatus) {
        // Only autoMicOn is updated and the checkbox is left as it is. An analytics event records
        // "1" for on or "2" for off, "1" when the room template type is 3 and "2" otherwise, and
        // the room sid. Any finalStatus other than 0 or 1, and any failure, only logs.
        try {
            if (isSuccess) {
                LogUtil.d("AudioLinkDialog", "onAutoMicResp suc.");
                if (finalStatus == 1) {
                    autoMicOn = true;
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.AUTO_MIC_SWITCH, new
                            String[]{"1", RoomData.getInstance().getRoomTemplateType() ==
                            3 ? "1" : "2", String.valueOf(RoomData
                            .getInstance().getRoomSid())});
                } else if (finalStatus == 0) {
                    autoMicOn = false;
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.AUTO_MIC_SWITCH, new
                            String[]{"2", RoomData.getInstance().getRoomTemplateType() ==
                            3 ? "1" : "2", String.valueOf(RoomData
                            .getInstance().getRoomSid())});
                }
            } else {
                LogUtil.d("AudioLinkDialog", "onAutoMicResp failed finalStatus:" + finalStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 更新排队用户
    public void updateWaitingUser() {
        // Reloads the queue from the callback, then applies the same control rules as the checkbox
        // listener, using autoMicOn instead of the box state.
        List<RoomUser> waitingUsers = callback.getWaitingLinkMicUsers();
        waitingAdapter.setWaitingUsersData(waitingUsers);
        RoleStatusWrapper roleStatusWrapper = callback.getMyRoleStatusWrapper();
        updateEmptyView();
        int user_count = roleStatusWrapper.getCount();
        if (autoMicOn) {
            hostOperateMikeLayout.setVisibility(View.GONE);
        } else {
            if (currentPage == 0) {
                hostOperateMikeLayout.setVisibility(View.VISIBLE);
            } else if (currentPage == 1) {
                hostOperateMikeLayout.setVisibility(View.GONE);
            }
            if (user_count > 0) {
                randomLinkButton.setEnabled(true);
                clearLinkButton.setEnabled(true);
            } else {
                randomLinkButton.setEnabled(false);
                clearLinkButton.setEnabled(false);
            }
        }
    }

    // 更新上麦用户
    public void updateStageUser() {
        HashSet linkSet = callback.getStageUsersUid();
        waitingAdapter.setConnectedUsersUid(linkSet);
        // Counts as full only with auto-mic on and the stage-uid set at exactly the seat count:
        // seat type 1 with 3 uids, or seat type 2 with 6. For example, type 2 with 5 uids gives
        // false, and seat type 3 is never full.
        boolean isFull = autoMicOn && ((seatType == 1 && linkSet
                .size() == 3)
                || (seatType == 2 && linkSet.size() == 6));
        waitingAdapter.setIsAutoMikeAndSeatsFull(isFull);
        updateEmptyView();
    }

    /**
     * Whenever the current list is empty, the pager is swapped for the empty layout. The message
     * depends on the page, video mode, seat type, link open state and the auto-mic box.
     */
    private void updateEmptyView() {
        //获取连麦用户、状态，判断是否需要展示空view
        RoleStatusWrapper roleStatusWrapper = callback.getMyRoleStatusWrapper();
        final int myRole = roleStatusWrapper.getRoleWrapper().getRole();

        if (currentPage == 0) {
            // On the waiting page, only role 3 can see the empty view; any other role always keeps
            // the pager visible.
            if (myRole == 3
                    && waitingAdapter.getItemCount() == 0) { //排队嘉宾列表
                emptyLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);

                // Message priority: video room first, then radio mode by open state, then the
                // auto-mic box state.
                if (isVideoRoom) {
                    emptyMsg2View.setVisibility(View.GONE);
                    emptyMsg1View.setText(getContext().getResources().getString(R.string
                            .tip_for_not_apply_in_video));
                } else if (seatType == 3) {
                    emptyMsg2View.setVisibility(View.GONE);
                    if (roleStatusWrapper.isOpen()) {
                        emptyMsg1View.setText(getContext().getResources().getString(R.string
                                .tip_for_not_link));
                    } else {
                        emptyMsg1View.setText(getContext().getResources().getString(R.string
                                .tip_for_close_link));
                    }

                } else {
                    emptyMsg2View.setVisibility(View.VISIBLE);
                    // Reads the checkbox rather than autoMicOn, so the text follows the user's
                    // toggle before onAutoMicResp confirms it.
                    if (autoMicCheckBox.isChecked()) {
                        emptyMsg1View.setText(getContext().getResources().getString(R.string
                                .tip_for_open_auto_link));
                        emptyMsg2View.setText(getContext().getResources().getString(R.string
                                .tip_for_auto_link_after_on));
                    } else {
                        emptyMsg1View.setText(getContext().getResources().getString(R.string
                                .tip_for_not_link));
                        emptyMsg2View.setText(getContext().getResources().getString(R.string
                                .tip_for_open_link_more));
                    }

                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        } else {
            //邀请列表，没有邀请列表时展示空白
            if (invitedAdapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                emptyMsg2View.setVisibility(View.GONE);
                if (seatType == 3 && !roleStatusWrapper.isOpen()) {
                    emptyMsg1View.setText(getContext().getResources().getString(R.string
                            .tip_for_not_invite_for_Radio));
                } else {
                    emptyMsg1View.setText(getContext().getResources().getString(R.string
                            .tip_for_not_invite));
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * All data the dialog shows, apart from invite pages and star uids, is pulled through these
     * methods at the moment it is needed; UI updates triggered by UIClickCallBack results are
     * posted to the main thread by the dialog.
     */
    public interface AudioLinkDialogInterface {

        void onLinkChecked(boolean linkOpened);

        void onAutochecked(boolean checked); // 自动上麦

        List<RoomUser> getWaitingLinkMicUsers(); // 获取排队上麦用户

        /**
         * Raw set of stage uids; its size drives the full-seat check in updateStageUser.
         */
        HashSet getStageUsersUid(); // 已上麦用户

        void onChooseBtnClick(RoomUser user, UIClickCallBack callback); // 连麦

        void onClearLinked(); // 解绑所有连麦用户

        RoleStatusWrapper getMyRoleStatusWrapper(); // 返回roleStatusWrapper

        /**
         * Receives 1 or 2 from showSwitchRoomDialog.
         */
        void onRoomTypeChanged(int type); // 切换房间模板

        void onInviteBtnClick(Push.UserInfo data, UIClickCallBack callback);

        /**
         * Called just before the dialog dismisses itself.
         */
        void onBatchInvited();

        /**
         * When true, any auto-mic change made by the user is reverted and not reported.
         */
        boolean isHasSentXygbInLastTwoMinutes();
    }

}
