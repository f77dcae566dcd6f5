/*
 * Parses a challenge response body into a ChallengeJsonInfo as soon as the object is constructed.
 * The body carries two nested JSON strings: cainfo holds the challenge mode and type, and extjson
 * holds app, device and user details. It also carries the integer UI size and rule id. An empty
 * input, an empty cainfo or a parse error reports code -3 through the callback. A successful parse
 * calls no callback and leaves the result in challengeInfo for the caller to read.
 */
package app.challenge;

import com.platform.riskcontrol.sdk.core.IVerifyResult;
import com.platform.riskcontrol.sdk.core.protocol.IBaseJsonResponse;

import app.log3.Logger2;
import org.json.JSONObject;
import riskcontrol.model.ChallengeJsonInfo;

public class ChallengeInfoResponse implements IBaseJsonResponse {
    public String TAG = "ChallengeInfoRespone";
    /**
     * Holds the parse result; after a thrown failure it is a new default instance with no parsed
     * values.
     */
    public ChallengeJsonInfo challengeInfo = new ChallengeJsonInfo();

    /**
     * Parsing runs inside the constructor, so the callback may fire before the constructor
     * returns.
     */
    public ChallengeInfoResponse(String body, IVerifyResult<String> resultCallback) {
        parserResponse(body, resultCallback);
    }

    @Override
    public void parserResponse(String body, IVerifyResult<String> resultCallback) {
        try {
            // Null and empty bodies fail fast with code -3 before any JSON work.
            if (body == null || body.equals("")) {
                if (resultCallback != null) {
                    resultCallback.onVerifyResult("", -3);
                }
                return;
            } else {
                if (body.equals("")) {
                    if (resultCallback != null) {
                        resultCallback.onVerifyResult("", -3);
                    }
                    Logger2.e(TAG, "parseJsonToChallengeInfo-----challenge_extension == null");
                    return;
                }

                // All five top-level keys are read before any check. A missing key or a
                // non-numeric int throws into the catch below, which reports code -3.
                JSONObject bodyJson = new JSONObject(body);
                String cainfoJson = bodyJson.getString("cainfo");
                String extjsonJson = bodyJson.getString("extjson");
                int uiheightJson = bodyJson.getInt("uiheight");
                int uiwidthJson = bodyJson.getInt("uiwidth");
                int ridJson = bodyJson.getInt("rid");
                // An empty cainfo stops parsing before the UI size and rule id are stored, leaving
                // those fields at their defaults.
                if (cainfoJson == null || cainfoJson.equals("")) {
                    Logger2.e(TAG, "parseJsonToChallengeInfo-----cainfoJson == null");
                    if (resultCallback != null) {
                        resultCallback.onVerifyResult("", -3);
                    }
                    return;
                } else {
                    Logger2.i(TAG, "parseJsonToChallengeInfo-----cainfoJson:" + cainfoJson);
                    JSONObject json = new JSONObject(cainfoJson);
                    challengeInfo.h5Mode = json.getString("h5mode");
                    // methods arrives as a number but is kept as text, so 3 becomes "3".
                    challengeInfo.methods = String.valueOf(json.getInt("methods"));
                    challengeInfo.h5ModeValue = json.getString("h5modeval");
                    challengeInfo.type = json.getString("type");
                    challengeInfo.reqState = json.getString("reqstate");

                }
                // 解析extension
                Logger2.i(TAG, "unpackSvcData-----extjson:" + extjsonJson);
                // extjson is optional: when it is empty, the six extension fields keep their
                // defaults and parsing continues.
                if (extjsonJson != null && !extjsonJson.equals("")) {
                    JSONObject json = new JSONObject(extjsonJson);
                    challengeInfo.appId = json.getString("appId");
                    challengeInfo.deviceId = json.getString("deviceId");
                    challengeInfo.ip = json.getString("ip");
                    challengeInfo.lang = json.getString("lang");
                    challengeInfo.purpose = json.getString("purpose");
                    challengeInfo.uid = json.getString("uid");

                }
                challengeInfo.uiHeight = uiheightJson;
                challengeInfo.uiWidth = uiwidthJson;
                // The rule id is stored as text, so rid 1024 becomes "1024".
                challengeInfo.ruleId = String.valueOf(ridJson);
                Logger2.i(TAG, "parseJsonToChallengeInfo-----challengeJsonInfo:" + challengeInfo.toString());
            }

        } catch (Exception e) {
            // Failures are logged and reported with code -3; fields set before the throw go back to
            // their defaults, so the challenge is not shown.
            e.printStackTrace();
            Logger2.e(TAG, "unpackSvcData-----e.getMessage():" + e.getMessage());
            challengeInfo = new ChallengeJsonInfo();
            if (resultCallback != null) {
                resultCallback.onVerifyResult("", -3);
            }
        }
    }


}
