// Stand-in for the image pipeline's ImageInfo (outside code): the size of a decoded image.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
