/*
 * Shows a wrap-content dialog, closable by back or an outside tap, that describes the rewards of
 * one intimacy level. withData must be called before the view is created to store the response and
 * the level. onViewCreated then scans the response's config list for entries with that level and
 * fills the title, the description and a horizontal privilege list. With no response, or no
 * matching entry, the views keep their layout defaults.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.adapter.IntimateLevelAwardDetailAdapter
import kotlin.collections.toList

class IntimateLevelAwardDetailDialog : BaseDialog() {


    private var awardAdapter: IntimateLevelAwardDetailAdapter? = null
    /**
     * Read only once, in onViewCreated, so setting it later changes nothing on screen.
     */
    var queryResp: RenleRaPrivilege.QueryIntimateCornerResp? = null

    private var dialogName: String = "IntimateLevelAwardDetailDialog"

    /**
     * Matched against each config entry's level; stays 0 unless withData sets it.
     */
    private var level: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        this@IntimateLevelAwardDetailDialog.dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshContent()

    }


    /**
     * Returns the dialog itself so it can be chained into showing it.
     */
    fun withData(data: RenleRaPrivilege.QueryIntimateCornerResp , level: Int): IntimateLevelAwardDetailDialog {
        queryResp = data
        this.level = level

        return this

    }


    private fun bindLevelConfig(resp: RenleRaPrivilege.QueryIntimateCornerResp) {

        // A null list binds nothing, and if several entries match, the last one's values stay on
        // screen.
        resp.configList?.forEach {
            if (it.level == level) {
                requireView().findViewById<TextView?>(R.id.tv_title)?.let {view ->

                    view.text = String.format(AppContext.getString(R.string.im_intimate_level_format), it.level).plus(it.levelTitle)

                }


                requireView().findViewById<TextView?>(R.id.tv_desc)?.let { view ->
                    view.text = it.welfareDetailDesc
                }

                (context as? FragmentActivity)?.let { activity ->
                    requireView().findViewById<RecyclerView?>(R.id.rv_award_detail)?.apply {
                        // Vertical scrolling is refused, so vertical gestures are left to the
                        // parent.
                        layoutManager = object : LinearLayoutManager(activity,  LinearLayoutManager.HORIZONTAL, false) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    }
                    // Each matching entry gets a new adapter.
                    awardAdapter = IntimateLevelAwardDetailAdapter()
                    requireView().findViewById<RecyclerView?>(R.id.rv_award_detail)?.apply {
                        adapter = awardAdapter
                    }
                    // The entry's privileges are turned into a list before they are handed to the
                    // adapter.
                    awardAdapter?.setNewData(it.levelPrivilege.toList())
                }
            }
        }
    }

    private fun refreshContent() {
        // Without a response, nothing is bound.
        queryResp?.let {
            bindLevelConfig(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_intimate_level_award_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getDialogTag(): String {
        return dialogName
    }


}
