package com.zalsaza.toolbox.common;

/**
 * Binary predicate with its first argument bound.
 */
final class BoundPredicate extends FP.UnaryPredicate<Object> {
    public Object first;
    public FP.BinaryPredicate predicate;
    @Override
    public boolean test(Object a) {
        // The bound value is always passed as the predicate's left argument.
        return predicate.test(first, a);
    }
}
