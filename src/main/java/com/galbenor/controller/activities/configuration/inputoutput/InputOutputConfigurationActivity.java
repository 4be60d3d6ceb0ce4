/*
 * Shows the input/output configuration sections as a list, one row per
 * InputOutputConfigurationModel constant in declaration order. Tapping a row hands that constant's
 * drawer action and action object to the inherited onAction. No settings are edited on this
 * screen.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.controller.enums.InputOutputConfigurationModel;
import com.galbenor.utils.RecyclerViewUtils;

import java.util.Arrays;
import java.util.List;

public class InputOutputConfigurationActivity extends ToolbarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SimpleTextAdapter<InputOutputConfigurationModel> inputOutputConfigurationModelSimpleTextAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init, because init attaches the adapter to recyclerView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        List<InputOutputConfigurationModel> modes = Arrays.asList(InputOutputConfigurationModel.values());
        setTitle(R.string.input_output);
        // Each row's text is the constant's string resource, placed into R.id.title_lbl of
        // R.layout.library_item.
        inputOutputConfigurationModelSimpleTextAdapter = new SimpleTextAdapter<InputOutputConfigurationModel>(modes, R.layout.library_item, inputOutputConfigurationModel -> getString(inputOutputConfigurationModel.getTextResId()), R.id.title_lbl);
        // The click subject emits the row position together with its item; only the item is used.
        inputOutputConfigurationModelSimpleTextAdapter.getClickSubject().subscribe(positionItemPair-> OnClick(positionItemPair));
        RecyclerViewUtils.recyclerDefaultView(recyclerView, inputOutputConfigurationModelSimpleTextAdapter);
    }

    private void OnClick(Pair<Integer, InputOutputConfigurationModel> positionItemPair) {
        InputOutputConfigurationModel inputOutputConfigurationModel = positionItemPair.second;
        // Where the tap leads is left entirely to onAction, driven by the constant's action and
        // object.
        onAction(inputOutputConfigurationModel.getDrawerAction(), inputOutputConfigurationModel.getActionObject());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_recycleview;
    }

    /**
     * Nothing on this screen holds configuration values, so there is nothing to write back.
     */
    @Override
    public void saveData() {

    }


}
