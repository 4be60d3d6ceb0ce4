/*
 * Draws diagnostic outputs as cells, each showing its output number with a background that depends
 * on whether its on flag is known. A null flag shows an empty cell with black text and the off
 * background. Rows are reused through a tagged view holder. getView and getItem read the values
 * field, which setValues replaces.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenor.R;

import java.util.List;

import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticOutputModel;

public class DiagnosticOutputAdapter extends ArrayAdapter<DiagnosticOutputModel.DiagnosticOutput> {

    protected Context context;
    protected List<DiagnosticOutputModel.DiagnosticOutput> values;

    /**
     * Static, so it is shared by all instances; getView reassigns it before each use.
     */
    private static ViewHolder holder;
    private int itemResourceId;

    public DiagnosticOutputAdapter(Context context, List<DiagnosticOutputModel.DiagnosticOutput> values, int itemResourceId) {
        super(context, itemResourceId, values);
        this.context = context;
        this.values = values;
        this.itemResourceId = itemResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(itemResourceId, null);

            holder = new ViewHolder();
            holder.lblTitle = (TextView) convertView.findViewById(R.id.title_lbl);
            holder.imgWifi = (ImageView) convertView.findViewById(R.id.wifi_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiagnosticOutputModel.DiagnosticOutput item = values.get(position);

        if (item.getOn() != null) {
            // Concatenating with "" passes a string, so setText does not treat the number as a
            // resource id.
            holder.lblTitle.setText(item.getOutputNumber() + "");
            // Selected mirrors the flag, which the selectable background below can use to draw on
            // and off.
            holder.lblTitle.setSelected(item.getOn());
            holder.lblTitle.setTextColor(getColor(android.R.color.white));
        } else {
            // The text is cleared because a recycled cell may still hold another output's number.
            holder.lblTitle.setText("");
            holder.lblTitle.setTextColor(getColor(android.R.color.black));
        }

        holder.lblTitle.setBackgroundResource(getTitleBackgroundResourceByState(item.getOn()));
        // Outputs never show the signal icon, so it is hidden on every bind.
        holder.imgWifi.setVisibility(View.GONE);
        return convertView;
    }

    private int getColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(color, null);
        } else {
            return context.getResources().getColor(color);
        }
    }

    protected class ViewHolder {
        public TextView lblTitle;
        public ImageView imgWifi;
    }

    @Override
    public DiagnosticOutputModel.DiagnosticOutput getItem(int position) {
        return values.get(position);
    }

    public List<DiagnosticOutputModel.DiagnosticOutput> getValues() {
        return values;
    }

    public void setValues(List<DiagnosticOutputModel.DiagnosticOutput> values) {
        // Only swaps the list; the caller must notify the adapter to redraw.
        this.values = values;
    }

    private int getTitleBackgroundResourceByState(Boolean on) {
        // A null flag gets the off drawable. A known flag, true or false, gets the selectable
        // drawable, which shows the state through the selected flag.
        if (on == null) {
            return R.drawable.input_output_off;
        } else {
            return R.drawable.input_output_item_selectable;
        }
    }

}
