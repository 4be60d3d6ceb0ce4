/*
 * Shows one tab per phone line of the current configuration, each page a PhoneLineFragment built
 * for that line's model, and saves every page when the base activity asks. onCreate binds the
 * views, injects the ConfigurationManager, and then does one of two things: it closes the screen
 * when there is no manager or device type, or it wires the pager adapter to the tab strip.
 * saveData relies on the pages the fragment manager currently holds.
 */
package com.galbenor.controller.activities.configuration.phoneline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.FragmentObjectPageAdapter;
import com.galbenor.controller.fragments.PhoneLineFragment;
import com.galbenor.core.managers.ConfigurationManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.phoneline.PhoneLineNumberModel;
import pl.obdafen.cpxlib.utils.TextUtils;

public class PhoneNumberActivity extends ToolbarActivity {

    @Inject
    ConfigurationManager configurationManager;

    ViewPager viewpager;

    SmartTabLayout tabs;

    @Override
    public void saveData() {

        // Only fragments the manager currently holds are asked to save, so a PhoneLineFragment
        // whose page the pager has not yet created is not included.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhoneLineFragment)
                ((PhoneLineFragment) fragment).saveData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tabs and viewpager through PhoneNumberActivity_ViewBinding, and both must be set
        // before the adapter is attached below.
        ButterKnife.bind(this);
        getSingleComponent().inject(this);
        if (configurationManager == null || configurationManager.getDeviceType() == null) {
            finish();
        } else {
            setTitle(R.string.phone_line_settings);
            List<PhoneLineNumberModel> phoneLines = configurationManager.getConfiguration().getPhoneLineModel().getPhoneLines();
            FragmentObjectPageAdapter<PhoneLineFragment, PhoneLineNumberModel> name = new FragmentObjectPageAdapter<>(getSupportFragmentManager(),
                    phoneLines, tabs,
                    PhoneLineFragment::new,
                    phoneLineNumberModel -> {
                        // Tab numbers are one-based: the line at index 0 is labelled with the
                        // capitalised number string followed by " 1". Since indexOf matches by
                        // equality, two equal models would share the lower number.
                        int i = phoneLines.indexOf(phoneLineNumberModel) + 1;
                        return TextUtils.forceFirstCharUpper(getString(R.string.number)) + " " + i;
                    });
            viewpager.setAdapter(name);
            tabs.setViewPager(viewpager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tabes_activity;
    }
}
