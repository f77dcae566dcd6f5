/*
 * Base for circle screens that inflates a layout chosen by the subclass and, once the view exists,
 * binds it to the circle info held by a `CircleViewModel` scoped to the host activity. Each
 * non-null info emission runs `initCircleInfo`, which fills the shared header views: avatar,
 * nickname, announcement and member total. Subclasses add their own views by overriding
 * `initCircleInfo` and calling super first. Because the view model is scoped to the activity,
 * every fragment of that activity gets the same instance.
 */
package com.zennorix.huijiao.circle.support

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennelia.baseall.widget.CornersGifView
import com.zennorix.huijiao.activity.R
import com.zennorix.huijiao.circle.bean.CircleInfo
import com.zennorix.huijiao.circle.viewmodel.CircleViewModel
import com.zennorix.huijiao.utils.ImageLoader2
import com.me.emojilibrary.emoji.EmojiconTextView
import com.trello.rxlifecycle2.components.support.RxFragment
import kotlinx.android.extensions.LayoutContainer

abstract class BaseCircleFragment : RxFragment(), LayoutContainer {
    /**
     * Returns the fragment's current view, so it is null before `onCreateView` and after the view
     * is destroyed.
     */
    override val containerView: View? get() = view

    /**
     * Assigned in `initViewModel`, which runs from `onViewCreated`; reading it earlier throws.
     */
    protected lateinit var viewModel: CircleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getResourceId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    abstract fun getResourceId(): Int

    open fun initViewModel() {
        // Needs the fragment to be attached, because `activity!!` throws otherwise.
        viewModel = ViewModelProviders.of(activity!!).get(CircleViewModel::class.java)
        // Null emissions are skipped, so the views keep the last info they showed.
        viewModel.observeCircleInfo(this, Observer { circleInfo: CircleInfo? ->
            if (circleInfo != null) {
                initCircleInfo(circleInfo)
            }
        })
    }

    open fun initCircleInfo(info: CircleInfo) {
        ImageLoader2.loadBitmapWithSubImageView(
                info.avatar, view!!.findViewById<CornersGifView>(R.id.iv_avatar),
                com.lorranex.renlera.R.drawable.default_head
        )
        view!!.findViewById<EmojiconTextView>(R.id.tv_nickname)
                .setText(info.ownerNickname)
        // An empty or null announcement leaves `tv_signature` as it already was instead of
        // blanking it.
        if(!TextUtils.isEmpty(info.announcement)) {
            view!!.findViewById<EmojiconTextView>(R.id.tv_signature)
                    .setText(info.announcement)
        }
        // The total gets a fixed suffix; for example, `totalNum` 25 becomes "25" followed by that
        // suffix.
        view!!.findViewById<TextView>(R.id.tv_total)
                .setText(info.totalNum.toString() + "人")
    }
}
