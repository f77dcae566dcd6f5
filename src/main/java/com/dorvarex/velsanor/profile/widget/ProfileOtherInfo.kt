/*
 * Shows a profile's identity items as a three-column grid inside this vertical LinearLayout. The
 * layout is inflated on first use, which happens when the view is attached. updateData only passes
 * the items built from a user info to the adapter, so data may arrive before attachment.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.adapter.ProfileBasisInfoAdapter
import kotlinx.android.synthetic.main.layout_profile_info_view.view.*
import app.profile.info.buildIdentityInfoItems

class ProfileOtherInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The unsynchronized lazy assumes it is only read from one thread, the UI thread here.
     */
    private val contentView: View by lazy(mode = LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_info_view, this, true)
    }
    private var mAdapter = ProfileBasisInfoAdapter()

    init {
        orientation = LinearLayout.VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so the adapter and layout manager are set again each time, while
        // the count check below keeps a single spacing decoration.
        initView()
    }

    fun initView() {
        contentView.profile_other_info_list.adapter = mAdapter
        contentView.profile_other_info_list.layoutManager = GridLayoutManager(context, 3)
        if (contentView.profile_other_info_list.itemDecorationCount == 0) contentView.profile_other_info_list.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    position: Int,
                    parent: RecyclerView
                ) {
                    // The column comes from the position alone, which holds while each item spans
                    // one column. For example, position 4 gives 4%3=1 and 5%3=2, so it is a middle
                    // cell with 3 px on each side, and 6 px plus 3 px makes the gap between cells.
                    val isFirstColumn = (position % 3 == 0) // 第1列
                    val isLastColumn = ((position + 1) % 3 == 0) // 第3列

                    if (isFirstColumn) {
                        outRect.right = 6
                    } else if (isLastColumn) {
                        outRect.left = 6
                    } else {
                        //水平间距 = 9
                        outRect.left = 3
                        outRect.right = 3
                    }
                    // Offsets are raw pixels, not dp, and every item gets 8 px below it.
                    outRect.bottom = 8
                }
            })
    }

    fun updateData(userInfo: VelsanorUser.UserInfo) {
        mAdapter.updateData(userInfo.buildIdentityInfoItems(), userInfo)
    }
}
