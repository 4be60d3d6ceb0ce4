/*
 * Edits one partition of the configuration's input/output model, chosen by the "index" fragment
 * argument. onCreateView injects the ConfigurationManager, looks up the partition, calls fix() on
 * it when its lines are null or empty, and binds the views. setup fills the arming-input spinner,
 * the per-input list and the entry/exit times. Spinner items are disabled when this partition or
 * the other one already uses that input. saveData writes the spinner choice and both times back to
 * the partition object taken from the configuration.
 */
package com.galbenor.controller.fragments;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.adapters.PartitionInputAdapter;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SpinnerComponent;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputModel;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputOutputModel;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.PartitionModel;

public class PartitionFragment extends BaseFragment {
    /**
     * Set through PartitionFragment_MembersInjector when onCreateView calls inject(this).
     */
    @Inject
    ConfigurationManager configurationManager;
    Unbinder unbinder;

    /**
     * The four view fields are filled by ButterKnife.bind in onCreateView and set to null again by
     * unbind in onDestroyView.
     */
    SpinnerComponent inputArming;
    RecyclerView recyclerView;
    MinMaxIntInputComponent timeForExit;
    MinMaxIntInputComponent timeForEntry;

    private PartitionInputAdapter adapter;
    /**
     * Position of the edited partition in the configuration's partition list.
     */
    private int index;

    /**
     * The one partition other than the edited one, found in setup; checkIsEnable and the adapter
     * both need it.
     */
    private PartitionModel.Partition otherPartition;

    private PartitionModel.Partition partition;
    private InputOutputModel inputOutputs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partition, container, false);
        // Must run before the next lines, which read configurationManager.
        AvaApplication.getAvaApplication(getContext()).getSingleComponent().inject(this);

        // Bundle.getInt returns 0 when the key is absent, so a missing argument edits the first
        // partition.
        index = getArguments().getInt("index");

        partition = configurationManager.getConfiguration().getInputOutputs().getPartitions()
                .getPartitions().get(index);
        // checkIsEnable later calls getLines().get(i), so the lines must hold an entry for every
        // input index it checks.
        if (partition.getLines() == null||partition.getLines().isEmpty()) {
            partition.fix();
        }
        inputOutputs = configurationManager.getConfiguration().getInputOutputs();

        // The view fields stay null until this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void saveData() {
        // Stores an input index, or null when the "no input" entry is selected.
        partition.setArmInput(getSelectedItemPosition());

        partition.setAlarmTime(timeForEntry.getValue());
        partition.setTimeToExit(timeForExit.getValue());
    }

    // The first spinner entry means "no input", so positions are shifted by one
    private Integer getSelectedItemPosition() {
        // Example: spinner position 0 gives -1 and so null; position 3 gives input index 2.
        Integer integer = inputArming.getSpinner().getSelectedItemPosition() - 1;
        if (integer < 0) {
            return null;
        }
        return integer;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setup() {
        // Inside the anonymous listener below, `this` would mean the listener, so the fragment is
        // captured here.
        PartitionFragment fragment = this;

        inputArming.setSpinnerData(inputOutputs.getInputs().getInputs(),
                (input) ->
                        getString(R.string.input) + " " + input.getIndex(),
                true,
                (input) -> {
                    // Each spinner item is enabled only when checkIsEnable allows its input.
                    return isSpennerEnabled(input);
                });

        // getArmInputId does the reverse of getSelectedItemPosition: null maps to 0 and input n
        // maps to n + 1.
        inputArming.getSpinner().setSelection(getArmInputId());
        inputArming.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // saveData runs first so that armInput is updated before refresh redraws the list,
                // whose entries depend on it.
                fragment.saveData();
                fragment.refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Compares by reference, so the edited partition must be the same object as the one in the
        // list; single() requires exactly one other partition.
        otherPartition = Stream.of(inputOutputs.getPartitions().getPartitions())
                .filter((par) -> {
                    return par != partition;
                }).single();
        adapter = new PartitionInputAdapter(partition, otherPartition);
        recyclerView.setAdapter(adapter);

        // The stored times are cast to int for the input components.
        timeForExit.setValue((int) partition.getTimeToExit());
        timeForEntry.setValue((int) partition.getAlarmTime());
    }

    /**
     * Returns false if input i is the arm input of either partition, or if the first flag of its
     * line entry is set in either partition. Example: with partition.armInput = 2, i = 2 gives
     * false. Both partitions must have a line entry at i.
     */
    private boolean checkIsEnable(int i) {
        if (partition.getArmInput() != null && partition.getArmInput() == i) {
            return false;
        }
        if (otherPartition.getArmInput() != null && otherPartition.getArmInput() == i) {
            return false;
        }

        Pair<Boolean, Boolean> lineSettings = otherPartition.getLines().get(i);
        if (lineSettings.first) {
            return false;
        }

        lineSettings = partition.getLines().get(i);
        if (lineSettings.first) {
            return false;
        }

        return true;
    }

    private Boolean isSpennerEnabled(InputModel.Input input) {
        // indexOf uses equals; an input not found in the list stays enabled.
        int i = inputOutputs.getInputs().getInputs().indexOf(input);

        if (i < 0) {
            return true;
        }

        return checkIsEnable(i);
    }

    private Integer getArmInputId() {
        if (partition.getArmInput() == null) {
            return 0;
        } else {
            return partition.getArmInput() + 1;
        }
    }

    public void refresh() {
        // The adapter exists only after setup, but saveData and refresh can be called from outside
        // before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; a second unbind throws.
        unbinder.unbind();
    }
}
