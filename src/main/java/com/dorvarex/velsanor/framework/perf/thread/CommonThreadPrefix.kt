/*
 * Sorts thread-name prefixes into open-source libraries, system threads, media threads and
 * in-house SDKs. Each group is an enum whose value is the prefix text and whose alias is an
 * optional label. The companion object keeps one list per group, and each list holds every
 * constant of its enum.
 */
package com.dorvarex.velsanor.framework.perf.thread

/**
 * 区分前缀
 */
class CommonThreadPrefix {

    /**
     * These lists are ArrayList vals, so the references are fixed but any caller can add or remove
     * entries at runtime.
     */
    companion object {

        //中间件开源 SDK 默认有这几种 自己携带线程池
        val openSources: ArrayList<OpenSource> = arrayListOf(
            OpenSource.OKHTTP,
            OpenSource.LEAKCANARY,
            OpenSource.OKIO,
            OpenSource.GLIDE
        )

        // 系统
        val systems: ArrayList<System> = arrayListOf(
            System.MAIN,
            System.CHROME,
            System.ASYNC_TASK,
            System.BINDER,
            System.FINALIZER,
            System.WIFI,
            System.RENDER_THREAD,
            System.HEAP_TASK_DAEMON,
            System.REFERENCE_QUEUE_DAEMON,
            System.FINALIZER_DAEMON,
            System.FINALIZER_WATCHDOG_DAEMON,
            System.JDWP,
            System.ANONYMOUS,
            System.TIMER,
        )

        // 媒体
        val mediaTypes: ArrayList<Media> = arrayListOf(
            Media.AUDIO,
            Media.MEDIA
        )

        // 自研 SDK
        val huanJuSdks = arrayListOf<HuanJuSDK>(
            HuanJuSDK.WELLATO,
            HuanJuSDK.HYDRA,
            HuanJuSDK.HUMMER,
            HuanJuSDK.ABTEST,
            HuanJuSDK.SLY,
            HuanJuSDK.SVGA_PARSER,
            HuanJuSDK.YYPUSH
        )

    }

    enum class OpenSource constructor(val value: String, val alias: String) {
        OKHTTP("OkHttp", ""),
        LEAKCANARY("LeakCanary", ""),
        OKIO("okio", ""),
        GLIDE("glide", ""),
    }

    /**
     * Inside CommonThreadPrefix this nested System shadows java.lang.System, so an unqualified
     * System here means this enum.
     */
    enum class System constructor(val value: String, val alias: String) {
        MAIN("main", ""),
        CHROME("Chrome", ""),

        ASYNC_TASK("AsyncTask", ""),
        BINDER("Binder", ""),
        FINALIZER("Finalizer", ""),
        WIFI("WiFi", ""),
        RENDER_THREAD("RenderThread", ""),
        HEAP_TASK_DAEMON("HeapTaskDaemon", ""),
        REFERENCE_QUEUE_DAEMON("ReferenceQueueDaemon", ""),
        FINALIZER_DAEMON("FinalizerDaemon", ""),
        FINALIZER_WATCHDOG_DAEMON("FinalizerWatchdogDaemon", ""),
        JDWP("JDWP", ""),
        TIMER("Timer", ""),
        /**
         * "Thread-" matches the default names Java gives unnamed threads, such as Thread-0; this
         * is the only constant in the file with a non-empty alias.
         */
        ANONYMOUS("Thread-", "anonymous thread")
    }

    enum class Media constructor(val value: String, val alias: String) {
        AUDIO("Audio", ""),
        MEDIA("Media", "")
    }


    /**
     * Values differ from constant names, e.g. HUMMER is "hmr" and ABTEST is "ab".
     */
    enum class HuanJuSDK constructor(val value: String, val alias: String) {
        WELLATO("wellato", ""), // 内置数据上报
        HYDRA("hydra", ""),
        HUMMER("hmr", ""),
        ABTEST("ab", ""),
        SLY("Sly", ""),
        SVGA_PARSER("SVGAParser", ""),
        YYPUSH("yypush", "")
    }
}
