/*
 * Derives a per-device client alias. The device id, SIM serial number and Android ID are hashed
 * into a UUID, and the MD5 of that UUID's text is returned as uppercase hex.
 */
package com.zennorix.huijiao.service.thirdpartpush;

import android.content.Context;
import android.provider.Settings;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.security.MessageDigest;
import java.util.UUID;

public class PushUtil {

    public static String getCurrentClientAlias(){
        return getMyUUID(BLHJApplication.app);
    }

    /**
     * 使用 deviceId、androidId 和 SimSerialNumber 组合生成 {@link UUID}，
     * 再经 {@link #md5(String)} 处理后返回
     */
    private static String getMyUUID(Context context){

        //得到设备ID
        final String deviceId = "" +ContextUtil.getDeviceId();
        //得到设备的SimSerialNumber
        final String simSerialNumber = "" + ContextUtil.getSimSerialNumber();

        // The "" + prefix, used for all three values, turns a null result into the text "null", so
        // hashCode never receives null.
        final String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The Android ID hash fills the high 64 bits. For the low 64 bits, the device id hash is
        // shifted up 32 bits and ORed with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long)deviceId.hashCode() << 32) | simSerialNumber.hashCode());
        String uuid = md5(deviceUuid.toString());
        LogUtil.d("PushUtil","uuid=" + uuid);
        return uuid;
    }

    /**
     * Returns 32 uppercase hex characters for the 16-byte digest. A null input throws inside the
     * try block and is caught, so the method returns null.
     */
    public static String md5(String s)
    {
        char hexDigits[] ={'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try
        {
            byte[] btInput = s.getBytes("UTF-8");
            // 获得MD5摘要算法的MessageDigest对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] =new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++)
            {
                byte byte0 = md[i];
                // The byte is widened to int with sign extension, so & 0xf keeps only the wanted
                // nibble. For example, byte 0xA3 (-93) gives indexes 10 and 3, producing "A3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
