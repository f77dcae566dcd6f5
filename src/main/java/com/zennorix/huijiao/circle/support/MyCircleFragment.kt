/*
 * Owner's circle screen that adds to the base header today's and total counts, the two ranks, an
 * edit button and a link to members. It also builds two tabs, each holding a `MembersFragment`
 * filtered by sex. The edit button opens the edit activity with `REQUEST_CODE`. When that activity
 * returns `RESULT_OK`, `onActivityResult` asks the shared view model to refresh.
 */
package com.zennorix.huijiao.circle.support

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.androidkun.xtablayout.XTabLayout
import com.zennorix.huijiao.circle.CircleEditActivity
import com.zennorix.huijiao.circle.bean.CircleInfo
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.lorranex.renlera.R
import com.trello.rxlifecycle2.components.support.RxFragment

class MyCircleFragment : BaseCircleFragment() {
    override fun getResourceId(): Int {
        return R.layout.fragment_circle_my
    }

    override fun initCircleInfo(info: CircleInfo) {
        super.initCircleInfo(info)
        view!!.findViewById<TextView>(R.id.tv_todayNew)
            .text = info.todayNew.toString()
        // The rank goes into a formatted string resource, and the result is parsed as HTML so
        // markup in the resource is styled.
        view!!.findViewById<TextView>(R.id.tv_todayRank)
            .text = Html.fromHtml(getString(R.string.text_circle_rank, info.todayRank))

        view!!.findViewById<TextView>(R.id.tv_totalNum)
            .text = info.totalNum.toString()
        view!!.findViewById<TextView>(R.id.tv_totalRank)
            .text = Html.fromHtml(getString(R.string.text_circle_rank, info.totalRank))
        view!!.findViewById<ImageView>(R.id.iv_edit)
            .setOnClickListener {
                CircleEditActivity.skipToEdit(activity!!, info, REQUEST_CODE)
                // A fixed event id is reported each time the edit button is tapped.
                NewWellatoSDKUtil.reportTimesEvent("1038-0022")
            }
        view!!.findViewById<LinearLayout>(R.id.ll_members_count)
            .setOnClickListener {
                viewModel.skipToMembers(activity!!)
            }
        // The fragments are created with sex 1 and then sex 0, in the same order as the titles
        // below, so one tab position indexes both lists.
        listFragments.add(MembersFragment.newInstance(info.groupId, 1))
        listFragments.add(MembersFragment.newInstance(info.groupId, 0))
        // The first tab's count is derived; for example, `totalNum` 30 and `femaleNum` 12 give 18.
        tabTitles.add("男生(${info.totalNum - info.femaleNum})")
        tabTitles.add("女生(${info.femaleNum})")
        // The pager uses `childFragmentManager`, so the member fragments are nested under this
        // fragment.
        view!!.findViewById<ViewPager>(R.id.view_pager).adapter = object :
            FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return listFragments[position]
            }

            override fun getCount(): Int {
                return listFragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles[position]
            }
        }
        view!!.findViewById<XTabLayout>(R.id.xTabLayout)
            .setupWithViewPager(view!!.findViewById(R.id.view_pager))
        view!!.findViewById<XTabLayout>(R.id.xTabLayout)
            .setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: XTabLayout.Tab?) {

                }

                // Selecting a tab scrolls the pager to the same position with animation.
                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    view!!.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(tab!!.position, true)
                }
            })
    }

    /**
     * These two lists back the pager adapter and are indexed by tab position.
     */
    private var listFragments = ArrayList<RxFragment>()
    private var tabTitles = ArrayList<String>()

    private companion object {
        private const val REQUEST_CODE = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the edit screen started with `REQUEST_CODE` triggers a
        // refresh.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE == requestCode) {
            viewModel.refresh()
        }
    }
}
