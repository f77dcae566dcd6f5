/*
 * Bridges server push events into the page shown by a web view fragment. Broadcast and unicast
 * events arrive through the @MessageBinding handlers. Each handler matches the event by server and
 * function name, decodes the protobuf message and turns it into a javascript: call passed to
 * loadJavaScript. Raw h5Service payloads are quoted by toJsStringLiteral and re-parsed inside the
 * page. renleRaMission messages are converted to JSON and handed to callJavaScriptFunction. Each
 * generated call first checks that the page defines the handler, so a page without it ignores the
 * event.
 */
package com.dorvarex.velsanor.webview.fragment

import app.account.AccountManager
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.ValueCallback
import com.yy.voice.proto.nano.VelsanorLpfH5Notice
import app.log3.Logger2
import message.ServiceBroadcastEvent
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding

/**
 * <pre>
 * desc: WebViewFragment
 * </pre>
 */
abstract class BaseWebViewFragment : BaseFragment(), IWebViewFragment {
    /**
     * Tag for every log line from this class; it is open so each subclass can log under its own
     * name.
     */
    open val logTag: String
        get() = "BaseWebViewFragment"

    /**
     * Called by the SlyBinder for each ServiceBroadcastEvent; only the h5Service and h5Broadcast
     * pair is handled, and all other events are ignored.
     */
    @MessageBinding
    open fun onReceiveServiceBroadcastEvent(broadcastEvent: ServiceBroadcastEvent) {
        if ("h5Service" == broadcastEvent.serverName && "h5Broadcast" == broadcastEvent.funcName) {
            try {
                // Decoding errors and any exception thrown while building or loading the script
                // are caught below and only logged, so a bad payload drops just this one event.
                val response = VelsanorLpfH5Notice.Notice.parseFrom(broadcastEvent.message)

                // Falls back to 0 when the video chat service is not registered or yields no room
                // id.
                val roomSid = Axis.getService(IVideoChatService::class.java)?.getRoomSid() ?: 0L
                Logger2.debug(logTag, "onReceiveServiceBroadcastEvent broadcast:${response.groupcast != null} groupcast:${response.broadcast != null}")

                // A notice carrying both groupcast and broadcast delivers only the groupcast.
                // Wrapping the payload in JSON.parse and then JSON.stringify means the page
                // receives it as a JSON string. If the payload is not valid JSON, the parse throws
                // inside the page, not here.
                if (response.groupcast != null) {
                    loadJavaScript("javascript:if(window.onGroupcast) onGroupcast(${response.groupcast.id}, JSON.stringify(JSON.parse(${toJsStringLiteral(response.groupcast.payload)})))", object : ValueCallback<String> {
                        override fun onReceiveValue(value: String) {
                            Logger2.debug(logTag, "onReceiveServiceBroadcastEvent onReceiveValue:$value")
                        }
                    })
                } else if (response.broadcast != null) {
                    loadJavaScript("javascript:if(window.onBroadcast) onBroadcast(${response.broadcast.id}, ${roomSid}, $roomSid, JSON.stringify(JSON.parse(${toJsStringLiteral(response.broadcast.payload)})))", object : ValueCallback<String> {
                        override fun onReceiveValue(value: String) {
                            Logger2.debug(logTag, "onReceiveServiceBroadcastEvent onReceiveValue:$value")
                        }
                    })
                }
            } catch (e: Exception) {
                Logger2.error(logTag, "onReceiveServiceBroadcastEvent err:${e.message}")
            }
        }
    }

    @MessageBinding
    open fun onReceiveServiceUnicastEvent(unicastEvent: ServiceUnicastEvent) {
        if ("h5Service" == unicastEvent.serverName && "h5Unicast" == unicastEvent.funcName) {
            try {
                val response = VelsanorLpfH5Notice.Notice.parseFrom(unicastEvent.message)
                Logger2.debug(logTag, "onReceiveServiceUnicastEvent ${response.unicast != null}")

                if (response.unicast != null) {
                    // The unicast callback also receives the current user id, read from
                    // AccountManager at the moment of delivery.
                    loadJavaScript("javascript:if(window.onUnicast) onUnicast(${response.unicast.id}, ${AccountManager.getCurrentUserId()}, JSON.stringify(JSON.parse(${toJsStringLiteral(response.unicast.payload)})))", object :
                        ValueCallback<String> {
                        override fun onReceiveValue(value: String) {
                            Logger2.debug(logTag, "onReceiveServiceUnicastEvent onReceiveValue:$value")
                        }
                    })
                }
            } catch (e: Exception) {
                Logger2.error(logTag, "onReceiveServiceUnicastEvent err:${e.message}")
            }
        } else if ("renleRaMission" == unicastEvent.serverName && "kissLotteryUnicast" == unicastEvent.funcName) {
            // These renleRaMission branches have no try, so a parse exception from here reaches
            // the caller, the SlyBinder's handlerMessage.
            val unicast = RenleRaMission.KissLotteryUnicast.parseFrom(unicastEvent.message)

            if (unicast != null) {
                Logger2.info(logTag, "kissLotteryUnicast $unicast")

                // Unlike the h5Service path, this JSON goes into the call unquoted through
                // callJavaScriptFunction, so the page receives an object rather than a string.
                val body: String = JsonUtil.toJson(unicast)
                callJavaScriptFunction("onKissLotteryUnicast", body)
            }
        } else if ("renleRaMission" == unicastEvent.serverName && "kissScoreUpdateUnicast" == unicastEvent.funcName) {
            val unicast = RenleRaMission.KissScoreUpdateUnicast.parseFrom(unicastEvent.message)

            if (unicast != null) {
                Logger2.info(logTag, "kissScoreUpdateUnicast $unicast")

                val body: String = JsonUtil.toJson(unicast)
                callJavaScriptFunction("onKissScoreUpdateUnicast", body)
            }
        } else if ("renleRaMission" == unicastEvent.serverName && "kissLevelUpgradeUnicast" == unicastEvent.funcName) {
            val unicast = RenleRaMission.KissLevelUpgradeUnicast.parseFrom(unicastEvent.message)

            if (unicast != null) {
                Logger2.info(logTag, "kissLevelUpgradeUnicast $unicast")

                val body: String = JsonUtil.toJson(unicast)
                callJavaScriptFunction("onKissLevelUpgradeUnicast", body)
            }
        } else if ("renleRaMission" == unicastEvent.serverName && "kissHopePrizeToastUnicast" == unicastEvent.funcName) {
            val unicast = RenleRaMission.KissHopePrizeToastUnicast.parseFrom(unicastEvent.message)

            if (unicast != null) {
                val body: String = JsonUtil.toJson(unicast)
                callJavaScriptFunction("onKissHopePrizeToastUnicast", body)
            }
        }
    }

    /**
     * Builds a guarded call in which args is inserted verbatim, so it must already be a valid JS
     * expression. Example: funcName onKissLotteryUnicast with args {"a":1} gives
     * javascript:if(window.onKissLotteryUnicast) onKissLotteryUnicast({"a":1}).
     */
    fun callJavaScriptFunction(funcName: String, args: String) {
        try {
            val jfScript = StringBuilder().apply {
                append("javascript:if(window.")
                append(funcName)
                append(") ")
                append(funcName)
                append("(")
                append(args)
                append(")")
            }.toString()
            loadJavaScript(jfScript, object : ValueCallback<String> {
                override fun onReceiveValue(value: String) {
                    Logger2.info(logTag, "onReceiveValue,value:$value")
                }
            })
        } catch (e: Exception) {
            Logger2.error(logTag, e.message.toString())
            e.printStackTrace()
        }
    }

    private fun toJsStringLiteral(value: String?): String {
        val sb = StringBuilder("\"")
        for (c in value.orEmpty()) {
            if (c < ' ' || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", c.toInt()))
            } else {
                sb.append(c)
            }
        }
        return sb.append("\"").toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
