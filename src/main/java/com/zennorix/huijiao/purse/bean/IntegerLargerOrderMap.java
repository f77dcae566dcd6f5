/*
 * Keeps items under Long keys in a TreeMap sorted from largest key to smallest, so getKeys and
 * getValues list the largest key first. put keeps the first item stored for a key and ignores
 * later ones, and getValues returns a new ArrayList.
 */
package com.zennorix.huijiao.purse.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class IntegerLargerOrderMap <T> {
    TreeMap<Long,T> map = new TreeMap<Long,T>(new Comparator<Long>() {
        @Override
        public int compare(Long o1, Long o2) {
            // The comparison is reversed, so keys 3, 10 and 7 iterate as 10, 7, 3.
            return o2.compareTo(o1);
        }
    });

    public  List<Long> getKeys(){
        Set<Long> keySet = map.keySet();
        Long[] elements = new Long[map.size()];
        keySet.toArray(elements);
        return Arrays.asList(elements);
    }

    public List<T> getValues(){
        Collection<T> collection = map.values();
        List<T> values = new ArrayList<>(collection);
        return values;
    }

    public int size(){
        return map.size();
    }

    public T value(Long id){
        return map.get(id);
    }

    public void put(Long id,T data){
        // A duplicate id keeps the existing entry.
        if(!map.containsKey(id)){
            map.put(id,data);
        }
    }

    public void clear(){
        map.clear();
    }

}
