/* Stand-in for the native engine of the transvod SDK's downloader (libtransvod: the JNI side of
   com.yy.transvod.downloader.MediaDownloader), which can't be had. Setup, start, stop, cache removal, the
   cache path check and release are handed, with the MediaDownloader, to the Java half
   com.yy.transvod.downloader.DownloaderEngine (stubs/), which downloads over HTTP and answers through
   MediaDownloader.onNativeCallback; without that class they are taken and do nothing. The stand-in keeps no
   net state and has one quality (0). Written like core.c (whose JNI types and class lookup it uses): the JNI calls go through
   their fixed slots in the JNIEnv function table (FindClass 6, ExceptionClear 17, GetStaticMethodID 113,
   CallStaticObjectMethod 114, CallStaticVoidMethod 141, ExceptionCheck 228). */

#define TV_FN(name) Java_com_yy_transvod_downloader_MediaDownloader_##name
#define TV_D "Lcom/yy/transvod/downloader/MediaDownloader;"
#define TV_S "Ljava/lang/String;"

/* Calls a static method of the Java half with the downloader, and with url and flag when given. */
static core_jobject tv_call(core_JNIEnv *env, const char *name, const char *sig, int object,
                           core_jobject self, core_jobject url, core_jint flag) {
    typedef core_jobject (*CallStatic_t)(core_JNIEnv *, void *, void *, ...);
    void *cls;
    void *mid = core_static_method(env, "com/yy/transvod/downloader/DownloaderEngine", &cls, name, sig);
    if (mid == 0) return 0;
    CallStatic_t call = (CallStatic_t) (*env)[object ? 114 : 141];
    return url == 0 ? call(env, cls, mid, self) : call(env, cls, mid, self, url, flag);
}

void TV_FN(nativeClassInit)(core_JNIEnv *env, void *cls) {}

void TV_FN(nativeSetup)(core_JNIEnv *env, core_jobject self, core_jobject cachepath) {
    tv_call(env, "setup", "(" TV_D TV_S ")V", 0, self, cachepath, 0);
}

void TV_FN(nativeSetNetState)(core_JNIEnv *env, core_jobject self, core_jint netstate) {}

void TV_FN(nativeStartDownloadMedia)(core_JNIEnv *env, core_jobject self, core_jobject url, core_jlong offset,
                                     core_jlong len, core_jint protocol, core_jint policy, core_jint format) {
    tv_call(env, "start", "(" TV_D TV_S ")V", 0, self, url, 0);
}

void TV_FN(nativeStopDownloadMedia)(core_JNIEnv *env, core_jobject self, core_jobject url) {
    tv_call(env, "stop", "(" TV_D TV_S ")V", 0, self, url, 0);
}

void TV_FN(nativeRemoveCache)(core_JNIEnv *env, core_jobject self, core_jobject url, unsigned char all) {
    tv_call(env, "removeCache", "(" TV_D TV_S "Z)V", 0, self, url, all);
}

core_jobject TV_FN(nativeCheckVideoCachePath)(core_JNIEnv *env, core_jobject self, core_jobject url) {
    return tv_call(env, "cachePath", "(" TV_D TV_S ")" TV_S, 1, self, url, 0);
}

void TV_FN(nativeRelease)(core_JNIEnv *env, core_jobject self) {
    tv_call(env, "release", "(" TV_D ")V", 0, self, 0, 0);
}

core_jint TV_FN(nativeGetMaxQuality)(core_JNIEnv *env, core_jobject self) { return 0; }
