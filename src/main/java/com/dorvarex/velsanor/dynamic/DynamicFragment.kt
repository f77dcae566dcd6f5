/*
 * Hosts the dynamic tab screen: a tabbed pager of child pages from DynamicTabConfig, a publish
 * entrance button, and a notification button with a red dot. Setup runs in two stages. initData
 * creates the DynamicViewModel, wires the click listeners and observers, and loads the icons.
 * Later, lazyLoadData builds the tabs and fetches notifies and admin status. The red dot is turned
 * on by server push through onDynamicNotify or by non-empty notifies from the view model, and it
 * is hidden only when the notification button is clicked. The intent extras KEY_TARGET_MAIN_TAB
 * and KEY_TARGET_SUB_TAB choose a sub tab after tab setup and on each new intent.
 */
package com.dorvarex.velsanor.dynamic

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.RenleRaDynamic
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveFragment
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.PermissionUtil
import com.dorvarex.velsanor.dynamic.notify.DynamicNotifyActivity
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishActivity
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService
import com.dorvarex.velsanor.dynamic.viewmodel.DynamicViewModel
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.google.android.material.tabs.TabLayout
import app.log3.Logger2
import message.ServiceUnicastEvent
import dynamic.ToastHelper
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.util.AppContextUtil
import tv.athena.util.ResourceUtil

class DynamicFragment : AbsActiveFragment() {
    /**
     * Rebuilt in setupTabs and empty until then, so handleSwitchTab finds no sub tab before lazy
     * load.
     */
    private var tabInfos = arrayListOf<TabPageAdapter.TabInfo>()
    /**
     * Null until initData, and every use goes through ?., so calls made before that do nothing.
     */
    private var viewModel: DynamicViewModel? = null

    override fun getRootViewLayoutResId2() = R.layout.dynamic_dynamic_fragment_layout

    override fun getActiveDialogKey() = TAB_DYNAMIC

    override fun getTags() = "DynamicFragment"

    /**
     * 动态评论通知：收到新评论时显示红点
     */
    @MessageBinding
    fun onDynamicNotify(dynamicNotify: ServiceUnicastEvent) {
        // Only the dynamicCommentUnicast function of the renleRaDynamics service is handled; other
        // unicast events delivered here are ignored.
        if ("renleRaDynamics" == dynamicNotify.serverName && "dynamicCommentUnicast" == dynamicNotify.funcName) {
            val value = RenleRaDynamic.DynamicCommentNewsResp.parseFrom(dynamicNotify.message)
            Logger2.debug(TAG, "onDynamicNotify :value $value")
            // A non-zero code or a commentSize of 0 leaves the dot as it is.
            if (value.code == 0 && value.commentSize > 0) {
                showRedDot()
            }
        }
    }

    override fun onNewIntent() {
        super.onNewIntent()
        handleSwitchTab()
    }

    override fun onTabDoubleClick() {
        // Falls back to the first page when the view or the tab layout is missing.
        val position = view?.findViewById<TransformerTabLayout>(R.id.tab_layout_dynamic)?.selectedTabPosition
            ?: 0
        (view?.findViewById<RtlViewPager>(R.id.tab_layout_viewpager)?.adapter as? TabPageAdapter)?.getItem(
            position
        )?.let {
            // Only list pages scroll to the top and refresh; other page types ignore the double
            // click.
            if (it is DynamicListFragment) {
                it.smoothTopAndRefresh()
            }
        }
    }

    override fun onTabSelect() {
        Axis.getService(IWellato::class.java)?.sendEvent("20101", "0002", "5")
        // Runs only while the fragment is attached to an activity.
        activity?.let { DynamicPublishService.showPendingTipsSafely(it) }
    }

    private fun initClickListeners() {
        view?.findViewById<ImageView>(R.id.iv_entrance)?.setNoDoubleClickListener {
            if (DynamicPublishService.isPublishing()) {
                ToastUtil.showToastResId(R.string.dynamic_has_dynamic_publish_tip)
            } else {
                val activity = context as FragmentActivity

                // The callback is registered before the request below, so it is in place when the
                // storage permission result comes back. A grant leads on to the post permission
                // check, never-ask-again leads to the settings dialog, and cancel does nothing.
                PermissionDialogUtil.registerPermissionCallback2(
                    activity,
                    object : PermissionDialogUtil.Callback {
                        override fun onSuccess() {
                            Logger2.info(TAG, "camera permission granted.")
                            checkDynamicPostPermission()
                        }

                        override fun onNeverAskAgain() {
                            Logger2.info(TAG, "camera permission denied.")
                            showPermissionDialog()
                        }

                        override fun onCancel() {
                        }
                    })

                PermissionDialogUtil.requestPermissionsWithTips(
                    activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    com.dorvarex.velsanor.login.R.string.storage_permission_title,
                    com.dorvarex.velsanor.login.R.string.storage_permission_explain,
                )
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.dynamic_notify)?.setNoDoubleClickListener {
            // The red dot is cleared as soon as the notification page is opened.
            requireView().findViewById<View>(R.id.dynamic_red_dot).visibility = View.GONE
            DynamicNotifyActivity.start(requireContext())
            reportSelectedTab()
        }
    }

    private fun refreshData() {
        // Called only from lazyLoadData, after the tabs have been built.
        viewModel?.fetchDynamicNotifies(true)
        viewModel?.queryDynamicAdmin()
    }

    private fun setupTabs() {
        tabInfos = DynamicTabConfig.getTabInfos()
        val pagerAdapter = TabPageAdapter(requireContext(), childFragmentManager, tabInfos)


        requireView().findViewById<RtlViewPager>(R.id.tab_layout_viewpager).let {
            it.adapter = pagerAdapter
            // A limit equal to the tab count keeps every page alive once it is created, instead of
            // destroying off-screen ones.
            it.offscreenPageLimit = tabInfos.size
        }
        // Returning true consumes all touches on the tab strip, so the tab changes only through
        // the pager or selectTab.
        requireView().findViewById<TransformerTabLayout>(R.id.tab_layout_dynamic).setOnTouchListener { v, event -> true }
        requireView().findViewById<TransformerTabLayout>(R.id.tab_layout_dynamic).bindViewPagerAndTransformer(
            requireView().findViewById<RtlViewPager>(R.id.tab_layout_viewpager),
            tabInfos,
            null
        )
        requireView().findViewById<TransformerTabLayout>(R.id.tab_layout_dynamic)
            .recursiveViewGroupClip(requireView().findViewById<TransformerTabLayout>(R.id.tab_layout_dynamic))
        // Runs last so the intent's sub tab can be matched against the freshly built tabInfos.
        handleSwitchTab()
    }

    private fun checkDynamicPostPermission() {
        val activity = context as FragmentActivity
        // DynamicPublishActivity opens only when the view model runs this block.
        viewModel?.verifyPermission(activity) {
            Logger2.info(TAG, "checkDynamicPostPermission granted.")
            DynamicPublishActivity.start(requireActivity())
        }
    }

    private fun showPermissionDialog() {
        CommonDialog.Builder()
            .title(AppContext.getString(R.string.dynamic_entrance_permission_title))
            .content(AppContext.getString(R.string.dynamic_entrance_permission_content))
            .contentGravity(Gravity.CENTER)
            .confirmText(AppContext.getString(R.string.dynamic_entrance_permission_setting))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    // The dialog's only button sends the user to the app settings page, because
                    // the system will not ask for the permission again.
                    PermissionUtil.openAppSettings(
                        requireActivity(),
                        AppContextUtil.packageName
                    )
                }
            })
            .hideCancel(true)
            .build().show(this)

    }

    private fun handleSwitchTab() {
        val intent = activity?.intent
        intent?.apply {
            val mainTab = getStringExtra("KEY_TARGET_MAIN_TAB")
            val subTab = getStringExtra("KEY_TARGET_SUB_TAB")
            if (mainTab == FragmentTab.DYNAMIC.value) {
                Logger2.info(TAG, "handleSwitchTab,mainTab:$mainTab subTab:$subTab")
                // indexOfFirst gives -1 when subTab is null or matches no tab name, and selectTab
                // then selects nothing.
                val targetIndex = tabInfos.indexOfFirst { it.name == subTab }
                selectTab(targetIndex)
            }
        }
    }

    // 上报的 tab 序号从 1 开始
    private fun reportSelectedTab() {
        // When no tab is selected the position is -1, so 0 would be reported.
        val index = requireView().findViewById<TransformerTabLayout>(R.id.tab_layout_dynamic).selectedTabPosition
        ToastHelper.reportClickEvent(index + 1)
    }

    override fun initViews() {
        super.initViews()
        // Any non-empty notify list turns the red dot on, but an empty list does not hide it.
        viewModel?.observeNotifies(
            this
        ) { notifyMsgs ->
            if (notifyMsgs.isNotEmpty()) {
                showRedDot()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The top padding clears the status bar and the bottom keeps 50 dp free, for example 150
        // px on a density 3 screen.
        requireView().findViewById<ConstraintLayout>(R.id.cl_container).setPadding(
            0,
            ResourceUtil.getStatusBarHeight(AppContextUtil.getAppContext()),
            0,
            DisplayUtil.dipToPx(50)
        )
        // Scoped to this fragment and created before initViews, so the observer there has a view
        // model to use.
        viewModel = ViewModelProviders.of(this).get(DynamicViewModel::class.java)
        initClickListeners()
        initViews()
        requireView().findViewById<ImageView>(R.id.iv_entrance)
            .loadImage(DataConfigManager.requirePageConfig().dynamic.dynamic_publishIcon,R.drawable.dynamic_ic_dynamic_publish_entrance)

        requireView().findViewById<ImageView>(R.id.iv_dynamic_notify)
            .loadImage(DataConfigManager.requirePageConfig().dynamic.dynamic_noticeIcon,R.drawable.dynamic_ic_dynamic_notify)

        // true shows the shared loading dialog on the host activity, and false dismisses it.
        viewModel?.loading?.observe(this, Observer { visible ->
            if (visible) {
                LoadingDialogV2Helper.showLoadingDialog2(activity)
            } else {
                LoadingDialogV2Helper.dismissLoadingDialog2(activity)
            }
        })
    }

    private fun selectTab(index: Int) {
        Logger2.info(TAG, "tabSelect:${index}")
        // getTabAt returns null for an out-of-range index such as -1, so in that case no tab is
        // selected.
        view?.findViewById<TabLayout>(R.id.tab_layout_dynamic)?.getTabAt(index)?.select()
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        // Tabs and network data are loaded only on lazy load, after initData has created the view
        // model.
        setupTabs()
        refreshData()
    }

    private fun showRedDot() {
        // Shared by the push handler and the notifies observer.
        requireView().findViewById<View>(R.id.dynamic_red_dot).visibility = View.VISIBLE
    }

    companion object {
        private const val TAG = "DynamicFragment"
        private const val TAB_DYNAMIC = "dynamic_tag"
    }
}
