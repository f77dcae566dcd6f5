/*
 * SVGA priority constants: own-user values are 550 and 600, other users' are 30 to 100, and GUARD
 * is 0.
 */
package com.dorvarex.velsanor.revenue.svgagift.bean;

import tv.athena.annotation.ProguardKeepClass;

@ProguardKeepClass
public interface SVGAPriority {
    int ME_BIGGIFT = 550;
    int ME_VIP_START = 600;
    //守护
    int GUARD = 0;
    int OTHER_BIGGIFT = 50;
    int OTHER_VIP_START = 100;
    int OTHER_NORMAL_GIFT = 30;
}
