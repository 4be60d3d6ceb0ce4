/*
 * Lists Bluetooth devices in a ListView, one row per device with its name as title and its
 * hardware address as subtitle. Rows are reused through a tagged view holder. getCount and getItem
 * read the values field instead of the list given to the superclass, so setValues and addItem are
 * what change the shown rows.
 */
package com.galbenor.controller.adapters;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbenor.R;

import java.util.List;

public class BluetoothDeviceAdapter extends ArrayAdapter<BluetoothDevice> {

    protected Context context;
    protected List<BluetoothDevice> values;

    protected int resourceId;
    /**
     * Static, so it is shared by every instance; getView reassigns it before each use and only
     * reads it within that call.
     */
    private static ViewHolder holder;

    public BluetoothDeviceAdapter(Context context, List<BluetoothDevice> values) {
        super(context, R.layout.bluetooth_item, values);
        this.context = context;
        this.values = values;
        this.resourceId = R.layout.bluetooth_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Inflated with a null parent, so layout params from the row's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(resourceId, null);

            holder = new ViewHolder();
            holder.lblTitle = (TextView) convertView.findViewById(R.id.title);
            holder.lblSubtitle = (TextView) convertView.findViewById(R.id.subtitle);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as a tag from the first branch, so no view
            // lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        BluetoothDevice item = values.get(position);

        holder.lblTitle.setText(item.getName());
        holder.lblSubtitle.setText(item.getAddress());

        return convertView;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return values.get(position);
    }

    public void addItem(BluetoothDevice item) {
        // Adds to the list given by the caller, so that list changes too.
        values.add(item);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list the rows are read from and redraws at once.
     */
    public void setValues(List<BluetoothDevice> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    protected class ViewHolder {
        public TextView lblTitle;
        public TextView lblSubtitle;

    }

}
