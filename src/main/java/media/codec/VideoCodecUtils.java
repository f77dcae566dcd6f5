/*
 * Maps a MediaFormat's MIME type to an integer codec code: 6 for AVC (H.264), 7 for HEVC, and 0
 * for a null format, a missing or empty MIME, or any other type.
 */
package media.codec;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoCodecUtils {
    public static int getVideoCodecType(MediaFormat mMediaFormat) {
        if (mMediaFormat == null)
            return 0;

        // getString returns null when KEY_MIME is absent, and the next check turns that case into
        // 0.
        String mime = mMediaFormat.getString(MediaFormat.KEY_MIME);

        if (mime == null || mime.isEmpty())
            return 0;

        // 6: H.264, 7: HEVC, 0: none
        if (mime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
            return 6;
        }else if (mime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
            return 7;
        }

        return 0;
    }
}
