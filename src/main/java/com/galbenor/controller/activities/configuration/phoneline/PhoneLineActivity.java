/*
 * Edits the phone-line section of the configuration: onCreate takes the PhoneLineModel from the
 * injected ConfigurationManager, setup copies its values into the controls of a ButterKnife-bound
 * ViewHolder and wires their listeners, and saveData copies the controls back into the same model
 * object. Four external-line controls are hidden for DeviceType.LX2NB and are read or written only
 * through ViewUtil.doIfIsVisible. The default100Ms and afterMs switches are kept opposite, and
 * only default100Ms is stored, so the checked state of afterMs is rebuilt from it on each load.
 */
package com.galbenor.controller.activities.configuration.phoneline;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.MinMaxInputComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchMinMaxDoubleComponent;
import com.galbenor.utils.component.SwitchMinMaxIntComponent;
import com.galbenor.utils.component.TextViewIconComponent;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.phoneline.PhoneLineModel;

public class PhoneLineActivity extends ToolbarActivity {
    @Inject
    ConfigurationManager configurationManager;
    private ViewHolder viewHolder;
    /**
     * The model object taken from the configuration; saveData writes into it directly rather than
     * into a copy made here.
     */
    private PhoneLineModel phoneLineModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phoneline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);

        // With no configuration loaded the screen closes; the return skips setup, so viewHolder
        // and phoneLineModel stay null.
        if (configurationManager.getConfiguration() == null) {
            finish();
            return;
        }

        phoneLineModel = configurationManager.getConfiguration().getPhoneLineModel();

        // Binding comes after injection and the null check, since setup reads both the views and
        // phoneLineModel.
        viewHolder = new ViewHolder(this);
        setTitle(R.string.phone_line);
        setup();
    }

    private void setup() {
        // The first argument is false only for LX2NB, so these four controls show for every other
        // device type.
        ViewUtil.setVisible(configurationManager.getDeviceType() != DeviceType.LX2NB, viewHolder.useExternalPhoneLine, viewHolder.disconnectExternalPhoneLineWhenServerConnected, viewHolder.monitoryExternalPhoneLineVoltage, viewHolder.minimalTimeOfVoltageAbsence);
        viewHolder.phoneSettings.setOnClickListener(v -> sendIntent(PhoneNumberActivity.class));
        ViewUtil.doIfIsVisible(viewHolder.useExternalPhoneLine, c -> c.setChecked(phoneLineModel.isUseExternalPhoneLine()));
        ViewUtil.doIfIsVisible(viewHolder.disconnectExternalPhoneLineWhenServerConnected, c -> c.setChecked(phoneLineModel.isDisconnectExternalPhoneLineWhenServerConnected()));
        // The subscription is made before the next line applies the stored value, so the enabled
        // state of minimalTimeOfVoltageAbsence follows that value whenever setChecked emits on
        // this observable.
        ViewUtil.doIfIsVisible(viewHolder.monitoryExternalPhoneLineVoltage, c -> c.getCheckedChangesObservable().subscribe(viewHolder.minimalTimeOfVoltageAbsence::setEnabled));
        ViewUtil.doIfIsVisible(viewHolder.monitoryExternalPhoneLineVoltage, c -> c.setChecked(phoneLineModel.isMonitoryExternalPhoneLineVoltage()));
        ViewUtil.doIfIsVisible(viewHolder.minimalTimeOfVoltageAbsence, c -> c.setValue(phoneLineModel.getMinimalTimeOfVoltageAbsence()));
        viewHolder.reportOffHookTimeLongerThan.setChecked(phoneLineModel.getReportOffHookTimeLongerThanIsChecked());
        viewHolder.reportOffHookTimeLongerThan.setValue(phoneLineModel.getReportOffHookTimeLongerThan());
        viewHolder.reportWhenIntervalsBetween.setChecked(phoneLineModel.getReportWhenIntervalsBetweenIsChecked());
        viewHolder.reportWhenIntervalsBetween.setValue(phoneLineModel.getReportWhenIntervalsBetween());

        viewHolder.generateDialtone.setChecked(phoneLineModel.getGenerateDialtoneIsChecked());
        // With dialtone generation off, the control shows 440 instead of the stored value; since
        // saveData writes getValue regardless of the switch, opening and saving with the switch
        // off stores 440 unless the user edits it.
        if (phoneLineModel.getGenerateDialtoneIsChecked())
            viewHolder.generateDialtone.setValue(phoneLineModel.getGenerateDialtone());
        else
            viewHolder.generateDialtone.setValue(440);

        viewHolder.default100Ms.setChecked(phoneLineModel.getDefault100Ms());
        // afterMs always starts as the opposite of default100Ms, since the model keeps no separate
        // flag for it.
        viewHolder.afterMs.setChecked(!phoneLineModel.getDefault100Ms());
        // The off-hook delay is loaded even when afterMs starts unchecked, so the stored value
        // survives a save.
        viewHolder.afterMs.setValue(phoneLineModel.getDetectOffHockAfterMs());

        // default100Ms and afterMs are kept mutually exclusive
        viewHolder.default100Ms.getCheckedChangesObservable().subscribe(aBoolean -> {
            Boolean checked = viewHolder.default100Ms.isChecked();
            // Only a clash is fixed: checking default100Ms while afterMs is checked unchecks
            // afterMs; the listener on afterMs then sees false against true and does nothing, so
            // the pair settles after one flip instead of looping.
            if (viewHolder.afterMs.isChecked() == checked) {
                viewHolder.afterMs.setChecked(!checked);
            }
        });
        viewHolder.afterMs.getCheckedChangesObservable().subscribe(aBoolean -> {
            Boolean checked = viewHolder.afterMs.isChecked();
            if (viewHolder.default100Ms.isChecked() == checked) {
                viewHolder.default100Ms.setChecked(!checked);
            }
        });
    }


    @Override
    public void saveData() {
        ViewUtil.doIfIsVisible(viewHolder.useExternalPhoneLine, c -> phoneLineModel.setUseExternalPhoneLine(c.isChecked()));
        ViewUtil.doIfIsVisible(viewHolder.disconnectExternalPhoneLineWhenServerConnected, c -> phoneLineModel.setDisconnectExternalPhoneLineWhenServerConnected(c.isChecked()));
        ViewUtil.doIfIsVisible(viewHolder.monitoryExternalPhoneLineVoltage, c -> phoneLineModel.setMonitoryExternalPhoneLineVoltage(c.isChecked()));
        ViewUtil.doIfIsVisible(viewHolder.minimalTimeOfVoltageAbsence, c->phoneLineModel.setMinimalTimeOfVoltageAbsence(c.getValue().doubleValue()));
        phoneLineModel.setReportWhenIntervalsBetweenIsChecked(viewHolder.reportWhenIntervalsBetween.isChecked());
        phoneLineModel.setReportWhenIntervalsBetween(viewHolder.reportWhenIntervalsBetween.getValue());
        phoneLineModel.setReportOffHookTimeLongerThanIsChecked(viewHolder.reportOffHookTimeLongerThan.isChecked());
        phoneLineModel.setReportOffHookTimeLongerThan(viewHolder.reportOffHookTimeLongerThan.getValue());
        phoneLineModel.setGenerateDialtoneIsChecked(viewHolder.generateDialtone.isChecked());
        phoneLineModel.setGenerateDialtone(viewHolder.generateDialtone.getValue());
        phoneLineModel.setDefault100Ms(viewHolder.default100Ms.isChecked());
        phoneLineModel.setDetectOffHockAfterMs(viewHolder.afterMs.getValue());

        // These overrides must follow the setters above: an unchecked switch showing 5.0 first
        // saves 5.0, then 0.0 replaces it, so an unchecked switch is always stored as 0.0.
        if (!viewHolder.reportWhenIntervalsBetween.isChecked())
            phoneLineModel.setReportWhenIntervalsBetween(0.0);
        if (!viewHolder.reportOffHookTimeLongerThan.isChecked())
            phoneLineModel.setReportOffHookTimeLongerThan(0.0);
    }

    /**
     * Holds every control of the layout; the activity reaches its views only through this holder.
     */
    static class ViewHolder {
        @BindView(R.id.phone_settings)
        TextViewIconComponent phoneSettings;
        @BindView(R.id.use_external_phone_line)
        SwitchComponent useExternalPhoneLine;
        @BindView(R.id.disconnect_external_phone_line_when_server_connected)
        SwitchComponent disconnectExternalPhoneLineWhenServerConnected;
        @BindView(R.id.monitory_external_phone_line_voltage)
        SwitchComponent monitoryExternalPhoneLineVoltage;
        @BindView(R.id.minimal_time_of_voltage_absence)
        MinMaxInputComponent minimalTimeOfVoltageAbsence;
        @BindView(R.id.report_off_hook_time_longer_than)
        SwitchMinMaxDoubleComponent reportOffHookTimeLongerThan;
        @BindView(R.id.report_when_intervals_between)
        SwitchMinMaxDoubleComponent reportWhenIntervalsBetween;
        @BindView(R.id.generate_dialtone)
        SwitchMinMaxIntComponent generateDialtone;
        @BindView(R.id.default_100_ms)
        SwitchComponent default100Ms;
        @BindView(R.id.after_ms)
        SwitchMinMaxIntComponent afterMs;

        ViewHolder(Activity activity) {
            // Fills the fields through PhoneLineActivity$ViewHolder_ViewBinding, using the
            // activity's window as the root to search.
            ButterKnife.bind(this, activity);
        }
    }
}
