/*
 * Shows a profile's gift wall as a four-column grid and opens the full gift wall screen when its
 * entry icon is tapped. The init block inflates the layout and calls initView. initView takes the
 * GiftWallViewModel and ProfileViewModel from the hosting ProfileActivity, so the context must be
 * that activity or the cast throws. It then wires the grid and observes the view model's LiveData,
 * and it posts a load 500 ms later, which onDetachedFromWindow cancels if it is still pending.
 * Each emission goes to renderGiftWall, which shows at most 20 lit gifts with an expand row, or at
 * most 4 unlit gifts. Expanding swaps in the full lit list cached in lightenList.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import com.dorvarex.velsanor.profile.giftwall.GiftWallActivity
import com.dorvarex.velsanor.profile.giftwall.GiftWallAdapter
import com.dorvarex.velsanor.profile.giftwall.GiftWallViewModel
import com.yy.simpleui.util.SpannableUtil

import app.account.AccountManager
import kotlinx.android.synthetic.main.layout_profile_giftwall.view.*
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import tv.athena.util.common.SizeUtils

import tv.athena.core.axis.Axis

class ProfileGiftWall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ProfileGiftWall"
        /**
         * Shared by the GridLayoutManager and MarginItemDecoration, so the column count and the
         * edge-column logic stay in step.
         */
        private const val SPAN_COUNT = 4
        private const val LIMIT_LIGHTEN = 20
        private const val LIMIT_UNLIGHTEN = 4

        /**
         * A no-op while mViewModel is still null; the result arrives through the LiveData
         * observer, not as a return value.
         */
        private fun queryGifts(wall: ProfileGiftWall) {
            wall.mViewModel?.loadData(wall.profileViewModel.targetUid)
        }

        /**
         * Shows the full lit list copied by the last renderGiftWall, not a fresh query, and hides
         * the row so it cannot be pressed again.
         */
        private fun onExpandClick(wall : ProfileGiftWall, view: View){
            wall.mAdapter?.setNewData(wall.lightenList)
            wall.ll_giftwall_expand.visibility = View.GONE
        }

        /**
         * With 25 lit gifts the first 20 show and the expand row appears. With 0 lit and 6 unlit,
         * the first 4 unlit gifts show with the unlit tip.
         */
        fun renderGiftWall(wall : ProfileGiftWall, giftWallData: GiftWallViewModel.GiftWallData){
            if(giftWallData.lightenList.isEmpty()){
                val list = if(giftWallData.unLightenList.size <= LIMIT_UNLIGHTEN) giftWallData.unLightenList else giftWallData.unLightenList.subList(0, LIMIT_UNLIGHTEN)
                wall.mAdapter?.setNewData(list)
                wall.tv_giftwall_desc.text = wall.context.getString(R.string.gift_wall_unlighten_tips)
            }else{
                // The adapter may get only a 20-item sublist, so the whole list is kept here for
                // onExpandClick.
                wall.lightenList.clear()
                wall.lightenList.addAll(giftWallData.lightenList)
                if(giftWallData.lightenList.size > LIMIT_LIGHTEN){
                    wall.mAdapter?.setNewData(giftWallData.lightenList.subList(0, LIMIT_LIGHTEN))
                    wall.ll_giftwall_expand.visibility = View.VISIBLE
                }else{
                    wall.mAdapter?.setNewData(giftWallData.lightenList)
                    wall.ll_giftwall_expand.visibility = View.GONE
                }
                // The highlighted number is the full lit count, not the number displayed: 25 lit
                // gifts still reads 25 while only 20 show.
                val spanText = SpannableUtil.newInstance()
                        .append(wall.context.getString(R.string.gift_wall_lighten_tips1))
                        .append(giftWallData.lightenList.size.toString(), ForegroundColorSpan(Color.parseColor("#FF6959")))
                        .append(wall.context.getString(R.string.gift_wall_lighten_tips2))
                        .build()
                wall.tv_giftwall_desc.text = spanText
            }

            // "1" when viewing one's own profile, "2" otherwise; unlock is "1" once any gift is
            // lit.
            val type = if(wall.profileViewModel.targetUid == AccountManager.getCurrentUserId()) "1" else "2"
            val unlock = if(giftWallData.lightenList.isEmpty()) "2" else "1"

            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0017", type, unlock, wall.profileViewModel.targetUid.toString())
        }
    }

    /**
     * Picks the column as adapter position modulo SPAN_COUNT. Position 0 gets right padding only,
     * position 3 gets left only, and positions 1 and 2 get both. A position of -1 gives -1 and
     * falls into the else branch.
     */
    class MarginItemDecoration : RecyclerView.ItemDecoration(){
        /**
         * Converted from 15dp to pixels once per decoration instance.
         */
        private val spacing = SizeUtils.dp2px(15f)//收集间隔

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            when(parent.getChildAdapterPosition(view) % SPAN_COUNT){
                0 -> outRect.set(0, 0, spacing, 0)
                SPAN_COUNT - 1 -> outRect.set(spacing, 0, 0, 0)
                else -> outRect.set(spacing, 0, spacing, 0)
            }
        }
    }

    private var mViewModel : GiftWallViewModel? = null

    /**
     * Scoped to the activity, so this view shares the same ProfileViewModel instance as the
     * activity. NONE means the lazy initializer is not synchronized.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java) }

    private var mAdapter : GiftWallAdapter? = null

    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * A single Runnable instance is kept so removeCallbacks can match and cancel the one that was
     * posted.
     */
    private val queryRunnable = Runnable { queryGifts(this) }

    private val lightenList = arrayListOf<MultiItemEntity>()

    init {
        // Must run before initView, because the synthetic view properties look up children of this
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_giftwall, this)
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Only removes the query if it has not yet run; a load already started still delivers to
        // the observer.
        mMainHandler.removeCallbacks(queryRunnable)
    }

    /**
     * Each call adds another item decoration, registers another observer and posts another delayed
     * load.
     */
    fun initView(){
        mViewModel = ViewModelProviders.of((context as ProfileActivity)).get(GiftWallViewModel::class.java)

        mAdapter = GiftWallAdapter(null)

        // Checks the network before navigating; offline it only shows a toast and sends no events.
        iv_giftwall_in.setNoDoubleClickListener {
            //无网络情况下不进入礼物墙

            if(!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())){
                ToastUtil.showToastResId(R.string.network_error)
                return@setNoDoubleClickListener
            }

            GiftWallActivity.start(context, profileViewModel.targetUid)

            val type = if(profileViewModel.targetUid == AccountManager.getCurrentUserId()) "1" else "2"

            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0018", type, profileViewModel.targetUid.toString())
            // The second event passes an empty string instead of the uid when the profile is the
            // current user's own.
            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0004", "10", if(profileViewModel.targetUid == AccountManager.getCurrentUserId()) "" else profileViewModel.targetUid.toString())
        }

        ll_giftwall_expand.setOnClickListener { onExpandClick(this, it) }

        rlv_giftwall.layoutManager = GridLayoutManager(context, SPAN_COUNT)

        rlv_giftwall.adapter = mAdapter

        rlv_giftwall.addItemDecoration(MarginItemDecoration())

        // Tied to the activity's lifecycle, so every emission while the activity is active
        // re-renders the whole wall.
        mViewModel?.liveData?.observe(context as ProfileActivity, Observer {
            renderGiftWall(this, it)
        })

        // The 500 ms delay postpones the first load after construction; the data then reaches
        // renderGiftWall through the observer above.
        mMainHandler.postDelayed(queryRunnable, 500)
    }
}
