/*
 * Returns the opposite of the wrapped unary predicate, which must be set before test runs.
 */
package com.zalsaza.toolbox.common;

/**
 * Negation of the wrapped predicate.
 */
final class NegatedPredicate extends FP.UnaryPredicate<Object> {
    public FP.UnaryPredicate inner;

    @Override
    public boolean test(Object value) {
        return !inner.test(value);
    }

}
