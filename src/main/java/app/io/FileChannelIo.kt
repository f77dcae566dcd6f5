/*
 * Copies bytes between a FileChannel at an explicit file position and an okio Buffer. Both methods
 * loop because one channel transfer may move fewer bytes than asked, and they advance a local
 * position counter without changing the channel's own position.
 */
package app.io

import okio.Buffer
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * Convenience wrappers for copying bytes between a [FileChannel] and a [Buffer].
 */
class FileChannelIo(val channel: FileChannel) {

    @Throws(IOException::class)
    fun writeFrom(position: Long, source: Buffer, byteCount: Long) {
        // byteCount must lie in 0..source.size, so the loop never asks the buffer for bytes it
        // does not hold.
        if (byteCount < 0 || byteCount > source.size) throw IndexOutOfBoundsException()

        var writePosition = position
        var remaining = byteCount
        // Each pass takes bytes from the head of source; for example, 10 bytes moved as 6 then 4
        // advance writePosition by 6 and then by 4.
        while (remaining > 0L) {
            val written = channel.transferFrom(source, writePosition, remaining)
            writePosition += written
            remaining -= written
        }
    }

    @Throws(IOException::class)
    fun readInto(position: Long, sink: Buffer, byteCount: Long) {
        // Only negative counts are rejected here, because the file may hold fewer bytes than
        // requested.
        if (byteCount < 0) throw IndexOutOfBoundsException()

        var readPosition = position
        var remaining = byteCount
        while (remaining > 0L) {
            val read = channel.transferTo(readPosition, remaining, sink)
            // A zero or negative transfer ends the loop, so reading past the end of the file stops
            // early and sink may get fewer than byteCount bytes with no error.
            if (read <= 0L) break
            readPosition += read
            remaining -= read
        }
    }
}
