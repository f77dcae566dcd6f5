/*
 * Shows a single circle whose id comes in as the "circleId" extra, along with a "from" value used
 * when reporting the visit. onCreate adds a share button to the title bar, then gets the
 * CircleViewModel, loads the id and observes its CircleInfo. Each non-null info sets the title and
 * picks a fragment: MyCircleFragment when the owner is the current user, otherwise
 * UserCircleFragment plus a report button. The chosen fragment goes into rlContainer. onNewIntent
 * loads a new id into the same view model, activity results go to the current fragment, and back
 * presses are offered to the view model first.
 */
package com.zennorix.huijiao.circle

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.circle.bean.CircleInfo
import com.zennorix.huijiao.circle.support.BaseCircleFragment
import com.zennorix.huijiao.circle.support.MyCircleFragment
import com.zennorix.huijiao.circle.support.UserCircleFragment
import com.zennorix.huijiao.circle.viewmodel.CircleViewModel
import com.zennorix.huijiao.networkold.DisplayUtil
import com.zennorix.huijiao.utils.UserUtil
import com.lorranex.renlera.R
import tv.athena.klog.api.KLog

class CircleActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun skipToCircle(context: Context, circleId: Long, from: Int) {
            val intent = Intent(context, CircleActivity::class.java)
            intent.putExtra("circleId", circleId)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: CircleViewModel
    private var circleFragment: BaseCircleFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle)
        setTitleBackEnableNoFinish(true, false)
        // The listener reads viewModel only when clicked, and observeViewModel assigns it before
        // onCreate returns.
        setTitleFunction(R.drawable.ico_circle_share, View.OnClickListener {
            viewModel.share(this@CircleActivity)
        })
        observeViewModel()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra gives 0. The observer keeps the circleId and from read from the
        // launching intent, so reportCircleFrom goes on receiving those values after this call.
        val circleId = intent!!.getLongExtra("circleId", 0)
        KLog.d("CircleActivity", "onNewIntent circleId=$circleId")
        viewModel.init(circleId)
    }

    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(CircleViewModel::class.java)
        val circleId = intent.getLongExtra("circleId", 0)
        val from = intent.getIntExtra("from", 0)
        KLog.d("CircleActivity", "circleId=$circleId")
        viewModel.init(circleId)
        viewModel.observeCircleInfo(this, Observer<CircleInfo> {
            if (it != null) {
                KLog.d("CircleActivity", "my id=${UserUtil.getMyUserIdInt()}")
                setTitle(it.groupName.toString())
                // The owner id is compared as a Long. For example, owner 1001 with the user's own
                // id 1001 picks MyCircleFragment.
                if (it.ownerUserId == UserUtil.getMyUserIdInt().toLong()) {
                    circleFragment = MyCircleFragment()
                } else {
                    circleFragment = UserCircleFragment()
                    setTitleFunctionMessage(R.drawable.ico_circle_report_circle, View.OnClickListener {
                        viewModel.reportCircle()
                    })
                    setTitleFunctionLeftImageWH(DisplayUtil.getDp2px(28F).toInt(), DisplayUtil.getDp2px(28F).toInt())
                }
                // Each emission replaces the shown fragment with a new one, and
                // commitAllowingStateLoss does not throw if the state has already been saved.
                supportFragmentManager.beginTransaction().replace(R.id.rlContainer, circleFragment!!).commitAllowingStateLoss()
                viewModel.reportCircleFrom(it.ownerUserId, from,circleId)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Before the first CircleInfo arrives, circleFragment is null and the result is dropped
        // here.
        circleFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The default back action, which closes the screen, runs only when the view model reports
        // that it did not handle the press.
        if (!viewModel.handleBackPressed(this)) {
            super.onBackPressed()
        }
    }
}
