/*
 * Shows one tab per output of the loaded configuration, each page an OutputFragment built by
 * FragmentObjectPageAdapter. saveData asks each OutputFragment the fragment manager holds to write
 * its settings back. A tab's title is the output's name or, when that is null or empty, a label
 * built from its list position. The screen closes if the manager or its device type is missing.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.FragmentObjectPageAdapter;
import com.galbenor.controller.fragments.OutputFragment;
import com.galbenor.core.managers.ConfigurationManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.inputoutput.OutputModel;

public class OutputActivity extends ToolbarActivity {
    @BindView(R.id.tabs)
    SmartTabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Inject
    ConfigurationManager configurationManager;

    @Override
    public void saveData() {
        // Only fragments the manager currently holds are visited, and the type test skips any that
        // are not OutputFragment.
        for (Fragment fragment: getSupportFragmentManager().getFragments()) {
            if(fragment instanceof OutputFragment){
                OutputFragment outputFragment = (OutputFragment) fragment;
                outputFragment.saveData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getSingleComponent().inject(this);
        setTitle(R.string.outputs);
        // configurationManager stays null if injection did not set it, so it is checked before the
        // device type.
        if (configurationManager == null || configurationManager.getDeviceType() == null) {
            finish();
            return;
        }

        List<OutputModel.Output> outputs = configurationManager.getConfiguration().getInputOutputs().getOutputs().getOutputs();
        // The supplier builds a new OutputFragment for each page the adapter creates.
        FragmentObjectPageAdapter<OutputFragment, OutputModel.Output> tabstringPageAdapter = new FragmentObjectPageAdapter<OutputFragment, OutputModel.Output>(getSupportFragmentManager(), outputs,tabs,()-> new OutputFragment(),output-> {
            if (output.getName() != null && !output.getName().isEmpty()) {
                return output.getName();
            } else {
                // An unnamed output at list position 2 is titled getString(R.string.output) + "
                // 3". indexOf uses equals, so outputs that compare equal would all get the first
                // one's number.
                int i = outputs.indexOf(output);
                return getString(R.string.output) + " " + (i + 1);
            }
        });

        viewpager.setAdapter(tabstringPageAdapter);
        // The tabs are attached only after the pager has its adapter, so they can read its pages
        // and titles.
        tabs.setViewPager(viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tabes_activity;
    }
}
