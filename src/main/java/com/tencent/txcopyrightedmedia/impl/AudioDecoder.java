/*
 * Opens a media source with MediaExtractor, picks its first audio track, records that track's
 * sample rate, channel count, bitrate and duration, and selects it for reading. When the track
 * format gives no duration, one is estimated from the raw bytes, either by walking MP4 boxes down
 * to moov/mvhd or from the bitrate. open must run before readSample, because open creates the
 * extractor that readSample seeks and reads. readSample also waits on a FrameGate's lock, a lock
 * that other threads share.
 */
package com.tencent.txcopyrightedmedia.impl;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.txcopyrightedmedia.ErrorCode;
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Objects;

public class AudioDecoder {
    public MediaCodec codec;
    public MediaExtractor extractor;
    /**
     * Shared with other threads: readSample blocks on its lock while it is busy or paused, and
     * stopGate stops it.
     */
    public FrameGate gate;
    public volatile long endTime;
    public boolean init;
    public String mime;
    public boolean released;
    public int sampleRate;
    public int channelCount;
    /**
     * stopGate does nothing unless this is true, and clears it after stopping the gate.
     */
    public boolean decoding;
    public MediaFormat format;
    public volatile long startTime;
    public long seekTime;
    private int bitrate;
    public int durationUs;

    public AudioDecoder() {
    }

    /**
     * 打开数据源并选中第一条音频轨道。
     */
    public final ErrorCode open(byte[] raw, Uri uri) {
        // The raw bytes feed only the duration fallback, yet open refuses to run without them even
        // when the format carries a duration.
        if (raw == null) {
            return new ErrorCode(-1, "Raw data null.");
        }
        boolean result = false;
        // Halts any gate left running before a new extractor replaces the old one.
        stopGate();
        released = false;
        extractor = new MediaExtractor();
        format = null;
        try {
            // The extractor reads from the uri; the raw array is never handed to it.
            extractor.setDataSource(TXCopyrightedMedia.instance().getApplicationContext(), uri, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                format = extractor.getTrackFormat(i);
                mime = format.getString(MediaFormat.KEY_MIME);
                // The MIME prefix check ignores case, and the break below means the first audio
                // track found is the one kept.
                if (mime != null && mime.toLowerCase(Locale.ROOT).startsWith("audio")) {
                    result = true;
                    // A missing key makes getInteger throw, which is caught here so that only this
                    // field keeps its earlier value and open carries on.
                    try {
                        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    durationUs = 0;
                    try {
                        durationUs = (int) format.getLong(MediaFormat.KEY_DURATION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //当获取失败时，从 mvhd 盒子或码率估算
                    if (durationUs == 0) {
                        int length = raw.length;
                        int durationSec;
                        // Inputs shorter than 0x44 bytes skip box parsing and leave the duration
                        // at zero.
                        if (length < 0x44) {
                            durationSec = 0;
                            durationUs = 0;
                        } else {
                            // The root box spans the whole array from offset 0, so this scans the
                            // top-level boxes for moov.
                            Mp4Box moov = findBox(raw, "moov", new Mp4Box(length, null, 0));
                            Mp4Box mvhd = null;
                            if (moov != null) {
                                // Skipping moov's 8-byte header makes the next scan walk moov's
                                // child boxes.
                                moov.offset += 8;
                                mvhd = findBox(raw, "mvhd", moov);
                            }
                            if (mvhd != null) {
                                // Duration is read 24 bytes and timescale 20 bytes past the mvhd
                                // start. Example: duration 441000 with timescale 44100 gives 441000 *
                                // 1000 / 44100 = 10000.
                                long duration = readUint32(raw, mvhd.offset + 4 * 6);
                                long timescale = readUint32(raw, mvhd.offset + 4 * 5);
                                durationSec = (int) (duration * 1000.0f / timescale);
                            } else {
                                if (bitrate == 0) {
                                    durationSec = 0;
                                } else {
                                    // Bytes times 8 over bits per second, times 1000; for example
                                    // 160000 bytes at 128000 bps gives 160000 / 128000 * 8000 =
                                    // 10000.
                                    durationSec = (int) (length * 1.0f / bitrate * 8000.0f);
                                }
                            }
                            durationUs = durationSec;
                        }

                    }
                    Objects.toString(format);
                    extractor.selectTrack(i);
                    break;
                }
            }
            if (!result) {
                return new ErrorCode(-1, "No audio track");
            }
        } catch (Exception e) {
            // Any exception from setDataSource or from reading tracks maps to code -5, while a
            // source with no audio track gives -1.
            return new ErrorCode(-5, "Decoder init fail. " + e.getMessage());
        }

        return new ErrorCode(0, null);
    }

    /**
     * 停止
     */
    public final void stopGate() {
        if (!decoding) {
            return;
        }
        if (gate != null) {
            gate.stop();
        }
        decoding = false;
    }

    /**
     * 释放
     */
    public final void release() {
        released = true;
        // The extractor is released only when no codec exists, and the extractor field is not
        // cleared.
        if (codec == null) {
            if (extractor != null) {
                extractor.release();
            }
        }
        stopGate();
    }

    /**
     * 定位到 seekTime 并读取样本数据，然后等待 gate 空闲、重置其计数并唤醒等待的线程。
     */
    public final int readSample(ByteBuffer buffer) {
        long nowt = System.currentTimeMillis();
        // The loop reads a sample, advances, and stops once the next sample's time reaches
        // seekTime, so the buffer holds the sample just before it. With samples at 0, 20000 and
        // 40000 and seekTime 30000, the 20000 sample is returned. At the end of the stream the
        // read gives a negative length.
        extractor.seekTo(seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        int len;
        long resultTime = 0;
        while ((len = extractor.readSampleData(buffer, 0)) >= 0) {
            extractor.advance();
            resultTime = extractor.getSampleTime();
            if (resultTime >= seekTime) {
                break;
            }
        }
        if (gate != null) {
            synchronized (gate.lock) {
                // Looping rechecks both flags after every wakeup, so the code proceeds only when
                // the gate is neither busy nor paused.
                while (gate.busy || gate.paused) {
                    try {
                        Thread.currentThread().getId();
                        gate.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The counter is reset while the lock is still held, and then every thread waiting
                // on that lock is woken.
                gate.counter = 0;
                Thread.currentThread().getId();
                gate.lock.notifyAll();
            }
        }
        long newt = System.currentTimeMillis();

        return len;
    }

    /**
     * Mp4 box 盒子
     */
    public static final class Mp4Box {
        public String type;
        public long size;
        public int offset;

        public Mp4Box(long size, String type, int offset) {
            this.size = size;
            this.type = type;
            this.offset = offset;
        }
    }

    /**
     * The byte is mapped to 0..255 and then multiplied by 2 to the power shift.
     */
    private static long toUnsignedShifted(byte b, int shift) {
        int ch = b;
        if (ch < 0) ch += 256;

        long re = 1;
        for (int i = 0; i < shift; ++i) {
            re *= 2;
        }
        return ch * re;
    }

    /**
     * Big-endian unsigned 32-bit read; bytes 00 00 01 00 give 256. The four bytes from offset
     * onward must lie inside the array.
     */
    private static long readUint32(byte[] b, int offset) {
        long re = 0;
        int shift = 24;
        for (int i = 0; i < 4; ++i) {
            re += toUnsignedShifted(b[offset + i], shift);
            shift -= 8;
        }
        return re;
    }

    /**
     * Scans sibling boxes from root.offset up to root.offset plus root.size and returns the first
     * box whose 4-character type matches. The scan stops when a size is below 8 or when a box
     * reaches the end of the array.
     */
    private static Mp4Box findBox(byte[] b, String type, Mp4Box root) {
        int start = root.offset;
        long end = root.offset + root.size;
        int i = start;
        while (i + 8 < b.length && i < end) {
            // 每个盒子头部为 4 字节大小 + 4 字节类型
            long size = readUint32(b, i);

            String type2 = new String(b, i + 4, 4);
            if (TextUtils.equals(type, type2)) {
                return new Mp4Box(size, type2, i);
            } else {
                if (size < 8 || i + size >= b.length) {
                    break;
                }
                i = (int) (i + size);
            }

        }
        return null;
    }
}
