/*
 * Holds a mutable timestamp and count pair with plain getters and setters; nothing relates or
 * checks the two values.
 */
package app.timing;

public class TimedEntry {

	public long timestamp;
	public int count;

	public TimedEntry(long timestamp, int count) {
		super();
		this.timestamp = timestamp;
		this.count = count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getCount() {
		return count;
	}

}
