package com.galbenor.utils;

/**
 * Three values kept together, e.g. a spinner's header, its selected item and its options.
 */
public class Triplet<F, S, T> {
    private F first;
    private S second;
    private T third;

    public Triplet(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public T getThird() {
        return third;
    }
}
