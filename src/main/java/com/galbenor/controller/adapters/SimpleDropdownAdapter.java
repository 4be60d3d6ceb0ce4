/*
 * Backs a spinner whose closed view and dropdown rows each show one string from a list. Both views
 * are built by one method that caches the title TextView in the row's tag. An optional id list can
 * replace the default item ids by position. The string list can be replaced later, which refreshes
 * the spinner.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbenor.R;

import java.util.List;

public class SimpleDropdownAdapter extends ArrayAdapter<String> {

    protected int resourceId;

    protected Context context;
    protected List<String> values;
    /**
     * Static, so this one slot is shared by every instance. It is only read right after being set
     * inside getCustomView.
     */
    protected static ViewHolder holder;
    /**
     * Null means item ids come from ArrayAdapter; otherwise the entry at the same index is the id.
     */
    protected List<Integer> ids = null;

    public SimpleDropdownAdapter(Context context, int textViewResourceId, List<String> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        this.resourceId = textViewResourceId;
    }

    public SimpleDropdownAdapter(Context context, List<String> values) {
        super(context, R.layout.simple_item, values);
        this.context = context;
        this.values = values;
        this.resourceId = R.layout.simple_item;
    }

    /**
     * The ids list is read by position, so it should be at least as long as the strings list.
     */
    public SimpleDropdownAdapter(Context activity, List<String> list, List<Integer> ids) {
        this(activity, list);
        this.ids = ids;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows use the layout given to the constructor, or simple_item when none was
        // given.
        return getCustomView(position, convertView, this.resourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner always uses the title layout, whichever constructor was used.
        return getCustomView(position, convertView, R.layout.simple_drop_title_item);
    }

    private View getCustomView(int position, View convertView, int viewToInflateId) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the layout's root layout params are not applied against
            // the spinner.
            convertView = inflater.inflate(viewToInflateId, null);
            holder = new ViewHolder();
            holder.lblTitle = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position past the end falls back to the first string. For example, with 3 values
        // position 5 shows index 0. An empty list still throws.
        String title = values.get(position >= values.size() ? 0 : position);
        holder.lblTitle.setText(title);
        return convertView;
    }

    @Override
    public int getCount() {
        // Counts come from this field, not from the superclass, so a list given to setValues is
        // what is counted and shown.
        return values.size();
    }

    @Override
    public String getItem(int i) {
        return values.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (ids == null)
            return super.getItemId(i);
        else
            return ids.get(i);
    }

    protected class ViewHolder {
        public TextView lblTitle;
    }

    /**
     * Replaces the displayed list and redraws. The list given to the superclass constructor is
     * left as it was.
     */
    public void setValues(List<String> values) {
        this.values = values;
        notifyDataSetChanged();
    }

}
