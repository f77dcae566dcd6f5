/*
 * Download listener for a single filter. It publishes the final state through the manager's
 * currentFilterLiveData, and applies the filter only if it is valid and still the manager's
 * current filter. The manager and beautyFile fields must be set before onDownloadError runs,
 * because that method dereferences both.
 */
package com.dorvarex.velsanor.videobeauty.repository;

import androidx.annotation.NonNull;

import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper.FileState;
import com.dorvarex.velsanor.videobeauty.utils.VideoBeautyLog;

class FilterProcessCallback extends BeautyDataManager.Companion.DownloadStatusListener {

    public BeautyFilterManager manager;
    public BeautyFileWrapper beautyFile;

    @Override
    public void onDownloadFinished(@NonNull BeautyFileWrapper beautyFile) {
        VideoBeautyLog.logWarning("FilterDataManager", "** Process end: " + beautyFile.name + " ->" + beautyFile.fileState);
        manager.currentFilterLiveData.postValue(beautyFile);
        if (beautyFile.isValid()) {
            // This is an identity check, so a filter that was switched away from during its
            // download is published but not applied.
            if (manager.currentFilter == beautyFile) {
                manager.updateFilterUse(beautyFile);
            }
        }
    }

    @Override
    public void onDownloadError() {
        beautyFile.fileState = FileState.NONE;
        manager.currentFilterLiveData.postValue(beautyFile);
    }
}
