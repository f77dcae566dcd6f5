/*
 * Lists intimacy levels in a list that does not scroll, and opens an award detail dialog when a
 * row's detail text is tapped. The list starts empty. setData stores the response, gives its
 * current level to the adapter and loads its config list. A detail click logs an event and shows
 * the dialog with the stored response, so clicks before setData do nothing. The adapter and the
 * click handling exist only when the context is a FragmentActivity.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.adapter.IntimateLevelAdapter
import com.dorvarex.velsanor.im.ui.dialog.IntimateLevelAwardDetailDialog
import kotlinx.android.synthetic.main.layout_intimate_level_list.view.*
import tv.athena.core.axis.Axis
import app.profile.info.isCurrentUserMale

class IntimateLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mAdapter: IntimateLevelAdapter? = null
    /**
     * Kept from the last setData so a detail click can give the whole response to the dialog.
     */
    private var data: RenleRaPrivilege.QueryIntimateCornerResp? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_level_list, this)
        (context as? FragmentActivity)?.let {

            rv_privilegeLevel?.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            mAdapter = IntimateLevelAdapter().apply {
                setOnItemChildClickListener { adapter, view, position ->
                    onAwardDetailClick(
                        context, adapter, view, position
                    )
                }
            }

            rv_privilegeLevel?.adapter = mAdapter
            mAdapter?.setNewData(ArrayList())
        }
    }

    private fun onAwardDetailClick(
        context: Context, adapter: BaseQuickAdapter<*, *>,
        view: View, position: Int
    ) {
        // Only the detail text reacts; clicks on other child views are ignored.
        when (view.id) {
            R.id.tv_privilege_detail -> {
                data?.let { resp ->
                    mAdapter?.let {
                        // A null item at this position skips both the event and the dialog.
                        val entity = it.getItem(position)
                        if (entity != null) {
                            // The event's gender field is 1 when the current user is male and 2
                            // otherwise.
                            val gender = if (isCurrentUserMale()) "1" else "2"
                            Axis.getService(IWellato::class.java)?.sendEvent(
                                "516012", "0001",
                                *arrayOf(gender, entity.levelTitle)
                            )
                            // This cast holds because the listener is only installed when the
                            // context is a FragmentActivity.
                            IntimateLevelAwardDetailDialog().withData(resp, entity.level).show(context as FragmentActivity)
                        }
                    }
                }
            }
        }
    }

    fun setData(it: RenleRaPrivilege.QueryIntimateCornerResp) {
        data = it
        // Set before the new rows are loaded, so they bind against the new current level.
        mAdapter?.currentLevel = it.currLevel
        mAdapter?.setNewData(it.configList?.toList())
    }
}
