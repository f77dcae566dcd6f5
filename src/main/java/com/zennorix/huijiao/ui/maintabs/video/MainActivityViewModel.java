/*
 * ViewModel for the main activity. Each public request method fires one network call and publishes
 * its result through a LiveData that the activity observes: whether the user may start live video,
 * a random video room id, task system entry info (a jump URL with a message), and avatar audit
 * status. The task info request is a chain of three calls. Two filter steps stop the chain with no
 * LiveData update when the task system is not shown. The two honor medal subscriptions are kept in
 * a CompositeDisposable that onCleared clears. The other subscriptions are not stored.
 */
package com.zennorix.huijiao.ui.maintabs.video;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.manager.AvatarAuditManager;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoRepository;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.network.rx.callback.NetworkCallbacks;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MainActivityViewModel extends ViewModel {

    private MutableLiveData<Boolean> canStartLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> randomVideoLiveData = new MutableLiveData<>();
    /**
     * Becomes true only after a successful response, so a failed request can be retried. Calls
     * made before the first response arrives all send their own request.
     */
    private boolean canStartRequested = false;
    private MutableLiveData<Pair<String, String>> taskInfoLiveData = new MutableLiveData<>();

    private MutableLiveData<AvatarAudit> avatarAuditLiveData = new MutableLiveData<>();

    private UserInfoRepository userRepository = new UserInfoRepository();
    private CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<Boolean> getCanStartLiveData() {
        return canStartLiveData;
    }

    public MutableLiveData<Integer> getRandomVideo() {
        return randomVideoLiveData;
    }

    @SuppressLint("CheckResult")
    public void canStartVideoLiving() {
        // Once a result has been delivered, later calls do nothing and observers keep the value
        // they already have.
        if (canStartRequested) {
            return;
        }
        HttpApi.rxExecute(
                ContextUtil.makeUrlBeforeLogin("livevideo/canStartVideoLiving.do"),
                JSONObject.class,
                "userId", UserUtil.getMyUserId()
        ).map(e -> e.getBoolean("canStart"))
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(canStart -> {
                    LogUtil.i("是否有权限开播视频 = " + canStart);
                    canStartRequested = true;
                    canStartLiveData.setValue(canStart);
                }, e -> {
                    e.printStackTrace();
                    // Posting null on error lets observers tell a failed request apart from a
                    // false permission.
                    canStartLiveData.setValue(null);
                });
    }

    @SuppressLint("CheckResult")
    public void getRandomVideoRoom() {
        HttpApi.rxExecute(
                ContextUtil.makeUrlBeforeLogin("v1/live/getRadomVedioRoom"),
                JSONObject.class,
                "REQUEST_TYPE","GET",
                "userId", UserUtil.getMyUserId(),
                "sex", UserUtil.getMySex() + ""
        )
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(jsonObject -> {
                    // fastjson's getIntValue returns 0 when room_id is absent, so 0 is posted in
                    // that case. Errors show a toast and post nothing.
                    int roomId = jsonObject.getIntValue("room_id");
                    randomVideoLiveData.setValue(roomId);
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showToast("加入失败，请稍后再试");
                });
    }

    public MutableLiveData<Pair<String, String>> getTaskInfo() {
        return taskInfoLiveData;
    }

    @SuppressLint("CheckResult")
    public void getRenleRaSampleBizConfig() {
        HttpApi.rxExecute(
                ContextUtil.makeUrlAfterLogin("getConfigByKey.do"),
                JSONObject.class,
                "key", "renlera_sample_biz_config"
        )
                .map(entity -> {
                    // Derivation from the sex array. Empty gives false. Two or more entries give
                    // true, meaning all users. One entry gives true only when it is 1 and the
                    // user's sex is also 1. Examples: [1] for a user with sex 2 gives false, and
                    // [1, 2] gives true.
                    boolean isTaskSystem = true;
                    JSONObject object = entity.getJSONObject("renlera_sample_biz_config");
                    JSONArray sex = object.getJSONObject("task_system_entrance").getJSONArray("sex");
                    if (sex.size() != 0) {
                        if (sex.size() > 1) {
                            //存在多个值，所以是全部
                        } else {
                            //唯一值
                            int integer = sex.getInteger(0);
                            isTaskSystem = integer == 1 && UserUtil.getMySex() == 1;
                            // The global Constant.taskSystemVisibility is written only in the
                            // single-value case. For an empty or multi-value array it keeps
                            // whatever it held before.
                            Constant.taskSystemVisibility = integer == 1 && UserUtil.getMySex() == 1;

                        }
                    } else {
                        isTaskSystem = false;
                    }
                    LogUtil.i("MainActivityViewModel", "获取任务系统配置，是否显示 = " + isTaskSystem);
                    return isTaskSystem;
                })
                .filter(it -> it)
                .flatMap(it -> {
                    LogUtil.i("MainActivityViewModel", "获取任务系统 jumpUrl");
                    return userRepository.getHonorMedalAndNewUserMarkConfig();
                })
                .map(entity -> {
                    // Looks for the first entry whose type is taskSystem and stores its jumpUrl in
                    // preferences. The subscriber later reads the URL from there, not from this
                    // stream. If there is no such entry, the value is false and the next filter
                    // stops the chain.
                    JSONArray array = entity.getJSONArray("privilege_show_switch");
                    boolean isTaskSystem = false;
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String type = obj.getString("type");
                        if ("taskSystem".equals(type)) {
                            String jumpUrl = obj.getString("jumpUrl");
                            PreferenceUtil.getInstance().putString("KEY_SHOW_TASK_SYSTEM_JUMP_URL", jumpUrl);
                            isTaskSystem = true;
                            break;
                        }
                    }
                    LogUtil.i("MainActivityViewModel", "获取任务系统 jumpUrl 成功 isTaskSystem = " + isTaskSystem);
                    return isTaskSystem;
                })
                .filter(it -> it)
                .flatMap(it -> {
                    LogUtil.i("MainActivityViewModel", "获取任务系统 提示信息 ");
                    return HttpApi.rxExecute(
                            ContextUtil.makeUrlAfterLogin("task/getTaskInfo.do"),
                            JSONObject.class,
                            "userId", UserUtil.getMyUserId()
                    );
                })
                .map(entity -> {
                    String message = entity.getString("message");
                    LogUtil.i("MainActivityViewModel", "获取任务系统 提示信息成功 = " + message);
                    // A null or empty message becomes an empty string, so the Pair always carries
                    // a non-null message.
                    return TextUtils.isEmpty(message) ? "" : message;
                })
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(
                        message -> {
                            // Reads back the jump URL saved during the privilege_show_switch step
                            // of this same chain.
                            String url = PreferenceUtil.getInstance().getString("KEY_SHOW_TASK_SYSTEM_JUMP_URL");
                            taskInfoLiveData.setValue(new Pair<>(url, message));
                        },
                        new NetworkCallbacks.ErrorCallback() {
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                LogUtil.i("MainActivityViewModel", "获取任务系统 errCode = " + errCode + " errMsg = " + errMsg);
                                // Any error in the chain is posted as null, so observers can clear
                                // the task entry.
                                taskInfoLiveData.setValue(null);
                            }
                        });

    }

    public void getHonorMedalAndNewUserMarkConfig() {
        // Both returned disposables go into disposables, so onCleared cancels any of these
        // requests still running.
        Disposable configDiposable = HonorMedalAndNewUserMarkManager.getHonorMedalAndNewUserMarkConfig(userRepository);
        Disposable d = HonorMedalAndNewUserMarkManager.getMineHonorMedal(userRepository);
        disposables.add(configDiposable);
        disposables.add(d);
    }

    public MutableLiveData<AvatarAudit> getAvatarAuditLD() {
        return avatarAuditLiveData;
    }

    @SuppressLint("CheckResult")
    public void getAvatarAuditStatus() {
        userRepository.getAvatarAuditStatus()
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(
                        audit -> {
                            LogUtil.i("MainActivityViewModel", " AI 头像识别结果查询 = " + audit.toString());
                            avatarAuditLiveData.setValue(audit);
                            // Also pushes the result to the shared AvatarAuditManager, so it is
                            // visible outside this ViewModel.
                            AvatarAuditManager.getInstance().setValue(audit);
                        },
                        new NetworkCallbacks.ErrorCallback() {
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                // Errors are only logged. avatarAuditLiveData keeps its previous
                                // value.
                                LogUtil.i("MainActivityViewModel", "getAvatarAuditStatus#errCode=" + errCode + " errMsg = " + errMsg);
                            }
                        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposables != null) {
            // clear() disposes the added subscriptions, and the container can still accept new
            // ones.
            disposables.clear();
        }
    }

}
