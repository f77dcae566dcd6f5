/*
 * Base class for DialogFragments that show at the bottom of the screen, full width and without a
 * forced soft keyboard. Subclasses supply the layout, the height and a tag, and their views are
 * bound with ButterKnife. show first removes any earlier add of this instance and logs failures
 * instead of throwing.
 */
package com.yy.simpleui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.yy.simpleui.R;
import com.yy.simpleui.log.SLog;

public abstract class SimpleDialogFragment extends DialogFragment {

    /**
     * Public and raw-typed, so subclasses call choose with whatever value their selection
     * produces.
     */
    public OnChooseListener onChooseListener;

    public interface OnChooseListener<T> {
        void choose(T t);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before DialogFragment builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.p_center_dialog_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These window calls assume the dialog already exists when the view is created.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(getContentLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the width always matches the parent and the height comes
        // from getDialogHeight.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
    }

    public abstract int getDialogHeight();

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public abstract int getContentLayout();

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this instance first so a second show of an already added fragment is not
            // added twice; commitAllowingStateLoss avoids throwing after state is saved.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);

        } catch (Exception e) {
            SLog.e("SimpleDialogFragment", "showSimpleDialog fail", e);
        }
    }

    public abstract String getDialogTag();

    /**
     * Uses the subclass's tag, so each dialog type is added under its own tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getDialogTag());
    }


}
