/*
 * Shared base types and settings for the turnover protocol. The request classes serialize
 * themselves to JSON with fastjson, the response classes carry the common reply fields, and the
 * app id, channel and sequence counter are stamped into each request payload. ApiReq is the outer
 * request holding the command code, and ApiReqData is its inner payload; both copy APP_ID when
 * constructed.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.utils.ContextUtil;

/**
 * ApiReq作为所有请求协议的基类
 * Resp 作为所有协议返回数据的基类
 */

public class TurnoverProtocolBase {
    public static final String CURRENCY_TYPE = "50";
    public static final int ME_APP_ID = 21;
    public static final int RENLERA_APP_ID = 31;
    /**
     * Mutable, but changing it only affects requests built afterwards, because ApiReq and
     * ApiReqData copy it in their field initializers.
     */
    public static int APP_ID = RENLERA_APP_ID;

    private static final int BILIN_USED_CHANNEL = 10002;

    public static final int VIDEO_ROOM_USED_CHANNEL=76;
    private static int USED_CHANNEL=BILIN_USED_CHANNEL;

    static final int VERSION = 0;


    //以下是序列的生成部分
    static int seq_num = 0;

    /**
     * Returns 1 on the first call and one more on each later call. It is synchronized on the
     * class, so concurrent callers of seq() do not interleave increments. After Integer.MAX_VALUE
     * the increment wraps to a negative value, which is reset, so that call returns 0.
     */
    public synchronized static int seq() {
        seq_num++;
        if (seq_num < 0) {
            seq_num = 0;
        }
        return seq_num;
    }

    public static class ApiReq extends Req {
        public ApiReq() {

        }

        public ApiReq(int cmd) {
            this.cmd = cmd;
        }

        public int appId = APP_ID;
        public int cmd;
        public int version = 0;

        public String toString() {
            return JSON.toJSONString( this );
        }

        public int cmd() {
            return cmd;
        }
    }

    public static class ApiReqData {
        public int cmd;
        public int appId = APP_ID;
        public int usedChannel = USED_CHANNEL;
        public String currencyType = "50";
        /**
         * Field initializers run on every construction, before the constructor body, so each
         * ApiReqData consumes one sequence number.
         */
        public int seq = seq();
        public int uid = 0;
        public String clientVersion;
        public String expand;

        public ApiReqData(int cmd, String expand) {
            this( cmd, expand, 0 );
        }

        public ApiReqData(int cmd, String expand, int uid) {
            this.cmd = cmd;
            this.expand = expand;
            this.uid = uid;
            this.clientVersion = ContextUtil.getAppVersion();
        }

        public String toString() {
            return JSON.toJSONString( this );
        }
    }

    @Keep
    public static class ApiRespData {
        public int uid;
        public int cmd;
        public String expand;
        public int seq;
        public int result;
    }

    public static class Req {
        public String toString() {
            return JSON.toJSONString( this );
        }

        /**
         * Base default of 0; ApiReq overrides it to return its cmd field.
         */
        public int cmd() {
            return 0;
        }
    }

    public static class Resp {
        public String toString() {
            return JSON.toJSONString( this );
        }
    }

    @Keep
    public static class ApiResp extends Resp {
        public long uri;
        public int appId;
        public int code;
        public int version;
        public int cmd;
        public int result;
    }
}
