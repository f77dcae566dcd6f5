/*
 * Sorts BeautyFileWrapper objects in ascending order of their id field, and reports equal ids as
 * 0.
 */
package app.beauty;

import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;

import java.util.Comparator;

public class BeautyFileComparator implements Comparator<BeautyFileWrapper> {
    @Override
    public int compare(BeautyFileWrapper o1, BeautyFileWrapper o2) {
        if (o1.id < o2.id) {
            return -1;
        } else if (o1.id > o2.id) {
            return 1;
        } else {
            return 0;
        }
    }


}
