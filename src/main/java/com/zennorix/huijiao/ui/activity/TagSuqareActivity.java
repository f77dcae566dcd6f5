/*
 * Shows the users who carry a selected tag, using one server endpoint both for a full pull-down
 * refresh and for "load more" pages keyed by timestamp. onCreate reads the tag id from the intent,
 * restores the saved sex and city filters, builds the adapter and list, then starts a pull refresh
 * whose listener calls loadTagUsers. Reaching the footer or pressing the adapter's load-more
 * control calls loadMoreUsers, which asks for the page after the last shown user. The shared
 * loadState field, reset by finishRefresh and finishLoad, lets only one page request run at a time
 * and stops paging after an empty page. Taps open a profile, long presses choose a chat action
 * from the friend relation, and the adapter's add/remove control toggles the current tag through
 * actions guarded by tagOperating.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.action.DeleteTagAction;
import com.zennorix.huijiao.action.AddTagAction;
import com.zennorix.huijiao.adapter.TagSquareAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.TagManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.message.applycall.presenter.ApplyCallPresenter;
import com.zennorix.huijiao.networkold.DefaultViewLoader;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.ui.activity.control.PersonalHomepageControl;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.support.delayloaderview.DelayLoaderListView;
import com.zennorix.support.pullrefresh.ui.PullToRefreshBase;
import com.zennorix.support.pullrefresh.ui.PullToRefreshHeaderHelper;
import com.lorranex.renlera.R;

import java.util.List;

/*
 *标签广场
 */
public class TagSuqareActivity extends BaseActivity {

    /**
     * Pull-to-refresh wrapper around the list; listView is its inner refreshable ListView, fetched
     * in initViews.
     */
    private DelayLoaderListView delayListView;
    private ListView listView;
    /**
     * Made visible whenever the adapter holds zero rows after a refresh or a page load, and hidden
     * otherwise.
     */
    private View loadFailIcon;

    private TagSquareAdapter adapter;

    //选择的条件
    private int cityMode;
    /**
     * Sent as the "sex" and "city" parameters on every request; they are set only once, in
     * loadLastCondition.
     */
    private int sexMode;

    /**
     * Comes from the intent, defaulting to 0, and is replaced by onClickTag; it goes out as the
     * "tagId" parameter and is the tag that addTag and removeTag change.
     */
    private int tagId;
    private String tagName;
    /**
     * Holds the last parsed superPowerTagInfo; a response without that object leaves the previous
     * value, which showTagUsers then receives again.
     */
    private SuperPowerTag superPowerTag;
    //界面
    private int selectedPosition = 0;
    /**
     * Acts only in STATE_START_LOAD, so a footer shown while a page is loading or after the last
     * page sends no extra request.
     */
    DelayLoaderListView.OnScrollPositionChangedListener scrollListener = new DelayLoaderListView.OnScrollPositionChangedListener() {

        @Override
        public void onFooterShown() {
            LogUtil.i("TagSuqareActivity", "onFooterShown");
            if(loadState == STATE_START_LOAD) {
                adapter.setFooterLoading();
                loadMoreUsers();
            }
        }
    };


    /**
     * Pull-down reloads the first page; pull-up does nothing because initViews turns pull-up
     * loading off.
     */
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            loadTagUsers();
            delayListView.setFirstload();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_suqare);

        initParams();
        initViews();

        // Starts the first load through the same refresh listener a user gesture uses, so
        // finishRefresh handles its result.
        delayListView.doPullRefreshing(true,100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // selectedPosition is the row tapped last, which is usually the one that opened a profile
        // before this screen paused.
        delayListView.updateView(selectedPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initParams() {
        tagId = getIntent().getIntExtra("tagId",0);
        tagName =getIntent().getStringExtra("tagName");
        SharedPreferences preferences = ContextUtil.getSP();
        String userId = UserUtil.getMyUserId();
        loadLastCondition(preferences, userId);
    }

    /**
     * The default sex filter is the opposite of the logged-in user's: sex 1 gives 0, any other
     * value gives 1, and with no logged-in user it is -1. A value saved under userId +
     * "CONDITION_SEX_MODE" overrides that default. The saved city defaults to 0 and is mapped by
     * getCityCode.
     */
    private void loadLastCondition(SharedPreferences preferences, String userId) {
        User u= UserManager.getInstance().getCurrentLoginUser();
        int sexDefault = 1;
        if (u != null) {
            boolean isM = u.getSex() == 1;
            sexDefault = isM ? 0 : 1;
        } else {
            sexDefault = -1;
        }
        sexMode = preferences.getInt(userId+"CONDITION_SEX_MODE", sexDefault);
        int lastCity = preferences.getInt(userId + "CONDITION_CITY_MODE", 0);
        cityMode = getCityCode(lastCity);
    }

    //获取城市信息
    private int getCityCode(int city) {
        // Only -1 passes through unchanged; any other value is replaced by the code for the user's
        // own city, or by -1 when that city is null or empty. For example, a saved 0 with a city
        // set becomes CityUtil's code for it, and a saved 0 with no city becomes -1.
        if (city != -1) {
            String myCity = UserUtil.getMyCity();
            if (myCity != null && !"".equals(myCity)) {
                city = CityUtil.getLocationMsgForCity(UserUtil.getMyCity());
            } else {
                city  = -1;
            }
        }
        return city;
    }

    private void initViews() {
        DefaultViewLoader defaultViewLoader = new DefaultViewLoader();
        // The adapter gets adapterInterface, so add/remove, tag and load-more clicks inside rows
        // call back into this activity.
        adapter = new TagSquareAdapter(this,adapterInterface, defaultViewLoader);
        adapter.setSelectedTagId(tagId);
        loadFailIcon= findViewById(R.id.laod_fail_icon);
        delayListView= (DelayLoaderListView) findViewById(R.id.listview);
        // With pull-up off, further pages come only through the footer listener and the adapter's
        // load-more callback.
        delayListView.setPullLoadEnabled(false);
        delayListView.setOnRefreshListener(refreshListener);
        delayListView.setOnScrollPositionChangedListener(scrollListener);
        listView = delayListView.getRefreshableView();
        // Only view type 2 rows are user rows that can be cast to CurOnlineUser. The user's own id
        // opens their own info page, and any other id opens the friend profile with the
        // super-power-square report source. After that a click event is reported with the user id
        // and "4".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Recorded before the type check, so taps on non-user rows also update it.
            selectedPosition = position;
            int viewType = adapter.getItemViewType(position);
            LogUtil.i("TagSuqareActivity", "click position "+position+"/viewType "+viewType);
            if(viewType == 2) {
                CurOnlineUser curOnlineUser = (CurOnlineUser)adapter.getItem(position);
                if(curOnlineUser != null) {
                    if(curOnlineUser.getUserId() == UserUtil.getMyUserIdInt()){
                        MyUserInfoActivity.skipTo(TagSuqareActivity.this, "");
                    } else {
                        FriendUserInfoActivity.skipToInOnlineUser(TagSuqareActivity.this, curOnlineUser, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromSuperPowerSquare.value());
                    }
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.TAG_SQUARE_USER_CLICK, new String[]{curOnlineUser.getUserId()+"", "4"});
                }
            }
        });
        // Always returns true, which consumes the long press. For a user row: the user's own id or
        // an official account opens the plain message homepage. Relation 1 opens the call/message
        // variant. Relations 0 and 3 open a private chat when the communication status is 3001,
        // and the apply dialog otherwise. Relations 2 and 4 show the blacklist toast, and any
        // other relation does nothing.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            int viewType = adapter.getItemViewType(position);
            LogUtil.i("TagSuqareActivity", "click position "+position+"/viewType "+viewType);
            if(viewType == 1) {
            } else if(viewType == 2) {
                CurOnlineUser curOnlineUser = (CurOnlineUser)adapter.getItem(position);
                int relation =  FriendManager.getInstance().getRelation(curOnlineUser.getUserId());
                if(curOnlineUser.getUserId() == UserUtil.getMyUserIdInt() ||UserUtil.isUserFromOffical(curOnlineUser.getUserId())){
                    PersonalHomepageControl.showMessagePersonalHomepage(TagSuqareActivity.this,curOnlineUser.getUserId(),curOnlineUser.getNickname(),curOnlineUser.getNickname(),curOnlineUser.getSmallUrl());

                } else if (relation == 1) {
                    PersonalHomepageControl.showMessageCallMsgPersonalHomepage(TagSuqareActivity.this, curOnlineUser.getUserId(), curOnlineUser.getNickname(),curOnlineUser.getNickname(),curOnlineUser.getSmallUrl());
                } else if (relation == 0 || relation == 3) {
                    int status = FriendManager.getInstance().getUserCommunctionStatus(curOnlineUser.getUserId());
                    if(status == 3001) {//直接进入私聊吧
                        PersonalHomepageControl.showMessageCallPersonalHomepage(TagSuqareActivity.this, curOnlineUser.getUserId(), curOnlineUser.getNickname());
                    } else { //展示申请的页面
                        new ApplyCallPresenter().showApplyCallDialogWithCurOnlineUser(TagSuqareActivity.this, curOnlineUser);
                    }
                } else if (relation == 2 || relation == 4 ) {
                    ToastUtil.showToast("提示:你已将对方拉入黑名单，请先将TA移除黑名单");
                }

            }
            return true;
        });
        listView.setDivider(null);
        delayListView.setAdapter(adapter);
    }



    /**
     * Asks for the first page with no timestamp parameter. When result is "success", it reads the
     * "Users" string, the optional superPowerTagInfo object (also saved to TagManager) and the
     * isViewTagsExplain flag. finishRefresh runs after failure and after success whatever the
     * result value.
     */
    private void loadTagUsers() {
        String url = ContextUtil.makeUrlBeforeLogin("queryUserByRecentLogin.html");
        LogUtil.i("TagSuqareActivity", "刷新标签用户");
        BLHJApplication.post(url, null, false, false, new NetworkCallback() {
            @Override
            public boolean onFail(JSONObject json) {
                finishRefresh();
                return ClickUtil.handleFrequentlyAndSensitiveWordError(json);
            }

            @Override
            public void onSuccess(JSONObject json) {
                String result = json.getString("result");
                if ("success".equals(result)) {
                    String warentString =json.getString("Users");
                    JSONObject infoJSON=json.getJSONObject("superPowerTagInfo");
                    if (infoJSON!=null){
                        superPowerTag= JSON.parseObject(infoJSON.toString(), SuperPowerTag.class);
                        if (superPowerTag!=null){
                            TagManager.getInstance().saveTagsDetail(superPowerTag);
                        }
                    }
                    // fastjson's getIntValue yields 0 when the key is absent.
                    int isViewTagsExplain= json.getIntValue("isViewTagsExplain");
                    showTagUsers(warentString, superPowerTag, isViewTagsExplain);
                }
                finishRefresh();
            }
        },"sex",""+sexMode, "city",  "" + cityMode,"tagId",""+tagId);
    }

    // 分页加载
    private int loadState = 0;
    /**
     * STATE_START_LOAD allows the next page, STATE_LOADING marks a page request in flight, and
     * STATE_FINISH_LOAD_ALL follows an empty page; only finishRefresh leaves
     * STATE_FINISH_LOAD_ALL.
     */
    private final int STATE_START_LOAD = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_FINISH_LOAD_ALL = 2;

    /**
     * Pages from the adapter's last user's timestamp, or from "0" when there is no last user. The
     * state check is repeated here because both the footer listener and onClickLoadMore call this
     * method.
     */
    private void loadMoreUsers() {
        if(loadState == STATE_START_LOAD) {
            loadState = STATE_LOADING;

            String url = ContextUtil.makeUrlBeforeLogin("queryUserByRecentLogin.html");
            String timestamp = "0";
            CurOnlineUser lastUser = adapter.getLastUser();
            if (lastUser != null) {
                timestamp = lastUser.getTimestamp();
                LogUtil.i("TagSuqareActivity","最后一个人: " + lastUser.getNickname());
            }
            LogUtil.i("TagSuqareActivity","加载更多 timestamp="+timestamp);
            BLHJApplication.post(url, null, false, false, new NetworkCallback() {
                @Override
                public boolean onFail(JSONObject json) {
                    LogUtil.i("TagSuqareActivity","onFail url:" + url);
                    // A failed request keeps paging enabled, so scrolling to the footer again
                    // retries the same timestamp.
                    finishLoad(true);
                    return ClickUtil.handleFrequentlyAndSensitiveWordError(json);
                }

                @Override
                public void onSuccess(JSONObject json) {
                    LogUtil.i("TagSuqareActivity","onSuccess url:" + url);
                    JSONArray usersArray = json.getJSONArray("Users");
                    // A missing "Users" array or an empty list ends paging through
                    // finishLoad(false); a non-empty page is appended and paging stays open.
                    List<CurOnlineUser> users  = usersArray == null ? null : JSON.parseArray(usersArray.toString(),CurOnlineUser.class);
                    if(users == null || users.size() <= 0) {
                        finishLoad(false);
                    } else {
                        appendUsers(users);
                        finishLoad(true);
                    }
                }
            }, "sex", "" + sexMode, "city", "" + cityMode,"tagId",""+tagId, "timestamp", timestamp);
        }
    }

    /**
     * 开启这个activity
     */
    public static void skipTo(Activity activity, int tagId,String tagName) {
        // Puts tagId and tagName into the intent and starts this screen through BaseActivity's
        // skipTo(activity, class, intent).
        LogUtil.i("TagSuqareActivity","TAGID:"+tagId);
        Intent intent = new Intent();
        intent.putExtra("tagId", tagId);
        intent.putExtra("tagName", tagName);
        skipTo(activity, TagSuqareActivity.class,intent);
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {

        // Ends both pull states, sets the fail icon from the row count, and stamps the header's
        // update time. It also sets loadState back to STATE_START_LOAD even after the previous
        // list reached its end, so the freshly loaded list can be paged.
        delayListView.onPullDownRefreshComplete();
        delayListView.onPullUpRefreshComplete();
        if (adapter.getCount() == 0) {
            LogUtil.i("TagSuqareActivity","刷新数据失败");
            loadFailIcon.setVisibility(View.VISIBLE);
        } else {
            LogUtil.i("TagSuqareActivity","刷新数据成功");
            loadFailIcon.setVisibility(View.GONE);
        }
        PullToRefreshHeaderHelper.setLastUpdateTime(delayListView);
        // 刷新结束，允许加载更多
        loadState = STATE_START_LOAD;
        adapter.resetFooterView();
    }

    /**
     * 结束加载更多
     *
     * @param success true 时可继续加载，false 时已全部加载
     */
    private void finishLoad(boolean success) {
        // Ends a page load. success true resets the footer so another page may load; false
        // disables the footer and blocks further pages until the next refresh.
        if (adapter.getCount() == 0) {
            loadFailIcon.setVisibility(View.VISIBLE);
        } else {
            loadFailIcon.setVisibility(View.GONE);
        }
        delayListView.onPullDownRefreshComplete();
        delayListView.onPullUpRefreshComplete();

        if (success) {
            loadState = STATE_START_LOAD;
            adapter.resetFooterView();
        } else {
            loadState = STATE_FINISH_LOAD_ALL;
            adapter.setFooterDisableState();
        }
    }


    /**
     * 显示用户列表
     *
     * @param warents 用户列表json格式
     */
    private void showTagUsers(String warents, SuperPowerTag superPowerTag,int isViewTagsExplain) {
        // A null or empty string keeps the current rows and only shows the no-data toast, while a
        // non-empty one replaces all rows through setTagPerson. In both cases the list scrolls
        // back to the top.
        if (warents != null && warents.length() > 0) {
            List<CurOnlineUser> users = JSON.parseArray(warents, CurOnlineUser.class);
            adapter.setTagPerson(users,superPowerTag,isViewTagsExplain);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("你所选条件没有数据");
        }
        listView.setSelection(0);
    }

    /**
     * 在末尾追加用户
     */
    private void appendUsers(List<CurOnlineUser> users) {
        // Requests images for at most the first three new users, each at a third of the display
        // width (for example 360x360 on a 1080-pixel screen), into new ImageViews that are never
        // attached to a layout. All users are then appended.
        int count = 0 ;
        for (CurOnlineUser item : users) {
            ImageLoader2.getInstance().load(item.getSmallUrl()).resize(DisplayUtil.getDisWidth() / 3, DisplayUtil.getDisWidth() / 3).into(new ImageView(this));
            count ++;
            if (count>=3){
                break;
            }
        }
        adapter.addTagPerson(users);
        adapter.notifyDataSetChanged();
    }

    /**
     * Set while an add or remove request is in flight so a second tap is ignored; each callback
     * shown below clears it.
     */
    private boolean tagOperating = false;

    private void addTag() {
        if(!tagOperating) {
            tagOperating = true;
            AddTagAction action = new AddTagAction();
            action.setTagId(tagId);
            action.setCallBack(new NetworkCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    tagOperating = false;
                    adapter.setTagAddSuccess();
                    TagManager.getInstance().addMyTag(tagId);
                    ToastUtil.showToast("添加标签成功");
                }
                @Override
                public boolean onFail(JSONObject json) {
                    tagOperating = false;
                    ToastUtil.showToast("添加标签失败");
                    return false;
                }
                @Override
                public boolean onServiceErr(int rc, String msg) {
                    tagOperating = false;
                    // Returns true only for rc 617, after its own toast; other codes return false.
                    if(rc == 617) { //标签已达上限:617rc
                        ToastUtil.showToast("标签数量达到上限");
                        return true;
                    }
                    return false;
                }
            });
            action.execute();
        }
    }

    private void removeTag() {
        if(!tagOperating) {
            tagOperating =true;
            DeleteTagAction action = new DeleteTagAction();
            action.setTagId(tagId);
            action.setCallBack(new NetworkCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    tagOperating =false;
                    adapter.setTagDeleteSuccess();
                    TagManager.getInstance().deleteMyTag(tagId);
                    ToastUtil.showToast("删除标签成功");
                }
                @Override
                public boolean onFail(JSONObject json) {
                    tagOperating =false;
                    ToastUtil.showToast("删除标签失败");
                    return false;
                }
                @Override
                public boolean onServiceErr(int rc, String msg) {
                    tagOperating =false;
                    // Codes other than success or failure go to the base NetworkCallback handling.
                    return super.onServiceErr(rc,msg);
                }
            });
            action.execute();
        }
    }

    TagSquareAdapter.TagSquareAdapterInterface adapterInterface = new TagSquareAdapter.TagSquareAdapterInterface() {

        @Override
        public void onClickAddTag(View view) {
            // A selected add view means the tag is already added, so a tap removes it; otherwise
            // the tap adds it.
            if(view.isSelected()) {
                removeTag();
            } else {
                addTag();
            }
        }

        @Override
        public void onClickTag(int position,String name) {
            // The position argument is compared with and stored as a tag id. The same id only
            // refreshes; a different id first updates the adapter selection and tagId, so the
            // refresh request carries the new id.
            if(position== tagId){
                delayListView.doPullRefreshing(true, 0);
            }else {
                adapter.setSelectedTagId(position);
                tagId=position;
                delayListView.doPullRefreshing(true, 0);
            }
        }

        @Override
        public void onClickLoadMore() {
            loadMoreUsers();
        }

        @Override
        public boolean isLoadMoreEnable() {
            // Load-more is offered only in STATE_START_LOAD, the same condition loadMoreUsers
            // checks.
            return loadState == STATE_START_LOAD;
        }
    };
}
