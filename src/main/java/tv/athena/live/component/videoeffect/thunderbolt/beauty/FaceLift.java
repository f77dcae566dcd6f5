/*
 * Holds integer codes for beauty and face-shaping adjustments, numbered consecutively from 0 for
 * RESET to 10 for CHIN.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

public class FaceLift {
    public static final int RESET       = 0;   //重置
    public static final int WHITENESS   = 1;   //美白
    public static final int DERMABARSION= 2;   //磨皮
    public static final int BIG_EYES    = 3;   //大眼
    public static final int THIN_FACE   = 4;   //瘦脸
    public static final int SMALL_FACE  = 5;   //小脸
    public static final int FOREHEAD    = 6;   //额头
    public static final int CHEEKBONES  = 7;   //颧骨
    public static final int NOSE        = 8;   //鼻子
    public static final int MOUTH       = 9;   //口部
    public static final int CHIN        = 10;   //下巴下颚
}
