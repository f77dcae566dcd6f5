/*
 * Shows the locally scanned music list, lets the user pick tracks and hands them to the view model
 * to add. onCreate subscribes to the Sly bus, builds the views and adapter, starts the view model,
 * then observes its LiveData list. Each emission replaces the adapter data, switches between list
 * and empty view, updates the count and closes the scan dialog. Selection state lives in the
 * isSelect flags of the adapter's MusicAddData items. Item taps, select-all and
 * MusicAddListUpdateEvent change or report those flags, and each ends in onUpdateAddList, which
 * redraws the list, the play button and the select-all icon.
 */
package com.dorvarex.velsanor.music.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity

import androidx.lifecycle.Observer

import com.dorvarex.velsanor.blinddate.music.data.MusicAddData
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.music.adapter.MusicAddAdapter
import com.dorvarex.velsanor.music.api.MusicAddListUpdateEvent
import com.dorvarex.velsanor.music.dialog.MusicScanDialog
import com.dorvarex.velsanor.music.viewmodel.MusicAddLocalViewModel
import com.lorranex.renlera.R

import kotlinx.android.synthetic.main.activity_music_local.*

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.FP

class MusicAddLocalActivity : BaseActivity() {

    /**
     * Created on first use, in initData; ViewModelProvider scopes it to this activity, so it
     * survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MusicAddLocalViewModel::class.java) }
    /**
     * Null until initView builds it; every use goes through ?. so calls made before then do
     * nothing.
     */
    private var adapter: MusicAddAdapter? = null

    companion object {
        private const val APP_NAME = "示例应用"
        private const val OFFICIAL_URL = "https://www.sample-app.example/"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_local)
        // Pairs with the unsubscribe in onDestroy; while subscribed, MusicAddListUpdateEvent is
        // delivered to onUpdateAddList.
        Sly.subscribe(this)
        // initView must run before observeMusicList, which attaches the item click listener to the
        // adapter created here; in the other order adapter is still null and taps are never
        // handled.
        initView()
        initData()
        observeMusicList()
    }

    private fun initData() {
        viewModel.onCreate()
    }

    private fun observeMusicList() {
        // A null or empty list resets the screen to the empty state with a count of 0 and a
        // disabled play button; otherwise the list replaces the adapter data and the count shows
        // its size, e.g. 12 tracks formats local_count with 12.
        viewModel.musicListLiveData.observe(this, Observer { list ->
            if (list.isNullOrEmpty()) {
                music_local_list?.let { it.setGone() }
                music_empty_view?.let { it.setVisible() }
                adapter?.setNewData(ArrayList())
                music_local_count?.let {
                    it.text = String.format(ResourceUtil.getString(R.string.local_count), 0)
                }
                updatePlayButton()
            } else {
                music_local_list?.let { it.setVisible() }
                music_empty_view?.let { it.setGone() }
                adapter?.setNewData(list)
                music_local_count?.let {
                    it.text = String.format(ResourceUtil.getString(R.string.local_count), list.size)
                }
            }
            // Runs on every emission, so the dialog opened by the rescan button closes once
            // results arrive, whether or not any tracks were found.
            MusicScanDialog.dismissDialog(this)
        }
        )
        adapter?.setOnItemClickListener { adapter, _, position ->
            var item: MusicAddData? = adapter.getItem(position) as MusicAddData?
            item?.let {
                // Tracks already added can be neither selected nor deselected.
                if (it.isAdd) return@setOnItemClickListener
                if (viewModel.isFileSizeAllowed(it)) {
                    it.isSelect = !it.isSelect
                } else {
                    // Oversized files are forced to unselected rather than toggled, so a tap can
                    // never select them.
                    it.isSelect = false
                    ToastUtil.showToast(ResourceUtil.getString(R.string.string_music_file_too_big_tip))
                }
                // Called directly rather than posted on the bus, so the adapter, play button and
                // select-all icon refresh at once.
                onUpdateAddList(MusicAddListUpdateEvent())
            }
        }
    }

    private fun updatePlayButton() {
        // With nothing selected, including when the adapter has no data yet, the button becomes
        // unclickable and gets the other background.
        if (hasSelectedItem(adapter?.data)) {
            music_add_play_list_btn.isClickable = true
            music_add_play_list_btn.setBackgroundResource(R.drawable.music_btn_bg)
        } else {
            music_add_play_list_btn.isClickable = false
            music_add_play_list_btn.setBackgroundResource(R.drawable.music_btn_sel_bg)
        }
    }

    private fun hasSelectedItem(list: List<MusicAddData>?): Boolean {
        if (list.isNullOrEmpty()) return false
        list?.forEach {
            if (it.isSelect) return true
        }
        return false
    }

    // Items that are already added or too big to add are ignored.
    private fun isAllSelected(): Boolean {
        val list = adapter?.data ?: return false
        if (list.isNullOrEmpty()) return false
        adapter?.data?.forEach {
            // Only items that are small enough and not yet added are checked; with one added, one
            // oversized and one selected track the result is true, and if only added or oversized
            // tracks remain nothing is checked and it returns true.
            if (viewModel.isFileSizeAllowed(it) && !it.isAdd) {
                if (!it.isSelect) return false
            }
        }
        return true
    }

    private fun updateSelectAllIcon(isAllSelected: Boolean) {
        music_select_all.setImageResource(if (isAllSelected) R.drawable.music_all_select_sel_icon else R.drawable.music_all_select_icon)
    }

    private fun initView() {
        tv_pc_add?.let {
            it.setClickListener {
                showOfficialDialog()
            }
        }
        iv_back?.let { view ->
            view.setClickListener { finish() }
        }
        music_add_scan_again?.let {
            it.setClickListener {
                MusicScanDialog.showDialog(this)
                // The dialog shown first is closed by the list observer when the scan result is
                // posted.
                viewModel.scanLocalMusic()
            }
        }
        music_add_play_list_btn?.let {
            it.setClickListener {
                // Passes the whole adapter list, selected and unselected items alike.
                viewModel.addSelectedMusic(adapter?.data)
            }
        }
        music_select_all?.let {
            it.setClickListener {
                toggleSelectAll()
            }
        }
        music_select_all_text?.let {
            it.setClickListener {
                toggleSelectAll()
            }
        }

        val mLayoutManager = LinearLayoutManagerWrapper(this)
        music_local_list?.layoutManager = mLayoutManager
        adapter = MusicAddAdapter()
        music_local_list?.adapter = adapter
    }

    private fun toggleSelectAll() {
        val list = adapter?.data ?: ArrayList()
        // With no items there is nothing to toggle, so only a toast is shown.
        if (FP.empty(list)) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.toast_music_empty_cancel_tip))
            return
        }
        val isAllSelected = isAllSelected()
        // Flips the current state: if every eligible item is selected all are cleared, otherwise
        // all are selected; the icon is set before the view model call changes the items.
        updateSelectAllIcon(!isAllSelected)
        viewModel.setAllSelected(!isAllSelected, list)
    }

    private fun showOfficialDialog() {
        CommonDialog.Builder()
                .content(getString(R.string.string_music_pc_add_tip, APP_NAME, OFFICIAL_URL))
                .contentGravity(Gravity.CENTER)
                .cancelText(ResourceUtil.getString(R.string.cancel))
                .confirmText(ResourceUtil.getString(R.string.music_copy_official_url))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clipboard entry carries the label official_url and the plain URL as
                        // its text.
                        val clip = ClipData.newPlainText("official_url", OFFICIAL_URL)
                        clipboard.setPrimaryClip(clip)
                        ToastUtil.show(ResourceUtil.getString(R.string.official_url_copied))
                    }
                })
                .build()
                .show(this)

    }

    /*******************************************************************************************************
     *************************************      bridge code start    ***************************************
     *******************************************************************************************************/
    override fun onDestroy() {
        // Unsubscribing before super.onDestroy stops bus events from reaching onUpdateAddList on a
        // destroyed activity.
        Sly.unsubscribe(this)
        super.onDestroy()
    }

    /**
     * Reached both from the bus through the binder and directly from item taps;
     * notifyDataSetChanged redraws every row, since any number of isSelect flags may have changed.
     */
    @MessageBinding
    fun onUpdateAddList(event: MusicAddListUpdateEvent) {
        adapter?.notifyDataSetChanged()
        updatePlayButton()
        updateSelectAllIcon(isAllSelected())
    }
    /*******************************************************************************************************
     *************************************      bridge code end    *****************************************
     *******************************************************************************************************/
}
