/*
 * Shows a bottom-sheet dialog for sharing through WeChat, WeChat Moments, QQ, the clipboard or
 * in-app tabs. setShareParams stores the user, data and callback before show. show adds the
 * fragment only when the network is up. onCreateView builds the layout, and initViews reads
 * shareData and shareUser to send statistics, wire the buttons, build the tabs and style the top
 * bar. Each button click goes through onProductSelected to shareProduct. That method either copies
 * text or hands the share to IShareService, and passes each result to the callback held in
 * callbackRef.
 */
package com.dorvarex.velsanor.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.share.api.IShareService
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.lorranex.meta.privacy.fix.ClipboardHook
import com.yy.hiidostatis.defs.obj.Property
import java.lang.ref.WeakReference
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.stats2.WellatoReporter
import tv.athena.share.api.ShareProduct
import tv.athena.util.NetworkUtils
import user.info.UserProfileInfo

class ShareNormalDialog : BaseDialog() {

    /**
     * shareProduct calls this before each share starts.
     */
    interface OnShareClickListener {
        fun click(shareProduct: ShareProduct?)
    }

    companion object {
        /**
         * Key for the live-room flag in the Bundle that setupTabs gives to both tab fragments.
         */
        @JvmField
        val fromLiveRoomKey = "key_is_from_live_room"
    }

    var shareUser: UserProfileInfo? = null

    var shareClickListener: OnShareClickListener? = null

    /**
     * Read while the view is created, so it must be set before the dialog is shown. When it is
     * null, the view falls back to the non-type-specific, non-live-room layout.
     */
    var shareData: ShareData? = null

    /**
     * Held weakly, so the dialog does not keep the caller's callback alive. Every read uses get(),
     * and a result is dropped when that returns null.
     */
    var callbackRef: WeakReference<OnResultCallBack<ShareProduct>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UserCardBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The window background is made transparent so that only the inflated layout's own
        // backgrounds are drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.layout_dialog_share, null)
        initViews(view)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callbackRef?.let {
            callbackRef = null
        }
    }

    override fun onStart() {
        super.onStart()
        // The window spans the full width, wraps its content in height and sits at the bottom.
        // This is done in onStart, when the dialog window exists.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun show(fragmentActivity: FragmentActivity) {
        try {
            // The network check always runs. The else branch reads the string from the activity,
            // since the fragment may not have a context yet.
            if (NetworkUtils.isNetworkConnected(fragmentActivity)) {
                show(fragmentActivity.supportFragmentManager, "ShareDialog")
            } else {
                ToastUtil.showToast(fragmentActivity.getString(R.string.network_error))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews(view: View) {
        // 发送打开的统计
        sendShowStatistics()
        setupInnerShareLayout(view)
        // 微信分享按钮
        bindShareButton(view.findViewById(R.id.wechat_share), ShareProduct.WECHAT_FRIENDS, 1, 2)

        // 朋友圈
        bindShareButton(view.findViewById(R.id.wechat_moments_share), ShareProduct.WECHAT_MOMENTS, 2, 2)

        if ("renlera" == "honeylove") {
            view.findViewById<View>(R.id.link_share)?.setOnClickListener { onProductSelected(ShareProduct.COPY) }
        }

        // QQ 分享按钮
        if ("renlera" == "renlera") {
            // bindShareButton ignores a null view, so a layout without this id simply gets no
            // handler.
            view.findViewById<View>(R.id.qq_share).let {
                bindShareButton(it, ShareProduct.QQ, 3, 2)
            }
        }

        setupTopBar(view)
        // Defaults to false when shareData or its flag is null.
        val fromLiveRoom = shareData?.isFromLiveRoom ?: false
        // The QQ row is hidden when the dialog is opened from a live room.
        view.findViewById<LinearLayout>(R.id.qq)?.let {
            it.visibility = if (!fromLiveRoom && "renlera" == "renlera") View.VISIBLE else View.GONE
        }
        // A live room gets the dark rounded background and any other source gets the light one.
        view.findViewById<View>(R.id.share_room)?.apply {
            setBackgroundResource(if (fromLiveRoom) R.drawable.share_shape_black_top_rad16 else R.drawable.share_shape_white_top_rad16)
        }
    }

    private fun sendShowStatistics() {
        // without a user both values are reported as "0"
        val gender = "${if (shareUser != null) shareUser?.gender else 0}"
        val identity = "${if (shareUser != null) shareUser?.identity else 0}"
        val property = Property()
        // The string template turns a null shareData or roomSid into the text "null". For example,
        // with no shareData, key1 is sent as "null".
        property.putString("key1", "${shareData?.roomSid}")
        property.putString("key2", gender)
        property.putString("key4", identity)
        Axis.getService(IWellato::class.java)?.sendEvent("20704", "0002", property)
    }

    private fun setupInnerShareLayout(view: View) {
        // type 1 hides the in-app share tabs
        if(shareData?.type == 1){
            view.findViewById<View>(R.id.ll_inner_share).setGone()
        }else{
            view.findViewById<View>(R.id.ll_inner_share).setVisible()
            // The tabs and the event below are built only when the in-app layout is shown. With
            // type 1 neither happens.
            setupTabs(view)

            Axis.getService(IWellato::class.java)?.sendEvent("40100", "0001", "")
        }
    }

    private fun setupTopBar(view: View) {
        view.apply {
            // 关闭
            val cancelView = findViewById<ImageView>(R.id.img_cancel)
            // The cancel button dismisses while allowing state loss, so a click after state is
            // saved does not throw.
            cancelView.setOnClickListener { dismissAllowingStateLoss() }
            // type 0 uses the dark style
            if(shareData?.type == 0){
                // This sets the background of the whole inflated root view, not just the title
                // bar.
                setBackgroundResource(R.drawable.share_shape_black_top_rad16)
                findViewById<TextView>(R.id.share_title)?.setTextColor(AppContext.getColor(R.color.white))
                findViewById<View>(R.id.copy_link)?.setGone()
                cancelView.setImageResource(R.drawable.ico_share_close_white)
            }
        }
    }


    /**
     * A null product means the in-app share. It opens ShareAppInnerDialog and closes this dialog.
     * A non-null product goes on to shareProduct.
     */
    private fun onProductSelected(product: ShareProduct?) {
        if (product != null) {
            shareProduct(product)
        } else {
            ShareAppInnerDialog.show(context)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Must be called before show, because initViews reads these fields while the view is created.
     * A null callback is still wrapped, so its get() simply returns null.
     */
    fun setShareParams(
        shareUser: UserProfileInfo?,
        shareData: ShareData?,
        callback: OnResultCallBack<ShareProduct>?
    ) {
        this.shareUser = shareUser
        this.shareData = shareData
        this.callbackRef = WeakReference<OnResultCallBack<ShareProduct>>(callback)
    }

    /**
     * Both tabs receive the same Bundle, which holds the live-room flag and the serialized
     * shareData.
     */
    private fun setupTabs(view: View) {
        val tabs = arrayListOf<TabPageAdapter.TabInfo>()
        val data = Bundle()
        data.putBoolean(fromLiveRoomKey, shareData?.isFromLiveRoom ?: false)
        data.putSerializable("key_share_data_bundle", this.shareData)

        val friendsTab = TabPageAdapter.TabInfo(
            getString(R.string.share_app_friends),
            ContextCompat.getColor(requireContext(), R.color.white),
            0,
            0,
            ContextCompat.getColor(requireContext(), R.color.text_3_999999),
            0, 0,
            AppFriendsFragment::class.java,
            data,
            null,
            "AppFriendsFragment"
        )

        val interactiveTab = TabPageAdapter.TabInfo(
            getString(R.string.share_app_interactive),
            ContextCompat.getColor(requireContext(), R.color.white),
            0,
            0,
            ContextCompat.getColor(requireContext(), R.color.text_3_999999),
            0, 0,
            InteractiveFragment::class.java,
            data,
            null,
            "InteractiveFragment"
        )
        tabs.add(friendsTab)
        tabs.add(interactiveTab)

        val adapter = TabPageAdapter(requireContext(), childFragmentManager, tabs)


        val viewPager = view.findViewById<RtlViewPager>(R.id.vp_share)
        val tabLayout = view.findViewById<TransformerTabLayout>(R.id.tl_share)
        viewPager.apply {
            setAdapter(adapter)
            // A limit of 2 keeps both pages in memory while the user switches tabs.
            offscreenPageLimit = 2
        }
        tabLayout.bindViewPagerAndTransformer(viewPager, tabs, null)
        // The second tab is selected first, so the final select on tab 0 is a change from another
        // tab rather than a reselect. The pager then ends on the friends tab.
        tabLayout.getTabAt(1)?.select()
        tabLayout.getTabAt(0)?.select()

    }

    /**
     * 分享产品
     *
     * @param shareProduct 分享产品类型
     */
    private fun shareProduct(shareProduct: ShareProduct) {

        // The listener is told about each share before it is carried out, including COPY.
        shareClickListener?.run {
            click(shareProduct)
        }

        if (shareProduct === ShareProduct.COPY) {
            val shareLink = shareData?.shareLink
            // The check is on shareLink, but the text put on the clipboard is
            // shareData.description.
            if (shareLink.isNullOrEmpty()) {
                ToastUtil.showToast(AppContext.getString(R.string.share_invite_link_clip_fail))
            } else {
                (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).run {
                    ClipboardHook.setPrimaryClip(
                        this,
                        ClipData.newPlainText(
                            "reg_invite_code",
                            shareData?.description
                        )
                    )
                }
                ToastUtil.showToast(AppContext.getString(R.string.share_invite_link_clip))
            }
            // onSuccess and the dismiss run whether or not the copy happened.
            val callback = callbackRef?.get()
            callback?.onSuccess(shareProduct)
            dismissAllowingStateLoss()
        } else {
            // If no IShareService is registered, nothing happens and the dialog stays open.
            Axis.getService(IShareService::class.java)?.run {
                shareRequest(
                    requireActivity(),
                    shareProduct,
                    this@ShareNormalDialog.shareData,
                    null,
                    object : OnResultCallBack<ShareProduct> {
                        override fun onFail(errorCode: Int, msg: String?) {
                            Logger2.info("ShareDialog", "share failed")
                            ToastUtil.showToastResId(R.string.share_share_fail)
                            val callback = callbackRef?.get()
                            callback?.onFail(errorCode, msg)
                            // The dismiss is wrapped in a try because this callback may arrive
                            // after the fragment has gone.
                            try {
                                this@ShareNormalDialog.dismissAllowingStateLoss()
                            } catch (e: Throwable) {
                                Logger2.info("ShareDialog", "dismissAllowingStateLoss onFailed")
                            }
                        }

                        // onShare closes the dialog, but onSuccess below only forwards the result
                        // and leaves the dialog open.
                        override fun onShare() {
                            val callback = callbackRef?.get()
                            callback?.onShare()
                            this@ShareNormalDialog.dismissAllowingStateLoss()
                        }

                        override fun onSuccess(result: ShareProduct) {
                            val callback = callbackRef?.get()
                            callback?.onSuccess(result)
                        }
                    }
                )
            }
        }
    }

    override fun isShowing2(): Boolean {
        // dialog?.isShowing is a nullable Boolean, and it is passed to isTrueValue.
        return dialog != null && dialog?.isShowing.isTrueValue()
    }

    override fun getDialogTag(): String {
        // Matches the tag used by show when it adds the fragment.
        return "ShareDialog"
    }

    private fun bindShareButton(button: View?, shareProduct: ShareProduct?, whichPlat: Int, type: Int) {
        // A click first runs the selection and then reports the whichPlat and type values as
        // given. For example, the WeChat Moments button reports 2 and 2.
        button?.setOnClickListener {
            onProductSelected(shareProduct)
            WellatoReporter.instance.reportEvent(whichPlat, type)
        }
    }
}
