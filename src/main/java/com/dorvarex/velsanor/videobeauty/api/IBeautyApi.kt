/*
 * Contract for beauty features: it exposes the filter in use as observable data and opens the
 * beauty dialog.
 */
package com.dorvarex.velsanor.videobeauty.api

import android.content.Context
import androidx.lifecycle.MutableLiveData
import beauty.BeautyFile

interface IBeautyApi {

    fun getCurrentUsedFilter(): MutableLiveData<BeautyFile>
    /**
     * 弹出美颜弹窗
     */
    fun showBeautyFragment(context: Context)
}
