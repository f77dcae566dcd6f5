/*
 * Shows the list of notification messages about dynamics. onCreate sets up the list, then
 * subscribes to the view model, then starts the fetch. Each emitted list either replaces the
 * adapter's rows or, when it is null or empty, turns the empty view from its loading state into
 * the no-notifies message. Tapping a row opens that dynamic's detail page, and tapping the avatar
 * opens the sender's profile through the user service.
 */
package com.dorvarex.velsanor.dynamic.notify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicNotifyActivity: BaseActivity() {

    companion object {
        const val TAG = "DynamicNotifyActivity"
        /**
         * Both sizes are 50 dp in pixels, computed when the companion is first initialised. The
         * avatar uses the width, and the cover uses the height for both of its sides.
         */
        private val imageWidth = DisplayUtil.dipToPx(50)
        private val imageHeight = DisplayUtil.dipToPx(50)

        fun start(context: Context) {
            val intent = Intent(context, DynamicNotifyActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * This is a field so that the child-click handler and the observer in bindViewModel can reach
     * the adapter. It stays null until initViews runs.
     */
    private var adapter : DynamicNotifyAdapter? = null
    private val viewModel by lazy { ViewModelProvider(this).get(DynamicNotifyViewModel::class.java) }
    /**
     * On first use it is created already showing loading, which is what the list shows until the
     * first emission arrives. NONE skips locking, so it is only touched from the main thread.
     */
    private val emptyView by lazy(LazyThreadSafetyMode.NONE) { createEmptyView() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_dynamic_notify_layout)
        initViews()
        bindViewModel()
        // The fetch comes after initViews and bindViewModel, so the adapter and the observer exist
        // before any result is posted.
        viewModel.fetchNotifies()

    }

    private fun initViews() {
        findViewById<ImageView>(R.id.dynamic_notify_top_back).setNoDoubleClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.dynamic_notify_list).run {
            layoutManager = LinearLayoutManager(this@DynamicNotifyActivity, RecyclerView.VERTICAL, false)
            // The outer adapter assignment sets the RecyclerView's own property, while also stores
            // the same instance in the activity field.
            adapter = DynamicNotifyAdapter(R.layout.dynamic_dynamic_notify_item_layout).also {
                this@DynamicNotifyActivity.adapter = it
                it.setEmptyView(emptyView)

                // A row whose message has no dynamic info does nothing when tapped, and so does
                // any tap when the service lookup returns null. Otherwise the detail page opens
                // for that dynamicId, marked as coming from the notify page.
                it.setOnItemClickListener { _, _, position ->
                    it.getItem(position)?.simpleDynamicShowInfo?.let { info ->
                        Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(
                            this@DynamicNotifyActivity, info.dynamicId, dynamicSource = DynamicDetailSource.NOTIFY_PAGE)
                    }
                }

                // Only the avatar id is handled here; clicks on any other child view fall through
                // to the empty branch.
                it.setOnItemChildClickListener { _, view, position ->
                    when(view.id) {
                        R.id.dynamic_notify_avatar_item -> {
                            openChat(this@DynamicNotifyActivity.adapter?.getItem(position))
                        }
                        else -> {
                            // no op
                        }
                    }
                }
            }
        }

    }

    /**
     * The loading state set here stays until showEmptyView replaces it.
     */
    private fun createEmptyView() : EmptyListRetryContent {
        return EmptyListRetryContent(this, null, 0).also {
            it.showLoading()
        }
    }

    private fun showEmptyView() {
        emptyView.showEmptyWithoutBtn(getString(R.string.no_dynamic_notifies), "", R.drawable.ico_list_empty)
    }

    /**
     * Binds one NotifyMsg per row. Rows are recycled, so visibility and text are set again for
     * each item instead of relying on the holder's previous state.
     */
    private class DynamicNotifyAdapter(layoutResId: Int) : BaseQuickAdapter<SpfAsyncdynamic.NotifyMsg, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: SpfAsyncdynamic.NotifyMsg) {
            helper.run {
                item.userInfo?.let { userInfo ->
                    getView<ImageView>(R.id.dynamic_notify_avatar_item).loadHeadImage(userInfo.avatarUrl, imageWidth)
                    setText(R.id.dynamic_notify_username, userInfo.nickName)
                    // Gender 0 and 1 each show their own icon drawable; any other value, such as
                    // 2, hides the icon.
                    when (userInfo.gender) {
                        0 -> {
                            setVisible(R.id.dynamic_notify_gender_icon, true)
                            setImageDrawable(
                                R.id.dynamic_notify_gender_icon,
                                AppContext.getDrawable(R.drawable.dynamic_ic_dynamic_notify_female)
                            )
                        }
                        1 -> {
                            setVisible(R.id.dynamic_notify_gender_icon, true)
                            setImageDrawable(
                                R.id.dynamic_notify_gender_icon,
                                AppContext.getDrawable(R.drawable.dynamic_ic_dynamic_notify_male)
                            )
                        }
                        else -> {
                            setVisible(R.id.dynamic_notify_gender_icon, false)
                        }
                    }
                }
                // A missing sender clears the avatar, name and gender icon; otherwise a recycled
                // holder would still show the previous row's user.
                if (item.userInfo == null) {
                    setImageDrawable(R.id.dynamic_notify_avatar_item, null)
                    setText(R.id.dynamic_notify_username, "")
                    setVisible(R.id.dynamic_notify_gender_icon, false)
                }

                // Types 1 and 3 show the like marker; types 2 and 4 show the comment text instead;
                // any other type hides both.
                when(item.type) {
                    1, 3 -> {
                        setVisible(R.id.dynamic_notify_comment_like, true)
                        setVisible(R.id.dynamic_notify_comment_content, false)
                    }
                    2, 4 -> {
                        setVisible(R.id.dynamic_notify_comment_like, false)
                        setVisible(R.id.dynamic_notify_comment_content, true)
                        setText(R.id.dynamic_notify_comment_content, item.content)
                    }
                    else -> {
                        setVisible(R.id.dynamic_notify_comment_like, false)
                        setVisible(R.id.dynamic_notify_comment_content, false)
                    }
                }

                // ctime is passed to the relative-time formatter unchanged, with no unit
                // conversion here.
                setText(R.id.dynamic_notify_comment_ctime, TimeUtils.formatRelativeTime(item.ctime))

                // The cover is drawn as a square of imageHeight pixels on each side.
                item.simpleDynamicShowInfo?.let { info ->
                    getView<ImageView>(R.id.dynamic_notify_cover).loadImage(info.coverUrl, imageHeight, imageHeight)
                }

            }
        }

    }

    /**
     * Opens the sender's profile through IUserService, passing the dynamic chat source as a
     * string. A null notify, a missing userInfo or a missing service leads to no call.
     */
    private fun openChat(notify: SpfAsyncdynamic.NotifyMsg?) {
        notify?.userInfo?.let {
            Axis.getService(IUserService::class.java)
                ?.toProfile(
                    it.uid,
                    from = "13",
                    chatFrom = ChatFrom.DYNAMIC.value.toString(),
                    fromCtx = this@DynamicNotifyActivity
                )
        }
    }

    private fun bindViewModel() {
        viewModel.observeNotifies(this, Observer {
            // A null or empty list, which the view model also posts when the fetch fails, replaces
            // the loading state with the no-notifies message.
            if (it == null || it.isEmpty()) {
                showEmptyView()
            } else {
                // setNewData replaces, so each non-empty emission shows only its own list.
                adapter?.setNewData(it)
            }

        })
    }

}
