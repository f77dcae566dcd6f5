/*
 * Holds a retry count and a time value with plain accessors. Neither is checked, so zero or
 * negative values pass through unchanged, and toString labels the pair as Retry.
 */
package network.request;

public class RequestRetryPolicy {

    public long time;
    public int count;

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "Retry{" +
                "count=" + count +
                ", time=" + time +
                '}';
    }
}
