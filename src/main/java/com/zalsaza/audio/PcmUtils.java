/*
 * Static helpers for signed 16-bit little-endian PCM held in byte arrays: reading a sample,
 * duplicating mono into stereo, scaling by a gain and mixing two buffers. Gain and mix results are
 * clamped to the short range.
 */
package com.zalsaza.audio;

public class PcmUtils {
    /**
     * Writes each 2-byte mono sample twice, as left then right, so stereoBuf must hold at least
     * twice monoBufLen bytes.
     */
    public static void monoToStereo(byte[] monoBuf, byte[] stereoBuf, int monoBufLen){
        int sampleCount = monoBufLen / 2;
        for (int i=0; i<sampleCount; i++){
            short val = readShort(monoBuf, i * 2);
            stereoBuf[i*4] = (byte) (val & 0xFF);
            stereoBuf[i*4 + 1] = (byte) ((val & 0xFF00) >> 8);
            stereoBuf[i*4 + 2] = stereoBuf[i*4];
            stereoBuf[i*4 + 3] = stereoBuf[i*4 + 1];
        }
    }

    public static short readShort(byte[] pcm, int pos){
        // The high byte keeps its sign and the low byte is masked, giving a signed value.
        return (short)((pcm[pos + 1] << 8) | (pcm[pos] & 0xFF));
    }

    public static void applyGain(byte[] buf, int ofs, int size, float gain){
        if (Float.compare(gain, 1.0f) == 0){
            return;
        }
        // The loop runs from ofs up to size, so size is an end index rather than a length.
        for (int i=ofs; i< size; i+=2){
            int val = (int)(readShort(buf, i) * gain);
            if (val > Short.MAX_VALUE){
                val = Short.MAX_VALUE;
            }else if (val < Short.MIN_VALUE){
                val = Short.MIN_VALUE;
            }
            buf[i + 1] = (byte) ((val & 0xFF00) >> 8);
            buf[i] = (byte) (val & 0xFF);
        }
    }

    /**
     * The mixed result overwrites secondBuf, and mainBuf is left unchanged.
     */
    public static void mix(byte[] mainBuf, float mainVol, byte[] secondBuf, float secondVol, int mainBufLen){
        // Volume 0 for main and 1 for second would leave secondBuf as it is, so the loop is
        // skipped.
        if (Float.compare(mainVol, 0.0f) == 0 && Float.compare(secondVol, 1.0f) == 0){
            return;
        }
        int sampleCount = mainBufLen / 2;
        for (int i=0; i<sampleCount; i++){
            int mainVal = (int) (readShort(mainBuf, i * 2) * mainVol);
            int secondVal = (int) (readShort(secondBuf, i * 2) * secondVol);

            int mixedVal = mainVal + secondVal;
            if (mixedVal > Short.MAX_VALUE){
                mixedVal = Short.MAX_VALUE;
            }else if (mixedVal < Short.MIN_VALUE){
                mixedVal = Short.MIN_VALUE;
            }
            secondBuf[i * 2 + 1] = (byte) ((mixedVal & 0xFF00) >> 8);
            secondBuf[i * 2] = (byte) (mixedVal & 0xFF);
        }
    }
}
