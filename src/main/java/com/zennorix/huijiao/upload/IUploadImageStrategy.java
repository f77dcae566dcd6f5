package com.zennorix.huijiao.upload;

/**
 * Strategy for uploading a single image. The listener variant reports progress and results through
 * OnUploadTaskListener.
 */
public interface IUploadImageStrategy {
    void uploadImage(int uploadType, String uploadFilePath, UploadRequest uploadRequest);

    void uploadImageWithListener(int uploadType, String uploadFilePath, UploadRequest uploadRequest, OnUploadTaskListener listener);

    /**
     * Per-upload callbacks keyed by the image id passed through from the request.
     */
    interface OnUploadTaskListener {

        /**
         * 上传进度回调
         *
         * @param id                 上传图片的ID
         * @param currentProcess     当前上传进度
         * @param targetTotalProcess 上传目标进度
         */
        void onProcess(int id, long currentProcess, long targetTotalProcess);

        /**
         * 上传失败
         *
         * @param id         上传图片的ID
         * @param errcode    错误码
         * @param errorInfo  错误信息
         */
        void onFailure(int id, int errcode, String errorInfo);

        /***
         * @param id              上传图片的id
         * @param url             上传成功的url
         * @param largeBucketName 大图bucketName
         * @param largeBucketKey  大图fileName
         */
        void onSuccess(int id, String url, String largeBucketName, String largeBucketKey);

        /**
         * 上传gif成功
         *
         * @param id              上传图片ID
         * @param url             上传图片静态图Url
         * @param largeBucketName 静态图bucketName
         * @param largeBucketKey  静态图fileName
         * @param gifurl          动态图Url
         * @param gifBucketName   动态图bucketName
         * @param gifBucketKey    动态图fileName
         */
        void onSuccess(int id, String url, String largeBucketName, String largeBucketKey, String gifurl, String gifBucketName, String gifBucketKey);
    }
}
