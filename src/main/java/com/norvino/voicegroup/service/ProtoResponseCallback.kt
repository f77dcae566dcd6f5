/*
 * Decodes an RPC reply into the protobuf message class given at construction and passes the
 * outcome to optional lambdas. On a reply, the body is parsed by reflection, and the first
 * declared field typed as one of two base response messages is read and put into a CommonResp.
 * That result code then picks onSuccess, a toast or onError, with onResponse called first with the
 * parsed message or null. Transport failures go to onError and then onResponse.
 */
package com.norvino.voicegroup.service

import com.duowan.voice.family.protocol.svc.FamilySvcCommon
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.lorranex.meta.privacy.fix.MethodInvokeFix
import com.lorranex.meta.privacy.fix.ReflectionHook
import com.yy.spf.ClientSpfCommon
import app.log3.Logger2
import tv.athena.util.toast.ToastUtil
import java.lang.reflect.Method

class ProtoResponseCallback<T>(private val classType: Class<T>) : IRPCService.IRPCSuccess,
    IRPCService.IRPCFailed {

    /**
     * The setters are renamed on the JVM so they do not clash with the explicit setOnX functions
     * below, which have the same signatures.
     */
    @set:JvmName("assignOnResponse")
    var onResponse: ((T?) -> Unit)? = null

    @set:JvmName("assignOnSuccess")
    var onSuccess: ((T) -> Unit)? = null

    @set:JvmName("assignOnError")
    var onError: ((Int, String?) -> Unit)? = null

    fun setOnResponse(block: (T?) -> Unit) {
        onResponse = block
    }

    fun setOnSuccess(block: (T) -> Unit) {
        onSuccess = block
    }

    fun setOnError(block: (Int, String?) -> Unit) {
        onError = block
    }

    /**
     * Reply path: delivered records whether the lambdas have been reached, so an exception is
     * reported as a parse error only if it comes before delivery.
     */
    override fun onCallback(requestId: Long, serviceId: ServiceId?, message: Message?) {
        val methodName = serviceId?.getFunctionName()
        var delivered = false
        try {
            val parentDescriptor: Any?
            val parseFromMethod: Method =
                classType.getDeclaredMethod("parseFrom", ByteArray::class.java)
            // The static parseFrom(ByteArray) of the target class runs with the reply body, so
            // classType must be a generated protobuf message.
            parentDescriptor = MethodInvokeFix.invoke(parseFromMethod, null, message?.body?.data)
            // The result code lives in the first field typed as one of the known base response messages
            var descriptor: Any? = null
            val fields = classType.declaredFields
            // Only the first field whose type matches counts; if none matches, descriptor stays
            // null and the null-result branch runs.
            for (field in fields) {
                if (field.type == FamilySvcCommon.BaseResp::class.java || field.type == ClientSpfCommon.BaseResp2::class.java) {
                    field.isAccessible = true
                    descriptor = ReflectionHook.getFieldValue(field, parentDescriptor)
                    break
                }
            }
            if (descriptor != null) {
                val baseResp: CommonResp = if (descriptor is FamilySvcCommon.BaseResp) {
                    CommonResp(
                        descriptor.code,
                        descriptor.message,
                        descriptor.timestamp,
                        descriptor.bzCode,
                        descriptor.bzMessage
                    )
                } else {
                    // BaseResp2 is preferred over showMessage when it is set, and message is used
                    // otherwise.
                    descriptor as ClientSpfCommon.BaseResp2
                    CommonResp(
                        descriptor.code,
                        descriptor.showMessage ?: descriptor.message,
                        descriptor.timestamp,
                        descriptor.bzCode,
                        descriptor.bzMessage
                    )
                }
                // Set before any lambda runs, so a throw from a caller's lambda is only logged and
                // not turned into a second onError.
                delivered = true
                onResponse?.invoke(parentDescriptor as T)
                if (baseResp.code == SUCCESS) {
                    Logger2.debug("GroupChatRPCSucceParse", "methosName:$methodName success $parentDescriptor")
                    onSuccess?.invoke(parentDescriptor as T)
                    return
                }
                // Code 100 marks a business error, so the business pair is reported instead; for
                // example, code=100 and bzCode=5 give onError(5, bzMessage).
                val code: Int
                val msg: String?
                if (baseResp.code == BUSINESS_ERROR) {
                    code = baseResp.bzCode
                    msg = baseResp.bzMessage
                } else {
                    code = baseResp.code
                    msg = baseResp.message
                }
                Logger2.error("GroupChatRPCSucceParse", "methosName:$methodName $code $msg")
                // Code 200 with a non-empty message shows a toast and returns without calling
                // onError.
                if (code == 200 && !msg.isNullOrEmpty()) {
                    ToastUtil.showToast(msg.toString())
                    return
                }
                onError?.invoke(code, msg)
                return
            } else {
                delivered = true
                onResponse?.invoke(null)
                // No base response field was found, so this case is reported with its own code.
                onError?.invoke(88888, "result is null")
                Logger2.error("GroupChatRPCSucceParse", "methosName:$methodName result is null")
                return
            }

        } catch (e: Exception) {
            if (delivered) {
                // A callback threw after delivery: logged with its cause, and not reported again.
                Logger2.error("GroupChatRPCSucceParse", "methosName:$methodName callback error:$e")
                return
            }
            onResponse?.invoke(null)
            // Parsing or reflection failed before delivery, so onResponse gets null and onError
            // gets the exception text.
            onError?.invoke(999999, "parse error:$e")
            Logger2.error("GroupChatRPCSucceParse", "methosName:$methodName parse error:$e")
        }
    }

    /**
     * Transport failure: onError gets the framework code and its description, and onResponse gets
     * null after it.
     */
    override fun onCallback(reqId: Long, serviceId: ServiceId?, code: Code, message: Message?) {
        val methodName = serviceId?.getFunctionName()
        val msg = code.getDesc()
        Logger2.error("GroupChatRPCSucceParse", "methosName:$methodName parse error:$code $msg")
        onError?.invoke(code.value, code.getDesc())
        onResponse?.invoke(null)
    }

    companion object {
        /**
         * SUCCESS is the base response code for success, and BUSINESS_ERROR sends error reporting
         * to the bzCode and bzMessage fields.
         */
        private const val SUCCESS = 0
        private const val BUSINESS_ERROR = 100
    }

}
