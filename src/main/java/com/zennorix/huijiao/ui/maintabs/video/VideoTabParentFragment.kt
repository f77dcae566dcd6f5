/*
 * Shows a pager of video category pages inside a pull-to-refresh layout, with the category list
 * fetched from the server. initView builds the adapter with an empty list, links page changes to
 * the outer scroll layout and starts the first fetch. Both the success and failure paths of
 * getVideoRoomType pass a list to applyDirectTypes, which rebuilds the tabs and returns to page 0.
 * roomTypesLoaded decides whether a pull refresh refetches categories or refreshes the current
 * child page. Several public methods forward to the child returned by dispatchLoad and do nothing
 * when it is null.
 */
package com.zennorix.huijiao.ui.maintabs.video

import android.annotation.SuppressLint
import android.support.v4.view.ViewPager
import android.view.View
import com.zennelia.baseall.widget.scrollablelayout.ScrollableHelper
import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.huijiao.hotline.bean.HotlineDirectType
import com.zennorix.huijiao.hotline.creation.HotLineDirectTypeListInfo
import com.zennorix.network.rx.callback.NetworkCallbacks
import com.zennorix.huijiao.httpapi.HttpApi.Companion.ObservableHttpRequest
import com.zennorix.huijiao.ui.maintabs.video.adapter.VideoTabPageAdapter
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.PreferenceUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.huijiao.ext.ChildViewUtils
import com.zennelia.baseall.utils.RxSchedulers
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_vidiotab_parent.*

class VideoTabParentFragment : BaseFragment() {

    // Created in initView, so dispatchLoad returns null before then.
    private var pageAdapter: VideoTabPageAdapter? = null

    // Set only on a successful fetch, so after a failure the next pull refresh retries the
    // category request instead of refreshing a child page.
    @Volatile
    private var roomTypesLoaded = false

    companion object {
        @JvmStatic
        fun newInstance(): VideoTabParentFragment = VideoTabParentFragment()
    }

    override fun getResourceId(): Int {
        return R.layout.fragment_vidiotab_parent
    }

    override fun initView(view: View?) {
        LogUtil.i("VideoTabPrarentFragment", "initView")
        val fragmentManager = childFragmentManager
        pageAdapter = VideoTabPageAdapter(fragmentManager,ArrayList<HotlineDirectType>())
        this.viewPager?.adapter = pageAdapter
        this.viewPager?.offscreenPageLimit = 3

        this.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(p0: Int) {
                // On each selection, the new current child, if it is a ScrollableContainer, is
                // registered with slRoot's helper so the outer layout tracks that page's list.
                dispatchLoad()?.let { it ->
                    if (it is ScrollableHelper.ScrollableContainer) {
                        slRoot?.apply {
                            helper?.let { it1 ->
                                val dispatchLoad = dispatchLoad() as ScrollableHelper.ScrollableContainer
                                it1.setCurrentScrollableContainer(dispatchLoad)
                            }
                        }
                    }
                }

                try {
                    // Position is reported 1-based (page 0 is sent as "1") with the tab title;
                    // exceptions from the title lookup are caught so the listener never throws.
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.VIDEO_TAB_SELECTED, ((p0 + 1)).toString(), slidingTablayout.getTitleView(p0).text.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }

        })

        this.smartRefreshLayout.setEnableLoadMore(false)
        this.smartRefreshLayout.setRefreshHeader(ClassicsHeader(activity!!))
        // slRoot decides the scroll boundary, so pulling down starts a refresh only when the outer
        // layout allows it.
        this.smartRefreshLayout.setScrollBoundaryDecider(slRoot)
        this.smartRefreshLayout.setOnRefreshListener {
            // Closes the header after 5000 ms at most; the failure path closes it at once.
            this.smartRefreshLayout.finishRefresh(5000)
            if (!roomTypesLoaded) {
                getVideoRoomType()
            } else {
                this.dispatchLoad()?.onRefreshData()
            }
        }
        this.smartRefreshLayout.setEnableOverScrollDrag(false)
        getVideoRoomType()
    }

    @SuppressLint("CheckResult")
    fun getVideoRoomType() {
        val bizUrl = ContextUtil.makeUrlAfterLogin("v1/live/startLiveCategoryList")
        // The request sends userId and from=list; bindToLifecycle ties the subscription to the
        // fragment's lifecycle.
        Observable.create(ObservableHttpRequest(bizUrl, arrayOf("userId", UserUtil.getMyUserId(), "from", "list"), HotLineDirectTypeListInfo::class.java))
                .compose(RxSchedulers.rxSchedulerObservable())
                .compose(bindToLifecycle())
                .subscribe(Consumer<HotLineDirectTypeListInfo> {
                    roomTypesLoaded = true
                    LogUtil.i("VideoTabPrarentFragment", "getRoomTypeSuccess")
                    // Cached under the same key the failure path reads back.
                    PreferenceUtil.getInstance().putList("roomSortType", it.videoDirectTypeList)
                    applyDirectTypes(it.videoDirectTypeList)
                }, object : NetworkCallbacks.ErrorCallback() {
                    override fun onFail(errCode: Int, errMsg: String) {
                        smartRefreshLayout?.finishRefresh()
                        // Uses the server message, or a generic retry message when it is empty.
                        ToastUtil.showShort(if (errMsg.isEmpty()) "请求失败，请稍候重试!" else errMsg)
                        val pref = PreferenceUtil.getInstance()
                        val list = pref.getListT("roomSortType", HotlineDirectType::class.java)
                        if (list.isNotEmpty()) {
                            LogUtil.i("VideoTabPrarentFragment", "list.isNotEmpty()")
                            applyDirectTypes(list)
                        } else {
                            LogUtil.i("VideoTabPrarentFragment", "list.isEmpty()")
                            // With no cache, a single category with typeId 0 is shown, and that
                            // size of 1 hides the tab strip.
                            applyDirectTypes(ArrayList<HotlineDirectType>().apply {
                                val type = HotlineDirectType()
                                type.typeId = 0
                                type.typeName = "全部"
                                add(type)
                            })
                        }
                    }
                })
    }

    // Does nothing for a null list.
    private fun applyDirectTypes(list: List<HotlineDirectType>?) {
        list?.apply {
            // One category hides the tab strip; two or more show it.
            if (this.size <= 1) {
                ChildViewUtils.gone(slidingTablayout)
            } else {
                ChildViewUtils.visible(slidingTablayout)
            }
            slRoot?.helper?.let {
                // The helper drops its scrollable view before the adapter's pages are replaced.
                it.releaseScrollableView()
            }
            pageAdapter?.setDirectTypeList(this)
            slidingTablayout.setViewPager(viewPager)
            // Jumps to the first tab without animation after every list change.
            viewPager.setCurrentItem(0, false)
        }
    }

    override fun unInitView() {
    }

    /**
     * 返回给父容易滚动的view
     */
    private fun dispatchLoad(): VideoTabFragment? {
        // Asks the adapter for the page at the pager's current item; null when the adapter is not
        // yet created.
        return pageAdapter?.getCurrentFragment(viewPager)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the current child is told about the visibility change; other cached pages are not.
        this.dispatchLoad()?.onHiddenChanged(hidden)
    }

    /**
     * 关闭刷新动画
     */
    fun finishRefresh() {
        smartRefreshLayout?.finishRefresh()
    }

    fun updateList() {
        // Forwards to the current page only.
        this.dispatchLoad()?.updateList()
    }

    fun onRefreshData() {
        // Refreshes only the current page's data, not the category list.
        dispatchLoad()?.apply {
            onRefreshData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
