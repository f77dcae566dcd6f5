/*
 * Lets the user pick family members from the current group chat, one at a time or several at once,
 * and reports the picks to the callback set through setOnSelectedFinishEvent. onCreateView reads
 * the launch options from the host activity's intent. onViewCreated binds the views and then runs
 * initData, either at once or after the member cache has been fetched. Selection state lives in
 * each MentionMember's isSelected flag in the view model's list and is copied into
 * selectedListView. The confirm button or an item click turns the picks into FamilyMemberBean
 * objects and passes them to selectedFinishEvent together with code.
 */
package com.norvino.voicegroup.chat.memberselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.bean.FamilyMemberBean
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.chat.memberselect.data.EditMode
import com.norvino.voicegroup.chat.memberselect.data.MentionType
import com.norvino.voicegroup.chat.memberselect.view.MemberSelectView
import com.norvino.voicegroup.chat.memberselect.view.MemberSelectedListView
import com.norvino.voicegroup.chat.memberselect.view.SearchView
import com.norvino.voicegroup.chat.memberselect.view.SelectConfirmView
import com.norvino.voicegroup.chat.repository.GroupChatRepository
import com.norvino.voicegroup.util.MemberUtils
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.family.mention.MentionMember
import tv.athena.util.FP

class MemberSelectFragment : BaseFragment() {
    private var memberSelectView: MemberSelectView? = null

    private var selectConfirmView: SelectConfirmView? = null

    private var searchView: SearchView? = null

    private var backImageView: ImageView? = null
    private var titleView: TextView? = null
    private var containerLayout: ConstraintLayout? = null

    private var selectedListView: MemberSelectedListView? = null

    private val viewModel by viewModels<MemberSelectViewModel>()

    /**
     * The value "mention" turns off self-inclusion and adds a mention-all row; the value is also
     * returned to the callback with every result.
     */
    private var code: String = ""
    private var title: String = ""
    private var isMultiple: Boolean = false
    /**
     * Copied into viewModel.includeSelf by initData, but setCode can override it to false
     * afterwards.
     */
    private var containSelf: Boolean = true
    private var defaultUids: MutableList<Long>? = null

    /**
     * A scratch counter used only inside updateSelectCount, which resets it to zero once it has
     * reported the count.
     */
    private var selectedCount = 0

    /**
     * Must be assigned through setOnSelectedFinishEvent before the user finishes a pick; reading
     * it while unset throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedFinishEvent: (List<FamilyMemberBean>, code: String) -> Unit

    companion object {
        private const val TAG = "MemberSelectFragment"
    }

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_member_select
    }

    /**
     * Returns null until onViewCreated assigns titleView, which is why applyTopMargin is called
     * only after the view lookups.
     */
    override fun getTopMarginView(): View? {
        return titleView
    }

    fun setOnSelectedFinishEvent(event: (List<FamilyMemberBean>, String) -> Unit) {
        selectedFinishEvent = event
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each extra replaces its field's default only when the key is present, so a missing key
        // keeps the defaults declared above.
        activity?.intent?.apply {
            if (hasExtra(MemberSelectActivity.KEY_TITLE)) {
                title = getStringExtra(MemberSelectActivity.KEY_TITLE) ?: ""
            }
            if (hasExtra("key_is_multiple")) {
                isMultiple = getBooleanExtra("key_is_multiple", true)
            }
            if (hasExtra(MemberSelectActivity.KEY_CODE)) {
                code = getStringExtra(MemberSelectActivity.KEY_CODE) ?: ""
            }
            if (hasExtra("key_defaultUid")) {
                defaultUids = getSerializableExtra("key_defaultUid") as ArrayList<Long>?
            }

            if (hasExtra("key_contain_me")) {
                containSelf = getBooleanExtra("key_contain_me", true)
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backImageView = view.findViewById(R.id.ivBack)
        backImageView?.setOnClickListener {
            requireActivity().finish()
        }

        titleView = view.findViewById(R.id.tvTitle)
        memberSelectView = view.findViewById(R.id.memberSelectView)
        selectConfirmView = view.findViewById(R.id.confirmView)
        searchView = view.findViewById(R.id.searchView)
        containerLayout = view.findViewById(R.id.container)
        applyTopMargin()

        title.takeIf { it.isNotEmpty() }?.apply {
            titleView?.text = this
        }

        // The member list is built from CurGroupChatDataCachePool, so the cache is filled first
        // when it is empty; the isAdded check skips the work if the fragment is already detached
        // when the fetch returns.
        if (!FP.empty(CurGroupChatDataCachePool.users)) {
            initData()
        } else {
            Logger2.info(TAG, "users is empty $this")
            GroupChatRepository.fetchAllFamilyMembers {
                if (isAdded) {
                    lifecycleScope.launch {
                        Logger2.info(TAG, "getFamilyMemberList result ${FP.size(it)}")
                        CurGroupChatDataCachePool.updateUsers(it)
                        initData()
                    }
                }
            }
        }
    }

    fun initData() {
        // Order matters: setCode runs after includeSelf is set so "mention" can force it off, and
        // setMultipleMode runs before selectDefaultUids so the selected strip exists to receive
        // the preset members.
        viewModel.includeSelf = containSelf
        setMultipleMode(isMultiple)
        setCode(code)
        selectDefaultUids(defaultUids)
        setupMemberList()
    }

    fun setMultipleMode(isMultiple: Boolean) {
        this.isMultiple = isMultiple

        // Multiple mode adds a MemberSelectedListView strip to the container. Its clear action
        // deselects everything and resets the confirm bar, for example to setData(0, 8) for a list
        // of 8 members plus title rows.
        if (isMultiple) {
            memberSelectView?.setEditMode(EditMode.EDIT)
            selectConfirmView?.visibility = View.VISIBLE

            containerLayout?.run {
                selectedListView = MemberSelectedListView(context)
                addView(
                    selectedListView, ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                )

                selectedListView?.setClearEvent {
                    memberSelectView?.clearAllSelected()

                    selectConfirmView?.setData(
                        0,
                        viewModel.fetchMembers()
                            ?.count { it.mentionType != MentionType.TYPE_GROUP_TITLE }
                            ?: 0
                    )
                }
            }
        } else {
            memberSelectView?.setEditMode(EditMode.NONE)
            selectConfirmView?.visibility = View.GONE

            // Single mode has no confirm bar, and the list's top margin is set to 10dp converted
            // to pixels.
            val layoutParam = memberSelectView?.layoutParams
            if (layoutParam is ConstraintLayout.LayoutParams) {
                layoutParam.topMargin = ScreenUtil2.dpToPx(10F)
                memberSelectView?.layoutParams = layoutParam
            }
        }
        memberSelectView?.notifyDataSetChanged()
    }

    private fun filterMembers(searchText: String) {
        // An empty query restores the full list and, in multiple mode, shows select-all again.
        // Select-all is hidden while a filter is active. In single mode the container is hidden
        // during a search.
        if (searchText.isEmpty()) {
            containerLayout?.run {
                this.visible()
            }
            memberSelectView?.apply {
                setDatas(viewModel.fetchMembers()!!)
            }
            if (isMultiple) {
                selectConfirmView?.setSelectAllVisible(true)
            }
        } else {
            if (isMultiple) {
                containerLayout?.run {
                    this.visible()
                }
                selectConfirmView?.setSelectAllVisible(false)
            } else {
                containerLayout?.run {
                    this.gone()
                }
            }

            memberSelectView?.setDatas(viewModel.filterMembers(searchText))
        }
    }

    private fun setCode(code: String) {
        this.code = code
        // Overrides the includeSelf value that initData copied from containSelf.
        if (code == "mention") {
            viewModel.includeSelf = false
        }
    }

    fun setupMemberList() {
        memberSelectView?.apply {
            // The mention-all row is inserted only when the list is not empty and its first entry
            // is not already that row, so running this again does not add a second one.
            if (code == "mention") {
                viewModel.fetchMembers()?.let {
                    if (it.isNotEmpty()) {
                        // Put a "mention all" entry at the top of the list
                        if (it[0].mentionType != MentionType.TYPE_MENTION_ALL) {
                            viewModel.members.add(0, MentionMember().apply {
                                isSelected = false
                                mentionType = MentionType.TYPE_MENTION_ALL
                                displayName = MemberUtils.getDisplayName(this)
                                sortKey = MemberUtils.getSortKey(this)
                            })
                        }
                    }
                }
            }
            setDatas(viewModel.fetchMembers()!!)

            // Each checkbox change keeps the selected strip and the confirm counts in step with
            // the list.
            setOnSelectedChangedEvent {
                updateSelected(it)
            }

            // Tapping an item finishes at once only in single mode, which set EditMode.NONE
            // earlier; the result is a one-element list.
            if (getEditMode() == EditMode.NONE) {
                setOnItemClickEvent {
                    val chooseUsers = mutableListOf<FamilyMemberBean>()
                    chooseUsers.add(viewModel.toMemberBean(it))

                    selectedFinishEvent.invoke(chooseUsers, code)
                }
            }
        }

        selectConfirmView?.apply {
            // Sets isSelected on every non-title member, then either fills the strip with those
            // members or clears it, and redraws the list so the checkboxes match.
            setOnSelectedAllChangedEvent {
                viewModel.fetchMembers()?.filter { it.mentionType != MentionType.TYPE_GROUP_TITLE }
                    ?.forEach { member ->
                        member.isSelected = it
                    }

                if (it) {
                    val selectData = mutableListOf<MentionMember>()
                    selectData.addAll(viewModel.fetchMembers()
                        ?.filter { it.mentionType != MentionType.TYPE_GROUP_TITLE } ?: emptyList()
                    )
                    selectedListView?.setDatas(selectData)
                } else {
                    selectedListView?.clearDatas()
                }

                memberSelectView?.notifyDataSetChanged()

                updateSelectCount()
            }
            // Builds the result from the strip rather than from the flags, skipping title rows. If
            // no strip was ever created, the result list is empty.
            setOnConfirmEvent {
                val chooseUsers = mutableListOf<FamilyMemberBean>()
                selectedListView?.getDatas()?.filter { it.mentionType != MentionType.TYPE_GROUP_TITLE }
                    ?.forEach {
                        chooseUsers.add(viewModel.toMemberBean(it))
                    }

                selectedFinishEvent.invoke(chooseUsers, code)
            }
        }

        searchView?.apply {
            setOnTextChanged {
                filterMembers(it)
            }
        }
    }

    private fun updateSelected(member: MentionMember) {
        if (member.isSelected) {
            // The contains check prevents a duplicate strip entry when a member is already there,
            // for example because selectDefaultUids added it.
            if (selectedListView?.getDatas()?.contains(member) != true) {
                selectedListView?.addData(member)
            }
        } else {
            selectedListView?.removeData(member)
        }

        updateSelectCount()
    }

    private fun selectDefaultUids(defaultUids: List<Long>?) {
        if (defaultUids != null) {
            viewModel.fetchMembers()?.forEach {
                // Matches on the user uid inside memberInfo. A member whose uid resolves to null
                // never matches, because the list holds only non-null Long values. For example, a
                // preset of [5] selects only the member with uid 5.
                if (defaultUids.contains(it.memberInfo?.getUserInfo()?.uid)) {
                    it.isSelected = true

                    selectedListView?.addData(it)
                }
            }

            updateSelectCount()
        }
    }

    private fun updateSelectCount() {
        // Counts every entry flagged isSelected, but the total leaves out group-title rows. For
        // example, 3 picked out of 8 members under 2 titles gives setData(3, 8).
        viewModel.fetchMembers()?.forEach {
            if (it.isSelected) {
                selectedCount++
            }
        }
        selectConfirmView?.setData(selectedCount,
            viewModel.fetchMembers()?.count { it.mentionType != MentionType.TYPE_GROUP_TITLE } ?: 0)

        selectedCount = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
