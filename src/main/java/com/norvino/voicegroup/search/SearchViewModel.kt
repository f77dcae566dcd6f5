/*
 * Holds search state for the search screen: stored keyword history, whether a search is running,
 * the last keyword and the last response, each exposed as LiveData. search records the keyword,
 * flags searching and saves it to history. It then fetches results in viewModelScope, clearing the
 * flag once a response or null arrives. History is read from and written to SpUtil on the IO
 * dispatcher.
 */
package com.norvino.voicegroup.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcSquare.SearchGroupResp
import com.norvino.voicegroup.util.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.LinkedList

class SearchViewModel : ViewModel() {
    private val TAG = "SearchViewModel"

    /**
     * With six stored entries, adding a seventh distinct keyword drops the oldest, which is the
     * first in the list.
     */
    private val maxHistorySize = 6

    // Serializes the read-modify-write of the stored history.
    private val historyMutex = Mutex()

    //LiveData
    private val historyLiveData = MutableLiveData<LinkedList<String>>()
    private val searchingLiveData = MutableLiveData<Boolean>()
    private val keywordLiveData = MutableLiveData<String>()
    /**
     * The LiveData is created on first access of searchResult.
     */
    private val searchResultLazy = lazy {
        MutableLiveData<SearchGroupResp>()
    }

    //public LiveData
    val history: MutableLiveData<LinkedList<String>>
        get() = historyLiveData

    val searching: MutableLiveData<Boolean>
        get() = searchingLiveData

    val keyword: MutableLiveData<String>
        get() = keywordLiveData

    val searchResult: MutableLiveData<SearchGroupResp>
        get() = searchResultLazy.value

    fun clearHistory() {
        Logger2.debug(TAG, "clearHistory")
        // Null rather than an empty list, which the fragment takes as the signal to remove its
        // tags.
        historyLiveData.value = null
        SpUtil.saveSearchHistory(LinkedList())
    }

    fun search(msg: String) {
        Logger2.debug(TAG, "doSearch $msg")
        // An empty keyword changes no state and sends no request.
        if (msg.isEmpty()) return
        keywordLiveData.value = msg
        searchingLiveData.value = true
        addSearchHistory(msg)

        viewModelScope.launch {
            // Written on the main thread, since viewModelScope dispatches there; a failed request
            // stores null.
            searchResult.value = SearchRepository.doSearch(msg)
            Logger2.debug(TAG, "doSearch ${searchResult.value}")
            searching.value = false
        }
    }

    fun addSearchHistory(tag: String) {
        viewModelScope.launch(Dispatchers.IO) {
            Logger2.debug(TAG, "addSearchHistory $tag")

            // Stored [a, b, c] with tag b gives [a, c, b]: a repeated keyword moves to the end
            // instead of appearing twice.
            if (tag.isNotEmpty()) historyMutex.withLock {
                val list = SpUtil.getSearchHistory()
                if (list.contains(tag)) {
                    list.remove(tag)
                }
                list.add(tag)
                while (list.size > maxHistorySize) {
                    list.removeFirst()
                }

                SpUtil.saveSearchHistory(list)
            }
        }
    }

    fun loadSearchHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses postValue because this runs on an IO thread.
            history.postValue(SpUtil.getSearchHistory())
        }

    }

}
