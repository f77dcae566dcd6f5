/*
 * Looks up a device identifier by choosing one vendor route from the DirUtil checks and reports
 * the resulting string to an OaidCallback. fetchOaid first decides whether the route is available
 * and, for bound-service routes, fills an Intent. Routes that read a content provider, a system
 * class or a KeyguardManager method go to queryOaidProvider instead. Bound-service routes bind
 * with serviceConnection, which hands the IBinder to fetchOaid through the one-slot binderQueue.
 * That binder goes to IdServiceClient.requestId together with the package name and the signing
 * SHA-1 from getAppSignatureSha1, and because fetchOaid can block for seconds, OaidManager runs it
 * on a worker thread.
 */
package cc.quicklogin.common.oaid;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import cc.quicklogin.common.util.LogUtil2;
import cc.quicklogin.common.util.XorUtil;
import com.lorranex.meta.privacy.fix.MethodInvokeFix;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Holds one Context for every lookup; OaidManager creates a new instance for each request, and
 * each fetchOaid call binds and unbinds the same serviceConnection.
 */
class OaidFetcher {

    /**
     * Capacity 1: it carries the binder from onServiceConnected to fetchOaid, which waits on poll,
     * and a fresh OaidFetcher per request starts with an empty queue.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    /**
     * Byte tables turned into name fragments at run time by XorUtil.xorDecode; the text they yield
     * depends on XorUtil, so change them only together with it.
     */
    public static final byte[] callMethodBytes = new byte[]{0x6d, 0x6f, 0x7e, 0x45, 0x4b, 0x43, 0x4e};
    public static final byte[] queryArgBytes = new byte[]{0x65, 0x6b, 0x63, 0x6e};
    public static final byte[] vivoIdBytes = new byte[]{0x45, 0x4b, 0x43, 0x4e};
    public static final byte[] obtainSuffixBytes = new byte[]{0x45, 0x6b, 0x63, 0x6e};
    public static final byte[] heytapNameBytes = new byte[]{0x65, 0x7a, 0x6f, 0x64, 0x63, 0x6e};
    public static final byte[] propertySuffixBytes = new byte[]{0x79, 0x7f, 0x7a, 0x7a, 0x65, 0x78, 0x7e, 0x6f, 0x6e};

    /**
     * OaidManager passes an application context here; it is used for package lookups, binding,
     * content resolvers and system services.
     */
    public final Context context;

    public OaidFetcher(Context context) {
        this.context = context;
    }

    /**
     * Works in two phases: the first decides support and builds the Intent, and an exception there
     * is logged and ends the call without any callback; the second always reports a string, with
     * "" meaning no identifier.
     */
    @SuppressLint("PrivateApi")
    public void fetchOaid(OaidCallback callback) {
        // Filled only by bound-service branches; provider-based branches leave it empty and never
        // use it.
        Intent intent = new Intent();
        // The first matching DirUtil check in this chain decides the route, so the branch order
        // matters when a device matches several checks.
        boolean supported = false;
        try {
            PackageManager pm = context.getPackageManager();
            if (DirUtil.isVivo()) {
                // The property is consulted only from API 28; on older releases supported stays
                // false and the callback receives "".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String s = "persist.sys.identifierid." + XorUtil.xorDecode(propertySuffixBytes);
                    // Support requires the property to read exactly "1"; the default "0" covers an
                    // unset property.
                    supported = DirUtil.getSystemProperty(s, "0").equals("1");
                }
            } else if (DirUtil.isOppo() || DirUtil.isOnePlus()) {
                String name = "com.heytap." + XorUtil.xorDecode(heytapNameBytes);
                // The package name built from the decoded fragment is reused below for both the
                // bind action and the service class.
                if (pm.getPackageInfo(name, 0) != null) {
                    supported = true;
                }
                if (supported) {
                    intent.setAction("action.com.heytap." + XorUtil.xorDecode(heytapNameBytes) + ".OPEN_ID_SERVICE");
                    intent.setComponent(new ComponentName(name, "com.heytap." + XorUtil.xorDecode(heytapNameBytes) + ".IdentifyService"));
                }
            } else if (DirUtil.isXiaomi() || DirUtil.isMiui() || DirUtil.isBlackShark()) {
                try {
                    // Only the presence of this class is tested; queryOaidProvider later
                    // instantiates it and calls its decoded method.
                    Class.forName("com.android.id.impl.IdProviderImpl");
                    supported = true;
                } catch (Exception ignored) {
                }
            } else {
                if (DirUtil.isHuawei() || DirUtil.isHonor()) {
                    if (pm.getPackageInfo("com.huawei.hwid", 0) != null) {
                        supported = true;
                    }
                    if (supported) {
                        // Each candidate package uses the same bind action, and setPackage limits
                        // resolution to that package.
                        intent.setAction("com.uodis.opendevice.OPENIDS_SERVICE");
                        intent.setPackage("com.huawei.hwid");
                    } else {
                        if (pm.getPackageInfo("com.huawei.hwid.tv", 0) != null) {
                            supported = true;
                        }
                        if (supported) {
                            intent.setAction("com.uodis.opendevice.OPENIDS_SERVICE");
                            intent.setPackage("com.huawei.hwid.tv");
                        } else {
                            if (pm.getPackageInfo("com.huawei.hms", 0) != null) {
                                supported = true;
                            }
                            if (supported) {
                                intent.setAction("com.uodis.opendevice.OPENIDS_SERVICE");
                                intent.setPackage("com.huawei.hms");
                            }
                        }
                    }
                } else if (DirUtil.isSamsung()) {
                    String name = "com.samsung.android.deviceidservice";
                    if (pm.getPackageInfo(name, 0) != null) {
                        supported = true;
                    }
                    if (supported) {
                        // An explicit class name identifies the service, so no action is set.
                        intent.setClassName(name, "com.samsung.android.deviceidservice.DeviceIdService");
                    }
                } else if (DirUtil.isAsus()) {
                    String name = "com.asus.msa.SupplementaryDID";
                    if (pm.getPackageInfo(name, 0) != null) {
                        supported = true;
                    }
                    if (supported) {
                        intent.setAction("com.asus.msa.action.ACCESS_DID");
                        intent.setComponent(new ComponentName(name, "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                    }
                } else if (DirUtil.isCreatorRom()) {
                    if (pm.getPackageInfo("com.android.creator", 0) != null) {
                        supported = true;
                    }
                } else if (DirUtil.isLenovo() || DirUtil.isZui()) {
                    if (pm.getPackageInfo("com.zui.deviceidservice", 0) != null) {
                        supported = true;
                    }
                    if (supported) {
                        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                    }
                } else if (DirUtil.isMeizu()) {
                    String authority = "com.meizu.flyme.openidsdk";
                    if (pm.resolveContentProvider(authority, 0) != null) {
                        supported = true;
                    }
                } else if (DirUtil.isNubia()) {
                    // Support depends only on API 29 or above; the actual lookup is a provider
                    // call in queryOaidProvider.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        supported = true;
                    }
                } else if (DirUtil.isCoolpad(context)) {
                    if (pm.getPackageInfo("com.coolpad.deviceidsupport", 0) != null) {
                        supported = true;
                    }
                    if (supported) {
                        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
                    }
                } else if (DirUtil.isKeyguardOaidRom()) {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (keyguardManager != null) {
                        try {
                            // isSupported is found by reflection; any non-null return counts as
                            // support, and a reflection failure is swallowed, leaving supported
                            // false.
                            Method method = keyguardManager.getClass().getDeclaredMethod("isSupported");
                            if (MethodInvokeFix.invoke(method, keyguardManager) != null) {
                                supported = true;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Fallback for devices not matched by any check above: a separate helper
                    // package must be installed.
                    if (pm.getPackageInfo("com.mdid.msa", 0) != null) {
                        supported = true;
                    }
                    if (supported) {
                        // The helper service is first started with the caller's package name and
                        // then bound through a different action and class below.
                        Intent intent2 = new Intent("com.bun.msa.action.start.service");
                        intent2.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");

                        intent2.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                        // From API 26, starting a service from the background needs
                        // startForegroundService.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            context.startService(intent2);
                        } else {
                            context.startForegroundService(intent2);
                        }
                        intent.setAction("com.bun.msa.action.bindto.service");
                        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                        // The bind Intent carries the same package-name extra as the start Intent.
                        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                    }
                }
            }
        } catch (Throwable t) {
            // Setup failures end the call here, so the callback is not invoked.
            LogUtil2.logError(t);
            return;
        }

        // 兜底查询
        try {
            // No route is available: report "" so the caller still gets a callback.
            if (!supported) {
                notifyResult(callback, "");
                return;
            }

            // These routes read the identifier directly, so the Intent is not used;
            // queryOaidProvider invokes the callback itself.
            if (DirUtil.isXiaomi() || DirUtil.isMiui() || DirUtil.isBlackShark()
                    || DirUtil.isVivo() || DirUtil.isMeizu() || DirUtil.isNubia() || DirUtil.isKeyguardOaidRom()) {
                queryOaidProvider(callback);
                return;
            }

            // Stays "" unless the bound service returns a usable id, so timeouts and failures
            // report an empty string.
            String oaid = "";
            // 处理华为pps_oaid
            try {
                // On API 24 and up, a non-empty Settings.Global pps_oaid value is reported as is
                // and skips the binding.
                if (DirUtil.isHuawei()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            ContentResolver contentResolver = context.getContentResolver();
                            String ppsOaid = Settings.Global.getString(contentResolver, "pps_oaid");
                            if (!TextUtils.isEmpty(ppsOaid)) {
                                notifyResult(callback, ppsOaid);
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                // BIND_AUTO_CREATE creates the service if needed; when bindService returns false,
                // oaid stays "" and is reported after the finally block.
                if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    // 阻塞等待3秒
                    IBinder pollBinder = binderQueue.poll(3, TimeUnit.SECONDS);
                    if (pollBinder == null) {
                        notifyResult(callback, oaid);
                        return;
                    }
                    String appSignatureSHA1 = getAppSignatureSha1();
                    String appPackageName = context.getPackageName();
                    // The request names the caller by package and signing SHA-1, and the id is
                    // kept only when the result is supported and not limited.
                    OaidResult result = IdServiceClient.requestId(
                            context, pollBinder, appPackageName, appSignatureSHA1, "OUID");
                    if (result != null && result.isSupported() && !result.isLimited()) {
                        oaid = result.getId();
                    }
                }
            } catch (Throwable t) {
                LogUtil2.logError(t);
            } finally {
                // Runs on every path through this block, including the early returns above.
                context.unbindService(serviceConnection);
            }
            notifyResult(callback, oaid);
        } catch (Throwable t) {
            // Any failure here, including one thrown by the callback, is only logged.
            LogUtil2.logError(t);
        }
    }

    public final void notifyResult(OaidCallback callback, String value) {
        // A null callback silently drops the result.
        if (callback != null) {
            callback.onResult(value);
        }
    }

    /**
     * 获取App的签名SHA1的值
     */
    public final String getAppSignatureSha1() {
        // Returns the lowercase hex SHA-1 of the first signer certificate, or null when there are
        // no signatures or any step fails.
        try {
            String shaStr = null;
            Signature[] signatures;
            // API 28 and up reads signingInfo with GET_SIGNING_CERTIFICATES; older releases read
            // the signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final PackageInfo localCertInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = localCertInfo.signingInfo.getApkContentsSigners();
            } else {
                final PackageInfo localCertInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = localCertInfo.signatures;
            }
            if (signatures != null && signatures.length > 0) {
                // Only the first signer is hashed, so for an APK with several signers the result
                // follows signer order.
                byte[] raw = signatures[0].toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    byte[] der = messageDigest.digest(raw);
                    StringBuilder hexStringBuilder = new StringBuilder();
                    for (byte b : der) {
                        // b & 0xFF drops the sign and OR-ing 0x100 forces three hex digits, so
                        // substring(1, 3) keeps two: 0x0A gives "10a" then "0a", and -1 gives
                        // "1ff" then "ff".
                        String temp = Integer.toHexString(b & 0xFF | 0x100).substring(1, 3);
                        hexStringBuilder.append(temp);
                    }
                    shaStr = hexStringBuilder.toString();
                } catch (Throwable t) {
                    LogUtil2.logError(t);
                }
            }
            return shaStr;
        } catch (Throwable t) {
            LogUtil2.logError(t);
            return null;
        }

    }

    /**
     * Reads the identifier through the same DirUtil-selected route as fetchOaid, calls the
     * callback once with the result and returns it; any exception, null or empty value becomes "".
     */
    public String queryOaidProvider(OaidCallback callback) {
        String oaid = null;
        try {
            if (DirUtil.isXiaomi() || DirUtil.isMiui() || DirUtil.isBlackShark()) {
                //noinspection JavaReflectionMemberAccess
                Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
                // The method name comes from callMethodBytes and takes a Context, and a new
                // instance of the class is created for each call.
                Method callMethod = cls.getMethod(XorUtil.xorDecode(callMethodBytes), Context.class);
                oaid = (String) MethodInvokeFix.invoke(callMethod, cls.newInstance(), context);
            } else if (DirUtil.isVivo()) {
                // The last path segment comes from vivoIdBytes, and the first row's value column
                // holds the id.
                Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/" + XorUtil.xorDecode(vivoIdBytes));
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor != null && !cursor.isClosed()) {
                    if (cursor.moveToNext()) {
                        oaid = cursor.getString(cursor.getColumnIndex("value"));
                    }
                    cursor.close();
                }
            } else if (DirUtil.isKeyguardOaidRom()) {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // The hidden method name is "obtain" plus a decoded suffix, and a non-null result
                // is converted with toString.
                Method method = keyguardManager.getClass().getDeclaredMethod("obtain" + XorUtil.xorDecode(obtainSuffixBytes));
                Object invoke = MethodInvokeFix.invoke(method, keyguardManager);
                if (invoke != null) {
                    oaid = invoke.toString();
                }
            } else if (DirUtil.isMeizu()) {
                Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                ContentResolver contentResolver = context.getContentResolver();
                // The decoded queryArgBytes is the only selection argument, and the id is read
                // from the value column.
                Cursor cursor = contentResolver.query(uri, null, null, new String[]{XorUtil.xorDecode(queryArgBytes)}, null);
                if (cursor != null && !cursor.isClosed()) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex("value");
                    if (columnIndex > 0) {
                        oaid = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
            } else if (DirUtil.isNubia()) {
                Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                Bundle bundle = null;
                int sdk = Build.VERSION.SDK_INT;
                // The provider is called by method name, using the same decoded string as the
                // reflective call above.
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(XorUtil.xorDecode(callMethodBytes), null, null);
                    // ContentProviderClient.close exists only from API 24; older releases need
                    // release.
                    if (sdk >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
                if (bundle != null) {
                    // A code of 0 means success; a missing code reads as -1 and leaves oaid null.
                    int code = bundle.getInt("code", -1);
                    if (code == 0) {
                        oaid = bundle.getString("id");
                    }
                }
            }
        } catch (Throwable t) {
            LogUtil2.logError(t);
        }

        // Turns null into "" so the callback and the return value are never null.
        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }
        notifyResult(callback, oaid);
        return oaid;
    }

    /**
     * Registered by bindService in fetchOaid; put blocks if the queue already holds a binder.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(android.content.ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Throwable t) {
                LogUtil2.logError(t);
            }
        }

        @Override
        public void onServiceDisconnected(android.content.ComponentName name) {
        }
    };
}
