/*
 * Lists one user's dynamics inside DynamicMyActivity, first from the DynamicManager cache and then
 * from pages fetched by DynamicMyPresenter. initView reads uid and type from the arguments, wires
 * pull-to-refresh and load-more to the presenter, and fills the inherited dynamics list from the
 * cache and shows it. The presenter answers through updateData or fail. updateData merges or
 * appends pages into dynamics, saves them to the cache on TaskExecutor, and rebuilds the adapter's
 * whole entity list through buildEntities. The inherited refreshEnabled flag decides whether a
 * response is handled as a refresh or as a next page.
 */
package com.zennorix.huijiao.dynamic.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.dynamic.module.AudioPlayer;
import com.zennorix.huijiao.dynamic.my.adapter.DynamicMyAdapter;
import com.zennorix.huijiao.dynamic.picture.DynamicBigPictureActivity;
import com.zennorix.huijiao.dynamic.tab.base.BaseDynamicFragment;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入个人主页时的动态
 */
public class DynamicMyFragment extends BaseDynamicFragment implements DynamicMyView {

    private int uid;
    private int type;
    private DynamicMyPresenter presenter;
    /**
     * Created in initView and released in unInitView; it plays voice dynamics for
     * playDynamicVoice.
     */
    private AudioPlayer audioManager;
    /**
     * Fragment arguments carry uid and type so they survive re-creation of the fragment.
     */
    public static DynamicMyFragment newInstance(int uid, int type){
        Bundle bundle = new Bundle();
        bundle.putInt("uid",uid);
        bundle.putInt("type",type);
        DynamicMyFragment fragment = new DynamicMyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        uid = getArguments().getInt("uid");
        type = getArguments().getInt("type");
        //刷新加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                presenter.loadData(true,uid,refreshEnabled ? 0 : dynamics.get(dynamics.size()-1).getDynamicCreateOn());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                refreshEnabled = true;
                presenter.loadData(false,uid,refreshEnabled ? 0 : dynamics.get(dynamics.size()-1).getDynamicCreateOn());
            }
        });

        //初始化mediaPlayer
        audioManager = new AudioPlayer();
        registerTopicReceiver();
        // 设置listview
        setupListView();
    }

    /**
     * Reads this uid's dynamics from DynamicManager. A non-null result replaces the list, and
     * every listed dynamic then gets the cached DynamicUser for uid, which may be null.
     */
    private void registerTopicReceiver(){
        //先查库，填充一部分数据，加快展现
        List<Dynamic> fdList = DynamicManager.getInstance().getDynamicsByUserId(uid, 0, dynamics.size() + 1, true);
        if(fdList != null){
            dynamics.clear();
            dynamics.addAll(fdList);
        }
        DynamicUser dynamicUser = DynamicManager.getInstance().getDynamicUser(uid);
        for (Dynamic ding : dynamics) {
            ding.setDynamicUser(dynamicUser);
        }
    }

    /**
     * Shows the dynamics read from the cache by registerTopicReceiver until the first page comes.
     */
    private void setupListView() {
        adapter.replaceData(buildEntities(dynamics, true));
    }

    @Override
    public void unInitView() {
        super.unInitView();
        // Releases this fragment's AudioPlayer after the base teardown.
        audioManager.release();
    }

    @Override
    public void initPresenter() {
        presenter = new DynamicMyPresenter();
        presenter.attachView(this);
    }

    @Override
    public void unInitPresenter() {
        presenter.detachView();
    }

    @Override
    public void initAdapter() {
        // Starts empty; setupListView, dispatchLoad and updateData fill it through replaceData.
        adapter = new DynamicMyAdapter(new ArrayList<DynamicEntity>(), new DynamicListConfig(7, false, true), thirdClickListener);
    }


    @Override
    protected void playDynamicVoice(Dynamic dynamic) {
        // Plays through this fragment's own AudioPlayer, always with the argument 5.
        audioManager.playAudio(dynamic, 5);
    }

    @Override
    protected void dispatchLoad() {
        // 从缓存中加载一页数据
        registerTopicReceiver();
        // haveMore is true here, so no end item is shown for cached data.
        List<DynamicEntity> dynamicEntities = buildEntities(dynamics,true);
        adapter.replaceData(dynamicEntities);
    }

    @Override
    public void updateData(final List<Dynamic> fdList, final boolean isLoadMore, final DynamicUser user) {
        // Ends the refresh or load-more animation before the data is applied.
        updateRefreshLayout(isLoadMore);
        if(refreshEnabled){
            //如果是刷新状态，标题更改
            String remark = user.getRemarkName();
            String nickName = user.getNickname();
            String title = TextUtils.isEmpty(remark) ? nickName : remark;
            ((BaseActivity) activity).setTitle(title);
        }

        // A non-empty page is built without the end item. On a refresh, the page is merged through
        // filterAndAppend and replaces the cached rows; on a load-more, it is appended and added
        // to the cache.
        if (fdList.size() > 0) {
            if(refreshEnabled) {
                // The flag is cleared at once, so the next load-more uses the last item's creation
                // time as its cursor.
                refreshEnabled = false;
                //刷新状态放到首位
                dynamics = filterAndAppend(dynamics, fdList);
                //异步保存数据库
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DynamicManager.getInstance().setDynamicsByUserId(fdList, user);
                    }
                });
            } else {
                dynamics.addAll(fdList);
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DynamicManager.getInstance().saveMoreDynamicByUserId(fdList, user);
                    }
                });
            }
            adapter.replaceData(buildEntities(dynamics, true));
        } else {
            // Empty page: a pending refresh still resets the cached rows with the empty list and
            // merges it, and the list is then built with the end item appended.
            if(refreshEnabled) {
                refreshEnabled = false;
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DynamicManager.getInstance().setDynamicsByUserId(fdList, user);
                    }
                });
                dynamics = filterAndAppend(dynamics, fdList);
            }
            adapter.replaceData(buildEntities(dynamics, false));
        }
    }

    @Override
    public void fail(boolean isLoadMore) {
        updateRefreshLayout(isLoadMore);
        // The toast shows only when DisplayUtil.checkNet() reports no network; any other failure
        // only stops the animation.
        if(!DisplayUtil.checkNet()){
            ToastUtil.showToast("当前网络不可用，请检查网络");
        }
    }

    @Override
    protected void openUserInfo(int position) {
        // Reads the Dynamic from the adapter's entity at that position; a null dynamic does
        // nothing.
        Dynamic ding = ((DynamicEntity)adapter.getItem(position)).dynamic;
        if(ding != null){
            int userId = ding.getDynamicUserId();
            // Type 2 opens the tapped author's dynamics page, as type 0 for the signed-in user and
            // type 1 otherwise. Type 0 opens the user's own profile, and type 1 opens the friend
            // profile with a report source.
            if(type == 2){
                if(userId == UserUtil.getMyUserIdInt()){
                    DynamicMyActivity.skipTo(activity, userId, 0);
                } else {
                    DynamicMyActivity.skipTo(activity, userId, 1);
                }
            } else if(type == 0){
                MyUserInfoActivity.skipTo(activity,null);
            } else if(type == 1){
                FriendUserInfoActivity.skipTo(activity,userId,null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromPersonalDynamicList.value());
            }
        }
    }


    @Override
    protected void showPhotoFragment(int positionInList, int currentPosInPhotos, Dynamic ding, DynamicUser user) {
        //将usr数据补给dings
        for (Dynamic dynamic : dynamics) {
            // Fills in the given user on every dynamic that has none, before the list is handed to
            // the picture viewer.
            if(dynamic.getDynamicUser() == null){
                if(user != null){
                    dynamic.setDynamicUser(user);
                }
            }
        }
        try {
            // The cast fails when dynamics is not an ArrayList. The fallback then opens the viewer
            // with only the tapped dynamic, still at positionInList.
            DynamicBigPictureActivity.skipTo(activity, positionInList, (ArrayList<Dynamic>) dynamics, currentPosInPhotos);
        } catch (Exception e){
            e.printStackTrace();
            ArrayList<Dynamic> list = new ArrayList<>();
            list.add(ding);
            DynamicBigPictureActivity.skipTo(activity, positionInList, list, currentPosInPhotos);
        }
    }

    private List<DynamicEntity> buildEntities(List<Dynamic> fdList, boolean haveMore) {
        //更新dings
        for (Dynamic dynamic : dynamics) {//遍历更新头像等数据
            DynamicUser dynamicUser = dynamic.getDynamicUser();
            if (dynamicUser == null) {
                continue;
            }
            dynamicUser.setMemberType(dynamic.getDynamicUser().getMemberInfo().getMemberType());
            dynamicUser.setMemberIcon(dynamic.getDynamicUser().getMemberInfo().getMemberIcon());
        }
        List<DynamicEntity> data = new ArrayList<>();
        for (Dynamic dyn : fdList) {
            data.add(new DynamicEntity(1, dyn));
        }
        // 没有更多数据时追加结尾项
        if (!haveMore) {
            data.add(new DynamicEntity(4));
        }
        return data;
    }

}
