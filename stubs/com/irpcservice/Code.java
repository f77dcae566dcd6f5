// Stand-in for the IRPC SDK (not served): result code of an RPC, login or subscription.
package com.irpcservice;

public class Code {
    private final String desc;
    private final int value;

    public Code(String desc, int value) {
        this.desc = desc == null ? "" : desc;
        this.value = value;
    }

    public Code(int value) {
        this("", value);
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "Code{value=" + value + ", desc='" + desc + "'}";
    }
}
