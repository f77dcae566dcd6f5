// Stand-in for the Aliyun OSS SDK (not served): objects are stored on this device and sent to the storage server of the endpoint (the backend replacement's /oss/), which serves them back at their address.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * putObject writes the object to {@code <files dir>/oss/<bucket>/<object key>} of the app, so an
 * upload the callers make is kept and can be read back there, and PUTs it to
 * {@code <endpoint>/oss/<bucket>/<object key>}, the address the callers' STS config hands on.
 */
public class OSSClient implements OSS {
    private final Context mContext;
    private final String mEndpoint;
    private final OSSStsTokenCredentialProvider mCredentialProvider;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        mContext = context;
        mEndpoint = endpoint;
        mCredentialProvider = credentialProvider;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        if (mCredentialProvider == null || isEmpty(mCredentialProvider.getAccessKeyId())
                || isEmpty(mCredentialProvider.getSecurityToken())) {
            throw new ServiceException(403, "InvalidAccessKeyId: no STS credentials");
        }
        String bucket = request.getBucketName();
        String key = request.getObjectKey();
        if (isEmpty(bucket) || isEmpty(key) || key.startsWith("/") || key.contains("..")) {
            throw new ClientException("invalid bucket or object key: " + bucket + "/" + key);
        }
        File target = new File(new File(new File(mContext.getFilesDir(), "oss"), bucket), key);
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new ClientException("cannot create " + dir);
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new ClientException("no MD5", e);
        }
        try (InputStream in = open(request); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new ClientException("write " + target + " failed", e);
        }
        send(target, bucket, key);
        StringBuilder eTag = new StringBuilder();
        for (byte b : md5.digest()) {
            eTag.append(String.format("%02X", b));
        }
        return new PutObjectResult(eTag.toString());
    }

    private void send(File object, String bucket, String key) throws ClientException, ServiceException {
        try {
            java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(
                    mEndpoint + "/oss/" + bucket + "/" + key).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.setFixedLengthStreamingMode(object.length());
            try (InputStream in = new FileInputStream(object); OutputStream out = put.getOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            int status = put.getResponseCode();
            put.disconnect();
            if (status / 100 != 2) {
                throw new ServiceException(status, "upload of " + key + " refused");
            }
        } catch (IOException e) {
            throw new ClientException("upload of " + key + " failed", e);
        }
    }

    private static InputStream open(PutObjectRequest request) throws IOException, ClientException {
        if (request.getUploadData() != null) {
            return new java.io.ByteArrayInputStream(request.getUploadData());
        }
        if (request.getUploadFilePath() != null) {
            return new FileInputStream(request.getUploadFilePath());
        }
        throw new ClientException("nothing to upload");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
