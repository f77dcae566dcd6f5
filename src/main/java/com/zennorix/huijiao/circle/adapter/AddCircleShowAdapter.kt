/*
 * Shows a row of member avatars in a RecyclerView, each drawn with a white 1dp ring. The
 * constructor's from value picks the item layout for every holder, and setImageList swaps in the
 * caller's list and redraws. The item count follows that list's size.
 */
package com.zennorix.huijiao.circle.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zennorix.huijiao.networkold.DisplayUtil
import com.lorranex.renlera.R

class AddCircleShowAdapter(var from: String) : RecyclerView.Adapter<AddCircleShowHolder>() {

    companion object {}

    private var imageList: MutableList<String>? = mutableListOf()

    fun setImageList(imageList: MutableList<String>) {
        // Clearing changes the list that was passed in earlier, so a caller still holding that
        // list sees it emptied.
        imageList?.apply {
            // A different old list is emptied before the swap, so new images replace the old ones rather
            // than adding to them. The adapter then keeps the caller's list itself.
            if (this@AddCircleShowAdapter.imageList !== imageList) {
                this@AddCircleShowAdapter.imageList!!.clear()
            }
            this@AddCircleShowAdapter.imageList = imageList
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AddCircleShowHolder {

        // Only the exact value FROM_DIALOG picks the join layout; any other from value gets the
        // add layout.
        val v = if (from == "FROM_DIALOG") {
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_join_circles_member, viewGroup, false)
        } else {
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_add_circles_member, viewGroup, false)
        }
        return AddCircleShowHolder(v)
    }

    override fun onBindViewHolder(holder: AddCircleShowHolder, i: Int) {
        // A position past the list's end is left unbound.
        if (i < imageList!!.size) {
            val imageUrl = imageList!![i]
            holder.avatar.setStrokeColorAndWidth(
                Color.WHITE,
                DisplayUtil.getDp2px(1)
            )
            holder.avatar.setHeaderUrl(imageUrl, null, false)
        }
    }

    override fun getItemCount(): Int {
        return imageList?.size ?: 0
    }

}
