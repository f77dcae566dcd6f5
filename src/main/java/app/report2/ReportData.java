/*
 * Holds one metric record: a count name, an interface name, a description and a numeric code. The
 * full constructor sets all four, while the empty one leaves the strings null and the code zero.
 */
package app.report2;

public class ReportData {

    public String countName;
    public String interName;
    public String desc;
    public int code;

    public ReportData() { }

    public ReportData(String countName, String interName, String desc, int code) {
        this.countName = countName;
        this.interName = interName;
        this.desc = desc;
        this.code = code;
    }

    /**
     * A null string field prints as the word null inside the quotes, for example countName='null'.
     */
    @Override
    public String toString() {
        return "ReportData{" +
            "countName='" + countName + '\'' +
            ", interName='" + interName + '\'' +
            ", desc='" + desc + '\'' +
            ", code=" + code +
            '}';
    }

    public String getInterName() {
        return this.interName;
    }

    public String getCountName() {
        return this.countName;
    }

    public int getCode() {
        return this.code;
    }
}
