/*
 * Bottom sheet that lists room users so the host can pick two of them, first a host and then a
 * member, and hand the pair to the callback to create a couple room. The list starts with users
 * supplied by the callback and grows page by page from an online-audience presenter. The presenter
 * answers through the AudienceOnlineView methods: setOnlineList appends new users and the finish
 * methods stop the load-more spinner. A page count computed from the online count given at
 * construction bounds the paging. The loading flag keeps a second load-more from starting before
 * the first has finished.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import bilin.Push;
import bilin.userinfogateway.Userinfogateway;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.hotline.room.audienceonline.AudienceOnlinePresenter;
import com.zennorix.huijiao.hotline.room.audienceonline.AudienceOnlinePresenterImpl;
import com.zennorix.huijiao.hotline.room.audienceonline.AudienceOnlineView;
import com.zennorix.huijiao.hotline.room.view.adapter.CoupleSelectAdapter;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.mars.model.RoomUserMapper;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CoupleSelectDialog extends BaseDialog implements AudienceOnlineView {
    private RecyclerView memberList;
    private SmartRefreshLayout refreshLayout;
    private TextView titleView;

    /**
     * Set to 1 while the host is being picked and 2 while the member is being picked; within one
     * dialog it never goes back to 1.
     */
    private int selectionStep;
    private RoomUser selectedHost;
    private RoomUser selectedMember;

    private CoupleSelectAdapter adapter;
    private CoupleSelectDialogInterface callback;

    private boolean loading = false;
    private int pageSize = 0;
    private int totalCount = 0;
    /**
     * The 1-based page requested from the presenter; pageCount is the last page allowed.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Holds the users supplied by the callback at construction. setOnlineList checks for
     * duplicates against this list only, so users added from loaded pages are not part of that
     * check.
     */
    private List<RoomUser> users = new LinkedList<>();
    private AudienceOnlinePresenter presenter;
    private WeakReference<Context> contextRef; 

    public CoupleSelectDialog(@NonNull Context context, int onlineCount, CoupleSelectDialogInterface callback) {
        super(context, R.style.dialog_fullscreen_pop);

        contextRef = new WeakReference<>(context);
        selectionStep = 1;
        totalCount = onlineCount;
        // The page size comes from the "perNum" config, with 40 as the fallback.
        pageSize = ContextUtil.getIntConfig("perNum", 40);
        pageIndex = 1;
        // Ceiling division: 85 online users at 40 per page gives 2 remainder 5, so 3 pages. 80
        // users gives exactly 2 pages. 0 users gives 0 pages, yet loadInitialData still requests
        // page 1 once.
        pageCount = this.totalCount % pageSize == 0 ? this.totalCount / pageSize :  this.totalCount / pageSize + 1;
        this.callback = callback;
        presenter = new AudienceOnlinePresenterImpl();
        presenter.attachView(this);

        // initLayout creates the adapter and the refresh layout that loadInitialData and the
        // presenter callbacks use, so it must run before them.
        initLayout();
        loadInitialData(); 
    }

    @Override
    public void setOnlineList(List<Userinfogateway.OnlineUserInfo> list) {
        // Each online entry is copied field by field into a Push.UserInfo, because RoomUserMapper
        // takes that type.
        List<Push.UserInfo> users1 = new ArrayList<>();
        for (Userinfogateway.OnlineUserInfo item : list) {
            users1.add(Push.UserInfo.newBuilder()
                            .setAge(item.getAge())
                            .setAvatarurl(item.getAvatarurl())
                            .setAvatarurlBytes(item.getAvatarurlBytes())
                            .setCityName(item.getCityName())
                            .setCityNameBytes(item.getCityNameBytes())
                            .setFanscount(item.getFanscount())
                            .setHeadgearUrl(item.getHeadgearUrl())
                            .setHeadgearUrlBytes(item.getHeadgearUrlBytes())
                            .setLevel(item.getLevel())
                            .setMute(item.getMute())
                            .setUserid(item.getUserid())
                            .setSignature(item.getSignature())
                            .setSex(item.getSex())
                            .setNick(item.getNick())
                            .setNickBytes(item.getNickBytes())
                            .setLevelIconUrl(item.getLevelIconUrl())
                            .setLevelIconUrlBytes(item.getLevelIconUrlBytes())
                            .build()
            );
        }
        List<RoomUser> addUsers = new LinkedList<>();
        for (Push.UserInfo item: users1) {
            // Skips empty entries, user id 0 and the room host, none of whom can be picked.
            if (item == null || item.getUserid() == 0 || item.getUserid() == RoomData.getInstance().getHostUid()) {
                continue;
            }
            // Linear scan of the callback-supplied users; a match drops the entry so the same
            // person is not listed twice.
            boolean isExist = false;
            for (RoomUser user: users) {
                if (item.getUserid() == user.getUserId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                addUsers.add(RoomUserMapper.userInfo2RoomUser(item));
            }
        }

        // The adapter is left untouched when every entry was filtered out.
        if (addUsers.size() > 0) {
            adapter.addUsers(addUsers);
        }
    }

    @Override
    public void onLoadFinish() {
        // Clears the guard set in onLoadMore so the next scroll to the bottom can request another
        // page.
        loading = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadFinishWithNoMore() {
        // Leaves loading as it is; only onLoadFinish or the past-the-end branch in onLoadMore
        // clears it.
        refreshLayout.finishLoadMore();
    }
    
    private void initLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.couple_select_dialog, null);
        setContentView(view);
        initViews(view);

        this.setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = getDialogHeight();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.select_popup_bottom;
        window.setAttributes(lp);
    }

    @SuppressLint("RestrictedApi")
    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        
        memberList = view.findViewById(R.id.rv_member_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        memberList.setLayoutManager(layoutManager);
        
        CoupleSelectAdapter.OnUserItemClickListener clickListener = new CoupleSelectAdapter.OnUserItemClickListener() {
            @Override
            public void onItemClick(RoomUser user, int position) {
                // The first tap picks the host. The step moves to 2, the button and title switch
                // to member wording, and the host's row is removed so that user cannot also be
                // picked as member.
                if (selectionStep == 1) {
                    selectionStep = 2;
                    adapter.setRightBtnText(getContext().getString(R.string.select_member));
                    titleView.setText(getContext().getString(R.string.couple_room_select_member));
                    selectedHost = user;
                    adapter.remove(position);
                } else {
                    // The second tap completes the pair and closes the dialog; without a callback
                    // the choice is dropped.
                    selectedMember = user;
                    if (callback != null) {
                        callback.createCpRoom(selectedHost, selectedMember);
                    }
                    dismiss();
                }
            }
        };

        adapter = new CoupleSelectAdapter(clickListener);
        adapter.setRightBtnText(getContext().getString(R.string.select_host));
        titleView.setText(getContext().getString(R.string.couple_room_select_host));
        memberList.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.couple_select_refresh_layout);
        // Pull-to-refresh is turned off and its header hidden, which leaves only load-more at the
        // bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.getRefreshHeader().getView().setVisibility(View.GONE);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!loading) {
                    loading = true;
                    // The index is advanced before the range check and stepped back when it goes
                    // past the end. With pageCount 3 and pageIndex 3, it becomes 4, fails 4 <= 3
                    // and returns to 3, so a later attempt checks the same bound.
                    pageIndex++;
                    LogUtil.d("CoupleSelectDialog", "onLoadMore");
                    if (pageIndex <= pageCount) {
                        loadPage();
                    } else {
                        pageIndex --;
                        loading = false;
                        onLoadFinishWithNoMore();
                    }
                }
            }
        });
    }

    private int getDialogHeight() {
        // A fixed height of 400 dp, converted to pixels for the screen density.
        return DipUtil.dip2px(getContext(), 400);
    }

    private void loadInitialData() {
        if (callback != null) {
            // Callback users are shown first and page 1 is requested after them, so online users
            // are appended below.
            users.addAll(callback.getCoupleSelectUsers());
            adapter.setUsers(users);
        }
        loadPage();
    }
    
    private void loadPage() {
        if (presenter != null) {
            presenter.loadOnlineData(pageIndex, true);
        }
    }

    public interface CoupleSelectDialogInterface {
        List<RoomUser> getCoupleSelectUsers();
        void createCpRoom(RoomUser host, RoomUser member);
    }
    
}
