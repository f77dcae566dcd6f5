/*
 * Immutable holder for two values, used to return the signing block buffer together with a Long
 * from AuthModel.findSigningBlock. Equality and hashing compare both values and accept nulls.
 */
package com.dorvarex.velsanor.framework.util.packerng.support.walle;

final class Pair2<A, B> {

    public final A first;
    public final B second;

    public Pair2(A a, B b) {
        first = a;
        second = b;
    }

    public static <A, B> Pair2<A, B> create(A a, B b) {
        return new Pair2<>(a, b);
    }

    public A getFirst() {
        return first;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Pair2<?, ?> pair2 = (Pair2<?, ?>) o;

        // Null-safe comparison: two null components count as equal.
        if (first != null ? !first.equals(pair2.first) : pair2.first != null) return false;
        return second != null ? second.equals(pair2.second) : pair2.second == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in which a null component contributes 0, so a pair of
        // two nulls hashes to 0.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }
}
