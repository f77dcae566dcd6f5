/*
 * Shows the occupation categories loaded by the view model, highlights the category that holds the
 * user's current occupation, and saves the first occupation of a tapped category as the user's
 * occupation. onCreate attaches the adapter, starts loadBaseInfo, reads the current user, then
 * observes occupationsLiveData to fill the list and compute selectedPosition, which each row reads
 * in bind. A tap goes to saveOccupation, which sets the new occupation on the service's user info
 * before saving and puts back the old one if the save fails. A result with request code 1 and
 * HAS_SELECT_OCCUPATION set to true also closes the screen.
 */
package com.dorvarex.velsanor.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.personal.R

import kotlin.LazyThreadSafetyMode

import kotlinx.android.synthetic.main.activity_profile_select_occupation.*

import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.widget.setClickListener

class ProfileSelectOccupationBaseActivity : BaseActivity() {

    companion object

    /**
     * Built on first access, which happens in onCreate; LazyThreadSafetyMode.NONE skips locking.
     */
    private val viewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java!!)
    }

    private var userInfo: VelsanorUser.UserInfo? = null

    /**
     * Index of the highlighted category in the loaded list. It stays -1 until a match is found,
     * and no row is highlighted while it is -1.
     */
    private var selectedPosition: Int = -1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK is handled here, and everything else goes to super.
        // Null data or a false flag leaves this screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val hasSelect = it.getBooleanExtra("HAS_SELECT_OCCUPATION", false)
                if (hasSelect) {
                    finish()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_select_occupation)

        val adapter = OccupationBaseAdapter()
        rv_list_occupation_base.adapter = adapter
        viewModel.loadBaseInfo()
        userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        viewModel.occupationsLiveData?.observe(this, Observer { occupations ->
            occupations?.let {
                adapter.setItems(occupations)
                // Highlight the category that contains the user's current occupation
                var index = 0
                // Scans every occupation of every category. For example, if the user's
                // occupationId is in the third category, index is 2 there and selectedPosition
                // becomes 2. If it appears in several categories, the last one wins. With no user
                // occupation or no match, the previous value is kept.
                for (item in occupations) {
                    for (occ in item.occupation) {
                        userInfo?.occupation?.let {
                            if (occ.occupationId == it.occupationId) {
                                selectedPosition = index
                            }
                        }
                    }
                    index++
                }
            }

        })
        iv_back.setClickListener {
            finish()
        }
    }

    private inner class OccupationBaseAdapter : BaseRecycleAdapter<VelsanorUser.OccupationBase>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(this@ProfileSelectOccupationBaseActivity).inflate(R.layout.profile_item_occupation_base, parent, false)
            return OccupationBaseViewHolder(view)
        }

        private inner class OccupationBaseViewHolder(itemView: View) : BaseViewHolder(itemView) {
            var nameView: TextView = itemView.findViewById(R.id.tv_occupation_name)

            override fun bind(position: Int) {
                val item = items[position]
                nameView.text = item.typeDesc
                // The matching row gets a flat colour. Every other row gets the pressed-state
                // drawable, which also resets recycled views.
                if (position == selectedPosition) {
                    itemView.setBackgroundColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.bg_91_f5f3f2))
                } else {
                    itemView.setBackgroundResource(R.drawable.profile_item_bg_occupation_press)
                }
                itemView.setClickListener {
                    saveOccupation(item)
                }
            }
        }
    }

    /**
     * Offline, this only shows the network toast and saves nothing. A null item or an empty
     * occupation list also does nothing.
     */
    private fun saveOccupation(item: VelsanorUser.OccupationBase?) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        } else {
            item?.occupation?.let {
                if (it.isNotEmpty()) {
                    // Only the first occupation of the tapped category is saved.
                    val occ: VelsanorUser.Occupation = it[0]
                    val info = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
                    val previousOccupation = info?.occupation
                    info?.occupation = occ
                    info?.occupation?.let {
                        it.occupationId = occ.occupationId
                    }

                    // Falls back to "2" when the launching intent has no FROM extra.
                    val from = intent?.getStringExtra("FROM") ?: "2"
                    viewModel.saveUserInfo("4", from, ProfileEditViewModel.KEY_OCCUPATION, object : IDataCallback<VelsanorUser.UserInfo> {
                        // A successful save closes the screen without returning a result.
                        override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                            finish()
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            // Restores the earlier occupation so the user info does not keep an
                            // unsaved choice. The toast is skipped once the activity is finishing
                            // or destroyed.
                            info?.occupation = previousOccupation
                            if (!isDestroyed && !isFinishing) {
                                ToastWrapUtil.showToastResId(R.string.network_error)
                            }
                        }
                    })
                }

            }

        }
    }

}
