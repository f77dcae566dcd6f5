// Stand-in for the SVGA-for-Glide plugin (not served): parses an .svga stream on Glide's decode thread with the SVGA player's parser.
package com.dallenix.glide;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Blocks the calling (Glide decode) thread until the player's parser reports; its completion is
 * delivered on the main thread, so this must not be called there. The stand-in parser keeps no
 * images, so the cache path and requested size are not used.
 */
public class SVGAParser2 {

    public SVGAVideoEntity parse(InputStream source, String cachePath, int width, int height, Glide glide, String key)
            throws IOException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<SVGAVideoEntity> result = new AtomicReference<>();
        new SVGAParser(glide.getContext()).parse(source, key, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                result.set(videoItem);
                done.countDown();
            }

            @Override
            public void onError() {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while parsing " + key, e);
        }
        SVGAVideoEntity entity = result.get();
        if (entity == null) {
            throw new IOException("could not parse SVGA " + key);
        }
        return entity;
    }
}
