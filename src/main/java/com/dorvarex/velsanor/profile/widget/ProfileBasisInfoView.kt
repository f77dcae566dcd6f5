/*
 * Shows a profile's basic info items in a three-column grid, plus an option control that opens the
 * profile editor and is visible only on the current user's own profile. The layout is inflated in
 * init and wired up by initView, which runs again on every attach while the same adapter instance
 * is kept. updateData builds items with buildBasicInfoItems, using
 * ProfileEditRepository.basicInfoShowItems, and hands them to the adapter on the main thread.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.adapter.ProfileBasisInfoAdapter
import com.dorvarex.velsanor.repository.ProfileEditRepository
import app.log3.Logger2
import app.account.AccountManager
import app.profile.info.buildBasicInfoItems
import kotlinx.android.synthetic.main.personal_layout_profile_basis_info.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfileBasisInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * A single adapter instance, so re-running initView on attach keeps whatever data updateData
     * last pushed.
     */
    private var profileBasisAdapter = ProfileBasisInfoAdapter()
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.personal_layout_profile_basis_info, this, true)
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // initView already ran from init; running it again on attach rebinds the adapter, the
        // layout manager and the click listener. Edit mode skips this.
        if (isInEditMode) return
        initView()
    }

    private fun initView() {
        rv_basis_info.adapter = profileBasisAdapter
        rv_basis_info.layoutManager = GridLayoutManager(context, 3)
        // The count check adds the decoration only once, even though initView runs at init and on
        // every attach; without it, the spacing would add up on each reattach.
        if (rv_basis_info.itemDecorationCount == 0) rv_basis_info.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, position: Int, parent: RecyclerView
            ) {
                // The column is position mod 3. Example: position 4 gives 4%3=1 and 5%3=2, so it
                // is a middle item with 3 px on each side; position 5 gives 6%3=0, so it is a
                // right-column item with 6 px on its left.
                val left = position % 3 == 0
                val right = (position + 1) % 3 == 0
                when {
                    left -> {
                        outRect.right = 6
                    }
                    right -> {
                        outRect.left = 6
                    }
                    else -> {
                        outRect.left = 3
                        outRect.right = 3
                    }
                }
                // Every item gets an 8 px gap below it, whatever its column.
                outRect.bottom = 8
            }
        })
        tv_option?.setNoDoubleClickListener {
            Logger2.info("ProfileActivity", "tv_option click")
            // The context must be a ProfileActivity for this cast to succeed.
            ProfileEditActivity.startActivity(context as ProfileActivity, "2",
                scrollType = 1)
        }
    }

    fun updateData(userInfo: VelsanorUser.UserInfo){
        // Launching on Dispatchers.Main keeps the adapter update and the visibility change on the
        // main thread, whatever thread calls updateData.
        GlobalScope.launch(Dispatchers.Main) {
            profileBasisAdapter.updateData(userInfo.buildBasicInfoItems(ProfileEditRepository.basicInfoShowItems),
                userInfo)
            // The option is shown only when the profile's uid matches the logged-in user's id.
            tv_option?.visibility = if(AccountManager.getCurrentUserId()==userInfo?.uid)View.VISIBLE else View.GONE
        }
    }
}
