/*
 * Edits the access settings of the current configuration: service and installer codes, SIM PINs,
 * backup SIM, firmware change and device monitoring codes, the embedded HTTP server and the lock
 * switches. onCreate injects the configuration manager and closes the screen when there is no
 * configuration or no access section. Otherwise it binds the widgets and calls setup(), which
 * fills them from the access model and shows or hides groups according to the DeviceType's
 * capability flags. saveData() copies every widget back into the access and lock models taken in
 * onCreate.
 */
package com.galbenor.controller.activities.configuration.access;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.TextViewUtils;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.HeaderTextView;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchEditTextComponent;
import com.galbenor.utils.component.SwitchMinMaxIntComponent;
import com.galbenor.utils.component.TextViewIconComponent;

import io.reactivex.Observable;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.access.AccessModel;
import pl.obdafen.cpxlib.models.transmitters.access.LockParametersModel;

public class AccessActivity extends ToolbarActivity{


    /**
     * Binds all of its fields against the activity at once, so every id listed here must exist in
     * the layout from getLayoutId or construction fails.
     */
    static class ViewHolder{
        @BindView(R.id.service_code) EditTextComponent serviceCode;
        @BindView(R.id.instalator_code) EditTextComponent instalatorCode;
        @BindView(R.id.pin) EditTextComponent pin;
        @BindView(R.id.use_backup_simcard) SwitchComponent useBackupSimcard;
        @BindView(R.id.sim_card2_pin) EditTextComponent simCard2Pin;
        @BindView(R.id.firmware_change_code) SwitchEditTextComponent firmwareChangeCode;
        @BindView(R.id.device_monitoring_code) SwitchEditTextComponent deviceMonitoringCode;
        @BindView(R.id.test_inactive_sim_every) SwitchMinMaxIntComponent testInactiveSimEvery;

        @BindView(R.id.embedded_http_server) SwitchComponent embeddedHttpServer;

        @BindView(R.id.communication) TextViewIconComponent communication;

        @BindView(R.id.label_lock) HeaderTextView labelLock;
        @BindView(R.id.defaults_restoral_lock) SwitchComponent defaultsRestoralLock;
        @BindView(R.id.communication_lock) SwitchComponent communicationLock;

        @BindView(R.id.temp_block_after3) SwitchComponent tempBlockAfter3;

        ViewHolder(Activity activity){
            ButterKnife.bind(this,activity);
        }
    }

    @Inject ConfigurationManager configurationManager;
    /**
     * access, viewHolder and lockParameters stay null when onCreate closes the screen early, so
     * setup and saveData depend on onCreate having found an access section.
     */
    private AccessModel access;
    private ViewHolder viewHolder;
    private LockParametersModel lockParameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the first read of configurationManager below.
        getSingleComponent().inject(this);

        // Both the configuration and its access section are required. If either is missing, the
        // screen finishes instead of showing empty fields.
        if(configurationManager.getConfiguration() != null && configurationManager.getConfiguration().getAccess()!=null){

            viewHolder = new ViewHolder(this);
            viewHolder.communication.setOnClickListener(v->sendIntent(CommunicationActivity.class));
            access = configurationManager.getConfiguration().getAccess();
            lockParameters = configurationManager.getConfiguration().getAccess().getLockParameters();

            setTitle(R.string.access);

            setup();
        }
        else{
            finish();
        }


    }

    private void setup() {

        viewHolder.serviceCode.setValueString(access.getServiceCodeAndPIN().getServiceCode());
        viewHolder.instalatorCode.setValueString(access.getServiceCodeAndPIN().getRestrictedUsersServiceCode());
        viewHolder.pin.setValueString(access.getServiceCodeAndPIN().getSIMCardPIN());

        DeviceType deviceType = configurationManager.getConfiguration().getDeviceType();


        // One capability flag controls four views together: the server switch, both lock switches
        // and their header.
        ViewUtil.setVisible(deviceType.hasEmbeddedHttpServer(),
                viewHolder.embeddedHttpServer,
                viewHolder.defaultsRestoralLock,
                viewHolder.communicationLock,
                viewHolder.labelLock);

        // The three-try block switch follows the same flag that later decides whether the two
        // switchable codes are filled.
        ViewUtil.setVisible(deviceType.hasR3Typpassword(),viewHolder.tempBlockAfter3);

        if (deviceType.has2SIM()){

            viewHolder.useBackupSimcard.setVisibility(View.VISIBLE);
            // This handler is subscribed before the stored state is applied below. So when the
            // component reports that change, the backup PIN and test-interval rows are shown or
            // hidden to match. Each later toggle also writes setEnable2Sime to the model at once,
            // not only in saveData.
            viewHolder.useBackupSimcard.getCheckedChangesObservable()
                    .subscribe(z->{
                        ViewUtil.setVisible(z,
                                viewHolder.simCard2Pin,
                                viewHolder.testInactiveSimEvery);
                        access.getServiceCodeAndPIN().setEnable2Sime(z);
                    });
            viewHolder.useBackupSimcard.setChecked(access.getServiceCodeAndPIN().isEnable2Sime());

            viewHolder.testInactiveSimEvery.setChecked(access.getServiceCodeAndPIN().getTestInactiveSimEnable());
            viewHolder.testInactiveSimEvery.setValue(  access.getServiceCodeAndPIN().getTestInactiveSim());
            viewHolder.simCard2Pin.getEditText().setText(access.getServiceCodeAndPIN().getSIMCardPINBackup());
        }
        else{
            // On single-SIM devices the switch and both rows it controls are hidden together.
            viewHolder.useBackupSimcard.setVisibility(View.GONE);
            viewHolder.simCard2Pin.setVisibility(View.GONE);
            viewHolder.testInactiveSimEvery.setVisibility(View.GONE);
        }

        if (deviceType.hasR3Typpassword()){
            // Each code component gets its enabled flag and its text as one pair.
            viewHolder.firmwareChangeCode.setData(
                    access.getServiceCodeAndPIN().isFirmwareChangeCode(),
                    access.getServiceCodeAndPIN().getFirmwareChangeCode());

            viewHolder.deviceMonitoringCode.setData(
                    access.getServiceCodeAndPIN().isDeviceMonitoringCode(),
                    access.getServiceCodeAndPIN().getDeviceMonitoringCode());

            viewHolder.tempBlockAfter3.setChecked(access.getLockParameters().getBlockAfter3Try());


            // Observable.just emits both edit texts one after the other, synchronously, so each
            // gets the same setup before the screen is used. They accept numbers only, and the
            // length filter rejects an eighth character, so 1234567 fits but 12345678 cannot be
            // typed.
            Observable.just(viewHolder.firmwareChangeCode.getEditText(),
                    viewHolder.deviceMonitoringCode.getEditText())
                    .subscribe(t->{
                TextViewUtils.addFilter(t, new InputFilter.LengthFilter(7));
                t.setInputType( InputType.TYPE_CLASS_NUMBER);
            });

            // Masks all six code and PIN fields. This happens only inside this capability branch;
            // devices without it skip the masking.
            Observable.just(viewHolder.firmwareChangeCode.getEditText(),
                    viewHolder.deviceMonitoringCode.getEditText(),
                    viewHolder.pin.getEditText(),
                    viewHolder.simCard2Pin.getEditText(),
                    viewHolder.instalatorCode.getEditText(),
                    viewHolder.serviceCode.getEditText())
                    .subscribe(t -> {
                        t.setTransformationMethod(new PasswordTransformationMethod());
                    });


        }
        else{
            viewHolder.firmwareChangeCode.setVisibility(View.GONE);
            viewHolder.deviceMonitoringCode.setVisibility(View.GONE);
        }

        // Without the server capability these three switches stay hidden and are not filled from
        // the model.
        if(deviceType.hasEmbeddedHttpServer()){
            viewHolder.embeddedHttpServer.setChecked(access.getServiceCodeAndPIN().getEmbeddedHttpServer());
            viewHolder.defaultsRestoralLock.setChecked(lockParameters.getDefaultsRestoalLock());
            viewHolder.communicationLock.setChecked(lockParameters.getCommunicationParametersLock());
        }


    }

    @Override
    public void saveData() {
        // Writes every widget into the models whether or not its row is visible. The texts come
        // first, then the switches, then each code's flag followed by its text.
        access.getServiceCodeAndPIN().setServiceCode(viewHolder.serviceCode.getValueString());
        access.getServiceCodeAndPIN().setRestrictedUsersServiceCode(viewHolder.instalatorCode.getValueString());
        access.getServiceCodeAndPIN().setSIMCardPIN(viewHolder.pin.getValueString());
        access.getServiceCodeAndPIN().setSIMCardPINBackup(viewHolder.simCard2Pin.getValueString());

        access.getServiceCodeAndPIN().setEnable2Sime(viewHolder.useBackupSimcard.getmSwitch().isChecked());

        access.getServiceCodeAndPIN().setEmbeddedHttpServer(viewHolder.embeddedHttpServer.isChecked());
        lockParameters.setDefaultsRestoalLock(viewHolder.defaultsRestoralLock.isChecked());
        lockParameters.setCommunicationParametersLock(viewHolder.communicationLock.isChecked());

        access.getServiceCodeAndPIN().setTestInactiveSimEnable(viewHolder.testInactiveSimEvery.isChecked());
        // The test switch and its interval are stored as two separate fields: the enabled flag and
        // the numeric value.
        access.getServiceCodeAndPIN().setTestInactiveSim(viewHolder.testInactiveSimEvery.getValue());


        access.getServiceCodeAndPIN().setIsDeviceMonitoringCode(viewHolder.deviceMonitoringCode.isChecked());
        access.getServiceCodeAndPIN().setIsFirmwareChangeCode(viewHolder.firmwareChangeCode.isChecked());

        access.getServiceCodeAndPIN()
                .setDeviceMonitoringCode(viewHolder.deviceMonitoringCode.getTextValue());

        access.getServiceCodeAndPIN()
                .setFirmwareChangeCode(viewHolder.firmwareChangeCode.getTextValue());


        lockParameters.setBlockAfter3Try(viewHolder.tempBlockAfter3.isChecked());

        // Pushes the device monitoring flag and code that were just stored back into their
        // component, so the widget shows what the model now holds.
        viewHolder.deviceMonitoringCode.setData(
                access.getServiceCodeAndPIN().isDeviceMonitoringCode(),
                access.getServiceCodeAndPIN().getDeviceMonitoringCode());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_access;
    }
}
