/*
 * AspectJ aspect exposing a shared instance and a volatile enabled flag, true by default, that
 * setEnabled overwrites.
 */
package com.dorvarex.velsanor.framework.hugo;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class DebugLogAspect {
    public static DebugLogAspect instance = new DebugLogAspect();
    public static volatile boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
