/*
 * Contract for objects that expose a name and URL and return a copy.
 */
package com.tencent.txcopyrightedmedia.impl;

public interface Copyable extends Cloneable
{
    String   getName();
    String   getUrl();
    Copyable copy();
}
