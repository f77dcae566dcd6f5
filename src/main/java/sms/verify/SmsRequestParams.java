/*
 * Mutable request parameters: app, user, device and language identifiers, business type, string
 * extras, mobile number and verify token.
 */
package sms.verify;

import java.util.Map;

public class SmsRequestParams {
    public String appId;
    public String appKey;
    public String userIp;
    public String yyUid;
    public String devId;
    public String language;
    public String bizType;
    public Map<String, String> extras;
    public String mobileNumber;
    public String verifyToken;
}
