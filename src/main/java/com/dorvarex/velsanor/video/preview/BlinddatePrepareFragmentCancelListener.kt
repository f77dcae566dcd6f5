/*
 * Reports click code 2 when the bind-phone dialog is cancelled, paired with code 1 on confirm.
 */
package com.dorvarex.velsanor.video.preview

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

class BlinddatePrepareFragmentCancelListener internal constructor(): CommonDialog.Builder.OnCancelListener {
    override fun onCancel() {
        //点击弹框的取消
        BindPhoneDialogReport.reportClick(2)
    }

}
