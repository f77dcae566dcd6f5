/*
 * Shows a photo grid from one shared mutable list of PhotoWallBeen, where an ADD entry may sit at
 * index 0 and photo entries follow. Each row's view type is its enum ordinal, and binding sends
 * taps to the OnClickListener set by the caller. ItemMoveCallback's drag hooks reorder the list in
 * place. Adding and removing keep the list at nine entries at most by dropping index 0 or putting
 * back the ADD entry. setPhotos replaces the contents and adds the ADD entry in front when there
 * are fewer than nine.
 */
package com.dorvarex.velsanor.dynamic.publish

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import java.util.Collections
import com.dorvarex.velsanor.framework.widget.setClickListener

/**
 *照片墙适配器
 */
class PhotoWallAdapter constructor(
   val photoBeen: ArrayList<PhotoWallBeen>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Gets add taps, photo taps and drag-end events; while it is null, these events are dropped.
     */
    var clickListener: OnClickListener? = null

    inner class AddViewHolder constructor(val rowView: View) : RecyclerView.ViewHolder(rowView)
    inner class PhotoViewHolder constructor(val rowView: View) : RecyclerView.ViewHolder(rowView) {
        val imageView: ImageView = rowView.findViewById(R.id.iv_image)
        val deleteView: ImageView = rowView.findViewById(R.id.iv_delete)
    }

    override fun onRowSelected(myViewHolder: PhotoViewHolder) {}

    /**
     * Click lambdas keep the position from bind time, so after a drag ends a full rebind gives
     * every row its new position.
     */
    override fun onRowClear(myViewHolder: PhotoViewHolder) {
        clickListener?.onPhotoMove()
        notifyDataSetChanged()
    }

    /**
     * Moves the item one step at a time so the rows in between shift by one; e.g. from 1 to 3
     * swaps (1,2) then (2,3), and the old items 2 and 3 end up at 1 and 2.
     */
    override fun onRowMoved(from: Int, to: Int) {
        if (from < to) {
            var i = from
            while (i < to) {
                Collections.swap(photoBeen, i, i + 1)
                i++
            }
        } else {
            var i = from
            while (i >= to + 1) {
                Collections.swap(photoBeen, i, i - 1)
                i--
            }
        }
        notifyItemMoved(from, to)
    }

    /**
     * The position captured here goes stale when rows shift, which is why add, remove and drag all
     * rebind the affected rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            PhotoItemType.ADD.ordinal -> {
                (holder as AddViewHolder).rowView.setNoDoubleClickListener {
                    clickListener?.onAddBtnClick(position)
                }
            }
            PhotoItemType.PHOTO.ordinal -> {
                (holder as PhotoViewHolder).apply {
                    GlideUtilsKt.loadImage(imageView, getPhotoAt(position).item?.path, dp(80), dp(80))
                    imageView.setNoDoubleClickListener {
                        clickListener?.onPhotoBtnClick(position)
                    }
                    deleteView.setClickListener {
                        removePhoto(position)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PhotoItemType.ADD.ordinal -> {
                val rowView = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_dynamic_item_photo_add, parent, false)
                AddViewHolder(rowView)
            }
            PhotoItemType.PHOTO.ordinal -> {
                val rowView = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_dynamic_item_photo_wall, parent, false)
                PhotoViewHolder(rowView)
            }
            else -> {
                val rowView = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_dynamic_item_photo_add, parent, false)
                AddViewHolder(rowView)
            }
        }
    }

    /**
     * Leaves out a leading ADD entry; subList returns a view of the backing list, so later adapter
     * changes show through it.
     */
    fun getPhotos(): List<PhotoWallBeen> {
        if (photoBeen.isEmpty()) {
            return arrayListOf()
        }
        if (photoBeen.first().type == PhotoItemType.ADD) {
            return photoBeen.subList(1, photoBeen.size)
        }
        return photoBeen
    }

    override fun getItemCount(): Int {
        return photoBeen.size
    }
    override fun getItemViewType(position: Int): Int {
        return photoBeen[position].type.ordinal
    }

    fun removePhoto(position: Int) {
        // Only positions past the end are ignored; a negative position reaches removeAt.
        if (position >= photoBeen.size) {
            return
        }
        photoBeen.removeAt(position)
        // Going from nine to eight entries with no ADD in front means the grid was full of photos,
        // so the add button comes back at index 0.
        if (photoBeen.size == 8) {// 全部正常 ，添加增加按钮
            val first = getPhotoAt(0).type
            if (first != PhotoItemType.ADD) {
                addPhoto(PhotoWallBeen(PhotoItemType.ADD, null), 0)
            }
        }
        notifyItemRemoved(position)
        // Rebinds every row from position to the end so their click lambdas get the shifted
        // positions.
        notifyItemRangeChanged(position, itemCount - position)
    }

    fun addPhoto(been: PhotoWallBeen, position: Int) {
        photoBeen.add(position, been)
        notifyItemInserted(position)
        // Ten entries is one too many, so index 0 is dropped; e.g. an ADD plus eight photos, plus
        // one new photo, leaves nine photos.
        if (photoBeen.size == 10) {
            photoBeen.removeAt(0)
            notifyItemRemoved(0)
            notifyItemRangeChanged(0, 9)
        }
        notifyItemRangeChanged(position, itemCount - position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPhotos(beens: ArrayList<PhotoWallBeen>) {
        photoBeen.clear()
        photoBeen.addAll(beens)
        // With nine or more entries no add button is shown.
        if (photoBeen.size < 9) {
            addPhoto(PhotoWallBeen(PhotoItemType.ADD, null), 0)
        }
        notifyDataSetChanged()
    }

    fun getPhotoAt(index: Int): PhotoWallBeen {
        return photoBeen[index]
    }

    companion object

    interface OnClickListener {
        fun onAddBtnClick(position:Int)


        fun onPhotoBtnClick(position:Int)

        fun onPhotoMove()

    }
}
