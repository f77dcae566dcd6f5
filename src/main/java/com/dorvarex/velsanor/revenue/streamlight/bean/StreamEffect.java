/*
 * Mutable data holder pairing an effect URL with a level and a boxed combo, which may be null.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean;

public class StreamEffect {
    public String effectUrl;
    public Long combo;
    public int level;
}
