/*
 * Shows a group search screen with a history tag panel and a result list, both driven by a
 * SearchViewModel shared at activity scope. onViewCreated gets the view model and wires the list
 * adapter and history tag clicks. It then subscribes to the view model's searching, history and
 * result LiveData and asks it to load stored history. While a search runs, a progress dialog shows
 * and the history panel gives way to the list. Each result row opens its group's detail screen
 * through a navigation service looked up from Axis.
 */
package com.norvino.voicegroup.search

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.duowan.voice.family.protocol.svc.FamilySvcSquare.SearchGroupResp
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IGroupNavigationService
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.search.view.SearchTagView
import com.norvino.voicegroup.search.view.TagContainerLayout
import com.norvino.voicegroup.squaregroup.adapter.SquareListAdapter
import com.norvino.voicegroup.squaregroup.bean.SquareListEntity
import tv.athena.core.axis.Axis
import java.util.LinkedList

class SearchFragment : BaseFragment()  {

    //ViewModel
    private var viewModel: SearchViewModel? = null
    private var adapter: SquareListAdapter? = null
    private val logTag = "SearchContentView"

    override fun getLayoutResId(): Int = R.layout.groupchat_search_content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (context is ViewModelStoreOwner) {
            // Scoped to the activity rather than the fragment, so anything else in the same
            // activity that asks for SearchViewModel gets this instance and its LiveData.
            viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        }

        initViews()
        // Must follow initViews, because the observers it registers write into the adapter and tag
        // views that initViews sets up.
        observeViewModel()
    }

    private fun initViews() {
        //search result list
        requireView().findViewById<RecyclerView>(R.id.searchRecyclerview).layoutManager = LinearLayoutManager(context)
        // Starts empty; showSearchResult replaces the whole data list on each response.
        adapter = SquareListAdapter(arrayListOf(), true)
        requireView().findViewById<RecyclerView>(R.id.searchRecyclerview).adapter = adapter
        //click
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // history list
        requireView().findViewById<ImageView>(R.id.ivHistoryDelete).setOnClickListener {
            onClearHistoryClick(it)
        }
        // Only plain taps act here; long presses and cross taps are ignored.
        requireView().findViewById<TagContainerLayout>(R.id.tagviewHistory).setOnTagClickListener(object : SearchTagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String?) {
                if (text != null) {
                    // A tag search goes through the same view model path as a typed search, so the
                    // tag also moves to the newest slot of the stored history.
                    viewModel?.search(text)
                }
            }

            override fun onTagLongClick(position: Int, text: String?) {

            }

            override fun onTagCrossClick(position: Int) {

            }
        })
    }

    private fun observeViewModel() {
        viewModel?.let { vm ->
            vm.searching.observe(viewLifecycleOwner, ::onSearchingChanged)

            vm.history.observe(viewLifecycleOwner, ::updateHistory)

            vm.searchResult.observe(viewLifecycleOwner, ::showSearchResult)

            vm.loadSearchHistory()
        }
    }

    private fun onSearchingChanged(searching: Boolean?) {
        updateSearchingState(searching)
    }

    private fun updateHistory(history: LinkedList<String>?) {
        // Shows the panel only for a non-empty list; null and empty both hide it.
        requireView().findViewById<RelativeLayout?>(R.id.rl_history)?.visibility = if (history?.isNotEmpty() == true) View.VISIBLE else View.GONE
        // Null is what clearHistory sets, so the tags are removed here; an empty list instead
        // reaches setTags below.
        if (history == null) {
            //clear record
            requireView().findViewById<TagContainerLayout>(R.id.tagviewHistory).removeAllTags()
        }

        history?.toList()?.let {
            Logger2.debug(logTag, "tagHistoryData:" + it)
            requireView().findViewById<TagContainerLayout>(R.id.tagviewHistory).setTags(it)
        }
    }

    private fun updateSearchingState(searching: Boolean?) {
        // A null value is ignored.
        searching?.let {
            if (it) {
                showProgressDialog()
                // The history panel is hidden when a search starts and nothing in this method
                // shows it again when searching ends.
                requireView().findViewById<RelativeLayout>(R.id.rl_history).visibility = View.GONE
                requireView().findViewById<TagContainerLayout>(R.id.tagviewHistory).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.searchRecyclerview).visibility = View.VISIBLE
            } else {
                dismissProgressDialog()
            }
        }
    }

    private fun showSearchResult(searchResult: SearchGroupResp?) {
        // Set on every response so that an empty result list shows the empty-search layout.
        adapter?.setEmptyView(R.layout.groupchat_empty_search, requireView().findViewById(R.id.searchRecyclerview))
        // A null response, which the repository returns on error, leaves the previous rows in
        // place.
        if (searchResult?.familyListList != null) {
            adapter?.let {
                // Each family entry becomes one SquareListEntity built with 0; three families give
                // three rows, replacing any earlier ones.
                val dataList = searchResult.familyListList.map { d ->
                    SquareListEntity(0).also { e ->
                        e.familyDtail = d
                    }
                }
                it.setNewData(dataList.toMutableList())
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes the adapter's data, which only showSearchResult fills with
        // SquareListEntity rows.
        val item = adapter.data[position] as SquareListEntity
        item.let {
            val f = it.familyDtail

            if (f != null) {
                // If no navigation service is registered, the tap does nothing.
                Axis.getService(IGroupNavigationService::class.java)?.let { s ->
                    s.toGroupDetailActivity(requireContext(), f.groupId)
                }
            }
        }
    }

    private fun onClearHistoryClick(view: View) {
        // The view model sets history to null, which hides the panel and removes the tags in
        // updateHistory.
        viewModel?.clearHistory()
    }


}
