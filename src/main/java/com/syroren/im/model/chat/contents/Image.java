/*
 * Chat content for an image, holding an origin path or URL, pixel width and height, and an
 * optional thumbnail URL. create keeps the given size for URLs and for paths that are not existing
 * local files. For an existing local file, it reads the real dimensions when either given
 * dimension is below 1. validContent rejects empty or negatively sized content and, for local
 * files, oversized or non-image files. registerCodecs installs a JSON codec keyed by TYPE that
 * stores the thumbnail only when it is set.
 */
package com.syroren.im.model.chat.contents;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.FileUtils;
import com.syroren.im.model.chat.Content;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public class Image extends Content {
    private static final String TAG = "Image";

    public static final int TYPE = 1;

    private final int width;
    private final int height;
    private final String originUrl;
    /**
     * Not final because the thumbnail URL is set after construction, either by callers or when
     * decoding stored JSON.
     */
    private String thumbUrl;

    private Image(String originUrl, int width, int height) {
        this.originUrl = originUrl;
        this.width = width;
        this.height = height;
    }

    public static Image create(@NonNull String filePath, int width, int height) {
        Log.d(TAG, LogBuilder.forMethod("create")
                .with("path", filePath)
                .with("width", width)
                .with("height", height));
        // Either URL test alone is enough to treat the path as remote and keep the given size
        // unchanged.
        if (Patterns.WEB_URL.matcher(filePath).matches() || URLUtil.isValidUrl(filePath)) {
            Log.w(TAG, LogBuilder.forMethod("createImage")
                    .message("Create url Image"));
            return new Image(filePath, width, height);
        }
        if (!FileUtils.isLocalFile(filePath)) {
            Log.w(TAG, LogBuilder.forMethod("createImage")
                    .message("Image not exists"));
            return new Image(filePath, width, height);
        }
        // If either dimension is below 1, both are replaced by the decoded ones: width 800 with
        // height 0 yields the file's own width and height, not 800.
        if (width < 1 || height < 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                // Decoding bounds only fills outWidth and outHeight without allocating the
                // bitmap's pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
            } catch (RuntimeException e) {
                Log.w(TAG, LogBuilder.forMethod("createImage")
                        .message(String.format(Locale.US,"Image decode path: %s, error: %s", filePath, e.getMessage())));
            }
            return new Image(filePath, options.outWidth, options.outHeight);
        }
        return new Image(filePath, width, height);
    }

    public int getHeight() {
        return height;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public String toString() {
        String info = String.format(Locale.US, "width=%d, height=%d, originUrl='%s', thumbUrl='%s'",
                width, height, originUrl, thumbUrl);
        if (getProgress() != null) {
            info += ", " + getProgress();
        }
        return String.format(Locale.US, "Image{%s}", info);
    }

    @Override
    public Error validContent() {

        if (TextUtils.isEmpty(originUrl)) {
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Parameter");
        }
        // Zero width or height passes here; only negative sizes are rejected.
        if (width < 0 || height < 0) {
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Parameter");
        }
        // Local files must be at most 20971520 bytes (20 MiB) and pass isImageFile. When the size
        // check fails, the size error is returned even if the file is also not an image; otherwise
        // the format error is returned.
        if (FileUtils.isNotUrl(originUrl)) {
            File file = new File(originUrl);
            if (file.length() > 20971520L || !FileUtils.isImageFile(file)) {
                Error error = new Error(ErrorEnum.MSG_SIZE_LIMIT_EXCEEDED, "Content Size Limit");
                Error valid = new Error(ErrorEnum.INVALID_PARAMETER, "Content Format Error");
                return file.length() > 20971520L ? error : valid;
            }
        }
        return null;
    }

    public static void registerCodecs() {
        Content.registerCodec(new Codec() {
            public static final String KeyOrigin = "origin";
            public static final String KeyHeight = "height";
            public static final String KeyThumb = "thumb";
            public static final String KeyWidth = "width";

            @Override
            public Content makeChatContent(String dbString) throws Throwable {
                JSONObject json = new JSONObject(dbString);
                String origin = json.getString(KeyOrigin);
                int width = json.getInt(KeyWidth);
                int height = json.getInt(KeyHeight);

                Image image = new Image(origin, width, height);

                // The thumb key is optional in stored JSON, so images without a thumbnail decode
                // with thumbUrl left null.
                if (json.has(KeyThumb)) {
                    image.setThumbUrl(json.getString(KeyThumb));
                }
                return image;
            }

            @Override
            public String makeDBString(Content chatContent) throws Throwable {
                Image image = (Image) chatContent;
                JSONObject json = new JSONObject();
                json.put(KeyWidth, image.width);
                json.put(KeyHeight, image.height);
                json.put(KeyOrigin, image.originUrl);
                // A null or empty thumbnail is omitted, so after a round trip an empty thumbUrl
                // comes back as null.
                if (!(image.thumbUrl == null || image.thumbUrl.length() == 0)) {
                    json.put(KeyThumb, image.thumbUrl);
                }
                return json.toString();
            }

            @Override
            public Class<? extends Content> contentClass() {
                return Image.class;
            }

            @Override
            public String toString() {
                return "ImageCodec";
            }

            @Override
            public int type() {
                return TYPE;
            }
        });
    }
}
