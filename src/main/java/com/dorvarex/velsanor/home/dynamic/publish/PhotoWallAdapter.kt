/*
 * Backs a RecyclerView photo grid whose rows are either an add button or a photo, chosen by the
 * PhotoItemType of each entry in the shared photoBeen list. Bound rows forward taps to the
 * optional listener, and a photo's delete view removes its entry. addItem and removeItem edit
 * photoBeen and notify the adapter: addItem drops the first entry once the list reaches ten, and
 * removeItem puts an add entry back in front when the list falls to eight. Drag reordering arrives
 * through ItemMoveCallback's contract: onRowMoved swaps entries step by step, and onRowClear tells
 * the listener and rebinds every row. getPhotoList returns the entries without a leading add
 * entry.
 */
package com.dorvarex.velsanor.home.dynamic.publish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.clickListener
import com.lorranex.renlera.R

import java.util.Collections

import tv.athena.util.FP
import tv.athena.util.view.network

class PhotoWallAdapter(private val photoBeen: ArrayList<PhotoWallBeen>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    companion object

    var listener: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The view type is the PhotoItemType ordinal from getItemViewType, and any type other than
        // PHOTO falls through to an AddViewHolder.
        if (viewType == PhotoItemType.ADD.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(2131427520, parent, false)
            return AddViewHolder(view)
        } else if (viewType == PhotoItemType.PHOTO.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_wall, parent, false)
            return PhotoViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(2131427520, parent, false)
        return AddViewHolder(view)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val type = holder.itemViewType
        if (type == PhotoItemType.ADD.ordinal) {
            // Each handler captures the position from bind time, and the listener receives that
            // index into photoBeen, which counts a leading add entry.
            clickListener((holder as AddViewHolder).rowView, {
                listener?.onAddBtnClick(position)
            })

        } else if (type == PhotoItemType.PHOTO.ordinal) {
            holder as PhotoViewHolder
            // Thumbnails are requested at 80 dp square.
            GlideUtils.loadImage(holder.imageView, getItem(position).url, DensityUtils.dp(80), DensityUtils.dp(80))
            clickListener(holder.imageView, {
                listener?.onPhotoBtnClick(position)
            })
            holder.deleteView.network {
                removeItem(position)
            }

        }
    }

    /**
     * appending an item to list, and notify the adapter to refresh view.
     *
     * @param photoWallBeen the exact photo wall been information.
     * @param position position which beem added in list.
     */
    fun addItem(photoWallBeen: PhotoWallBeen, position: Int) {
        photoBeen.add(position, photoWallBeen)
        notifyItemInserted(position)
        // Once the list reaches 10 entries the leading entry is dropped
        if (photoBeen.size == 10) {
            // Example: nine entries led by an add entry plus an insert at 9 make ten, so index 0,
            // the add entry, is removed and nine photos remain.
            photoBeen.removeAt(0)
            notifyItemRemoved(0)
            notifyItemRangeChanged(0, 9)
        }
        // Rebinds rows from the insert point on, so their click handlers capture the shifted
        // positions.
        notifyItemRangeChanged(position, itemCount - position)
    }

    /**
     * removing an item in target position, and notify the adapter to
     * refresh view.
     *
     * @param position target position which item removed.
     */
    fun removeItem(position: Int) {
        // Positions at or past the end are ignored.
        if (position >= photoBeen.size) {
            return
        }
        photoBeen.removeAt(position)

        // Example: removing one of nine photos leaves eight with no add entry in front, so addItem
        // inserts one at index 0 and the list holds nine entries again.
        if(photoBeen.size == 8 && getItem(0).type != PhotoItemType.ADD) {
            addItem(PhotoWallBeen(PhotoItemType.ADD, null), 0)
        }
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount - position)
    }

    /**
     * get the entity photo list.
     *
     * @return a photo list without add button.
     */
    fun getPhotoList(): List<PhotoWallBeen> {
        // An empty list yields a fresh empty ArrayList rather than photoBeen itself.
        if (FP.isEmpty(photoBeen)) {
            return ArrayList<PhotoWallBeen>()
        }
        if (photoBeen.first().type == PhotoItemType.ADD) {
            // subList is a view backed by photoBeen, so later changes to the adapter's list show
            // through it.
            return photoBeen.subList(1, photoBeen.size)
        } else {
            return photoBeen
        }

    }

    override fun getItemCount(): Int {
        return photoBeen.size
    }

    fun getItem(position: Int): PhotoWallBeen {
        return photoBeen[position]
    }

    override fun getItemViewType(position:Int):Int {
        return photoBeen[position].type.ordinal
    }

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Example: moving 1 to 3 swaps (1,2) then (2,3), so the item lands at 3 and the two
        // entries it passed each shift down one.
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

    override fun onRowClear(myViewHolder: PhotoViewHolder) {
        listener?.onPhotoMove()
        // Rebinding every row refreshes the positions captured by click handlers after onRowMoved
        // reordered photoBeen.
        notifyDataSetChanged()
    }


    inner class AddViewHolder(val rowView: View) : RecyclerView.ViewHolder(rowView)


    inner class PhotoViewHolder(private var rowView: View) : RecyclerView.ViewHolder(rowView) {
        val imageView: ImageView = rowView.findViewById(R.id.iv_image)
        val deleteView: ImageView = rowView.findViewById(R.id.iv_delete)
    }

    /**
     * Every position passed here is an index into photoBeen.
     */
    interface OnClickListener {
        fun onAddBtnClick(position: Int)
        fun onPhotoMove()
        fun onPhotoBtnClick(position: Int)
    }

}
