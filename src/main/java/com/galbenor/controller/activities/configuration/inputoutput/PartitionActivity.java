/*
 * Shows one tab per partition of the loaded configuration, each page a PartitionFragment. The page
 * the user switches to is refreshed, and on saveData each PartitionFragment held by the fragment
 * manager saves its data. Tab titles use the partition's name or, only when the name is null, a
 * position-based label, so an empty name gives an empty title. The screen closes at once if the
 * manager or its device type is missing.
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
import com.galbenor.controller.fragments.PartitionFragment;
import com.galbenor.core.managers.ConfigurationManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.inputoutput.PartitionModel;

public class PartitionActivity extends ToolbarActivity {
    @BindView(R.id.tabs)
    SmartTabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Inject
    ConfigurationManager configurationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.partition);
        getSingleComponent().inject(this);
        // configurationManager stays null if injection did not set it, so it is tested before its
        // device type is read.
        if (configurationManager == null || configurationManager.getDeviceType() == null) {
            finish();
            return;
        }

        List<PartitionModel.Partition> partitions = configurationManager.getConfiguration().getInputOutputs().getPartitions().getPartitions();
        // The adapter is declared with the raw type, so the page-change listener casts
        // getRegistedFragment's result to PartitionFragment.
        FragmentObjectPageAdapter fragmentObjectPageAdapter = new FragmentObjectPageAdapter<>(getSupportFragmentManager(), partitions,tabs,()-> new PartitionFragment(),partition->{
            if (partition.getName() == null) {
                // The unnamed second partition is titled getString(R.string.partition) + " 2".
                // indexOf uses equals, so partitions that compare equal share the first one's
                // number.
                int i = partitions.indexOf(partition);
                return getString(R.string.partition) + " " + (i + 1);
            }else{
                return partition.getName();
            }
        });
        viewpager.setAdapter(fragmentObjectPageAdapter);
        viewpager.setOffscreenPageLimit(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Only page selection is acted on; both scroll callbacks are left empty.
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position with no registered fragment yields null and is not refreshed;
                // otherwise the newly selected page is refreshed.
                PartitionFragment fragment = (PartitionFragment)fragmentObjectPageAdapter.getRegistedFragment(position);
                if(fragment!=null){
                    fragment.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Attached last, once the pager has its adapter and listener.
        tabs.setViewPager(viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tabes_activity;
    }

    /**
     * The partition pages the fragment manager holds write their times and arming input into the
     * configuration, as OutputActivity does with its pages.
     */
    @Override
    public void saveData() {
        // Only fragments the manager currently holds are visited; fragments of other types are
        // skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PartitionFragment) {
                ((PartitionFragment) fragment).saveData();
            }
        }
    }
}
