/*
 * Feeds a RecyclerView of live-room cards mixed with banner carousels, all drawn from one list of
 * VideoEntity. Rows with viewType 0 become ItemHolder cards, and any other viewType becomes a
 * BannerHolder wrapping an MZBannerView whose pages come from BannerHolderCreator. setNewData
 * replaces the list and lets DiffUtil, through VideoDiffCallback, dispatch minimal updates, while
 * setData swaps one entry and rebinds everything. A card tap reports a statistics event, calls the
 * OnItemClickListener, records the entry source in RoomData and opens the video room.
 */
package com.zennorix.huijiao.ui.maintabs.video.adapter

import android.content.Context
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennelia.baseall.imageloader.ImageLoader2
import com.zennelia.baseall.utils.DensityUtil
import com.zennelia.baseall.widget.mzbanner.MZBannerView
import com.zennelia.baseall.widget.rclayout.RCImageView
import com.zennorix.huijiao.ext.extraLong
import com.zennorix.huijiao.ext.visible
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.ui.UiNavigator
import com.zennorix.huijiao.ui.maintabs.video.bean.BannerListInfo
import com.zennorix.huijiao.ui.maintabs.video.bean.MikeUserInfo
import com.zennorix.huijiao.ui.maintabs.video.bean.RecommendLivingList
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.config.LiveSrcStat
import com.lorranex.renlera.R

/**
 * 视频tab适配器
 *
 * @param mContext Context
 * @param mOnItemClickListener OnItemClickListener
 * @constructor
 */

class VideoTabAdapter(mContext: Context?, private val mOnItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every adapter callback. The data property exposes this same instance, not a
     * copy, so edits made through data trigger no notify call.
     */
    private val mData = mutableListOf<VideoEntity>()

    private var mContext: Context? = null

    val data: MutableList<VideoEntity>
        get() = mData

    init {
        this.mContext = mContext
    }

    /**
     * Synchronized on the adapter, so two concurrent setNewData calls cannot interleave their
     * clear and addAll.
     */
    @Synchronized
    fun setNewData(list: List<VideoEntity>) {
        // The diff is computed first because VideoDiffCallback holds a reference to data itself,
        // and clearing before calculateDiff would leave the old list empty. The list is then
        // swapped before dispatch, so the item counts match what RecyclerView queries during the
        // updates.
        val diffResult = DiffUtil.calculateDiff(VideoDiffCallback(data, list))
        data.clear()
        data.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setData(index: Int, bean: VideoEntity?) {
        // Only indexes 1 to size - 1 with a non-null bean are replaced, and any other call does
        // nothing. The whole list is rebound, not just the changed row.
        if (mData.size > 0 && index > 0 && index < mData.size && bean != null) {
            mData[index] = bean
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returns 0 for an empty list. Otherwise the row's own viewType picks the holder in
        // onCreateViewHolder.
        return if (mData.isEmpty()) {
            0
        } else {
            mData[position].viewType
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 0 means a live card and every other value inflates the banner layout, while
        // VideoDiffCallback treats 1 as a banner.
        return if (viewType == 0) {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_index_tab_video, viewGroup, false)
            ItemHolder(view)
        } else {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_live_banner, viewGroup, false)
            BannerHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is BannerHolder -> {
                bindBannerHolder(position, viewHolder)
            }
            is ItemHolder -> {
                bindItemHolder(position, viewHolder)
            }
        }
    }

    private fun bindItemHolder(position: Int, holder: ItemHolder) {
        // A card whose entity or videoInfo is null returns before anything is bound.
        val liveItem: VideoEntity = mData[position] ?: return
        val videoInfo: RecommendLivingList = liveItem.videoInfo ?: return
        liveItem.position = position
        // The host name is prefixed and passed to extraLong with 4, while the cover name below
        // uses 6.
        holder.hosNickname.text = "小天使" + extraLong(videoInfo.livingHostInfo.nickName, 4)

        // A null or empty title falls back to the default text. A title longer than six characters
        // is cut, so an 8-character title keeps its first 6 characters plus "...", and titles of 1
        // to 6 characters are shown as they are.
        val title: String = videoInfo.title?.let {
            if (it.isEmpty()) {
                "带你找CP"
            } else if (it.length > 6) {
                videoInfo.title.substring(0, 6) + "..."
            } else {
                videoInfo.title
            }
        } ?: "带你找CP"
        holder.liveTitle.text = title

        holder.mRoomManNum.text = videoInfo.userCount.toString() + "人"
        ImageLoader2.getInstance().load(videoInfo.livingHostInfo.smallUrl).into(holder.mImageAvatar)
        if (videoInfo.mikeUserInfos != null && videoInfo.mikeUserInfos.size > 0) {
            //通过showUid来获取展示封面的上麦用户
            val mikeUserList = videoInfo.mikeUserInfos.filter { user: MikeUserInfo ->
                user.userId == videoInfo.showUid
            }
            // If no mike user matches showUid, the first mike user in the list supplies the cover
            // instead.
            if (mikeUserList.isNotEmpty()) {
                val user = mikeUserList[0]
                bindMikeUser(holder.mUserName, holder.mAge, holder.mLiveCover, user, holder.mGenderIcon, holder.ageContainer)
            } else {
                val user: MikeUserInfo = videoInfo.mikeUserInfos[0]
                bindMikeUser(holder.mUserName, holder.mAge, holder.mLiveCover, user, holder.mGenderIcon, holder.ageContainer)

            }
        } else {
            //没有上麦用户 这里只显示房主信息
            holder.mAge.text = videoInfo.livingHostInfo.age.toString()
            holder.mUserName.text = extraLong(videoInfo.livingHostInfo.nickName, 6)
            // A sex of 0 selects the girl icon and background, and any other value selects the boy
            // ones, the same rule bindMikeUser uses.
            holder.mGenderIcon.setImageResource(if (videoInfo.livingHostInfo.sex == 0) R.drawable.icon_gender_girl else R.drawable.icon_gender_boy)
            holder.ageContainer.setBackgroundResource(if (videoInfo.livingHostInfo.sex == 0) R.drawable.shape_bg_sex_girl else R.drawable.shape_bg_sex_boy)
            ImageLoader2.getInstance().load(videoInfo.livingHostInfo.smallUrl).placeholder(R.drawable.ic_video_list_preview).into(holder.mLiveCover)
        }

        //如果结束了就显示已结束
        if (!liveItem.isActive) {
            // Every branch of this status block sets the badge's visibility, so a recycled card
            // never keeps the previous row's badge state.
            holder.mLiveStatusLayout.visibility = View.VISIBLE
            holder.mLiveStatus.text = "已结束"
        } else {
            //是否有男生上麦
            val isMaleMike = hasMikeUserOfGender(videoInfo, "boy")
            //是否有女生上麦
            val isFemaleMike = hasMikeUserOfGender(videoInfo, "girl")
            //如果没有一个人上麦就不显示
            if (!isMaleMike && !isFemaleMike) {
                holder.mLiveStatusLayout.visibility = View.GONE
            } else if (!isMaleMike) {//如果没有男生上麦那么显示缺小哥哥
                holder.mLiveStatus.text = "缺小哥哥"
                holder.mLiveStatusLayout.visibility = View.VISIBLE
            } else if (!isFemaleMike) {//如果只有男生上麦那么显示缺小姐姐
                holder.mLiveStatusLayout.visibility = View.VISIBLE
                holder.mLiveStatus.text = "缺小姐姐"
            } else {
                holder.mLiveStatusLayout.visibility = View.GONE
            }
        }

        // The listener captures liveItem and the bind-time position, and it rechecks videoInfo and
        // livingHostInfo before doing anything.
        holder.itemView.setOnClickListener {
            if (liveItem.videoInfo != null && liveItem.videoInfo.livingHostInfo != null) {
                // The click event is reported only for positions 0 to 50, so a tap at position 51
                // navigates without reporting.
                if (position <= 50) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320002, position.toString(), liveItem.videoInfo.liveId.toString(), liveItem.videoInfo.livingHostInfo.userId.toString())
                }
                // 点击的时候对数据进行处理
                mOnItemClickListener.onClick(liveItem)
                // 添加数据来源的统计
                RoomData.getInstance().liveEnterSrc = LiveSrcStat.VIDEO_LIST_ITEM
                UiNavigator.enterVideoRoom(mContext, liveItem.videoInfo.livingHostInfo.userId, liveItem.videoInfo.liveId)
            }
        }
    }

    private fun bindBannerHolder(position: Int, holder: BannerHolder) {
        val pgcItem = mData[position]
        if (pgcItem == null || pgcItem.banner == null) return
        val layoutParams = holder.bannerView.layoutParams
        // The carousel's existing layout params are edited in place to an 80 dp height.
        layoutParams.height = DensityUtil.dp2px(mContext, 80f)
        holder.bannerView.setIndicatorVisible(false)
        // Pages advance every 5000 ms.
        holder.bannerView.setDelayedTime(5 * 1000)
        // Auto-play is paused while the pages are replaced and restarted at the end, so a recycled
        // carousel restarts with this row's pages.
        holder.bannerView.pause()
        holder.bannerView.setPages(pgcItem.banner.bannerList, BannerHolderCreator(pgcItem))
        // Looping is switched on only for three or more pages, so with two banners setCanLoop is
        // never called.
        if (pgcItem.banner.bannerList.size >= 3) {
            holder.bannerView.setCanLoop(true)
        }
        holder.bannerView.start()
    }

    /**
     * 房间内的上麦用户是否有指定性别的用户
     * @param list 房间人数信息
     * @param isMale 性别 boy/girl
     * @return Boolean
     */
    private fun hasMikeUserOfGender(list: RecommendLivingList, isMale: String): Boolean {
        // A sex of 1 counts as boy and 0 as girl, and any other value matches neither. A null or
        // empty mike list gives false.
        if (list.mikeUserInfos != null && list.mikeUserInfos.size > 0) {
            // The single-user branch gives the same result as the loop. For example, sexes [1, 0]
            // asked for "girl" return true at the second user.
            if (list.mikeUserInfos.size == 1) {
                val user: MikeUserInfo = list.mikeUserInfos[0]
                return if ("boy" == isMale) {
                    user.sex == 1
                } else {
                    user.sex == 0
                }
            } else {
                for (user in list.mikeUserInfos) {
                    if (user.sex == if ("boy" == isMale) 1 else 0) {
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    /**
     * 绑定上麦用户封面/昵称/性别
     * @param userName TextView
     * @param age TextView
     * @param liveCover RCImageView
     * @param info MikeUserInfo
     * @param genderIcon ImageView
     * @param ageContainer LinearLayout
     */
    private fun bindMikeUser(userName: TextView, age: TextView, liveCover: RCImageView, info: MikeUserInfo, genderIcon: ImageView, ageContainer: LinearLayout) {
        visible(age)
        visible(userName)
        visible(genderIcon)
        visible(liveCover)
        //没有头像时显示空封面
        if (info.smallUrl.isEmpty()) {
            liveCover.setImageResource(R.drawable.ic_video_list_empty)
        } else {
            ImageLoader2.getInstance().load(info.smallUrl).placeholder(R.drawable.ic_video_list_preview).into(liveCover)
        }
        age.text = info.age.toString()
        userName.text = extraLong(info.nickName, 6)
        genderIcon.setImageResource(if (info.sex == 0) R.drawable.icon_gender_girl else R.drawable.icon_gender_boy)
        ageContainer.setBackgroundResource(if (info.sex == 0) R.drawable.shape_bg_sex_girl else R.drawable.shape_bg_sex_boy)
    }

    /**
     * Looks up every child view once per inflated card, so bindItemHolder only sets values.
     */
    private inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImageAvatar: RCImageView = itemView.findViewById(R.id.image_avatar)
        val hosNickname: TextView = itemView.findViewById(R.id.host_nickname)
        val liveTitle: TextView = itemView.findViewById(R.id.live_title)
        val mRoomManNum: TextView = itemView.findViewById(R.id.room_man_num)
        val mLiveCover: RCImageView = itemView.findViewById(R.id.live_cover)
        val mGenderIcon: ImageView = itemView.findViewById(R.id.ivGenderIcon)
        val mUserName: TextView = itemView.findViewById(R.id.user_name)
        val mAge: TextView = itemView.findViewById(R.id.tvAge)
        val mLiveStatus: TextView = itemView.findViewById(R.id.live_status)
        val mLiveStatusLayout: RelativeLayout = itemView.findViewById(R.id.live_status_layout)
        val ageContainer: LinearLayout = itemView.findViewById(R.id.ageContainer)
    }

    internal inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bannerView: MZBannerView<BannerListInfo> = itemView.findViewById(R.id.pgc_banner)
    }

    /**
     * 用来回调点击事件的接口
     */
    interface OnItemClickListener {
        /**
         * Called with the tapped entity before enterVideoRoom runs.
         */
        fun onClick(data: VideoEntity?)
    }

    /**
     * Banner rows are matched and compared by banner equality alone. Live rows are the same item
     * when liveId matches, and unchanged when showUid, title, user count and isActive match.
     * getOrNull returns null for out-of-range positions, so those compare as different.
     */
    inner class VideoDiffCallback(
        private val oldList: List<VideoEntity> = mutableListOf(),
        private val newList: List<VideoEntity> = mutableListOf()
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldPosition)
            val newItem = newList.getOrNull(newPosition)
            // Only the old row's viewType is checked, so when it is 1, banner equality decides
            // regardless of the new row's type.
            if (oldItem?.viewType == 1) {
                return oldItem.banner == newItem?.banner
            } else if (oldItem == null || newItem == null || oldItem.videoInfo == null || newItem.videoInfo == null) {
                return false
            }
            // A matching liveId makes DiffUtil treat the pair as one row that moved or changed
            // rather than a removal plus an insertion, so a room that goes from index 3 to index 1
            // is animated as a move.
            return oldItem.videoInfo.liveId == newItem.videoInfo.liveId
        }

        /**
         * Called by the DiffUtil to check whether two items have the same data.
         * 在Item改变的情况下，看一下子项中的数据目前的内容还是和之前一样吗
         * true 不刷新
         * false 刷新
         * @param oldPosition The position of the item in the old list
         * @param newPosition The position of the item in the new list
         * @return True if the contents of the items are the same or false if they are different.
         */
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldPosition)
            val newItem = newList.getOrNull(newPosition)
            if (oldItem?.viewType == 1) {
                return oldItem.banner == newItem?.banner
            } else if (oldItem == null || newItem == null || oldItem.videoInfo == null || newItem.videoInfo == null) {
                return false
            }
            // showUid, title, user count and isActive are compared, so a change in any rebinds the
            // row.
            return oldItem.videoInfo.showUid == newItem.videoInfo.showUid
                    && oldItem.videoInfo.title == newItem.videoInfo.title
                    && oldItem.videoInfo.userCount == newItem.videoInfo.userCount
                    && oldItem.isActive == newItem.isActive
        }
    }
}
