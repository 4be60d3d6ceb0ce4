/*
 * Collects strings from upstream and releases one combined string only when upstream completes.
 * Errors pass straight through, and the partial text is dropped.
 */
package com.galbenor.utils.rx;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Joins every upstream string into one "(a + b + c)" string, emitted on completion. Each observer
 * created by this operator keeps its own builder.
 */
public class BracketStringOperator implements ObservableOperator<String, String> {

    @Override
    public Observer<? super String> apply(Observer<? super String> child) throws Exception {
        return new Observer<String>() {
            private Disposable disposable;
            // One builder per apply() call, so separate subscriptions never share partial text.
            private final StringBuilder sb = new StringBuilder();

            @Override
            public void onComplete() {
                // For upstream "a", "b", "c" the builder holds "(a + b + c" here and gets its
                // closing bracket.
                sb.append(")");
                child.onNext(sb.toString());
                child.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The child receives the upstream disposable directly, so disposing downstream
                // cancels upstream with no wrapper in between.
                child.onSubscribe(disposable);
                this.disposable = disposable;
            }

            @Override
            public void onNext(String s) {
                // An empty builder marks the first item, which opens the bracket. Later items get
                // the separator.
                if (sb.length() == 0) {
                    sb.append("(");
                }
                else {
                    sb.append(" + ");
                }
                sb.append(s);
            }
        };
    }
}
