/*
 * Shows the posts of one topic in a refreshable list. initView wires pull-to-refresh and load-more
 * to DynamicTopicPresenter and loads the first page, and the presenter answers through updateData
 * or fail. updateData takes the title from the topic, merges the new posts into the inherited
 * dynamics list after dropping repeats, and rebuilds the adapter rows as an optional topic header,
 * one row per post and an end-of-list footer. Errors 626 and 627 show a no-content view instead.
 */
package com.zennorix.huijiao.dynamic.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.dynamic.module.AudioPlayer;
import com.zennorix.huijiao.dynamic.tab.base.BaseDynamicFragment;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.dynamic.topic.adapter.DynamicTopicAdapter;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * Title:DynamicTopicFragment
 * Description:动态话题 详情 页面 fragment
 */

public class DynamicTopicFragment extends BaseDynamicFragment implements DynamicTopicView {

    //  用于过滤重复的动态
    private Set<String> seenKeys;

    private DynamicTopicPresenter presenter;
    /**
     * 是否还有更多数据
     */
    private boolean hasMore = true;

    private TextView noDataTitle;
    private TextView noDataHint;
    private View noDataView;
    private AudioPlayer audioPlayer;

    /**
     * Public, and replaced by the server's topic content in updateData, so later loads ask for the
     * title the server returned.
     */
    public String topicTitle;
    private String topicId;
    private RecommendTopicList.RecommendTopic topic;

    /**
     *
     * @param title title
     * @param topicId topicId
     * @return DynamicTopicFragment
     */
    public static DynamicTopicFragment newInstance(String title, String topicId) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("topic_id", topicId);
        DynamicTopicFragment fragment = new DynamicTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        noDataView = view.findViewById(R.id.dynamic_no_data_main);
        noDataTitle = (TextView) view.findViewById(R.id.dynamic_no_data_title);
        noDataHint = (TextView) view.findViewById(R.id.dynamic_no_data_hint);

        // The no-data views are looked up before super.initView; the arguments are read after it
        // and before any load uses them.
        super.initView(view);
        topicTitle = getArguments().getString("title");
        topicId = getArguments().getString("topic_id");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more passes true and refresh passes false as the presenter's first
                // argument; refresh also sets refreshEnabled so updateData merges the page instead
                // of appending it.
                presenter.loadData(true, topicTitle, topicId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshEnabled = true;
                if(MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().stop();
                }
                presenter.loadData(false, topicTitle, topicId);
            }
        });

        audioPlayer = new AudioPlayer();

        loadData();//首次加载数据
    }
    @Override
    public void unInitView() {
        super.unInitView();
        // Releases the player created in initView.
        audioPlayer.release();
    }
    @Override
    public void initPresenter() {
        presenter = new DynamicTopicPresenter();
        presenter.attachView(this);
    }

    @Override
    public void unInitPresenter() {
        presenter.detachView();
    }

    @Override
    public void initAdapter() {
        adapter = new DynamicTopicAdapter(new ArrayList<>(), new DynamicListConfig(6,false, true),thirdClickListener);
    }
    @Override
    protected void dispatchLoad() {
    }

    /**
     * 播放/停止 声音动态
     */
    @Override
    protected void playDynamicVoice(Dynamic dynamic ) {
        audioPlayer.playAudio(dynamic, 4);
    }

    @Override
    public void updateData(List<Dynamic> data, boolean reset, RecommendTopicList.RecommendTopic topic,int topicTotal) {
        // The refresh or load-more state is closed before any data handling, also for an empty
        // page.
        updateRefreshLayout(reset);

        this.topic = topic;

        if (getActivity() != null && getActivity() instanceof DynamicTopicActivity) {
            DynamicTopicActivity activity = (DynamicTopicActivity) getActivity();

            // When present, the server's topic text replaces the title from the arguments.
            if (topic!=null&&!TextUtils.isEmpty(topic.getDynamicTopicContent())){
                topicTitle = topic.getDynamicTopicContent();
                activity.setTitle(topicTitle);
            }
        }

        if (data.size() > 0) {
            // More data is assumed only when topicTotal is 0; otherwise buildEntities adds the
            // end-of-list footer.
            hasMore = topicTotal==0;
            List<Dynamic> list = filterDuplicates(data);
            // After a refresh, the new page goes through filterAndAppend with the current list and
            // the flag is cleared; on load-more, the filtered page is simply appended.
            if (refreshEnabled) {
                dynamics = filterAndAppend(dynamics, list);
                refreshEnabled = false;
            } else {
                dynamics.addAll(list);
            }
            // Copies member type and icon from each user's member info onto the user, for every
            // post each time, not only the new ones.
            for (Dynamic dynamic : dynamics) {
                dynamic.getDynamicUser().setMemberType(dynamic.getDynamicUser().getMemberInfo().getMemberType());
                dynamic.getDynamicUser().setMemberIcon(dynamic.getDynamicUser().getMemberInfo().getMemberIcon());
            }
            adapter.replaceData(buildEntities(dynamics));
        } else {
            // An empty page still rebuilds the rows, so the header and footer reflect the new
            // topic and hasMore.
            hasMore = topicTotal==0;
            if (refreshEnabled) {
                refreshEnabled = false;
            }
            for (Dynamic dynamic : dynamics) {
                dynamic.getDynamicUser().setMemberType(dynamic.getDynamicUser().getMemberInfo().getMemberType());
                dynamic.getDynamicUser().setMemberIcon(dynamic.getDynamicUser().getMemberInfo().getMemberIcon());
            }
            adapter.replaceData(buildEntities(dynamics));
        }
    }

    @Override
    public void fail(boolean reset, int errorCode, String message) {
        updateRefreshLayout(reset);

        // Only -99996, 626 and 627 give visible feedback; any other code just closes the refresh
        // state.
        if (errorCode == -99996) {
            ToastUtil.showToast("当前网络不可用，请检查你的网络设置");
        } else if (626 == errorCode) {
            LogUtil.i("BaseDynamicFragment", "onFail:response.result" + message);
            // Codes 626 and 627 both show the no-content view and hide the title-bar publish
            // button, and differ only in the hint text.
            noDataView.setVisibility(View.VISIBLE);
            noDataTitle.setText("暂无内容");
            noDataHint.setText("官方暂未开放此话题");
            ((BaseActivity)getActivity()).hideRightTitleFunction();
        } else if (627 == errorCode) {
            LogUtil.i("BaseDynamicFragment", "onFail:response.result" + message);
            noDataView.setVisibility(View.VISIBLE);
            noDataTitle.setText("暂无内容");
            noDataHint.setText("该话题已被删除");
            ((BaseActivity)getActivity()).hideRightTitleFunction();
        }
    }

    public void autoRefresh() {
        // Starts the refresh animation after 500 ms, which runs onRefresh and so reloads the first
        // page.
        refreshLayout.autoRefresh(500);
    }

    /**
     * 转化
     */
    private List<DynamicEntity> buildEntities(List<Dynamic> dynamics) {
        // Row order is the topic header (type 3), one type 1 row per post, then a type 4 footer
        // when hasMore is false.
        List<DynamicEntity> entityList = new ArrayList<>();

        //  添加话题
        if(topic != null){
            entityList.add(new DynamicEntity(3, topic));
        }

        // 添加 动态
        for (Dynamic dynamic : dynamics) {
            entityList.add(new DynamicEntity(1, dynamic));
        }

        //  无更多数据提示
        if (!hasMore) {
            entityList.add(new DynamicEntity(4));
        }

        return entityList;
    }

    /**
     * Returns null for null input; the key set is created on first use and kept for the fragment's
     * life.
     */
    private List<Dynamic> filterDuplicates(List<Dynamic> data) {
        List<Dynamic> list = null;
        if (data != null) {
            if (seenKeys == null) {
                seenKeys = new HashSet<>();
            }
            list = new ArrayList<>();
            for (Dynamic dynamic : data) {
                // Keys join user id, post id and creation time. A selected post (getIsSelected()
                // == 1) records its key and is always kept; any other post is kept only if its key
                // was not recorded. Only selected posts add keys, so if page one holds a selected
                // post with key u_9_t and page two repeats it unselected, the repeat is dropped.
                String key = String.format("%s_%s_%s", dynamic.getDynamicUserId(), dynamic.getDynamicId(), dynamic.getDynamicCreateOn());
                if (dynamic.getIsSelected() == 1) {
                    seenKeys.add(key);
                    list.add(dynamic);
                } else if (!seenKeys.contains(key)) {
                    list.add(dynamic);
                }
            }
        }
        return list;
    }
}
