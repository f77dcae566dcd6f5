/*
 * A presenter contract for the ID card screen: it submits the identity and payout details with the
 * front and back image paths, and it uploads one image while reporting to the given IUploader
 * listener and SetBs2nameListener.
 */
package com.zennorix.huijiao.profit.Presenter;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.profit.view.IUploadIDCardView;
import com.zennorix.huijiao.profit.view.UploadIDCardInfoActivity;
import com.yy.yycloud.bs2.uploader.IUploader;

public interface IUploadIDCardPresenter  extends BasePresenter<IUploadIDCardView> {
    void submit(long userId, String realName, String IDCardNumber, String alipay,
                String frontImgPath, String backImgPath);

    void uploadIDPic(int type, String localImgPath,
                                      IUploader.IUploaderEventListener callback, UploadIDCardInfoActivity.SetBs2nameListener setBs2nameListener);
}
