package com.zennorix.huijiao.upload;

/**
 * 上传任务接口
 */
public interface IUploadListener {

    /**
     * 上传进度回调
     *
     * @param id                 上传 ImageBean 的 id
     * @param currentProcess     当前上传进度
     * @param targetTotalProcess 上传目标进度
     */
    void onProcess(int id, long currentProcess, long targetTotalProcess);

    /**
     * 上传失败
     *
     * @param id        上传 ImageBean 的 id
     * @param errcode   错误码
     * @param errorInfo 错误信息
     */
    void onFailure(int id, int errcode, String errorInfo);

    /***
     * @param id 上传 ImageBean 的 id
     * @param url 上传成功的url
     * @param largeBucketName 大图bucketName
     * @param largeBucketKey 大图fileName
     */
    void onSuccess(int id, String url, String largeBucketName, String largeBucketKey);
    /***
     * GIF图片上传成功
     * @param id 上传 ImageBean 的 id
     * @param url 静态图的URL
     * @param largeBucketName 静态图bucketName
     * @param largeBucketKey 静态图fileName
     * @param gifurl 动态图的URL
     * @param gifBucketName 动态图bucketName
     * @param gifBucketKey 动态图fileName
     */
    void onSuccess(int id, String url, String largeBucketName, String largeBucketKey, String gifurl, String gifBucketName, String gifBucketKey);

    /**
     * 总进度
     *
     * @param currentProcess 当前进度
     * @param totalProcess   总进度
     */
    void onTotalProcess(long currentProcess, long totalProcess);


    /**
     * 所有图片都上传完毕或出错
     *
     * @param successCount 上传成功
     * @param errorCount   上传出错
     * @param targetCount  上传总数
     */
    void onTotalSuccess(final int successCount, final int errorCount, final int targetCount);


    /**
     * Every method has a default body, so subclasses override only what they need. Only the gif
     * onSuccess does more than nothing.
     */
    abstract class UploadListenerAdapter implements IUploadListener {


        @Override
        public void onProcess(int id, long currentProcess, long targetTotalProcess) {

        }

        @Override
        public void onFailure(int id, int errcode, String errorInfo) {
        }

        @Override
        public void onSuccess(int id, String url, String bucketName, String bucketKey) {

        }

        @Override
        public void onTotalSuccess(final int successCount, final int errorCount, final int target) {
        }

        @Override
        public void onTotalProcess(long currentProcess, long totalProcess) {

        }

        /**
         * Overriding this without calling super drops the forwarding to UploadResultDispatcher.
         */
        @Override
        public void onSuccess(int id, String url, String largeBucketName, String largeBucketKey, String gifurl, String gifBucketName, String gifBucketKey) {
            // Passes this adapter itself along with all static and gif result fields.
            UploadResultDispatcher.onSuccess(this, id,  url,largeBucketName,largeBucketKey,gifurl,gifBucketName,gifBucketKey);

        }
    }
}
