/*
 * Loads a circle's info and members, and joins the current user to a circle, over HTTP. Results
 * are published through public LiveData fields for the UI to observe. getGroupInfo and
 * getGroupUsers only set their fields when a response passes their checks; their failures are just
 * logged. addGroup reports success or the error code through addGroupResult. It also marks the
 * cached groupInfo as joined, so that update only happens if getGroupInfo has already stored a
 * value. When the user does not yet have relation 1 or 5 to the circle owner, joining also follows
 * the owner, and greeting fires only after that follow succeeds.
 */
package com.zennorix.huijiao.circle.viewmodel;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.circle.bean.CircleInfo;
import com.zennorix.huijiao.circle.bean.CircleMemberInfo;
import com.zennorix.huijiao.httpapi.ApiErrorCallback;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AudioRoomCircleViewModel extends ViewModel {

    /**
     * Set by getGroupInfo and later updated in place and re-set by addGroup.
     */
    public MutableLiveData<CircleInfo> groupInfo = new MutableLiveData<>();

    public MutableLiveData<List<CircleMemberInfo>> members = new MutableLiveData<>();
    public MutableLiveData<CircleMemberInfo> owner = new MutableLiveData<>();

    public MutableLiveData<Integer> addGroupResult = new MutableLiveData<>();
    /**
     * Receives the greeting text passed to addGroup, and only after the follow request succeeds.
     */
    public MutableLiveData<String> greeting = new MutableLiveData<>();


    @SuppressLint("CheckResult")
    public void getGroupInfo(long groupId, long userId) {
        String url = ContextUtil.makeUrlAfterLogin("/v2/matchmaker/getGroupInfo.do");
        HttpApi.rxExecute(url, CircleInfo.class,
                "groupId", groupId + "", "ownerId", userId + "")
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(groupInfo -> {
                    LogUtil.d("AudioRoomCircleViewModel", "getGroupInfo:" + groupInfo);
                    // A null response, or one with a zero group id or owner id, is ignored, so
                    // observers keep the previous value.
                    if (groupInfo != null && groupInfo.getGroupId() != 0 && groupInfo.getOwnerUserId() != 0) {
                        this.groupInfo.setValue(groupInfo);
                    }
                }, new ApiErrorCallback() {
                    @Override
                    public void onFail(int code, @NotNull String msg) {
                        LogUtil.e("AudioRoomCircleViewModel", "getGroupInfo onFail:" + msg);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getGroupUsers(long groupId, long userId, int offset, int sex) {
        String url = ContextUtil.makeUrlAfterLogin("/v2/matchmaker/getGroupUsers.do");
        HttpApi.rxExecute(url, JSONObject.class,
                "groupId", groupId + "",
                "ownerId", userId + "",
                "userId", offset + "",
                "sex", sex + "")
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(response -> {
                    LogUtil.d("AudioRoomCircleViewModel", "getGroupUsers:" + response);
                    // Owner and members are parsed separately from the same JSON object. Each
                    // LiveData is set only when its own parse result is non-null, so one part can
                    // update without the other.
                    CircleMemberInfo ownerInfo = JsonUtil.toObject(response.getString("owner"), CircleMemberInfo.class);
                    if (ownerInfo != null) {
                        this.owner.setValue(ownerInfo);
                    }
                    List<CircleMemberInfo> memberInfos = JsonUtil.toArray(response.getString("members"), CircleMemberInfo.class);
                    if (memberInfos != null) {
                        members.setValue(memberInfos);
                    }
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        LogUtil.e("AudioRoomCircleViewModel", "getGroupUsers onFail:" + msg);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void addGroup(long groupId, long userId, String groupName, String greeting) {
        HttpApi.rxExecute(ContextUtil.makeUrlAfterLogin("v2/matchmaker/addGroup.do"),
                JSONObject.class,  "groupId", String.valueOf(groupId),"userId",UserUtil.getMyUserId())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(obj -> {
                    LogUtil.d("AudioRoomCircleViewModel","addGroup:" + obj.toString());
                    ToastUtil.showToast("已成功加入" + groupName);
                    addGroupResult.setValue(200); // JoinCircleDialog reads 200 as joined
                    // When groupInfo holds a value from getGroupInfo, it is marked as
                    // joined and re-set so observers refresh.
                    CircleInfo info = AudioRoomCircleViewModel.this.groupInfo.getValue();
                    if (info != null) {
                        info.setHasAddGroup(1);
                        AudioRoomCircleViewModel.this.groupInfo.setValue(info);
                    }
                    // The owner id is narrowed to int for FriendManager and RelationPost.
                    // Relations 1 and 5 skip the follow call, and any other value triggers it.
                    int relation = FriendManager.getInstance().getRelation((int)userId);
                    if (relation != 1 && relation != 5
                    ) {
                        RelationPost.payAttentionTo((int)userId,
                                4,
                                true,
                                () -> {
                                    AudioRoomCircleViewModel.this.greeting.setValue(greeting);
                                },
                                null);
                    }

                },new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        LogUtil.e("AudioRoomCircleViewModel","addGroup onFail:errCode:" + code + ",errMsg:" +msg);
                        // The server's message is shown to the user as is, alongside the logged
                        // code.
                        ToastUtil.showToast(msg);
                        // addGroupResult carries 200 on success and the server's error code on
                        // failure.
                        AudioRoomCircleViewModel.this.addGroupResult.setValue(code);
                    }
                });
    }



}
