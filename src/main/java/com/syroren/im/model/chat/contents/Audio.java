/*
 * Chat content for an audio clip, holding a path or URL and a duration. create keeps the inputs as
 * given, except that it reads the duration from file metadata when the input is an existing local
 * file and no positive duration is given. validContent checks emptiness, a negative duration, and
 * for local files the size and AAC format before sending. registerCodecs installs a codec that
 * turns Audio into a small JSON string for storage and back, tagged with TYPE.
 */
package com.syroren.im.model.chat.contents;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.FileUtils;
import com.syroren.im.model.chat.Content;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public class Audio extends Content {

    private static final String TAG = "Audio";

    public static final int TYPE = 3;

    private final String url;
    private final int duration;

    private Audio(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }

    /**
     * @param dur      audio's duration or -1 to detect
     * @param filePath audio's path
     * @return Audio
     */
    public static Audio create(String filePath, int dur) {
        Log.d(TAG, LogBuilder.forMethod("create")
                .with("path", filePath)
                .with("duration", dur));
        // URLs and paths that are not existing local files keep the supplied duration, since no
        // metadata can be read from them.
        if (FileUtils.isUrl(filePath)) {
            Log.w(TAG, LogBuilder.forMethod("create")
                    .message("Create url Audio"));
            return new Audio(filePath, dur);
        }
        if (!FileUtils.isLocalFile(filePath)) {
            Log.w(TAG, LogBuilder.forMethod("create")
                    .message("Audio not exists"));
            return new Audio(filePath, dur);
        }
        // A duration of 0 or less triggers detection. If the metadata holds no duration, the
        // passed value stays, so -1 survives and later fails validContent. A read or parse failure
        // sets 0 instead.
        if (dur < 1) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null && !TextUtils.isEmpty(duration)) {
                    dur = Integer.parseInt(duration);
                }
            } catch (RuntimeException e) {
                dur = 0;
                Log.w(TAG, LogBuilder.forMethod("create")
                        .message(String.format(Locale.US,"audio path: %s, error: %s", filePath, e.getMessage())));
            } finally {
                // The retriever is released on every path, and a failure while releasing is
                // ignored.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
        }
        return new Audio(filePath, dur);
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        String info = String.format(Locale.US, "url='%s', duration=%d", url, duration);
        if (getProgress() != null) {
            info += ", " + getProgress();
        }
        return String.format(Locale.US, "Audio{%s}", info);
    }

    @Override
    public Error validContent() {
        if (TextUtils.isEmpty(url)) {
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Parameter");
        }
        if (duration < 0) {
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Parameter");
        }
        // Local files must be at most 20971520 bytes (20 MiB) and recognised as AAC. When the size
        // check fails, the size error wins even if the format is also wrong: a 25 MiB file gets
        // MSG_SIZE_LIMIT_EXCEEDED, while a 1 MiB non-AAC file gets the format error.
        if (FileUtils.isNotUrl(url)) {
            File file = new File(url);
            if (file.length() > 20971520L || !FileUtils.isAac(url)) {
                Error error = new Error(ErrorEnum.MSG_SIZE_LIMIT_EXCEEDED, "Content Size Limit");
                Error valid = new Error(ErrorEnum.INVALID_PARAMETER, "Content Format Error");
                return file.length() > 20971520L ? error : valid;
            }
        }
        // A null result means the content passed every check.
        return null;
    }


    /**
     * Must run before Audio content is stored or read back, since decoding depends on the codec
     * registered with Content.
     */
    public static void registerCodecs() {
        Content.registerCodec(new Codec() {
            private static final String KeyUrl = "url";
            private static final String KeyDuration = "dur";

            @Override
            public Content makeChatContent(String dbString) throws Throwable {
                // Reads the JSON written by makeDBString, for example
                // {'url':'/sdcard/a.aac','dur':1500}; a missing key makes getString or getInt
                // throw, and the declared Throwable passes that on.
                JSONObject json = new JSONObject(dbString);
                String url = json.getString(KeyUrl);
                int duration = json.getInt(KeyDuration);
                return new Audio(url, duration);
            }

            @Override
            public String makeDBString(Content chatContent) throws Throwable {
                // The cast holds only if callers route by contentClass or type, so that only Audio
                // reaches this codec.
                Audio audio = (Audio) chatContent;
                JSONObject json = new JSONObject();
                json.put(KeyUrl, audio.url);
                json.put(KeyDuration, audio.duration);
                return json.toString();
            }

            @Override
            public Class<? extends Content> contentClass() {
                return Audio.class;
            }

            @Override
            public String toString() {
                return "AudioCodec";
            }

            @Override
            public int type() {
                return TYPE;
            }
        });
    }
}
