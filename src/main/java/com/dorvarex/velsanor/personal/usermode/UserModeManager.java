/*
 * Tracks the current user's teenager (youth) mode and decides whether the teenager entry dialog
 * should be shown. Server changes go through UserRepository.saveYouthMode, and only its success
 * callback calls updateMode, which replaces mTeenagerModeInfo, posts it to the LiveData and leaves
 * the current video chat room when the mode is on. Per-user dialog state in userMode is saved as
 * JSON in CommonPrefs under a key ending in the current user id, and getTeenagerConfig reads it
 * back lazily along with the remote TeenagerConfig. On logout, resetMode returns to the default
 * off mode and drops that cache.
 */
package com.dorvarex.velsanor.personal.usermode;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.duowan.voice.videochat.api.IVideoChatService;
import com.velsanor.proto.nano.VelsanorUser;
import com.dorvarex.velsanor.commonresource.callback.IDataCallback;
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData;
import com.dorvarex.velsanor.personal.api.IPersonalService;
import com.dorvarex.velsanor.profile.api.IUserService;
import com.dorvarex.velsanor.repository.UserRepository;
import com.google.gson.Gson;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.sly.Sly;
import tv.athena.util.FP;
import tv.athena.util.encode.Md5Utils;

import events.LogoutEvent;

import app.log3.Logger2;
import app.account.AccountManager;
import app.prefs.CommonPrefs;
import tv.athena.core.axis.Axis;
import teenager2.TeenagerModeState;

public final class UserModeManager {

    public static final String TAG = "UserModeManager";

    /**
     * Volatile so that a thread which sees a non-null instance in the unlocked check also sees it
     * fully constructed.
     */
    public static volatile UserModeManager instance;

    /**
     * Values written to and compared with YouthMode.status: 1 means on and 0 means off.
     */
    public static int statusOn = 1;

    public static int statusOff = 0;


    /**
     * The second null check runs under the lock, so two racing threads cannot both construct a
     * manager and both subscribe it to Sly.
     */
    public static UserModeManager getInstance() {
        if (instance == null) {
            synchronized (UserModeManager.class) {
                if (instance == null) {
                    instance = new UserModeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Current mode. updateMode replaces the whole object rather than editing its fields.
     */
    public VelsanorUser.YouthMode mTeenagerModeInfo = new VelsanorUser.YouthMode();
    /**
     * Starts out holding the same object as mTeenagerModeInfo.
     */
    public SafeLiveData<VelsanorUser.YouthMode> mTeenagerModeLiveData = new SafeLiveData<>(mTeenagerModeInfo);
    /**
     * Per-user dialog state. The first getTeenagerConfig call after construction or reset replaces
     * it with the copy stored in prefs, if there is one.
     */
    public UserMode userMode = new UserMode();

    public Gson gson = new Gson();

    /**
     * Receives a TeenagerModeState from restoreTeenagerModeInfo. resetMode sets it back to null.
     */
    public SafeLiveData<TeenagerModeState> entryDialogLiveData = new SafeLiveData<>();

    /**
     * Null means not loaded yet. It also marks whether userMode has been read from prefs for the
     * current user.
     */
    public TeenagerConfig teenagerConfig = null;

    public UserModeManager() {
        // Registers the @MessageBinding handlers, so a LogoutEvent reaches onLogoutSuccess.
        Sly.Companion.subscribe(this);
    }

    @MessageBinding
    public void onLogoutSuccess(LogoutEvent event) {
        Logger2.info(TAG, "onLogoutSuccess");
        resetMode();
    }

    /**
     * Stores the time in memory and writes the whole userMode to prefs under the current user's
     * key.
     */
    public void setLastShowEntryDialogTime(long lastShowEntryDialogTime) {
        userMode.lastShowEntryDialogTime = lastShowEntryDialogTime;
        saveUserMode();
    }

    /**
     * Compares year, month and day of month in the device's default time zone. For example, a
     * lastShowEntryDialogTime of 0 (set by resetMode) falls in 1970 local time, so it never
     * matches a present-day date and the result is false.
     */
    public final boolean hasShowEntryDialogToday() {
        Calendar now = Calendar.getInstance();
        Calendar lastShow = Calendar.getInstance();
        lastShow.setTimeInMillis(userMode.lastShowEntryDialogTime);
        if (now.get(Calendar.YEAR) == lastShow.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == lastShow.get(Calendar.MONTH) &&
                now.get(Calendar.DATE) == lastShow.get(Calendar.DATE)) {
            return true;
        }
        return false;
    }

    /**
     * The dialog fields are reset in memory only and are not saved. Clearing teenagerConfig makes
     * the next getTeenagerConfig reload userMode from the prefs of whoever is then the current
     * user.
     */
    public final void resetMode() {
        entryDialogLiveData.setValue(null);
        userMode.isNeedShowEntryDialog = true;
        userMode.lastShowEntryDialogTime = 0;
        teenagerConfig = null;
        updateMode(buildDefaultMode());
    }

    /**
     * Only the status value decides whether the room is left; the password plays no part here.
     */
    public final void updateMode(VelsanorUser.YouthMode teenagerModeInfo) {
        Logger2.info(TAG, "update teenager mode: " + teenagerModeInfo.status);
        this.mTeenagerModeInfo = teenagerModeInfo;
        this.mTeenagerModeLiveData.postValue(teenagerModeInfo);
        // 开启了防沉迷自动离开房间
        if (teenagerModeInfo.status == statusOn) {
            Axis.getService(IVideoChatService.class).leaveCurrentRoom();
        }
    }


    /**
     * Turns the mode on again and reuses the stored password value, which is already hashed, so it
     * is sent as is. Local state changes only after the server accepts it. On failure the local
     * state is unchanged and the error goes to the callback. The callback may be null.
     */
    public void enableMode(IDataCallback<Boolean> resultCallback) {
        VelsanorUser.YouthMode requestBody = new VelsanorUser.YouthMode();
        requestBody.status = statusOn;
        requestBody.password = mTeenagerModeInfo.password;
        UserRepository.INSTANCE.saveYouthMode(requestBody, new IDataCallback<VelsanorUser.SaveYouthModeResp>() {
            @Override
            public void onDataLoaded(VelsanorUser.SaveYouthModeResp data) {
                Logger2.info(TAG, "saveTeenagerInfoToServer success");
                updateMode(requestBody);
                if (resultCallback != null) {
                    resultCallback.onDataLoaded(true);
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, @NotNull String desc) {
                Logger2.info(TAG, "saveTeenagerInfoToServer fail,errorCode:" + errorCode + ",desc:" + desc);
                if (resultCallback != null) {
                    resultCallback.onDataNotAvailable(errorCode, desc);
                }
            }
        });
    }

    /**
     * Mutates the given object: when it is off, its password is cleared so that hasPassword
     * reports false. Then it publishes a state whose flags are (mode on, needShowEntryDialog()).
     * Computing the second flag may trigger the lazy load in getTeenagerConfig.
     */
    public void restoreTeenagerModeInfo(VelsanorUser.YouthMode teenagerModeInfo) {
        if (teenagerModeInfo.status == statusOff) {
            teenagerModeInfo.password = "";
        }
        updateMode(teenagerModeInfo);
        Logger2.info(TAG, "restoreTeenagerModeInfo,mode:" + mTeenagerModeInfo.status + ",hasPassword:" + hasPassword());
        entryDialogLiveData.setValue(new TeenagerModeState(mTeenagerModeInfo.status == statusOn, needShowEntryDialog()));
    }

    /**
     * The key joins "prefix_user_mode_" with the current user id, so user 42 maps to
     * "prefix_user_mode_42". getTeenagerConfig must read the same key.
     */
    public final void saveUserMode() {
        String userModeStr = gson.toJson(userMode);
        CommonPrefs.getInstance().putString("prefix_user_mode_" + AccountManager.getCurrentUserId(), userModeStr);
    }

    /**
     * Sends the off status with an empty password. On success it installs a fresh off mode with an
     * empty password, so hasPassword becomes false.
     */
    public void closeTeenagerMode(IDataCallback<Boolean> resultCallback) {
        VelsanorUser.YouthMode requestBody = new VelsanorUser.YouthMode();
        requestBody.status = statusOff;
        requestBody.password = "";
        UserRepository.INSTANCE.saveYouthMode(requestBody, new IDataCallback<VelsanorUser.SaveYouthModeResp>() {
            @Override
            public void onDataLoaded(VelsanorUser.SaveYouthModeResp data) {
                Logger2.info(TAG, "saveTeenagerInfoToServer success");
                VelsanorUser.YouthMode closedMode = new VelsanorUser.YouthMode();
                closedMode.status = statusOff;
                closedMode.password = "";
                updateMode(closedMode);
                if (resultCallback != null) {
                    resultCallback.onDataLoaded(true);
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, @NotNull String desc) {
                Logger2.info(TAG, "saveTeenagerInfoToServer fail,errorCode:" + errorCode + ",desc:" + desc);
                if (resultCallback != null) {
                    resultCallback.onDataNotAvailable(errorCode, desc);
                }
            }
        });
    }

    /**
     * Runs its loading only once. Later calls return the cached config and do not reload userMode
     * until resetMode clears the cached config.
     */
    public final TeenagerConfig getTeenagerConfig() {
        if (teenagerConfig == null) {
            String value = CommonPrefs.getInstance().getString("prefix_user_mode_" + AccountManager.getCurrentUserId(), "");
            // If nothing is stored for this user, the in-memory userMode is kept, which after
            // resetMode holds the defaults.
            if (!TextUtils.isEmpty(value)) {
                userMode = gson.fromJson(value, UserMode.class);
            }
            teenagerConfig = AppConfigV2.INSTANCE.get2(AppConfigKey.TEENAGER_CONFIG, TeenagerConfig.class);
        }
        return teenagerConfig;
    }

    public void setNeedShowEntryDialog(boolean isNeedShowEntryDialog) {
        userMode.isNeedShowEntryDialog = isNeedShowEntryDialog;
        saveUserMode();
    }

    /**
     * All five conditions must hold. For example: mode off, tip dialog enabled,
     * isNeedShowEntryDialog true, last shown yesterday and not a new user gives true. Showing it
     * earlier today makes the result false. The log line itself calls getTeenagerConfig first, so
     * userMode is already loaded when the return reads it.
     */
    public final boolean needShowEntryDialog() {
        Logger2.info(TAG, "needShowEntryDialog mTeenagerModeInfo" + mTeenagerModeInfo.toString() + " mTeenagerConfig" + getTeenagerConfig().toString() +
                " userMode" + userMode.toString() + " hasShowEntryDialogToday" + hasShowEntryDialogToday() + " enableForNewUserFirstDay" + enableForNewUserFirstDay());
        return mTeenagerModeInfo.status == statusOff &&
                getTeenagerConfig().enableTeenagerTipDialog &&
                userMode.isNeedShowEntryDialog &&
                !hasShowEntryDialogToday() &&
                enableForNewUserFirstDay();
    }

    /**
     * Returns false only for a new user when newUserShowFirstDay is off. If either service or the
     * current user info is missing, the user counts as not new and the result is true.
     */
    public final boolean enableForNewUserFirstDay() {
        //新人开关
        boolean enable = getTeenagerConfig().newUserShowFirstDay;
        IPersonalService service = Axis.getService(IPersonalService.class);
        IUserService userService = Axis.getService(IUserService.class);
        boolean isNewUser = false;
        if (service != null && userService != null && userService.getCurrentUserInfo() != null) {
            isNewUser = service.isNewUser(userService.getCurrentUserInfo());

        }
        if (isNewUser && !enable) {
            Logger2.info(TAG, "first day no show");
            return false;
        }
        return true;
    }


    /**
     * The password is sent as an MD5 hash, and that hash becomes the stored value that
     * checkPassword compares against. Local state changes only when the server reports success.
     */
    public void openTeenagerMode(String password, IDataCallback<Boolean> resultCallback) {
        VelsanorUser.YouthMode requestBody = new VelsanorUser.YouthMode();
        requestBody.status = statusOn;
        requestBody.password = Md5Utils.md5OfString(password);
        UserRepository.INSTANCE.saveYouthMode(requestBody, new IDataCallback<VelsanorUser.SaveYouthModeResp>() {
            @Override
            public void onDataLoaded(VelsanorUser.SaveYouthModeResp data) {
                Logger2.info(TAG, "saveTeenagerInfoToServer success");
                updateMode(requestBody);
                if (resultCallback != null) {
                    resultCallback.onDataLoaded(true);
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, @NotNull String desc) {
                Logger2.info(TAG, "saveTeenagerInfoToServer fail,errorCode:" + errorCode + ",desc:" + desc);
                if (resultCallback != null) {
                    resultCallback.onDataNotAvailable(errorCode, desc);
                }
            }
        });
    }

    /**
     * Removing this owner's earlier observers first means repeated calls leave only the given
     * observer attached for that owner.
     */
    public void observeTeenagerMode(LifecycleOwner lifecycleOwner, Observer<TeenagerModeState> observer) {
        Logger2.info(TAG, "observerTeenagerMode");
        entryDialogLiveData.removeObservers(lifecycleOwner);
        entryDialogLiveData.observe(lifecycleOwner, observer);
    }

    public void unobserveTeenagerMode(LifecycleOwner lifecycleOwner) {
        entryDialogLiveData.removeObservers(lifecycleOwner);
    }

    /**
     * Calling this triggers the lazy config and userMode load when it has not run yet.
     */
    public boolean isNeverShowCheck() {
        return getTeenagerConfig().neverShowCheck;
    }

    public boolean isTeenagerModeOn() {
        return isModeOn(mTeenagerModeInfo);
    }

    public boolean hasPassword() {
        return !FP.empty(mTeenagerModeInfo.password);
    }

    /**
     * Hashes the input with the same helper as openTeenagerMode and compares the result as an
     * exact, case-sensitive string. The stored password must be non-null.
     */
    public boolean checkPassword(String inputPwd) {
        return mTeenagerModeInfo.password.equals(Md5Utils.md5OfString(inputPwd));
    }

    public LiveData<VelsanorUser.YouthMode> getTeenagerModeLiveData() {
        return mTeenagerModeLiveData;
    }


    /**
     * A null mode counts as off.
     */
    public boolean isModeOn(@Nullable VelsanorUser.YouthMode mode) {
        return mode != null && mode.status == statusOn;
    }

    /**
     * Off with an empty password. resetMode uses it as the logged-out state.
     */
    public final VelsanorUser.YouthMode buildDefaultMode() {
        VelsanorUser.YouthMode youthMode = new VelsanorUser.YouthMode();
        youthMode.status = statusOff;
        youthMode.password = "";
        return youthMode;
    }

    /**
     * enableTeenagerTipDialog gates needShowEntryDialog, newUserShowFirstDay gates
     * enableForNewUserFirstDay, and neverShowCheck is only exposed through isNeverShowCheck.
     */
    public static class TeenagerConfig {
        public boolean enableTeenagerTipDialog = true;
        public boolean neverShowCheck = true;
        public boolean newUserShowFirstDay = false;

        @Override
        public String toString() {
            return "TeenagerConfig{" +
                    "enableTeenagerTipDialog=" + enableTeenagerTipDialog +
                    ", neverShowCheck=" + neverShowCheck +
                    ", newUserShowFirstDay=" + newUserShowFirstDay +
                    '}';
        }
    }


    /**
     * Serialized to prefs with Gson, so the field names are the stored JSON keys. Renaming a field
     * would stop old saved values from being read back into it.
     */
    public static class UserMode {
        /**
         * 上次弹出防沉迷弹框时间
         */
        public long lastShowEntryDialogTime;

        /**
         * 是否需要弹出未成年校验弹框
         */
        public boolean isNeedShowEntryDialog = true;

        @Override
        public String toString() {
            return "UserMode{" +
                    "lastShowEntryDialogTime=" + lastShowEntryDialogTime +
                    ", isNeedShowEntryDialog=" + isNeedShowEntryDialog +
                    '}';
        }
    }
}
