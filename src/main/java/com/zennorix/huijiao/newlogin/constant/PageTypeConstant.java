/*
 * Maps page names to statistics codes. Each enum constant carries a code from NewWellatoSDKUtil,
 * and getPageTypeValue looks a code up by the constant's name.
 */
package com.zennorix.huijiao.newlogin.constant;

import com.zennorix.huijiao.utils.NewWellatoSDKUtil;

public class PageTypeConstant {

    public enum PageTypeForStatistics {
        LoginFirstPageActivity(NewWellatoSDKUtil.code10020007),
        LoginSecondPageActivity(NewWellatoSDKUtil.code10020001),
        PwdLoginActivity(NewWellatoSDKUtil.code10020002),
        LoginOneKeyActivity(NewWellatoSDKUtil.code10020030Copy),;
        public final String value;

        PageTypeForStatistics(String value) {
            this.value = value;
        }
    }

    /**
     * Matches the exact, case-sensitive constant name, so "PwdLoginActivity" returns its code. Any
     * other string, including null, returns an empty string.
     */
    public static String getPageTypeValue(String name) {
        for (PageTypeForStatistics mSex : PageTypeForStatistics.values()) {
            if (mSex.name().equals(name)) {
                return mSex.value;
            }
        }
        return "";
    }
}
