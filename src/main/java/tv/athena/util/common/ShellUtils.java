/*
 * Helper that cannot be instantiated; it holds the platform line separator and a record with an
 * int result plus success and error messages.
 */
package tv.athena.util.common;

public final class ShellUtils {

    public static final String LINE_SEP = System.getProperty("line.separator");

    public ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * toString puts the three fields on separate lines using "\n" rather than LINE_SEP, and a null
     * message prints as "null".
     */
    public static class CommandResult {
        public int result;

        public String successMsg;
        public String errorMsg;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("result: ").append(result).append("\n");
            sb.append("successMsg: ").append(successMsg).append("\n");
            sb.append("errorMsg: ").append(errorMsg);
            return sb.toString();
        }
    }
}
