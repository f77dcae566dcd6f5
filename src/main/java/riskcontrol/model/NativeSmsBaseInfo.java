/*
 * Public-field holder for app id and key, user id, IP, device id and language. toString prints
 * each as name='value' with no separators, and shows null for unset fields.
 */
package riskcontrol.model;

/**
 * sms native base info
 */
public class NativeSmsBaseInfo {
    public String appId;
    public String appKey;
    public String yyUid;
    public String userIp;
    public String devId;
    public String language;

    @Override
    public String toString() {
        return "NativeSmsBaseInfo{" +
                "appId='" + appId + '\'' +
                "appKey='" + appKey + '\'' +
                "yyUid='" + yyUid + '\'' +
                "userIp='" + userIp + '\'' +
                "devId='" + devId + '\'' +
                "language='" + language + '\'' +
                '}';
    }
}
