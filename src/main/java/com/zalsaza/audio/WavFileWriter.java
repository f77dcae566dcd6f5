/*
 * Writes 16-bit PCM to a WAV file. open writes a 44-byte header with zero data length, and write
 * appends raw bytes while counting them. close rewrites the header with the final sizes, truncates
 * the file to header plus data and closes it. Because the header is patched only in close, a file
 * not closed keeps zero lengths. Errors are printed, not thrown. If open fails, file stays null
 * and write, rewind and close do nothing.
 */
package com.zalsaza.audio;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavFileWriter {
    public RandomAccessFile file;
    public long bytesWritten;

    public int  sampleRate;
    public int  channels;
    public int  blockAlign;

    /**
     * fileSize is the RIFF chunk size, which callers pass as data length + 36. byteRate assumes 16
     * bits, e.g. 44100 Hz stereo gives 176400.
     */
    public final byte[] buildHeader(long dataLength, long fileSize, long sampleRate, int channels){
        byte[] header = new byte[44];
        long byteRate = 16 *  sampleRate * channels / 8;

        header[0]  = (byte)'R';     //ChunkID
        header[1]  = (byte)'I';
        header[2]  = (byte)'F';
        header[3]  = (byte)'F';

        header[4]  = (byte)(fileSize & 0xff);       // ChunkSize
        header[5]  = (byte)(fileSize >> 8 & 0xff);
        header[6]  = (byte)(fileSize >> 16 & 0xff);
        header[7]  = (byte)(fileSize >> 24 & 0xff);

        header[8]  = (byte)'W';                     //Format
        header[9]  = (byte)'A';
        header[10] = (byte)'V';
        header[11] = (byte)'E';

        header[12] = (byte)'f'; //SubChunkID  0x666d7420;
        header[13] = (byte)'m';
        header[14] = (byte)'t';
        header[15] = (byte)' ';

        header[16] = (byte)0x10; //SubChunkSize
        header[17] = (byte)0x00;
        header[18] = (byte)0x00;
        header[19] = (byte)0x00;

        header[20] = (byte)0x01; //AudioFormat 0x0001 = PCM
        header[21] = (byte)0x00;

        // Only one byte holds the channel count, so values above 255 do not fit.
        header[22] = (byte)channels; //NumChannels    0x0001 = mono, 0x0002 = stereo
        header[23] = (byte)0x00;

        header[24] = (byte)(sampleRate & 0xff);  //SampleRate
        header[25] = (byte)(sampleRate >> 8 & 0xff);
        header[26] = (byte)(sampleRate >> 16 & 0xff);
        header[27] = (byte)(sampleRate >> 24 & 0xff);

        header[28] = (byte)(byteRate & 0xff);   //ByteRate  SampleRate * NumChannels * BitsPerSample / 8
        header[29] = (byte)(byteRate >> 8 & 0xff);
        header[30] = (byte)(byteRate >> 16 & 0xff);
        header[31] = (byte)(byteRate >> 24 & 0xff);

        // Two bytes per sample per channel, matching the 16 bits below.
        header[32] = (byte)(channels * 2); //BlockAlign
        header[33] = (byte)0x00;

        header[34] = (byte)0x10; //BitsPerSample   0x0010 = 16
        header[35] = (byte)0x00;

        header[36] = (byte)'d'; //SubChunkID  0x64617461;
        header[37] = (byte)'a';
        header[38] = (byte)'t';
        header[39] = (byte)'a';

        header[40] = (byte)(dataLength & 0xff);  //SubChunkSize
        header[41] = (byte)(dataLength >> 8 & 0xff);
        header[42] = (byte)(dataLength >> 16 & 0xff);
        header[43] = (byte)(dataLength >> 24 & 0xff);

        return header;
    }

    public void open(String filePath, int sampleRate, int channelCount) {
        try {
            file = new RandomAccessFile(filePath, "rw");
            bytesWritten = 0;
            this.sampleRate = sampleRate;
            channels = channelCount;
            blockAlign = channels * 2;
            // With nothing written yet, the RIFF size is 0 + 44 - 8 = 36.
            byte[] header = buildHeader(bytesWritten, bytesWritten + 44 - 8, sampleRate, channelCount);
            file.write(header, 0, header.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Later writes overwrite from the first data byte, and the truncation in close drops any older
     * bytes beyond the new count.
     */
    public void rewind(){
        if (null == file){
            return;
        }
        bytesWritten = 0;
        try {
            file.seek(44);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close(){
        if(null == file){
            return;
        }
        try {
            file.seek(0);
            byte[] header = buildHeader(bytesWritten, bytesWritten + 44 - 8, sampleRate, channels);
            file.write(header, 0, header.length);
            // Cuts off bytes left over from before a rewind when fewer were written afterwards.
            file.setLength(bytesWritten + 44);
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * get duration in ms
     * @return (ms)
     */
    public long getDurationMs(){
        // Example: 176400 bytes at 44100 Hz stereo gives 176400*1000/176400 = 1000 ms. A zero rate
        // or channel count gives 0.
        return (sampleRate!=0 && channels!=0) ? (bytesWritten * 1000 / (sampleRate * channels * 2)) : 0;
    }

    public void write(byte[] buffer, int offset, int len){
        if (null == file){
            return;
        }
        try {
            file.write(buffer, offset, len);
            // The count grows only when the write succeeded.
            bytesWritten += len;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
