/*
 * Shared logic for loading and saving a user's "make friends" tags, with subclasses supplying the
 * tag UI. loadDataForResult normalises the incoming id string and calls loadDataFromServer. On
 * success the server's JSON is optionally cached, parsed, and split into held tags, whose ids
 * become the baseline checkedIds, and the whole list goes to onTagsLoaded. If the load fails,
 * loadCheckedTags is called instead. submitData compares the ids from getCheckedTags with that
 * baseline and sends a modify request only when they differ or the entrance is "complete_profile".
 * On success it stores the ids, notifies UserInfoObserver and calls the listener.
 */
package com.zennorix.huijiao.ui.activity.tag.makefriends;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.observer.UserInfoObserver;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class TagMakeFriendsBaseController {
    protected Context context;
    /**
     * Set just before the modify request and read in its success callback.
     */
    protected List<SuperPowerTag> pendingTags;
    protected boolean cacheResult = false;

    /**
     * Baseline for change detection, in the same comma-joined format as getCheckedIdsString, with
     * "-1" meaning none.
     */
    protected String checkedIds;
    /**
     * Split form of the incoming ids; it is set only by loadDataForResult.
     */
    private String[] checkIds;
    protected String entrance;
    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public TagMakeFriendsBaseController(Context context) {
        this.context = context;
    }
    /**
     * Held tags from the latest successful load, used as the "before" list when a submit succeeds.
     */
    protected List<SuperPowerTag> initialTags = new ArrayList<>();

    protected static int[] tagColorsDark = new int[]{
            Color.rgb(37, 183, 72), Color.rgb(248, 130, 24), Color.rgb(12, 172, 224),
            Color.rgb(242, 122, 160), Color.rgb(118, 103, 229), Color.rgb(245, 93, 82),
    };
    protected static int[] tagColorsLight = new int[]{
            Color.rgb(48, 201, 85), Color.rgb(255, 158, 44), Color.rgb(28, 194, 246),
            Color.rgb(255, 148, 182), Color.rgb(149, 135, 251), Color.rgb(252, 121, 111)
    };

    public void loadDataForResult(String ids){
        LogUtil.i("TagMakeFriendsBaseController", "loadDataForResult :" + ids);
        cacheResult = true;
        // Null, empty, and "-1" (after trimming, so " -1 " too) all become "-1". Anything else is
        // split on commas, so "3,7" gives ["3", "7"] and stays as checkedIds until a successful
        // load replaces it.
        if (ids == null || "".equals(ids)) {
            checkIds = new String[]{""};
            checkedIds = "-1";
        }else {
            if ("-1".equals(ids.trim())) {
                checkIds = new String[]{""};
                checkedIds = "-1";
            } else {
                checkIds = ids.split(",");
                checkedIds = ids;
            }
        }
        loadDataFromServer(cacheResult);
    }

    protected abstract void loadCheckedTags();

    /**
     * The parameter shadows the field, so the callback below reads the value passed in here.
     */
    public void loadDataFromServer(boolean cacheResult) {
        String url = ContextUtil.makeUrlAfterLogin("v2/mfInfo/queryMfTagsByUserId.do");
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("userId",String.valueOf(UserUtil.getMyUserIdInt()))
                .enqueue(new HttpCallback<String>(String.class) {
                    @Override
                    protected void onSuccess(String data) {
                        handleSuccess(data);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String msg) {
                        LogUtil.i("TagMakeFriendsBaseController", "reportListenEvent: fail");
                        ToastUtil.showToast("网络不佳， 请重试");
                        // After a failed load, checkedIds keeps whatever loadDataForResult set,
                        // and the subclass falls back through loadCheckedTags.
                        loadCheckedTags();
                    }

                    protected void handleSuccess(String content){
                        LogUtil.i("TagMakeFriendsBaseController", "reportListenEvent: success");
                        if(cacheResult){
                            // commit writes synchronously, storing the raw server JSON under
                            // "MakeFriendsTagList".
                            ContextUtil.getSPEditor().putString("MakeFriendsTagList", content).commit();
                        }
                        List<SuperPowerTag> tags = parseTags(content);
                        List<SuperPowerTag> heldTags = new ArrayList<>();
                        if(tags!=null) {
                            for (SuperPowerTag tag : tags) {
                                if (tag.getHoldStatus() == 1) {
                                    heldTags.add(tag);
                                }
                            }
                        }
                        // Only tags with status 1 form the baseline. Statuses [1, 0, 1] on tag ids
                        // 3, 5, 7 give initialTags [3, 7] and checkedIds "3,7".
                        initialTags = heldTags;
                        checkedIds = getCheckedIdsString(heldTags);
                        LogUtil.i("TagMakeFriendsBaseController", "加载成功 "+ checkedIds );
                        onTagsLoaded(tags);
                    }
        });
    }

    protected abstract void onTagsLoaded(List<SuperPowerTag> tags);

    private boolean isCompleteProfileEntrance(){
        return "complete_profile".equals(entrance);
    }
    protected abstract List<SuperPowerTag> getCheckedTags();

    /**
     * Returns without calling either listener method when getCheckedTags gives null or when no
     * request is needed.
     */
    public void submitData(OnSubmicTagsListener listener){
        List<SuperPowerTag> checkedTags = getCheckedTags();
        if(checkedTags == null){
            return;
        }
        String ids = getCheckedIdsString(checkedTags);
        LogUtil.i("TagMakeFriendsBaseController", "提交前:"+ ids + " / 初始值：" + checkedIds+" ,entrance = "+entrance);
        // The comparison is by string, so order matters. With checkedIds "3,7", a selection built
        // as 3 then 7 sends nothing, but 7 then 3 gives "7,3" and is sent.
        if (isCompleteProfileEntrance() || (!ids.equals(checkedIds))) {

            pendingTags = checkedTags;
            String url = ContextUtil.makeUrlAfterLogin("/v2/mfInfo/modifyUserMfTags.do");
            EasyApi.Companion.post().setUrl(url)
                    .addHttpParam("userId", String.valueOf(UserUtil.getMyUserIdInt()))
                    .addHttpParam("tagIds", ids)
                    .enqueue(new HttpCallback<String>(String.class) {
                        @Override
                        protected void onSuccess(String data) {
                            handleSuccess(data);
                        }

                        @Override
                        protected void onFail(int code, @Nullable String msg) {
                            // Error code 617 gets its own toast, and any other code gets the
                            // network toast. Both paths report onFail.
                            if(code == 617){
                                ToastUtil.showToast("标签数量达到上限");
                            }else {
                                ToastUtil.showToast("网络不佳，请重试");
                            }
                            listener.onFail();
                        }

                        protected void handleSuccess(String content) {
                            ToastUtil.showToast("修改标签成功");
                            getnewAddTagIds(initialTags, pendingTags);
                            // Stores the submitted comma-joined ids under "tag_makefriends" before
                            // observers and the listener are told.
                            PreferenceUtil.getInstance().putString("tag_makefriends",ids);
                            UserInfoObserver.onUserTagsChanged();
                            listener.onSuccess();
                        }

                    });
        }
    }

    /**
     * Joins tag ids with commas in list order, so ids [3, 7] give "3,7". A null or empty list
     * gives "-1", which matches the normalised "none" value used in checkedIds.
     */
    public static String getCheckedIdsString(List<SuperPowerTag> tags){
        StringBuffer idsBuffer = new StringBuffer();
        if (tags != null && tags.size() > 0) {
            int n = tags.size();
            for (int i = 0; i < n; i++) {
                SuperPowerTag tag = tags.get(i);
                if(i != 0){
                    idsBuffer.append(",");
                }
                idsBuffer.append("" + tag.getTagId());
            }
        }else {
            idsBuffer.append("-1");
        }
        return idsBuffer.toString();
    }

    /**
     * Always returns a list; a null input or a null parse result gives an empty one.
     */
    protected List<SuperPowerTag> parseTags(String tagsString) {
        List<SuperPowerTag> tags = new ArrayList<>();
        if(tagsString != null){
            List<SuperPowerTag> list = JSON.parseArray(tagsString, SuperPowerTag.class);
            if(list != null){
                tags.addAll(list);
            }
        }
        return tags;
    }
    /**
     * Returns the ids in newTag that do not appear in oldTag, in newTag order and joined by "-".
     * With old ids [3, 7] and new ids [7, 9, 12] the result is "9-12", and if nothing is new it is
     * "". Both lists must be non-null.
     */
    public static String getnewAddTagIds(List<SuperPowerTag> oldTag, List<SuperPowerTag> newTag) {
        //比较标签 获取新增加的标签id
        StringBuffer newTagIds = new StringBuffer();
        for (int index = 0; index < newTag.size(); index++) {
            boolean isExist = false;
            for (int newIndex = 0; newIndex < oldTag.size(); newIndex++) {
                if (newTag.get(index).getTagId() == oldTag.get(newIndex).getTagId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                if (newTagIds.length() == 0) {
                    newTagIds.append(newTag.get(index).getTagId());
                } else {
                    newTagIds.append("-"+newTag.get(index).getTagId());
                }
            }
        }
        return newTagIds.toString();
    }

    /**
     * Called back from submitData's request. Neither method runs when submitData skips the
     * request.
     */
    public interface OnSubmicTagsListener{
        void onSuccess();
        void onFail();
    }
}
