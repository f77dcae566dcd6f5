/*
 * Builds the video tab's paged list of recommended live rooms with banner rows mixed in, and
 * publishes results through two LiveData channels. requestRecommendVideos fetches a page and
 * parses rooms and banners in the Rx map step. It then replaces or extends recommendList, and
 * buildEntities rebuilds the full row list that reaches loadResult. Separately, cacheVisibleItems
 * snapshots the room rows on screen, and mergeVisibleDiff matches that snapshot against a fresh
 * server list by liveId. It posts to diffResult which cached rows vanished and which came back
 * refreshed. The pop state set by setPopState is re-applied on every load-more rebuild.
 */
package com.zennorix.huijiao.ui.maintabs.video;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.ui.maintabs.video.bean.RecommendLivingList;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoBanner;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class VideoTabModel extends ViewModel {

    @SuppressLint("StaticFieldLeak")
    private Context context;
    /**
     * Zero-based page sent as "page". A refresh resets it to 0, each load-more raises it before
     * the request, and a failed load-more steps it back.
     */
    private int pageIndex;//当前页面
    /**
     * Set once a load-more response reports last_page. After that, later load-more pages are not
     * appended, although the request is still sent.
     */
    private boolean lastPageReached = false;
    /**
     * All rooms gathered across pages. A refresh replaces the list; a load-more adds only liveIds
     * not already present.
     */
    private ArrayList<RecommendLivingList> recommendList = new ArrayList<>();
    /**
     * Taken from the first non-empty banner response. Later banners are ignored until a refresh
     * clears the list.
     */
    private List<VideoBanner> banners = new ArrayList<>();
    /**
     * A single reused list, cleared and refilled by every buildEntities call, so every loadResult
     * value is this same instance.
     */
    private List<VideoEntity> videoEntities = new ArrayList<>();
    /**
     * First is whether the load was a load-more; second is the full rebuilt row list, or null on
     * failure.
     */
    private MutableLiveData<Pair<Boolean, List<VideoEntity>>> loadResult = new MutableLiveData<>();
    /**
     * First holds the cached visible rows missing from the server list; second holds the server
     * entries that matched cached rows, carrying the cached position. It is null after onError.
     */
    private MutableLiveData<Pair<List<VideoEntity>,List<VideoEntity>>> diffResult = new MutableLiveData<>();
    private List<VideoEntity> cachedVisibleItems = new ArrayList<>();
    /**
     * -1 together with a null popEntity means no pop is pending.
     */
    private int popPosition = -1;
    private VideoEntity popEntity = null;
    /**
     * The last category requested, returned by getCategoryId.
     */
    private int categoryId;
    private VideoTabModel(Context context) {
       this.context = context;
    }

    MutableLiveData<Pair<Boolean, List<VideoEntity>>> getLoadResult() {
        return loadResult;
    }

    MutableLiveData<Pair<List<VideoEntity>,List<VideoEntity>>> getDiffResult() {
        return diffResult;
    }

    /**
     * 筛选出可见范围内的数据
     * @param items 首页列表
     * @param firstVisiblePosition 第一个可见位置
     * @param lastVisiblePosition  最后一个可见位置
     * @return 过滤出的可见数据列表
     */
    private List<VideoEntity> filterVisibleItems(List<VideoEntity> items,int firstVisiblePosition,int lastVisiblePosition) {

        // Returns an empty list when items is empty or either bound is at or past its size.
        // Example: size 10 with bounds 2 and 5 walks indices 2 to 5 and keeps only their room
        // rows.
        List<VideoEntity> entities = new ArrayList<>();

        if(items.size()>0 && firstVisiblePosition < items.size() && lastVisiblePosition < items.size()) {
            /*
             * 可见区域范围: [firstVisiblePosition, lastVisiblePosition]
             */
            for(int i=0;i<items.size();i++) {
                if(i>=firstVisiblePosition && i<=lastVisiblePosition) {
                    VideoEntity videoEntity = items.get(i);
                    // Only viewType 0 room rows are kept; the banner rows that buildEntities
                    // inserts as type 1 are dropped.
                    if(videoEntity!=null && videoEntity.viewType==0) {
                        entities.add(videoEntity);
                    }
                }
            }
        }

        return entities;
    }

    /**
     *  存储可见项
     */
    void cacheVisibleItems(List<VideoEntity> items,int firstVisiblePosition,int lastVisiblePosition) {

        // clear() empties the old list object before the field points at a new one. A caller still
        // holding the list that mergeVisibleDiff returned will therefore see that list emptied.
        cachedVisibleItems.clear();
        cachedVisibleItems = filterVisibleItems(items,firstVisiblePosition,lastVisiblePosition);
        LogUtil.i("saveCacheCurrVisibleItem = "+cachedVisibleItems.size());
    }

    /**
     *  解析从服务器下发下来的推荐直播间
     */
    final static List parseRecommendList(JSONObject response) throws Exception {

        // Each element of recommand_living_list is bound by fastjson and wrapped as a type 0
        // VideoEntity. A missing array gives an empty list.
        List<RecommendLivingList> recommandLivingLists = new ArrayList<>();

        JSONArray recommandList = response.getJSONArray("recommand_living_list");
        if (recommandList != null) {
            for (int i = 0; i < recommandList.size(); i++) {
                JSONObject entity = recommandList.getJSONObject(i);
                RecommendLivingList recommandLivingList = JSON.parseObject(entity.toJSONString(), RecommendLivingList.class);
                recommandLivingLists.add(recommandLivingList);
            }
        }
        List<VideoEntity> videoEntities = new ArrayList<>();
        for (RecommendLivingList item : recommandLivingLists) {
            videoEntities.add(new VideoEntity(0, item));
        }
        return videoEntities;
    }


    /**
     * 合并差异数据
     */
    final List mergeVisibleDiff(List pageList, int firstVisiblePosition, int lastVisiblePosition, List serverList) throws Exception {

        // Fills the snapshot lazily, so a diff works even if cacheVisibleItems was never called.
        if(cachedVisibleItems.size()==0) {//记忆列表为空情况下，先进行一次数据的缓存填充
            cachedVisibleItems = filterVisibleItems(pageList, firstVisiblePosition, lastVisiblePosition);
        }
        List intersectVideoEntities = new ArrayList();
        // With a null or empty server list the snapshot is left whole, so every cached row is
        // reported as removed and the update list is empty.
        if(serverList !=null && serverList.size()>0) {
            LogUtil.i("firstVisiblePosition = "+firstVisiblePosition+" lastVisiblePosition = "+lastVisiblePosition +
                    "\n 当前列表 = " +cachedVisibleItems.toString() + "\n 服务器列表 = " +serverList.toString());
            List deleteList = new ArrayList();
            for (VideoEntity videoEntity : cachedVisibleItems) {
                for (Object o : serverList) {
                    VideoEntity remoteVideoEntity = (VideoEntity) o;
                    // Rows match by liveId alone. A cached row matching two server entries adds
                    // both of them to the updates.
                    if (videoEntity.videoInfo.liveId == remoteVideoEntity.videoInfo.liveId) {
                        deleteList.add(videoEntity);
                        remoteVideoEntity.position = videoEntity.position;
                        intersectVideoEntities.add(remoteVideoEntity);
                    }
                }
            }
            // What remains are the cached rows absent from the server list. Example: cached ids
            // 5,7,9 against server ids 7,9,11 leave [5] as removed, with 7 and 9 as updates at
            // their old positions.
            cachedVisibleItems.removeAll(deleteList);
            LogUtil.i("需要删除的列表 = "+cachedVisibleItems.toString());
            LogUtil.i("需要更新的列表 = "+intersectVideoEntities.toString());
        }
        // Posts a copy of the snapshot, so later edits to the cache do not change the posted pair;
        // postValue allows calling from any thread.
        Pair<List<VideoEntity>,List<VideoEntity>> pair = new Pair<>(new ArrayList<>(cachedVisibleItems),intersectVideoEntities);
        diffResult.postValue(pair);
        return cachedVisibleItems;
    }


    static final  void ignoreList(List list) throws Exception {

    }

    final void onError(Throwable throwable) throws Exception {
        // setValue must run on the main thread, unlike the postValue used in mergeVisibleDiff.
        diffResult.setValue(null);
        throwable.printStackTrace();
    }


    /**
     * 请求推荐视频
     */
    @SuppressLint("CheckResult")
    void requestRecommendVideos(int categoryId, boolean isLoadmore) {
        this.categoryId = categoryId;

        // A refresh also drops any pending pop, so it is never applied to a fresh first page.
        if (!isLoadmore) {
            pageIndex = 0;
            lastPageReached = false;
            popPosition = -1;
            popEntity = null;
        } else {
            pageIndex++;
        }
        // Captured so that a failure rolls back only this request's increment. Example: load-more
        // moves to page 3 and fails while pageIndex is still 3, so it returns to 2. If another
        // load-more has already moved it to 4, it is left alone.
        final int requestedPage = pageIndex;

        HttpApi.rxExecute(ContextUtil.makeUrlBeforeLogin(
                "v1/live/recVideoHotLineList"), JSONObject.class,
                "userId", String.valueOf(UserUtil.getMyUserId()), // 用户id
                "sex", String.valueOf(UserUtil.getMySex()), // 登录用户性别
                "count", "20", // 分页个数
                "categoryId", categoryId + "", // 频道ID
                "page", String.valueOf(pageIndex), // 第几页
                "launchtimes", String.valueOf(UserUtil.getLaunchTimes()) // 启动次数
        ).map(response -> {
            ArrayList<RecommendLivingList> recommandLivingLists = new ArrayList<>();
            JSONArray recommandList = response.getJSONArray("recommand_living_list");
            boolean last_page = response.getBoolean("last_page");

            if (recommandList != null) {
                for (int i = 0; i < recommandList.size(); i++) {
                    JSONObject entity = recommandList.getJSONObject(i);
                    RecommendLivingList recommandLivingList = JSON.parseObject(entity.toJSONString(), RecommendLivingList.class);
                    recommandLivingLists.add(recommandLivingList);
                }
            }
            List<VideoBanner> bannerList = new ArrayList<>();
            JSONArray bannerJSONArray = response.getJSONArray("banner");
            if (bannerJSONArray != null) {
                for (int index = 0; index < bannerJSONArray.size(); index++) {
                    JSONObject bannerJSONObj = bannerJSONArray.getJSONObject(index);
                    VideoBanner banner = JSON.parseObject(bannerJSONObj.toJSONString(), VideoBanner.class);
                    bannerList.add(banner);
                }
            }
            if (!isLoadmore) {
                banners.clear();
                recommendList.clear();
                recommendList = recommandLivingLists;
            } else {
                // Appends only unseen liveIds. Example: held ids 1,2,3 and a page with 3,4 add
                // only 4. lastPageReached is set after appending, so the final page itself is
                // still added.
                if (!lastPageReached) {
                    List<RecommendLivingList> diffData = getDiffData(recommandLivingLists, recommendList);
                    recommendList.addAll(diffData);
                }
                if (last_page) {
                    lastPageReached = true;
                }
            }
            // Rebuilds from every room gathered so far, not only this page.
            return buildEntities(isLoadmore, recommendList, bannerList);
        })
                .compose(RxSchedulers.rxSchedulerObservable()).subscribe(videoEntities -> {
            loadResult.setValue(new Pair<>(isLoadmore, videoEntities));
        }, new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onFail(int errCode,String errMsg) {
                loadResult.setValue(new Pair<>(isLoadmore, null));
                // Only load-more requests advance the page, so only they are rolled back.
                if (isLoadmore && pageIndex == requestedPage) {
                    pageIndex--;
                }
                LogUtil.i("recVideoHotLineList#errCode = " + errCode + " errMsg = " + errMsg);
                if(errCode==-99996) {
                    ToastUtil.showShort(errMsg);
                }
            }
        });
    }

    /**
     * 构建首页列表数据
     */
    private List<VideoEntity> buildEntities(boolean isLoadMore, List<RecommendLivingList> recommendList, List<VideoBanner> bannerList) {

        // Banners are adopted only while none are held, so they stay stable across load-more
        // pages.
        if (banners.size() == 0) {
            banners = bannerList;//banner列表为空时使用新下发的banner
        }
        videoEntities.clear();
        for (RecommendLivingList item : recommendList) {
            videoEntities.add(new VideoEntity(0, item));
        }
        if (banners != null && banners.size() > 0) {
            // Sorts ascending by pos, so the offsets tracked in tempPos line up with earlier
            // insertions.
            Collections.sort(banners);
            int tempPos = 0;
            for (int i = 0; i < banners.size(); i++) {
                VideoBanner item = banners.get(i);
                int pos = item.pos;
                // pos 0 becomes 1 and then 0 below. Overall 0 and 1 map to 0, 2 and 3 map to 2,
                // and 5 maps to 4.
                if (pos == 0) {
                    pos = 1;
                }
                if (pos >= 1 && pos % 2 != 0) {//添加banner项的位置偶数化
                    pos = pos - 1;
                }
                if (pos >= 0 && pos < videoEntities.size()) {
                    // Earlier banners have shifted the rooms right. Example: with 10 rooms,
                    // banners at pos 3 and 5 go in at 2 and then 4+1=5. A banner whose shifted
                    // index reaches the list size is dropped.
                    int insertPos = pos + tempPos;//加上已插入的banner数量作为位移
                    if (insertPos >= 0 && insertPos < videoEntities.size()) {
                        videoEntities.add(insertPos, new VideoEntity(1, item));
                        tempPos = tempPos + 1;
                    }
                }
            }
        }

        if (isLoadMore) {
            // On load-more the stored row replaces, rather than inserts at, popPosition. It is
            // skipped when that index is past the end.
            if (popPosition != -1 && popEntity != null) {
                if (popPosition < videoEntities.size()) {
                    videoEntities.set(popPosition, popEntity);
                }
            }
        }

        return videoEntities;
    }


    /**
     * Kept until the next refresh; every load-more rebuild writes popEntity back at this position.
     */
    void setPopState(int position, VideoEntity visibleItem) {
        popPosition = position;
        popEntity = visibleItem;
    }

    int getCategoryId() {
        return categoryId;
    }

    /**
     * Hands this model to the PopJobHolder singleton.
     */
    public void startPopJob() {
        PopJobHolder.INSTANCE.startPopJob(this);
    }

    public void stopPopJob(){
        PopJobHolder.INSTANCE.stopPopJob();
    }



    public static class VideoTabModelFactory extends ViewModelProvider.NewInstanceFactory {

        private Context context;

        public VideoTabModelFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a VideoTabModel with the stored context, so the
            // cast holds only when that class is requested.
            return (T) new VideoTabModel(context);
        }

    }

    /**
     * Returns the items of the first list that are absent from the second, keeping their order.
     * Equality is RecommendLivingList's, so only liveId counts. Duplicates within the first list
     * are kept.
     */
    public List<RecommendLivingList> getDiffData(List<RecommendLivingList> linkedList, List<RecommendLivingList> arrayList){
        List<RecommendLivingList> list = new LinkedList<>();
        // Hashing uses RecommendLivingList.hashCode, which is based on liveId alone, so lookups
        // agree with its equals.
        Set<RecommendLivingList> set = new HashSet<>(arrayList);
        for(RecommendLivingList i : linkedList)
            if(!set.contains(i))
                list.add(i);
        return list;
    }
}
