/*
 * Uploads a local file to object storage in two steps. First it asks the lpfConfig service,
 * through ServiceUtils.send, for temporary STS credentials and a target object. It then puts the
 * file with an OSS client on the IO dispatcher. The caller's UploadCallBack receives the object's
 * URL on success, or onFail otherwise. A single instance, created on the first getInstance call,
 * holds the client configuration that every upload reuses.
 */
package tv.athena.live.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.yy.liveplatform.proto.nano.LpfConfig;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.ServiceFailResult;
import service.ProtoResponse;
import tv.athena.util.FP;
import tv.athena.util.taskexecutor.CoroutinesTask;
import kotlinx.coroutines.Dispatchers;
import app.log3.Logger2;

public class UploadUtil {
    private static final String SERVICE_NAME = "lpfConfig";
    private static final String FUN_GET_STS_INFO_REQ = "getOssSts";
    private static final String TAG = "UploadUtil";
    /**
     * Shared by all uploads: 15-second connection and socket timeouts, at most 5 concurrent
     * requests, and 2 retries on error.
     */
    private final ClientConfiguration conf;

    private UploadUtil() {
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
    }

    public static UploadUtil getInstance() {
        return UploadUtil.UploadInstance.mInstance;
    }

    /**
     * Holder class: the JVM initialises mInstance when getInstance first touches it, so the single
     * instance is created lazily and once, without explicit locking.
     */
    private static class UploadInstance {
        private static final UploadUtil mInstance = new UploadUtil();
    }

    private void reqStsInfo(String path, String fileName, IMessageCallback<LpfConfig.GetOssStsResp> callback) {
        LpfConfig.GetOssStsReq req = new LpfConfig.GetOssStsReq();
        // Path and file name are sent only as a pair. If either is null, both keep the message's
        // default values.
        if (path != null && fileName != null) {
            req.path = path;
            req.fileName = fileName;
        }
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mFunctionName = FUN_GET_STS_INFO_REQ;
        serviceReq.mServerName = SERVICE_NAME;
        serviceReq.mContent = "getStsInfo";
        serviceReq.mReqParam = req;
        ServiceUtils.send(serviceReq, callback);
    }

    /**
     * Builds a fresh OSS client for each call from the STS credentials and runs the blocking
     * putObject on the IO dispatcher. It then hands true or false to function in
     * CoroutinesTask.DEFAULT_CONTEXT.
     */
    private void upload(Context context, String filePath, String accessKeyId, String secretKeyId, String securityToken, String endpoint, String bucketName, String objectKey, Function1<Boolean, kotlin.Unit> function) {
        new CoroutinesTask<>(new Function1<CoroutineScope, Boolean>() {
            @Override
            public Boolean invoke(CoroutineScope coroutineScope) {
                OSSStsTokenCredentialProvider credentialProvider;
                credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken);
                OSS oss = new OSSClient(context, endpoint, credentialProvider, conf);
                PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
                // Client, service and any other exceptions are logged and turned into false, so
                // upload failures reach function as a result rather than as an exception.
                try {
                    oss.putObject(put);
                    Logger2.d(TAG, "uploadSuccess");
                    return true;
                } catch (ClientException e) {
                    e.printStackTrace();
                    Logger2.e(TAG, "uploadfail", e);
                    return false;
                } catch (ServiceException e) {
                    e.printStackTrace();
                    Logger2.e(TAG, "uploadfail", e);
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.e(TAG, "uploadfail", e);
                    return false;
                }
            }
        }).withWorkContext(Dispatchers.getIO())
                .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
                .onResponse(function)
                .run();
    }

    /**
     * 不指定路径和文件名上传
     */
    public void upload(Context context, String filePath, UploadCallBack callBack) {
        // Passes a null path and file name, so the STS request carries neither.
        upload(context, filePath, null, null, callBack);
    }

    public void upload(Context context, String filePath, String path, String fileName, UploadCallBack callBack) {
        reqStsInfo(path, fileName, new IMessageCallback<LpfConfig.GetOssStsResp>() {
            @NotNull
            @Override
            public LpfConfig.GetOssStsResp get() {
                return new LpfConfig.GetOssStsResp();
            }

            @Override
            public void onMessageSuccess(@NotNull ProtoResponse<LpfConfig.GetOssStsResp> serviceResponse) {
                LpfConfig.GetOssStsResp resp = serviceResponse.getData();
                // The upload needs credentials and at least one target object. A null response, a
                // null ossSts or an empty fileObjs list ends in onFail without uploading.
                if (resp != null && resp.ossSts != null && !FP.isEmpty(resp.ossSts.fileObjs)) {
                    // Only the first target object is used: its fileName becomes the OSS object
                    // key, and after a successful upload its url goes to the caller.
                    UploadUtil.getInstance().upload(context, filePath,
                            resp.ossSts.accessKeyId, resp.ossSts.accessKeySecret, resp.ossSts.securityToken, resp.ossSts.endpoint, resp.ossSts.bucket, resp.ossSts.fileObjs[0].fileName, new Function1<Boolean, kotlin.Unit>() {
                                @Override
                                public kotlin.Unit invoke(Boolean success) {
                                    if (success) {
                                        callBack.onSuccess(resp.ossSts.fileObjs[0].url);
                                    } else {
                                        callBack.onFail();
                                    }
                                    return null;
                                }
                            });
                } else {
                    Logger2.d(TAG, "reqStsInfo onMessageSuccess null");
                    callBack.onFail();
                }
            }

            @Override
            public void onMessageFail(ServiceFailResult serviceFailResult, Exception e) {
                // A failed STS request calls onFail before logging the exception message.
                callBack.onFail();
                Logger2.i(TAG, e.getMessage());
            }
        });
    }

    public interface UploadCallBack {
        void onSuccess(String url);

        void onFail();
    }
}
