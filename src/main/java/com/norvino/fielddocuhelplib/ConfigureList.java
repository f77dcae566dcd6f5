/*
 * Contract for any source that hands out a list of strings.
 */
package com.norvino.fielddocuhelplib;

import java.util.ArrayList;

public interface ConfigureList {
    public ArrayList<String> getList();
}
