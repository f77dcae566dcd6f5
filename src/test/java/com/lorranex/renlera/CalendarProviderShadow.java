// Stand-in for the device's package of its calendar provider: the host's package manager knows no provider under
// CalendarContract.AUTHORITY, so the program's calendar calls reach none; this one names HostCalendarProvider for that
// authority, and the host's content resolver creates it there, as a device's resolves its calendar provider.
package com.lorranex.renlera;

import android.app.ApplicationPackageManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.provider.CalendarContract;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** Declared in src/test/resources/robolectric.properties (the tests and the start command share it). */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class CalendarProviderShadow extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected ProviderInfo resolveContentProvider(String name, int flags) {
        if (!CalendarContract.AUTHORITY.equals(name)) {
            return super.resolveContentProvider(name, flags);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = name;
        info.name = HostCalendarProvider.class.getName();
        info.packageName = "com.android.providers.calendar";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.exported = true;
        return info;
    }
}
