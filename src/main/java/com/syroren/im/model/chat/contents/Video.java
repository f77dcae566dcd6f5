/*
 * Represents a video message's content. Instances are built by a static factory that fills in
 * missing metadata from a local file, checked by validContent, and stored as a JSON string through
 * a codec registered with Content under TYPE. The cover's width and height come from an Image
 * built from the cover path when one can be made. Every field is final except coverThumbUrl, which
 * is set after construction by the setter or by the codec's decoder.
 */
package com.syroren.im.model.chat.contents;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im._internals.utility.FileUtils;
import com.syroren.im.model.chat.Content;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public class Video extends Content {
    public static final int TYPE = 4;
    private static final String TAG = "Video";

    private final String videoUrl;
    private final long videoSize;
    private final int videoDuration;
    private final int videoWidth;
    private final int videoHeight;
    private final int coverWidth;
    private final int coverHeight;
    private final String coverUrl;
    private String coverThumbUrl;

    /**
     * Create a new Video instance. For an existing local file, missing dimensions, duration and size
     * are read from the file.
     *
     * @param videoUrl      the video url or local path
     * @param videoSize     the video size
     * @param videoWidth    the video's width in pixels
     * @param videoHeight   the video's height in pixels
     * @param videoDuration the video's duration
     * @param videoCover    the video cover url or local path
     * @param coverWidth    the cover image's width in pixels
     * @param coverHeight   the cover image's height in pixels
     */
    public static Video create(
            @NonNull String videoUrl, long videoSize, int videoWidth, int videoHeight, int videoDuration,
            @NonNull String videoCover, int coverWidth, int coverHeight) {
        Log.info(TAG, LogBuilder.method("create")
                .put("video", videoUrl)
                .put("videoSize", videoSize)
                .put("videoDuration", videoDuration)
                .put("videoWidth", videoWidth)
                .put("videoHeight", videoHeight)
                .put("coverPath", videoCover)
                .put("coverWidth", coverWidth)
                .put("coverHeight", coverHeight));

        // Cover dimensions are taken from the Image when Image.create returns one; otherwise the
        // caller's coverWidth and coverHeight are kept.
        if (!TextUtils.isEmpty(videoCover)) {
            Image image = Image.create(videoCover, coverWidth, coverHeight);
            if (image != null) {
                coverWidth = image.getWidth();
                coverHeight = image.getHeight();
            }
        }

        // For a URL no file is opened, so every metadata value is used exactly as the caller
        // passed it.
        if (FileUtils.isUrl(videoUrl)) {
            Log.debug(TAG, LogBuilder.method("create").message("Create url Video"));
            return new Video(videoUrl, videoSize, videoWidth, videoHeight, videoDuration, videoCover, coverWidth, coverHeight);
        } else {
            // A path that does not exist or names a directory still yields a Video with the
            // caller's values; validContent is what later judges it.
            File file = new File(videoUrl);
            boolean exists = file.exists() && !file.isDirectory();
            if (!exists) {
                Log.debug(TAG, LogBuilder.method("create").message("File not exists"));
                return new Video(videoUrl, videoSize, videoWidth, videoHeight, videoDuration, videoCover, coverWidth, coverHeight);
            }

            // An existing but empty file is the one case in which create returns null.
            long length = file.length();
            if (length <= 0) {
                Log.debug(TAG, LogBuilder.method("create").message("File size is zero"));
                return null;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String duration = null;
            String width = null;
            String height = null;
            // If extraction throws, the failure is logged and swallowed, and the null strings make
            // every metadata fallback below resolve to 0.
            try {
                retriever.setDataSource(videoUrl);
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } catch (RuntimeException e) {
                Log.debug(TAG, LogBuilder.method("create")
                        .message(String.format(Locale.US, "Video path: %s, error: %s", videoUrl, e.getMessage())));
            } finally {
                // The retriever is released in finally so it is freed on both the success path and
                // the failure path; an IOException from release is ignored.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }

            // Width and height are replaced as a pair when either one is below 1. For example, a
            // caller passing 1280x0 for a file that reports 1920x1080 ends up with 1920x1080.
            if (videoWidth < 1 || videoHeight < 1) {
                videoWidth = TextUtils.isEmpty(width) ? 0 : Integer.parseInt(width);
                videoHeight = TextUtils.isEmpty(height) ? 0 : Integer.parseInt(height);
            }
            // The duration read from the file is in milliseconds, the unit MediaMetadataRetriever
            // reports for METADATA_KEY_DURATION.
            if (videoDuration < 1) {
                videoDuration = TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
            }
            // Any size below 1 falls back to the file length, which the check above has already
            // shown to be positive.
            if (videoSize < 1) {
                videoSize = file.length();
            }
            return new Video(videoUrl, videoSize, videoWidth, videoHeight, videoDuration, videoCover, coverWidth, coverHeight);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append("videoUrl='").append(videoUrl).append('\'')
                .append(", videoSize=").append(videoSize)
                .append(", videoDuration=").append(videoDuration)
                .append(", videoWidth=").append(videoWidth)
                .append(", videoHeight=").append(videoHeight)
                .append(", coverUrl='").append(coverUrl).append('\'')
                .append(", coverThumbUrl='").append(coverThumbUrl).append('\'')
                .append(", coverWidth=").append(coverWidth)
                .append(", coverHeight=").append(coverHeight);

        // Upload or download progress is appended only when it is non-null.
        if (getProgress() != null) {
            builder.append(", ").append(getProgress());
        }

        return String.format(Locale.US, "Video{%s}", builder.toString());
    }

    /**
     * Returns null when the content is acceptable, otherwise the first failing check's Error, in
     * the order: URL present, no negative numbers, local video file, local cover file.
     */
    @Override
    public Error validContent() {
        if (TextUtils.isEmpty(videoUrl)) {
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Parameter");
        }
        //video
        if (coverHeight < 0 || coverWidth < 0 || videoWidth < 0 || videoHeight < 0 || videoSize < 0 || videoDuration < 0) {
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Parameter");
        }
        //是本地路径
        if (FileUtils.isNotUrl(videoUrl)) {
            File file = new File(videoUrl);
            // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A path with no file reports a
            // length of 0, so it passes this check and is judged by isMp4 alone.
            if (file.length() > 50 * 1024 * 1024) {
                return new Error(ErrorEnum.MSG_SIZE_LIMIT_EXCEEDED, "Content Size Limit");
            }
            boolean mp4 = FileUtils.isMp4(videoUrl);
            if (!mp4) {
                return new Error(ErrorEnum.INVALID_PARAMETER, "Content Format Error");
            }
        }
        //cover
        if (!TextUtils.isEmpty(coverUrl) && FileUtils.isNotUrl(coverUrl)) {
            File file = new File(coverUrl);
            if (file.length() > 20 * 1024 * 1024) {
                return new Error(ErrorEnum.MSG_SIZE_LIMIT_EXCEEDED, "Content Size Limit");
            }
            boolean imageFile = FileUtils.isImageFile(file);
            if (!imageFile) {
                return new Error(ErrorEnum.INVALID_PARAMETER, "Content Format Error");
            }
        }
        return null;
    }

    /**
     * Only create and the codec call this constructor; it leaves coverThumbUrl null.
     */
    private Video(String videoUrl, long videoSize, int videoWidth, int videoHeight, int videoDuration, String coverUrl, int coverWidth, int coverHeight) {
        this.videoUrl = videoUrl;
        this.videoSize = videoSize;
        this.videoDuration = videoDuration;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
        this.coverUrl = coverUrl;
    }

    /**
     * Registers the codec that turns a Video into its stored JSON string and back, reported under
     * TYPE.
     */
    public static void registerCodecs() {
        Content.registerCodec(new Content.Codec() {
            public static final String KEY_VIDEO_URL = "video_url";
            public static final String KEY_VIDEO_SIZE = "video_size";
            public static final String KEY_VIDEO_DURATION = "video_duration";
            public static final String KEY_VIDEO_WIDTH = "video_width";
            public static final String KEY_VIDEO_HEIGHT = "video_height";
            public static final String KEY_COVER_URL = "cover_url";
            public static final String KEY_COVER_THUMB = "cover_thumb";
            public static final String KEY_COVER_WIDTH = "cover_width";
            public static final String KEY_COVER_HEIGHT = "cover_height";

            @Override
            public Content makeChatContent(String dbString) throws Throwable {
                // Every key except cover_thumb is required. A missing or mistyped key makes
                // JSONObject throw JSONException, which propagates through the throws clause.
                JSONObject jsonObject = new JSONObject(dbString);
                Video video = new Video(jsonObject.getString(KEY_VIDEO_URL), jsonObject.getLong(KEY_VIDEO_SIZE), jsonObject.getInt(KEY_VIDEO_WIDTH),
                        jsonObject.getInt(KEY_VIDEO_HEIGHT), jsonObject.getInt(KEY_VIDEO_DURATION),
                        jsonObject.getString(KEY_COVER_URL), jsonObject.getInt(KEY_COVER_WIDTH), jsonObject.getInt(KEY_COVER_HEIGHT));
                if (jsonObject.has(KEY_COVER_THUMB)) {
                    // The nested codec can assign the private field directly because it is
                    // declared inside Video.
                    video.coverThumbUrl = jsonObject.getString(KEY_COVER_THUMB);
                }
                return video;
            }

            @Override
            public String makeDBString(Content content) throws Throwable {
                // The cast assumes the registry passes only Video content; any other type throws
                // ClassCastException.
                Video video = (Video) content;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_VIDEO_URL, video.videoUrl);
                jsonObject.put(KEY_VIDEO_SIZE, video.videoSize);
                jsonObject.put(KEY_VIDEO_DURATION, video.videoDuration);
                jsonObject.put(KEY_VIDEO_WIDTH, video.videoWidth);
                jsonObject.put(KEY_VIDEO_HEIGHT, video.videoHeight);
                jsonObject.put(KEY_COVER_URL, video.coverUrl);
                // cover_thumb is written only when it is non-empty, so decoding leaves
                // coverThumbUrl null when the stored value was null or empty.
                if (!TextUtils.isEmpty(video.coverThumbUrl)) {
                    jsonObject.put(KEY_COVER_THUMB, video.coverThumbUrl);
                }
                jsonObject.put(KEY_COVER_WIDTH, video.coverWidth);
                jsonObject.put(KEY_COVER_HEIGHT, video.coverHeight);
                return jsonObject.toString();
            }

            @Override
            public Class<? extends Content> contentClass() {
                return Video.class;
            }

            @Override
            public String toString() {
                return "VideoCodec";
            }

            @Override
            public int type() {
                return TYPE;
            }
        });
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public String getCoverThumbUrl() {
        return coverThumbUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * This is the only way to change a Video after it is built.
     */
    public void setCoverThumbUrl(String coverThumbUrl) {
        this.coverThumbUrl = coverThumbUrl;
    }
}
