/*
 * Holds chat-screen state for a mentor relationship and a popup animation, both fetched through
 * MentorService. Each request is composed with RxSchedulers.rxSchedulerObservable(). On success,
 * getMasterRelation and getAnim convert the JSON reply to a bean and set it on a LiveData that the
 * matching getter creates lazily. relieveAgree and agreeBeMaster ignore the reply body. Every
 * failure shows the server message as a short toast.
 */
package com.zennorix.huijiao.message.chat.view;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.MentorRelationBean;
import com.zennorix.huijiao.hotline.room.bean.PopupBroadcastWeb;
import com.zennorix.huijiao.mentor.MentorService;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;

public class ChatViewModel extends ViewModel {
    /**
     * Created once in the constructor and shared by all four requests.
     */
    MentorService mentorService;

    MutableLiveData<MentorRelationBean> masterRelation;
    MutableLiveData<PopupBroadcastWeb.Detail> anim;

    public ChatViewModel() {
        mentorService = new MentorService();
    }

    /**
     * Creates the LiveData the first time it is called. getMasterRelation writes to this same
     * field, so observers must get it through this getter.
     */
    public MutableLiveData<MentorRelationBean> getIsMasterRelation() {
        if (masterRelation == null) {
            masterRelation = new MutableLiveData<>();
        }
        return masterRelation;
    }

    public MutableLiveData<PopupBroadcastWeb.Detail> getAnim() {
        if (anim == null) {
            anim = new MutableLiveData<>();
        }
        return anim;
    }

    /**
     * The Disposable returned by subscribe is not kept, so nothing in this class disposes the
     * subscription.
     */
    @SuppressLint("CheckResult")
    public void getMasterRelation(long beMasterUid, long masterUid) {
        mentorService.isRelation(beMasterUid, masterUid)
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(jsonObject -> {
                    MentorRelationBean mentorRelationBean = jsonObject.toJavaObject(
                            MentorRelationBean.class);
                    // The field is created only by getIsMasterRelation; if that getter has not run
                    // before the reply arrives, the field is null at this point.
                    masterRelation.setValue(mentorRelationBean);
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        ToastUtil.showShort(s);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getAnim(long curUid, long oppositeUid) {
        mentorService.getAnim(curUid, oppositeUid)
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(jsonObject -> {
                    PopupBroadcastWeb.Detail d = jsonObject.toJavaObject(
                            PopupBroadcastWeb.Detail.class);
                    anim.setValue(d);
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        ToastUtil.showShort(s);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void relieveAgree(int mentorUid, int freezeDay, int relation, long disciplesUid, int freezeTime) {
        mentorService.relieveAgree(mentorUid, freezeDay, relation, disciplesUid, freezeTime)
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(jsonObject -> {
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        ToastUtil.showShort(s);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void agreeBeMaster(int freezeDay,int masterOnly, long inviteUid, long bemasterUid, int freezeTime  ) {
        mentorService.agreeBeMaster(freezeDay, masterOnly, inviteUid, bemasterUid, freezeTime)
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(jsonObject -> {
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        ToastUtil.showShort(s);
                    }
                });
    }
}
