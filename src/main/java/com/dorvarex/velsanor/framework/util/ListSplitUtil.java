/*
 * Splits a list into consecutive chunks of a given size, with the last chunk holding any
 * remainder. Each chunk is a subList view backed by the input list.
 */
package com.dorvarex.velsanor.framework.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于按size将List拆分
 */
public class ListSplitUtil {

	public static <T> List<List<T>> partition(List<T> list, int size){
		List<List<T>> splitList = new ArrayList<>();
		float listSize = list.size() * 1.0f;//原始数据总长度
		float subTotal = listSize / size;//原始切割次数
		for (int i = 0; i < list.size() / (size * 1.0f); i++) {//循环切割
			List<T> newValue;
			// subTotal counts the full chunks still left. With 5 items and size 2 it goes 2.5,
			// 1.5, 0.5, giving [0,2), [2,4) and then the remainder [4,5).
			if(subTotal >= 1) {
				newValue = list.subList(i * size, (i + 1) * size);
				subTotal -= 1;
			} else {
				newValue = list.subList(i * size, list.size());
			}

			splitList.add(newValue);
		}
		return splitList;
	}

}
