// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): reads an .svga file's size, frame rate, frame count and image sizes.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads both file forms: the zlib-compressed binary form (a MovieEntity message: params with
 * viewBox width/height, fps and frames; images by key) and the older zip form (movie.spec JSON,
 * or movie.binary). The layer (sprite) data is not decoded, so the animation plays as timing only.
 * Parsing runs in the background (on the scope given to {@link #setCoroutineScope}, else on a
 * shared thread); completions are called on the main thread.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService FALLBACK_EXECUTOR = Executors.newCachedThreadPool();
    private static volatile CoroutineScope sScope;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The scope whose dispatcher parsing runs on. */
    public static void setCoroutineScope(CoroutineScope scope) {
        sScope = scope;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        run(() -> {
            if (mContext == null) {
                throw new IOException("no context to open assets");
            }
            try (InputStream in = mContext.getAssets().open(name)) {
                return readAll(in);
            }
        }, name, callback);
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        run(() -> download(url), String.valueOf(url), callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    public void parse(final InputStream inputStream, final String cacheKey, final ParseCompletion callback) {
        run(() -> {
            try (InputStream in = inputStream) {
                return readAll(in);
            }
        }, cacheKey, callback);
    }

    private interface Source {
        byte[] read() throws IOException;
    }

    private void run(Source source, String name, ParseCompletion callback) {
        executor().execute(() -> {
            SVGAVideoEntity entity = null;
            Throwable failure = null;
            try {
                entity = decode(source.read());
            } catch (Throwable t) {
                failure = t;
            }
            final SVGAVideoEntity result = entity;
            if (result != null) {
                GlobalCallback.notifyLoaded(result, name);
            } else {
                GlobalCallback.notifyDecodeFailed(failure, name);
            }
            if (callback != null) {
                MAIN.post(() -> {
                    if (result != null) {
                        callback.onComplete(result);
                    } else {
                        callback.onError();
                    }
                });
            }
        });
    }

    private static Executor executor() {
        CoroutineScope scope = sScope;
        if (scope != null) {
            Object interceptor = scope.getCoroutineContext().get(ContinuationInterceptor.Key);
            if (interceptor instanceof CoroutineDispatcher) {
                final CoroutineDispatcher dispatcher = (CoroutineDispatcher) interceptor;
                return r -> dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, r);
            }
        }
        return FALLBACK_EXECUTOR;
    }

    private static byte[] download(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(15_000);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return readAll(in);
        }
    }

    static SVGAVideoEntity decode(byte[] data) throws IOException {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            return decodeZip(data);
        }
        return decodeMovieEntity(inflate(data));
    }

    private static SVGAVideoEntity decodeZip(byte[] data) throws IOException {
        byte[] spec = null;
        byte[] binary = null;
        long imageBytes = 0;
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.contains("..")) {
                    continue;
                }
                byte[] bytes = readAll(zip);
                if (name.endsWith("movie.spec")) {
                    spec = bytes;
                } else if (name.endsWith("movie.binary")) {
                    binary = bytes;
                } else if (name.endsWith(".png")) {
                    imageBytes += imageSize(bytes);
                }
            }
        }
        if (binary != null) {
            return decodeMovieEntity(binary);
        }
        if (spec == null) {
            throw new IOException("no movie.spec or movie.binary in the file");
        }
        try {
            JSONObject movie = new JSONObject(new String(spec, StandardCharsets.UTF_8)).getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            double w = viewBox == null ? 0 : viewBox.optDouble("width", 0);
            double h = viewBox == null ? 0 : viewBox.optDouble("height", 0);
            return new SVGAVideoEntity(w, h, movie.optInt("fps", 20), movie.optInt("frames", 0), imageBytes);
        } catch (org.json.JSONException e) {
            throw new IOException("bad movie.spec", e);
        }
    }

    /** Reads MovieEntity: field 2 params {1 viewBoxWidth, 2 viewBoxHeight, 3 fps, 4 frames}, field 3 images. */
    private static SVGAVideoEntity decodeMovieEntity(byte[] data) throws IOException {
        ProtoReader movie = new ProtoReader(data);
        double width = 0;
        double height = 0;
        int fps = 20;
        int frames = 0;
        long imageBytes = 0;
        while (movie.next()) {
            if (movie.field == 2 && movie.wireType == 2) {
                ProtoReader params = new ProtoReader(movie.bytes());
                while (params.next()) {
                    switch (params.field) {
                        case 1:
                            width = params.fixedFloat();
                            break;
                        case 2:
                            height = params.fixedFloat();
                            break;
                        case 3:
                            fps = (int) params.varint();
                            break;
                        case 4:
                            frames = (int) params.varint();
                            break;
                        default:
                            params.skip();
                    }
                }
            } else if (movie.field == 3 && movie.wireType == 2) {
                ProtoReader image = new ProtoReader(movie.bytes());
                while (image.next()) {
                    if (image.field == 2 && image.wireType == 2) {
                        imageBytes += imageSize(image.bytes());
                    } else {
                        image.skip();
                    }
                }
            } else {
                movie.skip();
            }
        }
        if (frames <= 0 && width <= 0 && height <= 0) {
            throw new IOException("not an SVGA movie");
        }
        return new SVGAVideoEntity(width, height, fps, frames, imageBytes);
    }

    private static long imageSize(byte[] image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        return options.outWidth > 0 && options.outHeight > 0 ? 4L * options.outWidth * options.outHeight : 0L;
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated or not compressed SVGA data");
                }
                out.write(buffer, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new IOException("not an SVGA file", e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A reader of protobuf wire format, enough for the fields above. */
    private static final class ProtoReader {
        private final byte[] buf;
        private int pos;
        int field;
        int wireType;

        ProtoReader(byte[] buf) {
            this.buf = buf;
        }

        boolean next() throws IOException {
            if (pos >= buf.length) {
                return false;
            }
            long tag = varint();
            field = (int) (tag >>> 3);
            wireType = (int) (tag & 7);
            return true;
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= buf.length) {
                    throw new IOException("truncated varint");
                }
                byte b = buf[pos++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("bad varint");
        }

        float fixedFloat() throws IOException {
            if (wireType != 5 || pos + 4 > buf.length) {
                throw new IOException("bad float field");
            }
            float f = ByteBuffer.wrap(buf, pos, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            pos += 4;
            return f;
        }

        byte[] bytes() throws IOException {
            int len = (int) varint();
            if (len < 0 || pos + len > buf.length) {
                throw new IOException("bad length");
            }
            byte[] out = new byte[len];
            System.arraycopy(buf, pos, out, 0, len);
            pos += len;
            return out;
        }

        void skip() throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    int len = (int) varint();
                    pos += len;
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("unknown wire type " + wireType);
            }
            if (pos > buf.length) {
                throw new IOException("truncated field");
            }
        }
    }
}
