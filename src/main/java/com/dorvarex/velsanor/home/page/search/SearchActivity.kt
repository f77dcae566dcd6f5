/*
 * Runs a search screen where the text field switches the view between a default panel and a
 * pull-to-refresh result list. The default panel shows recommended rooms and history tags. A
 * keyboard search action, a refresh pull or a tapped history tag all go through performSearch,
 * which passes the query to SearchViewModel. Results, recommended rooms and history come back
 * through three LiveData observers registered in initViewModel, and each observer updates its own
 * part of the layout. The result adapter's row callbacks start follow, profile and room actions
 * through Axis services, and analytics events are sent through IWellato.
 */
package com.dorvarex.velsanor.home.page.search

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.duowan.voice.videochat.api.IMediaCenter
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yy.hiidostatis.defs.obj.Property
import app.log3.Logger2
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.util.NetworkUtils
import tv.athena.util.common.KeyboardUtils

@Deprecated("5.3.0 暂时隐藏入口")
class SearchActivity : FragmentActivity(), View.OnClickListener {

    /**
     * Assigned in initViewModel; every use is null-safe, so calls made before that point are
     * silently skipped.
     */
    private var viewModel: SearchViewModel? = null
    private var recommendAdapter: RecommendRoomAdapter? = null
    /**
     * Stored so onDestroy can remove the exact instance that initHistoryLayout registered on the
     * tags view's tree observer.
     */
    private var tagsLayoutListener: SearchHistoryLayoutListener? = null

    /**
     * Bounds are set once in initDrawables; updateIconsForText and onEditTouch rely on both icons
     * being non-null after that.
     */
    private var searchIcon: Drawable? = null
    private var clearIcon: Drawable? = null

    /**
     * Created hidden in initListeners; only a non-load-more result that fails or comes back empty
     * makes it visible.
     */
    private var emptyView: EmptySearchContent? = null

    private var searchAdapter: SearchAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        setContentView(R.layout.home_activity_search)

        // initView runs first because it creates the adapters and empty view; an observer result
        // delivered earlier would hit null fields and be dropped.
        initView()
        initViewModel()
        loadData()
        reportPageShow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses a nullable lookup and removes the same stored listener instance.
        findViewById<ViewGroup?>(R.id.search_history_tagsview)?.apply {
            viewTreeObserver?.removeOnGlobalLayoutListener(tagsLayoutListener)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the field regains focus and the keyboard reopens after
        // returning from a profile or room screen.
        findViewById<EditText>(R.id.et_input).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            KeyboardUtils.showSoftInput(this)
        }
    }

    private fun initView() {
        initDrawables()
        initListeners()
        initRecommendRoom()
        initHistoryLayout()
    }

    override fun onBackPressed() {
        // With text present, the first back press only clears the input, which restores the
        // default panel through the TextWatcher; a second press leaves the screen.
        if (findViewById<EditText>(R.id.et_input).text.length > 0) {
            clearInput()
        } else {
            super.onBackPressed()
        }

    }

    private fun initDrawables() {
        clearIcon = resources.getDrawable(R.drawable.home_search_ic_del)
        // setCompoundDrawables draws each drawable at its own bounds, so without setBounds the
        // icons would have zero size.
        clearIcon!!.setBounds(0, 0, clearIcon!!.minimumWidth, clearIcon!!.minimumHeight)

        searchIcon = resources.getDrawable(R.drawable.home_ic_search)
        searchIcon!!.setBounds(0, 0, searchIcon!!.minimumWidth, searchIcon!!.minimumHeight)
    }

    private fun reportPageShow() {
        // Reads the extra that start() writes under the same "source" key; it is empty when the
        // screen was opened some other way.
        val source = intent?.extras?.getString("source")
        // Defaults to 2 when there is no user service or user info.
        var sex = 2
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            sex = it.gender
        }
        // Keeps 0 as 0 and turns every other value into 1, so a gender of 2, or no user at all, is
        // reported as "1".
        sex = if (sex == 0) 0 else 1
        val property = Property()
        property.putString("key1", sex.toString())
        property.putString("key2", source ?: "")
        Axis.getService(IWellato::class.java)?.sendEvent("30100", "0001", property)
    }

    /**
     * setCompoundDrawables takes left and right positions, so in RTL the clear icon goes on the
     * left and the search icon on the right. With text, both icons show; with empty text, only the
     * search icon shows, on the right in RTL and on the left otherwise.
     */
    private fun updateIconsForText(currentText: String?) {
        var startIcon = searchIcon
        var endIcon = clearIcon
        if (RtlUtil2.isRtl()) {
            startIcon = clearIcon
            endIcon = searchIcon
        }
        if (!TextUtils.isEmpty(currentText)) {
            findViewById<EditText>(R.id.et_input).setCompoundDrawables(startIcon, null, endIcon, null)
        } else if (RtlUtil2.isRtl()) {
            findViewById<EditText>(R.id.et_input).setCompoundDrawables(null, null, endIcon, null)
        } else {
            findViewById<EditText>(R.id.et_input).setCompoundDrawables(startIcon, null, null, null)
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this)[SearchViewModel::class.java]
        observeSearchResult()
        observeRecommend()
        observeHistory()
    }

    /**
     * Each tag is 30dp tall with a 12dp top margin, so one line measures 42dp. That is the same
     * value addHistoryTag uses for a tag's height plus its topMargin.
     */
    private fun initHistoryLayout() {
        findViewById<ImageView>(R.id.search_activity_clear_history).setOnClickListener(this)

        val tagsVerticalPadding: Int = DisplayUtil.dipToPx(12)

        // 一行标签的高度加上行间距
        val lineHeight: Int = DisplayUtil.dipToPx(30) + tagsVerticalPadding

        tagsLayoutListener = SearchHistoryLayoutListener(findViewById<FlexboxLayout>(R.id.search_history_tagsview), lineHeight)
        findViewById<FlexboxLayout>(R.id.search_history_tagsview).viewTreeObserver.addOnGlobalLayoutListener(tagsLayoutListener)
    }

    private fun initListeners() {
        // Returns true and consumes the touch when it lands in the clear-icon zone; otherwise the
        // EditText handles it normally.
        findViewById<EditText>(R.id.et_input).setOnTouchListener { v, event ->
            onEditTouch(v, event)
        }
        findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Fires on every change, including clearInput's setText(null) and applyHistoryItem's
            // setText. Icons and the panel choice therefore always follow the current text.
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                updateIconsForText(text)
                updateEmptyState(text)
            }
        })
        findViewById<EditText>(R.id.et_input).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action triggers a query; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                    return true
                }
                return false
            }

        })
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick(it)
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManagerWrapper(this)
        // Starts with no data; results are filled in later by onSearchResult or performSearch.
        searchAdapter = SearchAdapter(null)
        searchAdapter?.setOnViewClickListener(object : SearchAdapter.OnViewClickListener {
            override fun onFollowClick(position: Int, uid: Long) {
                Axis.getService(IWellato::class.java)?.sendEvent("21001", "0003", uid.toString(), "", "10", "0")
                Axis.getService(IFollowService::class.java)?.follow(
                    true,
                    uid,
                    this@SearchActivity,
                    0,
                    object : IDataCallback<Boolean> {
                        override fun onDataLoaded(result: Boolean) {
                            // Updates only on a successful follow with a valid position, and only
                            // if the item there is a SearchUserItem; the row then shows status 1
                            // after notifyItemChanged rebinds it.
                            if (result && position != -1) {
                                val followedItem: MultiItemEntity? = searchAdapter?.getItem(position)
                                if (followedItem is SearchUserItem) {
                                    followedItem.userInfo?.followRelationshipStatus = 1
                                    searchAdapter?.notifyItemChanged(position)
                                }
                            }
                        }

                        // A failed follow leaves the row unchanged and shows no message.
                        override fun onDataNotAvailable(errorCode: Int, desc: String) {

                        }

                    }
                )
            }

            override fun onRoomClick(position: Int, roomId: Long) {
                Axis.getService(IMediaCenter::class.java)?.toLiveRoom(
                    this@SearchActivity, "10", roomId
                )
                Axis.getService(IWellato::class.java)?.sendEvent("21104", "0001", "1", roomId.toString())
            }

            override fun onUserClick(position: Int, uid: Long) {
                Axis.getService(IUserService::class.java)?.toProfile(uid, null, "10", null, null, null, this@SearchActivity)
                Axis.getService(IWellato::class.java)?.sendEvent("21104", "0001", "0", uid.toString())
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = searchAdapter
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(AnimationRefreshHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(LoadMoreFooter(this))
        // A pull reruns the whole search with the current text; it does not page.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            onRefreshRequested(it)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            onLoadMoreRequested(it)
        }
        // searchAdapter中的数据不满一屏时不启用'加载更多'
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMoreWhenContentNotFull(false)
        // Set as the adapter's empty view, so it appears whenever the adapter holds no items.
        emptyView = EmptySearchContent(this)
        emptyView?.showEmpty(false)
        searchAdapter?.setEmptyView(emptyView)
        // The initial icon matches updateIconsForText's empty-text case: search icon only, on the
        // right in RTL.
        if (RtlUtil2.isRtl()) {
            findViewById<EditText>(R.id.et_input).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            findViewById<EditText>(R.id.et_input).setCompoundDrawables(null, null, searchIcon, null)
        } else {
            findViewById<EditText>(R.id.et_input).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            findViewById<EditText>(R.id.et_input).setCompoundDrawables(searchIcon, null, null, null)
        }
    }

    private fun loadData() {
        // Both requests answer through the observers registered just before in initViewModel.
        viewModel?.loadRecommendRooms()
        viewModel?.refreshSearchHistory()
    }

    private fun initRecommendRoom() {
        recommendAdapter = RecommendRoomAdapter(this)
        findViewById<RecyclerView>(R.id.search_activity_recommend_room).adapter = recommendAdapter
        findViewById<RecyclerView>(R.id.search_activity_recommend_room).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Toggles only visibility; any earlier results stay in the adapter while the default panel is
     * shown.
     */
    private fun updateEmptyState(text: String) {
        if (text.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.search_activity_default_group).visibility = View.VISIBLE
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.search_activity_default_group).visibility = View.GONE
        }
    }

    private fun onRefreshRequested(refreshLayout: RefreshLayout) {
        performSearch()
    }

    private fun onLoadMoreRequested(refreshLayout: RefreshLayout) {
        viewModel?.loadMore()
    }

    /**
     * The network check comes first, so an offline attempt shows a toast and changes neither the
     * list nor the refresh state.
     */
    private fun performSearch() {
        val text = findViewById<EditText>(R.id.et_input).text.toString()
        if (!NetworkUtils.isNetworkStrictlyAvailable(this)) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        if (!TextUtils.isEmpty(text)) {
            viewModel?.search(text)
        } else {
            // Empty text clears the list, hides the empty view and ends a pending refresh so the
            // pull indicator stops.
            emptyView?.showEmpty(false)
            searchAdapter?.setNewData(ArrayList())
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
    }

    private fun observeSearchResult() {
        viewModel?.resultLiveData?.observe(
            this,
            Observer<SearchViewModel.LoadDataResult> { this.onSearchResult(it) }
        )
    }

    private fun observeRecommend() {
        viewModel?.recommendRoomsLiveData?.observe(
            this,
            Observer<List<com.velsanor.proto.nano.VelsanorLiveplay.RecommendRoomInfoForSearch>> { this.onRecommendChanged(it) }
        )
    }

    private fun observeHistory() {
        viewModel?.historyLiveData?.observe(
            this,
            Observer<List<SearchHistoryBean>> { this.onHistoryChanged(it) }
        )
    }

    /**
     * A null result is ignored. A load-more result appends rows; any other result replaces the
     * list. For example, a successful result with 3 items fills the list and sends event "1",
     * while a successful result with 0 items, or a failure, empties the list, shows the empty view
     * and sends "2".
     */
    private fun onSearchResult(result: SearchViewModel.LoadDataResult?) {
        if (result == null) return
        if (result.isLoadMore) {
            if (result.isSuccess) {
                // A failure while appending is only logged; finishLoadMore still runs so the
                // footer does not stay stuck loading.
                TryCatchUtils.tryCatch({
                    searchAdapter?.addData(result.data)
                }, {
                    Logger2.info("MatchRoomFragment", "addData error" + it)
                })
            }
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(result.isSuccess)
        } else {
            if (result.isSuccess && result.data.isNotEmpty()) {
                searchAdapter?.setNewData(result.data)
                emptyView?.showEmpty(false)
                Axis.getService(IWellato::class.java).let {
                    it?.sendEvent("21101", "0001", "1")
                }
            } else {
                searchAdapter?.setNewData(arrayListOf())
                emptyView?.showEmpty(true)
                Axis.getService(IWellato::class.java).let {
                    it?.sendEvent("21101", "0001", "2")
                }
            }
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(result.isSuccess)
        }
        // Runs after both branches. resetNoMoreData lets a fresh search page again after an
        // earlier query ran out of data.
        if (result.isNoMore) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
        }
    }

    private fun onRecommendChanged(recommend: List<com.velsanor.proto.nano.VelsanorLiveplay.RecommendRoomInfoForSearch>?) {
        // Null and empty hide both the list and its title; the adapter keeps whatever rows it had
        // before.
        if (recommend == null || recommend.isEmpty()) {
            findViewById<RecyclerView>(R.id.search_activity_recommend_room).visibility = View.GONE
            findViewById<TextView>(R.id.search_recommend_title).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.search_activity_recommend_room).visibility = View.VISIBLE
            findViewById<TextView>(R.id.search_recommend_title).visibility = View.VISIBLE
            recommendAdapter?.setData(recommend)
        }
    }

    /**
     * Visibility of the history section is decided from SearchHistoryStorage; the tags themselves
     * are built from historyData.
     */
    private fun onHistoryChanged(historyData: List<SearchHistoryBean>?) {
        Logger2.info("SearchActivity", "search data changed.")

        SearchHistoryStorage.getInstance().getHistory().let {
            if (it == null || it.isEmpty()) {
                findViewById<FlexboxLayout>(R.id.search_history_tagsview).visibility = View.GONE
                findViewById<TextView>(R.id.search_history_title).visibility = View.GONE
                findViewById<ImageView>(R.id.search_activity_clear_history).visibility = View.GONE
            } else {
                findViewById<FlexboxLayout>(R.id.search_history_tagsview).visibility = View.VISIBLE
                findViewById<TextView>(R.id.search_history_title).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.search_activity_clear_history).visibility = View.VISIBLE
            }
        }

        // Clears the old tags before adding new ones so repeated emissions don't stack duplicates;
        // the removal runs immediately, but the additions are posted.
        findViewById<FlexboxLayout>(R.id.search_history_tagsview).removeAllViews()
        showHistoryTags(historyData!!)
    }

    private fun showHistoryTags(historyData: List<SearchHistoryBean>) {
        val horizontalPadding = DisplayUtil.dipToPx(15)
        val verticalPadding = DisplayUtil.dipToPx(12)
        val maxHeight: Int = DisplayUtil.dipToPx(30)

        // Each tag is posted separately to the tags view's queue, so tags are added after the
        // current frame, in list order.
        historyData.forEach {
            findViewById<ViewGroup?>(R.id.search_history_tagsview)?.post {
                addHistoryTag(maxHeight, horizontalPadding, verticalPadding, it)
            }
        }
        Logger2.info("SearchActivity", "start measurer parent height.")
    }

    private fun addHistoryTag(maxHeight: Int, horizontalPadding: Int, verticalPadding: Int, history: SearchHistoryBean) {
        // Inflated with no parent; the layout params passed to addView set its size and margins.
        val historyChild: TextView = layoutInflater.inflate(R.layout.home_search_history_item, null) as TextView
        val params: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            maxHeight
        )
        // Uses leftMargin rather than a start margin, so the gap stays on the left in RTL too.
        params.leftMargin = horizontalPadding
        params.topMargin = verticalPadding
        // The bean stored here is read back in onClick when the tag is tapped.
        historyChild.tag = history
        historyChild.text = history.content
        historyChild.setOnClickListener(this)
        findViewById<FlexboxLayout>(R.id.search_history_tagsview).addView(historyChild, params)

        Logger2.info("SearchActivity", "flexLines = ${findViewById<FlexboxLayout>(R.id.search_history_tagsview).flexLines.size}.")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_activity_clear_history -> {
                // A new dialog is built on each click; confirming calls refreshSearchSuggestions
                // on the view model.
                createClearDialog().show(this)
            }
            R.id.search_history_item_text -> {
                // Assumes the view with this id carries a SearchHistoryBean tag, as addHistoryTag
                // sets.
                applyHistoryItem(v!!.tag as SearchHistoryBean)
            }
        }
    }

    private fun applyHistoryItem(history: SearchHistoryBean) {
        // setText triggers the TextWatcher, which swaps in the result panel and both icons. The
        // cursor then moves to the end of the text before the search runs.
        findViewById<EditText>(R.id.et_input).setText(history.content, TextView.BufferType.EDITABLE)
        findViewById<EditText>(R.id.et_input).setSelection(history.content.length)
        performSearch()
    }

    private fun createClearDialog(): CommonDialog {
        return CommonDialog.Builder()
            .content("确认删除历史记录吗？")
            .confirmText(getString(R.string.ensure_dialog_ensure))
            .cancelText(getString(R.string.ensure_dialog_cancel))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    viewModel?.refreshSearchSuggestions()
                }
            }).build()
    }

    private fun onEditTouch(view: View, event: MotionEvent): Boolean {
        if (RtlUtil2.isRtl()) {
            // The clear zone is the icon's width measured from the padded edge. In RTL, with
            // paddingLeft 20px and an icon 48px wide, a touch at x below 68 clears. In LTR, with
            // width 600, paddingRight 20 and the same icon, a touch at x above 532 clears. The
            // zone is active even when the text is empty and the icon is hidden; clearing then
            // changes nothing.
            if (event.x < findViewById<EditText>(R.id.et_input).paddingLeft + clearIcon!!.intrinsicWidth) {
                clearInput()
                return true
            }
        } else if (event.x > findViewById<EditText>(R.id.et_input).width - findViewById<EditText>(R.id.et_input).paddingRight - clearIcon!!.intrinsicWidth) {
            clearInput()
            return true
        }
        return false
    }

    private fun onCancelClick(view: View) {
        // Hides the keyboard before finishing, while the field still exists.
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_input))
        finish()
    }

    private fun clearInput() {
        // Empty text makes the TextWatcher restore the default panel and the search-only icon.
        findViewById<EditText>(R.id.et_input).setText(null)
    }

    companion object {

        /**
         * A null context is logged and ignored. The source string travels as the "source" extra,
         * which reportPageShow reads.
         */
        fun start(context: Context?, source: String) {
            if (context == null) {
                Logger2.info("SearchActivity", "start SearchActivity with null context, ignored.")
                return
            }
            val starter = Intent(context, SearchActivity::class.java)
            starter.putExtra("source", source)
            context.startActivity(starter)
        }
    }
}
