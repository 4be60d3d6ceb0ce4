/*
 * Shows a list of any type as one line of text per row in a RecyclerView. Caller-supplied
 * functions give each item's text and say whether its row is visible and enabled; by default every
 * row is both. A tap on an enabled row is pushed to a subject as the position and the item.
 */
package com.galbenor.controller.adapters;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbenor.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class SimpleTextAdapter<T> extends RecyclerView.Adapter<SimpleTextAdapter<T>.ViewHolder> {

    private List<T> source;
    /**
     * Layout resource inflated for every row; it is also returned as the view type.
     */
    private int viwId;
    /**
     * Id of the TextView inside the row layout; the three- and two-argument constructors keep
     * R.id.title_lbl.
     */
    private int textViewId = R.id.title_lbl;
    private Function<T, String> getTestFromObject;
    private PublishSubject<Pair<Integer, T>> clickSubject = PublishSubject.create();
    /**
     * The predicates can be swapped through the setters; a change only shows on rows bound after
     * it.
     */
    private Function<T, Boolean> isEnableMethod = t -> true;
    private Function<T, Boolean> isVisibleMethod = t -> true;


    public SimpleTextAdapter(List<T> source, int viwId, Function<T, String> getTestFromObject) {
        this.source = source;
        this.viwId = viwId;
        this.getTestFromObject = getTestFromObject;
    }

    public SimpleTextAdapter(List<T> source, int viwId, Function<T, String> getTestFromObject, int textViewId) {
        this.source = source;
        this.viwId = viwId;
        this.getTestFromObject = getTestFromObject;
        this.textViewId = textViewId;
    }

    public SimpleTextAdapter(List<T> source, int viwId, Function<T, String> getTestFromObject, int textViewId, Function<T, Boolean> isEnable) {
        this.source = source;
        this.viwId = viwId;
        this.getTestFromObject = getTestFromObject;
        this.textViewId = textViewId;
        this.isEnableMethod = isEnable;
    }

    public Function<T, Boolean> getIsEnableMethod() {
        return isEnableMethod;
    }

    public void setIsEnableMethod(Function<T, Boolean> isEnableMethod) {
        this.isEnableMethod = isEnableMethod;
    }

    public Function<T, Boolean> getIsVisibleMethod() {
        return isVisibleMethod;
    }

    public void setIsVisibleMethod(Function<T, Boolean> isVisibleMethod) {
        this.isVisibleMethod = isVisibleMethod;
    }

    public Function<T, String> getGetTestFromObject() {
        return getTestFromObject;
    }

    public void setGetTestFromObject(Function<T, String> getTestFromObject) {
        this.getTestFromObject = getTestFromObject;
    }

    @Override
    public SimpleTextAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType carries the layout id given by getItemViewType, so that id is inflated
        // directly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // If the text function throws, the exception is printed and the holder keeps its
            // previous text, visibility and click wiring.
            holder.bind(position, getTestFromObject.apply(source.get(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viwId;
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    public Observable<Pair<Integer, T>> getClickSubject() {
        return clickSubject.hide();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Position of the last bound item, used to pick the item for tap events.
         */
        private int position;

        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // textViewId is read when the holder is built, so every row layout must contain that
            // id.
            textView = (TextView) itemView.findViewById(textViewId);
        }

        private void bind(int position, String text) {
            try {
                // The predicates are called with the item at this position, looked up again from
                // source.
                Boolean isVisible = isVisibleMethod.apply(source.get(position));
                itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (!isVisible) {
                    // A hidden row also gets zero-size layout params so it takes no space. A
                    // visible row gets full width and content height, which replaces any params
                    // the layout set.
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                } else {
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                }

                Boolean isEnable = isEnableMethod.apply(source.get(position));
                // Both the row and its label follow the flag, so a disabled row looks disabled and
                // drops taps.
                itemView.setEnabled(isEnable);
                textView.setEnabled(isEnable);
            } catch (Exception e) {
                // If a predicate throws, visibility and enabled state stay as they were, but the
                // text below is still set.
                e.printStackTrace();
            }
            this.position = position;
            textView.setText(text);
            RxView.clicks(itemView).subscribe(o -> {
                // Checked on each tap rather than at bind time, so later changes to the enabled
                // state are respected.
                if (itemView.isEnabled()) {
                    clickSubject.onNext(new Pair<>(position, source.get(this.position)));
                }
            });
        }

    }
}
