/*
 * Shows the signed-in user's dynamic notifications as a list, where each row shows the sender, the
 * kind of notification, its time and a cover image. onCreate builds the views, subscribes to the
 * view model and then asks it to fetch, so rows arrive through the LiveData observer rather than
 * as a return value. Until the first emission, a lazily created empty view sits in the loading
 * state. After that, an empty or null list switches it to the no-data message, and a non-empty
 * list goes to the adapter. Tapping a row opens its dynamic, and tapping the avatar opens the
 * sender's profile.
 */
package com.dorvarex.velsanor.home.dynamic.notify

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
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.TimeFormatUtil
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.home.api.IDynamicService
import com.dorvarex.velsanor.home.bean.DynamicDetailSource
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.core.axis.Axis

class DynamicNotifyActivity : BaseActivity() {
    /**
     * Fetched through ViewModelProvider, so the instance is kept across configuration changes, but
     * onCreate still issues a new fetch each time it runs.
     */
    private val viewModel: DynamicNotifyViewModel by lazy { ViewModelProvider(this).get(DynamicNotifyViewModel::class.java) }

    /**
     * Built on first access in initViews on the main thread, with no locking. It starts in the
     * loading state until showEmptyState replaces it.
     */
    private val emptyView by lazy(LazyThreadSafetyMode.NONE) { createLoadingEmptyView() }

    /**
     * Null until initViews runs, so the observer's adapter?.setNewData would silently do nothing
     * if data arrived earlier.
     */
    private var adapter: DynamicNotifyAdapter? = null

    companion object {

        private const val TAG = "DynamicNotifyActivity"

        /**
         * Converted from dp once, when the companion is initialised. It serves as both width and
         * height for avatar crops and loads.
         */
        private val SPACE_HORIZONTAL: Int = DensityUtils.dp(50)

        /**
         * Used as both width and height for the cover image crop and load.
         */
        private val SPACE_VERTICAL: Int = DensityUtils.dp(50)

        fun start(context: Context) {
            context.startActivity(Intent(context, DynamicNotifyActivity::class.java))
        }

        fun getHorizontalSpacing(): Int = SPACE_HORIZONTAL

        fun getVerticalSpacing(): Int = SPACE_VERTICAL

    }

    /**
     * initViews must run before observeData so that the adapter and its empty view already exist
     * when the first emission is delivered, and the fetch comes last so its result has an
     * observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dynamic_notify)
        initViews()
        // do some data relative stuff here.
        observeData()
        viewModel.fetchDynamicNotifies()
    }

    /**
     * Null and empty lists go to the empty state without clearing the adapter.
     */
    private fun observeData() {
        viewModel.observeNotifies(this, Observer {
            if (it.isNullOrEmpty()) {
                showEmptyState()
            } else {
                // setNewData replaces the rows already shown with each non-empty emission.
                adapter?.setNewData(it)
            }
        })
    }

    private fun showEmptyState() {
        emptyView.showEmptyWithoutBtn(getString(R.string.no_dynamic_notifies), "", R.drawable.dynamic_notify_empty)
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.dynamic_notify_top_back).setClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.dynamic_notify_list).apply {
            layoutManager = LinearLayoutManager(this@DynamicNotifyActivity, RecyclerView.VERTICAL, false)
            // Attaching the empty view makes the adapter show it whenever it holds no rows, which
            // includes the loading phase before any data.
            this@DynamicNotifyActivity.adapter = DynamicNotifyAdapter(R.layout.dynamic_notify_item).apply {
                this.setEmptyView(this@DynamicNotifyActivity.emptyView)
                // Opens the detail page only when the row carries simpleDynamicShowInfo, passing
                // its dynamicId and marking the notify page as the source.
                this.setOnItemClickListener { _, _, position ->
                    this@DynamicNotifyActivity.adapter?.getItem(position)?.let {
                        it.simpleDynamicShowInfo?.let { info ->
                            Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity2(this@DynamicNotifyActivity, info.dynamicId, source = DynamicDetailSource.NOTIFY_PAGE)
                        }

                    }
                }

                // Reacts only to clicks on the avatar view, and ignores other child views.
                this.setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.dynamic_notify_avatar_item) {
                        openUserProfile(this.getItem(position))
                    }
                }
            }
            adapter = this@DynamicNotifyActivity.adapter
        }
    }

    /**
     * Does nothing when the message or its userInfo is null, or when the user service can't be
     * resolved.
     */
    private fun openUserProfile(msg: SpfAsyncdynamic.NotifyMsg?) {
        msg?.let {
            val service = Axis.getService(IUserService::class.java)
            it.userInfo?.let { user ->
                service?.toUserProfile(user.uid, null, "13", context = this)
            }
        }
    }

    /**
     * Starts in the loading state so the list shows progress before the first fetch returns.
     */
    private fun createLoadingEmptyView(): EmptyListRetryContent {
        return EmptyListRetryContent(this, null, 0).apply {
            showLoading()
        }
    }


    class DynamicNotifyAdapter(layoutResId: Int) : BaseQuickAdapter<SpfAsyncdynamic.NotifyMsg, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: SpfAsyncdynamic.NotifyMsg) {
            bindItem(helper, item)
        }

        private fun bindItem(helper: BaseViewHolder, item: SpfAsyncdynamic.NotifyMsg) {
            // With no userInfo, the avatar, name and gender views are cleared so a recycled row
            // keeps none of the previous user's values.
            item.userInfo?.let {
                GlideUtils.loadImage(helper.getView(R.id.dynamic_notify_avatar_item),
                        ImageUrlUtils.cropUrl(it.avatarUrl, getHorizontalSpacing(), getHorizontalSpacing()),
                        getHorizontalSpacing(),
                        getHorizontalSpacing())

                helper.setText(R.id.dynamic_notify_username, it.nickName)
                // Gender 0 picks the male drawable and 1 picks the female drawable. Any other
                // value hides the icon.
                when (it.gender) {
                    0 -> {
                        helper.setVisible(R.id.dynamic_notify_gender_icon, true)
                        helper.setImageDrawable(R.id.dynamic_notify_gender_icon, ResourceUtil.getDrawable(R.drawable.velsanor_dynamic_male))
                    }
                    1 -> {
                        helper.setVisible(R.id.dynamic_notify_gender_icon, true)
                        helper.setImageDrawable(R.id.dynamic_notify_gender_icon, ResourceUtil.getDrawable(R.drawable.velsanor_dynamic_female))
                    }
                    else -> helper.setVisible(R.id.dynamic_notify_gender_icon, false)
                }

            }
            if (item.userInfo == null) {
                helper.setImageDrawable(R.id.dynamic_notify_avatar_item, null)
                helper.setText(R.id.dynamic_notify_username, "")
                helper.setVisible(R.id.dynamic_notify_gender_icon, false)
            }

            // Types 1 and 3 show the like marker, and types 2 and 4 show the comment text. Any
            // other type hides both views.
            when (item.type) {
                1, 3 -> {
                    helper.setVisible(R.id.dynamic_notify_comment_like, true)
                    helper.setVisible(R.id.dynamic_notify_comment_content, false)
                }
                2, 4 -> {
                    helper.setVisible(R.id.dynamic_notify_comment_like, false)
                    helper.setVisible(R.id.dynamic_notify_comment_content, true)
                    helper.setText(R.id.dynamic_notify_comment_content, item.content)
                }
                else -> {
                    helper.setVisible(R.id.dynamic_notify_comment_like, false)
                    helper.setVisible(R.id.dynamic_notify_comment_content, false)
                }
            }

            // Always rewritten, so a recycled row never shows the previous item's time.
            helper.setText(R.id.dynamic_notify_comment_ctime, TimeFormatUtil.format(item.ctime))
            // The cover is square, using the vertical spacing for both sides.
            item.simpleDynamicShowInfo?.let {
                GlideUtils.loadImage(helper.getView(R.id.dynamic_notify_cover),
                        ImageUrlUtils.cropUrl(it.coverUrl, getVerticalSpacing(), getVerticalSpacing()),
                        getVerticalSpacing(),
                        getVerticalSpacing())
            }
        }
    }
}
