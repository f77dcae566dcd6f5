/*
 * Pages through circle members, one inflated page per position. Each page is bound with an avatar,
 * an age/sex badge, nickname, city, up to three tag labels and a report button. getPageItemView
 * makes the pages and renderItemView fills them through bindMemberView. reportClick lets the owner
 * react to a report tap with that page's member. clear and addData both change the shared
 * dataList, and only addData notifies.
 */
package com.zennorix.huijiao.circle.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zennelia.baseall.imageloader.ImageLoader2
import com.zennorix.huijiao.circle.bean.CircleMemberInfo
import com.zennorix.huijiao.circle.support.CommonPagerAdapter
import com.zennorix.huijiao.utils.ClickUtil
import com.lorranex.renlera.R

class CircleCardMembersAdapter(dataList: List<CircleMemberInfo>?) :
  CommonPagerAdapter<CircleMemberInfo>(dataList) {
  var reportClick: ((CircleMemberInfo) -> Unit)? = null
  override fun renderItemView(itemView: View, position: Int) {
    // A null entry at this position leaves the page as it was inflated.
    dataList[position]?.let {
      bindMemberView(itemView, it)
    }
  }

  override fun getPageItemView(container: ViewGroup, position: Int): View {
    return LayoutInflater.from(container.context).inflate(
      R.layout.item_circle_members_vp, container, false).also {
      it.tag = "$position"
    }
  }

  private fun bindMemberView(view: View, member: CircleMemberInfo) {
    ImageLoader2.getInstance().load(member.avatar).placeholder(R.drawable.ic_video_list_preview)
      .into(view.findViewById(R.id.iv_avatar))
    ClickUtil.setAgeTextViewBackgroundByAge(member.sex,
      member.age,
      view.findViewById(R.id.tvAge),
      view.findViewById(R.id.ageContainer),
      view.findViewById(R.id.ivGenderIcon))
    view.findViewById<TextView>(R.id.tv_nick_name).text = member.nickname
    view.findViewById<TextView>(R.id.tv_city).text = member.city
    val flexBoxList = view.findViewById<ViewGroup>(R.id.ll_label)
    // Old labels are removed first, so binding a reused page doesn't stack another member's tags
    // on top. With five tags, only the first three show.
    flexBoxList.removeAllViews()
    member.tags?.apply {
      take(3).forEach {
        LayoutInflater.from(flexBoxList.context).inflate(
          R.layout.item_circle_members_vp_label, flexBoxList, false
        ).also{
          v->
          (v as TextView).text = it
          flexBoxList.addView(v)
        }

      }
    }
    view.findViewById<View>(R.id.iv_report).setOnClickListener {
      reportClick?.invoke(member)
    }
  }

  fun clear(){
    dataList.clear()
  }

  fun addData(members:List<CircleMemberInfo>){
    dataList?.addAll(members)
    notifyDataSetChanged()
  }
}
