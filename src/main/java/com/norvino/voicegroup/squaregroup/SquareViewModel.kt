/*
 * Holds the paging state for the square screen and exposes its data as LiveData, delegating every
 * fetch to SquareRepository. getSqureData loads the first page and the detail in parallel on IO
 * threads, then publishes both together in the repository's shared LiveData. loadMoreList then
 * requests one page past currentPage, which fetchFirstPage resets to 1.
 */
package com.norvino.voicegroup.squaregroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.duowan.voice.family.protocol.svc.FamilySvcSquare
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.squaregroup.bean.ZipSquareDataBean
import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SquareViewModel : ViewModel() {

    //当前页码
    private var currentPage = 1

    //每页数量
    private val pageSize = 20

    //当前大厅群列表数据
    private val listFamilyRespLazy = lazy { MutableLiveData<FamilySvcSquare.ListFamilyResp>() }
    /**
     * The lazy delegate creates the LiveData on first access, and every later read returns that
     * same instance.
     */
    val listFamilyResp: MutableLiveData<FamilySvcSquare.ListFamilyResp> get() = listFamilyRespLazy.value

    //创建群权限
    private val createGroupAuthRespLazy = lazy { MutableLiveData<Boolean>() }
    val createGroupAuthResp: MutableLiveData<Boolean> get() = createGroupAuthRespLazy.value

    /**
     * 拉取首页大厅列表
     */
    private suspend fun fetchFirstPage(): FamilySvcSquare.ListFamilyResp? {
        currentPage = 1
        // currentPage is reset before the request, so a later loadMoreList asks for page 2 even if
        // this call returns null.
        return SquareRepository.listFamily(1, pageSize)
    }

    fun loadMoreList() {
        viewModelScope.launch {
            // The next page number is requested and only kept once it loads, so the first call after
            // the first page requests page 2. Only that page is posted, not the list so far.
            val resp = SquareRepository.listFamily(currentPage + 1, pageSize)
            if (resp != null) currentPage++
            listFamilyResp.postValue(resp)
        }
    }

    fun getSqureData() {
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run concurrently.
            val getMyFamilyResp = async(Dispatchers.IO) { SquareRepository.getSuqareDetail() }
            val listFamilyResp = async(Dispatchers.IO) { fetchFirstPage() }
            // The combined result goes to the repository's LiveData, not to this ViewModel's
            // listFamilyResp.
            val zipSqureDataLiveData = SquareRepository.zipSqureDataLiveData
            val familyHotResp = listFamilyResp.await()
            val grabRoomHotResp = getMyFamilyResp.await()
            // Setting value directly works because viewModelScope runs on the main dispatcher, and
            // familyHotResp may be null.
            zipSqureDataLiveData.value = ZipSquareDataBean(familyHotResp, grabRoomHotResp)
        }
    }

    suspend fun applyJoinGroup(groupId: String): Pair<ClientChat.ApplyJoinGroupResp?, String?> {
        return SquareRepository.applyJoinGroup(groupId)
    }

    suspend fun createGroup(name: String, intro: String, logoUrl: String): VResult<ClientChat.GroupInfo> {
        return SquareRepository.createGroup(name, intro, logoUrl)
    }

    fun getCreateGroupAuth() {
        // The repository's answer is posted unchanged.
        viewModelScope.launch { createGroupAuthResp.postValue(SquareRepository.createGroupAuth()) }
    }

    companion object

}
