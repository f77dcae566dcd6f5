/*
 * Holds integer request and result codes that tell activity results apart. The class only holds
 * constants and cannot be instantiated.
 */
package tv.athena.live.component.business.activitybar.webview.model;

/**
 * Request Codes for Activity Results
 */

public class ActivityCodes {
    public static final int REQUEST_WEB_CHOOSE_FILE = 2001;     // web
    public static final int REQUEST_CODE_CAMERA_AS_PHOTO = 2002;    // web
    public static final int REQUEST_PHOTO_SELETED = 2003;    // web
    public static final int REQUEST_CODE_GALLERY_AS_PORTRAIT = 4003; // 头像裁剪
    /**
     * 4002 and 4003 sit outside the 2001 to 2007 run. Codes handled by the same activity must stay
     * distinct.
     */
    public static final int RESULT_ACTION_VIDEO_CAPTURE = 4002;  // web
    public static final int REQUEST_CODE_GALLERY_AS_PHOTO = 2005;
    public static final int REQUEST_CODE_SELF_PHOTO_GALLERY_UPLOAD = 2006; // 自拍上传写真
    public static final int REQUEST_CODE_SELF_VIDEO_UPLOAD = 2007; // 自拍上传视频

    public static final int REQUEST_CODE_SHARP_GIRL_UPLOAD = 5005; // 我的妹纸 上传头像

    /**
     * Pay confirmation uses 1001 as its request code and 1002 as its result code.
     */
    public static final int REQUEST_CODE_YY_PAY_DO_CONFIRM = 1001;

    public static final int RESULT_CODE_YY_PAY_DO_CONFIRM  =  1002;

    /**
     * In decimal, TAG_MIN is 6100, and the three tag portrait codes follow as 6101 to 6103. QRSCAN
     * is 8100, REFRESH is 7100, REFRESHPART is 7200 and TASK_MAX is 6900.
     */
    public static final int REQUEST_CODE_TAG_MIN = 0x17D4;
    public static final int REQUEST_CODE_TAG_CAMERA_AS_PORTRAIT = 0x17D5; // 标签系统上传写真
    public static final int REQUEST_CODE_TAG_GALLERY_AS_PORTRAIT = 0x17D6; // 标签系统上传写真
    public static final int REQUEST_CODE_TAG_GALLERY_MULTI_AS_PORTRAIT = 0x17D7; // 多图选择返回
    public static final int REQUEST_CODE_TAG_QRSCAN = 0x1FA4;
    public static final int REQUEST_CODE_TAG_REFRESH = 0x1BBC;
    public static final int REQUEST_CODE_TAG_REFRESHPART = 0x1C20;
    public static final int REQUEST_CODE_TAG_TASK_MAX = 0x1AF4;


    private ActivityCodes() {
    }
}
