/*
 * Helpers for the risk-control login check, plus string and AES utilities. checkAntiCode hands the
 * uid and the service OTP from AuthInfo to RiskImpl. checkAntiCodeHw sends an RPC whose retry list
 * comes from the static settings, which the setters below change for all callers. The encrypt and
 * decrypt pair pads a text key to 16 characters and uses AES/CBC/PKCS5Padding. Both exchange
 * ciphertext as uppercase hex.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.util.Base64;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.AntiGetSdkCodeReqHw;
import com.yy.platform.loginlite.proto.AntiGetSdkCodeRspHw;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AntiHelper {

    //RPC请求重试策略:5次，每次超时5s,如果配置了重试列表，则优选重试列表
    private static int retryCount = 5;
    private static int timeout = 5000;

    /**
     * When non-null and non-empty, this list replaces the one built from retryCount and timeout
     * entirely; otherwise the built list is used.
     */
    private static ArrayList<Integer> retryList;



    /**
     * Passed to the RPC through setDynCode in checkAntiCodeHw.
     */
    public static final String JOYYRISKSDK_HTTP_URL = "https://risk-backup.example";



    private static Executor executor;

    /**
     * Creates the pool on the first call and returns the same one afterwards; synchronized so two
     * first calls cannot create two pools. With an unbounded LinkedBlockingQueue,
     * ThreadPoolExecutor adds threads beyond the core size only when the queue is full, so tasks
     * run one at a time on the single core thread.
     */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(CORE, SUM, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        return executor;
    }

    /**
     * Non-positive values are ignored, keeping the previous count; setRetryTimeoutMillis follows
     * the same rule.
     */
    public static void setRetryCount(int retryCount) {
        if (retryCount <= 0)
            return;
        AntiHelper.retryCount = retryCount;
    }

    /**
     * Stores the reference as given; null or an empty list makes checkAntiCodeHw fall back to
     * retryCount copies of timeout.
     */
    public static void setRetryList(ArrayList<Integer> retryList) {
        AntiHelper.retryList = retryList;
    }

    public static void setRetryTimeoutMillis(int millis) {
        if (millis <= 0)
            return;
        AntiHelper.timeout = millis;
    }



    private static final int CORE = 1;
    private static final int SUM = 2;





    private static final String defaultV = "0";
    private static final String HEX = "0123456789ABCDEF";
    private static final int keyLenght = 16;




    private static void runAntiCodeHw(long yyuid, byte[] antiCode) {
    }





    /**
     * Implemented in native code, so a library providing it must be loaded before the first call;
     * otherwise the JVM throws UnsatisfiedLinkError.
     */
    public native static String getPcidDecode(Context context, RiskPcidSettings riskPcidSettings);

    /**
     * Returns -1 without sending anything when no biz name is configured; otherwise returns
     * rpcCall's result. A parsed reply hands its uid and code to runAntiCodeHw. Failures of any
     * kind are only logged, never reported back.
     */
    private static int checkAntiCodeHw(final long yyuid) {
        String bizName = AuthInfo.getAntiBizName();
        if (bizName == null || bizName.isEmpty()) {
            LoginLog.i("[anti] no anti_hw bizName for check anticode");
            return -1;
        }
        AntiGetSdkCodeReqHw antiGetSdkCodeReqHw = AntiGetSdkCodeReqHw.newBuilder()
                .setBizName(bizName)
                .setUid(yyuid)
                .setIp(0)
                .build();
        RpcRequest rpcRequest = new RpcRequest(
                "svc_anti_codegetverify_service_hw",
                "AntiGetSdkCodeReqHw", antiGetSdkCodeReqHw.toByteArray(), String.valueOf(yyuid));
        rpcRequest.setDynCode(JOYYRISKSDK_HTTP_URL);

        // Default strategy: retryCount copies of timeout, e.g. 5 × 5000 ms gives [5000, 5000,
        // 5000, 5000, 5000].
        ArrayList<Integer> retryCtrl = new ArrayList<>();
        for (int i=0; i< retryCount; i++) {
            retryCtrl.add(timeout);
        }

        if(retryList != null && retryList.size()>0){
            retryCtrl = retryList;
        }

        LoginLog.i("AntiHelper strategy " + retryCtrl.toString());
        return RpcClient.INSTANCE.rpcCall(rpcRequest, RpcClient.INSTANCE.newOptions(true, retryCtrl), new RpcCallback() {
            @Override
            public void onSuccess(ChannelType channel, int reqId, String traceId, RpcResponse response) {
                try {
                    AntiGetSdkCodeRspHw antiGetSdkCodeRspHw = AntiGetSdkCodeRspHw.newBuilder()
                            .mergeFrom(response.body)
                            .build();
                    LoginLog.i("[anti] check anticodehw success");

                    final ByteString antiCode = antiGetSdkCodeRspHw.getCode();
                    // An absent code is passed on as an empty byte array.
                    runAntiCodeHw(antiGetSdkCodeRspHw.getUid(), antiCode == null ? "".getBytes() : antiCode.toByteArray());
                } catch (InvalidProtocolBufferException e) {
                    LoginLog.i("[anti] check anticodehw fail,exceptionDesc:"
                            + e.getMessage());

                } catch (Throwable ex) {
                    LoginLog.i("[anti] check anticodehw fail,exceptionDesc:"
                            + ex.getMessage());
                }
            }

            @Override
            public void onFail(ChannelType channel, int reqId, String traceId, RpcError rpcErr, Exception svcEx) {
                LoginLog.i("[anti] check anticode for service fail, traceId="
                        + traceId + ",uid=" + yyuid
                        + ",reqId=" + reqId
                        + ",error:" + rpcErr
                        + ",svcEx:" + svcEx.getMessage()
                );
            }
        });
    }

    /**
     * Sends no RPC itself. It passes the biz name, the action "login", the uid, the service OTP, 0
     * and the app-list mode to RiskImpl. A null OTP becomes an empty byte array. The method
     * returns 0 whatever the check does.
     */
    public static int checkAntiCode(final long yyuid) {
        byte[] uid = AuthInfo.getServiceOtp();
        RiskImpl.getInstance().doRiskCheck(AuthInfo.getAntiBizName(), "login", yyuid, uid == null ? "".getBytes() : uid, 0,AuthInfo.getRiskAppListMode());
        return 0;
    }

    /**
     * The key is padded with "0" up to 16 characters, so "abc" becomes "abc0000000000000". Keys
     * longer than 16 characters are used unchanged, so their byte length must itself be a valid
     * AES key size. encryptText must be hex as produced by encrypt, and the plaintext is read back
     * as UTF-8.
     */
    public static String decrypt(final String decryptKey,final String encryptText) throws Exception {
        return new String(decrypt(toMakekey(decryptKey, 16,defaultV).getBytes(), toByte(encryptText)),"utf-8");
    }

    private static byte[] decrypt(byte[] key, byte[] src) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is one zero-filled block of the cipher's block size, the same as in the private
        // encrypt; the two must keep matching or decryption fails with a padding error.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(src);
    }


    /**
     * Reads two hex digits per byte, so "0aFF" gives {0x0A, (byte) 0xFF}. An odd trailing
     * character is ignored, and a non-hex pair throws NumberFormatException. Integer.valueOf("FF",
     * 16) is 255, and byteValue turns it into -1.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }

    /**
     * Uses the same key padding as decrypt and encodes the plaintext as UTF-8. It returns the
     * ciphertext as uppercase hex, two characters per byte, which decrypt's toByte reads back.
     */
    public static String encrypt(final String encryptKey,final String plaintext) throws Exception {
        byte[] encrypt_byte = encrypt(toMakekey(encryptKey, 16,defaultV).getBytes(),plaintext.getBytes("utf-8"));

        new StringBuilder().append("" + " len:").append(encrypt_byte.length);
        new StringBuilder().append("" + " base64:").append(Base64.encodeToString(encrypt_byte, Base64.DEFAULT));
        return toHex(encrypt_byte);
    }

    private static byte[] encrypt(byte[] key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec,new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(clear);
    }


    /**
     * Maps each byte straight to a char with sign extension, so 0x41 gives 'A' and (byte) 0xFF
     * gives U+FFFF; null gives "".
     */
    public static String tohexstring(byte[] b) {

        if (b == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append((char) b[i]);
        }

        return sb.toString();

    }

    /**
     * Uppercase, two digits per byte, e.g. {0x0A, -1} gives "0AFF"; null gives "".
     */
    public static String toHex(byte[] b) {

        if (b == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHex(sb, b[i]);
        }

        return sb.toString();

    }
    /**
     * Uses the platform default charset for the string's bytes.
     */
    public static String toHex(String str){
        return toHex(str.getBytes());
    }
    /**
     * Appends fillChar until the length reaches strLength; strings already that long or longer
     * come back unchanged.
     */
    private static String toMakekey(String str, int strLength,String fillChar) {

        int strLen = str.length();

        if (strLen < strLength) {

            while (strLen < strLength) {

                StringBuffer sb = new StringBuffer();
                sb.append(str).append(fillChar);
                str = sb.toString();
                strLen = str.length();
            }
        }
        return str;
    }


    private static void appendHex(StringBuffer sb, byte b) {

        // Masking with 0x0f after the shift drops sign extension: for b = -1, b >> 4 is -1 and &
        // 0x0f gives 15, so both digits are 'F'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
