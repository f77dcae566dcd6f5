/*
 * Decodes a JPEG file at a path into a DecodedImage, taking strictness from optional options. Any
 * exception is logged and gives a null result instead of propagating, and the input stream is
 * closed whether or not decoding succeeded.
 */
package media.jpeg;

import app.log3.Logger2;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * <p>This class could be used for JPEG image decoding process.
 */
public class JpegDecoder {
    public static class DecodeOptions {
        public boolean strictDecode;
    }

    public static DecodedImage decodeFile(String path, DecodeOptions options) {
        FileInputStream fileInputStream = null;
        DecodedImage decodedImage = null;
        try {
            // Null options fall back to non-strict decoding.
            boolean strictDecode = false;
            if (options != null) {
                strictDecode = options.strictDecode;
            }
            fileInputStream = new FileInputStream(path);
            decodedImage = DecodedImage.decodeStream(fileInputStream, strictDecode);
        } catch (Exception e) {
            Logger2.e("YYJpegFactory", "Unable to decode stream: " + e);
        } finally {
            // An error while closing is ignored, so an image that was already decoded is still
            // returned.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e2) {
            }
        }
        return decodedImage;
    }

    public static DecodedImage decodeFile(String path) {
        // Passes null options, so decoding is non-strict.
        return decodeFile(path, null);
    }
}
