/*
 * Fills an ArrayAdapter row with text that a caller-supplied function makes from the item at that
 * position.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbenor.R;

import io.reactivex.functions.Function;

import java.util.List;

public class SimpleArrayAdapter<T> extends ArrayAdapter<T> {

    private int resource;
    private final List<T> objects;
    private Function<T, String> getString;


    public SimpleArrayAdapter(Context context, int resource, List<T> objects, Function<T, String> getString) {
        super(context, resource, objects);
        this.resource = resource;
        this.objects = objects;
        this.getString = getString;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates the given layout only when there is no view to recycle. Otherwise the old row
        // is reused and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }

        try {
            // The function may throw, as RxJava Function.apply is declared to. Any exception,
            // including a layout with no R.id.textView, is printed and the row is returned without
            // new text.
            String data = getString.apply(objects.get(position));
            TextView label = convertView.findViewById(R.id.textView);
            label.setText(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
