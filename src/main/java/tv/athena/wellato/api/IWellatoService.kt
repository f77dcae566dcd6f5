/*
 * Declares the statistics service: initialisation with or without SDK options, reporting of matrix
 * counts, timed events, return codes and raw StatisContent. It also exposes mac, hdid, deviceId
 * and the underlying WellatoSDK as read-only values.
 */
package tv.athena.wellato.api

import android.content.Context
import app.stats.StatsParams
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.defs.obj.Property

/**
 * Athena 注入的服务接口。
 *
 */
interface IWellatoService {
    fun init(context: Context, param: StatsParams, options: WellatoSDK.Options?)
    fun init(context: Context, param: StatsParams)

    fun reportMatrixCount(code: Int, uri: String, countName: String, count: Long)
    /**
     * The same as the overload above, with a times count added.
     */
    fun reportMatrixCount(code: Int, uri: String, countName: String, count: Long, times: Int)

    fun reportTimesEvent(uid: Long, event: String)
    fun reportTimesEvent(uid: Long, event: String, label: String)
    /**
     * Extra properties travel with the event either as a map or as a single Property object.
     */
    fun reportTimesEvent(uid: Long, event: String, label: String, properties: Map<String, *>)
    fun reportTimesEvent(uid: Long, event: String, label: String, property: Property)

    fun reportReturnCode(code: Int, uri: String, duration: Long, returnCode: String)

    fun reportStatisticContent(name: String, content: StatisContent)

    val mac: String
    val hdid: String
    val deviceId: String
    val wellatoSdk: WellatoSDK
}
