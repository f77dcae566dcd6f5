/*
 * Wraps java.security RSA operations. It loads Base64 keys (PKCS#8 private, X.509 public), signs
 * with the algorithm named by RsaAlgorithm and returns the signature as Base64. It also encrypts
 * with a public key in 117-byte chunks and returns the joined ciphertext as upper-case hex.
 * encryptToHex chains encrypt and toHex, and sign chains signBytes; each step loads its key from
 * the string on every call.
 */
package app.sdk;

import android.util.Base64;

import cc.quicklogin.sdk.crypto.RsaAlgorithm;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Rsa 加密
 *
 */
public class RsaCrypto {

    /**
     * 转换byte数组
     *
     * @param buf byte数组
     * @return String
     */
    public static String toHex(byte[] buf) {
        // Masks each byte with 0xFF so negative bytes map to 80–ff, pads it to two digits and
        // upper-cases the result. {0x0A, (byte) 0xFF} gives "0AFF", and an empty array gives "".
        String hex = "";
        for (int i = 0; i < buf.length; i++) {
            String temp = Integer.toHexString(buf[i] & 0xFF);
            if (temp.length() == 1) {
                // int plus String concatenates, turning "a" into "0a".
                temp = 0 + temp;
            }
            hex = hex + temp;
        }
        return hex.toUpperCase();
    }

    /**
     * 读取密钥
     */
    public static PrivateKey loadPrivateKey(String privateKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // 取得私钥
        byte[] keyBytes = Base64.decode(privateKey.getBytes(), Base64.NO_WRAP);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        return keyFactory.generatePrivate(pkcs8KeySpec);
    }

    /**
     * 加密
     *
     * @param content   待加密内容
     * @param publicKey 密钥
     * @return 返回16进制字符串
     */
    public static String encryptToHex(String content, String publicKey, String transformation) throws Exception {
        // getBytes uses the platform default charset, so the same text can encrypt differently on
        // platforms with different defaults.
        byte[] enBytes = encrypt(content.getBytes(), publicKey, transformation);
        return toHex(enBytes);
    }

    /**
     * sign（签名只需要private）
     */
    public static String sign(String content, String privateKey, RsaAlgorithm sigAlgo) throws Exception {
        byte[] contentByte = content.getBytes();
        byte[] resultBytes = signBytes(contentByte, privateKey, sigAlgo);
        byte[] signedB64 = Base64.encode(resultBytes, Base64.NO_WRAP);
        return new String(signedB64);
    }

    /**
     * 签名
     */
    public static byte[] signBytes(byte[] content, String privateKey, RsaAlgorithm sigAlgo) throws Exception {
        PrivateKey prikey = loadPrivateKey(privateKey);
        // The name comes from sigAlgo.getValue(); a name the provider does not know throws
        // NoSuchAlgorithmException.
        Signature signature = Signature.getInstance(sigAlgo.getValue());

        // 用上面得到的prikey来初始化Signature对象
        signature.initSign(prikey);
        // 更新签名
        signature.update(content);
        return signature.sign();
    }

    /**
     * 加密(需要分段加密)
     *
     * @param sourceByte 待加密内容
     * @return 返回byte数组
     */
    public static byte[] encrypt(byte[] sourceByte, String pubKey, String algo) throws Exception {
        PublicKey publicKey = loadPublicKey(pubKey);
        // 得到Cipher对象来实现对源数据的RSA加密
        Cipher cipher = Cipher.getInstance(algo);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 原文长度
        int inputLen = sourceByte.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // 对数据分段加密，每段至多 117 字节
        while (inputLen - offSet > 0) {
            // 117 is the largest block that PKCS#1 v1.5 padding allows for a 1024-bit key (128 -
            // 11). Each doFinal emits one key-sized block, so 300 bytes become chunks of 117, 117
            // and 66 and three ciphertext blocks. Empty input skips the loop and returns an empty
            // array.
            if (inputLen - offSet > 117) {
                cache = cipher.doFinal(sourceByte, offSet, 117);
            } else {
                cache = cipher.doFinal(sourceByte, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count, so each pass advances exactly 117
            // bytes.
            offSet = i * 117;
        }

        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * 加载公钥
     *
     * @param publicKey 公钥字符串
     * @return PublicKey
     */
    public static PublicKey loadPublicKey(String publicKey) throws Exception {
        // 防止出现换行符 先删除
        publicKey = publicKey.replaceAll("\\n", "");
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Only '\n' was removed above, so any '\r' or spaces still reach the Base64 decode.
        byte[] bytes = Base64.decode(publicKey.getBytes(), Base64.NO_WRAP);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bytes);
        // 获取公钥
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }

}
