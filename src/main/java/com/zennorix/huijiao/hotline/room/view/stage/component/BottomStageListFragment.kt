/*
 * Shows up to six stage seats in a bottom strip and hides the seat of any occupant already in the
 * success list. viewCreated binds one StageComponent to each of stageView1 to stageView6, so list
 * position i stands for seat i+1. updateStageUsers passes only users with a positive mikeIndex to
 * the base class, then calls dispatchLoad to recompute which seats are visible. setSuccessList
 * also calls dispatchLoad, so the visible seats change whenever either input changes.
 */
package com.zennorix.huijiao.hotline.room.view.stage.component

import android.view.View
import bilin.mktemplate.Templatemakefriend
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.view.stage.BaseStageFragment
import com.zennorix.huijiao.hotline.room.view.stage.StageComponentConfig
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.bottom_stagelist_fragment.*

class BottomStageListFragment : BaseStageFragment() {

    // Starts empty, so until setSuccessList is called, every stage user with a positive userId
    // keeps a visible seat.
    private var successList: List<Templatemakefriend.ShowUserInfo> = ArrayList()

    companion object {
        val TAG = "BottomStageListFragemnt"
        val TYPE = 99
    }

    override fun getResourceId(): Int = R.layout.bottom_stagelist_fragment
    // The list is cleared before the six adds, so a second call does not leave twelve entries that
    // would shift seat-to-index mapping.
    override fun viewCreated(view: View) {
        componentList.clear()
        componentList.add(StageComponent(StageComponentConfig(stageView1, TYPE)))
        componentList.add(StageComponent(StageComponentConfig(stageView2, TYPE)))
        componentList.add(StageComponent(StageComponentConfig(stageView3, TYPE)))
        componentList.add(StageComponent(StageComponentConfig(stageView4, TYPE)))
        componentList.add(StageComponent(StageComponentConfig(stageView5, TYPE)))
        componentList.add(StageComponent(StageComponentConfig(stageView6, TYPE)))
    }

    override fun updateStageUsers(users: List<StageUser>) {
        // A user with mikeIndex 0 or below is dropped here and never reaches the base class or a
        // seat.
        super.updateStageUsers(users.filter {
            return@filter it.mikeIndex > 0
        })
        dispatchLoad()
    }

    override fun displayStageUser(stageUser: StageUser, index: Int) {
        // Seat numbers are 1-based: index 1 maps to component 0, and index 0 or 7 gives null from
        // getOrNull, so nothing is drawn.
        componentList.getOrNull(index - 1)?.displayStageUserImpl(mContext, stageUser, index, mUserClickListener)
    }

    override fun setRoomType(roomType: Int) {
    }

    override fun refreshAttentionView() {
    }

    override fun refreshVideoAttentionView() {
    }

    // Shows only the seats of stage users that are not in the success list
    private fun dispatchLoad(){
        // Hiding every seat first makes a seat whose occupant left, or joined the success list,
        // end up hidden.
        componentList.forEach {
            it.mStageViewHolder.rootView?.visibility = View.GONE
        }
        // A user with userId 0 or below is never shown; userId 42 is hidden if any success entry
        // has userID 42L.
        val loadUsers = stageUsers.filter {
            var load = false
            if(it.userId>0){
                load = successList.none { success ->
                    return@none success.userID == it.userId.toLong()
                }
            }
            return@filter load
        }
        loadUsers.forEach {
            // A mikeIndex above 6 finds no component and is skipped.
            componentList.getOrNull(it.mikeIndex - 1)?.mStageViewHolder?.rootView?.visibility = View.VISIBLE
        }
    }

    fun setSuccessList(showUserInfos: List<Templatemakefriend.ShowUserInfo>){
        // The list is copied, so later changes to the caller's list do not alter which seats are
        // hidden.
        this.successList = ArrayList(showUserInfos)
        dispatchLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
