/*
 * Holds the beauty filter list and the chosen filter, loads the list once from a data source and
 * publishes it through LiveData. The constructor calls initFiltersIfNeeded, which runs
 * initFilterData; its callback either publishes just the placeholder entry or passes the fetched
 * items to checkLocalFilterFiles. That method marks each item's file state on a background task,
 * then appends, sorts, restores the last used filter and publishes. isLoading stops a second load
 * from starting while one is running. updateFilterUse sets currentFilter, pushes a BeautyFile to
 * filterInfoLiveData and writes the preference that getLastFilter reads back.
 */
package com.dorvarex.velsanor.videobeauty.repository;

import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import app.beauty.BeautyFileComparator;
import app.prefs.CommonPrefs;
import beauty.BeautyFile;

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;
import com.dorvarex.velsanor.videobeauty.utils.EffectFileUtils;
import com.dorvarex.velsanor.videobeauty.utils.VideoBeautyLog;
import com.dorvarex.velsanor.videobeauty.utils.FileSnapshotHelper2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import tv.athena.util.taskexecutor.CoroutinesTask;

/**
 * 美颜滤镜资源
 */
public class BeautyFilterManager extends BeautyDataManager {
    //当前滤镜
    public BeautyFileWrapper currentFilter;
    public VideoEffectDataImpl dataSource = new VideoEffectDataImpl();
    /**
     * Receives the BeautyFile built by updateFilterUse on each selection, including the "Empty"
     * one for a null filter.
     */
    public SafeLiveData<BeautyFile> filterInfoLiveData = new SafeLiveData<>();
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before construction is visible to other threads.
     */
    public static volatile BeautyFilterManager instance;
    /**
     * Element 0 is the placeholder added by initFilterData; fetched items are appended and the
     * whole list is then sorted, so where the placeholder ends up depends on BeautyFileComparator.
     */
    public ArrayList<BeautyFileWrapper> filterList = new ArrayList<>();
    /**
     * Set in initFilterData and cleared on each path where loading ends, so initFiltersIfNeeded
     * will not start a second load.
     */
    public boolean isLoading;

    public MediatorLiveData<ArrayList<BeautyFileWrapper>> filterListLiveData = new MediatorLiveData<>();
    public SafeLiveData<BeautyFileWrapper> currentFilterLiveData = new SafeLiveData<>();

    /**
     * Construction itself starts loading, so the first getInstance call triggers the fetch.
     */
    public BeautyFilterManager() {
        initFiltersIfNeeded();
    }

    public static BeautyFilterManager getInstance() {
        if (instance == null) {
            synchronized (BeautyFilterManager.class) {
                if (instance == null) {
                    instance = new BeautyFilterManager();
                }
            }
        }
        return instance;
    }

    public void updateFilterUse(BeautyFileWrapper filter) {
        VideoBeautyLog.logWarning("FilterDataManager", "updateFilterUse->" + filter);
        BeautyFile beautyFile;
        if (filter == null) {
            // A null filter becomes a BeautyFile with id 0, the name "Empty" and an empty path.
            beautyFile = new BeautyFile(0, "Empty", 0, "");
        } else {
            beautyFile = new BeautyFile(filter.id, filter.name, 0, filter.beautyFilePath);
        }
        filterInfoLiveData.setValue(beautyFile);
        currentFilter = filter;
        // Only a filter whose file is DONE is remembered; in every other case the preference is
        // cleared, so getLastFilter returns null on the next load.
        if (currentFilter != null && currentFilter.fileState == BeautyFileWrapper.FileState.DONE) {
            CommonPrefs.getOrCreate().putString("pref_last_filter", currentFilter.name);
        } else {
            CommonPrefs.getOrCreate().putString("pref_last_filter", "");
        }
    }

    public final void checkLocalFilterFiles(List<BeautyFileWrapper> beautyFilters) {
        VideoBeautyLog.logWarning("FilterDataManager", "checkLocalFilterFiles");
        // The loop body runs inside the task and changes fileState on the caller's wrapper
        // objects, which are the same objects later added to filterList.
        new CoroutinesTask<>(scope -> {
            for (BeautyFileWrapper filter2 : beautyFilters) {
                // Entries without a url keep whatever fileState they already had.
                if (filter2.url == null) {
                } else {
                    try {
                        String filterPath = EffectFileUtils.getFilterPath(filter2.name);
                        File file1 = new File(filterPath);
                        // A filter counts as present only when the snapshot check passes, and its
                        // parameters are then read from that file.
                        if (FileSnapshotHelper2.isSnapshotValid(filterPath)) {
                            filter2.fileState = BeautyFileWrapper.FileState.DONE;
                            readFilterParams(file1, filter2);
                            VideoBeautyLog.logWarning("FilterDataManager", "** exist expression pack-> " + filterPath);
                        } else {
                            filter2.fileState = BeautyFileWrapper.FileState.NONE;
                        }
                    } catch (Exception e) {
                        // Any exception while resolving or reading marks just this entry NONE, so
                        // the loop goes on with the rest.
                        filter2.fileState = BeautyFileWrapper.FileState.NONE;
                    }
                }
            }
            return null;
        })
        .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
        .onResponse(unit -> {
            // Runs after the background loop has finished, so every appended item already has its
            // checked state.
            filterList.addAll(beautyFilters);
            Collections.sort(filterList, new BeautyFileComparator());
            // Restored after sorting but before publishing, so observers see the list and the
            // selection from the same load.
            BeautyFileWrapper lastFilter = getLastFilter();
            if (isValidFilter(lastFilter)) {
                VideoBeautyLog.logWarning("FilterDataManager", "recoverLastFilter-> filterName=" + lastFilter.name);
                updateFilterUse(lastFilter);
            }
            SafeLiveData.setValueSafely(filterListLiveData, filterList);
            isLoading = false;
            return null;
        })
        .run();
    }

    /**
     * 读取上次使用的滤镜
     */
    public final BeautyFileWrapper getLastFilter() {
        // Looks for the first entry whose name equals the saved name; for example, a saved "Soft"
        // whose entry is NONE gives null, and later entries with the same name are never checked.
        String fName = CommonPrefs.getOrCreate().getString("pref_last_filter", "");
        if (!TextUtils.isEmpty(fName)) {
            for (BeautyFileWrapper filter : filterList) {
                if (fName.equals(filter.name)) {
                    return filter.fileState == BeautyFileWrapper.FileState.DONE ? filter : null;
                }
            }
        }
        return null;
    }

    /**
     * Resets the list to a single placeholder, then asks dataSource for the remote filters.
     */
    public final void initFilterData() {
        VideoBeautyLog.logWarning("FilterDataManager", "initFilterData");
        isLoading = true;
        // The placeholder has id 0 and is marked DONE, so it can be selected without a download.
        BeautyFileWrapper firstAdd = new BeautyFileWrapper();
        firstAdd.id = 0;
        firstAdd.name = "无滤镜";
        firstAdd.fileState = BeautyFileWrapper.FileState.DONE;

        // Reset filterList
        filterList.clear();
        filterList.add(0, firstAdd);

        dataSource.getVideoFilterData(new IDataCallback<List<BeautyFileWrapper>>() {
            @Override
            public void onDataNotAvailable(int type, @NotNull String msg) {
                // On failure the list is published with only the placeholder in it.
                isLoading = false;
                SafeLiveData.setValueSafely(filterListLiveData, filterList);
            }

            @Override
            public void onDataLoaded(List<BeautyFileWrapper> beautyFilters) {
                // For a null or empty result isLoading is cleared here; checkLocalFilterFiles
                // still runs on an empty list, then clears it again and publishes.
                if (beautyFilters==null||beautyFilters.size()==0){
                    isLoading = false;
                }
                checkLocalFilterFiles(beautyFilters == null ? new ArrayList<BeautyFileWrapper>() : beautyFilters);
            }
        });
    }

    public void initFiltersIfNeeded() {
        // Loads only when nothing, or an empty list, has been published and no load is running.
        if ((filterListLiveData.getValue() == null || filterListLiveData.getValue().size() == 0) && !isLoading) {
            initFilterData();
        }
    }

    /**
     * Needs only a non-null filter with a non-null name; getLastFilter has already checked the
     * file state.
     */
    public boolean isValidFilter(BeautyFileWrapper filter) {
        return filter != null && filter.name != null;
    }

    public SafeLiveData<BeautyFile> getFilterInfoLiveData() {
        return filterInfoLiveData;
    }
}
