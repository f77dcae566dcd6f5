/*
 * Reads 16-bit PCM samples from a RIFF/WAVE file. open opens the file and runs parseHeader, which
 * walks the chunks, takes the format from the fmt chunk and stops at the data chunk. That leaves
 * the file pointer on the first sample, and open returns the duration in milliseconds. readRaw
 * then reads sequentially from the current pointer, and onSeek moves the pointer to a
 * frame-aligned byte offset. The channel count and sample rate found here drive the conversion set
 * up by AudioSource.configure.
 */
package com.zalsaza.audio;

import app.log3.Logger2;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavFileReader extends AudioSource {
    public boolean valid;
    public RandomAccessFile file;
    public long fileLength;

    public long riffSize;
    public int channels;
    public int sampleRate;
    public int bitsPerSample;
    public int dataOffset;
    public long dataLength;
    public int blockAlign;

    public final boolean parseHeader() throws IOException {
        byte[] temp = new byte[8];
        valid = false;
        boolean found = false;

        if (file.read(temp, 0, 4) != 4 || !(new String(temp, 0, 4)).equals("RIFF")) {
            return false;
        }
        if (file.read(temp, 0, 4) != 4) {
            return false;
        }
        riffSize = readLittleEndianInt(temp, 0);

        if (file.read(temp, 0, 4) != 4 || !(new String(temp, 0, 4)).equals("WAVE")) {
            return false;
        }

        // Each chunk starts with a 4-byte id and a 4-byte little-endian size. The loop stops at
        // the data chunk or on any short read or bad size.
        do {
            if (file.read(temp, 0, 4) != 4) {
                break;
            }
            String chunkId = new String(temp, 0, 4);
            if (file.read(temp, 0, 4) != 4) {
                break;
            }
            long chunkSize = readLittleEndianInt(temp, 0);
            if (chunkId.equals("data")) {
                // "data" is taken to be the last chunk; its declared size is not trusted
                dataLength = chunkSize;
                dataOffset = (int) file.getFilePointer();
                found = true;
                // calculate length via remaining bytes
                dataLength = fileLength - dataOffset;
                break;
            }
            if (chunkSize < 0 || chunkSize > fileLength) {
                // abort if remaining chunk size requires more data than we have
                break;
            }
            if (chunkId.equals("fmt ")) {
                if (chunkSize < 16) {
                    // a PCM fmt chunk holds at least 16 bytes
                    break;
                }
                byte[] fmt = new byte[(int) chunkSize];
                if (file.read(fmt) != fmt.length) {
                    break;
                }
                parseFmt(fmt, 0, fmt.length);
            } else {
                // Chunks are padded to even length, so an odd size skips one extra byte: a size of
                // 7 skips 8.
                file.skipBytes((int) chunkSize + (int) (chunkSize & 1));
            }
        } while (true);

        // The header counts as valid only when a data chunk was found and the format is 16-bit
        // with positive channels and sample rate.
        if (found && channels > 0 && bitsPerSample == 16 && sampleRate > 0 && dataLength > 0) {
            // Bytes per frame: stereo 16-bit gives 2*16/8 = 4.
            blockAlign = channels * bitsPerSample / 8;
            valid = true;
            return true;
        }

        return false;
    }

    /*
     * 0-1   audio format 0x0001 = PCM
     * 2-3   num channels 0x0001 = mono, 0x0002 = stereo
     * 4-7   sample rate
     * 8-11  byte rate
     * 12-13 block align
     * 14-15 bits per sample 0x0010 = 16
     * Only the low byte of the channel count and of the bits per sample is read.
     */
    public final void parseFmt(byte[] fmt, int offset, int size) {
        channels = (int) fmt[2];
        sampleRate = (int) readLittleEndianInt(fmt, 4);
        bitsPerSample = (int) fmt[14];
    }

    @Override
    public int readRaw(byte[] outputBuffer, int inputSize) {
        // When parsing failed, this returns -1, which readFrames treats as end of data.
        if (!valid) {
            return -1;
        }
        int bytesRead = -1;
        try {
            // I/O, null and index exceptions are printed and reported as -1.
            bytesRead = file.read(outputBuffer, 0 , inputSize);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } catch (NullPointerException nullPointExcep){
            nullPointExcep.printStackTrace();
        } catch (IndexOutOfBoundsException indexOutExcept){
            indexOutExcept.printStackTrace();
        }
        return bytesRead;
    }

    @Override
    public void onSeek(long targetTimeMs) {

        try {
            super.onSeek(targetTimeMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (blockAlign == 0) {
            return;
        }
        // Example: at 44100 Hz stereo, 1500 ms gives 44100*2*2*1500/1000 = 264600 bytes from the
        // start of the data.
        long targetPositionBytes = sampleRate * channels * 2 * targetTimeMs / 1000;
        // Rounds down to a whole frame so the read never starts in the middle of a sample or on
        // the wrong channel.
        targetPositionBytes = targetPositionBytes / blockAlign * blockAlign;
        long targetPosition = targetPositionBytes + dataOffset;

        // A target past the end of the file leaves the position unchanged.
        if(targetPosition > fileLength){
            return;
        }

        if (null != file){
            try {
                file.seek(targetPosition);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public long open(String filePath) {
        try {
            file = new RandomAccessFile(filePath, "r");
            fileLength = file.length();
            if (parseHeader()) {
                // Duration in ms from the byte count: 176400 bytes at 44100 Hz mono is
                // 1000*176400/88200 = 2000 ms. A failed parse returns 0.
                return 1000 * dataLength / (sampleRate * channels * 2);
            }
        } catch (Exception e) {
            Logger2.error("WavFileReader", e.toString());
        }

        return 0;
    }

    public static long readLittleEndianInt(final byte[] b, int offset) {
        // The four bytes are combined in int arithmetic before widening, so a top byte of 0x80 or
        // more yields a negative long. The chunkSize < 0 check in parseHeader stops on such sizes.
        return ((b[offset++] & 0xFF)) | ((b[offset++] & 0xFF) << 8) | ((b[offset++] & 0xFF) << 16) | ((b[offset] & 0xFF) << 24);
    }

    @Override
    public int getChannels() {
        return this.channels;
    }

    @Override
    public int getSampleRate() {
        return this.sampleRate;
    }

    @Override
    public void release(){
        super.release();
        try {
            if (null != file){
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
