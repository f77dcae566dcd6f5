/*
 * Shows a list of Friend rows for one of two relation lists, picked by attentionType: 0 gives a
 * chat button and long-press cancelling, any other value gives a like button that turns into a
 * liked icon. Callers fill the backing list with setFriendList, addFriend, changeFriend and
 * deleteFriend. onBindViewHolder reads that list and wires click handlers that report analytics
 * events and open the chat or profile screen. Cancelling a like goes through a confirm dialog,
 * then to one of two relation back ends chosen by the friend's type.
 */
package com.zennorix.huijiao.ui.activity.attention

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zennelia.baseall.utils.VipNameUtil
import com.zennelia.baseall.widget.rclayout.RCImageView
import com.zennorix.huijiao.bean.Friend
import com.zennorix.huijiao.bean.RelationResponse
import com.zennorix.huijiao.message.chat.view.ChatActivity
import com.zennorix.huijiao.manager.FriendManager
import com.zennorix.huijiao.relation.AttentionHelper
import com.zennorix.huijiao.relation.MeRelationManager
import com.zennorix.huijiao.relation.RelationPost
import com.zennorix.huijiao.support.widget.ConfirmDialog
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.huijiao.utils.ClickUtil
import com.lorranex.renlera.R

/**
 * attentionType is fixed for the adapter's lifetime, so every row in one adapter follows the same
 * branch in binding and click handling.
 */
class AttentionAdapter(private val context: Activity, private val attentionType: Int) : RecyclerView.Adapter<AttentionAdapter.AttentionHolder>() {

    /**
     * Created only on the first like tap in the non-zero list, so a type 0 adapter never builds
     * it.
     */
    private val relationDialogHelper by lazy { AttentionHelper() }

    private var friends: MutableList<Friend> = ArrayList()

    /**
     * Returns the backing list itself behind a read-only type, so callers see later changes made
     * through this adapter.
     */
    val list: List<Friend>
        get() = friends

    /**
     * With isLoadMore false the new page replaces the rows; with true it is appended with no
     * duplicate check, e.g. 20 rows plus a page of 20 gives 40.
     */
    fun setFriendList(list: List<Friend>, isLoadMore: Boolean) {
        if (!isLoadMore) {
            friends.clear()
        }
        friends.addAll(list)
        notifyDataSetChanged()
    }

    fun clearAdapter() {
        friends.clear()
        notifyDataSetChanged()
    }

    /**
     * Only the first row with a matching userId is renamed, and the whole list is redrawn even
     * when no row matched.
     */
    fun changeFriend(friendUserId: Int, remarkName: String) {
        val size = friends.size
        for (i in 0 until size) {
            val friend = friends[i]
            if (friend.userId == friendUserId) {
                friend.remarkName = remarkName
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes only the first match and skips the redraw when the id is absent.
     */
    fun deleteFriend(friendUserId: Int) {
        val size = friends.size
        var position = -1
        for (i in 0 until size) {
            if (friends[i].userId == friendUserId) {
                position = i
                break
            }
        }
        if (position != -1) {
            friends.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Prepends, so the new friend appears at the top.
     */
    fun addFriend(friend: Friend) {
        friends.add(0, friend)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AttentionHolder {
        return AttentionHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_main_friend_normal, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return friends.size
    }

    override fun onBindViewHolder(holder: AttentionHolder, position: Int) {
        val friend = friends[position]
        VipNameUtil.updateVipMedal(holder.mVipMedal, friend.memberType, friend.memberIcon)
        // The 55x55 sized url is reused as the avatar passed to the chat screen.
        val url = ImageLoader2.getTrueLoadUrl(friend.smallUrl, 55f, 55f)
        ImageLoader2.loadImageWithUrl(url, holder.mIvAvatar, false)
        holder.mTvName.text = friend.remarkName
        if (UserUtil.isUserFromOffical(friend.userId)) {
            ClickUtil.setOfficalMark(holder.ageContainer, holder.ivGenderIcon, holder.mTvAge)
        } else {
            ClickUtil.setAgeTextViewBackgroundByAge(friend.sex, friend.age, holder.mTvAge, holder.ageContainer, holder.ivGenderIcon)
        }
        holder.mTvCity.text = friend.city
        // The 0 list shows the friend's signature and the other list shows the message they liked
        // with.
        holder.mTvSign.text = if (attentionType == 0) friend.sign else friend.fromMessage
        // Only the string "0" hides the indicator; any other value, null included, shows it.
        holder.onLineStatus.visibility = if (friend.onlineStatus == "0") View.GONE else View.VISIBLE
        // Both branches set both button visibilities because recycled holders keep whatever the
        // previous row set.
        if (attentionType == 0) {//我喜欢的
            holder.mBtnLike.visibility = View.VISIBLE
            holder.mBtnLiked.visibility = View.GONE
            holder.mBtnLike.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_btn_msg), null, null, null)
            holder.mBtnLike.text = "聊天"
        } else {
            // "0" means not yet liked back, so the like button is offered; any other value shows
            // the liked icon instead.
            if (friend.isFriend == "0") {
                holder.mBtnLike.visibility = View.VISIBLE
                holder.mBtnLiked.visibility = View.GONE
            } else {
                holder.mBtnLike.visibility = View.GONE
                holder.mBtnLiked.visibility = View.VISIBLE
            }
            holder.mBtnLike.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_btn_like), null, null, null)
            holder.mBtnLike.text = "喜欢"
        }
        // The listener captures this bind's friend and is replaced on the next bind, so a recycled
        // holder never acts on a stale row.
        holder.mBtnLike.setOnClickListener {
            if (attentionType == 0) {//我喜欢的
                reportAttentionEvent("2")
                ChatActivity.skipTo(context, friend.userId, url, friend.nickname, false, false)
            } else {//喜欢我的列表
                // The success callback marks the friend as liked and looks the row up by identity
                // rather than the bound position, which may have shifted after inserts or deletes;
                // if the friend was removed meanwhile the index is -1 and nothing is redrawn.
                relationDialogHelper.showAddAttention(context, friend.userId, 5, null, null, false, Runnable {
                    reportAttentionEvent("1")
                    friend.isFriend = "1"
                    ToastUtil.showShort("已发送喜欢，快去聊天")
                    val index = friends.indexOfFirst { it === friend }
                    if (index != -1) {
                        notifyItemChanged(index)
                    }
                })
            }
        }
        //点击列表item
        holder.itemView.setOnClickListener {
            // The prefix "12" or "13" goes with the user id in the profile-visit event.
            val mineReportSourcePrefix = if (attentionType == 0) "12" else "13"
            val mineSourceName = if (attentionType == 0) "我喜欢的" else "喜欢我的"
            val mSource  = if (attentionType == 0) ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromFollowingList.value() else ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromFollowMeList.value()
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, arrayOf(friend.userId.toString(),mineReportSourcePrefix))
            reportAttentionEvent("3")
            FriendUserInfoActivity.skipTo(context, friend.userId, mineSourceName, mSource)
        }
        // Only the 0 list gets a long-press handler, so cancelling a like is impossible from the
        // other list.
        if (attentionType == 0) {
            holder.itemView.setOnLongClickListener {
                showCancelLikeDialog(friend.type, friend.userId)
                true
            }
        }
    }

    /**
     * btnType is "1" for like, "2" for chat and "3" for a row tap; func is "2" for the 0 list and
     * "1" otherwise.
     */
    private fun reportAttentionEvent(btnType: String) {
        val func = if (attentionType == 0) 2.toString() else 1.toString()
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10390004, arrayOf(btnType, func))
    }

    private fun showCancelLikeDialog(type: Int, userId: Int) {
        ConfirmDialog(context, "提示", "确定要取消对TA的喜欢吗?"
                , "取消", "确定", null, View.OnClickListener { cancelLike(type, userId) }).show()
    }

    /**
     * Type 0 goes through RelationPost and adjusts the locally stored like count; type 1 goes
     * through MeRelationManager and updates FriendManager; other types do nothing. Neither path
     * removes the row from this adapter.
     */
    private fun cancelLike(type: Int, userId: Int) {
        if (type == 0) {
            RelationPost.cancelAttentionTo(userId, Runnable {
                // The count is keyed per current user; a stored 10 becomes 9, and a missing key
                // reads as 0 and becomes -1.
                val attentionNum = ContextUtil.getIntConfig("meAttentionTotalNum" + UserUtil.getMyUserId(), 0)
                ContextUtil.setIntConfig("meAttentionTotalNum" + UserUtil.getMyUserId(), attentionNum - 1)
                ToastUtil.showToast(context.resources.getString(R.string.cancel_attention_success_msg))
            }, Runnable { ToastUtil.showToast(context.resources.getString(R.string.cancel_attention_fail_msg)) })
        }

        if (type == 1) {
            MeRelationManager.getInstance().cancelAttention(userId, object : MeRelationManager.OperaListener {
                override fun onSuccess(res: RelationResponse) {
                    FriendManager.updateRelationFromCancelAttentionResponse(res.userId, res.relation)
                    ToastUtil.showToast(context.resources.getString(R.string.cancel_attention_success_msg))
                }

                override fun onFail() {
                    ToastUtil.showToast(context.resources.getString(R.string.cancel_attention_fail_msg))
                }
            })
        }
    }

    /**
     * Looks each child view up once at creation so binding does no repeated findViewById calls.
     */
    class AttentionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mVipMedal: ImageView
        var mIvAvatar: ImageView
        var mTvName: TextView
        var ageContainer: View
        var ivGenderIcon: ImageView
        var mTvAge: TextView
        var mTvCity: TextView
        var mTvSign: TextView
        var mBtnLike: TextView
        var mBtnLiked: ImageView
        var onLineStatus: RCImageView

        init {
            mVipMedal = itemView.findViewById(R.id.vip_medal)
            mIvAvatar = itemView.findViewById(R.id.iv_avatar)
            mTvName = itemView.findViewById(R.id.tv_name)
            ageContainer = itemView.findViewById(R.id.ageContainer)
            ivGenderIcon = itemView.findViewById(R.id.ivGenderIcon)
            mTvAge = itemView.findViewById(R.id.tvAge)
            mTvCity = itemView.findViewById(R.id.tv_city)
            mTvSign = itemView.findViewById(R.id.tv_sign)
            mBtnLike = itemView.findViewById(R.id.btn_like)
            mBtnLiked = itemView.findViewById(R.id.btn_liked)
            onLineStatus = itemView.findViewById(R.id.online_status)
        }
    }

    companion object
}
