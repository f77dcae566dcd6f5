// Stand-in for the certification SDK (not served): the user and ticket a certification runs for.
package com.yy.certify;

public class YYCertifyAuthInfo {
    public long uid;
    public String ticket = "";
}
