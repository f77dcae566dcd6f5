/*
 * Holds a response code and message plus a mobile number and verify token, all public. toString
 * quotes even the int respCode.
 */
package riskcontrol.model;

/**
 * sms response info
 */
public class NativeSmsResInfo {
    public int respCode;
    public String respMsg;
    public String mobileNumber;
    public String verifyToken;

    @Override
    public String toString() {
        return "NativeSmsResInfo{" +
                "respCode='" + respCode + '\'' +
                "respMsg='" + respMsg + '\'' +
                "mobileNumber='" + mobileNumber + '\'' +
                "verifyToken='" + verifyToken + '\'' +
                '}';
    }
}
