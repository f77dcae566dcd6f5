/* Stand-in for the native engine of the IM SDK (libcore: the JNI side of
   com.syroren.im._internals.bridge.helper.HummerNative), which can't be had. A plain engine: init,
   the state, the requests (nativeSdkProcess) and the start of receiving are handed to the Java half,
   com.syroren.im.nativecore.CoreEngine (stubs/), which answers through HummerNative.notificationCallback;
   without that class they are taken and never answered. Ids are random UUIDs and the sync clock is the
   local clock. Written without jni.h: the JNI types are declared here by their sizes, and the JNI
   calls go through their fixed slots in the JNIEnv function table (FindClass 6, ExceptionClear 17,
   GetStaticMethodID 113, CallStaticIntMethod 129, CallStaticLongMethod 132, NewStringUTF 167,
   ExceptionCheck 228). */
#include <stdio.h>
#include <stdint.h>
#include <stdlib.h>
#include <time.h>
#include <sys/time.h>

typedef int32_t core_jint;
typedef int64_t core_jlong;
typedef void *core_jobject;
typedef void *const *core_JNIEnv; /* JNIEnv*: a pointer to the function table */

static core_jobject core_new_string(core_JNIEnv *env, const char *utf) {
    typedef core_jobject (*NewStringUTF_t)(core_JNIEnv *, const char *);
    NewStringUTF_t fn = (NewStringUTF_t) (*env)[167];
    return fn(env, utf);
}

#define CORE_FN(name) Java_com_syroren_im__1internals_bridge_helper_HummerNative_##name

/* A Java half's class (by its JNI name) and a static method of it; 0 (and no pending exception) when absent. */
static void *core_static_method(core_JNIEnv *env, const char *half, void **cls, const char *name, const char *sig) {
    typedef void *(*FindClass_t)(core_JNIEnv *, const char *);
    typedef void *(*GetStaticMethodID_t)(core_JNIEnv *, void *, const char *, const char *);
    typedef void (*ExceptionClear_t)(core_JNIEnv *);
    typedef unsigned char (*ExceptionCheck_t)(core_JNIEnv *);
    *cls = ((FindClass_t) (*env)[6])(env, half);
    if (*cls == 0 || ((ExceptionCheck_t) (*env)[228])(env)) {
        ((ExceptionClear_t) (*env)[17])(env);
        return 0;
    }
    void *mid = ((GetStaticMethodID_t) (*env)[113])(env, *cls, name, sig);
    if (mid == 0 || ((ExceptionCheck_t) (*env)[228])(env)) {
        ((ExceptionClear_t) (*env)[17])(env);
        return 0;
    }
    return mid;
}

static core_jlong core_call_long(core_JNIEnv *env, const char *name, const char *sig, int argc,
                                 core_jint i, core_jlong l, core_jobject o) {
    typedef core_jlong (*CallStaticLongMethod_t)(core_JNIEnv *, void *, void *, ...);
    void *cls;
    void *mid = core_static_method(env, "com/syroren/im/nativecore/CoreEngine", &cls, name, sig);
    if (mid == 0) return 0;
    CallStaticLongMethod_t call = (CallStaticLongMethod_t) (*env)[132];
    if (argc == 2) return call(env, cls, mid, i, o);
    if (o != 0) return call(env, cls, mid, o);
    return call(env, cls, mid, l);
}

core_jlong CORE_FN(nativeInit)(core_JNIEnv *env, void *cls, core_jobject p) {
    core_call_long(env, "init", "([B)J", 1, 0, 0, p);
    return 1;
}

core_jobject CORE_FN(nativeSdkGetVersion)(core_JNIEnv *env, void *cls) {
    return core_new_string(env, "standin");
}

core_jint CORE_FN(nativeSdkGetState)(core_JNIEnv *env, void *cls, core_jlong p) {
    typedef core_jint (*CallStaticIntMethod_t)(core_JNIEnv *, void *, void *, ...);
    void *engine;
    void *mid = core_static_method(env, "com/syroren/im/nativecore/CoreEngine", &engine, "state", "()I");
    return mid == 0 ? 0 : ((CallStaticIntMethod_t) (*env)[129])(env, engine, mid);
}

core_jobject CORE_FN(nativeMakeUUID)(core_JNIEnv *env, void *cls) {
    static int seeded = 0;
    unsigned char b[16];
    char out[37];
    FILE *f = fopen("/dev/urandom", "rb");
    size_t got = f ? fread(b, 1, sizeof b, f) : 0;
    if (f) fclose(f);
    if (got != sizeof b) {
        if (!seeded) { srand((unsigned) time(NULL)); seeded = 1; }
        for (int i = 0; i < 16; i++) b[i] = (unsigned char) (rand() & 0xff);
    }
    b[6] = (unsigned char) ((b[6] & 0x0f) | 0x40); /* version 4 */
    b[8] = (unsigned char) ((b[8] & 0x3f) | 0x80); /* variant */
    snprintf(out, sizeof out,
             "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
             b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7],
             b[8], b[9], b[10], b[11], b[12], b[13], b[14], b[15]);
    return core_new_string(env, out);
}

core_jlong CORE_FN(nativeGetSyncTs)(core_JNIEnv *env, void *cls) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (core_jlong) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

core_jlong CORE_FN(nativeSdkProcess)(core_JNIEnv *env, void *cls, core_jint type, core_jobject p) {
    return core_call_long(env, "process", "(I[B)J", 2, type, 0, p);
}

core_jlong CORE_FN(nativeAddMessageListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeRemoveMessageListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeStartReceiveIMMessage)(core_JNIEnv *env, void *cls, core_jlong p) {
    return core_call_long(env, "startReceive", "(J)J", 1, 0, p, 0);
}

core_jlong CORE_FN(nativeAddMemberListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeRemoveMemberListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeAddRoomListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeRemoveRoomListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jobject CORE_FN(nativeCreateTextMessage)(core_JNIEnv *env, void *cls, core_jobject content) { return 0; }
