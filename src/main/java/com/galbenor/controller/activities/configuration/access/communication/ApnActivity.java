/*
 * Loads one access point from the configuration, shows its six fields, and copies the edited text
 * back into that same entry object when saveData runs. onCreate injects first, then checks the
 * configuration and index, and only then builds the view holder and fills it. Because the entry is
 * edited in place, a screen showing the configuration's list sees the change without a copy.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.component.EditTextComponent;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.access.APNParametersModel;

/**
 * Edits one access point of the configuration's APN list: name, APN, user, password and the two
 * DNS addresses. ToolbarActivity.VALUE_EXTRA holds its position in getAPNParameters(); a position
 * outside the list closes the screen. Delete removes the entry, but never the last one: the
 * library's APN controllers read the first entry of the list when saving.
 */
public class ApnActivity extends ToolbarActivity {
    @Inject
    ConfigurationManager configurationManager;
    private ViewHolder viewHolder;
    private List<APNParametersModel.AccessPoint> accessPoints;
    private APNParametersModel.AccessPoint accessPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the configuration check below, or configurationManager is still null.
        getSingleComponent().inject(this);
        if (configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getAccess() == null) {
            finish();
            return;
        }
        accessPoints = configurationManager.getConfiguration().getAccess().getAPNParameters().getAccessPoints();
        // With no extra the default -1 fails the range check, so the screen closes instead of
        // editing entry 0.
        int index = getIntent().getIntExtra(VALUE_EXTRA, -1);
        if (index < 0 || index >= accessPoints.size()) {
            finish();
            return;
        }
        // The entry object is kept rather than the index, so the delete and save steps need no
        // index.
        accessPoint = accessPoints.get(index);
        setTitle(R.string.parameters_apn);
        // Binds only now, after super.onCreate has inflated activity_apn into the content
        // container.
        viewHolder = new ViewHolder(this);
        setup();
    }

    private void setup() {
        viewHolder.apnName.setValueString(accessPoint.getName());
        viewHolder.apn.setValueString(accessPoint.getAPN());
        viewHolder.apnUser.setValueString(accessPoint.getUserID());
        viewHolder.apnPassword.setValueString(accessPoint.getUserPassword());
        viewHolder.dns1.setValueString(accessPoint.getDNS1());
        viewHolder.dns2.setValueString(accessPoint.getDNS2());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_list_view, menu);
        // For example, size 1 hides the item and size 2 shows it; the null check covers a screen
        // that finished early in onCreate.
        menu.findItem(R.id.delete_menu_item).setVisible(accessPoints != null && accessPoints.size() > 1);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_menu_item:
                // accessPoint is nulled so saveData writes nothing afterwards.
                if (accessPoints.size() > 1) {
                    accessPoints.remove(accessPoint);
                    accessPoint = null;
                    finish();
                }
                // True even when nothing was removed, so the menu event counts as handled.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void saveData() {
        // viewHolder is null when onCreate finished early, and accessPoint is null after a delete;
        // either way nothing is written.
        if (accessPoint == null || viewHolder == null) return;
        accessPoint.setName(viewHolder.apnName.getValueString());
        accessPoint.setAPN(viewHolder.apn.getValueString());
        accessPoint.setUserID(viewHolder.apnUser.getValueString());
        accessPoint.setUserPassword(viewHolder.apnPassword.getValueString());
        accessPoint.setDNS1(viewHolder.dns1.getValueString());
        accessPoint.setDNS2(viewHolder.dns2.getValueString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apn;
    }

    /**
     * Fields are package-private so the binding class in this package can set them.
     */
    static class ViewHolder {
        @BindView(R.id.apn_name)
        EditTextComponent apnName;
        @BindView(R.id.apn)
        EditTextComponent apn;
        @BindView(R.id.apn_user)
        EditTextComponent apnUser;
        @BindView(R.id.apn_password)
        EditTextComponent apnPassword;
        @BindView(R.id.dns1)
        EditTextComponent dns1;
        @BindView(R.id.dns2)
        EditTextComponent dns2;

        /**
         * Binds from the activity's window, so each id must exist in activity_apn or binding
         * throws.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
