/*
 * Draws diagnostic inputs as cells in a grid of four columns and four rows. Each cell shows the
 * input number, a border colour for its service state, and a title background for its input state.
 * Wireless inputs also get a signal icon chosen from a state-specific image set by signal level.
 * Divider lines are shown only between cells, not on the right edge or below the last row. Rows
 * are reused through a tagged view holder, and getView and getItem read the values field.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenor.R;
import com.galbenor.model.WifiStates;

import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticInputModel;

public class DiagnosticInputAdapter extends ArrayAdapter<DiagnosticInputModel.DiagnosticInput> {

    /**
     * Grid size used only to decide which cells draw divider lines.
     */
    private static final int COLUMNS_COUNT = 4;
    private static final int ROWS_COUNT = 4;

    protected Context context;
    protected List<DiagnosticInputModel.DiagnosticInput> values;

    /**
     * Static, so it is shared by all instances; getView reassigns it before each use.
     */
    private static ViewHolder holder;
    private int itemResourceId;
    private DeviceType deviceTypeByName;

    public DiagnosticInputAdapter(Context context, List<DiagnosticInputModel.DiagnosticInput> values, int itemResourceId, DeviceType deviceType) {
        super(context, itemResourceId, values);
        this.context = context;
        this.values = values;
        this.itemResourceId = itemResourceId;
        this.deviceTypeByName = deviceType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(itemResourceId, null);

            holder = new ViewHolder();
            holder.lblLayout = (LinearLayout) convertView.findViewById(R.id.wifi_layout);
            holder.lblTitle = (TextView) convertView.findViewById(R.id.title_lbl);
            holder.imgWifi = (ImageView) convertView.findViewById(R.id.wifi_img);
            holder.lineRight = convertView.findViewById(R.id.line_right);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiagnosticInputModel.DiagnosticInput item = values.get(position);

        // Concatenating with "" turns the number into text so setText takes the string overload
        // and not a resource id.
        holder.lblTitle.setText(item.getInputNumber() + "");
        holder.lblLayout.setBackgroundResource(getLayoutBackground(item.getInputServiceState()));
        // Any state other than OFF, including null, marks the title selected.
        holder.lblTitle.setSelected(item.getInputState() != DiagnosticInputModel.DiagnosticInputState.OFF);
        holder.lblTitle.setBackgroundResource(getTitleBackgroundResourceByState(item.getInputState()));
        if (holder.lblTitle.isSelected()) {
            holder.lblTitle.setTextColor(getColor(android.R.color.white));
        } else {
            holder.lblTitle.setTextColor(getColor(android.R.color.white));
        }

        // INVISIBLE keeps the icon's space for non-wireless cells, so titles line up across the
        // grid.
        holder.imgWifi.setVisibility(item.getWireless() ? View.VISIBLE : View.INVISIBLE);
        holder.lineRight.setVisibility(shouldShowRightLine(position) ? View.VISIBLE : View.GONE);
        holder.lineBottom.setVisibility(shouldShowBottomLine(position) ? View.VISIBLE : View.GONE);

        if (item.getWireless()) {
            // Only wireless inputs get an icon picked; for others it is hidden and its image is
            // left unchanged.
            handleWifi(holder.imgWifi, item);
        }
        return convertView;
    }

    /**
     * States not listed keep the no-border background. The switch throws NullPointerException on a
     * null state, so callers must pass a value.
     */
    private int getLayoutBackground(DiagnosticInputModel.DiagnosticServiceInputState state) {
        int background = R.drawable.border_none_background;
        switch (state) {
            case MALFUNCTION_AND_SERVICE:
                background = R.drawable.border_red_background;
                break;
            case SERVICE:
                background = R.drawable.border_yellow_background;
                break;
            case MALFUNCTION:
                background = R.drawable.border_orange_background;
                break;
        }
        return background;
    }

    private boolean shouldShowRightLine(int position) {
        // Hidden only in the last column. Position 3 gives 3 % 4 = 3 and is hidden; position 5
        // gives 1 and is shown.
        return position % COLUMNS_COUNT != COLUMNS_COUNT - 1;
    }

    private int getTitleBackgroundResourceByState(DiagnosticInputModel.DiagnosticInputState state) {
        // Null is checked before the switch, which would throw on it, and maps to the off look.
        if (state == null) {
            return R.drawable.input_output_off;
        }
        switch (state) {
            // ON and TAMPERED map to the same drawable; any other state falls to the on drawable.
            case ON:
                return R.drawable.input_output_tampered;
            case LOCKED:
                return R.drawable.input_output_locked;
            case TAMPERED:
                return R.drawable.input_output_tampered;
            default:
                return R.drawable.input_output_on;
        }
    }

    private void handleWifi(ImageView imgWifi, DiagnosticInputModel.DiagnosticInput item) {

        int[] states = getStatesArray(item.getInputState());
        handleWifiState(imgWifi, item.getSignalLevel(), states);
    }

    /**
     * Mirrors the title mapping, but returns a set of images indexed by signal level. Null gives a
     * single off image, so any level shows it.
     */
    private int[] getStatesArray(DiagnosticInputModel.DiagnosticInputState inputState) {

        if (inputState == null) {
            return new int[]{R.drawable.wifi_off};
        }

        switch (inputState) {
            case ON:
                return WifiStates.TAMPERED_STATES;
            case LOCKED:
                return WifiStates.LOCKED_STATES;
            case TAMPERED:
                return WifiStates.TAMPERED_STATES;
            default:
                return WifiStates.ON_STATES;
        }
    }

    private void handleWifiState(ImageView imgWifi, int signalLevel, int[] states) {
        // Negative levels clamp to 0. Each 33 units step one image along, and anything past the
        // end uses the last image. Level 70 gives index 2; level 100 gives 3, or 2 if the set has
        // three images.
        int level = signalLevel < 0 ? 0 : signalLevel;
        int position = level / 33;

        if (position >= states.length) {
            position = states.length - 1;
        }

        imgWifi.setImageResource(states[position]);
    }

    private int getColor(int color) {
        // The two-argument getColor exists only from API 23; older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(color, null);
        } else {
            return context.getResources().getColor(color);
        }
    }

    protected class ViewHolder {
        public LinearLayout lblLayout;
        public TextView lblTitle;
        public ImageView imgWifi;
        public View lineRight;
        public View lineBottom;
    }

    @Override
    public DiagnosticInputModel.DiagnosticInput getItem(int position) {
        return values.get(position);
    }

    public List<DiagnosticInputModel.DiagnosticInput> getValues() {
        return values;
    }

    public void setValues(List<DiagnosticInputModel.DiagnosticInput> values) {
        // Only swaps the list read by getView and getItem; nothing is redrawn until the caller
        // notifies the adapter.
        this.values = values;
    }

    private boolean shouldShowBottomLine(int position) {
        // Hidden for the last row of the 4 by 4 grid. Positions 0 to 11 show it; 12 to 15 do not.
        return position < (COLUMNS_COUNT * ROWS_COUNT) - COLUMNS_COUNT;
    }

}
