/*
 * Builds the list of phone audio files that can be added to the local music library, then performs
 * the add. onCreate starts a MediaStore scan on the IO dispatcher with a 40-second cap. The scan
 * keeps rows whose columns have the expected types and whose file exists and is non-empty, keys
 * each by the MD5 of its content, drops duplicates, marks entries already in IMusicApi's local
 * list and posts the result. setAllSelected edits isSelect, and addSelectedMusic hands the
 * selected items to IMusicApi and IMusicRepositoryApi, then posts MusicChangeMessage via Sly.
 */
package com.dorvarex.velsanor.music.viewmodel

import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.blinddate.music.api.IMusicApi
import com.dorvarex.velsanor.blinddate.music.api.IMusicRepositoryApi
import com.dorvarex.velsanor.blinddate.music.data.LocalMusicInfo
import com.dorvarex.velsanor.blinddate.music.data.MusicAddData
import kotlin.Pair as ValuePair
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.BaseViewModel
import com.dorvarex.velsanor.music.R
import com.dorvarex.velsanor.music.api.MusicChangeMessage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.FP
import tv.athena.util.AppContextUtil
import tv.athena.util.encode.Md5Utils

class MusicAddLocalViewModel : BaseViewModel() {

    companion object {
    }

    /**
     * Written only by the scan, from an IO thread; when the query returns null, an empty list is
     * still posted.
     */
    val musicListLiveData = MutableLiveData<List<MusicAddData>>()
    override fun onCreate() {
        scanLocalMusic()
    }

    fun scanLocalMusic() {
        viewModelScope.launch(Dispatchers.IO) {
            // 40 * 1000 ms is 40 seconds; on timeout runInterruptible interrupts the scanning
            // thread, and the loop below stops at its next interrupt check.
            withTimeoutOrNull(40 * 1000) {
                runInterruptible {
                    scanLocalMusicInner2()
                }
            }
        }
    }

    private fun scanLocalMusicInner2() {
        val list = mutableListOf<MusicAddData>()

        val resolver: ContentResolver = AppContextUtil.getAppContext().contentResolver
        var stringColumn : ValuePair<Boolean, String>
        var longColumn : ValuePair<Boolean, Long>

        // The null projection returns every column, and the readers look each one up by name; with
        // no selection, every audio row is walked.
        resolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null, null, null, MediaStore.Audio.Media.IS_MUSIC
        )?.let {
            try {

                while (!Thread.currentThread().isInterrupted && it.moveToNext()) {

                    val music = MusicAddData()

                    // A reader returns false when the column's type differs, for example a NULL
                    // TITLE, and then the row is skipped; a missing column instead throws from
                    // getColumnIndexOrThrow and ends the whole scan in the catch below.
                    stringColumn = readStringColumn(it, MediaStore.MediaColumns.DISPLAY_NAME)
                    if (!stringColumn.first) {
                        continue
                    }
                    music.fileName = stringColumn.second
                    stringColumn = readStringColumn(it, MediaStore.MediaColumns.TITLE)
                    if (!stringColumn.first) {
                        continue
                    }
                    music.musicName = stringColumn.second

                    stringColumn = readStringColumn(it, MediaStore.Audio.AudioColumns.ARTIST)
                    if (!stringColumn.first) {
                        continue
                    }
                    music.musicSinger = stringColumn.second

                    stringColumn = readStringColumn(it, MediaStore.Audio.AudioColumns.DATA)
                    if (!stringColumn.first) {
                        continue
                    }
                    music.path = stringColumn.second

                    longColumn = readLongColumn(it, MediaStore.MediaColumns.SIZE)
                    if (!longColumn.first) {
                        continue
                    }
                    music.size = longColumn.second
                    // Missing or zero-byte files are dropped before the MD5 below has to read
                    // them.
                    if (!isFileExisted(music.path)) {
                        Logger2.info("MusicAddLocalViewModel", "getMusicData fail path:${music.path} ")
                        continue
                    }

                    // The id comes from file content, not path, so two copies of one track get the
                    // same id and only the first one met is kept.
                    music.musicId = Md5Utils.getFileMd5(File(music.path))
                    // 部分歌曲名称和歌手额外进行处理
                    if ("<unknown>" == music.musicSinger || TextUtils.isEmpty(music.musicSinger)) {
                        // Used when the artist is MediaStore's "<unknown>" placeholder or is
                        // empty.
                        music.musicSinger = ResourceUtil.getString(R.string.blinddate_music_local_unknown)
                    }
                    if (TextUtils.isEmpty(music.musicName)) {
                        music.musicName = ""
                    }
                    // 去掉重复音乐
                    val isRepeat = list.any { smList -> music.musicId == smList.musicId }
                    if (!isRepeat) {
                        list.add(music)
                    }
                }
            } catch (e: Exception) {
                // Any exception ends the loop, but the rows already gathered are still marked and
                // posted; the finally closes the cursor in both cases.
                Logger2.e("MusicAddLocalViewModel", "scanLocalMusicInner() try catch: ${e.message}")
            } finally {
                it.close()
            }
        }

        // 通知更新当前的选中状态
        updateAddState(list)
        // postValue is needed because this runs on an IO thread.
        musicListLiveData.postValue(list)
    }

    /**
     * Returns (true, value) only for FIELD_TYPE_STRING; NULL or any other type gives false, and
     * callers then ignore the second value.
     */
    private fun readStringColumn(cursor: Cursor, columnName: String): ValuePair<Boolean, String> {
        val index = cursor.getColumnIndexOrThrow(columnName)
        val fieldType = cursor.getType(index)
        if (fieldType == Cursor.FIELD_TYPE_STRING) {
            val string = cursor.getString(index)
            return ValuePair<Boolean, String>(true, string)
        }
        return ValuePair<Boolean, String>(false, "")
    }

    /**
     * Same contract for numbers: a SIZE stored as NULL or as text rejects the row.
     */
    private fun readLongColumn(cursor: Cursor, columnName: String): ValuePair<Boolean, Long> {
        val index = cursor.getColumnIndexOrThrow(columnName)
        val fieldType = cursor.getType(index)
        if (fieldType == Cursor.FIELD_TYPE_INTEGER) {
            val long = cursor.getLong(index)
            return ValuePair<Boolean, Long>(true, long)
        }
        return ValuePair<Boolean, Long>(false, 0L)
    }

    /**
     * Each item costs one full library lookup; added items lose isSelect so they cannot be picked
     * again.
     */
    private fun updateAddState(list: MutableList<MusicAddData>) {
        if (FP.empty(list)) {
            return
        }
        for (music in list) {
            music.isAdd = isLocalMusicAdded(music.musicId)
            if (music.isAdd) {
                // 已经添加的不可选
                music.isSelect = false
            }
        }
    }

    /**
     * 本地随身听音乐库中是否已经添加了这个音乐，去重。musicId一样
     */
    private fun isLocalMusicAdded(musicId: String?): Boolean {
        val iMusicApi = Axis.getService(IMusicApi::class.java)
        val musicList = iMusicApi?.getLocalMusicList()
        // The local list is fetched again on every call; a missing service, a null id or an empty
        // list all mean not added.
        if (musicId == null || FP.empty(musicList) || musicList == null) {
            return false
        }
        for (item in musicList) {
            if (musicId == item?.musicId) {
                return true
            }
        }
        return false
    }

    private fun isFileExisted(path: String): Boolean {
        var exist = false
        try {
            // An empty path or any exception counts as missing; only a file longer than 0 bytes
            // passes.
            if (!FP.empty(path)) {
                val file = File(path)
                exist = file.exists() && file.length() > 0
            }
        } catch (e: Exception) {
            Logger2.e("MusicAddLocalViewModel", "->isFileExisted $e")
        }
        return exist
    }

    fun addSelectedMusic(list : List<MusicAddData>?) {
        val selectList = mutableListOf<MusicAddData>()

        list?.forEach {
            if (it.isSelect) {
                selectList.add(it)
            }
        }
        // With nothing selected, nothing is written, posted or toasted.
        if (!FP.empty(selectList)) {
            // 添加到本地
            val iMusicApi = Axis.getService(IMusicApi::class.java)
            iMusicApi?.run {
                val localMusicList = ArrayList<LocalMusicInfo>(selectList.size)
                selectList.forEach {
                    localMusicList.add(LocalMusicInfo(it.musicId, it.musicName, it.musicSinger, it.size, it.path))
                }
                addLocalMusicList(localMusicList)
            }

            // The repository gets the same MusicAddData objects, and the later updateAddState
            // mutates those same references, so the caller's list sees the new isAdd flags.
            val musicRepository = Axis.getService(IMusicRepositoryApi::class.java)
            musicRepository?.run {
                addSongs(selectList)
            }

            // 更新状态
            updateAddState(selectList)
            // 通知刷新
            tv.athena.core.sly.Sly.post(MusicChangeMessage())

            // 提示
            ToastUtil.showToast(ResourceUtil.getString(R.string.blinddate_music_local_addsucess))
        }
    }

    /**
     * Items over the size limit and items already added keep their isSelect; the message is posted
     * even for an empty list.
     */
    fun setAllSelected(selected: Boolean, list: List<MusicAddData>) {
        list.forEach {
            if (isFileSizeAllowed(it)) {
                if (!it.isAdd) {
                    it.isSelect = selected
                }
            }
        }
        // 通知刷新
        tv.athena.core.sly.Sly.post(MusicChangeMessage())
    }

    fun isFileSizeAllowed(music: MusicAddData): Boolean {
        // 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that size is allowed.
        return music.size <= 10 * 1024 * 1024
    }

}
