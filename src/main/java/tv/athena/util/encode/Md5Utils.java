/*
 * Computes MD5 digests of files, byte arrays and strings and renders them as lowercase hexadecimal
 * text, two digits per byte. File hashing streams the file through a DigestInputStream, while byte
 * and string input is hashed in a single update. Every path ends in bytesToHex and toHex. Failures
 * give null or an empty string instead of an exception, except for the IOException that
 * computeFileMd5 declares.
 */
package tv.athena.util.encode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String getFileMd5(File file) {
        // Returns "" for a null file or on any exception. It returns null when the file does not
        // exist, because computeFileMd5 returns null in that case.
        String filemd5 = "";
        if(file == null) {
            return filemd5;
        }
        try{
            filemd5 = computeFileMd5(file);
        } catch(Exception e){
            e.printStackTrace();
        }
        return filemd5;
    }

    public static String computeFileMd5(final File file) throws IOException {
        if (file == null || !file.exists())
            return null;
        FileInputStream fileInputStream = null;
        DigestInputStream digestInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            digestInputStream = new DigestInputStream(fileInputStream, messageDigest);
            byte[] buffer = new byte[4096];
            // Each read updates the digest as a side effect. The loop ends when read returns -1 at
            // end of file.
            while (digestInputStream.read(buffer) > 0){
                // reading feeds the digest
            }
            messageDigest = digestInputStream.getMessageDigest();
            byte[] resultByteArray = messageDigest.digest();
            return bytesToHex(resultByteArray);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (digestInputStream != null) {
                digestInputStream.close();
            }
        }
    }

    public static String toHex(byte[] data, int offset, int length) {
        if (data == null || offset < 0 || length < 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(length * 2);
        int end = offset + length;
        for (int i = offset; i < end; ++i) {
            // The mask maps the signed byte to 0..255. For example, -1 becomes "ff", and 10
            // becomes "a", which is then padded to "0a".
            String hexStr = Integer.toHexString(data[i] & 0xFF);
            if (hexStr.length() == 1) {
                hexStr = '0' + hexStr;
            }
            stringBuilder.append(hexStr);
        }
        return stringBuilder.toString();
    }

    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] messageDigest = digest.digest();
            result = bytesToHex(messageDigest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return toHex(bytes, 0, bytes.length);
    }

    public static String md5OfString(String str) {
        if(str == null) {
            return null;
        }
        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // that charset.
        return md5(str.getBytes());
    }

    public static String getMD5String(String str) {
        return md5OfString(str);
    }
}
