// Stand-in for the certification SDK (not served): where the SDK asks the host to take a photo from.
package com.yy.certify;

public enum YYCertifyPhotoSourceType {
    PHOTO_TYPE_CAMERA,
    PHOTO_TYPE_ALBUM
}
