/*
 * Pairs a key and challenge info text with an IVerifyResult<String>. toString prints that object
 * under the label iResult.
 */
package riskcontrol.model;

import com.platform.riskcontrol.sdk.core.IVerifyResult;

/**
 * RiskInfo
 */
public class RiskInfo {
    public String key;
    public String challengeInfo;
    public IVerifyResult<String> verifyResult;

    @Override
    public String toString() {
        return "RiskInfo{" +
                "key='" + key + '\'' +
                "challengeInfo='" + challengeInfo + '\'' +
                "iResult='" + verifyResult + '\'' +
                '}';
    }
}
