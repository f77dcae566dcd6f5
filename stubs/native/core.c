/* Stand-in for the native engine of the IM SDK (libcore: the JNI side of
   com.syroren.im._internals.bridge.helper.HummerNative), which can't be had. A plain engine:
   init hands out a handle, requests are taken and never answered (no notification comes back),
   the connection state stays 0 (disconnected), ids are random UUIDs and the sync clock is the
   local clock. Written without jni.h: the JNI types are declared here by their sizes, and the one
   JNI call (NewStringUTF) goes through its fixed slot, 167, in the JNIEnv function table. */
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

core_jlong CORE_FN(nativeInit)(core_JNIEnv *env, void *cls, core_jobject p) { return 1; }

core_jobject CORE_FN(nativeSdkGetVersion)(core_JNIEnv *env, void *cls) {
    return core_new_string(env, "standin");
}

core_jint CORE_FN(nativeSdkGetState)(core_JNIEnv *env, void *cls, core_jlong p) { return 0; }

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

core_jlong CORE_FN(nativeSdkProcess)(core_JNIEnv *env, void *cls, core_jint type, core_jobject p) { return 0; }

core_jlong CORE_FN(nativeAddMessageListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeRemoveMessageListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeStartReceiveIMMessage)(core_JNIEnv *env, void *cls, core_jlong p) { return 0; }

core_jlong CORE_FN(nativeAddMemberListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeRemoveMemberListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeAddRoomListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jlong CORE_FN(nativeRemoveRoomListener)(core_JNIEnv *env, void *cls) { return 0; }

core_jobject CORE_FN(nativeCreateTextMessage)(core_JNIEnv *env, void *cls, core_jobject content) { return 0; }
