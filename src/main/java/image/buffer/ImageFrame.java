/*
 * Adds per-frame metadata fields to ImageBuffer, each defaulting to zero, false or null, and
 * overrides how the buffer size is computed.
 */
package image.buffer;

import com.zalsaza.ymrmodel.ImageBuffer;

public class ImageFrame extends ImageBuffer {

    public long timestamp = 0;
    public int  frameIndex = 0;
    public int  frameType = 0;
    public boolean keyFrame = false;
    public boolean mirrored = false;
    public String  tag = null;
    public boolean ready = false;
    public ImageFrame() {
        super();
    }

    // YUV 4:2:0 frame: 1.5 bytes per pixel
    @Override
    public int imageSize() {
        // For 640x480 this gives 640*480*3/2 = 460800. The multiplication happens before the
        // division, so a 3x3 frame rounds 13.5 down to 13.
        return mWidth * mHeight * 3 / 2;
    }
}
