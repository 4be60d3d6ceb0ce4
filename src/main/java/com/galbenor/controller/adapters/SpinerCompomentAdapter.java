/*
 * Shows a list of items in a RecyclerView as rows that each hold a SpinnerComponent. A caller
 * function turns each item into a header text, the selected element and the list of choices. A
 * second function turns each choice into its spinner label. Binding sets the header, fills the
 * spinner, selects the current element by its index, and pushes taps on the row to a subject as
 * the position and the item.
 */
package com.galbenor.controller.adapters;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.annimon.stream.function.Function;
import com.galbenor.R;
import com.galbenor.controller.enums.HasGetIndex;
import com.galbenor.utils.Triplet;
import com.galbenor.utils.component.SpinnerComponent;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class SpinerCompomentAdapter<T, B extends HasGetIndex> extends RecyclerView.Adapter<SpinerCompomentAdapter<T, B>.ViewHolder> {

    private List<T> source;
    private int viwId;
    /**
     * Id of the SpinnerComponent inside each row layout.
     */
    private int textViewId = R.id.input_type;
    private Function<T, Triplet<String, B, List<B>>> getTestFromObject;
    private PublishSubject<Pair<Integer, T>> clickSubject = PublishSubject.create();
    private Function<B, String> getLaberFormElement;

    public SpinerCompomentAdapter(List<T> source, Function<T, Triplet<String, B, List<B>>> getTestFromObject, Function<B, String> getLaberFormElement) {
        this.getLaberFormElement = getLaberFormElement;
        // Every row uses the spinner wrapper layout, and this id is also returned as the view
        // type.
        this.viwId = R.layout.spinnercomponent_warrper;
        this.source = source;
        this.viwId = viwId;
        this.getTestFromObject = getTestFromObject;
    }


    public Function<T, Triplet<String, B, List<B>>> getGetTestFromObject() {
        return getTestFromObject;
    }

    /**
     * Swaps both functions together. Rows keep their content until they are bound again, since no
     * refresh is triggered here.
     */
    public void setGetTestFromObject(Function<T, Triplet<String, B, List<B>>> getTestFromObject, Function<B, String> getLaberFormElement) {
        this.getTestFromObject = getTestFromObject;
        this.getLaberFormElement = getLaberFormElement;
    }

    @Override
    public SpinerCompomentAdapter<T, B>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // If the triplet function or the bind throws, the exception is printed and the row
            // keeps its earlier content.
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

        private int position;

        private final SpinnerComponent spinnerComponent;

        public ViewHolder(View itemView) {
            super(itemView);
            spinnerComponent = (SpinnerComponent) itemView.findViewById(textViewId);
        }

        private void bind(int position, Triplet<String, B, List<B>> triplet) {
            this.position = position;
            spinnerComponent.setHeaderText(triplet.getFirst());
            spinnerComponent.setSpinnerData(triplet.getThird(), getLaberFormElement);
            // The selected element's getIndex() is used directly as the spinner position, so it
            // must be a valid position in the choices list (the triplet's third value).
            spinnerComponent.getSpinner().setSelection(triplet.getSecond().getIndex());
            // Replaces any listener set on this spinner before with one that does nothing, so
            // selection changes are not reported through this adapter.
            spinnerComponent.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Each tap emits the position passed to this bind call and the item at the stored
            // position, which is the same value.
            RxView.clicks(itemView).subscribe(o -> clickSubject.onNext(new Pair<>(position, source.get(this.position))));
        }

    }
}
