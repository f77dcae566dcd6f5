/*
 * Adapts the IWellatoApi interface onto WellatoServiceImpl. Every method forwards its arguments
 * unchanged except reportStatisticContent, which first packs three typed parameter maps into one
 * StatisContent before reporting.
 */
package app.wellato

import app.statistics.WellatoServiceImpl

import com.yy.hiidostatis.api.StatisContent

import tv.athena.util.wellato.IWellatoApi

/**
 * Wellato api adapter
 */
class WellatoApiAdapter(private val wellato: WellatoServiceImpl) : IWellatoApi {

    override fun reportMatrixCount(type: Int, eventId: String, key: String, value: Long, count: Int) {
        // This five-argument variant also forwards count; the four-argument overload below leaves
        // it out.
        wellato.reportMatrixCount(type, eventId, key, value, count)
    }

    override fun reportStatisticContent(eventId: String,
        intParams: Map<String, Int>,
        longParams: Map<String, Long>,
        strParams: Map<String, String>) {

        // Entries are put in int, then long, then string order; empty maps add nothing, so three
        // empty maps send an empty StatisContent.
        val content = StatisContent()

        for (param in intParams) {
            content.put(param.key, param.value)
        }

        for (param in longParams) {
            content.put(param.key, param.value)
        }

        for (param in strParams) {
            content.put(param.key, param.value)
        }

        // Reported once, only after all three maps have been merged into content.
        wellato.reportStatisticContent(eventId, content)
    }

    override fun reportTimesEvent(value: Long, eventId: String) {
        wellato.reportTimesEvent(value, eventId)
    }

    override fun reportMatrixCount(type: Int, eventId: String, key: String, value: Long) {
        wellato.reportMatrixCount(type, eventId, key, value)
    }

    override fun reportTimesEvent(value: Long, eventId: String, label: String) {
        wellato.reportTimesEvent(value, eventId, label)
    }

    override fun reportTimesEvent(value: Long, eventId: String, label: String, params: Map<String, *>) {
        wellato.reportTimesEvent(value, eventId, label, params)
    }

    override fun reportReturnCode(type: Int, eventId: String, value: Long, msg: String) {
        wellato.reportReturnCode(type, eventId, value, msg)
    }
}
