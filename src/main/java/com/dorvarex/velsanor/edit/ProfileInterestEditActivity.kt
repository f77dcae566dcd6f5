/*
 * Lets the user pick up to 15 interest tags and saves them when leaving. onCreate fetches the
 * current user and asks the view model to load the interest catalogue. Each emission of
 * interestsLiveData builds a TagsSelectView page through setupViewPager and addInterestView, and
 * tags the user already has start selected. Taps go through the select listener, which enforces
 * the limit and sets the changed flag. onBackPressed then reads the selection back out of
 * tagViews, writes it into userInfo and calls saveUserInfo.
 */
package com.dorvarex.velsanor.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.edit.widget.TagInfo
import com.dorvarex.velsanor.edit.widget.TagsSelectView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.profile_activity_interest_edit.*
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import tv.athena.core.axis.Axis

class ProfileInterestEditActivity : BaseActivity() {
    private var userInfo: VelsanorUser.UserInfo? = null
    /**
     * Set on any tap, even one the limit refuses; onBackPressed saves only when it is true.
     */
    private var changed = false
    private val tagViews = ArrayList<RecyclerView>()
    /**
     * Created on first use and scoped to this activity; NONE skips locking, and every access shown
     * runs on activity callbacks on the main thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(ProfileEditViewModel::class.java) }


    override fun onBackPressed() {
        super.onBackPressed()

        // The save step runs after super.onBackPressed(). With no network only a toast is shown
        // and the selection is not saved, which also happens when nothing changed or userInfo is
        // null.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }

        if (!changed) return

        userInfo?.let { info ->
            info.interests = getSelectedInterests().toTypedArray()
            // FROM is put in by start(); if the extra is missing, "2" is used.
            val from = intent?.getStringExtra("FROM") ?: "2"
            getViewModel().saveUserInfo("12", from, ProfileEditViewModel.UPDATE_INTERESTS)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.profile_activity_interest_edit)
        // Read before observeViewModel so that addInterestView can mark the user's existing
        // interests as selected.
        userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()

        getViewModel().loadBaseInfo()
        tv_title.text = getString(R.string.profile_interest)

        observeViewModel()

        setupBackButton()
    }

    /**
     * 设置每一个tagsView
     */
    private fun addInterestView(list: List<VelsanorUser.InterestBase>) {
        val view = TagsSelectView(this)

        val tagList = ArrayList<TagInfo>()

        list.forEach { base ->
            base.interests.forEach { interestBase ->
                val isSelect = userInfo?.interests?.any { it.interestId == interestBase.interestId } ?: false
                tagList.add(TagInfo(interestBase.interestDesc, interestBase.interestId, isSelect))
            }

            // Assigned inside the outer loop, so each pass replaces the previous listener and the
            // view keeps only one.
            view.onSelectListener = (object : TagsSelectView.OnSelectMaxLimitListener {
                override fun onSelect(viewHolder: TagsSelectView.TagsSelectAdapter.ViewHolder) {
                    changed = true
                    // With 15 selected, tapping an unselected tag only shows a toast; tapping a
                    // selected one still clears it, leaving 14.
                    if (getSelectedInterests().size >= 15 && !viewHolder.tagInfo!!.isSelect) {
                        ToastUtil.showToastResId(R.string.profile_interest_more)
                        return
                    } else {
                        viewHolder.tagInfo!!.isSelect = !viewHolder.tagInfo!!.isSelect
                        viewHolder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(if (viewHolder.tagInfo!!.isSelect) R.drawable.radio_sel else R.drawable.radio_def)
                    }
                }
            })

        }
        view.updateData(tagList)
        tagViews.add(view)
    }

    /**
     * 获取所有已经选择的爱好标签
     */
    fun getSelectedInterests(): List<VelsanorUser.Interest> {
        val interests = ArrayList<VelsanorUser.Interest>()

        tagViews.forEach { tagView ->
            (tagView as TagsSelectView).getSelectData()?.forEach { tagInfo ->
                interests.add(VelsanorUser.Interest().apply {
                    interestId = tagInfo.number
                    interestDesc = tagInfo.name
                })
            }
        }

        return interests
    }

    /**
     * 设置viewPager
     */
    private fun setupViewPager(list: List<VelsanorUser.InterestBase>) {
        val titles = ArrayList<String>()
        titles.add("All")
        // tagViews is not cleared, so each emission appends another page while titles holds only
        // one entry.
        addInterestView(list)
        val adapter = ViewPagerRecyclerViewAdapter(tagViews)
        adapter.setTitles(titles)
        vp_interest?.adapter = adapter
        // Keeps every page attached instead of letting the pager destroy off-screen ones.
        vp_interest.offscreenPageLimit = tagViews.size
    }


    private fun getViewModel(): ProfileEditViewModel = viewModelLazy.value

    private fun observeViewModel() {
        getViewModel().interestsLiveData.observe(this) { list ->
            list?.let { setupViewPager(it) }
        }
    }

    private fun setupBackButton() {
        iv_back.setOnClickListener { onBackPressed() }
    }

    companion object {
        private val ENTRANCE_KEY = "profile_entrance"

        fun getENTRANCE_KEY(): String = ENTRANCE_KEY

        /**
         * Packs fromSquare under ENTRANCE_KEY and from under FROM, which onBackPressed later
         * passes to saveUserInfo.
         */
        fun start(act: Activity, fromSquare: Boolean, from: String) {
            val intent = Intent(act, ProfileInterestEditActivity::class.java)
            intent.putExtra(getENTRANCE_KEY(), fromSquare)
            intent.putExtra("FROM", from)
            act.startActivity(intent)
        }
    }
}
