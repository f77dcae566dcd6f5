/*
 * Maps the vendor channel names received as channelType to the values used in statistics reports,
 * and holds push constants: the vendor app credentials and the push log directory.
 */
package com.zennorix.huijiao.service.thirdpartpush;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.LogUtil;

public class PushConfig {
    /** Push厂商和渠道对应 */
    public final static String PUSH_TYPE_UMENG="Umeng";
    public final static String PUSH_TYPE_XIAOMI="Xiaomi";
    public final static String PUSH_TYPE_HUAWEI="HUAWEI";

    public final static String WELLATO_PUSH_TYPE_UMENG="umengPush";
    public final static String WELLATO_PUSH_TYPE_XIAOMI="xiaomiPush";
    public final static String WELLATO_PUSH_TYPE_HUAWEI="huaweiPush";
    //小米配置信息
    public static final String xiaoMiAppid="YOUR_XIAOMI_APP_ID";
    public static final String xiaomiKey="YOUR_XIAOMI_APP_KEY";


    /** Push日志路径 */
    public final static String pushLogPath = LogUtil.getAppLogDir();



    /**
     * Matching is exact and case-sensitive; an unknown name returns "", and a null name throws.
     */
    public static String getWellatoPushType(String pushType) {
        if (pushType.equals(PUSH_TYPE_XIAOMI)) {
            return WELLATO_PUSH_TYPE_XIAOMI;
        } else if (pushType.equals(PUSH_TYPE_HUAWEI)) {
            return WELLATO_PUSH_TYPE_HUAWEI;
        } else if (pushType.equals(PUSH_TYPE_UMENG)) {
            return WELLATO_PUSH_TYPE_UMENG;
        }
        return "";
    }

    /**
     * "Umeng" maps to "2", "Xiaomi" to "3" and "HUAWEI" to "4"; any other name, including "huawei"
     * in lower case, maps to "6".
     */
    public static String getWellatoChannelType(String pushType) {
        if (pushType.equals(PUSH_TYPE_UMENG)) {
            return "2";
        } else if (pushType.equals(PUSH_TYPE_XIAOMI)) {
            return "3";
        } else if (pushType.equals(PUSH_TYPE_HUAWEI)) {
            return "4";
        }
        return "6";
    }

    public static String getWellatoOnlineStatus() {
        return BLHJApplication.isForeground() ? "1" : "2";
    }

}
