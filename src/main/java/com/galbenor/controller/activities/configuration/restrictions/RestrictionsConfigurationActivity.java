/*
 * Shows every RestrictionConfigurationModel constant as a tappable text row. A tap is forwarded to
 * the inherited onAction with that constant's drawer action and action object. Titles come from
 * each constant's text resource, and the rows follow the enum's declaration order. This screen
 * holds no editable state, so saveData does nothing.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.controller.enums.RestrictionConfigurationModel;
import com.galbenor.utils.RecyclerViewUtils;

import java.util.Arrays;
import java.util.List;

public class RestrictionsConfigurationActivity extends ToolbarActivity {
    RecyclerView recyclerView;
    private SimpleTextAdapter<RestrictionConfigurationModel> inputOutputConfigurationModelSimpleTextAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Locks);
        // Binding must precede init, which hands recyclerView to RecyclerViewUtils.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        List<RestrictionConfigurationModel> restrictionConfigurationModels = Arrays.asList(RestrictionConfigurationModel.values());
        inputOutputConfigurationModelSimpleTextAdapter = new SimpleTextAdapter<>(
                restrictionConfigurationModels,
                R.layout.library_item,
                restrictionConfigurationModel -> getString(restrictionConfigurationModel.getTextResId()),
                R.id.title_lbl
        );
        inputOutputConfigurationModelSimpleTextAdapter.getClickSubject().subscribe(this::OnClick);
        RecyclerViewUtils.recyclerDefaultView(recyclerView, inputOutputConfigurationModelSimpleTextAdapter);
    }

    private void OnClick(Pair<Integer, RestrictionConfigurationModel> integerInputOutputConfigurationModelPair) {
        // The pair's first element, the row position, is not used; the constant alone decides the
        // action.
        RestrictionConfigurationModel restrictionConfigurationModel = integerInputOutputConfigurationModelPair.second;
        onAction(restrictionConfigurationModel.getDrawerAction(), restrictionConfigurationModel.getActionObject());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_recycleview;
    }

    /**
     * Empty because this screen only navigates and keeps nothing to save.
     */
    @Override
    public void saveData() {
    }
}
