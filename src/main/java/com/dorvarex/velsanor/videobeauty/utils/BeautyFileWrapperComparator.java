/*
 * Sorts BeautyFileWrapper objects by ascending id, returning -1, 0 or 1; comparing with < and >
 * instead of subtracting keeps large ids from overflowing the result.
 */
package com.dorvarex.velsanor.videobeauty.utils;

import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;

import java.util.Comparator;

public class BeautyFileWrapperComparator implements Comparator<BeautyFileWrapper> {
    @Override
    public int compare(BeautyFileWrapper bean1, BeautyFileWrapper bean2) {
        int difference = 0;
        if (bean1.id < bean2.id) {
            difference = -1;
        } else if (bean1.id > bean2.id) {
            difference = 1;
        } else {
            difference = 0;
        }
        return difference;
    }
}
