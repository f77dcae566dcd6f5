/*
 * Feeds short-video users to Paging 3 from ShortVideoRepository.queryVideosReq, turning each entry
 * of videoUserInfos into a ShortVideoUser. Keys are page numbers starting at 1. The key is never
 * sent to the repository: it only sets isRefresh, which is true for page 1, and the next key. A
 * null result or a thrown exception becomes LoadResult.Error.
 */
package com.duowan.voice.shortvideo.repo.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import shortvideo.bean.ShortVideoUser
import com.duowan.voice.shortvideo.repo.ShortVideoRepository
import com.velsanor.proto.svc.liveplay.nano.QueryVideosResp

class ShortVideoListPagingSource : PagingSource<Long, ShortVideoUser>() {

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ShortVideoUser> {
        return try {
            var page = params.key ?: 1L
            val isRefresh = (page == 1L)

            ShortVideoRepository.queryVideosReq(isRefresh = isRefresh, dataType = 0).run {
                val data = this.getOrNull()
                if (data == null) {
                    LoadResult.Error<Long, ShortVideoUser>(Throwable("net err"))
                } else {
                    // There is no previous key, so paging only moves forward; page 1 with hasNext
                    // gives next key 2.
                    LoadResult.Page(
                        data = data.videoUserInfos.map { ShortVideoUser(it) },
                        prevKey = null,
                        nextKey = if (data.hasNext) page + 1 else null
                    )
                }
            }
        }catch (t:Exception) {
            LoadResult.Error(t)
        }
    }

    /**
     * Returning null makes a refresh start again from key 1.
     */
    override fun getRefreshKey(state: PagingState<Long, ShortVideoUser>): Long? {
        return null
    }
}
