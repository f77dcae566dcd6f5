/*
 * Shows a paged list of recommended playlists. Each load builds a signed POST request, sends it
 * through the HTTP service on an IO thread, parses the JSON reply on the main thread and appends
 * the playlists to a list shared with the adapter. Loading runs once in onCreate and again on each
 * load-more gesture, while pull-to-refresh is turned off. The page offset advances only after a
 * successful reply, so a failed load asks for the same range on the next load-more. Tapping a
 * playlist opens RecommendMusicListDetailActivity with its id under the extra "playlistId".
 */
package com.dorvarex.velsanor.txmusic

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.txmusic.data.PlaylistBaseInfoSet
import com.dorvarex.velsanor.txmusic.data.RecommendMusicListData
import com.dorvarex.velsanor.txmusic.data.RecommendMusicListRequest
import com.dorvarex.velsanor.txmusic.service.ErrorConsumer
import com.dorvarex.velsanor.txmusic.service.IMusicHttpService
import com.dorvarex.velsanor.txmusic.service.Tc3Signer
import com.google.gson.Gson
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import tv.athena.http.api.IHttpService
import app.log3.Logger2

class RecommendMusicListActivity : BaseActivity() {

    private val TAG = "RecommendMusicListActivity"
    /**
     * The adapter is given this same list instance, so items appended here are what it shows after
     * notifyDataSetChanged.
     */
    private val playlists = mutableListOf<PlaylistBaseInfoSet>()
    /**
     * Start offset of the next request. With pageSize 10, successive requests carry (0, 10), then
     * (10, 20), and so on.
     */
    private var page = 0
    private var pageSize = 10
    private var adapter: RecommendMusicListAdapter? = null
    /**
     * Holds each request subscription so that onDestroy can cancel pending replies before they
     * reach the finished activity's views.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivity_my_songs)
        initView()
        loadRecommendMusicList()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun initView() {
        adapter = RecommendMusicListAdapter(this, playlists)
        findViewById<RecyclerView>(R.id.rv_music).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_music).adapter = adapter
        adapter?.run {
            setOnItemClickListener { id ->
                Logger2.i(TAG, "displaySearchMusic playlistId id: $id")
                val intent = Intent(this@RecommendMusicListActivity, RecommendMusicListDetailActivity::class.java)
                intent.putExtra("playlistId", id)
                startActivity(intent)
            }
        }

        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.srl_my_song_list)
        smartRefreshLayout?.run {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnRefreshListener {
            }
            setOnLoadMoreListener {
                loadRecommendMusicList()
            }
        }
    }

    private fun loadRecommendMusicList() {
        val request = RecommendMusicListRequest(
            page,
            page + pageSize
        )

        // Ends the load-more indicator, then moves the offset forward by one page before
        // appending.
        val onSuccess = { data: RecommendMusicListData ->
            findViewById<SmartRefreshLayout>(R.id.srl_my_song_list)?.finishLoadMore()
            page += pageSize
            appendPlaylists(data)
        }

        // Only ends the load-more indicator; page is left unchanged so the same range is requested
        // again.
        val onError = { it: Throwable ->
            findViewById<SmartRefreshLayout>(R.id.srl_my_song_list)?.finishLoadMore()
        }

        try {
            // Seconds since epoch. The date below rebuilds milliseconds by appending "000", so the
            // timestamp and the UTC date in the credential scope come from one clock reading.
            val timestamp: String = (System.currentTimeMillis() / 1000).toString()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date: String = sdf.format(Date((timestamp + "000").toLong()))

            // ************* 步骤 1：拼接规范请求串 *************
            val httpRequestMethod = "POST"
            val canonicalUri = "/"
            val canonicalQueryString = ""
            val canonicalHeaders =
                "content-type:application/json; charset=utf-8\n" + "host:" + "ame.tencentcloudapi.com" + '\n'
            val signedHeaders = "content-type;host"

            val requestJsonStr = Gson().toJson(request)
            val hashedRequestPayload = Tc3Signer.hash(requestJsonStr)
            // The payload hash covers the exact JSON string that is later sent as the body, so the
            // body must not be re-serialized between here and the call.
            val canonicalRequest = (httpRequestMethod + "\n" + canonicalUri + "\n"
                    + canonicalQueryString + "\n" + canonicalHeaders + "\n"
                    + signedHeaders + "\n" + hashedRequestPayload)

            // ************* 步骤 2：拼接待签名字符串 *************
            val algorithm = "TC3-HMAC-SHA256"
            val credentialScope = "$date/ame/tc3_request"
            val hashedCanonicalRequest = Tc3Signer.hash(canonicalRequest)
            val stringToSign = (algorithm + "\n"
                    + timestamp + "\n"
                    + credentialScope + "\n"
                    + hashedCanonicalRequest)
            Logger2.i("TencentCloudAPITC3", "TencentCloudAPITC3 stringToSign: $stringToSign")

            // ************* 步骤 3：计算签名 *************
            // HMACSHA256
            val secretDate = Tc3Signer.hmac(("TC3" + "YOUR_SECRET_KEY").toByteArray(Tc3Signer.charset()), date)
            // The signing key is derived as a chain, with each HMAC keyed by the previous result:
            // first the date, then the service name, then the fixed terminator. This is the same
            // order as the pieces of credentialScope.
            val secretService = Tc3Signer.hmac(secretDate, "ame")
            val secretSigning = Tc3Signer.hmac(secretService, "tc3_request")
            // The final HMAC over stringToSign is hex-encoded and lowercased to form the Signature
            // field of the header.
            val signature = Tc3Signer.toHex(Tc3Signer.hmac(secretSigning, stringToSign)).lowercase(Locale.getDefault())

            // ************* 步骤 4：拼接 Authorization *************
            val authorization = (algorithm + " " + "Credential=" + "YOUR_SECRET_ID"
                    + "/" + credentialScope + ", " + "SignedHeaders=" + signedHeaders
                    + ", " + "Signature=" + signature)

            // If either service lookup yields null, nothing is sent and neither callback runs, so
            // the load-more indicator is not finished.
            tv.athena.core.axis.Axis.getService(IHttpService::class.java)?.let {
                it.create(IMusicHttpService::class.java)?.run {
                    searchRecommendMusicListDetail(
                        // the backend replacement's music cloud when backend.url is set
                        System.getProperty("backend.url")?.let { "$it/ame/" } ?: "https://ame.tencentcloudapi.com/",
                        requestJsonStr,
                        "DescribeKTVPlaylists",
                        "2019-09-16",
                        timestamp,
                        "",
                        authorization
                    )?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        ?.subscribe(io.reactivex.functions.Consumer {
                            Logger2.i("TencentCloudAPITC3", "TencentCloudAPITC3 request json: $it")
                            // The reply arrives as a raw JSON string and is parsed here, on the
                            // main thread, before onSuccess runs.
                            val data = Gson().fromJson(it, RecommendMusicListData::class.java)
                            Logger2.i("TencentCloudAPITC3", "TencentCloudAPITC3 object $data")
                            onSuccess(data)
                        }, ErrorConsumer(onError))?.let { disposables.add(it) }
                }
            }
        } catch (e: Exception) {
            // failures while signing or sending the request are ignored
        }
    }

    private fun appendPlaylists(data: RecommendMusicListData) {
        val playlistBaseInfoSet = data.Response.PlaylistBaseInfoSet
        // An empty page adds nothing and skips the notify, even though page has already advanced
        // in onSuccess.
        if (playlistBaseInfoSet.isNotEmpty()) {
            playlists?.addAll(playlistBaseInfoSet)
            adapter?.notifyDataSetChanged()
        }
    }
}
