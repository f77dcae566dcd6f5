/*
 * Implements IBeautyApi by handing off to the beauty UI and filter store. showBeautyFragment opens
 * a new BeautyDialogFragment on the given context. getCurrentUsedFilter returns the filter
 * LiveData held by the BeautyFilterManager singleton, so callers can observe the filter currently
 * in use.
 */
package com.dorvarex.velsanor.videobeauty

import android.content.Context
import androidx.lifecycle.MutableLiveData
import beauty.BeautyFile
import com.dorvarex.velsanor.videobeauty.api.IBeautyApi
import com.dorvarex.velsanor.videobeauty.repository.BeautyFilterManager
import com.dorvarex.velsanor.videobeauty.ui.BeautyDialogFragment

class BeautyApiImpl: IBeautyApi {
    override fun showBeautyFragment(context: Context) {
        BeautyDialogFragment.newInstance().show(context)
    }

    override fun getCurrentUsedFilter(): MutableLiveData<BeautyFile> {
        return BeautyFilterManager.getInstance().filterInfoLiveData
    }
}
