/*
 * Shows one tab per link model of the current configuration, each holding a LinkControlFragment,
 * and on saveData asks each such fragment present to save. onCreate binds the views and injects
 * the configuration manager before using either. If there is no manager or no device type, the
 * activity finishes before building any tabs.
 */
package com.galbenor.controller.activities.configuration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.FragmentObjectPageAdapter;
import com.galbenor.controller.fragments.LinkControlFragment;
import com.galbenor.core.managers.ConfigurationManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.LinkModel.LinkControlModel.LinkModel;

public class LinkControlActivity extends ToolbarActivity {

    @Inject
    ConfigurationManager configurationManager;

    @BindView(R.id.tabs)
    SmartTabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    @Override
    public void saveData() {

        // The array is sized from the fragment manager's list and filled from it; fragments of
        // other types are skipped by the instanceof check.
        Fragment[] fragments=new Fragment[getSupportFragmentManager().getFragments().size()];
        fragments=getSupportFragmentManager().getFragments().toArray(fragments);

        for (Fragment fragment :fragments) {
            if(fragment instanceof LinkControlFragment){
                ((LinkControlFragment)fragment).saveData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getSingleComponent().inject(this);
        setTitle(R.string.link_control);

        // The return after finish() is needed because finish only schedules closing; without it
        // the tab setup below would still run.
        if (configurationManager == null || configurationManager.getDeviceType() == null) {
            finish();
            return;
        }
        List<LinkModel> deviceModels = configurationManager.getConfiguration().getLinkControlModel().getLinkModels();

        FragmentObjectPageAdapter adapter = new FragmentObjectPageAdapter<>(getSupportFragmentManager(),
                deviceModels, tabs, () -> new LinkControlFragment(), deviceModel -> {
            switch (deviceModel.getLinkType()) {
                case GSM:
                    return getString(R.string.gsm);
                case GPSRS:
                    return getString(R.string.gprs);
                case ETHERNET:
                    return getString(R.string.ethernet);
                default:
                    return "";
            }
        });

        viewpager.setAdapter(adapter);
        tabs.setViewPager(viewpager);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tabes_activity;
    }
}
