/*
 * Binary predicate form of FP.equalsNullSafe, so two nulls count as equal.
 */
package com.zalsaza.toolbox.common;

/**
 * Null safe equality testing
 */
final class NullSafeEqualsThree extends FP.BinaryPredicate<Object> {
    public NullSafeEqualsThree() {
    }

    @Override
    public boolean test(Object a, Object b) {
        return FP.equalsNullSafe(a, b);
    }
}
