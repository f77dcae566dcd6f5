/*
 * Shows up to four image thumbnails for a user on a profile and, when tapped, opens that user's
 * list screen through IDynamicService and sends an analytics event. updateData copies the image
 * sources and redraws the slots, but drawing is skipped while the view is not attached to a
 * window. init(mUid) should run before any tap so both calls get the right user id.
 */
package com.dorvarex.velsanor.profile.widget

import app.account.AccountManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.layout_profile_dynamic.view.*
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.widget.setClickListener

class ProfileDynamicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ProfileDynamicView"
    }

    private val data = ArrayList<String>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_dynamic, this)
        initListener()
    }

    fun updateData(it: List<String>) {
        data.clear()
        data.addAll(it)
        refreshImages()
    }

    fun refreshImages() {
        if (!isAttachedToWindow) {
            return
        }
        val itemArr = arrayOf<DynamicView>(cv_image0, cv_image1, cv_image2, cv_image3)
        // Hiding all four slots first clears images left from a longer previous list; INVISIBLE
        // keeps their space in the layout.
        itemArr.forEach { it.visibility = View.INVISIBLE }
        if (data.isEmpty()) {
            return
        }
        // Slot i shows data[i], so data must hold at most four entries; for example two entries
        // show slots 0 and 1 and leave 2 and 3 invisible.
        data.indices.forEach {
            itemArr[it].setSrc(data[it])
            itemArr[it].setVisible()
        }
        // The tip on the fourth slot is turned on whenever data is non-empty, even when that slot
        // stays invisible.
        cv_image3.showAllTip(true)
    }

    private var mUid = 0L
    fun init(mUid: Long) {
        this.mUid = mUid
    }

    fun initListener() {
        this.setClickListener {
            Axis.getService(IDynamicService::class.java)?.toDynamicListActivity(context, mUid, "")
            // The uid is sent only when viewing another user; for the logged-in user the last
            // argument is an empty string.
            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0004", "12", if (!isCurrentUser()) "$mUid" else "")
        }
    }

    fun isCurrentUser(): Boolean {
        return this.mUid == AccountManager.getCurrentUserId()
    }

}
