/*
 * Keeps the sticker list for the current account and tracks the chosen sticker. The list is built
 * from a built-in default sticker, the stickers fetched through dataSource, and extra stickers
 * added at runtime. initStickerData empties the lists and selects the default, then fetches data
 * and checks each sticker's local zip and unpacked folder inside a CoroutinesTask. After that it
 * sorts the list, merges extras, publishes through stickersLiveData and tries to restore a
 * sticker. A bound DefaultBeautySelector callback is told of selections and decides whether to
 * restore and which sticker. The last chosen name is saved per account in CommonPrefs, and lastUid
 * and loading let refreshIfNeeded reload after an account switch.
 */
package com.dorvarex.velsanor.videobeauty.repository;

import android.text.TextUtils;
import beauty.BeautyFile;
import beauty.DefaultBeautySelector;
import app.account.AccountManager;
import app.prefs.CommonPrefs;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper.FileState;
import com.dorvarex.velsanor.videobeauty.utils.BeautyFileWrapperComparator;
import com.dorvarex.velsanor.videobeauty.utils.EffectFileUtils;
import com.dorvarex.velsanor.videobeauty.utils.FileSnapshotHelper2;
import com.dorvarex.velsanor.videobeauty.utils.StickerInfoMapper;
import com.dorvarex.velsanor.videobeauty.utils.VideoBeautyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.component.videoeffect.render.EffectRender;
import tv.athena.util.encode.Md5Utils;
import tv.athena.util.taskexecutor.CoroutinesTask;
import app.log3.Logger2;

public class StickerDataManager extends BeautyDataManager {
    /**
     * 本地贴纸文件列表
     */
    public final ArrayList<BeautyFileWrapper> stickers = new ArrayList<>();
    /**
     * 请求以后，暴露给外界的数据集
     */
    public final MediatorLiveData<ArrayList<BeautyFileWrapper>> stickersLiveData = new MediatorLiveData<>();
    /**
     * 本地默认贴纸文件
     */
    public static BeautyFileWrapper defaultSticker;

    /**
     * 选中贴纸的状态
     */
    public final SafeLiveData<BeautyFileWrapper> selectedLiveData = new SafeLiveData<>();
    /**
     * Extras added through addExtraSticker. mergeExtraStickers copies into stickers any extra not
     * already there, while initStickerData, reset and clearExtraStickers empty this list.
     */
    public final List<BeautyFileWrapper> extraStickers = new ArrayList<>();
    /**
     * The current selection. The download callback compares it by identity to decide whether a
     * finished download is applied.
     */
    public BeautyFileWrapper chosenSticker;

    public final VideoEffectDataImpl dataSource = new VideoEffectDataImpl();
    /**
     * Account id the list was built for. refreshIfNeeded resets everything when the current
     * account id differs; initStickerData and updateStickerUse set it.
     */
    public long lastUid;
    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully constructed object.
     */
    public static volatile StickerDataManager instance = null;
    /**
     * True from initStickerData until its load ends, so refreshIfNeeded does not start a second
     * load. finishCheck does not touch it.
     */
    public boolean loading = false;
    /**
     * When null, selections are not reported, recoverLastSticker does nothing and valid sticker
     * names are not saved to prefs.
     */
    public LifecycleCallbackWrapper<DefaultBeautySelector> bindCallback;
    public EffectRender effectRender = null;

    /**
     * Each construction rebuilds the static defaultSticker. Because equality is by id, a rebuilt
     * default still equals the old one in lists.
     */
    public StickerDataManager() {
        initDefaultSticker();
    }

    /**
     * Builds the built-in sticker with id -1000, state already DONE and its unpacked path derived
     * from its name, so isValid holds for it without any download.
     */
    public static void initDefaultSticker() {
        defaultSticker = new BeautyFileWrapper();
        defaultSticker.id = -1000;
        defaultSticker.name = "default_sticker";
        defaultSticker.fileState = FileState.DONE;
        defaultSticker.beautyFilePath = EffectFileUtils.getStickerPath(defaultSticker.name);
    }

    public static StickerDataManager getInstance() {
        if (instance == null) {
            synchronized (StickerDataManager.class) {
                if (instance == null) {
                    instance = new StickerDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除临时贴纸
     */
    public void clearExtraStickers() {
        // removeAll matches through BeautyFileWrapper.equals, so a fetched sticker that shares an
        // id with an extra is removed too. stickersLiveData is not republished here.
        stickers.removeAll(extraStickers);
        extraStickers.clear();
    }

    public void reset() {
        // Empties the list held by the LiveData in place; of the observable values only
        // selectedLiveData gets a new one, null.
        if (stickersLiveData.getValue() != null) {
            stickersLiveData.getValue().clear();
        }
        extraStickers.clear();
        stickers.clear();
        selectedLiveData.setValue(null);
        chosenSticker = null;
    }

    public MutableLiveData<ArrayList<BeautyFileWrapper>> getStickersLiveData() {
        return stickersLiveData;
    }

    public BeautyFileWrapper getDefaultSticker() {
        return defaultSticker;
    }

    public SafeLiveData<BeautyFileWrapper> getSelectedStickerLiveData() {
        return selectedLiveData;
    }

    public final void initStickerData() {
        VideoBeautyLog.logWarning("StickerDataManager", "initStickerData");
        // Recorded before loading, so refreshIfNeeded can detect a later account switch.
        lastUid = AccountManager.getCurrentUserId();
        loading = true;
        extraStickers.clear();
        stickers.clear();
        // The default is always first. It is selected without saving, which still notifies a bound
        // callback but leaves the account's saved name untouched.
        stickers.add(0, defaultSticker);
        updateStickerUse(defaultSticker, false);
        // On failure or empty data, loading is cleared and mergeExtraStickers publishes the
        // default plus any extras added since. Non-empty data goes to checkStickerFiles, and
        // loading is cleared later.
        dataSource.getArStickerData(new IDataCallback<List<BeautyFileWrapper>>() {
            /**
             * 加载数据失败
             *
             * @param errorCode 错误码
             * @param errorMsg  错误信息
             */
            @Override
            public void onDataNotAvailable(int errorCode, @NotNull String errorMsg) {
                VideoBeautyLog.logWarning("StickerDataManager", "onDataLoaded is error=" + errorMsg);
                loading = false;
                mergeExtraStickers();
            }

            /**
             * 加载数据成功
             */
            @Override
            public void onDataLoaded(List<BeautyFileWrapper> data) {
                if (data == null || data.size() == 0) {
                    loading = false;
                    VideoBeautyLog.logWarning("StickerDataManager", "onDataLoaded is empty");
                    mergeExtraStickers();
                    return;
                }
                checkStickerFiles(data);
            }
        });
    }

    /**
     * The file checks run in the CoroutinesTask. onLocalFilesChecked then receives the same list,
     * with each fileState now set.
     */
    public final void checkStickerFiles(List<BeautyFileWrapper> list) {
        VideoBeautyLog.logWarning("StickerDataManager", "checkLocalArStickerFiles");
        new CoroutinesTask<>(cta -> checkStickerFilesInBackground(list, cta))
                .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
                .onResponse(unit -> onLocalFilesChecked(list, unit))
                .run();
    }

    /**
     * Checks one extra sticker. Its completion, finishCheck, republishes and retries recovery but
     * leaves loading alone.
     */
    public final void checkLocalStickerFile(BeautyFileWrapper wrapper) {
        VideoBeautyLog.logWarning("StickerDataManager", "checkLocalArStickerFiles");
        new CoroutinesTask<>(cta -> checkStickerFileState(wrapper, cta))
                .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
                .onResponse(this::finishCheck)
                .run();
    }

    /**
     * Lighter than the batch check: the zip must exist and the unpacked folder's snapshot must be
     * valid, but the md5 is not compared. Unusable wrappers are left unchanged, and any exception
     * sets NONE.
     */
    private Unit checkStickerFileState(BeautyFileWrapper wrapper, CoroutineScope scope) {
        if (!isUsable(wrapper)) {
            return null;
        }
        try {
            String fileDir = EffectFileUtils.getStickerPath(wrapper.name);
            String filZip = EffectFileUtils.getStickerZipPath(wrapper.name);
            File file = new File(filZip);
            if (file.exists()) {
                if (FileSnapshotHelper2.isSnapshotValid(fileDir)) {
                    // 已解压完成
                    wrapper.fileState = FileState.DONE;
                    wrapper.beautyFilePath = fileDir;
                    VideoBeautyLog.logWarning("StickerDataManager", "** exist pack-> " + fileDir);
                } else {
                    // 被删除
                    wrapper.fileState = FileState.NONE;
                    VideoBeautyLog.logWarning("StickerDataManager", "** Invalid pack-> " + wrapper.name);
                }
            } else {
                wrapper.fileState = FileState.NONE;
                VideoBeautyLog.logWarning("StickerDataManager", "** Invalid zip-> " + wrapper.name);
            }
        } catch (Exception e) {
            wrapper.fileState = FileState.NONE;
        }
        return null;
    }

    /**
     * A wrapper gets DONE and a beautyFilePath only when its zip exists, its md5 matches ignoring
     * case ("AB12" matches "ab12"), and the folder snapshot is valid. Any other outcome sets NONE,
     * including a null expected md5 or an exception. Exceptions are caught per wrapper, so one bad
     * file does not stop the loop.
     */
    private Unit checkStickerFilesInBackground(List<BeautyFileWrapper> list, CoroutineScope scope) {
        for (BeautyFileWrapper wrapper : list) {
            // Skipped wrappers keep their incoming state and are still added to stickers
            // afterwards.
            if (!isUsable(wrapper)) {
                continue;
            }
            try {
                String fileDir = EffectFileUtils.getStickerPath(wrapper.name);
                String filZip = EffectFileUtils.getStickerZipPath(wrapper.name);
                File file = new File(filZip);
                if (file.exists()) {
                    String md5 = Md5Utils.getFileMd5(file);
                    if (md5.equalsIgnoreCase(wrapper.md5)) {
                        if (FileSnapshotHelper2.isSnapshotValid(fileDir)) {
                            // 已解压完成
                            wrapper.fileState = FileState.DONE;
                            wrapper.beautyFilePath = fileDir;
                            VideoBeautyLog.logWarning("StickerDataManager", "** exist pack-> " + fileDir);
                        } else {
                            // 被删除
                            wrapper.fileState = FileState.NONE;
                            VideoBeautyLog.logWarning("StickerDataManager", "** Invalid pack-> " + wrapper.name);
                        }
                    } else {
                        // md5不匹配
                        wrapper.fileState = FileState.NONE;
                        VideoBeautyLog.logWarning("StickerDataManager", "** Invalid zip-> " + wrapper.name);
                    }
                } else {
                    wrapper.fileState = FileState.NONE;
                    VideoBeautyLog.logWarning("StickerDataManager", "** Invalid zip-> " + wrapper.name);
                }
            } catch (Exception e) {
                wrapper.fileState = FileState.NONE;
            }
        }
        return null;
    }

    /**
     * The steps run in this order: add and sort the list, merge extras and publish, run recovery
     * over the complete list, and only then clear loading.
     */
    private Unit onLocalFilesChecked(List<BeautyFileWrapper> list, Unit unit) {
        stickers.addAll(list);
        Collections.sort(stickers, new BeautyFileWrapperComparator());
        mergeExtraStickers();
        recoverLastSticker();
        loading = false;
        return null;
    }

    private Unit finishCheck(Unit unit) {
        mergeExtraStickers();
        recoverLastSticker();
        return null;
    }

    /**
     * After an account switch, reset empties the lists and a new load starts if none is running. A
     * load still in progress is not restarted even though reset ran.
     */
    public void refreshIfNeeded() {
        if (AccountManager.getCurrentUserId() != lastUid) {
            reset();
        }
        if ((stickersLiveData.getValue() == null || stickersLiveData.getValue().size() == 0) && !loading) {
            initStickerData();
        }
    }

    /**
     * 选中贴纸的id绑定外部回调, 用于恢复指定的贴纸
     */
    public void bindBeautySelector(LifecycleCallbackWrapper<DefaultBeautySelector> callbackWrapper) {
        VideoBeautyLog.logWarning("StickerDataManager", "bindBeautySelector");
        // Refreshing may reset the list and start an async load, so the lookup below only finds
        // stickers that are already loaded.
        refreshIfNeeded();
        bindCallback = callbackWrapper;
        if (callbackWrapper != null && callbackWrapper.getCallback() != null) {
            // chosenSticker changes only if the name is found. Otherwise the previous choice is
            // reported, often the default set by initStickerData.
            selectByName(callbackWrapper.getCallback().getLastShowStickerName());
            // Only name presence is checked, so a sticker whose file is not DONE is still
            // reported.
            if (isUsable(chosenSticker)) {
                VideoBeautyLog.logWarning("StickerDataManager", "Notify.onSelected: " + chosenSticker.name);
                callbackWrapper.getCallback().onSelected(StickerInfoMapper.INSTANCE.convert(chosenSticker));
            }
        }
    }

    public void unbindSelector() {
        VideoBeautyLog.logWarning("StickerDataManager", "unBindBeautySelector");
        bindCallback = null;
    }


    public final void recoverLastSticker() {
        // Nothing happens without a bound callback, or when the callback disables recovery.
        if (bindCallback != null && bindCallback.getCallback() != null) {
            boolean recoverLastEnable = bindCallback.getCallback().recoverLastEnable();
            if (!recoverLastEnable) {
                return;
            }
            // 方法一：恢复上次保存的贴纸
            BeautyFileWrapper preloadSticker = recoverLastEnable
                    ? getLastSavedSticker()
                    : null;
            VideoBeautyLog.logWarning("StickerDataManager", "recoverLastSticker: " + preloadSticker);
            // 方法一无效方式二：查找指定默认贴纸
            if (!isUsable(preloadSticker)) {
                List<BeautyFile> stickers = StickerInfoMapper.INSTANCE.convertAll(this.stickers);
                BeautyFile beautyFile = bindCallback.getCallback().findDefault(stickers);
                if (beautyFile != null) {
                    preloadSticker = findStickerById(beautyFile.getId());
                }
                VideoBeautyLog.logWarning("StickerDataManager", "findDefaultSticker: " + preloadSticker);
            }
            if (isUsable(preloadSticker)) {
                // A DONE sticker is applied and saved at once. Any other state calls
                // downloadSticker, whose callback applies the sticker if it is still chosen when
                // the download ends.
                if (preloadSticker.isValid()) {
                    VideoBeautyLog.logWarning("StickerDataManager", "Preload sticker has exist-> " + preloadSticker.name);
                    updateStickerUse(preloadSticker, true);
                } else {
                    VideoBeautyLog.logWarning("StickerDataManager", "Preload sticker start download-> " + preloadSticker.name);
                    downloadSticker(preloadSticker);
                }
            } else {
                VideoBeautyLog.logWarning("StickerDataManager", "Not found preload sticker!!!");
            }
        }
    }

    /**
     * Sets and reports the choice, then handles the per-account saved name under the key uid +
     * "pref_last_sticker" (uid 42 gives "42pref_last_sticker").
     */
    public void updateStickerUse(BeautyFileWrapper sticker, boolean saveLastOne) {
        VideoBeautyLog.logWarning("StickerDataManager", "updateArStickerUse->" + sticker + " withUid=" + AccountManager.getCurrentUserId() + " save2Local=" + saveLastOne);
        chosenSticker = sticker;
        BeautyFile beautyFile = StickerInfoMapper.INSTANCE.convert(sticker);
        if (bindCallback != null && bindCallback.getCallback() != null) {
            VideoBeautyLog.logWarning("StickerDataManager", "Notify.onSelected: " + beautyFile);
            bindCallback.getCallback().onSelected(beautyFile);
        }
        // Selecting also ties the list to the current account, so refreshIfNeeded will not reset
        // afterwards.
        lastUid = AccountManager.getCurrentUserId();
        boolean save2Local = saveLastOne;
        // When saveLastOne is false nothing is written. A valid sticker's name is written only
        // while a callback is bound, and an invalid sticker clears the saved name to "" even with
        // no callback.
        if (save2Local) {
            if (sticker.isValid()) {
                if (bindCallback != null && bindCallback.getCallback() != null && save2Local) {
                    CommonPrefs.getInstance().putString(lastUid + "pref_last_sticker", sticker.name);
                }

            } else {
                CommonPrefs.getInstance().putString(lastUid + "pref_last_sticker", "");

            }
        }
    }

    /**
     * Only the first sticker carrying the saved name is considered, and it is returned only when
     * DONE. An empty or unmatched saved name gives null.
     */
    public final BeautyFileWrapper getLastSavedSticker() {
        String lastSticker = CommonPrefs.getInstance().getString(AccountManager.getCurrentUserId() + "pref_last_sticker", "");
        if (!TextUtils.isEmpty(lastSticker)) {
            for (BeautyFileWrapper beautyFile : stickers) {
                if (lastSticker.equals(beautyFile.name)) {
                    return beautyFile.fileState == FileState.DONE ? beautyFile : null;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first sticker with the id, or null. The default sticker matches -1000.
     */
    public final BeautyFileWrapper findStickerById(int id) {
        for (BeautyFileWrapper sticker : stickers) {
            if (sticker.id == id) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * 下载贴纸文件
     */
    public void downloadStickerFile(BeautyFileWrapper sticker) {
        // Every path and name passed here is derived from the sticker's name.
        downloadBeautyFile(sticker,
                EffectFileUtils.getStickerZipPath(sticker.name),
                EffectFileUtils.getStickerPath(sticker.name),
                1,
                EffectFileUtils.getStickerZipDir(),
                EffectFileUtils.toZipName(sticker.name),
                new BeautyDataManager.Companion.DownloadStatusListener() {
                    @Override
                    public void onDownloadFinished(@NonNull BeautyFileWrapper sticker) {
                        selectedLiveData.setValue(sticker);
                        // The sticker is applied and saved only if it is valid and is still the
                        // very object in chosenSticker. Otherwise only its displayed state
                        // updates.
                        if (sticker != null && sticker.isValid() && sticker == chosenSticker) {
                            updateStickerUse(sticker, true);
                        }
                    }

                    @Override
                    public void onDownloadError() {
                        // Resets the outer sticker to NONE and publishes it with postValue rather
                        // than setValue.
                        sticker.fileState = FileState.NONE;
                        selectedLiveData.postValue(sticker);
                    }
                }
        );
    }

    public void resetChosenSticker() {
        Logger2.info("StickerDataManager", String.format("empty chosen mChosenSticker: id=%s, name=%s",
                chosenSticker == null ? "null" : chosenSticker.id,
                chosenSticker == null ? "null" : chosenSticker.name));
        // The default is built as DONE, so with a callback bound its name is saved as the
        // account's last sticker.
        updateStickerUse(defaultSticker, true);
    }

    public String getLolitaFilterPath() {
        // Built from the default sticker's folder, which initDefaultSticker sets.
        return defaultSticker.beautyFilePath + "/lolita.filter";
    }

    /**
     * Each extra missing by id is appended and the list is re-sorted. The whole list is then
     * published, even when nothing was added.
     */
    public final void mergeExtraStickers() {
        for (BeautyFileWrapper stickerWrapper : extraStickers) {
            if (!stickers.contains(stickerWrapper)) {
                stickers.add(stickerWrapper);
                Collections.sort(stickers, new BeautyFileWrapperComparator());
            }
        }
        SafeLiveData.setValueSafely(stickersLiveData, stickers);
    }


    /**
     * 添加临时贴纸
     */
    public void addExtraSticker(BeautyFileWrapper sticker, boolean downNow) {
        if (sticker == null) {
            Logger2.info("StickerDataManager", "addExtraStickers with null sticker, ignored.");
            return;
        }
        // mergeExtraStickers adds the sticker to stickers once checkLocalStickerFile finishes.
        // Adding it twice keeps two entries here, but stickers receives it only once.
        extraStickers.add(sticker);
        checkLocalStickerFile(sticker);
    }

    public void downloadSticker(BeautyFileWrapper sticker) {
        // A sticker without a url is not downloaded, but its current value, possibly null, is
        // still published.
        if (sticker != null && !TextUtils.isEmpty(sticker.url)) {
            sticker.fileState = FileState.DOWNLAODING;
            selectedLiveData.setValue(sticker);
            // Made the chosen sticker before the download starts, so the finish callback's
            // identity check will apply it.
            chosenSticker = sticker;
            downloadStickerFile(sticker);
        } else {
            VideoBeautyLog.logWarning("StickerDataManager", "downloadArSticker, but null params");
            selectedLiveData.setValue(sticker);
        }
    }

    /**
     * 预下载贴纸
     */
    public void preloadSticker(BeautyFileWrapper sticker) {
        // Downloads without selecting or publishing anything, and only the wrapper's fileState
        // changes. The sticker must be non-null because its name is read.
        downloadBeautyFile(sticker,
                EffectFileUtils.getStickerZipPath(sticker.name),
                EffectFileUtils.getStickerPath(sticker.name),
                1,
                EffectFileUtils.getStickerZipDir(),
                EffectFileUtils.toZipName(sticker.name),
                new BeautyDataManager.Companion.DownloadStatusListener() {
                    @Override
                    public void onDownloadFinished(@NonNull BeautyFileWrapper downloaded) {
                        sticker.fileState = FileState.DONE;
                    }

                    @Override
                    public void onDownloadError() {
                        sticker.fileState = FileState.NONE;
                    }
                }
        );
    }

    public final void selectByName(String name) {
        // The name must be non-null. The first match by name wins, and no callback is notified.
        if (name.isEmpty()) {
            return;
        }
        for (int i = 0; i < stickers.size(); i++) {
            if (name.equals(stickers.get(i).name)) {
                chosenSticker = stickers.get(i);
                break;
            }
        }
    }

    public boolean isUsable(BeautyFileWrapper wrapper) {
        // Only null or empty names fail. The file state is not checked, unlike in isValid.
        return wrapper != null && !TextUtils.isEmpty(wrapper.name);
    }

    /**
     * 下载贴纸素材
     *
     * @param name 贴纸名
     */
    public void downloadByName(String name) {
        // The first sticker with an equal name is downloaded and becomes chosen. Unknown names do
        // nothing.
        BeautyFileWrapper sticker = null;
        for (int i = 0; i < stickers.size(); i++) {
            if (name.equals(stickers.get(i).name)) {
                sticker = stickers.get(i);
                break;
            }
        }
        if (sticker != null) {
            downloadSticker(sticker);
        }
    }

    public void setChosenSticker(BeautyFileWrapper chosenSticker) {
        // Sets the choice without notifying the callback or saving it.
        this.chosenSticker = chosenSticker;
    }

    public BeautyFileWrapper getChosenSticker() {
        return chosenSticker;
    }
}
