/*
 * Builds the page views for a banner carousel. Each page inflates banner_item_padding and keeps
 * its ImageView, and onBind loads the BannerListInfo's bgurl into that view with img_whale as the
 * placeholder. A tap reports an event carrying the page's typeId and the owning VideoEntity's
 * banner pos, then dispatches the page's targetUrl from the application's foreground activity.
 */
package com.zennorix.huijiao.ui.maintabs.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.zennelia.baseall.imageloader.ImageLoader2
import com.zennelia.baseall.widget.mzbanner.holder.MZHolderCreator
import com.zennelia.baseall.widget.mzbanner.holder.MZViewHolder
import com.zennorix.huijiao.BLHJApplication
import com.zennorix.huijiao.ui.activity.control.DispatchPage
import com.zennorix.huijiao.ui.maintabs.video.bean.BannerListInfo
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.lorranex.renlera.R

internal class BannerHolderCreator(private val entity: VideoEntity) : MZHolderCreator<MZViewHolder<*>> {
    override fun createViewHolder(): MZViewHolder<*> {
        return object : MZViewHolder<BannerListInfo>() {
            /**
             * Assigned in createView, so createView must run before onBind touches it.
             */
            lateinit var mImageView: ImageView
            override fun createView(context: Context): View {
                val view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null)
                mImageView = view.findViewById(R.id.banner_image)
                return view
            }

            override fun onBind(context: Context, position: Int, info: BannerListInfo) {
                ImageLoader2.getInstance().load(info.bgurl).placeholder(R.drawable.img_whale).into(mImageView)
                mImageView.setOnClickListener {
                    // entity is the whole row, so every page of one carousel reports the same pos.
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320001, info.typeId.toString(), entity.banner.pos.toString())
                    DispatchPage.turnPage(BLHJApplication.app.foregroundActivity, info.targetUrl)
                }
            }
        }
    }

}
