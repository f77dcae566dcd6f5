/*
 * Hosts the dynamic feed screen: a view pager with a public tab and a personal tab, an entry
 * button that asks for storage permission before opening the publish screen, and a red dot for new
 * notifications. The dot is shown either by the view model's notify list or by comment unicast
 * messages delivered to onDynamicNotify, and it is hidden only when the notify entry is clicked.
 * initView wires everything in order, and the binding made there with this fragment is paired with
 * a call in onDestroyView.
 */
package com.dorvarex.velsanor.home.dynamic

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.RenleRaDynamic
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.PermissionUtil
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.TabLayoutUtils
import com.dorvarex.velsanor.framework.widget.onClick
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.dynamic.abs.BaseDynamicFragment
import com.dorvarex.velsanor.home.dynamic.notify.DynamicNotifyActivity
import com.dorvarex.velsanor.home.dynamic.publish.DynamicPublishActivity
import com.dorvarex.velsanor.home.dynamic.stat.DynamicStatReporter
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.find_dynamic_fragment_layout.*
import tv.athena.annotation.MessageBinding
import tv.athena.klog.api.u93d0
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.service.api.ub23b.u185e
import tv.athena.util.u39da

class DynamicFragment : AbsBaseFragment() {

    /**
     * Stays null until initView runs, so every use goes through a safe call.
     */
    private var viewModel: DynamicViewModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The top padding equals the status bar height, and the bottom padding is 54 dp converted
        // to pixels.
        cl_container.setPadding(0, DimensUtils.getStatusBarHeight(u39da.Ϡ()), 0, DensityUtils.dip2px(54))
        viewModel = ViewModelProviders.of(this).get(DynamicViewModel::class.java)
        initTabs()
        initClickListeners()
        observeNotifications()
        // Paired with the call in onDestroyView, which takes the same fragment instance.
        tv.athena.core.sly.u798c.Ϡ(this)
        viewModel?.fetchDynamicNotifies(true)
        TabLayoutUtils.adaptTabLayout(requireActivity(), tab_layout_dynamic)
    }

    override fun observeNotifications() {
        super.observeNotifications()
        // Only a non-empty list shows the dot. A null or empty list leaves the dot as it is and
        // never hides it.
        viewModel?.observeNotifyMsgList(this, androidx.lifecycle.Observer {
            if (it?.isNotEmpty() == true) {
                setRedDotVisible()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tv.athena.core.sly.u798c.忆(this)
    }

    /**
     * 点击事件监听
     */
    private fun initClickListeners() {
        iv_entrance?.onClick {
            // The cast throws if the host context is not a FragmentActivity.
            val activity = context as FragmentActivity
            // The callback is set before the request so that the result can reach it. Cancelling
            // does nothing, and "never ask again" leads to the settings dialog.
            PermissionDialogUtil.setCallback(activity, object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    u93d0.忆("DynamicFragment", "camera permission granted.")
                    DynamicPublishActivity.start(requireActivity())
                }

                override fun onCancel() {
                }

                override fun onNeverAskAgain() {
                    u93d0.忆("DynamicFragment", "camera permission denied.")
                    showStoragePermissionDialog()
                }

            })
            PermissionDialogUtil.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2131691710, 2131691709)
        }

        dynamic_notify?.onClick {
            // The dot is hidden before leaving, so it stays hidden until a new notification
            // arrives.
            dynamic_red_dot.visibility = View.GONE
            DynamicNotifyActivity.start(requireContext())
            reportSelectedTab()
        }
    }

    private fun reportSelectedTab() {
        val curTab = tab_layout_dynamic.selectedTabPosition
        // The tab position is zero-based, so the reported value is 1 for the first tab and 2 for
        // the second.
        DynamicStatReporter.reportNotifyClick(curTab + 1)
    }

    private fun showStoragePermissionDialog() {
        // Confirming opens the app's permission settings; the dialog can also be dismissed.
        CommonDialog.Builder().title(ResourceUtil.getString(2131689731))
                .content(ResourceUtil.getString(2131689729))
                .contentGravity(Gravity.CENTER)
                .confirmText(ResourceUtil.getString(2131689730))
                .onConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        PermissionUtil.openPermissionSettings(requireActivity(), u39da.忆)
                    }
                }).cancelable(true).build().show(this)
    }

    /**
     * 设置动态页面的两个标签
     */
    private fun initTabs() {
        // Tab order matters: the public feed is index 0 and the personal feed is index 1, which
        // showMineTab relies on.
        val tabInfoList = ArrayList<TabPageAdapter.TabInfo>()
        val tabInfoAll = TabPageAdapter.TabInfo(
                title = getString(R.string.home_tab_dynamic_square),
                indicatorColor = ContextCompat.getColor(requireContext(), 2131034515),
                unselectedTabTextColor = ContextCompat.getColor(requireContext(), 2131034515),
                selectedTabTextColor = ContextCompat.getColor(requireContext(), 2131034516),
                tabBackgroundColor = ContextCompat.getColor(requireContext(), 2131034764),
                tabFlag = getTabFlag(),
                fragmentClass = PublicDynamicFragment::class.java,
                args = null,
                fragmentTag = PublicDynamicFragment.getTabTag(),
                iconRes = 2131165794
        )
        val tabInfoDynamic = TabPageAdapter.TabInfo(
                title = getString(R.string.home_tab_mine_dynamic),
                indicatorColor = ContextCompat.getColor(requireContext(), 2131034515),
                unselectedTabTextColor = ContextCompat.getColor(requireContext(), 2131034515),
                selectedTabTextColor = ContextCompat.getColor(requireContext(), 2131034516),
                tabBackgroundColor = ContextCompat.getColor(requireContext(), 2131034764),
                tabFlag = getTabFlag(),
                fragmentClass = MineDynamicFragment::class.java,
                args = null,
                fragmentTag = MineDynamicFragment.getTabTag(),
                iconRes = 2131165794
        )
        tabInfoList.add(tabInfoAll)
        tabInfoList.add(tabInfoDynamic)
        val adapter = TabPageAdapter(requireContext(), childFragmentManager, tabInfoList)
        tab_layout_viewpager.adapter = adapter
        // A limit of 2 covers both pages, so neither page is dropped when the user swipes between
        // them.
        tab_layout_viewpager.offscreenPageLimit = 2
        // Returning true consumes every touch on the tab strip itself.
        tab_layout_dynamic.setOnTouchListener { _, _ -> true }
        tab_layout_dynamic.bindViewPagerAndTransformer(tab_layout_viewpager, tabInfoList, null)
        tab_layout_dynamic.getTabAt(0)?.select()
        tab_layout_dynamic.recursiveViewGroupClip(tab_layout_dynamic)
    }

    private fun getTabFlag(): Int {
        // Both tabs get the same flag: 0 when the group tag matches this string, otherwise 1.
        return if (ActivityHolder.getGroupTag() == "tcduiai") {
            0
        } else {
            1
        }
    }

    /**
     * 监听动态通知事件
     */
    @MessageBinding
    fun onDynamicNotify(msg: u185e) {

        // Only a comment unicast from "renleRaDynamics" is parsed here. Any other message is
        // ignored.
        if (msg.忆() == "renleRaDynamics" && msg.橫() == "dynamicCommentUnicast") {
            // parseFrom throws on malformed bytes, and nothing here catches the exception.
            val value = RenleRaDynamic.DynamicCommentNewsResp.parseFrom(msg.늵())
            u93d0.橫("DynamicFragment", "onDynamicNotify :value $value")
            // For example, code 0 with commentSize 3 shows the dot, while commentSize 0 or any
            // non-zero code leaves it unchanged.
            if (value.code == 0 && value.commentSize > 0) {
                setRedDotVisible()
            }
        }
    }

    private fun setRedDotVisible() {
        dynamic_red_dot.visibility = View.VISIBLE
    }

    override fun onTabDoubleClick() {
        // Falls back to the first tab when the tab layout is not available.
        val pos = tab_layout_dynamic?.selectedTabPosition ?: 0
        // Both casts are safe casts, so a different adapter or page type makes this a no-op.
        val current = (tab_layout_viewpager?.adapter as? TabPageAdapter)?.getItem(pos)
        (current as? BaseDynamicFragment)?.onPublishFailed()
    }

    fun showMineTab() {
        // Index 1 is the MineDynamicFragment tab added second in initTabs.
        tab_layout_viewpager.currentItem = 1
    }

    override fun onTabSelect() {
        // The safe call skips the event when no IWellato service is returned.
        tv.athena.core.axis.u798c.Ϡ(IWellato::class.java)?.sendEvent("20101", "0002", "5")
    }

    override fun getLayoutId(): Int = 2131427524

    override fun getTags(): String = "DynamicFragment"

    companion object

}
