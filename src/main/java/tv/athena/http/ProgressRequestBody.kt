/*
 * Wraps another OkHttp RequestBody and reports upload progress while it is written, delegating
 * content type and length to the wrapped body. writeTo wraps the sink it receives in a counting
 * ForwardingSink and buffers it. It lets the inner body write through that sink, then flushes it.
 * After each chunk reaches the real sink, the listener receives the total length and the bytes
 * written so far.
 */
package tv.athena.http

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import tv.athena.http.api.callback.IProgressListener

class ProgressRequestBody : RequestBody {
    internal var requestBody: RequestBody
    private var bufferedSink: BufferedSink? = null
    internal var progressListener: IProgressListener? = null

    /**
     * The callback may be null; the body is then still written, but no progress is reported.
     */
    constructor(requestBody: RequestBody, callback: IProgressListener?) : super() {
        this.requestBody = requestBody
        this.progressListener = callback
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    /**
     * 重写调用实际的请求体的contentLength
     */
    @Throws(IOException::class)
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    /**
     * 重写进行写入
     */
    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Each writeTo wraps the sink it is given, so a repeated write starts its progress afresh.
        //包装
        bufferedSink = wrapSink(sink).buffer()
        //写入
        requestBody.writeTo(bufferedSink!!)
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink?.flush()

    }

    /**
     * 写入，回调进度接口
     * @param sink Sink
     * @return Sink
     */
    private fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            /**
             * These counters belong to one wrapper and so to one writeTo call.
             */
            var bytesWritten = 0L
            var totalLength = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                // Bytes are forwarded before the count grows, so reported progress covers only
                // data already passed down.
                super.write(source, byteCount)
                //获得contentLength的值，后续不再调用
                if (totalLength == 0L) {
                    // A length of 0 is queried again on each write; any other value, including -1,
                    // is kept. For example, a 3000-byte body written in chunks of 2048 and 952
                    // reports (3000, 2048) and then (3000, 3000).
                    totalLength = contentLength()
                }
                //增加当前写入的字节数
                bytesWritten += byteCount
                //回调
                progressListener?.onProgressChange(totalLength, bytesWritten)
            }
        }
    }
}
