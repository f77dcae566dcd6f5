/*
 * Holds the state of a user profile screen in MutableLiveData fields and fills them from local
 * managers, from UserInfoRepository and from HTTP calls. Most methods build an RxJava chain that
 * is tied to the activity through lifecycleProvider, and each chain ends by posting one result
 * into one LiveData that the view observes through the getters. setValue is only legal on the main
 * thread, so every chain applies a scheduler transformer or observeOn(mainThread) before it posts.
 * Some methods depend on each other: loadUserInfo calls queryUserProfit for official users, and
 * deleteFromBlacklist calls updateBottomState once the unblock succeeds. The constructor is
 * private, so instances come only from ViewModelFactory.
 */
package com.zennorix.huijiao.ui.activity.userinfo;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.LabelListBean;
import com.zennorix.huijiao.bean.LabelStatusBean;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.circle.bean.CircleItemBean;
import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.hotline.room.bean.VoiceCardStatistics;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.label.LabelModule;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.CallHistoryManager;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.manager.TagManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.message.chat.CallRelation;
import com.zennorix.huijiao.observer.FriendChangeNotifier;
import com.zennorix.huijiao.profit.manager.ProfitManager;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.UserProfit;
import com.zennorix.huijiao.ui.UserHeadImageEvent;
import com.zennorix.huijiao.upload.CommonUploadUtil;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.UploadManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserInfoViewModel extends ViewModel {

    /**
     * The repository supplies the user-info and avatar-audit observables. The lifecycle provider
     * is composed into most chains so their subscriptions are disposed with the activity rather
     * than posting into a dead screen.
     */
    private UserInfoRepository repository;
    private LifecycleProvider<ActivityEvent> lifecycleProvider;

    /**
     * The default NewInstanceFactory can only call a no-argument constructor, so this factory
     * captures the two dependencies and passes them to the private constructor.
     */
    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private UserInfoRepository repository;
        private LifecycleProvider<ActivityEvent> lifecycleProvider;

        public ViewModelFactory(UserInfoRepository repository, LifecycleProvider<ActivityEvent> lifecycleProvider) {
            this.repository = repository;
            this.lifecycleProvider = lifecycleProvider;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is never consulted and the cast is unchecked, so callers must request
            // UserInfoViewModel itself; any other class would fail with a ClassCastException at
            // the caller.
            return (T) new UserInfoViewModel(repository, lifecycleProvider);
        }
    }

    /**
     * Private so that construction goes through ViewModelFactory, which sets both fields once for
     * the ViewModel's lifetime.
     */
    private UserInfoViewModel(UserInfoRepository repository, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        this.repository = repository;
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * view 层观察该 LiveData，获取用户资料信息
     */
    private MutableLiveData<UserInfoRepository.UserInfoResult> userInfoData = new MutableLiveData<>();
    /**
     * Receives the result of requestUserInfo when isMemberInfo is true, so member-info requests do
     * not notify observers of userInfoData and the reverse.
     */
    private MutableLiveData<UserInfoRepository.UserInfoResult> memberInfoData = new MutableLiveData<>();

    public MutableLiveData<UserInfoRepository.UserInfoResult> getUserInfo() {
        return userInfoData;
    }

    public MutableLiveData<UserInfoRepository.UserInfoResult> getUserInfoForMemberInfo() {
        return memberInfoData;
    }

    /**
     * bundleData carries the locally read profile from loadUserInfo. errorFlagData is only ever
     * set to true, and only when a non-silent request fails with the message "Err-625".
     */
    private MutableLiveData<ProfileBundle> bundleData = new MutableLiveData<>();
    private MutableLiveData<Boolean> errorFlagData = new MutableLiveData<>();

    /**
     * Plain holder that is filled inside one background callable, so the user, the dynamics, the
     * tags and the profit reach the view together as a single LiveData value. Its fields are
     * package-private and are read directly by same-package code.
     */
    public static class ProfileBundle {
        User user;
        List<Dynamic> dynamics;
        List<SuperPowerTag> superPowerTags;
        long profit;
    }

    MutableLiveData<ProfileBundle> getBundleData() {
        return bundleData;
    }

    MutableLiveData<Boolean> getErrorFlagData() {
        return errorFlagData;
    }

    /**
     * Filled only by queryUserProfit, which loadUserInfo runs just for official users; for other
     * users this stays empty.
     */
    private MutableLiveData<Long> profitData = new MutableLiveData<>();

    MutableLiveData<Long> getProfitData() {
        return profitData;
    }

    private MutableLiveData<String> tipData = new MutableLiveData<>();

    MutableLiveData<String> getTipData() {
        return tipData;
    }

    /**
     * Holds the chat tags from loadUserLabels. It can receive an empty list, which happens when
     * the tag list is empty and the label status check returns 0.
     */
    private MutableLiveData<List<LabelListBean.ChatTagsBean>> chatTagsData = new MutableLiveData<>();

    MutableLiveData<List<LabelListBean.ChatTagsBean>> getChatTagsData() {
        return chatTagsData;
    }

    /**
     * bottomButtonData holds the integer state codes chosen in updateBottomState.
     * relationLoadedData records whether the two relation lookups behind that choice succeeded.
     */
    private MutableLiveData<Integer> bottomButtonData = new MutableLiveData<>();
    private MutableLiveData<Boolean> relationLoadedData = new MutableLiveData<>();

    private MutableLiveData<List<VoiceCard>> voiceCardsData = new MutableLiveData<>();

    MutableLiveData<List<VoiceCard>> getVoiceCardsData() {
        return voiceCardsData;
    }

    private MutableLiveData<VoiceCardStatistics> voiceCardStatisticsData = new MutableLiveData<>();

    MutableLiveData<VoiceCardStatistics> getVoiceCardStatisticsData() {
        return voiceCardStatisticsData;
    }

    private MutableLiveData<List<CircleItemBean>> circlesData = new MutableLiveData<>();

    MutableLiveData<List<CircleItemBean>> getCirclesData() {
        return circlesData;
    }

    /**
     * Four local lookups run inside fromCallable, so they happen on the subscription thread and
     * not on the caller's thread. The dynamics query passes the arguments 0, 40 and true. A
     * failure in any lookup is only printed, and bundleData keeps its previous value.
     */
    @SuppressLint("CheckResult")
    void loadUserInfo(final boolean isOfficial, final int userId) {
        Observable
                .fromCallable(() -> {
                    ProfileBundle bundle = new ProfileBundle();
                    bundle.user = UserManager.getInstance().getUser(userId);
                    bundle.dynamics = DynamicManager.getInstance().getDynamicsByUserId(userId, 0, 40, true);
                    bundle.superPowerTags = TagManager.getInstance().getUserTagsByUserId(userId);
                    bundle.profit = UserManager.getInstance().getUserProfit(userId);
                    return bundle;
                })
                .compose(lifecycleProvider.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(profileBundle -> {
                    bundleData.setValue(profileBundle);
                    // The profit query starts only after the bundle has been posted, so for
                    // official users profitData arrives after bundleData.
                    if (isOfficial) {
                        queryUserProfit(userId);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Asynchronous and callback-based. On success the profit goes into profitData. On failure the
     * event is only logged and profitData keeps its previous value.
     */
    private void queryUserProfit(final int userId) {
        ProfitManager.getInstance().queryUserProfitInfo(userId, new UserProfit.UserProfitCallback() {
            @Override
            public void onSuccess(long profit) {
                LogUtil.d("UserInfoController", "queryProfitInfo onSuccess, profit:" + profit);
                profitData.setValue(profit);
            }

            @Override
            public void onFailure() {
                LogUtil.i("UserInfoController", "queryProfitInfo onFailure:");
            }
        });
    }

    @SuppressLint("CheckResult")
    void requestUserInfo(final boolean silent, final int userId, final boolean isMemberInfo) {
        // The error handler is chosen per request. Member-info failures are only printed. Other
        // failures go through ErrorCallback, which ignores errCode -1, ignores any failure when
        // silent is true, and reacts only to the exact message "Err-625".
        Consumer<Throwable> onError = isMemberInfo ? Throwable::printStackTrace
                : new NetworkCallbacks.ErrorCallback() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode != -1) {
                    if (silent) {
                        return;
                    }

                    if (!StringUtil.isBlank(errMsg)) {
                        try {
                            // For "Err-625" the error flag is raised first and then all types of
                            // messages with this user are cleared. The try block ensures that an
                            // exception while clearing is printed and does not escape the error
                            // callback.
                            if ("Err-625".equals(errMsg)) {
                                errorFlagData.setValue(true);
                                MessageManager.getInstance().clearAllTypeMessages(userId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        // silent is passed to the repository as well as to the error handler, and the result is
        // routed to one of two LiveData fields according to isMemberInfo.
        repository.requestUserInfo(silent, userId)
                .compose(lifecycleProvider.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(profileInfo -> {
                    if (isMemberInfo) {
                        memberInfoData.setValue(profileInfo);
                    } else {
                        userInfoData.setValue(profileInfo);
                    }
                }, onError);
    }

    /**
     * isOfficial is passed as the silent argument and isMemberInfo is fixed to false. For an
     * official user, failures other than errCode -1 are therefore dropped without raising the
     * error flag.
     */
    void reloadUserInfo(final boolean isOfficial, final int userId) {
        requestUserInfo(isOfficial, userId, false);
    }

    /**
     * Queries labels with type 2. A non-empty tag list is posted directly. For an empty list with
     * updateTag false, a second query for the label status runs, and the empty list is posted only
     * when that status is 0. For example, an empty list with status 1 posts nothing. Failures in
     * either query are ignored.
     */
    void loadUserLabels(Context context, int userId, final boolean updateTag) {
        LabelModule labelModule = new LabelModule(context);
        labelModule.setUserId(userId);
        labelModule.queryUserLabel(new LabelModule.GetLabelsListener() {
            @Override
            public void onSuccess(LabelListBean result) {
                if (result != null) {
                    if (result.getChatTags().size() > 0) {
                        chatTagsData.setValue(result.getChatTags());
                    } else if (!updateTag) {
                        labelModule.queryLabelStatus(new LabelModule.QueryLabelListener() {
                            @Override
                            public void onSuccess(LabelStatusBean result1) {
                                if (result1 != null && result1.getStatus() == 0) {
                                    // result here refers to the outer LabelListBean, so the value
                                    // posted is its empty tag list and not anything from result1.
                                    chatTagsData.setValue(result.getChatTags());
                                }
                            }

                            @Override
                            public void onFail(String dialogMsg) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String dialogMsg) {

            }
        }, 2);
    }


    /**
     * Wraps source and reason in a two-element array under code10120011Alias. In this class the
     * offline success path sends "1" with an empty reason, and failures send "2" with "errCode -
     * errMsg".
     */
    public void reportHeaderEvent(String source, String reason) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120011Alias, new String[]{source, reason});
    }

    /**
     * The cropped image file must exist on disk before anything is uploaded. Otherwise a toast is
     * shown and no upload starts. The upload is configured with type "10", operation "1", the
     * modify-header flag and a progress tip.
     */
    void uploadAndModifyHeader(final BaseActivity activity, final String imagePath, final int mUserId) {
        if (StringUtil.isEmpty(imagePath) || !(new File(imagePath)).exists()) {
            ToastUtil.showToast("剪切图片保存失败！");
            return;
        }
        UploadManager.getInstance().uploadImage(imagePath).setContext(activity)
                .setType("10")
                .setModifyHeader(true)
                .setOperation("1")
                .setShowProgress(true)
                .setProgressTip("上传图片中...")
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onSuccess(int requestId, String imageUrl, String thumbNailImagePath, String imageMetaData) {
                        // The adapter's own onSuccess runs before the avatar is applied.
                        super.onSuccess(requestId, imageUrl, thumbNailImagePath, imageMetaData);
                        LogUtil.i("onSuccess imageUrl = " + imageUrl);
                        // When online, applying the new avatar is left to
                        // CommonUploadUtil.modifyHeader. Otherwise the cached user and the current
                        // account are updated here, and a UserHeadImageEvent is posted.
                        if (Constant.isOnline) {
                            CommonUploadUtil.modifyHeader(activity, null, mUserId,
                                    imageUrl, imageMetaData, thumbNailImagePath, imagePath, null);
                        } else {
                            ToastUtil.showToast("修改头像成功");
                            User user = UserManager.getInstance().getUser(mUserId);
                            if (user != null) {
                                user.setSmallUrl(imageUrl);
                                user.setBigUrl(imageUrl);
                                UserManager.getInstance().updateUser(user);
                            }
                            // The new URL is also stored as the current account's random-call head
                            // URL, and the account is persisted so the change outlasts this
                            // screen.
                            AccountManager accountManager = AccountManager.getInstance();
                            Account account = accountManager.getCurrentAccount();
                            account.setRandomCallHeadUrl(imageUrl);
                            accountManager.updateAccount(account);
                            // The event tells other screens that the head image changed, and it is
                            // posted only after the user and the account records are updated.
                            EventBus.getDefault().post(new UserHeadImageEvent());
                            reportHeaderEvent("1", "");
                        }
                    }

                    // This overload also carries GIF fields. Unlike the other onSuccess, it does
                    // not call super and does not check Constant.isOnline. If the metadata, the
                    // thumbnail path, the GIF bucket or the GIF name is empty, it returns without
                    // changing the avatar.
                    @Override
                    public void onSuccess(int requestId, String imageUrl, String thumbNailImagePath,
                                          String imageMetaData, String gifUrl, String gifName, String gifBucket) {
                        LogUtil.i("UserInfoController onSuccess imageUrl = " + imageUrl + " ,gifUrl = " + gifUrl + ",gifBucket = " + gifBucket
                                + ",gifName = " + gifName);
                        if (TextUtils.isEmpty(imageMetaData) || TextUtils.isEmpty(thumbNailImagePath) || TextUtils.isEmpty(gifBucket) || TextUtils.isEmpty(gifName)) {
                            return;
                        } else {
                            CommonUploadUtil.modifyHeader(activity, null, mUserId,
                                    imageUrl, imageMetaData, thumbNailImagePath, gifUrl, gifBucket, gifName, imagePath, null);
                        }
                    }

                    @Override
                    public void onFailure(int requestId, int errCode, String errMsg) {
                        super.onFailure(requestId, errCode, errMsg);
                        // Error code -1002 suppresses the toast but is still reported. For
                        // example, errCode 500 with message "timeout" shows the toast and reports
                        // the reason "500 - timeout".
                        if (errCode != -1002) {
                            ToastUtil.showToast("修改头像失败");
                        }
                        reportHeaderEvent("2", errCode + " - " + errMsg);
                    }
                })
                .go();

    }


    /**
     * The network check runs first, so with no connection the method returns without a request.
     * isWeight equal to 1 marks the friend as a frequent contact, and any other value unmarks the
     * friend. The local FriendManager is updated only after the server succeeds.
     */
    @SuppressLint("CheckResult")
    void updateFriendWeight(final int userId, final int isWeight) {
        final String url = ContextUtil.makeUrlBeforeLogin("updateFriendWeights.html");
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        HttpApi.rxExecute(url, JSONObject.class,
                "userId", UserUtil.getMyUserId() + "",
                "targetUserId", userId + "",
                "weights", isWeight + "")
                .compose(lifecycleProvider.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(object -> {
                    if (isWeight == 1) {
                        FriendManager.getInstance().changeFriendWeight(userId, true);
                        ToastUtil.showToast("标注常联系成功！");
                    } else {
                        FriendManager.getInstance().changeFriendWeight(userId, false);
                        ToastUtil.showToast("取消标注常联系成功！");
                    }
                    // Both notifications fire after the local change: first the weight-specific
                    // one with the new value, then the general friend-changed one.
                    FriendChangeNotifier.onFriendWeightChanged(userId, isWeight);
                    FriendChangeNotifier.onFriendChanged();
                }, error -> {
                    error.printStackTrace();
                    ToastUtil.showToast("标注常联系失败");
                });
    }

    // Maps the friend relation and the call relation to the state code of the bottom bar.
    @SuppressLint("CheckResult")
    void updateBottomState(final boolean isOffical, final int userId) {
        LogUtil.i("updateBottom isOffical= " + isOffical + "  userId = " + userId);
        // Official users always get code 4 without any relation lookup. Observable.just("") is
        // used so the value is posted through the same main-thread, lifecycle-bound path as the
        // other branch.
        if (isOffical) {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindToLifecycle())
                    .subscribe(o -> {
                        bottomButtonData.setValue(4);
                    }, error -> {
                        LogUtil.i("updateBottom isOffical is ture," + error.getMessage());
                    });
        } else {
            // Each create emits one value without completing. zip pairs those first emissions and
            // emits once both lookups have produced a value. An exception thrown inside either
            // create is passed to onError, which sets relationLoadedData to false.
            Observable.zip(Observable.create(emitter -> {
                        emitter.onNext(getRelation2(userId));
                    }),
                    Observable.create(emitter -> {
                        emitter.onNext(CallHistoryManager.getInstance().getCallRelation(userId));
                    }),
                    (friendType, callType) -> {
                        // The two results are carried in an ArrayMap under fixed keys. The later
                        // cast to int depends on getRelation2 returning int, which is boxed as an
                        // Integer here.
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("friendType", friendType);
                        map.put("callType", callType);

                        LogUtil.i("map:" + map.toString());
                        return map;
                    })
                    .compose(RxSchedulers.rxSchedulerObservable())
                    .compose(lifecycleProvider.bindToLifecycle())
                    .subscribe(map -> {
                        // Marked as loaded before the code is chosen, so observers of
                        // relationLoadedData see true even for the fallback codes 22 and 24.
                        relationLoadedData.setValue(true);
                        CallRelation callRelation = (CallRelation) map.get("callType");
                        int friendRelationType = (int) map.get("friendType");
                        LogUtil.i("updateBottom isOffical is false,zip is true,friendRelationType=" + friendRelationType);
                        // Each call relation narrows the codes further by friend relation type.
                        // For example, RECEIVE_REQ with type 5 gives 3 and with any other type
                        // gives 31. LIMITED gives 23 for type 5, 24 for type 2 and 22 otherwise.
                        // Any other relation, including null, gives 24 for type 2 and 22
                        // otherwise.
                        if (callRelation == CallRelation.PHONE) {
                            if (friendRelationType == 1 || friendRelationType == 5) {
                                bottomButtonData.setValue(11);
                            } else {
                                bottomButtonData.setValue(12);
                            }
                        } else if (callRelation == CallRelation.RECEIVE_REQ) {
                            if (friendRelationType == 5) {
                                bottomButtonData.setValue(3);
                            } else {
                                bottomButtonData.setValue(31);
                            }
                        } else if (callRelation == CallRelation.REQUEST) {
                            if (friendRelationType == 5) {
                                bottomButtonData.setValue(2);
                            } else {
                                bottomButtonData.setValue(21);
                            }
                        } else if (callRelation == CallRelation.LIMITED) {
                            if (friendRelationType == 5) {
                                bottomButtonData.setValue(23);
                            } else if (friendRelationType == 2) {
                                bottomButtonData.setValue(24);
                            } else {
                                bottomButtonData.setValue(22);
                            }
                        } else {
                            if (friendRelationType == 2) {
                                bottomButtonData.setValue(24);
                            } else {
                                bottomButtonData.setValue(22);
                            }
                        }
                    }, error -> {
                        relationLoadedData.setValue(false);
                        LogUtil.i("updateBottom isOffical is false," + error.getMessage());
                    });
        }
    }

    /**
     * Package-visible so it can be replaced or called on its own; it returns FriendManager's
     * integer relation type for the user.
     */
    int getRelation2(int userId) {
        return FriendManager.getInstance().getRelation(userId);
    }

    /**
     * Runs in two stages. The server unblock request goes first, and only on its success does an
     * inner chain remove the user from the local blacklist on an io thread and observe the result
     * on the main thread. The inner chain is bound until DESTROY.
     */
    @SuppressLint("CheckResult")
    void deleteFromBlacklist(final boolean isOffical, final int userId) {
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        final String url = ContextUtil.makeUrlAfterLogin("deleteBlacker.html");
        HttpApi.rxExecute(url, JSONObject.class,
                "userId", UserUtil.getMyUserId(),
                "targetUserId", userId + "")
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(object ->
                        Observable.<Boolean>create(emitter -> emitter.onNext(FriendManager.getInstance().moveoutBlackList(userId)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(success -> {
                            // A successful local removal refreshes the bottom state so the buttons
                            // match the new relation. Failure of the request, of the inner chain
                            // or of the local removal all show the same failure toast.
                            if (success) {
                                ToastUtil.showToast("已成功将TA移除黑名单！");
                                updateBottomState(isOffical, userId);
                            } else {
                                ToastUtil.showToast("移出黑名单失败");
                            }
                        }, error -> ToastUtil.showToast("移出黑名单失败")), error -> {
                            ToastUtil.showToast("移出黑名单失败");
                            error.printStackTrace();
                        });
    }

    /**
     * Sends the target official user and the number of days. Success shows a "submitted" toast,
     * and failure is only printed. Unlike the other write requests, no network check runs
     * beforehand.
     */
    @SuppressLint("CheckResult")
    void forbidOfficialTemporarily(int userId, int days) {
        final String url = ContextUtil.makeUrlAfterLogin("tmpForbidOffical.html");
        HttpApi.rxExecute(url, JSONObject.class,
                "targetOfficalUserId", userId + "",
                "forbidDays", days + "")
                .compose(lifecycleProvider.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(object -> ToastUtil.showToast("提交成功"), Throwable::printStackTrace);
    }

    /**
     * Error-consumer helper that prints the throwable and sets the given flag to false. It calls
     * setValue, so it must run on the main thread.
     */
    static final void setFalseOnError(MutableLiveData flag, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        flag.setValue(false);
    }

    /**
     * The response is read as a raw String and parsed with fastjson parseArray into VoiceCard
     * objects. A parse exception thrown in onNext is routed to the error callback, which only
     * logs, so voiceCardsData keeps its last value.
     */
    @SuppressLint("CheckResult")
    void loadVoiceCards(final int mUserId) {
        HttpApi.rxExecute(ContextUtil.makeUrlAfterLogin("lovevoice/queryVoiceCard2.do"),
                String.class,
                "userId", mUserId + "")
                .compose(lifecycleProvider.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(
                        json -> {
                            LogUtil.d("UserInfoController", "voiceCard:" + json);
                            final List<VoiceCard> list = JSON.parseArray(json, VoiceCard.class);
                            voiceCardsData.setValue(list);
                        },
                        new NetworkCallbacks.ErrorCallback() {
                            @Override
                            public void onFail(int errCode, @NotNull String errMsg) {
                                LogUtil.e("UserInfoController", "voiceCard onFail" + errCode + errMsg);
                            }
                        });
    }

    /**
     * Requests only the first page, with page size 10, of the target user's circles. The list is
     * parsed from the "list" field of the response object.
     */
    @SuppressLint("CheckResult")
    void loadCircles(int mUserId) {
        final String url = ContextUtil.makeUrlAfterLogin("v2/matchmaker/myGroups.do");
        HttpApi.rxExecute(url, JSONObject.class,
                "userId", UserUtil.getMyUserId(),
                "targetUserId", "" + mUserId,
                "pageNum", "1",
                "pageSize", "10")
                .compose(lifecycleProvider.bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(object -> {
                    LogUtil.d("UserInfoController", "circle:" + object);
                    final List<CircleItemBean> list = JsonUtil.toArray(
                            object.getString("list"), CircleItemBean.class);
                    circlesData.setValue(list);
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        LogUtil.e("UserInfoController", "getMyCircles onFail:" + errMsg);
                    }
                });
    }

    /**
     * Reads a JSON string under "test_my_circle", parses it, and then takes the "myGroups" array
     * from it. A missing or malformed field throws to the caller. Because setValue is called here,
     * callers must be on the main thread.
     */
    final void loadCirclesFromJson(JSONObject object) throws Exception {
        LogUtil.d("UserInfoController", "getCircleOnlineFriends:" + object);
        final String circle = JsonUtil.toObject(object.getString("test_my_circle"))
                .getString("myGroups");
        final List<CircleItemBean> list = JSON.parseArray(circle, CircleItemBean.class);
        circlesData.setValue(list);
    }

    /**
     * Sends the user id as "uid" through EasyApi. HttpCallback is given VoiceCardStatistics.class
     * to parse the response, and onSuccess stores the result via setStatistics. Failures are only
     * logged.
     */
    void loadVoiceCardStatistics(int mUserId) {
        final String url = ContextUtil.makeUrlAfterLogin("lovevoice/getCardCount.do");
        EasyApi.Companion.post("uid", mUserId + "")
                .setUrl(url).enqueue(new HttpCallback<VoiceCardStatistics>(VoiceCardStatistics.class) {

                    protected void onSuccess(@NotNull VoiceCardStatistics statistics) {
                        setStatistics(statistics);
                    }

                    protected void onFail(int status, @Nullable String error) {
                        LogUtil.i("UserInfoController", "getCardCount: fail");
                    }

                    protected void setStatistics(@NotNull VoiceCardStatistics statistics) {
                        voiceCardStatisticsData.setValue(statistics);
                    }
                });

    }

    /**
     * Holds the latest avatar audit result, which only getAvatarAuditStatus posts.
     */
    private MutableLiveData<AvatarAudit> avatarAuditData = new MutableLiveData<>();

    public MutableLiveData<AvatarAudit> getAvatarAuditLD() {
        return avatarAuditData;
    }

    /**
     * for ai
     */
    @SuppressLint("CheckResult")
    public void getAvatarAuditStatus() {
        // The audit result is logged through toString and then posted. Errors arrive in
        // ErrorCallback as a code and message and are only logged, so avatarAuditData keeps its
        // previous value.
        repository
                .getAvatarAuditStatus()
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(avatarAudit -> {
                    LogUtil.i("UserInfoController", " AI 头像识别结果查询 = " + avatarAudit.toString());
                    avatarAuditData.setValue(avatarAudit);
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        LogUtil.i("UserInfoController", "getAvatarAuditStatus#errCode=" + errCode + " errMsg = " + errMsg);
                    }
                });
    }
}
