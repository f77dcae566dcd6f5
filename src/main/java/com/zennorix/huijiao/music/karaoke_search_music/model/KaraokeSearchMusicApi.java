/*
 * Fetches karaoke songs from the search server over the signal channel and hands them to an
 * ICallBack as KaraokeSong lists. Each public method builds or delegates a protobuf request,
 * parses the reply bytes in a SignalResponseCallback and passes the parsed reply to a handler. The
 * hot-song and song-search handlers both feed dispatchSongDatas, which reads the JSON documents
 * under the "song" key. Each response callback returns 0 once the bytes parse and -2 for null
 * bytes or a parse error; in those cases, and for an empty data map, the ICallBack is not called.
 */
package com.zennorix.huijiao.music.karaoke_search_music.model;

import bilin.searchserver.Searchserver;

import com.alibaba.fastjson.JSON;
import tv.athena.util.FP;
import com.zennorix.huijiao.mars.handler.CommonRetReporter;
import com.zennorix.huijiao.search.SearchRequester;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.network.signal.SignalClient;
import com.zennorix.network.signal.SignalResponseCallback;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 搜索热歌歌曲Api类
 */

public class KaraokeSearchMusicApi {

    public KaraokeSearchMusicApi() {

    }

    public interface ICallBack {
        /**
         * karaokeSongs holds the parsed page, while total is the server's numFound for the whole
         * query, not the size of this page.
         */
        void getKaraokeSongDatas(List<KaraokeSong> karaokeSongs, int total);
    }

    public void searchHotKaraokeMusic(int offset, final ICallBack ICallBack) {
        // Asks for a page of 10 hot songs starting at offset, tagged with the current user's id;
        // offset is a song index, so consecutive pages start at 0, 10, 20.
        Searchserver.GetHotSongsReq getHotSongsReq = Searchserver.GetHotSongsReq.newBuilder().
                setRows(10).
                setStart(offset).
                setUid(UserUtil.getMyUserId()).build();
        SignalClient.getInstance().sendRequest(4, "bilin.searchserver.SearchServantObj", "GetHotSongs", getHotSongsReq.toByteArray(),
                null, new SignalResponseCallback() {
                    @Override
                    public int onSignalResponse(byte[] bytes) {
                        if (null == bytes) {
                            return -2;
                        }
                        try {
                            Searchserver.GetHotSongsRsp getHotSongsRsp = Searchserver.GetHotSongsRsp.parseFrom(bytes);
                            handleHotSongsResponse(getHotSongsRsp, ICallBack);
                            return 0;
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }

                        return -2;
                    }
                });
    }

    /**
     * 处理获取到的热门歌曲
     * @param getHotSongsRsp
     */
    private void handleHotSongsResponse(Searchserver.GetHotSongsRsp getHotSongsRsp, ICallBack ICallBack){
            try {
                // Songs are dispatched before the common return info is reported, and both are
                // skipped when the reply or its data map is empty; any exception, such as from a
                // malformed JSON document, is caught and logged, so that page never reaches the
                // callback.
                if (getHotSongsRsp != null && !FP.empty(getHotSongsRsp.getDataMap())) {
                    dispatchSongDatas(getHotSongsRsp.getDataMap(), ICallBack);
                    CommonRetReporter.onCommonRetInfoResp(getHotSongsRsp.getCret(), "GetHotSongs", null);
                }
            } catch (Exception e) {
                LogUtil.e("KaraokeSearchMusicApi", e);
            }
    }


    /**
     * 搜索歌曲
     */
    public void searchSong(String content, int offset, final ICallBack ICallBack) {
        // Searches songs matching content from offset; the parsed SearchRsp goes through the same
        // dispatch as the hot-song reply.
        SearchRequester.search(content, Searchserver.SearchType.SONG, offset, new SignalResponseCallback() {
            @Override
            public int onSignalResponse(byte[] bytes) {
                if (null == bytes) {
                    return -2;
                }
                try {
                    Searchserver.SearchRsp searchRsp = Searchserver.SearchRsp.parseFrom(bytes);
                    handleSearchSongResponse(searchRsp, ICallBack);
                    return 0;
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

                return -2;
            }
        });
    }

    /**
     * 处理搜索歌曲的response
     * @param searchRsp
     */
    private void handleSearchSongResponse(Searchserver.SearchRsp searchRsp, ICallBack ICallBack){
        try {
            if (searchRsp != null && !FP.empty(searchRsp.getDataMap())) {
                dispatchSongDatas(searchRsp.getDataMap(), ICallBack);
                CommonRetReporter.onCommonRetInfoResp(searchRsp.getCret(), "onSearchSongResp", null);
            }
        } catch (Exception e) {
            LogUtil.e("KaraokeSearchMusicApi", e);
        }
    }

    /**
     * 处理歌曲数据
     * @param dataMap
     */
    private void dispatchSongDatas(Map<String, Searchserver.SearchRspDataItem> dataMap, ICallBack ICallBack) {
        Set<Map.Entry<String, Searchserver.SearchRspDataItem>> sets = dataMap.entrySet();
        for (final Map.Entry<String, Searchserver.SearchRspDataItem> entry : sets) {
            String key = entry.getKey();
            Searchserver.SearchRspDataItem item = entry.getValue();
            // Entries with no item or no documents are skipped before the key is checked, and only
            // the "song" key is turned into songs; any other key is ignored.
            if (item == null || FP.empty(item.getDocsList())) {
                continue;
            }
            if ("song".equals(key)) {
                final List<String> list = item.getDocsList();
                final int count = item.getNumFound();
                if (!FP.empty(list)) {
                    List<KaraokeSong> karaokeSongs = new ArrayList<>();
                    for (String s : list) {
                        //将数据解析成歌曲
                        KaraokeSong song = JSON.parseObject(s, KaraokeSong.class);
                        // The package address from the document is copied into bs2Url, so later
                        // code that reads getBs2Url, such as the DB record built when a song is
                        // chosen, sees that address.
                        song.setBs2Url(song.getPkg());
                        karaokeSongs.add(song);
                    }
                    // The callback fires once per "song" entry with that entry's full list; a null
                    // callback just discards the parsed songs.
                    if (ICallBack != null) ICallBack.getKaraokeSongDatas(karaokeSongs, count);
                }
            }
        }
    }


    /**
     * 关联热搜
     * @param word
     * @param offset
     * @param ICallBack
     */
    public void getRelatedHotSongSearches(String word, int offset, final ICallBack ICallBack) {
        SearchRequester.getRelatedHotSearches(word, Searchserver.SearchType.SONG, new SignalResponseCallback() {
            @Override
            public int onSignalResponse(byte[] bytes) {
                if (null == bytes) {
                    return -2;
                }
                try {
                    Searchserver.GetRelatedHotSearchesRsp getRelatedHotSearchesRsp = Searchserver.GetRelatedHotSearchesRsp.parseFrom(bytes);
                    handleRelatedSearchResponse(getRelatedHotSearchesRsp, ICallBack);
                    return 0;
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

                return -2;
            }
        });
    }

    /**
     * 处理搜索关联的热搜
     * @param getRelatedHotSearchesRsp
     * @param ICallBack
     */
    private void handleRelatedSearchResponse(Searchserver.GetRelatedHotSearchesRsp getRelatedHotSearchesRsp, ICallBack ICallBack) {

    }

}
