/*
 * Lets the user pick interest tags and saves the choice on leaving. On create it reads the current
 * user's info and asks the view model to load interest categories. When they arrive, it builds one
 * TagsSelectView that holds every interest of every category, pre-marks those already in the
 * profile, and shows it in a ViewPager. Each tap toggles a tag unless fifteen are already
 * selected. On back, after the base handling runs, a changed selection is written into the cached
 * user info and passed to the view model to save, but only when the network is up.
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

class ProfileInterestEditActivity : BaseActivity() {

    /**
     * Set on every tap, including taps rejected by the limit, and read on back to decide whether
     * to save.
     */
    private var interestsChanged = false
    /**
     * Taken once in onCreate and used both to pre-mark tags and as the object whose interests are
     * replaced on save; if it is null, nothing is pre-marked and nothing is saved.
     */
    private var userInfo: VelsanorUser.UserInfo? = null

    /**
     * Each entry is one pager page, and selectedInterests casts every entry to TagsSelectView.
     */
    private val interestViews :ArrayList<RecyclerView> = arrayListOf()
    companion object Launcher {
        val entranceKey = "profile_entrance"
        // The FROM extra set here is read on save, where it falls back to "2" if it is missing.
        fun launch(act: Activity, isFromRegister: Boolean,from:String) {
            with(Intent(act, ProfileInterestEditActivity::class.java)) {
                putExtra(entranceKey, isFromRegister)
                putExtra("FROM", from)
                act.startActivity(this)
            }
        }
    }

    private val viewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_edit_common)

        val userService = Axis.getService(IUserService::class.java)
        userInfo = userService?.currentUserInfo
        viewModel.loadBaseInfo()

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.person_interest_profiles)

        observeInterests()
        setupBackButton()
    }

    private fun setupBackButton(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    private fun observeInterests() {
        // Null emissions are skipped, and every other emission runs setupPager.
        viewModel.interestBases.observe(this, Observer { list ->
            if (list != null) {
                setupPager(list)
            }
        })
    }

    private fun setupPager(list: List<VelsanorUser.InterestBase>) {
        // Holds a single title because addTagsPage appends one page that holds all categories.
        val pageTitleList = arrayListOf<String>()
        pageTitleList.add("All")
        addTagsPage(list)

        val vpRvAdapter = ViewPagerRecyclerViewAdapter(interestViews)
        vpRvAdapter.setPageTitles(pageTitleList)
        findViewById<ViewPager>(R.id.vp_interest)?.adapter = vpRvAdapter

        // Setting the limit to the page count keeps every page's view alive, so selections are not
        // lost while paging.
        findViewById<ViewPager>(R.id.vp_interest).offscreenPageLimit = interestViews.size
    }

    private fun addTagsPage(list: List<VelsanorUser.InterestBase>){
        val tagsSelectView = TagsSelectView(this)

        val interestList = arrayListOf<TagInfo>()
        list.forEach { interestBase ->
            interestBase.interests.forEach {
                // True when the profile already holds this interestId, and false when userInfo or
                // its interests are null.
                val isSelect = userInfo?.interests?.any { interest -> interest.interestId == it.interestId }
                    ?: false
                interestList.add(
                    TagInfo(
                        it.interestDesc,
                        it.interestId,
                        isSelect
                    )
                )
            }
            // Set once per category with the same body, so the view ends up with this behaviour
            // whatever the category count.
            tagsSelectView.setOnSelectListener(object : TagsSelectView.OnSelectMaxLimitListener{
                override fun onSelect(viewHolder: TagsSelectView.TagsSelectAdapter.ViewHolder) {
                    interestsChanged = true
                    // With 15 selected, tapping an unselected tag only shows the toast, while
                    // tapping a selected one deselects it and leaves 14; selectedInterests is
                    // rebuilt on each tap.
                    if (selectedInterests.size >= 15 && !viewHolder.tagInfo!!.isSelect){
                        ToastUtil.show(R.string.profile_pages_interests_tags_max_limit_exceeded)
                    }else{
                        viewHolder.tagInfo!!.isSelect = !viewHolder.tagInfo!!.isSelect

                        // The check icon is swapped to match the new state.
                        viewHolder.itemView.findViewById<ImageView>(R.id.iv_select).
                            setImageResource(
                                if (viewHolder.tagInfo!!.isSelect){
                                    R.drawable.high_select
                                }else{
                                    R.drawable.high_select0
                                }
                            )
                    }
                }

            })
        }
        tagsSelectView.updateData(interestList)
        interestViews.add(tagsSelectView)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Without a network the changes are dropped, with only a toast shown.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.show(R.string.network_error)
            return
        }
        if (interestsChanged) {
            userInfo?.let {
                // The whole interests array is replaced, so a profile holding interests 3 and 7
                // with 7 deselected and 9 selected ends up with 3 and 9.
                it.interests = selectedInterests.toTypedArray()
                val fromString = this@ProfileInterestEditActivity.intent?.getStringExtra("FROM") ?: "2"
                viewModel.saveUserInfo2("12",fromString, ProfileEditViewModel.Source.interestSource())
            }
        }
    }

    /**
     * Rebuilt on every read from each page's selected tags, mapping number to interestId and name
     * to interestDesc.
     */
    val selectedInterests: List<VelsanorUser.Interest>
        get() {
            val list = arrayListOf<VelsanorUser.Interest>()
            interestViews.forEach {
                (it as TagsSelectView).selectData?.forEach {
                    list.add(VelsanorUser.Interest().also { interest ->
                        interest.interestId = it.number
                        interest.interestDesc = it.name
                    })
                }
            }
            return list
        }
}
