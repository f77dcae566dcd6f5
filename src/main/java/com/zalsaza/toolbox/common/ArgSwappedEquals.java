package com.zalsaza.toolbox.common;

/**
 * Equality test with the first and second arguments swapped.
 */
final class ArgSwappedEquals extends FP.BinaryPredicate<Object> {
    public ArgSwappedEquals() {
    }

    @Override
    public boolean test(Object a, Object b) {
        // Uses the equals of b, so a null b throws NullPointerException.
        return b.equals(a);
    }
}
