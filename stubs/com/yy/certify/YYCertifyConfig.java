// Stand-in for the certification SDK (not served): the settings the host gives the SDK.
package com.yy.certify;

public class YYCertifyConfig {
    public String appid = "";
    public String payAppid = "";
    public String subappid = "";
    public String certifyRetUrl = "";
    public String tencentKeyLicence = "";
    public String host = "";
    public YYCertifyType[] supportedCertifyType = new YYCertifyType[0];
}
