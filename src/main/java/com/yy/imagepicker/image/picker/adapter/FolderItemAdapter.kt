/*
 * Shows a list of folders, each with a cover, a name and an image count, and marks the one whose
 * index matches the position given to setData. setData copies the folders into the adapter's own
 * list, so later changes to the caller's list appear only after another setData call. A tap on a
 * row is reported through checkFolderPosition with that row's position.
 */
package com.yy.imagepicker.image.picker.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.bean.FolderItem
import com.yy.imagepicker.image.util.GlideUtil

import java.util.ArrayList

class FolderItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val folders = ArrayList<FolderItem>()
    /**
     * Index of the marked folder, compared with each bound row's position in bindData.
     */
    private var position : Int = 0
    var checkFolderPosition : ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderViewHolder -> {
                val folderItem = folders[position]
                holder.bindData(folderItem, position)
                holder.setOnclickListen {
                    // Passes the position captured at bind time. Rows are rebound after setData
                    // because it notifies a full data change.
                    checkFolderPosition?.invoke(position)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated without a parent, so layout params are set below to make each row
        // full width and as tall as its content.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.image_item_folder, null)
        val layoutManager = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
            view.layoutParams = layoutManager
        return FolderViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(folders: ArrayList<FolderItem>, position: Int) {
        this.position = position
        this.folders.clear()
        this.folders.addAll(folders)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    inner class FolderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each view is looked up on first use and then reused for every later bind of this holder.
         */
        private val coverIv : ImageView by lazy { view.findViewById(R.id.iv_cover) }
        private val nameTv : TextView by lazy { view.findViewById(R.id.tv_folder_name) }
        private val countTv : TextView by lazy { view.findViewById(R.id.tv_image_count) }
        private val checkIv : ImageView by lazy { view.findViewById(R.id.iv_folder_check) }

        @SuppressLint("SetTextI18n")
        fun bindData(item : FolderItem, position: Int) {
            GlideUtil.loadImage(coverIv, item.cover?.path)
            nameTv.text = item.name
            countTv.text = "(${item.images.size})"
            // The check mark shows only on the row whose position equals the stored index. For
            // example, a stored index of 2 marks the third row.
            checkIv.visibility = if (position == this@FolderItemAdapter.position) View.VISIBLE else View.GONE
        }

        fun setOnclickListen(function: () -> Unit) {
            view.setOnClickListener {
                function.invoke()
            }
        }
    }

}
