/*
 * Downloads, only in the TEST environment, a text file of numeric ids into the app's files
 * directory once, and reads index ranges of it back as lists of Long. init starts the download on
 * an IO coroutine and skips it when the file already exists. Each getter parses the whole file,
 * one id per line, then copies a fixed slice. The getters need the file to be present, so the
 * download started by init must have finished first.
 */
package com.dorvarex.velsanor.im.data.monitor

import com.dorvarex.velsanor.framework.util.BasicConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.Logger2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.setting.Env

object FakeUidList {

    /**
     * Set before the background work starts, so a second init call returns even while the first
     * download is still running.
     */
    private var init=false

    private var initFakeName = false

    private val TAG="FakeUidList"

    private val url="http://files.example/common/admin/file/1657272890665FakeUidList.txt"

    private val fileName="FakeUidList.txt"

    private val client by lazy{
        OkHttpClient()
    }

    @Throws(IOException::class)
    fun getFirst50():ArrayList<Long> {
        val path=BasicConfig.appContext.filesDir.absolutePath
        val file= File("$path",fileName)
        val logId=ArrayList<Long>()
        // Every line must parse as a Long, or toLong throws NumberFormatException; a missing file
        // throws FileNotFoundException.
        val peopleGroupNameReader = BufferedReader(FileReader(file))
        do {
            val readLine = peopleGroupNameReader.readLine()
            if(readLine!=null) {
                logId.add(readLine.toLong())
            }
        } while (readLine!=null)
        // Copies the entries at indices 0 until 49; a file with fewer than 49 ids makes subList
        // throw IndexOutOfBoundsException.
        return ArrayList(logId.subList(0,49))
    }

    @Throws(IOException::class)
    fun getFirst5000():ArrayList<Long> {
        val path=BasicConfig.appContext.filesDir.absolutePath
        val file= File("$path",fileName)
        val logId=ArrayList<Long>()
        val peopleGroupNameReader = BufferedReader(FileReader(file))
        do {
            val readLine = peopleGroupNameReader.readLine()
            if(readLine!=null) {
                logId.add(readLine.toLong())
            }
        } while (readLine!=null)
        // Indices 0 until 4999, so the file needs at least 4999 lines.
        return ArrayList(logId.subList(0,4999))
    }

    @Throws(IOException::class)
    fun getLast5000():ArrayList<Long> {
        val path=BasicConfig.appContext.filesDir.absolutePath
        val file= File("$path",fileName)
        val logId=ArrayList<Long>()
        val peopleGroupNameReader = BufferedReader(FileReader(file))
        do {
            val readLine = peopleGroupNameReader.readLine()
            if(readLine!=null) {
                logId.add(readLine.toLong())
            }
        } while (readLine!=null)
        // Indices 4999 until 9999 start right after getFirst5000's range, so the two never
        // overlap; the file needs at least 9999 lines.
        return ArrayList(logId.subList(4999,9999))
    }

    fun init(){
        if(EnvSetting.getEnv() != Env.TEST){
           return
        }
        if(init) {
            return
        }
        init=true
        GlobalScope.launch(Dispatchers.IO){
            val path=BasicConfig.appContext.filesDir.absolutePath
            // Any existing file counts as complete, so it is never fetched again.
            if(File("$path",fileName).exists()){
                Logger2.info(TAG,"假名单已下载完成")
                initFakeName=true
                return@launch;
            }
            val request = Request.Builder().get().url(url).build()
            // enqueue runs the call on OkHttp's own threads, so the response arrives after this
            // coroutine has ended.
            client.newCall(request).enqueue(object :Callback{
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    response.body?.let {
                        File(BasicConfig.appContext.filesDir.absolutePath,fileName).apply {
                            // createNewFile does nothing when the file exists; sink then writes
                            // the body from the start of the file.
                            createNewFile()
                            sink().buffer().run {
                                writeAll(it.source())
                                close()
                            }
                            Logger2.info(TAG,"假名单下载完成")
                            initFakeName=true
                        }
                    }
                }

            })
        }
    }


}
