/*
 * Shows one spinner row per entry of a list of OutputInputCondition values and writes each user
 * choice straight back into that same list, so getCurrentStatus returns the edited list. Every row
 * offers all conditions in declaration order, and a condition's index serves as its spinner
 * position in both directions. setEnable switches every row on or off and forces a rebind.
 */
package com.galbenor.controller.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galbenor.R;
import com.galbenor.controller.enums.OutputInputCondition;
import com.galbenor.utils.component.SpinnerComponent;

import java.util.Arrays;
import java.util.List;

public class SpinerCompomentOutputCompareAdapter extends RecyclerView.Adapter<SpinerCompomentOutputCompareAdapter.ViewHolder> {

    /**
     * Backing list with one condition per row; the selection listener edits it in place, so it
     * must support set().
     */
    private List<OutputInputCondition> source;
    private int textViewId = R.id.input_type;
    private boolean isEnable = true;

    /**
     * All conditions in declaration order; their indices run 0 to 3 in that same order, so a
     * spinner position equals getIndex().
     */
    private List<OutputInputCondition> selectList;

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
        notifyDataSetChanged();
    }

    public SpinerCompomentOutputCompareAdapter(List<OutputInputCondition> source) {
        this.source = source;
        selectList = Arrays.asList(OutputInputCondition.values());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource returned by getItemViewType, inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A failure while binding one row is printed and that row is skipped, so the list does not
        // crash.
        try {
            holder.getSpinnerComponent().setEnabled(isEnable);
            holder.bind(position, source.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    public List<OutputInputCondition> getCurrentStatus() {
        return this.source;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.spinnercomponent_warrper;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public SpinnerComponent getSpinnerComponent() {
            return spinnerComponent;
        }

        private int position;

        private final SpinnerComponent spinnerComponent;


        public ViewHolder(View itemView) {
            super(itemView);
            spinnerComponent = itemView.findViewById(textViewId);
        }

        private void bind(final int position, OutputInputCondition status) {
            this.position = position;

            // The header number is one-based: the row at position 2 shows the input string
            // followed by 3.
            spinnerComponent.setHeaderText(spinnerComponent.getContext().getString(R.string.input) + " " + (position + 1));
            spinnerComponent.setSpinnerData(selectList,
                    input -> spinnerComponent.getContext().getString(input.getStringId()));

            spinnerComponent.getSpinner().setSelection(status.getIndex());

            spinnerComponent.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                    // Maps the spinner position back to a condition, e.g. index 3 stores
                    // NETWORK_AVAILABLE at this row; position here is the bind parameter, not the
                    // field.
                    source.set(position, OutputInputCondition.valueOf(index));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
}
