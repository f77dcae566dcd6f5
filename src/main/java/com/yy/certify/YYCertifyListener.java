package com.yy.certify;

/**
 * 鉴权回调接口
 */
public interface YYCertifyListener {
    /**
     * 如果需要从外部取得照片的话，这个接口会被调用。
     *
     * @param photoSourceType 图片来源类型
     */
    void onGetPhotoFromSource(YYCertifyPhotoSourceType photoSourceType);

    /**
     * 鉴权结果回调
     *
     * @param isSucc  成功或者失败
     * @param errCode 具体错误码
     * @param data    附加结果数据
     */
    void onCertifyResult(boolean isSucc, int errCode, int data);
}
