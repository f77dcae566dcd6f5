/*
 * Plays a karaoke song from two PCM streams, accompaniment and original vocal, kept in step so the
 * listener can switch between them at any moment. setMusicStreamData wraps both streams in a
 * MusicResource, starts a PcmDataProducer thread that reads each track and queues lists of
 * 1280-byte pieces, and creates a PcmDataConsumer over the same resource. playMusic then gives
 * MediaPlayerBridge a pull callback: each call takes one piece from the selected stream and drops
 * one from the other, so both queues drain at the same pace. When either stream is marked
 * finished, playback stops and a finish command is posted to the executor.
 */
package com.dorvarex.velsanor.ktv.components.player

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.ktv.PcmData
import com.dorvarex.velsanor.ktv.base.MediaPlayerBridge
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerCommandExecutor
import com.dorvarex.velsanor.ktv.components.player.commands.KtvPlayerFinishCommand
import java.util.LinkedList
import kotlin.math.max
import app.log3.Logger2
import ktv.player.data.MusicStreamData
import service.ServiceManager
import util.isTrue

/**
 * @Des K歌播放器实现类
 * */
internal class KtvPlayerImpl(val processHandler: PlayProcessHandler,
                             private val commandExecutor: KtvPlayerCommandExecutor) :
        IKtvPlayer {

    val tag = "KtvPlayerImpl"

    /**
     * Replaced on every setMusicStreamData call; the previous thread is only asked to stop through
     * its flag.
     */
    private var producer: PcmDataProducer? = null
    private var consumer: PcmDataConsumer? = null

    /**
     * Kept alongside musicResource so releaseTracks can destroy both tracks and clear their
     * prepared flags.
     */
    private var originalData: MusicStreamData? = null
    private var accompanyData: MusicStreamData? = null

    /**
     * Read inside the data callback given to MediaPlayerBridge, so a switch takes effect on the
     * next piece requested.
     */
    @Volatile
    private var originalSing = false
    /**
     * Shared by the producer and consumer created in setMusicStreamData; playMusic refuses to
     * start until both of its streams report isPrepared.
     */
    private var musicResource: PcmPipeline.MusicResource? = null

    /**
     * 释放资源
     * */
    override fun destroy() {
        // Only sets the producer's stop flag; the thread exits at its next loop check.
        producer?.requestStop()
        releaseTracks()
    }

    /**
     * 开始歌曲播放，初始化pcm数据源
     * */
    override fun playMusic(musicId: String) {
        // If either prepared flag is null or false, nothing is played and only a log line is
        // written.
        if (!(musicResource?.accompany?.isPrepared.isTrue() &&
                        musicResource?.original?.isPrepared.isTrue())) {
            Logger2.info(tag, "music data not prepared. accompany data = $accompanyData, origin data = $originalData")
            return
        }
        // Clearing the consumer's thread-tracking state lets the multi-thread check start over for
        // this playback.
        consumer?.reset()
        Logger2.info(tag, "playMusic musicId $musicId.")
        val resource = musicResource

        resource?.apply {
            Logger2.info(tag, "invoke media player.")
            // Both streams are played with the sample rate and channel count of the original
            // track, since pieces from either one go to the same output.
            MediaPlayerBridge.play(PcmData(original.musicTrack.getSampleRate(), original.musicTrack.getChannelCount()),
                    { sizeInBytes ->
                        if (!original.isStreamFinished && !accompany.isStreamFinished) {
                            // Returns an empty array when the consumer is missing or either queue
                            // has no pieces yet, for example during the producer's initial 1500 ms
                            // sleep.
                            consumer?.getByteArray(sizeInBytes, originalSing) ?: ByteArray(0)
                        } else {
                            // Once the producer has marked either stream finished, the next pull
                            // stops playback and returns an empty array.
                            playFinish()
                            ByteArray(0)
                        }
                    },
                    { posInMs ->
                        val id = original.musicInfo.musicId
                        // Progress is always reported under the original stream's music id.
                        processHandler.notifyPlayProcess(id, posInMs)
                    })
        }
    }

    /**
     * 开启数据写入子线程
     * */
    override fun setMusicStreamData(accompany: MusicStreamData, original: MusicStreamData) {
        Logger2.info(tag, "setMusicStreamData accompany $accompany, original $original.")
        // A fresh resource per song; the old producer keeps its own resource and does not share it
        // with the new one.
        val resource = PcmPipeline.MusicResource(accompany, original)
        this.musicResource = resource
        // 停止之前的数据推送线程
        producer?.requestStop()
        // 重启新的数据推送线程
        producer = PcmDataProducer(resource)
        producer?.start()
        consumer = PcmDataConsumer(resource)
        this.originalData = original
        this.accompanyData = accompany
    }

    /**
     * 停止播放，重置播放状态
     * */
    override fun stopMusic() {
        Logger2.info(tag, "stopMusic")
        // Tracks are destroyed and prepared flags cleared before the bridge stops, so playMusic
        // returns early afterwards until the streams are prepared again.
        releaseTracks()
        MediaPlayerBridge.stop()
        consumer?.reset()
        producer?.requestStop()
    }

    /**
     * 切换原唱/伴奏
     * */
    override fun switchOriginal(isOriginal: Boolean) {
        // Only changes which queue supplies audio; both queues keep being drained, so the two stay
        // aligned when switching back.
        originalSing = isOriginal
        Logger2.info(tag, "switchOriginalSing $originalSing.")
    }

    //释放资源
    private fun releaseTracks() {
        originalData?.apply {
            musicTrack?.setOnPreparedListener(null)
            isPrepared = false
            musicTrack?.destroy()
        }
        accompanyData?.apply {
            musicTrack?.setOnPreparedListener(null)
            isPrepared = false
            musicTrack?.destroy()
        }
    }

    /**
     * 播放结束
     * */
    private fun playFinish() {
        Logger2.info(tag, "playFinish")
        // stopMusic runs on the thread that made the data callback, before the finish command is
        // posted.
        stopMusic()
        commandExecutor.postPlayerCommand(KtvPlayerFinishCommand())
    }


    /**
     * Pcm原数据处理管道
     * */
    companion object PcmPipeline {

        /**
         * 伴奏和原唱数据包裹
         * */
        class MusicResource(val accompany: MusicStreamData, val original: MusicStreamData)

        /**
         * 数据推送线程
         * */
        class PcmDataProducer(private val resource: MusicResource) : Thread("PcmDataProducer") {

            private val threadName = name
            @Volatile
            private var stopped = false

            /**
             * Upper bound on queued lists per stream; at 16 pieces per list this holds up to 480
             * pieces of 1280 bytes before the producer pauses reading that stream.
             */
            @Suppress("PrivatePropertyName")
            private val MAX_QUEUE_SIZE = 30
            @Suppress("PrivatePropertyName")
            private val BUFFER_SIZE = 4096
            @Suppress("PrivatePropertyName")
            private val BUFFER_COUNT = 5 // 每次读取的数据块数
            @Suppress("PrivatePropertyName")
            private val SPLIT_SIZE = 1280 // 每次分割的数据大小

            /**
             * Reads BUFFER_COUNT blocks of 4096 bytes into one 20480-byte buffer and splits it
             * into 20480 / 1280 = 16 pieces queued as one list; readSize is used only in the log.
             */
            private fun produceChunks(stream: MusicStreamData, readSize: Int) {
                val bufferSize = BUFFER_SIZE * BUFFER_COUNT
                val bigBuffer = ByteArray(bufferSize)
                var pos = 0

                for (i in 0 until BUFFER_COUNT) {
                    val chunkBuffer = ByteArray(BUFFER_SIZE)
                    val len = stream.musicTrack.read(chunkBuffer)
                    // Any short read ends the stream: the partial block and the blocks already
                    // read in this call are dropped, and nothing is queued.
                    if (len == 0 || len < BUFFER_SIZE) {
                        Logger2.info(threadName, "produceMusicData originalResource isPrepared ${stream.isPrepared} readSize $len stream data $readSize.")
                        stream.isStreamFinished = true
                        return
                    }
                    System.arraycopy(chunkBuffer, 0, bigBuffer, pos, BUFFER_SIZE)
                    pos += BUFFER_SIZE
                }

                val chunkCount = bufferSize / SPLIT_SIZE

                val dataListForQueue = LinkedList<ByteArray>()
                var index = 0
                for (i in 0 until chunkCount) {
                    val splitBuffer = ByteArray(SPLIT_SIZE)
                    System.arraycopy(bigBuffer, index, splitBuffer, 0, splitBuffer.size)
                    dataListForQueue.add(splitBuffer)
                    index += SPLIT_SIZE
                }

                // A whole list is queued at once, so the consumer receives pieces only in groups
                // of 16.
                stream.dataQueue.put(dataListForQueue)
            }

            override fun run() {

                // Initial delay before the first read; until then getByteArray returns empty
                // arrays.
                sleep(1500)

                // Computed once and only appears in log output.
                val minBufferSize = max(resource.accompany.musicTrack.getMinBufferSize(), resource.original.musicTrack.getMinBufferSize())

                // Ends as soon as either stream finishes, so the other stream stops being read
                // too; when both queues are full the loop keeps re-checking without waiting.
                while (!stopped &&
                        !resource.accompany.isStreamFinished &&
                        !resource.original.isStreamFinished) {

                    // Each pass adds at most one list per stream, so both queues grow at similar
                    // rates.
                    if (!resource.accompany.isStreamFinished && resource.accompany.dataQueue.size < MAX_QUEUE_SIZE) {
                        val readStartTime = System.currentTimeMillis()
                        val readSize = minBufferSize
                        produceChunks(resource.accompany, readSize)

                        Logger2.verbose(
                                threadName, "accompany read track cost time ${System.currentTimeMillis() - readStartTime} ms minBufferSize $minBufferSize." +
                                " accompany.bytes size ${resource.accompany.dataQueue.size}.")
                    }

                    if (!resource.original.isStreamFinished && resource.original.dataQueue.size < MAX_QUEUE_SIZE) {
                        val readStartTime = System.currentTimeMillis()
                        val readSize = minBufferSize
                        produceChunks(resource.original, readSize)

                        Logger2.verbose(
                            threadName, "original read track cost time ${System.currentTimeMillis() - readStartTime} ms minBufferSize $minBufferSize." +
                            " accompany.bytes size ${resource.original.dataQueue.size}.")
                    }
                }
            }

            override fun start() {
                super.start()
            }

            /**
             * The flag is checked only at the top of the run loop, so a read already in progress
             * completes first.
             */
            fun requestStop() {
                stopped = true
            }

        }

        /**
         * 数据处理消费者
         * */
        class PcmDataConsumer(val resource: PcmPipeline.MusicResource) {

            private val tag = "PcmDataConsumer"
            /**
             * Together with lastThreadId, tracks the first two pulls after reset to see whether
             * they came from different threads.
             */
            private var firstConsume = true
            private var lastThreadId = 0L

            /**
             * True if any queued list still has a piece, even when the head list is already empty.
             */
            private fun hasData(stream: MusicStreamData): Boolean = stream.dataQueue.any { it.size > 0 }

            private fun reportMultiThreadPlay() {
                ServiceManager.getService(IWellato::class.java)?.sendEvent("90001", "0001")
            }

            fun reset() {
                Logger2.info(tag, "reset.")
                lastThreadId = 0
                firstConsume = true
            }

            /**
             * Returns the head piece of the main stream and removes, without returning, the head
             * piece of the sub stream, keeping both at the same position.
             */
            fun consumeMusicStream(consumeResourceMain: MusicStreamData, consumeResourceSub: MusicStreamData, isOriginal: Boolean): ByteArray {
                Logger2.info(tag, "consumeMusicStream consumeResourceMain $consumeResourceMain" + "consumeResourceSub $consumeResourceSub.")

                val startTime = System.currentTimeMillis()

                // Head lists are drained one piece per call, so an empty head is removed and the
                // next list supplies the piece.
                val byteArray: ByteArray = if (consumeResourceMain.dataQueue.peek().size > 0) {
                    consumeResourceMain.dataQueue.peek().removeFirst()
                } else {
                    consumeResourceMain.dataQueue.removeFirst()
                    consumeResourceMain.dataQueue.peek().removeFirst()
                }

                if (consumeResourceSub.dataQueue.peek().size > 0) {
                    consumeResourceSub.dataQueue.peek().removeFirst()
                } else {
                    consumeResourceSub.dataQueue.removeFirst()
                    consumeResourceSub.dataQueue.peek().removeFirst()
                }
                Logger2.info(tag, "consumeMusicStream isOriginal $isOriginal" + " cost ${System.currentTimeMillis() - startTime}.")
                return byteArray
            }


            /**
             * 取当前选择的一路（原唱或伴奏）的一块pcm数据，另一路同步丢弃一块
             * @param capacity 请求的数据大小，未使用
             * */
            fun getByteArray(capacity: Int, isOriginal: Boolean): ByteArray {
                val list = resource
                val startTime = System.currentTimeMillis()
                // Both streams must have a piece; otherwise an empty array is returned so neither
                // queue advances alone.
                if (!hasData(list.accompany) || !hasData(list.original)) {
                    Logger2.info(tag, "consume with empty data." +
                            "readList isEnd ${list.accompany.isStreamFinished} size = ${list.accompany.dataQueue.size}. " +
                            "syncList isEnd ${list.original.isStreamFinished} size = ${list.original.dataQueue.size}")
                    return ByteArray(0)
                }

                // Example: with isOriginal true, the original stream's piece is returned and the
                // accompaniment's next piece is discarded.
                val byteArray = if (isOriginal) {
                    consumeMusicStream(list.original, list.accompany, isOriginal)
                } else {
                    consumeMusicStream(list.accompany, list.original, isOriginal)
                }
                val cost = System.currentTimeMillis() - startTime
                if (cost > 10) {
                    Logger2.verbose(tag, "getByteArray cost $cost. data size ${byteArray.size}.")
                }

                // Only the first two calls after reset are compared; later calls skip this block.
                if (firstConsume) {
                    val currThrId = Thread.currentThread().id
                    when (lastThreadId) {
                        // 首个数据包，只记录线程
                        0L -> lastThreadId = currThrId
                        else -> {
                            if (currThrId != lastThreadId) {
                                /*检测到发生线程切换*/
                                Logger2.info(tag, "reportPlayOnMultiThread curThrId $currThrId, pcmPlayerThrId $lastThreadId")
                                reportMultiThreadPlay()
                            }
                            // Cleared on the second call whether or not a thread change was found,
                            // so there is at most one report per reset.
                            firstConsume = false
                            lastThreadId = currThrId
                        }
                    }
                }
                return byteArray
            }
        }
    }
}
