/*
 * Wraps an AppCompatSpinner in a HeaderTextView so callers can fill it from any list with a label
 * function and watch selections as RxJava streams. Each setSpinnerData overload builds a new
 * ItemDropdownAdapter and replaces the spinner's adapter. Depending on the overload, it can also
 * set a drop title resource, a per-item enable function or a leading blank entry.
 * getSpinnerItemSelections turns selected positions back into adapter items, and the enum variant
 * casts those items. The spinner is only found in init, so the data and selection methods need
 * init to have run first.
 */
package com.galbenor.utils.component;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.annimon.stream.function.Function;
import com.galbenor.R;
import com.galbenor.controller.adapters.ItemDropdownAdapter;
import com.jakewharton.rxbinding2.widget.RxAdapterView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SpinnerComponent extends HeaderTextView {

    /**
     * Found in init by the id spinner and null before that; every adapter and selection call goes
     * through it.
     */
    private AppCompatSpinner spinner;

    public AppCompatSpinner getSpinner() {
        return spinner;
    }

    public SpinnerComponent(Context context) {
        super(context);
    }

    public SpinnerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpinnerComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces any previous adapter wholesale; toStringFunc supplies each row's label through
     * ItemDropdownAdapter.
     */
    public <T> void setSpinnerData(List<T> data, Function<T,String> toStringFunc) {
        spinner.setAdapter(new ItemDropdownAdapter<T>(getContext(), data, toStringFunc ));
    }

    /**
     * Same as the two-argument form, but dropTitleId is handed to the adapter before the adapter
     * is attached, so the spinner never holds it without the title.
     */
    public <T> void setSpinnerData(List<T> data, Function<T,String> toStringFunc, int dropTitleId) {
        ItemDropdownAdapter<T> adapter = new ItemDropdownAdapter<T>(getContext(), data, toStringFunc );
        adapter.setDropTitleResourceId(dropTitleId);
        spinner.setAdapter(adapter);
    }

    /**
     * enableFunc goes into the adapter constructor next to the label function; the drop title is
     * set before the adapter is attached.
     */
    public <T> void setSpinnerData(List<T> data,
                                   Function<T,String> toStringFunc,
                                   int dropTitleId,
                                   Function<T,Boolean> enableFunc) {
        ItemDropdownAdapter<T> adapter = new ItemDropdownAdapter<T>(getContext(), data, toStringFunc, enableFunc );
        adapter.setDropTitleResourceId(dropTitleId);
        spinner.setAdapter(adapter);
    }

    /**
     * With allowAllResults the list is copied with null prepended, so positions shift by one: for
     * data [A, B] the adapter holds [null, A, B] and position 0 is the blank entry. The caller's
     * list is left untouched; without the flag it goes to the adapter as is.
     */
    public <T> void setSpinnerData(List<T> data, Function<T,String> toStringFunc, boolean allowAllResults) {
        if(allowAllResults) {
            // a leading null entry, shown with an empty label
            ArrayList<T> newData = new ArrayList<>();
            newData.add(null);
            newData.addAll(data);
            // Returns "" for the prepended null, so toStringFunc is only ever applied to the
            // caller's own elements.
            Function<T, String> newFunc = elem -> {
                if(elem == null) {
                    return "";
                }
                return toStringFunc.apply( elem);
            };
            spinner.setAdapter(new ItemDropdownAdapter<T>(getContext(), newData, newFunc ));
        } else {
            spinner.setAdapter(new ItemDropdownAdapter<T>(getContext(), data, toStringFunc ));
        }
    }


    /**
     * Maps each emitted position to the item of whatever adapter is current when the event
     * arrives. Subscribing goes through RxBinding, which installs its own selection listener on
     * the spinner in place of the one set in init.
     */
    public Observable<Object> getSpinnerItemSelections() {
        return RxAdapterView.itemSelections(spinner)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(integer -> this.spinner.getAdapter().getItem(integer));
    }

    /**
     * Class.cast throws ClassCastException for an item that is not of enumType, and subscribers
     * receive that as an error, so the adapter must hold values of that enum.
     */
    public <T extends Enum<T>> Observable<T> getSpinnerItemSelectionsEnum(Class<T> enumType) {
        return getSpinnerItemSelections()
                .map( it -> enumType.cast(it));
    }

    /**
     * Combines the blank leading entry with enableFunc; unlike the label function, enableFunc is
     * not wrapped, so it is handed the list that includes the leading null.
     */
    public <T> void setSpinnerData(List<T> data, Function<T,String> toStringFunc, boolean allowAllResults, Function<T,Boolean> enableFunc) {
        if(allowAllResults) {
            // a leading null entry, shown with an empty label
            ArrayList<T> newData = new ArrayList<>();
            newData.add(null);
            newData.addAll(data);
            Function<T, String> newFunc = elem -> {
                if(elem == null) {
                    return "";
                }
                return toStringFunc.apply( elem);
            };
            spinner.setAdapter(new ItemDropdownAdapter<T>(getContext(), newData, newFunc, enableFunc ));
        } else {
            spinner.setAdapter(new ItemDropdownAdapter<T>(getContext(), data, toStringFunc, enableFunc ));
        }
    }

    @Override
    protected void init( Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        super.init(context, attrs, defStyle, defStyleRes);
        // Looked up after super.init; findViewById returns null unless a view with R.id.spinner is
        // already in this view's hierarchy.
        spinner = findViewById(R.id.spinner);
        // Both callbacks are empty, and RxBinding replaces this listener once
        // getSpinnerItemSelections is subscribed.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected int getDefaultLayoutID() {
        // The layout must contain the view with id spinner that init looks up.
        return R.layout.spinner_item;
    }
}
