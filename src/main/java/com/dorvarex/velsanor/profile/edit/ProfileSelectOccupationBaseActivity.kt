/*
 * Shows a list of occupation groups and saves the first occupation of a tapped group as the user's
 * occupation. onCreate attaches the adapter, asks the view model to load base info and observes
 * its group list. Each time a list arrives it is handed to the adapter, and the index of the group
 * holding the user's current occupation is stored in selectedPosition so the view holder can
 * highlight that row. A tap calls saveOccupation, which writes the choice onto the current user
 * info, then saves it. On success the screen closes; on failure the old occupation is put back and
 * a toast is shown.
 */
package com.dorvarex.velsanor.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import tv.athena.util.view.network

class ProfileSelectOccupationBaseActivity : BaseActivity() {

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
     * configuration changes; NONE skips locking because it is only touched from the main thread.
     */
    private val viewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }
    private var userInfo: VelsanorUser.UserInfo? = null
    /**
     * -1 means no row is highlighted, which stays true when the user has no occupation or no group
     * matches.
     */
    private var selectedPosition = -1

    companion object {
        fun start(act: Activity, profileEntrance: Boolean, from: String) {
            val intent = Intent(act, ProfileSelectOccupationBaseActivity::class.java)
            intent.putExtra("profile_entrance", profileEntrance)
            // FROM is read back in saveOccupation and forwarded to the save call.
            intent.putExtra("FROM", from)
            act.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_occupation_base)
        val adapter = OccupationBaseAdapter()
        val rvOccupation = findViewById<RecyclerView>(R.id.rv_list_occupation_base)
        rvOccupation.adapter = adapter
        viewModel.loadBaseInfo()
        val userService = Axis.getService(IUserService::class.java)
        // This snapshot is only used to work out which row to highlight; it is null when the
        // service is absent.
        userInfo = userService?.getCurrentUserInfo()

        // Remembers the index of the group that holds the user's current occupation.
        fun onOccupationsLoaded(occupationBases: List<VelsanorUser.OccupationBase>?) {
            occupationBases?.let { list ->
                adapter.addData(list)
                // If several groups contain the user's occupation id, the last one wins: matches
                // at indices 1 and 3 leave selectedPosition at 3.
                list.forEachIndexed { i, occupationBase ->
                    occupationBase.occupation.forEach {
                        val currentOccupation = userInfo?.occupation
                        if (currentOccupation != null && it.occupationId == currentOccupation.occupationId) {
                            selectedPosition = i
                        }
                    }
                }
            }
        }

        // occupationBases is nullable; when it is null no observer is attached and the list stays
        // empty.
        viewModel.occupationBases?.observe(this, Observer { onOccupationsLoaded(it) })
        findViewById<ImageView>(R.id.iv_back).network { finish() }
    }

    private fun saveOccupation(occupationBase: VelsanorUser.OccupationBase?) {
        // Checked first, so nothing is changed locally while offline.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.network_error)
            return
        }
        occupationBase?.let { base ->
            if (!base.occupation.isNullOrEmpty()) {
                // Only the group's first occupation is saved: a group holding [A, B] saves A.
                val occupation = base.occupation[0]
                val userService = Axis.getService(IUserService::class.java)
                val currentUserInfo = userService?.getCurrentUserInfo()
                // Kept so a failed save can restore the user info to its earlier state.
                val previousOccupation = currentUserInfo?.occupation
                // The user info is changed before the request is made, which is why the failure
                // path must undo it.
                currentUserInfo?.let {
                    it.occupation = occupation
                }
                currentUserInfo?.let {
                    it.occupation?.occupationId = occupation.occupationId
                }
                // Falls back to "2" when the screen was opened without a FROM extra.
                val from = (intent?.getStringExtra("FROM") ?: "2")
                viewModel.saveUserInfo2("4", from, ProfileEditViewModel.Source.occupation(), object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        onSaveSuccess(result)
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        // The rollback runs before the lifecycle check, so the user info is
                        // restored even after the screen is gone; only the toast is skipped then.
                        currentUserInfo?.occupation = previousOccupation
                        if (isDestroyed || isFinishing) return
                        ToastUtil.showToast(R.string.network_error)
                    }

                    fun onSaveSuccess(result: VelsanorUser.UserInfo) {
                        // The returned user info is not used; success just closes the screen.
                        finish()
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1 with RESULT_OK and HAS_SELECT_OCCUPATION set to true closes this screen;
        // RESULT_OK without that extra leaves it open, and other requests go to super.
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

    /**
     * An inner class, so rows can read the activity's selectedPosition and call its
     * saveOccupation.
     */
    inner class OccupationBaseAdapter : BaseRecycleAdapter<VelsanorUser.OccupationBase>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(this@ProfileSelectOccupationBaseActivity)
            val view = inflater.inflate(R.layout.profile_item_select_occupation, parent, false)
            return OccupationBaseViewHolder(view)
        }

        inner class OccupationBaseViewHolder(itemView: View) : BaseViewHolder(itemView) {
            private val tvOccupation = itemView.findViewById<TextView>(R.id.tv_occupation_name)

            override fun initializeData(position: Int) {
                val occupationBase = data[position]
                tvOccupation.text = occupationBase.typeDesc
                // Rows are recycled, so both branches set the background; otherwise a reused
                // highlighted view would stay yellow.
                if (position == selectedPosition) {
                    itemView.setBackgroundColor(ContextCompat.getColor(AppContext.getContext(), R.color.app_color_mianYellow))
                } else {
                    itemView.setBackgroundResource(R.drawable.common_bg_rectangle_corner_1)
                }
                // Each bind sets the action again, so a recycled view always saves the group at
                // its current position.
                itemView.network {
                    saveOccupation(occupationBase)
                }
            }
        }
    }
}
