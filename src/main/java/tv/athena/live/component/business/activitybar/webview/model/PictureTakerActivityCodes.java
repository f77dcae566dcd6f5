/*
 * Intent extra keys and request codes for taking or picking a picture. Each clip request code is
 * 1000 above its plain counterpart: 2010 becomes 3010 and 2011 becomes 3011.
 */
package tv.athena.live.component.business.activitybar.webview.model;

/**
 * Request Codes for Activity Results 裁剪图片
 */

public class PictureTakerActivityCodes {

    public static final String STYLE_KEY = "act_style_key";
    public static final String CLIP_KEY = "portrait_clip_key";
    public static final String PHOTO_PATH = "edit_photo_path_key";
    public static final String EXTRA_KEY_SELECTED = "act_extra_key_selected";

    /**
     * CAMERA, ALBUM, BOTH
     */
    public static final String PHOTO_METHOD = "take_photo_method_key";
    /**
     * 回传图片路径
     */
    public static final String RESULT_KEY = "result_path_key";


    public static final int REQUEST_CODE_GALLERY_AS_PORTRAIT = 2010;
    public static final int REQUEST_CODE_CAMERA_AS_PORTRAIT = 2011;


    public static final int REQUEST_CODE_GALLERY_AS_PORTRAIT_CLIP = 3010;
    public static final int REQUEST_CODE_CAMERA_AS_PORTRAIT_CLIP = 3011;

}
