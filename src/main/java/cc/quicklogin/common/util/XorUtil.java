/*
 * Turns XOR-masked byte arrays into strings; HashUtil uses it when building its key.
 */
package cc.quicklogin.common.util;

/**
 * 异或编码处理
 */
public class XorUtil {

    public static byte[] xorKey = new byte[]{0x44, 0x40, 0x5E, 0x31, 0x32, 0x53};

    /**
     * 加密后的xor内容
     *
     * @param xorEncodeBytes byte数组xor解密
     */
    public static String xorDecode(byte[] xorEncodeBytes) {
        try {
            byte[] bt = new byte[xorEncodeBytes.length];

            for (int i = 0; i < xorEncodeBytes.length; i++) {
                bt[i] = xorEncodeBytes[i];

                // XOR-ing with every key byte in turn equals a single XOR with all the key bytes
                // combined, so each output byte depends only on its own input byte.
                for (byte b : xorKey) {
                    // 与密钥的每个字节依次进行异或运算
                    bt[i] = (byte) (b ^ bt[i]);
                }
            }

            // Bytes are decoded with the platform default charset.
            return new String(bt);
        } catch (Throwable e) {

            // Any Throwable, such as a NullPointerException from null input, gives "".
            return "";
        }
    }

}
