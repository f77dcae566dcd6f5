/*
 * Shows home-bar ad items in a horizontal RecyclerView backed by a single HomeBarAdAdapter that
 * this view creates and owns. Clicks are routed either to the group-chat square or to the URI
 * handler, and each click is reported through IWellato. setData replaces the whole list and hides
 * the view when the list is empty. The other public methods push partial updates to rows already
 * bound. Services are looked up through Axis at each use, and a missing service silently skips
 * that step.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.kt.FragmentVisibleHint
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.widget.HomeBarAdAdapter.Companion.HomeAdAdapterData
import com.dorvarex.velsanor.im.IGroupChatService
import com.dorvarex.velsanor.schemalaunch.IUriService
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

class AdBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val TAG = "AdBannerView"

    private val homeBarAdAdapter = HomeBarAdAdapter()

    init {
        // Items of type 2 open the square and send an event whose last value depends on the
        // current user's gender. Every other type hands its jumpUrl to IUriService. In both
        // branches a second event carrying the item id is sent afterwards.
        homeBarAdAdapter.onItemClick = {
            if (it.type == 2){
                Axis.getService(IGroupChatService::class.java)?.apply {
                    toSquareActivity(context)
                }
                Axis.getService(IWellato::class.java)?.sendEvent("515003", "0001", "1", if (!isCurrentUserMale()) "2" else "1")
            }else {
                Axis.getService(IUriService::class.java)?.apply {
                    handlerUri(it.jumpUrl)
                }
            }
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("51003","0001",it.id.toString())
        }

        // setUserVisibleHint casts layoutManager to LinearLayoutManager, so replacing this layout
        // manager changes which rows it notifies.
        layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        adapter = homeBarAdAdapter
    }

    /**
     * The adapter receives the list before visibility is toggled. For example, an empty list is
     * still passed on, and then the view is hidden.
     */
    fun setData(data: List<HomeAdAdapterData>) {
        homeBarAdAdapter.updateDatas(data)
        if (data.isNotEmpty()){
            setVisible()
        }else {
            setGone()
        }
    }

    fun setUserVisibleHint(isVisibleHint:Boolean) {
        // If the cast fails, both positions fall back to 0, so only item 0 is notified.
        val firstPos = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val lastPos = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        for (i in firstPos..lastPos) {
            // The FragmentVisibleHint payload lets the adapter apply a partial bind to each
            // visible row instead of a full rebind.
            homeBarAdAdapter.notifyItemChanged(i, FragmentVisibleHint(isVisibleHint))
        }
    }

    fun updateFreeVideoVoucher() {
        // If adDatas is null, nothing happens. Otherwise each item whose jumpUrl equals the value
        // from IUriService is rebound. The service is looked up again for every item.
        homeBarAdAdapter.adDatas?.forEachIndexed { index, obj ->
            if (obj.jumpUrl == Axis.getService(IUriService::class.java)?.getVideoMatchNewValue()) {
                Logger2.info(TAG, "updateFreeVideoVoucher $index")
                homeBarAdAdapter.notifyItemChanged(index)
            }
        }
    }

    fun currentAdData(): List<HomeAdAdapterData?> {
        return homeBarAdAdapter.adDatas
    }

    fun updatePreMaskedDesc(preMaskedDesc: String) {
        homeBarAdAdapter.updatePreMaskedDesc(preMaskedDesc)
    }
}
