/*
 * Times every method executed in SessionDao, MsgDao and Room's LimitOffsetPagingSource.loadFromDb,
 * composing a description of class, method and milliseconds, and returns each call's result
 * unchanged. After initViews of ChatFragment or SessionListFragment finishes, it adds a test view
 * to the fragment's root view, but only when the boolean preference under TestViewKey is true. The
 * empty pointcut methods are markers that the advice annotations reference by name.
 */
package com.dorvarex.velsanor.im.data.monitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvarex.velsanor.framework.util.PreferenceHelper;
import com.dorvarex.velsanor.im.data.monitor.view.ChatTestView;
import com.dorvarex.velsanor.im.data.monitor.view.SessionTestView;
import com.dorvarex.velsanor.im.ui.chat.ChatFragment;
import com.dorvarex.velsanor.im.ui.session.SessionListFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;

@Aspect
public class Monitor {
    private String TAG = "DataBaseMonitor";

    /**
     * Preference key read by both after-advice methods; when it is unset it counts as false, so no
     * test view is added.
     */
    private String TestViewKey = "keyMonitorTestView";

    /**
     * Renaming a pointcut method requires updating the matching string in the advice annotations.
     */
    @Pointcut("execution(* com.dorvarex.velsanor.im.data.db.dao.SessionDao.*(..))")
    public void sessionDao() {
    }

    @Pointcut("execution(* com.dorvarex.velsanor.im.data.db.dao.MsgDao.*(..))")
    public void MsgDao() {
    }

    @Pointcut("execution(* androidx.room.paging.LimitOffsetPagingSource.loadFromDb(..))")
    public void pagingLoadRange() {
    }

    @Pointcut("execution(* com.dorvarex.velsanor.im.ui.session.SessionListFragment.initViews(..))")
    public void sessionListFragmentInitView() {
    }

    @Pointcut("execution(* com.dorvarex.velsanor.im.ui.chat.ChatFragment.initViews(..))")
    public void chatFragmentInitView() {
    }

    @Around("pagingLoadRange()||sessionDao()||MsgDao()")
    public Object printRunDuration(ProceedingJoinPoint joinPoint) throws Throwable {
        // Taken before proceed so the duration covers the whole intercepted call; if that call
        // throws, the exception propagates and no duration is computed.
        long before = System.currentTimeMillis();

        Object obj = joinPoint.proceed();
        CodeSignature codeSignature = (CodeSignature) joinPoint.getSignature();

        Class<?> cls = codeSignature.getDeclaringType();
        String methodName = codeSignature.getName();

        long dur = System.currentTimeMillis() - before;
        String clsName = cls.getSimpleName();
        // The paging base class says little; report the concrete subclass instead
        if (clsName.equals("LimitOffsetPagingSource")) {
            // getTarget is the instance whose loadFromDb ran, and getName yields its fully
            // qualified name rather than a simple one.
            clsName = joinPoint.getTarget().getClass().getName();
        }
        new StringBuilder().append("methodName: ").append(clsName).append(".").append(methodName).append(" run duration: ").append(dur).append("ms");
        return obj;
    }

    @After("chatFragmentInitView()")
    public void chatFragmentAddTestView(JoinPoint point) {
        if (!PreferenceHelper.getInstance().getBooleanOrDefault(TestViewKey, false)) return;
        try {
            Object target = point.getTarget();
            ChatFragment fragment = (ChatFragment) target;
            View root = fragment.getView();
            // getView is null until the fragment has created its view, and then nothing is added.
            // A root that is not a ViewGroup makes the cast throw, which the catch swallows.
            if (root != null) {
                ChatTestView text = new ChatTestView(root.getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup) root).addView(text, lp);
            }
        } catch (Exception e) {

        }
    }

    @After("sessionListFragmentInitView()")
    public void sessionListFragmentAddTestView(JoinPoint point) {
        if (!PreferenceHelper.getInstance().getBooleanOrDefault(TestViewKey, false)) return;
        try {
            Object target = point.getTarget();
            SessionListFragment fragment = (SessionListFragment) target;
            View root = fragment.getView();
            if (root != null) {
                SessionTestView text = new SessionTestView(root.getContext());
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ((ViewGroup) root).addView(text, lp);
            }
        } catch (Exception e) {
        }
    }
}
