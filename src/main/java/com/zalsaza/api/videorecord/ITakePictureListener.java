package com.zalsaza.api.videorecord;

/**
 * Callbacks for picture capture; the picture and thumbnail callbacks both pass a method code with
 * the bitmap file path.
 */
public interface ITakePictureListener {

    /**
     * Called when a picture has been taken.
     * @param method the method code
     * @param bitmapFilePath bitmap file path
     */
    public void onTakenPicture(final int method, final String bitmapFilePath);

    /**
     * Called when a thumbnail picture has been taken.
     * @param method the method code
     * @param bitmapFilePath the thumbnail bitmap file path
     */
    public void onTakenThumbnailPicture(final int method, final String bitmapFilePath);

    /**
     * Called with the face data of a taken picture.
     */
    public void onTakenFacePoint(final CameraTypes.FaceDataHolder faceData);

}
