/*
 * Mutable holder of string and size fields that describe a challenge and its request context.
 * Strings start empty and ints start at 0, so an untouched instance prints '' rather than null.
 */
package riskcontrol.model;

public class ChallengeJsonInfo {
    public String h5Mode = "";              // h5模式
    public String methods = "";             // 方法
    public String h5ModeValue = "";         // h5模式对象
    public String type = "";                // 挑战方式
    public String reqState = "";            // 请求状态
    public int uiHeight = 0;                // 高度
    public int uiWidth = 0;                 // 宽度
    public String appId = "";               // appID
    public String deviceId = "";            // deviceID
    public String ip = "";                  // ip
    public String lang = "";                // lang
    public String purpose = "";             // 用途
    public String uid = "";                 // uid
    public String eventId = "";             // 防控事件id
    public String ruleId = "";              // 防控策略id

    /**
     * Prints every field as label='value', back to back with no separator. Some labels are
     * lowercased, such as h5mode and eventid.
     */
    @Override
    public String toString() {
        return "ChallengeJsonInfo{" +
                "h5mode='" + h5Mode + '\'' +
                "methods='" + methods + '\'' +
                "h5modeval='" + h5ModeValue + '\'' +
                "type='" + type + '\'' +
                "reqstate='" + reqState + '\'' +
                "uiHeight='" + uiHeight + '\'' +
                "uiWidth='" + uiWidth + '\'' +
                "appId='" + appId + '\'' +
                "deviceId='" + deviceId + '\'' +
                "ip='" + ip + '\'' +
                "lang='" + lang + '\'' +
                "purpose='" + purpose + '\'' +
                "uid='" + uid + '\'' +
                "eventid='" + eventId + '\'' +
                "ruleid='" + ruleId + '\'' +
                '}';
    }
}
