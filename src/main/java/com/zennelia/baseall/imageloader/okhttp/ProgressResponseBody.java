/*
 * ResponseBody wrapper that reports download percentage while the body is read. The listener is
 * fetched once at construction; source() lazily wraps the delegate's source in a counting
 * ForwardingSource, and each read posts a notification to ImageLoader2.executor. On end of stream,
 * or once the count equals the content length, the listener is dropped and its map entry removed.
 */
package com.zennelia.baseall.imageloader.okhttp;

import com.zennelia.baseall.imageloader.ImageLoader2;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private WeakReference<ProgressInterceptor.ProgressListener> listener;
    private BufferedSource bufferedSource;
    private String url;

    ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        // Looked up only here, so a listener added after the body is built is never notified for
        // this response.
        listener = ProgressInterceptor.listeners.get(url);
        this.url = url;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused so every reader shares one running byte total.
        if (bufferedSource == null)
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source(), url));
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        long totalBytesRead = 0;
        String url;
        /**
         * Starts at 0, so reads that still round to 0 percent post no progress callback.
         */
        int lastPercent;

        ProgressSource(Source source, String url) {
            super(source);
            this.url = url;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            // contentLength() is -1 when unknown; percent then stays 0 until end of stream, which
            // gives 100.
            long fullLength = responseBody.contentLength();
            if (bytesRead == -1) {
                if (fullLength >= 0) totalBytesRead = fullLength;
            } else {
                totalBytesRead += bytesRead;
            }
            // Example: 512 of 2048 bytes gives 25; at end of stream totalBytesRead jumps to the
            // full length when known, giving 100.
            int percent = fullLength > 0 ? (int) (100f * totalBytesRead / fullLength) : (bytesRead == -1 ? 100 : 0);
            final long bytesSoFar = totalBytesRead;
            final boolean changed = percent != lastPercent;
            lastPercent = percent;
            final boolean done = bytesRead == -1 || bytesSoFar == fullLength;
            // Captured before clearing so the final task still sees the listener; any later read
            // posts a task with a null ref that notifies nobody.
            final WeakReference<ProgressInterceptor.ProgressListener> ref = listener;
            if (done) listener = null;
            // Listener notification happens on the image loader's executor
            ImageLoader2.executor.execute(() -> {
                if (ref != null && ref.get() != null && changed) {
                    ref.get().onProgress(percent, bytesSoFar, fullLength);
                }
                if (ref != null && ref.get() != null && done) {
                    ProgressInterceptor.removeListener(url);
                }
            });
            return bytesRead;
        }
    }
}
