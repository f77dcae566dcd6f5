/*
 * Lets the user pick up to 10 personality tags and saves them on leaving. It reuses the
 * interest-edit layout, so the pager is vp_interest and only the title differs. onCreate loads the
 * current user and the catalogue. Each emission of personalitiesLiveData becomes one
 * TagsSelectView page, with one tag per personality and the user's current ones preselected. Taps
 * toggle tags under the limit and set changed. On back, the selected tags are turned into
 * Personality objects, stored in userInfo and sent through saveUserInfo.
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

class ProfilePersonalitiesEditActivity : BaseActivity() {
    private var userInfo: VelsanorUser.UserInfo? = null
    /**
     * Becomes true on the first tap, even a refused one, and is the only thing that lets
     * onBackPressed save.
     */
    private var changed = false
    private val tagViews = ArrayList<RecyclerView>()
    /**
     * Lazily resolved per activity instance; NONE skips locking since all accesses shown are on
     * main-thread callbacks.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(ProfileEditViewModel::class.java) }


    override fun onBackPressed() {
        super.onBackPressed()

        // super.onBackPressed() has already run. Without a network connection the user sees a
        // toast and nothing is saved, as also happens when changed is false or userInfo is null.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }

        if (!changed) return

        userInfo?.let { info ->
            info.personalities = getSelectedPersonalities().toTypedArray()
            // The FROM extra set by start() is forwarded, with "2" used when it is absent.
            val from = intent?.getStringExtra("FROM") ?: "2"
            getViewModel().saveUserInfo("12", from, ProfileEditViewModel.UPDATE_PERSONALITIES)
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.profile_activity_interest_edit)
        // Fetched before observing so addPersonalityView can compare against the user's current
        // personalities.
        userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()

        getViewModel().loadBaseInfo()
        tv_title.text = getString(R.string.profile_personalities)

        observeViewModel()

        setupBackButton()
    }

    /**
     * 设置每一个tagsView
     */
    private fun addPersonalityView(list: List<VelsanorUser.Personality>) {
        val view = TagsSelectView(this)

        val tagList = ArrayList<TagInfo>()

        list.forEach { personality ->
            val isSelect = userInfo?.personalities?.any { it.personalityId == personality.personalityId } ?: false
            tagList.add(TagInfo(personality.personalityDesc, personality.personalityId, isSelect))
            // Set once per personality in the loop, so each pass overwrites the last and only one
            // listener remains.
            view.onSelectListener = (object : TagsSelectView.OnSelectMaxLimitListener {
                override fun onSelect(viewHolder: TagsSelectView.TagsSelectAdapter.ViewHolder) {
                    changed = true
                    // With 10 selected, tapping an unselected tag is refused with a toast;
                    // deselecting is always allowed, so tapping a selected tag leaves 9.
                    if (getSelectedPersonalities().size >= 10 && !viewHolder.tagInfo!!.isSelect) {
                        ToastUtil.showToastResId(R.string.profile_personalities_more)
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
     * 获取所有已经选择的性格标签
     */
    fun getSelectedPersonalities(): List<VelsanorUser.Personality> {
        val personalities = ArrayList<VelsanorUser.Personality>()

        tagViews.forEach { tagView ->
            (tagView as TagsSelectView).getSelectData()?.forEach { tagInfo ->
                personalities.add(VelsanorUser.Personality().apply {
                    personalityId = tagInfo.number
                    personalityDesc = tagInfo.name
                })
            }
        }

        return personalities
    }

    /**
     * 设置viewPager
     */
    private fun setupViewPager(list: List<VelsanorUser.Personality>) {
        val titles = ArrayList<String>()
        titles.add("All")
        // Appends to tagViews without clearing it, so a second emission adds a second page under a
        // single "All" title.
        addPersonalityView(list)
        val adapter = ViewPagerRecyclerViewAdapter(tagViews)
        adapter.setTitles(titles)
        vp_interest?.adapter = adapter
        // Keeps all pages alive off screen so none is torn down while the user swipes.
        vp_interest.offscreenPageLimit = tagViews.size
    }


    private fun getViewModel(): ProfileEditViewModel = viewModelLazy.value

    private fun observeViewModel() {
        getViewModel().personalitiesLiveData.observe(this) { list ->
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
         * entranceKey goes under ENTRANCE_KEY and from under FROM; only FROM is read back here, in
         * onBackPressed.
         */
        fun start(act: Activity, entranceKey: Boolean, from: String) {
            val intent = Intent(act, ProfilePersonalitiesEditActivity::class.java)
            intent.putExtra(getENTRANCE_KEY(), entranceKey)
            intent.putExtra("FROM", from)
            act.startActivity(intent)
        }
    }
}
