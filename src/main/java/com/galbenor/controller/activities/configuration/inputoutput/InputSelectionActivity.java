/*
 * Lists every input of the loaded configuration as the input label followed by its index. Tapping
 * one opens InputConfigurationActivity for it, passing the input's own index rather than its row
 * position. The screen holds no editable state, so saveData does nothing.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.RecyclerViewUtils;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputModel;

public class InputSelectionActivity extends ToolbarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Inject
    ConfigurationManager configurationManager;

    private List<InputModel.Input> inputs;
    private SimpleTextAdapter<InputModel.Input> inputSimpleTextAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection and view binding both happen before the input list is read and the adapter is
        // attached to recyclerView.
        getSingleComponent().inject(this);
        ButterKnife.bind(this);
        // Expects the configuration and its inputs to be loaded before this screen starts.
        inputs = configurationManager.getConfiguration().getInputOutputs().getInputs().getInputs();
        setTitle(R.string.inputs);
        init();
    }

    private void init() {
        // Each row reads getString(R.string.input) followed by a space and the input's getIndex()
        // value.
        inputSimpleTextAdapter = new SimpleTextAdapter<>(inputs, R.layout.library_item, input -> getString(R.string.input) + " " + input.getIndex());
        inputSimpleTextAdapter.getClickSubject().subscribe(positionItemPair -> onClick(positionItemPair));
        RecyclerViewUtils.recyclerDefaultView(recyclerView, inputSimpleTextAdapter);
    }

    private void onClick(Pair<Integer, InputModel.Input> inputPair) {
        Intent intent = new Intent(this, InputConfigurationActivity.class);
        // InputConfigurationActivity treats this value as 1-based, so an input with index 1 opens
        // list position 0.
        intent.putExtra(InputConfigurationActivity.inputIndex, inputPair.second.getIndex());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_recycleview;
    }

    @Override
    public void saveData() {

    }
}
