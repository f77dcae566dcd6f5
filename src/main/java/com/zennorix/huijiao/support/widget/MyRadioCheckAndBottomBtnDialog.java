/*
 * Adds a cancel and an ensure button to the radio-list dialog. Passing no item listener to the
 * base class keeps row clicks moving the check inside the dialog. Either button reports the
 * tracked index to its own callback and then dismisses.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lorranex.renlera.R;

public class MyRadioCheckAndBottomBtnDialog extends MyRadioCheckDialog implements View.OnClickListener {
    public interface MyListener {
        void onClick(int pos);
    }

    private MyListener cancelListener;
    private MyListener ensureListener;
    private Button ensureButton;
    private Button cancelButton;

    public MyRadioCheckAndBottomBtnDialog(Context context, String[] items, String title,
                                          int checkedIndex, MyListener cancelListener,MyListener ensureListener) {
        super(context, items, title, checkedIndex,null);
        this.cancelListener = cancelListener;
        this.ensureListener = ensureListener;
        // Starts from the base class's clamped index, so a button pressed before any row is drawn
        // still reports the preset row.
        lastCheckedIndex = this.checkedIndex;
        initViews();
        bindClicks();
    }

    private void initViews() {
        // Sets the button bar and its divider visible inside the shared dialog_radio_check layout.
        findViewById(R.id.rl_bottom_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        ensureButton = (Button) findViewById(R.id.btn_ensure);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
    }

    private void bindClicks() {
        ensureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel){
            if (cancelListener!=null){
                // Reports lastCheckedIndex: the preset row, then the row the adapter draws checked.
                cancelListener.onClick(lastCheckedIndex);
            }
            // Dismissing also fires the base dialog's dismiss listener, after this callback has
            // run.
            dismiss();
        }else if (view.getId() == R.id.btn_ensure){
            if (ensureListener!=null){
                ensureListener.onClick(lastCheckedIndex);
            }
            dismiss();
        }
    }
}
