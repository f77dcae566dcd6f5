/*
 * Shows the user's recent contacts in a paged list backed by a view model. Pull-to-refresh resets
 * page to 1 and load-more increments it. Both ask the view model for that page with the user id,
 * the current time and a page size of 20. Results arrive through the view model's LiveData, where
 * page 1 replaces the adapter data and later pages are appended. Tapping a contact either enters
 * its audio room or opens its homepage, depending on its hotline status.
 */
package com.zennorix.huijiao.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.chat.adapter.RecentlyContactAdapter;
import com.zennorix.huijiao.chat.bean.RecentContact;
import com.zennorix.huijiao.chat.viewmodel.RecentlyContactViewViewModel;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import net.fennerel.lib.extension.LinearLayoutManagerWrapper;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 最近来往页面
 */
public class RecentlyContactActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RecentlyContactAdapter adapter;
    private RecentlyContactViewViewModel viewModel;
    private RelativeLayout emptyView;
    /**
     * page starts at 0 in onCreate. The autoRefresh at the end of init sets it to 1 before the
     * first request.
     */
    private int page;
    private int pageSize=20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rencentlycontact);
        setTitle("最近来往");
        page=0;
        init();
    }

    public void init(){
        viewModel = ViewModelProviders.of(this).get(RecentlyContactViewViewModel.class);
        recyclerView = findViewById(com.zennelia.baseall.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout = findViewById(R.id.smartrefreshlayout);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Both handlers send the same parameters apart from page. timestamp is the current time at
        // each call, not the time of the last item.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                viewModel.getDataList("userId", UserUtil.getMyUserId(),"timestamp",""+System.currentTimeMillis() ,
                        "page", page + "", "pageSize", pageSize + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                viewModel.getDataList("userId", UserUtil.getMyUserId(),"timestamp",""+System.currentTimeMillis(),
                        "page", page + "", "pageSize", pageSize + "");
            }
        });

        adapter = new RecentlyContactAdapter(R.layout.item_recentlycontact,new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The click is reported before acting, with the user id, hotline status and interact
            // type.
            if (adapter1.getData() != null) {
                RecentContact recentContact = (RecentContact) adapter1.getItem(position);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110016, new String[]{recentContact.getUserId()+""
                        , recentContact.getHotLineInfo().getStatus()+"", recentContact.getInteractType()+""});
                // Statuses 1 and 2 lead to the contact's audio room, 3 leads to their homepage,
                // and any other status does nothing.
                switch (recentContact.getHotLineInfo().getStatus()) {
                    case 1:
                        // The current room id is compared with the contact's hotline live id, so
                        // tapping a contact whose room is already joined shows a toast instead of
                        // entering it again.
                        if(RoomData.getInstance().getRoomSid()!=recentContact.getHotLineInfo().getHotlineLiveId()){
                            skipToAudioRoom(recentContact.getHotLineInfo().getHotlineLiveId());
                            // The enter-with text combines a fixed prefix with the contact's
                            // nickname.
                            RoomData.getInstance().setEnterWithInfo("踩" + recentContact.getNickname());
                        }else {
                            showToast("已在当前房间中！");
                        }
                        return;
                    case 2:
                        if(RoomData.getInstance().getRoomSid()!=recentContact.getHotLineInfo().getHotlineLiveId()){
                            skipToAudioRoom(recentContact.getHotLineInfo().getHotlineLiveId());
                            RoomData.getInstance().setEnterWithInfo("踩" + recentContact.getNickname());
                        }else {
                            showToast("已在当前房间中！");
                        }
                        return;
                    case 3:
                        skipToUserHomepage(recentContact.getUserId(),false);
                        return;
                    default:
                        return;
                }
            }
        });

        viewModel.getBeanLiveData().observe(this, contacts -> {
            // page is read when the data arrives, and it decides the mode. Page 1 replaces the
            // list, so a refresh drops earlier pages; any other page appends. For example, a
            // refresh followed by one load-more gives page 2, whose items are added after page
            // 1's.
            if(page==1){
                refreshLayout.finishRefresh();
                adapter.setNewData(contacts);
            }else {
                refreshLayout.finishLoadMore();
                if (contacts.isEmpty()) {
                    // Nothing arrived for this page, so the next load-more asks for it again.
                    page--;
                }
                adapter.addData(contacts);
            }
        });
        // This triggers onRefresh, which loads page 1 and sets the mode the observer relies on.
        refreshLayout.autoRefresh();
        initEmptyView();
    }

    private void skipToAudioRoom(int audioRoomId) {
        // Room entry passes the recently-contact source and a fixed value of 1.
        UiNavigator.skip2AudioLiveRoom(this, audioRoomId, 1, LiveSrcStat.RECENTLY_CONTACT);
    }
    private void skipToUserHomepage(int userId,boolean isNeedRefresh) {
        // Reports the visit with the user id and the fixed value 11 before opening the homepage.
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[] {
            userId + "", "11"
        });
        UiNavigator.skip2UserHomepage(this, userId, isNeedRefresh
            , ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromUnknown.value());
    }


    public void initEmptyView() {
        // The view is inflated against the RecyclerView for its layout params but not attached,
        // then handed to the adapter as its empty view.
        emptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_failed_default_page, recyclerView, false);
        TextView tvTipsMain = emptyView.findViewById(R.id.tv_fail_tips_1);
        TextView tvTipsSub = emptyView.findViewById(R.id.tv_fail_tips_2);

        tvTipsMain.setText("暂无最近来往");
        tvTipsSub.setText("只要你主动，就会有故事，快去和大家打个招呼吧~");
        adapter.setEmptyView(emptyView);
    }
}
