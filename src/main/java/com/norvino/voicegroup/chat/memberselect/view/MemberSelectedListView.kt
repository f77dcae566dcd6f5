/*
 * Shows the chosen members as a horizontal, spaced row and keeps it scrolled to the end whenever
 * items are added or set. Removal matches members by user uid. Both the clear button and
 * clearDatas pass null to setNewData, but only the button also fires clearEvent. All state sits in
 * memberAdapter's data list, which getDatas returns without copying.
 */
package com.norvino.voicegroup.chat.memberselect.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.memberselect.adapter.MemberSelectedListAdapter
import app.family.mention.MentionMember as GroupSelectWrapper
import tv.athena.util.common.SizeUtils

class MemberSelectedListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var recyclerView : RecyclerView
    private lateinit var tvClear : TextView
    private var clearEvent : (()->Unit)? = null

    private val memberAdapter : MemberSelectedListAdapter by lazy {
        MemberSelectedListAdapter()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.groupchat_selected_member_view,this,true)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        // The first item gets 15dp on its left and every item gets 8dp on its right, both
        // converted to pixels.
        recyclerView.addItemDecoration(ItemSpaceDecoration(SizeUtils.dp2px(15f),SizeUtils.dp2px(8f)))
        recyclerView.adapter = memberAdapter
        tvClear = findViewById<TextView>(R.id.tvClear).apply {
            setOnClickListener {
                // The adapter is reset before clearEvent is invoked.
                memberAdapter.setNewData(null)
                clearEvent?.invoke()
            }
        }
    }
    fun addData(data : GroupSelectWrapper){
        memberAdapter.addData(data)
        scrollToLastItem()
    }

    fun removeData(data : GroupSelectWrapper){
        // Removing through the iterator drops every row with the same uid, duplicates included;
        // rows also match when both uids are null.
        with(memberAdapter.data.iterator()){
            while (this.hasNext()){
                val target  = this.next()
                if (data.memberInfo?.userInfo?.uid == target.memberInfo?.userInfo?.uid){
                    this.remove()
                }
            }
        }
        // The iterator edits the list directly, so the adapter is told to redraw after the loop.
        memberAdapter.notifyDataSetChanged()
    }

    fun setDatas(list : MutableList<GroupSelectWrapper>){
        memberAdapter.setNewData(list)
        scrollToLastItem()
    }

    fun clearDatas(){
        memberAdapter.setNewData(null)
    }


    fun getDatas() : MutableList<GroupSelectWrapper>{
        return memberAdapter.data
    }

    fun setClearEvent(event : ()->Unit){
        clearEvent = event
    }

    private fun scrollToLastItem(){
        val number = memberAdapter.data.size
        // Goes to the last position, so 4 items scroll to position 3; an empty list is skipped
        // because position -1 does not exist.
        if (number >0) recyclerView.scrollToPosition(number-1)
    }


    class ItemSpaceDecoration(private var firstLeft : Int = 0, private var divider:Int = 0) : RecyclerView.ItemDecoration(){
        /**
         * @param outRect ItemView 四边的 padding，直接通过 outRect 设置itemView的padding
         * @param view item view
         * @param parent RecyclerView
         * @param state RecyclerView 内部数据管理，都在该类中
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only adapter position 0 gets firstLeft; every other item gets no left spacing,
            // including views that have no adapter position.
            if (parent.getChildAdapterPosition(view) == 0) {
                //第一个格子的左边间距
                outRect.left = firstLeft
            }else{
                outRect.left = 0
            }
            // Every item, the last one included, gets divider as its right spacing.
            outRect.right = divider


        }
    }
}
