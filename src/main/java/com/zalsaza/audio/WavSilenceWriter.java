package com.zalsaza.audio;

import java.util.Arrays;

public class WavSilenceWriter {

    /**
     * @param outFilePath output wav file
     * @param sampleRate  - samples / sec (ex. 44100)
     * @param channels    - 1 for mono, 2 for stereo
     * @param durationMs  - total duration of the silence in ms
     */
    public static void writeSilence(String outFilePath, int sampleRate, int channels, long durationMs){

        WavFileWriter writer = new WavFileWriter();
        writer.open(outFilePath, sampleRate, channels);

        int bytesInSecond = sampleRate * channels * 2;
        int chunkMs = 20;
        int chunkSize = bytesInSecond * chunkMs / 1000;
        chunkSize -= chunkSize % (channels * 2);
        byte[] chunk = new byte[chunkSize];
        Arrays.fill(chunk, (byte)0);
        while (durationMs > chunkMs){
            writer.write(chunk, 0, chunk.length);
            durationMs -= chunkMs;
        }

        int bytes = (int) (bytesInSecond * durationMs / 1000);
        bytes -= bytes % (channels * 2);
        if (bytes > 0){
            writer.write(chunk, 0, bytes);
        }
        writer.close();
    }

    public static void writeSilenceDefault(String outFilePath, long durationMs){
        int sampleRate = 44100;
        int channels = 2;

        writeSilence(outFilePath, sampleRate, channels, durationMs);
    }
}
