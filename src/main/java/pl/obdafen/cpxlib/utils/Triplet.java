package pl.obdafen.cpxlib.utils;

/**
 * Three values kept together. Not final, so models can give it a name of their own by extending
 * it (OutputAdvModel.InputState).
 */
public class Triplet<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    public Triplet(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }
}
