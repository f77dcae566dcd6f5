/*
 * Mutable holder of fragment muxing options, all off or zero by default; toString prints them
 * under m-prefixed labels.
 */
package mp4.mux;

public class Mp4MuxOptions {
    public boolean fragmentEnable = false;
    public int fragDuration = 0;
    public int fragInterleave = 0;

    @Override
    public String toString() {
        return "MP4MuxOptions: mFragmentEnable=" + fragmentEnable + " mFragDuation=" + fragDuration
                + " mFragInterleave=" + fragInterleave;
    }
}
