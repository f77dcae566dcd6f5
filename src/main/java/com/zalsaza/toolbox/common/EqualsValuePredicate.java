package com.zalsaza.toolbox.common;

/**
 * Equality test against a pre-bound value.
 */
final class EqualsValuePredicate extends FP.UnaryPredicate<Object> {
    public Object value;
    @Override
    public boolean test(Object a)
    {
        // A null argument throws NullPointerException, even when value is also null.
        return a.equals(value);
    }
}
