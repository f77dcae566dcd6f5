/*
 * Backs a RecyclerView photo wall with a mutable list of PhotoWallBeen entries, where each entry's
 * type ordinal selects either an add tile or a photo tile. Photo tiles show a thumbnail, plus a
 * reviewing tip when their standard URL is in the reviewing set. Callers change the list through
 * addPhoto, removePhoto and replacePhoto. addPhoto trims the list back to nine entries, and
 * removePhoto re-adds a trailing ADD tile when a removal leaves eight entries without one. Drag
 * reordering arrives through onRowMoved and ends in onRowClear, which tells the listener.
 */
package com.dorvarex.velsanor.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.been.PhotoItemType
import com.dorvarex.velsanor.profile.been.PhotoWallBeen
import com.dorvarex.velsanor.profile.widget.ItemMoveCallback
import java.util.Collections

/**
 * The list passed in is used directly rather than copied, so any outside change to it also changes
 * what the adapter shows.
 */
class PhotoWallAdapter(val photoBeen: ArrayList<PhotoWallBeen>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>(),
    ItemMoveCallback.ItemTouchHelperContract {

    var onClickListener: OnClickListener? = null
    /**
     * Standard URLs of photos under review. setReviewingUrls replaces the whole set.
     */
    private val reviewingUrls = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewType == PhotoItemType.ADD.ordinal) {
            return AddViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_item_photo_add, parent, false))
        } else if (viewType == PhotoItemType.PHOTO.ordinal) {
            val popviewHolder = PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_item_photo_wall, parent, false))
            return popviewHolder
        }

        // Any view type other than ADD or PHOTO falls back to the add layout.
        return AddViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_item_photo_add, parent, false))
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        when (viewType) {
            PhotoItemType.ADD.ordinal -> {
                (holder as AddViewHolder).rowView.setNoDoubleClickListener {
                    onClickListener?.onAddBtnClick(position)
                }
            }
            PhotoItemType.PHOTO.ordinal -> {
                val imageView = (holder as PhotoViewHolder).imageView
                GlideUtilsKt.loadImage(imageView, getPhotoAt(position)?.data?.thumbnailUrl, 54.dp, 54.dp)
                val url = getPhotoAt(position)?.data?.standardUrl ?: ""
                // The tip shows only for a non-empty URL found in reviewingUrls. A missing photo
                // or missing data gives an empty URL, which hides the tip.
                if (url.isEmpty() || reviewingUrls.contains(url).not()) {
                    holder.reviewingTip.visibility = View.GONE
                } else {
                    holder.reviewingTip.visibility = View.VISIBLE
                }
                holder.rowView.setNoDoubleClickListener {
                    onClickListener?.onPhotoBtnClick(position)
                }
            }
        }
    }

    override fun getItemCount() = photoBeen.size

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Moves the item one step at a time so each item in between shifts by one. For example,
        // moving 1 to 3 swaps (1,2) and then (2,3): the moved item ends at index 3, and the former
        // items at 2 and 3 end at 1 and 2.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(photoBeen, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(photoBeen, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRowSelected(myViewHolder: PhotoViewHolder) {
    }

    /**
     * The drag ends here. The listener is told the order changed, and a full rebind refreshes the
     * positions captured by the click listeners.
     */
    override fun onRowClear(myViewHolder: PhotoViewHolder) {
        onClickListener?.onPhotoMove()
        notifyDataSetChanged()
    }

    /**
     * The type ordinal doubles as the view type, matching the checks in onCreateViewHolder and
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return photoBeen[position].type.ordinal
    }

    fun setReviewingUrls(urls: List<String>) {
        reviewingUrls.clear()
        reviewingUrls.addAll(urls)
        notifyDataSetChanged()
    }

    /**
     * Drops only a trailing ADD tile. The sublist is a view backed by photoBeen, not a separate
     * copy.
     */
    fun getPhotosWithoutAdd(): List<PhotoWallBeen> = when {
        photoBeen.isEmpty() -> {
            arrayListOf()
        }
        photoBeen[photoBeen.size - 1].type == PhotoItemType.ADD -> {
            photoBeen.subList(0, photoBeen.size - 1)
        }
        else -> {
            photoBeen
        }
    }

    /**
     * Returns null instead of throwing for an index at or past the end.
     */
    fun getPhotoAt(index: Int): PhotoWallBeen? {
        return if (index < photoBeen.size) {
            photoBeen[index]
        } else {
            null
        }
    }

    fun removePhoto(position: Int) {
        if (position >= photoBeen.size) {
            return
        }
        photoBeen.removeAt(position)
        // Eight entries with no trailing ADD tile after a removal means the list was full of
        // photos, so an ADD tile is appended at index 8. For example, with nine photos, removing
        // one leaves eight, and ADD brings the size back to nine.
        if (photoBeen.size == 8 && getPhotoAt(itemCount - 1)?.type != PhotoItemType.ADD) {
            addPhoto(PhotoWallBeen(PhotoItemType.ADD, null), 8)
        }
        notifyItemRemoved(position)
        // Rebinding the shifted range refreshes the positions captured by the click listeners.
        notifyItemRangeChanged(position, itemCount - position)
    }

    fun addPhoto(photo: PhotoWallBeen, position: Int) {

        photoBeen.add(position, photo)
        notifyItemInserted(position)
        // A tenth entry is trimmed from the end, which keeps the list at nine. For example, with
        // eight photos plus ADD, inserting a photo at 0 pushes ADD to index 9, where it is
        // removed.
        if (photoBeen.size == 10) {
            photoBeen.removeAt(photoBeen.size - 1)
            notifyItemRemoved(9)
            notifyItemRangeChanged(8, 1)
        }
        notifyItemRangeChanged(position, itemCount - position)
    }

    fun replacePhoto(photo: PhotoWallBeen, position: Int) {
        // Positions outside the list are ignored rather than throwing.
        if (position < 0 || position >= photoBeen.size) {
            return
        }
        photoBeen[position] = photo
        notifyItemChanged(position)
    }

    inner class PhotoViewHolder(val rowView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(rowView) {
        val imageView = rowView.findViewById<ImageView>(R.id.iv_image)
        val reviewingTip = rowView.findViewById<TextView>(R.id.tv_reviewing_tip)
    }

    inner class AddViewHolder(val rowView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(rowView)

    companion object

    /**
     * Implemented by the host to handle taps on either tile type and the end of a drag.
     */
    interface OnClickListener {

        fun onPhotoMove()

        fun onAddBtnClick(position: Int)

        fun onPhotoBtnClick(position: Int)

    }
}
