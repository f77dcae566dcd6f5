/*
 * Holds one avatar row view and looks up its iv_avatar view once, when the holder is made.
 */
package com.zennorix.huijiao.circle.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

import com.zennorix.support.AdornHeaderView
import com.lorranex.renlera.R

class AddCircleShowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var avatar: AdornHeaderView = itemView.findViewById(R.id.iv_avatar)

}
