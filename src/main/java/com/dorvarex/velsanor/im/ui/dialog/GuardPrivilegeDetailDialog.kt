/*
 * Shows a 300 dp wide popup listing the privileges of one guard level, with the level name in its
 * title. The caller stores the name and list through setData before showing. onViewCreated fills
 * the title format string only for a non-empty name and makes both the close icon and the confirm
 * text dismiss the dialog. It then binds the list to a RecyclerView through the nested adapter.
 * Each time the view is created, it also sends a tracking event through the IWellato service, if
 * that service is available.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R

import tv.athena.core.axis.Axis

class GuardPrivilegeDetailDialog : BaseDialog() {

    /**
     * The list is handed to the adapter unchanged in onViewCreated. Changing the field after that
     * does not refresh the shown list.
     */
    var privileges: List<Guard.GuardLevelPrivilege>? = null
    var guardLevelName: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }


    override fun getDialogTag(): String {
        return "MutualGuardRuleDialog"
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For a null name the safe call yields a null Boolean, which goes to isTrueValue instead
        // of being compared directly. If the title is not set, the layout's own title text stays.
        if (guardLevelName?.isNotEmpty().isTrueValue()) {
            requireView().findViewById<TextView>(R.id.tv_privilege_detail_title)?.text =
                String.format(getString(R.string.im_guard_privilege_detail), guardLevelName)
        }
        val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
        ivClose?.setClickListener {
            // dismissAllowingStateLoss lets the dismissal go through even after the host's state
            // has been saved. A plain dismiss would throw in that case.
            dismissAllowingStateLoss()
        }
        val tvDetailConfirm = requireView().findViewById<TextView>(R.id.tv_privilege_detail_confirm)
        tvDetailConfirm?.setClickListener {
            dismissAllowingStateLoss()
        }
        // The list is only set up while the fragment has a context. Without one, the RecyclerView
        // keeps no layout manager or adapter.
        context?.let { mContext ->
            val rvPrivilegeDetail = requireView().findViewById<RecyclerView>(R.id.rv_privilege_detail)
            rvPrivilegeDetail?.layoutManager = LinearLayoutManagerWrapper(mContext)
            val mAdapter = GuardPrivilegeDetailAdapter()
            // This finds the same RecyclerView again by the same id, so the adapter lands on the
            // view that just got the layout manager.
            val rvPrivilegeDetail2 = requireView().findViewById<RecyclerView>(R.id.rv_privilege_detail)
            rvPrivilegeDetail2?.adapter = mAdapter
            mAdapter.setNewData(privileges)
        }

        // The event is sent on every view creation, so recreating the view sends it again. Nothing
        // is sent when Axis has no IWellato service.
        Axis.getService(IWellato::class.java)?.sendEvent("516013", "0019")
    }

    fun setData( guardLevelName: String, list: List<Guard.GuardLevelPrivilege>?) {
        this.privileges = list
        this.guardLevelName = guardLevelName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_guard_privilege_detail, container, true)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds each row's icon from the privilege image URL and its name and description as text. A
     * null item leaves both texts null.
     */
    class GuardPrivilegeDetailAdapter : BaseQuickAdapter<Guard.GuardLevelPrivilege, BaseViewHolder>(R.layout.guard_privilege_detail_item) {
        override fun convert(helper: BaseViewHolder, item: Guard.GuardLevelPrivilege?) {
            val ivIcon: ImageView = helper.getView(R.id.iv_privilege_icon)
            val tvTitle: TextView = helper.getView(R.id.tv_privilege_name)
            val tvDesc: TextView = helper.getView(R.id.tv_privilege_desc)

            GlideUtilsKt.loadImageWithListener(ivIcon, item?.image)
            tvTitle.text = item?.name
            tvDesc.text = item?.desc
        }
    }

}
