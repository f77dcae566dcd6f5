/*
 * Checks that the app holds a signed licence and, when the check fails, may fetch a fresh one in
 * the background. checkLicence calls verifyLicence, which tries the licence bundled in assets and
 * then the copy under the app's files directory. Either text goes through parseLicenceJson, which
 * verifies an RSA signature over the encrypted payload, decrypts it with AES and scans its appData
 * entries. The singleton keeps the Context, the parsed appId and one LicenceInfo whose verified
 * flag makes later checks return at once. A failed check starts downloadLicence, whose callback
 * validates the temp file and moves it over the stored licence.
 */
package com.tencent.txcopyrightedmedia.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LicenceChecker
{
    private static LicenceChecker instance = null;

    private String                aesKey             = "YTFaceSDK.licence";
    private String                publicKeyBase64    = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq4teqkW/TUruU89ElNVd\n"
            + "KrpSL+HCITruyb6BS9mW6M4mqmxDhazDmQgMKNfsA0d2kxFucCsXTyesFNajaisk\n"
            + "rAzVJpNGO75bQFap4jYzJYskIuas6fgIS7zSmGXgRcp6i0ZBH3pkVCXcgfLfsVCO\n"
            + "+sN01jFhFgOC0LY2f1pJ+3jqktAlMIxy8Q9t7XwwL5/n8/Sledp7TwuRdnl2OPl3\n"
            + "ycCTRkXtOIoRNB9vgd9XooTKiEdCXC7W9ryvtwCiAB82vEfHWXXgzhsPC13URuFy\n"
            + "1JqbWJtTCCcfsCVxuBplhVJAQ7JsF5SMntdJDkp7rJLhprgsaim2CRjcVseNmw97\n"
            + "bwIDAQAB";

    /**
     * Filled from the first verifyLicence call while still null; the licence directory, the
     * preference helpers and the package-name check all depend on it.
     */
    public       Context               context;
    /**
     * Stays -1 until a licence text is parsed; then holds that text's appId, or 0 when the key is
     * absent, since optInt defaults to 0.
     */
    public       int                   appId              = -1;

    private LicenceChecker()
    {
    }

    public static LicenceChecker getInstance()
    {
        if (instance == null)
        {
            instance = new LicenceChecker();
        }

        return instance;
    }

    /**
     * The one licence this checker manages: read from the asset and stored file with this name,
     * and downloaded to the same name plus .tmp.
     */
    public LicenceInfo licenceInfo = new LicenceInfo("TXCopyrightedMedia.licence");

    /**
     * Mutable state of one licence: file names, download directory and URL, AES key for the
     * payload, progress flags and the decoded result.
     */
    public final class LicenceInfo
    {
        public String  fileName;
        public String  tmpFileName;
        public String  dirPath;
        public String  aesKey;
        public String  url;
        /**
         * Set once a download thread starts; cleared on download failure or when the temp file
         * reads as empty. While it is set, downloadLicence returns without starting another
         * thread.
         */
        public boolean downloading;
        public boolean verified;
        /**
         * Positive feature value of the first appData entry that passes every check; -1 until
         * then.
         */
        public int     feature;
        /**
         * Decrypted licence JSON, stored as soon as decryption succeeds, even if the appData
         * checks then fail.
         */
        public String  content;

        public LicenceInfo(String file)
        {
            fileName = file;
            // For example TXCopyrightedMedia.licence gives TXCopyrightedMedia.licence.tmp, where a
            // download waits until it verifies.
            tmpFileName = fileName + ".tmp";
            dirPath = "";
            aesKey = "";
            url = "";
            downloading = false;
            verified = false;
            feature = -1;
            content = "";
        }
    }

    public final String getLicenceDir()
    {
        // Resolves to the app files directory plus liteav/licence and creates any missing
        // directories; context must already be set.
        File dir = new File(context.getFilesDir() + File.separator + "liteav/licence");
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    private String getLastModified(LicenceInfo info)
    {
        if (context == null)
        {
            return null;
        }

        // Both helpers use one private preferences file, keyed by the licence file name plus
        // .lastModified, e.g. TXCopyrightedMedia.licence.lastModified.
        SharedPreferences sp = context.getSharedPreferences(
                "LicenceCheck.lastModified",
                Context.MODE_PRIVATE);

        // Null when nothing was saved yet; the value is handed to DownloadRunnable with each new
        // download.
        String lastModified = sp.getString(info.fileName + ".lastModified", null);
        return lastModified;
    }

    public final void saveLastModified(LicenceInfo info, String lastModified)
    {
        if (context == null)
        {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(
                "LicenceCheck.lastModified",
                Context.MODE_PRIVATE).edit();

        editor.putString(info.fileName + ".lastModified", lastModified);
        // commit writes synchronously, so the value is stored before the callback goes on to read
        // the temp file.
        editor.commit();
    }

    /**
     * Returns the result of the local check, not of any download it starts; a download that
     * verifies sets licenceInfo.verified, so a later call returns 0. context must already be set,
     * because getLicenceDir runs before verifyLicence would fill it in.
     */
    public final int checkLicence(Context relayContext)
    {
        String filename = getLicenceDir() + File.separator + licenceInfo.fileName;
        FileUtils2.exists(filename);

        int ret = verifyLicence(licenceInfo, relayContext.getApplicationContext());
        if (ret != 0)
        {
            // Any non-zero code, such as -7 when no stored file exists, triggers a download
            // attempt.
            downloadLicence(licenceInfo);
        }

        return ret;
    }

    public final void downloadLicence(final LicenceInfo info)
    {
        if (TextUtils.isEmpty(info.url))
        {
            return;
        }

        if (info.downloading)
        {
            return;
        }

        DownloadCallback callback = new DownloadCallback()
        {
            @Override
            public final void onDownloaded(File dstFile, String lastModified)
            {
                // A null file leaves the saved last-modified value and both licence files
                // untouched.
                if (dstFile == null)
                {
                    return;
                }

                // Saved before validation, so the next download receives this value even if this
                // body fails to verify.
                saveLastModified(info, lastModified);

                File tmpFile = new File(info.dirPath + File.separator + info.tmpFileName);
                String json = FileUtils2.readFile(tmpFile.getAbsolutePath());
                if (TextUtils.isEmpty(json))
                {
                    info.downloading = false;
                    return;
                }

                // Validation runs on the temp file so a bad download never replaces the stored
                // licence; parseLicenceJson also refreshes appId, content and feature from it.
                int ret = parseLicenceJson(info, json);
                if (ret == 0)
                {
                    // Replace the stored licence with the verified download
                    String lincenseFilePath = getLicenceDir() + File.separator + info.fileName;
                    File file = new File(lincenseFilePath);
                    if (file.exists())
                    {
                        file.delete();
                    }

                    tmpFile = new File(info.dirPath + File.separator + info.tmpFileName);
                    if (tmpFile.exists())
                    {
                        tmpFile.renameTo(file);
                    }

                    // Later checkLicence calls now return 0 without reading any file.
                    info.verified = true;
                }
            }

            @Override
            public final void onFailure()
            {
                // Clearing the flag lets the next failed check start another download.
                info.downloading = false;
            }
        };

        Context relayContext = context;
        if (relayContext == null)
        {
            return;
        }

        // Set before the thread starts because the callback builds the temp file path from
        // dirPath.
        info.dirPath = getLicenceDir();
        String lastModified = getLastModified(info);
        new Thread(new DownloadRunnable(context, info.url, info.dirPath, info.tmpFileName, callback, lastModified))
                .start();

        info.downloading = true;
    }

    /**
     * Returns verifySignature's code, or -1 when the text is not JSON or lacks encryptedLicense or
     * signature, since getString throws for a missing key.
     */
    public final int parseLicenceJson(LicenceInfo info, String json)
    {
        try
        {
            JSONObject jsonRoot = new JSONObject(json);
            // appId is updated even when the signature check that follows fails.
            appId = jsonRoot.optInt("appId");
            String encryptedLicense = jsonRoot.getString("encryptedLicense");
            String signature = jsonRoot.getString("signature");

            int ret = verifySignature(info, encryptedLicense, signature);
            return ret;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Tries the asset licence, then the stored file. On failure the stored-file code is returned,
     * e.g. -7 when no file exists, because the asset result is discarded.
     */
    private int verifyLicence(LicenceInfo info, Context relayContext)
    {
        if (info.verified)
        {
            return 0;
        }

        if (context == null)
        {
            context = relayContext;
        }

        // The licence bundled in the assets takes precedence over the downloaded one
        int ret = loadAssetLicence(info);
        if (ret == 0)
        {
            info.verified = true;
            return 0;
        }

        ret = loadCachedLicence(info);
        if (ret == 0)
        {
            info.verified = true;
            return 0;
        }

        return ret;
    }

    /**
     * Returns -6 when no asset exists, -8 when it reads as empty, otherwise the validation result.
     */
    private int loadAssetLicence(LicenceInfo info)
    {
        if (!hasAssetLicence(info))
        {
            return -6;
        }

        String json = FileUtils2.readAsset(context, info.fileName);
        if (TextUtils.isEmpty(json))
        {
            return -8;
        }

        int ret = validateLicenceText(info, json);
        return ret;
    }

    private boolean hasAssetLicence(LicenceInfo info)
    {
        return FileUtils2.assetExists(context, info.fileName);
    }

    /**
     * Returns -7 for a missing file and -8 for an empty or unreadable one, because a read
     * exception is swallowed and leaves no text.
     */
    private int loadCachedLicence(LicenceInfo info)
    {
        String filename = getLicenceDir() + File.separator + info.fileName;
        if (!FileUtils2.exists(filename))
        {
            return -7;
        }

        String json = "";
        try
        {
            json = FileUtils2.readFile(filename);
        }
        catch (Exception e)
        {
        }

        if (TextUtils.isEmpty(json))
        {
            return -8;
        }

        return validateLicenceText(info, json);
    }

    /**
     * Returns -1 for text that is not a JSON object; valid text is parsed a second time inside
     * parseLicenceJson.
     */
    private int validateLicenceText(LicenceInfo info, String json)
    {
        try
        {
            // Rejects text that is not a JSON object
            JSONObject jsonRoot = new JSONObject(json);
            return parseLicenceJson(info, json);
        }
        catch (JSONException e)
        {
        }

        return -1;
    }

    /**
     * Codes: -2 bad signature, -3 no decrypted text, -1 malformed JSON or no appData, -4 no entry
     * for this package, -5 only expired or undated entries for it, -11 a current entry exists but
     * none has a positive feature, 0 success.
     */
    private int verifySignature(LicenceInfo info, String encryptedLicense, String signature)
    {
        boolean result;
        try
        {
            // SHA-256 with RSA over the Base64-decoded encrypted bytes, checked against the
            // X.509-encoded public key; any exception counts as a bad signature.
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            byte[] dataBytes = Base64.decode(encryptedLicense, Base64.DEFAULT);
            byte[] signBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature sigCheck = Signature.getInstance("SHA256WithRSA");
            sigCheck.initVerify(publicKey);
            sigCheck.update(dataBytes);
            result = sigCheck.verify(signBytes);
        }
        catch (Exception e)
        {
            result = false;
            e.printStackTrace();
            e.toString();
        }

        if (!result)
        {
            return -2;
        }

        // encryptedLicense already decoded as Base64 during verification, so the decode inside
        // decryptLicence gets valid input.
        String text = decryptLicence(info, encryptedLicense);
        // isEmpty covers both the null that decryptLicence returns on a cipher error and an empty
        // result.
        if (TextUtils.isEmpty(text))
        {
            return -3;
        }

        info.content = text;

        boolean isPackageName = false;
        boolean isValidDate = false;
        boolean isValidFeature = false;
        try
        {
            JSONObject jsonRoot = new JSONObject(text);
            JSONArray jsonArray = jsonRoot.optJSONArray("appData");
            if ((jsonArray == null))
            {
                return -1;
            }

            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Entries for other packages are skipped; the flags below only ever turn true, so
                // they record the furthest any entry got through the checks.
                if (obj.optString("packageName").equals(context.getPackageName()))
                {
                    isPackageName = true;
                }
                else
                {
                    continue;
                }

                // parseEndDate gives local midnight at the start of endDate, or -1 when
                // unparseable, so an entry stops counting once that day begins.
                long endTs = parseEndDate(obj.optString("endDate"));
                if (endTs < 0 || endTs < System.currentTimeMillis())
                {
                    continue;
                }

                isValidDate = true;

                // A missing feature reads as 0 and is skipped like any non-positive value; the
                // first entry passing all three checks sets info.feature and ends the loop.
                int feature = obj.optInt("feature");
                if (feature <= 0)
                {
                    continue;
                }

                isValidFeature = true;
                info.feature = feature;
                break;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            e.toString();
            return -1;
        }

        // Checks run in this order, so with two entries for the package, one expired and one
        // current with feature 0, the result is -11.
        if (!isPackageName)
        {
            return -4;
        }

        if (!isValidDate)
        {
            return -5;
        }

        if (!isValidFeature)
        {
            return -11;
        }

        return 0;
    }

    /**
     * AES/CBC/PKCS5Padding with info.aesKey's bytes as key; the key must encode to 16, 24 or 32
     * bytes, and at least 16 for the IV copy. Returns the empty string when no key is set and null
     * on any cipher failure.
     */
    private static String decryptLicence(LicenceInfo info, String data)
    {
        if (TextUtils.isEmpty(info.aesKey))
        {
            return "";
        }

        // The IV is the first 16 bytes of the key
        byte[] keyBytes = info.aesKey.getBytes();
        SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
        byte[] ivBytes = new byte[16];
        System.arraycopy(keyBytes, 0, ivBytes, 0, 16);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);

        String ret = null;
        try
        {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec, iv);
            byte[] rawText = cipher.doFinal(dataBytes);
            ret = new String(rawText, "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Parses yyyy-MM-dd in the default time zone to epoch milliseconds, or -1 for null or
     * malformed text.
     */
    private static long parseEndDate(String text)
    {
        long ret = -1;

        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(text);
            ret = date.getTime();
        }
        catch (Exception e)
        {
        }

        return ret;
    }
}
