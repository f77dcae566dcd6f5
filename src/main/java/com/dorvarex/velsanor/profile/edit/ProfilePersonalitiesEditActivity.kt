/*
 * Lets the current user pick personality tags and saves the choice when the user leaves the
 * screen. onCreate reads the current user from IUserService and asks ProfileEditViewModel to load
 * data. When the view model's personalities arrive, the observer builds one TagsSelectView page
 * inside a ViewPager. Tags whose id already appears in the user's personalities start out
 * selected. Tapping a tag toggles it and sets personalitiesChanged. On back, if the network is up
 * and something changed, the selection is rebuilt from the pages, written into userInfo, and
 * passed to saveUserInfo2.
 */
package com.dorvarex.velsanor.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TagInfo
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R

import tv.athena.core.axis.Axis
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

import java.util.ArrayList

import kotlin.LazyThreadSafetyMode

class ProfilePersonalitiesEditActivity : BaseActivity() {
    private var userInfo: VelsanorUser.UserInfo? = null
    private var personalitiesChanged = false
    private val pageViews = ArrayList<RecyclerView>()

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be reached from one thread; here
     * it is reached only from lifecycle callbacks and the observer.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }

    companion object {
        val entranceKey = "profile_entrance"
        /**
         * showGuide is stored under entranceKey and from under "FROM"; onBackPressed reads "FROM"
         * back and falls back to "2" when it is absent.
         */
        fun start(act: Activity, showGuide: Boolean, from: String) {
            val intent = Intent(act, ProfilePersonalitiesEditActivity::class.java)
            intent.putExtra(entranceKey, showGuide)
            intent.putExtra("FROM", from)
            act.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131428233)
        // If the service or the user is null, no tag starts selected and onBackPressed saves
        // nothing.
        userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        viewModel.loadBaseInfo()
        val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.text = getString(2131691142)
        observePersonalities()
        initBackButton()
    }

    private fun initBackButton() {
        val ib: ImageView = findViewById(R.id.iv_back)
        ib.setOnClickListener {
            onBackPressed()
        }
    }

    private fun observePersonalities() {
        viewModel.getPersonalities().observe(this, Observer { personalities ->
            if (personalities != null) {
                setupPager(personalities)
            }
        })
    }

    private fun setupPager(list: List<VelsanorUser.Personality>) {
        val tabList = mutableListOf<String>()
        // There is one title because addTagPage adds a single page.
        tabList.add("All")

        addTagPage(list)
        val pagerAdapter = ViewPagerRecyclerViewAdapter(pageViews)
        pagerAdapter.setTitles(tabList)
        val pager: ViewPager? = findViewById(R.id.vp_interest)
        pager?.adapter = pagerAdapter
        val pageN = findViewById<ViewPager>(R.id.vp_interest)
        // Setting the limit to the page count keeps every page alive, so getSelectedPersonalities
        // can read all of them.
        pageN.offscreenPageLimit = pageViews.size
    }

    private fun addTagPage(list: List<VelsanorUser.Personality>) {
        val listView = TagsSelectView(this@ProfilePersonalitiesEditActivity)
        val tagData = mutableListOf<TagInfo>()
        list.forEach {
            // A tag is preselected when any existing personality has the same id; a null userInfo
            // or a null list gives false.
            val selected = userInfo?.personalities?.any { p ->
                it.personalityId == p.personalityId
            } ?: false
            tagData.add(TagInfo(it.personalityDesc, it.personalityId, selected))
            listView.setOnSelectListener(object : TagsSelectView.OnSelectMaxLimitListener {
                override fun onSelect(holder: TagsSelectView.TagsSelectAdapter.ViewHolder) {
                    // The flag is set on every tap, even when the limit refuses the toggle. The
                    // count below is rebuilt from all pages on each tap: with 10 selected, tapping
                    // an unselected tag shows the toast, while tapping a selected one deselects
                    // it.
                    personalitiesChanged = true
                    // At most 10 personalities can be selected; deselecting is always allowed
                    if (getSelectedPersonalities().size < 10 || holder.tagInfo!!.isSelect) {
                        holder.tagInfo!!.isSelect = !holder.tagInfo!!.isSelect
                        val img = holder.itemView.findViewById<ImageView>(R.id.iv_select)
                        // The check icon is switched to match the new state.
                        img.setImageResource(if (holder.tagInfo!!.isSelect) 2131166771 else 2131166770)
                    } else {
                        ToastUtil.showToast(2131691144)
                    }
                }
            })
        }
        listView.updateData(tagData)
        pageViews.add(listView)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // When offline, only a toast is shown and the changes are not sent.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(2131690849)
            return
        }

        // Without any tap there is nothing to save.
        if (!personalitiesChanged) return

        userInfo?.apply {
            // The whole array is replaced with the current selection, in page order and then each
            // page's selection order.
            personalities = getSelectedPersonalities().toTypedArray()
            val from = intent?.getStringExtra("FROM") ?: "2"
            viewModel.saveUserInfo2("12", from, ProfileEditViewModel.Source.personalityEdit)
        }
    }

    /**
     * New Personality objects are built with only the id and description, taken from each
     * TagInfo's number and name. Every page must be a TagsSelectView for the cast to hold. A page
     * whose select data is null adds nothing.
     */
    fun getSelectedPersonalities(): List<VelsanorUser.Personality> {
        val selected = mutableListOf<VelsanorUser.Personality>()
        pageViews.forEach { pageView ->
            (pageView as TagsSelectView).getSelectData()?.forEach {
                val personality = VelsanorUser.Personality()
                personality.personalityId = it.number
                personality.personalityDesc = it.name
                selected.add(personality)
            }
        }
        return selected
    }
}
