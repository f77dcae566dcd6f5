/*
 * Public-field holder for a result code and message, caInfo text, and UI width and height.
 * toString lists all five with no separators between them.
 */
package riskcontrol.model;

public class ChallengeInfo {
    public int resCode;
    public String resMsg;
    public String caInfo;
    public int uiWidth;
    public int uiHeight;

    @Override
    public String toString() {
        return "ChallengeInfo{" +
                "resCode='" + resCode + '\'' +
                "resMsg='" + resMsg + '\'' +
                "cainfo='" + caInfo + '\'' +
                "uiwidth='" + uiWidth + '\'' +
                "uiheight='" + uiHeight + '\'' +
                '}';
    }
}
