package telritro

import java.io.File

/**
 * 资源目录持有：默认指向 lib 的 res 目录。
 */
object ResourceDirs {
    /**
     * This is a relative path, so it resolves against the process working directory.
     */
    var resDir: File = File("lib/src/main/res")
}
