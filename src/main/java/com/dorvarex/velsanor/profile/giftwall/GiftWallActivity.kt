/*
 * Shows a user's gift wall as a four-column grid with two header views, header1 and header2.
 * initView wires the adapter, sticky decoration and LiveData observer, then asks the view model to
 * load data for the uid. Each GiftWallData emission replaces the rows and the count text, and both
 * bindData and the sticky callback switch which header shows.
 */
package com.dorvarex.velsanor.profile.giftwall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.layout_profile_activity_gift_wall.*

class GiftWallActivity : BaseActivity() {

    private var viewModel: GiftWallViewModel? = null
    private var adapter: GiftWallAdapter? = null

    // Replaces all rows with allList and writes the lit count and the total into header1's tip;
    // for 3 lit and 5 unlit items the format gets 3 and 8.
    private fun bindData(data: GiftWallViewModel.GiftWallData) {
        adapter?.setNewData(data.allList)
        header1.findViewById<TextView>(R.id.tv_header_tips).typeface =
                TypefaceUtil.loadTypeface("DINCond-Black.otf")
        header1.findViewById<TextView>(R.id.tv_header_tips).text =
                getString(R.string.gift_wall_header).format(data.lightenList.size, (data.lightenList.size + data.unLightenList.size))
        // If both lists are empty the first branch wins and header2 shows; if both are non-empty,
        // neither header changes here.
        if (data.lightenList.isEmpty()) {
            header1.isVisible = false
            header2.isVisible = true
        } else if (data.unLightenList.isEmpty()) {
            header1.isVisible = true
            header2.isVisible = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_profile_activity_gift_wall)
        initView()
    }

    private fun initView() {
        ll_back.setNoDoubleClickListener { finish() }
        // Falls back to 0 when no uid extra was passed.
        val uid = intent.getLongExtra(ARGS_UID, 0L)
        viewModel = ViewModelProviders.of(this).get(GiftWallViewModel::class.java)
        // Starts empty; rows only arrive through setNewData in bindData.
        adapter = GiftWallAdapter(null)
        val decoration = StickyItemDecoration(shc_header, 1)
        rlv_list.addItemDecoration(decoration)
        // The row at the reported position must be a GiftWallTitleItem: the size check guards only
        // the index, not the cast.
        shc_header.setDataCallback(object : StickyHeadContainer.DataCallback {
            override fun onDataChange(pos: Int) {
                adapter?.data?.let {
                    if (it.size > pos) {
                        val obj = it[pos] as GiftWallTitleItem
                        if (obj.lightened) {
                            header1.isVisible = true
                            header2.isVisible = false
                        } else {
                            header1.isVisible = false
                            header2.isVisible = true
                        }
                    }
                }
            }
        })
        val gridLayoutManager = GridLayoutManager(this, 4)
        rlv_list.layoutManager = gridLayoutManager
        rlv_list.adapter = adapter
        // Registered before loadData so that any emission from loading reaches bindData.
        viewModel?.liveData?.observe(this, Observer {
            bindData(it)
        })
        viewModel?.loadData(uid)
    }

    companion object {
        private const val ARGS_UID = "ARGS_UID"
        fun start(context: Context, uid: Long) {
            val intent = Intent(context, GiftWallActivity::class.java)
            intent.putExtra(ARGS_UID, uid)
            context.startActivity(intent)
        }
    }
}
