/*
 * Shows stickers as a five-column grid panel and routes taps to the shared StickerDataManager
 * singleton, which does the downloading and selection. Construction wires the adapter and click
 * handling and asks the manager to refresh. Attaching to a window subscribes two
 * forever-observers, and detaching removes them. Each list update is merged with the selected
 * sticker's download result before binding, then reported as a load return code. Selected-sticker
 * updates refresh a single cell.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.videobeauty.R
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.repository.StickerDataManager
import com.dorvarex.velsanor.videobeauty.utils.VideoBeautyLog
import kotlin.jvm.JvmOverloads
import tv.athena.util.common.SizeUtils

class StickerViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0, overlay: ViewGroup? = null) : RecyclerView(
        context, attrs, defStyleAttr) {
    private lateinit var mArStickerAdapter: StickerViewAdapter

    companion object {
        const val TAG = "StickerViewGroup"
        const val HAS_SHOW_GUIDE = "HAS_SHOW_GUIDE"
    }


    init {
        VideoBeautyLog.logWarning(TAG, "===initView===")
        setBackgroundResource(R.drawable.videobeauty_bg_panel)
        mArStickerAdapter = StickerViewAdapter(this)
        val spacing = SizeUtils.dp2px(10f)
        // Five items per row; the 10dp gap is converted to pixels by dp2px before the item
        // decoration applies it.
        layoutManager = GridLayoutManager(context, 5)
        addItemDecoration(StickerViewAdapter.ArStickerItemDecoration(spacing))
        adapter = mArStickerAdapter
        mArStickerAdapter.setItemClickListener { _, position, dataItem ->
            VideoBeautyLog.logWarning("StickerDialogFragment", "onClick-> $position dataItem:$dataItem")
            // NONE and FAIL both start a download, so tapping a failed sticker retries it. DONE
            // marks the sticker as used. Any other state only records it as the chosen sticker.
            when (dataItem.fileState) {
                BeautyFileWrapper.FileState.NONE -> {
                    downloadSticker(dataItem)
                }
                BeautyFileWrapper.FileState.DONE -> {
                    StickerDataManager.getInstance().updateStickerUse(dataItem, true)
                }
                BeautyFileWrapper.FileState.FAIL -> {
                    downloadSticker(dataItem)
                }
                else -> {
                    StickerDataManager.getInstance().setChosenSticker(dataItem)
                    VideoBeautyLog.logWarning("StickerDialogFragment", "updateArStickerChosen")
                }
            }
        }
        // The manager decides whether to reload, and any result reaches this view through the live
        // data subscribed in onAttachedToWindow.
        StickerDataManager.getInstance().refreshIfNeeded()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle, so these subscriptions stay until
        // onDetachedFromWindow removes them; without that removal the manager's live data would
        // keep holding this view.
        StickerDataManager.getInstance().getStickersLiveData().observeForever(stickerListLiveDataObserver)
        StickerDataManager.getInstance().getSelectedStickerLiveData().observeForever(downloadLiveDataObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        StickerDataManager.getInstance().getStickersLiveData().removeObserver(stickerListLiveDataObserver)
        StickerDataManager.getInstance().getSelectedStickerLiveData().removeObserver(downloadLiveDataObserver)
    }

    /**
     * Runs for each new sticker list. A list item that matches the selected sticker takes over
     * that sticker's DONE state and file path, so a finished download still shows as done after
     * the list is reloaded. The adapter is then bound together with the chosen sticker.
     */
    private val stickerListLiveDataObserver = Observer<ArrayList<BeautyFileWrapper>> {
        VideoBeautyLog.logWarning(TAG, "===bindData===")
        it.forEach { item ->
            val selectedStickerValue = StickerDataManager.getInstance().getSelectedStickerLiveData().value
            if (selectedStickerValue != null && selectedStickerValue.id == item.id) {
                val fileState = selectedStickerValue.fileState
                if (fileState == BeautyFileWrapper.FileState.DONE) {
                    item.fileState = fileState
                    item.beautyFilePath = selectedStickerValue.beautyFilePath
                }
            }
        }
        mArStickerAdapter.bindData(it, StickerDataManager.getInstance().getChosenSticker())


        // "1001" when the list is empty or only holds the close item (id -1)
        var data_ret = "1000"
        // Checked on the adapter after bindData, so the code reflects what is displayed; a single
        // item with any id other than -1 still reports 1000.
        if (mArStickerAdapter.itemCount == 0) {
            data_ret = "1001"
        } else if (mArStickerAdapter.itemCount == 1) {
            val firstItem = mArStickerAdapter.getItem(0)
            if (firstItem != null && firstItem.id == -1) {
                data_ret = "1001"
            }
        }

        // Reporting is skipped when Axis has no IReportCode service.
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
                ReportCodeURI.STICKERS_LIST_LOAD,
                data_ret
        )
    }

    /**
     * Redraws only the cell for the changed selected sticker; a null value is ignored.
     */
    private val downloadLiveDataObserver = Observer<BeautyFileWrapper> {
        if (it != null) {
            mArStickerAdapter.refreshItem(it)
        }
    }

    /**
     * Delegates to the manager; this view keeps no download state of its own.
     */
    fun downloadSticker(data: BeautyFileWrapper) {
        StickerDataManager.getInstance().downloadSticker(data)
    }
}
