/*
 * Adapts a list of any type for an ArrayAdapter-backed view. Each item is turned into text by a
 * caller-given function, and items can optionally be greyed out by an enable function. Both the
 * closed view and the drop-down rows go through getCustomView. That method inflates a layout
 * holding a TextView with id title, reuses the tag holder when the view is recycled, and sets the
 * text and enabled state. setValues swaps the list that getCount, getItem and getCustomView read.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.annimon.stream.function.Function;
import com.galbenor.R;

import java.util.List;

public class ItemDropdownAdapter<T> extends ArrayAdapter<T>
{
    protected final Context context;
    private List<T> values;
    /**
     * Layout that getDropDownView inflates.
     */
    protected int resourceId;
    protected ViewHolder holder;
    /**
     * Layout that getView inflates. It stays simple_drop_title_item unless the first constructor
     * or the setter changes it.
     */
    private int dropTitleResourceId = R.layout.simple_drop_title_item;
    private Function<T, String> getNameFunction;
    private boolean hasEmpthyVaule = false;
    /**
     * By default every item is enabled.
     */
    private Function<T, Boolean> getIsEnable = (item)->true;

    public ItemDropdownAdapter(Context context,int viewId, int dropId, List<T> values, Function<T, String> getNameFunction) {
        super(context, viewId, values);
        this.context = context;
        this.values = values;
        this.resourceId = viewId;
        this.getNameFunction = getNameFunction;
        this.dropTitleResourceId = dropId;
    }
    public ItemDropdownAdapter(Context context, int viewId, List<T> values, Function<T, String> getNameFunction) {
        super(context,viewId, values);
        this.context = context;
        this.values = values;
        this.resourceId = viewId;
        this.getNameFunction = getNameFunction;
    }
    public ItemDropdownAdapter(Context context, List<T> values, Function<T, String> getNameFunction) {
        super(context,R.layout.simple_item, values);
        this.context = context;
        this.values = values;
        this.getNameFunction = getNameFunction;
        this.resourceId = R.layout.simple_item;
    }

    public ItemDropdownAdapter(Context context, List<T> values, Function<T, String> getNameFunction, Function<T, Boolean> getIsEnable) {
        super(context,R.layout.simple_item, values);
        this.context = context;
        this.values = values;
        this.getNameFunction = getNameFunction;
        this.resourceId = R.layout.simple_item;
        this.getIsEnable = getIsEnable;
    }

    public ItemDropdownAdapter(Context context, List<T> values, Function<T, String> getNameFunction, boolean hasEmpthyVaule) {
        super(context,R.layout.simple_item, values);
        this.context = context;
        this.values = values;
        this.getNameFunction = getNameFunction;
        this.hasEmpthyVaule = hasEmpthyVaule;
        this.resourceId = R.layout.simple_item;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDropTitleResourceId() {
        return dropTitleResourceId;
    }

    public void setDropTitleResourceId(int dropTitleResourceId) {
        this.dropTitleResourceId = dropTitleResourceId;
    }

    @Override
    public boolean isEnabled(int position) {
        // Items for which the function returns false get a disabled title in getCustomView. The
        // Boolean is unboxed, so it must not be null.
        return getIsEnable.apply(getItem(position));

    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // Drop-down rows inflate resourceId, while getView below inflates dropTitleResourceId. A
        // recycled convertView keeps whatever layout it was first inflated with.
        return getCustomView(position, convertView, resourceId);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getCustomView(position, convertView, dropTitleResourceId);
    }

    private View getCustomView(final int position, View convertView, int resourceId)
    {
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(resourceId, null);
            // The holder field is shared across calls and only points to the view last built or
            // reused.
            holder = new ViewHolder();
            holder.lblTitle = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A position past the end falls back to item 0: with 3 values and position 5, the title of
        // values[0] is shown. An empty list still throws here.
        String title = this.getNameFunction.apply(values.get(position < values.size() ? position : 0));
        if (title == null){
            title = "";
        }
        holder.lblTitle.setText(title);
        holder.lblTitle.setEnabled(isEnabled(position));
        return convertView;
    }
    @Override
    public int getCount() {
        // Counts the list from the constructor or the latest setValues.
        return values.size();
    }


    public T getItem(int position) {
        return values.get(position);
    }

    public void setValues(List<T> values) {
        this.values = values;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position){
        // The position doubles as the id, so ids do not follow items across setValues.
        return position;
    }

    protected class ViewHolder {
        public TextView lblTitle;

    }
}
