/*
 * Adapts StringUtil2.pairToString to FP.UnaryFunc, so pairs can be mapped to first:second strings.
 */
package com.dorvarex.velsanor.framework.util;

import android.util.Pair;

import tv.athena.util.FP;

class PairToStringFunc implements FP.UnaryFunc<String, Pair<Object, Object>> {

	public PairToStringFunc() {}

	@Override
	public String apply(Pair<Object, Object> x) {
		return StringUtil2.pairToString(x);
	}
	
}
