// Stand-in for the device's /proc/<pid>/cmdline (the host has no procfs entry for its pid): BasicConfig.getProcessName(pid) reads a process's name there; for the app's own pid it answers the name the host gives the app's process, as a device's procfs does; for any other pid it reads procfs as the program does.
package com.lorranex.renlera;

import android.app.Application;
import android.os.Process;

import com.dorvarex.velsanor.framework.util.BasicConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import static org.robolectric.shadow.api.Shadow.directlyOn;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/** Declared in src/test/resources/robolectric.properties, so the tests and StartProgram share it. */
@Implements(BasicConfig.class)
public class ProcCmdlineShadow {
    @RealObject
    private BasicConfig real;

    @Implementation
    public String getProcessName(int pid) {
        if (pid == Process.myPid()) {
            return Application.getProcessName();
        }
        return directlyOn(real, BasicConfig.class, "getProcessName", from(int.class, pid));
    }
}
