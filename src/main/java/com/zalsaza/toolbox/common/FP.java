/*
 * Defines one- and two-argument function interfaces, plus abstract predicate bases whose boxed
 * apply just forwards to test. Subclasses therefore implement only test and can still serve
 * wherever a Boolean-returning UnaryFunc or BinaryFunc is expected. equalsNullSafe is the
 * null-tolerant equality that the binary equality predicates delegate to.
 */
package com.zalsaza.toolbox.common;

/**
 * Small functional helpers: function interfaces and predicates over one or two values.
 */
public class FP {

    public interface UnaryFunc<R, A> {
        R apply(A a);
    }

    public interface BinaryFunc<R, A, B> {
        R apply(A a, B b);
    }

    public abstract static class UnaryPredicate<A> implements UnaryFunc<Boolean, A> {
        abstract public boolean test(A value);
        @Override
        public Boolean apply(A value) {
            return test(value);
        }
    }

    public abstract static class BinaryPredicate<A> implements BinaryFunc<Boolean, A, A> {
        abstract public boolean test(A left, A right);
        @Override
        public Boolean apply(A left, A right) {
            return test(left, right);
        }
    }

    public static class PredicateHolder {

    }

    public static class TripleHolder<A, B, C> {
    }

    /**
     * Null safe equality testing
     */
    public static boolean equalsNullSafe(Object left, Object right) {
        // Two nulls are equal and a null left with a non-null right is unequal; otherwise
        // left.equals decides, including when right is null.
        if (left == null && right == null)
            return true;
        return left != null && left.equals(right);
    }
}
