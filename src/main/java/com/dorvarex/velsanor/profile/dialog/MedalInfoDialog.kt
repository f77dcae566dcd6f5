/*
 * A dialog that shows a medal's icon, name and description, taken from a Builder, with a confirm
 * button whose text and action depend on whether the current user holds the medal. Builder.build
 * passes the builder to newInstance. onViewCreated then wires the click listeners and fills the
 * views. The builder's dialog type chooses how ownership is found: type 0 checks the cached user's
 * medal list by medal type, and type 1 watches live user info. setObtained stores the result,
 * updates the button and sends an exposure event. Every click sends a click event and dismisses
 * the dialog.
 */
package com.dorvarex.velsanor.profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.dialog_medal_info.*
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

class MedalInfoDialog : BaseDialog() {

    /**
     * The last ownership state given to setObtained, which click reports send. It stays false when
     * no ownership check runs.
     */
    private var obtained: Boolean = false

    /**
     * Holds all display data and is set by newInstance. When it is null, bindContent stops after
     * wiring the two click listeners.
     */
    var builder: Builder? = null



    fun reportClick(
            clickArea: Boolean, // 点击区域(true: 确认按钮, false: 灰色背景区域)
            clickType: Boolean) {
        // Example: a tap on the background for an obtained medal sends area "2" and type "1" under
        // "21301"/"0006".
        val reportClickArea = if (clickArea) 1 else 2
        val reportClickType = if (clickType) 1 else 0

        Axis.getService(IWellato::class.java)
                ?.sendEvent("21301", "0006", reportClickArea.toString(), reportClickType.toString())
    }

    companion object {
        const val TAG22 = "MedalInfoDialog"

        fun newInstance(builder: Builder?): MedalInfoDialog {
            val dialog = MedalInfoDialog()
            dialog.builder = builder
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_medal_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun bindContent() {
        // The root and confirm listeners are wired before the builder check, so the dialog can
        // still be dismissed without a builder.
        fl_root.setOnClickListener {
            onRootClick(it)
        }

        tv_confirm.setOnClickListener {
            onConfirmClick(it)
        }

        val builder = builder ?: return
        builder.getMedalIcon()?.let {
            iv_medal_icon.loadImageWithListener(it)
        }
        // This is applied after the icon URL load starts, so when both are given, the resource id
        // is set on the same view second.
        builder.getMedalDrawable()?.let {
            iv_medal_icon.setImageResource(it)
        }
        builder.getMedalName()?.let {
            tv_medal_name.text = it
        }
        builder.getMedalDes()?.let {
            tv_medal_des.text = it
        }

        // Type 0 decides ownership once, from the cached user's medals. Type 1 follows live user
        // info. Any other value leaves the confirm button as is and sends no exposure event.
        when (builder.getDialogType()) {
            0 -> {
                builder.getMedalType()?.let { medalType ->
                    when (medalType) {
                        // Medal type 1 skips the ownership check, so obtained stays false and no
                        // exposure event is sent.
                        1 -> {

                        }
                        else -> {
                            checkMedalOwned(medalType)
                        }
                    }
                }
            }
            1 -> {
                // This dialog is registered as the owner. Each update runs setObtained again, so
                // the button and the exposure report can change while the dialog is shown.
                Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this) { userInfo ->
                    onUserInfoChanged(userInfo)
                }
            }
            else -> {

            }
        }
    }

    private fun onRootClick(view: View) {
        reportClick(false, obtained)
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        reportClick(true, obtained)
        dismissAllowingStateLoss()
    }

    private fun onMedalActionClick(obtained: Boolean, view: View) {
        // This is called only from the not-obtained button, where obtained is false, so the
        // reported type is "0".
        reportClick(true, obtained)

        val medalUrl = builder?.getMedalUrl()
        // A null or empty URL shows the offline toast. Otherwise the URL is opened only when a
        // network is connected. The dialog is dismissed in every case.
        if (medalUrl.isNullOrEmpty()) {
            ToastUtil.showToast(AppContext.getString(R.string.profile_medal_description_offline_toast))
        } else {
            val context = AppContextUtil.getContext()
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToastResId(R.string.network_error)
            } else {
                Axis.getService(IUriService::class.java)?.handlerUri(builder?.getMedalUrl())
            }
        }

        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onUserInfoChanged(userInfo: VelsanorUser.UserInfo) {
        // Only identification status 1 counts as obtained. Any other value shows the not-obtained
        // button.
        setObtained(userInfo.identificationStatus == 1)
    }

    /**
     * Only the not-obtained branch swaps the confirm listener for the medal action. The obtained
     * branch restores the confirm listener.
     */
    fun setObtained(obtained: Boolean) {
        this.obtained = obtained
        if (obtained) {
            tv_confirm.text = getString(R.string.profile_medal_description_btn_got)
            tv_confirm.setOnClickListener {
                onConfirmClick(it)
            }
        } else {
            tv_confirm.text = getString(R.string.profile_medal_description_btn_un)
            tv_confirm.setOnClickListener {
                onMedalActionClick(obtained, it)
            }
        }

        // This is sent on every call, so each user info update in dialog type 1 reports exposure
        // again.
        reportExposure(obtained)
    }

    fun reportExposure(obtained: Boolean) {
        // A missing name is reported as an empty string.
        val medalName = builder?.getMedalName() ?: ""
        val hasMedal = if (obtained) "1" else "0"
        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0005", medalName, hasMedal)
    }

    fun checkMedalOwned(medalType: Int) {
        // A missing service, user or medal list gives false.
        val currentUserInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val medals = currentUserInfo?.medals
        // 当前用户拥有任一同类型勋章即视为已获得
        val obtained = medals?.any { it.medalType == medalType } ?: false
        setObtained(obtained)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog window is created.
        setStyle(STYLE_NORMAL, R.style.dialog_no_black)
    }

    override fun getDialogTag(): String {
        return TAG22
    }

    /**
     * A fluent holder for display data. Only medalUrl and dialogType have non-null defaults: an
     * empty string and 0.
     */
    class Builder {
        private var medalDes: String? = null
        private var medalName: String? = null
        private var medalIcon: String? = null
        private var medalDrawable: Int? = null
        private var medalType: Int? = null
        private var dialogType: Int = 0
        private var medalUrl: String = ""

        fun getMedalUrl(): String {
            return medalUrl
        }

        fun setMedalIcon(medalIcon: String): Builder {
            this.medalIcon = medalIcon
            return this
        }

        fun setMedalType(medalType: Int): Builder {
            this.medalType = medalType
            return this
        }

        fun setMedalName(medalName: String): Builder {
            this.medalName = medalName
            return this
        }

        fun setDialogType(dialogType: Int): Builder {
            this.dialogType = dialogType
            return this
        }

        fun setMedalUrl(medalUrl: String): Builder {
            this.medalUrl = medalUrl
            return this
        }

        fun getMedalDes(): String? {
            return medalDes
        }

        fun getMedalDrawable(): Int? {
            return medalDrawable
        }

        fun setMedalDes(medalDes: String): Builder {
            this.medalDes = medalDes
            return this
        }

        fun setMedalDrawable(medalDrawable: Int): Builder {
            this.medalDrawable = medalDrawable
            return this
        }

        fun getDialogType(): Int {
            return dialogType
        }

        /**
         * Hands this same builder to the new dialog, which reads it in bindContent, so changes
         * made after build but before the view exists still show.
         */
        fun build(): MedalInfoDialog {
            return MedalInfoDialog.newInstance(this)
        }

        fun getMedalIcon(): String? {
            return medalIcon
        }

        fun getMedalName(): String? {
            return medalName
        }

        fun getMedalType(): Int? {
            return medalType
        }
    }
}
