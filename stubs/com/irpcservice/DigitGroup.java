// Stand-in for the IRPC SDK (not served): a broadcast group named by a numeric type and id.
package com.irpcservice;

public class DigitGroup {
    private final long type;
    private final long id;

    public DigitGroup(long type, long id) {
        this.type = type;
        this.id = id;
    }

    public long getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DigitGroup)) return false;
        DigitGroup other = (DigitGroup) o;
        return type == other.type && id == other.id;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(type) + Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "DigitGroup{type=" + type + ", id=" + id + "}";
    }
}
