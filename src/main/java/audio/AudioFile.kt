/*
 * Holds a recording's local path, download address and duration; the no-argument constructor
 * leaves them empty.
 */
package audio

/**
 * 录音文件实体类
 */
class AudioFile(
    // 本地文件路径
    var localPath: String,
    // 远程下载地址
    var remotePath: String,
    // 时长
    var duration: Int
) {

    constructor() : this("", "", 0)

    companion object{

    }

}
