/*
 * Bundles pending and running lists with a shared lock object and a limit fixed from the
 * constructor argument.
 */
package com.tencent.txcopyrightedmedia.impl;

import java.util.ArrayList;
import java.util.List;

public final class WorkPool
{
    public WorkPool(int ll)
    {
        limit = ll;
    }

    public final List<Object> pending = new ArrayList<>();
    public final List<Object> running = new ArrayList<>();
    public final Object       lock    = new Object();

    private final int limit;
}
