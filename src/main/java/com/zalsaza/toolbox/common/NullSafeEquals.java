/*
 * Binary predicate form of FP.equalsNullSafe, so two nulls count as equal.
 */
package com.zalsaza.toolbox.common;

/**
 * Null safe equality testing
 */
final class NullSafeEquals extends FP.BinaryPredicate<Object> {
    public NullSafeEquals() {
    }

    @Override
    public boolean test(Object a, Object b) {
        return FP.equalsNullSafe(a, b);
    }
}
