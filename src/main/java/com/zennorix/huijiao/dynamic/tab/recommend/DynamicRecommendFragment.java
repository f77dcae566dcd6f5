/*
 * Shows the recommended dynamics feed. Pull-to-refresh and load-more ask DynamicRecommendPresenter
 * for data, and its callbacks through DynamicRecommendView rebuild the adapter list. Three fields
 * hold the shared state: the loaded dynamics, the banners and the topic header list. Every rebuild
 * goes through buildEntities2, which lays out the topic header, then the dynamics, then splices
 * banners in at their positions. The presenter is created in initPresenter and used by the refresh
 * listeners, so it has to exist before any refresh or load-more fires.
 */
package com.zennorix.huijiao.dynamic.tab.recommend;

import android.view.View;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicBanner;
import com.zennorix.huijiao.dynamic.bean.DynamicTopicListBean;
import com.zennorix.huijiao.dynamic.tab.DynamicFragment;
import com.zennorix.huijiao.dynamic.tab.adapter.DynamicAdapter;
import com.zennorix.huijiao.dynamic.tab.base.BaseDynamicFragment;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动态列表的推荐页
 */
public class DynamicRecommendFragment extends BaseDynamicFragment implements
        DynamicRecommendView {

    private DynamicRecommendPresenter presenter;
    /**
     * Banners spliced into the feed, kept across load-more pages until the next refresh.
     */
    private List<DynamicBanner> banners = new ArrayList<>();
    /**
     * Topic list for the header row; while it is null no header is built.
     */
    private List<DynamicTopicListBean> topics;

    public static DynamicRecommendFragment newInstance() {
        return new DynamicRecommendFragment();
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.getDynamicRecommend(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Emptied so that buildEntities2 adopts the banners from the coming first-page
                // response instead of keeping the old ones.
                banners.clear();
                refreshEnabled = true;
                // Stops audio from a feed item that is about to be replaced.
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().stop();
                }
                // Topics and the first page are requested together. Each callback rebuilds from
                // the shared fields, so the list ends the same whichever response arrives first.
                presenter.getDynamicTopicTitleList();
                presenter.getDynamicRecommend(false);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new DynamicRecommendPresenter();
        presenter.attachView(this);
    }

    @Override
    public void unInitPresenter() {
        presenter.detachView();
    }

    @Override
    public void initAdapter() {
        adapter = new DynamicAdapter(new ArrayList<>(),
                new DynamicListConfig(5, true, true),
                thirdClickListener);
    }

    /**
     * Playback goes through the parent fragment's voice player module with the whole loaded list,
     * so this fragment must be hosted by a DynamicFragment or the cast throws.
     */
    @Override
    protected void playDynamicVoice(Dynamic dynamic) {
        ((DynamicFragment) getParentFragment()).getDynamicVoicePlayerModule().playAudio(dynamic,
                dynamics, 2);
    }

    @Override
    protected void dispatchLoad() {
        // Only a valid index is removed from dynamics, and the adapter data is then rebuilt.
        // Out-of-range values, including negatives, are ignored.
        if (deletePosition >= 0 && deletePosition < dynamics.size()) {
            dynamics.remove(deletePosition);
            // The rebuild places banners by absolute index again, so a banner keeps its slot but
            // may now follow a different dynamic.
            adapter.replaceData(buildEntities2(dynamics, banners));
        }
    }

    @Override
    public void updateDynamicTopic(List<DynamicTopicListBean> data) {
        topics = data;
        // Rebuilds with the current dynamics and banners, so the header appears above whatever
        // page is already loaded.
        adapter.replaceData(buildEntities2(dynamics, banners));
        updateRefreshLayout(false);
    }

    @Override
    public void updateRecommendData(List<Dynamic> data, List<DynamicBanner> banners, boolean loadMore) {
        // The indicator for the matching mode is finished before the data is applied.
        updateRefreshLayout(loadMore);
        // A first-page load clears the old list and then swaps in the response list object;
        // load-more appends to the existing list.
        if (!loadMore) {
            dynamics.clear();
            dynamics = data;
        } else {
            dynamics.addAll(data);
        }
        // Runs over every loaded dynamic, not only the new page, so earlier items are processed
        // again on each load-more.
        for (Dynamic dynamic : dynamics) {
            // copy the member info onto the dynamic's user
            if (dynamic.getDynamicUser() != null) {
                dynamic.getDynamicUser()
                        .setMemberType(dynamic.getDynamicUser().getMemberInfo().getMemberType());
                dynamic.getDynamicUser()
                        .setMemberIcon(dynamic.getDynamicUser().getMemberInfo().getMemberIcon());
            }
        }
        adapter.replaceData(buildEntities2(dynamics, banners));
    }

    @Override
    public void fail(boolean loadMore, String errorMsg) {
        // The toast appears only when the network is down; other errors end the loading state
        // silently and errorMsg is not shown.
        if (!DisplayUtil.checkNet()) {
            ToastUtil.showToast("当前网络不可用，请检查网络");
        }
        updateRefreshLayout(loadMore);
    }

    /**
     * 设置头部话题列表
     */
    private List<DynamicEntity> buildTopicEntities(List<DynamicTopicListBean> data) {
        List<DynamicEntity> entities = new ArrayList<>();
        topics = data;
        entities.add(new DynamicEntity(2, data));
        for (Dynamic dynamic : dynamics) {
            entities.add(new DynamicEntity(1, dynamic));
        }
        return entities;
    }


    /**
     * Builds the adapter rows: one type-2 topic header when topics is set, one type-1 row per
     * dynamic, then type-6 banner rows inserted by position. Example: a header plus four dynamics
     * gives five rows. Banners at positions 1 and 3 go to index 1 (six rows, offset 1) and then to
     * index 4, so positions count the header and refer to the list without earlier banners.
     */
    private List<DynamicEntity> buildEntities2(List<Dynamic> dynamics,
                                               List<DynamicBanner> bannersData) {
        // The argument is used only while no banners are held; otherwise the stored list wins.
        if (banners.size() == 0 && bannersData != null) {
            banners = bannersData;
        }
        List<DynamicEntity> entities = new ArrayList<>();
        if (topics != null) {
            entities.add(new DynamicEntity(2, topics));
        }
        for (Dynamic dynamic : dynamics) {
            entities.add(new DynamicEntity(1, dynamic));
        }
        if (banners == null || banners.size() <= 0) {
            return entities;
        }
        // Sorted in place, which also reorders the stored banners field because it is the same
        // list.
        Collections.sort(banners);
        // Counts the banners already inserted, shifting each later position by that many rows.
        int offset = 0;
        for (int i = 0; i < banners.size(); i++) {
            DynamicBanner dynamicBanner = banners.get(i);
            int pos = dynamicBanner.getPosition();
            // A position at or past the current row count, which grows as banners go in, is
            // skipped rather than appended at the end.
            if (pos < 0 || pos >= entities.size()) {
                continue;
            }
            if (pos + offset < 0 || pos + offset >= entities.size()) {
                continue;
            }
            Dynamic dynamic = new Dynamic();
            dynamic.mDynamicBanner = dynamicBanner;
            entities.add(pos + offset, new DynamicEntity(6, dynamic));
            offset++;
        }
        return entities;
    }
}
