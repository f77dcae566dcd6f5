/*
 * Non-dimmed dialog that shows a fixed mask layout and cannot be dismissed by the back key or an
 * outside touch, so callers must dismiss it in code.
 */
package com.yy.simpleui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.yy.simpleui.R;

public class MaskDialog extends Dialog {

    public MaskDialog(@NonNull Context context) {
        super(context, R.style.not_fullscreen_dialog);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_mask_link_dialog);
    }
}
