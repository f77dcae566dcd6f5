/*
 * Holds one parsed lyrics file. load skips missing or empty files, picks a parser for the file and
 * passes the result to applyData. applyData stores the raw result, its mode, the offset tag and
 * the time-keyed line map. Readers then get the lines and the summed offset.
 */
package app.lyrics;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import app.lyrics.data.DetectResult;
import app.lyrics.data.LrcLine;
import app.lyrics.data.LrcTags;
import com.dorvarex.velsanor.ktv.components.player.lrc.utils.LrcParser;

/********************************************************
 ********
 ********             歌词数据类
 ********
 ********************************************************/
public class LrcLyrics {
    public TreeMap<Integer, LrcLine> lyricLines;
    public long timeOffset = 0;                        // 时间偏移值
    public long extraOffset = 0;                        // 额外的时间偏移量
    public String filePath;                           // 歌词文件路径
    public int mode = 1;

    public DetectResult lrcData;

    public void load(File lrcFile) throws Exception {
        // A missing or empty file returns quietly, keeping any previously loaded data and
        // filePath.
        if (!lrcFile.exists() || lrcFile.length() == 0) {
            return;
        }
        filePath = lrcFile.getPath();
        LrcParser parser = LrcParser.forFile(lrcFile);
        DetectResult data = parser.parse(lrcFile);
        applyData(data);
    }

    public final void applyData(DetectResult data) {
        lrcData = data;
        mode = data.getMode();
        Map<String, Object> tags = data.getTags();
        if (tags.containsKey(LrcTags.OFFSET)) {
            // The offset is reset first, so an unparsable tag such as "abc" leaves an offset of 0,
            // while "-250" gives -250.
            timeOffset = 0;
            try {
                timeOffset = Long.parseLong((String) tags.get(LrcTags.OFFSET));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            timeOffset = 0;
        }
        lyricLines = data.getLyrics();
    }

    /**
     * 获得时间偏移量
     */
    public long getTotalOffset() {
        // applyData never touches extraOffset, so with a tag offset of 200 and an extra offset of
        // -50 the total is 150.
        return timeOffset + extraOffset;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 获得所有歌词行
     */
    public TreeMap<Integer, LrcLine> getLyricLines() {
        return lyricLines;
    }

}
