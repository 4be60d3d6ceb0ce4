package com.galbenor.utils;

/**
 * Three values kept together, e.g. a spinner's header, its selected item and its options. The
 * app's name for the library's Triplet, which holds the values.
 */
public class Triplet<F, S, T> extends pl.obdafen.cpxlib.utils.Triplet<F, S, T> {

    public Triplet(F first, S second, T third) {
        super(first, second, third);
    }
}
