/*
 * Shows and dismisses a dialog while catching and logging any failure instead of throwing, and
 * reports each show and dismiss to an optional lifecycle callback. The context, activity and
 * fragment show methods end in show(FragmentManager, tag) or showAllowingStateLoss, always with
 * the subclass's getDialogTag. Both of those first remove any fragment already registered under
 * that tag. The callback hears onDialogShow once the view is created and onDialogDismiss just
 * before the inherited dismissal, and is cleared in onDestroy.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvino.queue.queue.VDialog;

import app.log3.Logger2;

public abstract class BaseDialog extends VDialog {

    public static final String TAG = BaseDialog.class.getSimpleName();
    public OnConfirmListener onConfirmListener;
    public OnCancelListener onCancelListener;
    public DialogLifecycleCallback lifecycleCallback;

    /**
     * True only while an activity is attached that is neither finishing nor destroyed; both
     * dismiss paths do nothing outside this window.
     */
    private boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    @Override
    public void dismiss() {
        try {
            // An early return here also skips the callback, so a dismiss that does nothing is
            // never reported as one.
            if (!isAdded() || !isActivityAlive()) {
                return;
            }
            // The callback runs before the inherited dismiss; if it throws, the dismiss is skipped
            // and the error is only logged.
            if (lifecycleCallback != null) {
                lifecycleCallback.onDialogDismiss(this);
            }
            super.dismiss();
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "dismiss error:" + this, e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            if (!isAdded() || !isActivityAlive()) {
                return;
            }
            if (lifecycleCallback != null) {
                lifecycleCallback.onDialogDismiss(this);
            }
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "dismissAllowingStateLoss error:" + this, e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the destroyed dialog no longer holds the callback.
        lifecycleCallback = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.info(TAG, "onDetach:" + this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.info(TAG, "onViewCreated:" + this);
        // Show is reported only once the view exists, so a show that fails before view creation
        // never reaches the callback.
        if (lifecycleCallback != null) {
            lifecycleCallback.onDialogShow(this);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment prevFragment = manager.findFragmentByTag(tag);
            // The removal is committed at once, so the old same-tag fragment is gone before this
            // dialog is added.
            if (prevFragment != null) {
                transaction.remove(prevFragment).commitNowAllowingStateLoss();
            }
            // showNow adds the dialog synchronously; the following flush only reports whether
            // other queued transactions ran, which is logged.
            super.showNow(manager, tag);
            boolean isExecute = manager.executePendingTransactions();
            Logger2.info(TAG, "立即执行 " + isExecute + " " + this);
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "showDialog fail", e);
        }
    }

    /**
     * 显示弹窗，不抛异常
     */
    public void showAllowingStateLoss(FragmentActivity activity, String tag) {
        Logger2.debug(TAG, "showAllowingStateLoss activity = " + activity + ",tag = " + tag + " " + this);
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment prevFragment = fragmentManager.findFragmentByTag(tag);
            // Here removal and add share one transaction, committed with state loss allowed so it
            // can still run after the activity's state was saved.
            if (prevFragment != null) {
                fragmentTransaction.remove(prevFragment);
            }
            fragmentTransaction.add(this, tag).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            Logger2.error(TAG, "showAllowingStateLoss error:" + this + e);
        }
    }

    public void showAllowingStateLossFromContext(Context context) {
        // Only a FragmentActivity supplies the fragment manager needed, and an already added
        // dialog is not added again; both cases just log.
        if (context instanceof FragmentActivity && !isAdded()) {
            showAllowingStateLoss((FragmentActivity) context, getDialogTag());
        } else {
            Logger2.info(TAG,"showAllowingStateLoss fail:"+context+" isAdded"+isAdded());
        }
    }

    public void show(FragmentActivity activity) {
        // Returning early keeps the same instance from being added a second time.
        if (isAdded()) {
            return;
        }
        try {
            show(activity.getSupportFragmentManager(), getDialogTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(Fragment fragment) {
        if (isAdded()) {
            return;
        }
        try {
            // The child fragment manager ties the dialog to that fragment instead of to the
            // activity.
            show(fragment.getChildFragmentManager(), getDialogTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(Context context) {
        try {
            if (context instanceof FragmentActivity) {
                show((FragmentActivity) context);
            } else {
                Logger2.info(TAG, "showDialog fail:" + this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every show path uses this tag to find and replace an earlier dialog.
     */
    public abstract String getDialogTag();

    public void hide() {
        // The dialog is dismissed with state loss allowed, not merely hidden.
        dismissAllowingStateLoss();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public boolean isShowing2() {
        // True only when a dialog window exists and is visible; being added alone doesn't prove
        // that.
        return getDialog() != null && getDialog().isShowing();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
