/*
 * Edits the input lines of one partition as rows of a switch and a checkbox. Each line is a pair:
 * the first value is bound to the switch and the second to the checkbox. Binding reads the pair
 * and disables a row when that input is an arm input of either partition or when the other
 * partition already has its first flag set. User changes write a new pair back into the
 * partition's list at that index. Toggles reported by the component are forwarded on a Boolean
 * subject.
 */
package com.galbenor.controller.adapters;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbenor.R;
import com.galbenor.utils.component.SwitchCheckBoxComponent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import pl.obdafen.cpxlib.models.transmitters.inputoutput.PartitionModel;

public class PartitionInputAdapter extends RecyclerView.Adapter<PartitionInputAdapter.ViewHolder> {
    /**
     * Only read, to decide which rows are blocked; it is never written.
     */
    private final PartitionModel.Partition otherPartition;
    private final PartitionModel.Partition partition;
    /**
     * Forwards the component's switch toggles so callers can react to edits.
     */
    private PublishSubject<Boolean> checkerChagePublisher = PublishSubject.create();

    public Observable<Boolean> dataChangeObservable() {
        return checkerChagePublisher.hide();
    }

    public PartitionInputAdapter(PartitionModel.Partition partition, PartitionModel.Partition otherPartition) {
        this.partition = partition;
        this.otherPartition = otherPartition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(viewType, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row count and row data both come from partition.getLines(), so position is always a
        // valid index there.
        Pair<Boolean, Boolean> linePair = this.partition.getLines().get(position);
        // The header is the input string plus a 1-based number, so position 0 reads as input 1.
        holder.bind(position, holder.switchCheckBoxComponent.getContext().getString(R.string.input) + " " + (position + 1),
                linePair.first, linePair.second, checkIsenable(position));
    }

    private boolean checkIsenable(int position) {

        boolean isEnable = (this.partition.getArmInput() == null || this.partition.getArmInput() != position) &&
                (this.otherPartition.getArmInput() == null || this.otherPartition.getArmInput() != position) &&
                !this.otherPartition.getLines().get(position).first;
        return isEnable;
    }

    @Override
    public int getItemCount() {
        return this.partition.getLines().size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.switchcheckboxcomponent_wrapper;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SwitchCheckBoxComponent switchCheckBoxComponent;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            switchCheckBoxComponent = (SwitchCheckBoxComponent) itemView.findViewById(R.id.SwitchCheckBoxComponent);
        }

        public void bind(int position, String header, boolean min, boolean max, boolean enable) {
            this.position = position;
            switchCheckBoxComponent.setEnabled(enable);
            // The old listener is removed first, so setting the bound value does not write it back
            // through a listener tied to a recycled position.
            switchCheckBoxComponent.getCheckBox().setOnCheckedChangeListener(null);
            switchCheckBoxComponent.getCheckBox().setChecked(max);
            switchCheckBoxComponent.setHeaderText(header);
            switchCheckBoxComponent.getSwitchButton().setChecked(min);
            // This subscription is added each time the holder is bound.
            switchCheckBoxComponent.getCheckedSwitchChangesObservable()
                    .subscribe(b -> {
                        checkerChagePublisher.onNext(b);
                    });

            // A click listener is used rather than a change listener, so the programmatic
            // setChecked above does not fire updateLines.
            switchCheckBoxComponent.getSwitchButton().setOnClickListener((v)->{
                updateLines(position);
            });
            switchCheckBoxComponent.getCheckBox().setOnCheckedChangeListener((b, v)->{
                updateLines(position);
            });

        }

        /**
         * Pair is immutable, so the line is replaced with a new pair of the current switch and
         * checkbox states; List.set returns the previous pair.
         */
        private Pair<Boolean, Boolean> updateLines(int position) {
            return partition.getLines().set(position, new Pair<>(switchCheckBoxComponent.getSwitchButton().isChecked(),
                    switchCheckBoxComponent.getCheckBox().isChecked()));
        }
    }
}
