package tv.athena.livesdk.repo

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.Message
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import tv.athena.livesdk.Result2 as Ko

/**
 * Merges the body bytes of [message] into this instance. A missing
 * body is treated as an empty payload.
 */
@Throws(InvalidProtocolBufferNanoException::class)
fun <T : MessageNano> T.parseMessage(message: Message): T {
    val data = message.body.data ?: byteArrayOf()
    // mergeFrom merges into the receiver, so fields already set on it survive unless the body
    // overwrites them; pass a fresh instance.
    return MessageNano.mergeFrom(this, data, 0, data.size) as T
}

/**
 * Builds a [Ko.Failure] from [base]: its code (-9999 when absent), its
 * name (empty when absent) and its extra text.
 */
fun <T> failureFromBase(base: Lpfm2ClientBase.BaseInfo?): Ko<T> = Ko.Failure(
    base?.code ?: -9999,
    base?.name.orEmpty(),
    null,
    base?.extra
)

/** The same for a live-publish reply, whose result header is a [Lpfm2ClientBase.ChannelHeader]. */
fun <T> failureFromBase(base: Lpfm2ClientBase.ChannelHeader?): Ko<T> = Ko.Failure(
    base?.code ?: -9999,
    base?.name.orEmpty(),
    null,
    base?.extra
)

/** Builds a [Ko.Failure] from a [Code]: its value (-9999 when absent) and its description. */
fun <T> failureFromCode(code: Code?): Ko<T> = Ko.Failure(
    code?.value ?: -9999,
    code?.desc.orEmpty(),
    null,
    null
)

/**
 * Calls [result] when [rspOk] is set and [base] carries code 0. When only
 * [rspOk] is set the failure comes from [base], otherwise from [code].
 */
inline fun <T> resolveResult(
    rspOk: Any?,
    base: Lpfm2ClientBase.BaseInfo?,
    code: Code?,
    result: () -> Ko<T>
): Ko<T> = when {
    // Because the function is inline, result may return from the enclosing function.
    rspOk != null && base != null && base.code == 0 -> result()
    // If rspOk is set and base is null, this gives Failure(-9999, "", null, null); if rspOk is
    // null, base is ignored and code is used.
    rspOk != null -> failureFromBase(base)
    else -> failureFromCode(code)
}

@Throws(InvalidProtocolBufferNanoException::class)
fun <T : MessageNano> Message.parseRPCResponse(proto: T): T = proto.parseMessage(this)

/**
 * The helpers above, reached as RpcResponseHelper.name by the reply callbacks.
 */
object RpcResponseHelper {

    @Throws(InvalidProtocolBufferNanoException::class)
    fun <T : MessageNano> parseMessage(proto: T, message: Message?): T =
        if (message == null) proto else proto.parseMessage(message)

    fun <T> failureFromBase(base: Lpfm2ClientBase.BaseInfo?): Ko<T> =
        tv.athena.livesdk.repo.failureFromBase(base)

    fun <T> failureFromBase(base: Lpfm2ClientBase.ChannelHeader?): Ko<T> =
        tv.athena.livesdk.repo.failureFromBase(base)

    fun <T> failureFromCode(code: Code?): Ko<T> = tv.athena.livesdk.repo.failureFromCode(code)

    inline fun <T> resolveResult(
        rspOk: Any?,
        base: Lpfm2ClientBase.BaseInfo?,
        code: Code?,
        result: () -> Ko<T>
    ): Ko<T> = tv.athena.livesdk.repo.resolveResult(rspOk, base, code, result)
}
