/*
 * Shows a vertical member list with an index column and a seek bar beside it, and both jump the
 * list to a key through scrollToKey. Tapping a row that is not a title forwards it to the item
 * click callback, and the adapter's check event forwards selection changes to the selected-changed
 * callback. Rows, edit mode and selection flags all live in the shared MemberSelectAdapter.
 * Callbacks can be set at any time after construction, since each event reads the field when it
 * fires.
 */
package com.norvino.voicegroup.chat.memberselect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.memberselect.adapter.IndicateIndexAdapter
import com.norvino.voicegroup.chat.memberselect.adapter.MemberSelectAdapter
import com.norvino.voicegroup.chat.memberselect.data.EditMode
import app.family.mention.MentionMember as GroupSelectWrapper
import com.norvino.voicegroup.chat.memberselect.data.MentionType
import app.log3.Logger2
import tv.athena.util.FP
import kotlin.math.abs

class MemberSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the rows of the main list; scrollToKey searches its data, and init wires its click and
     * check events.
     */
    private val adapter  : MemberSelectAdapter by lazy {
        MemberSelectAdapter(mutableListOf())
    }

    private var onItemClickEvent : ((GroupSelectWrapper)->Unit)? = null
    private var selectedChangedEvent : ((GroupSelectWrapper)->Unit)? = null
    private var curEditMode = EditMode.NONE

    private lateinit var recyclerView : RecyclerView
    private lateinit var recyclerViewIndicate: RecyclerView
    private lateinit var indicateSeekBar : SeekBar

    companion object{
        const val TAG = "MemberSelectView"
    }

    /**
     * Clears the selected flag on every row, then redraws the whole list.
     */
    fun clearAllSelected(){
        adapter.data.forEach{
            it.isSelected = false
        }
        adapter.notifyDataSetChanged()
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.groupchat_layout_member_select_view,this,true)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerViewIndicate = findViewById(R.id.recyclerViewIndicate)
        indicateSeekBar = findViewById(R.id.indicateSeekBar)


        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.checkEvent = {
            selectedChangedEvent?.invoke(it)
        }
        // Rows typed TYPE_GROUP_TITLE are skipped, so only other rows reach onItemClickEvent.
        adapter.setOnItemClickListener { _, _, position ->
            val m = adapter.getItem(position) as GroupSelectWrapper
            if (m.mentionType == MentionType.TYPE_GROUP_TITLE) return@setOnItemClickListener

            m.apply {
                onItemClickEvent?.invoke(this)
            }

        }
        recyclerView.adapter = adapter
        recyclerViewIndicate.layoutManager = LinearLayoutManager(context)
        recyclerViewIndicate.itemAnimator = null

        val smoothScroller = object : LinearSmoothScroller(context) {}
        // This local shadows the member adapter for the rest of init, so the listener below reads
        // index keys, while scrollToKey uses this.adapter to reach the members.
        val adapter = IndicateIndexAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.apply {
                scrollToKey(this,smoothScroller)
            }
        }
        recyclerViewIndicate.adapter = adapter

        indicateSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            var change = false
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps progress onto the index keys in reverse: progress 0 gives index 26 and
                // progress 26 gives 0.
                val index = abs(26 - abs(progress))
                // Set on the first progress change and never reset.
                change = true
                Logger2.debug(TAG,"onProgressChanged:$progress,$index")
                scrollToKey(IndicateIndexAdapter.indexKeys()[index],smoothScroller)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                Logger2.info(TAG,"onStopTrackingTouch:${p0?.progress}")
                p0?.apply {
                    // Scrolls here only when onProgressChanged has not run yet, as with a touch
                    // that never moves the progress.
                    if (!change){
                        val index = abs(26 - abs(progress))
                        change = true
                        Logger2.debug(TAG,"onStopTrackingTouch:$progress,$index")
                        scrollToKey(IndicateIndexAdapter.indexKeys()[index],smoothScroller)
                    }
                }
            }

        })


    }


    /**
     * Puts the row for key k at the top of the list, and "#" is looked up as "other". A null key
     * or an empty list returns early without scrolling.
     */
    fun scrollToKey(k:String?, smoothScroller : LinearSmoothScroller):Boolean{
        if (k==null) return false
        var key: String = k
        if (k == "#") key ="other"
        val data = this.adapter.data
        if (FP.empty(data)) return false
        var index : Int = -1

        //在列表中找有没有该名字开头的成员信息
        for((i,memberInfo) in data.withIndex()){
            // Takes the first exact displayName match but skips the mention-all row.
            if (memberInfo.displayName == key){
                if (memberInfo.mentionType != MentionType.TYPE_MENTION_ALL) {
                    index = i
                    break
                }
            }
        }
        Logger2.debug(TAG,"select $key index:$index")
        if (index<0){
            //在群组列表中找不到displayName对应的信息时，寻找最接近的名字索引位置
            var nearbyIndex = -1
            // Walks back from the end to the last row whose name sorts at or before the key, and
            // only for keys from "A" on. For names A, C, E and key D, E sorts after D and C does
            // not, so nextIndex() gives 1.
            val iter = data.listIterator(data.size)
            while (iter.hasPrevious()) {
                if (key.compareTo(iter.previous().displayName) >= 0) {

                    if (key.compareTo("A")>=0) {
                        nearbyIndex = iter.nextIndex()
                        break
                    }
                }
            }
            Logger2.info(TAG,"select $key nearby index:$nearbyIndex")
            if (nearbyIndex>=0) index = nearbyIndex
        }

        // With no match and no nearby row the index stays -1 and the list does not move; offset 0
        // puts the row at the top edge.
        if (index in 0..(FP.size(data)-1)){
            val ll = (recyclerView.layoutManager as? LinearLayoutManager)
            ll?.scrollToPositionWithOffset(index,0)
        }
        return false
    }


    /**
     * Stores the mode on both the view and the adapter, then redraws so every row binds with it.
     */
    fun setEditMode(mode : EditMode){
        curEditMode = mode
        adapter.editMode = mode
        notifyDataSetChanged()
    }

    fun getEditMode() = curEditMode

    fun notifyDataSetChanged(){
        adapter.notifyDataSetChanged()
    }


    fun setDatas(datas : List<GroupSelectWrapper>){
        adapter.setNewData(datas)
    }

    fun setOnItemClickEvent(event : (GroupSelectWrapper)->Unit){
        this.onItemClickEvent = event
    }

    fun setOnSelectedChangedEvent(event : (GroupSelectWrapper)->Unit){
        this.selectedChangedEvent = event
    }

}
