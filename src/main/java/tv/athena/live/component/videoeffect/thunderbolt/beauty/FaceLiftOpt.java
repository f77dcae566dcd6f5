/*
 * Holds a second set of integer codes for similar adjustments with spaced values. Shape options
 * run from 1 to 37, while WHITENESS and DERMABARSION take 101 and 102. Every constant here that
 * shares a name with FaceLift has a different value, except RESET.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

public class FaceLiftOpt {
    public static final int RESET       = 0;   //重置
    public static final int THIN_FACE   = 1;   //瘦脸
    public static final int SMALL_FACE  = 6;   //小脸
    public static final int CHEEKBONES  = 9;   //颧骨
    public static final int FOREHEAD    = 12;   //额头
    public static final int BIG_EYES    = 18;   //大眼
    public static final int THIN_NOSE   = 23;   //窄鼻
    public static final int LONG_NOSE   = 26;   //长鼻
    public static final int THIN_MOUTH  = 32;  //瘦嘴
    public static final int CHIN        = 37;  //下巴下颚
    public static final int WHITENESS   = 101;   //美白
    public static final int DERMABARSION= 102;   //磨皮
}
