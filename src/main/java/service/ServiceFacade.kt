/*
 * Routes broadcast subscriptions and request sending through one shared IService held in a mutable
 * field. Each method passes its arguments on unchanged. While no service is set, every call does
 * nothing and its callback is never invoked. setService, or the field set directly from Java, must
 * run before any call takes effect.
 */
package service

import com.google.protobuf.nano.MessageNano

import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.hide.IService

object ServiceFacade {

    @JvmField
    var service: IService? = null

    @JvmStatic
    fun subscribeBroadcast(list: ArrayList<GroupKey>, callback: ISubscribeGroupTypeCallback){
        service?.subscribeBroadcast(list, callback)
    }

    @JvmStatic
    fun unsubscribeBroadcast(list: ArrayList<GroupKey>, callback: ISubscribeGroupTypeCallback){
        service?.unsubscribeBroadcast(list, callback)
    }

    @JvmStatic
    fun subscribeStrBroadcast(set: Set<String>, callback: ISubscribeGroupTypeCallback){
        service?.subscribeStrBroadcast(set, callback)
    }

    @JvmStatic
    fun unSubscribeStrBroadcast(set: Set<String>, callback: ISubscribeGroupTypeCallback){
        service?.unSubscribeStrBroadcast(set, callback)
    }

    @JvmStatic
    fun <T: MessageNano> send(
            serverName: String,
            funcName: String,
            protoType: String,
            request: MessageNano,
            extParams: Map<String, String>,
            callback: IMessageCallback<T>
    ) {
        service?.send(serverName, funcName, protoType, request, extParams, callback)
    }

    /**
     * Passing null detaches the service, after which every facade call becomes a no-op.
     */
    fun setService(service: IService?) {
        this.service = service
    }
}
