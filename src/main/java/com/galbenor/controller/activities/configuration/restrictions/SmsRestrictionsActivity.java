package com.galbenor.controller.activities.configuration.restrictions;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchComponent;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.restriction.SMSLimitsModel;

/**
 * Edits the SMS limits of the loaded configuration: the main switch, which SMS kinds count
 * toward the limit, the maximum number of SMS and the counter reset. The other rows are enabled
 * only while the main switch is on; they are saved either way. The library stores a reset of 0
 * as "limits off", so limits saved on with a reset of 0 load back as off.
 */
public class SmsRestrictionsActivity extends ToolbarActivity {

    @Inject
    ConfigurationManager configurationManager;
    private ViewHolder viewHolder;
    private SMSLimitsModel smsLimits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        setTitle(R.string.sms_restrictions);
        // Without a configuration the screen closes, and viewHolder stays null.
        if (configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getRestrictions() == null) {
            finish();
            return;
        }
        smsLimits = configurationManager.getConfiguration().getRestrictions().getSmsLimits();
        viewHolder = new ViewHolder(this);
        setup();
        viewHolder.turnOnSmsLimits.getCheckedChangesObservable().subscribe(this::updateEnable);
    }

    private void setup() {
        viewHolder.turnOnSmsLimits.setChecked(smsLimits.getTurnOnSMSLimits());
        viewHolder.smsTestsServer.setChecked(smsLimits.getCyclicSMSTestsSendToserver());
        viewHolder.smsEventsServer.setChecked(smsLimits.getSMSEventsSentToServer());
        viewHolder.smsEventsUser.setChecked(smsLimits.getSMSEventsSentToUser());
        viewHolder.commandAnswers.setChecked(smsLimits.getCommandAnswers());
        viewHolder.maxSmsQuantity.setValue((int) smsLimits.getMaxSMSQuantity());
        viewHolder.smsCounterReset.setValue((int) smsLimits.getSMSCounterReset());
        updateEnable(smsLimits.getTurnOnSMSLimits());
    }

    private void updateEnable(boolean turnOn) {
        ViewUtil.setEnable(turnOn, viewHolder.smsTestsServer, viewHolder.smsEventsServer, viewHolder.smsEventsUser,
                viewHolder.commandAnswers, viewHolder.maxSmsQuantity, viewHolder.smsCounterReset);
    }

    @Override
    public void saveData() {
        // Runs from onBackPressed too, so it must allow the early finish in onCreate.
        if (viewHolder == null) return;
        smsLimits.setTurnOnSMSLimits(viewHolder.turnOnSmsLimits.isChecked());
        smsLimits.setCyclicSMSTestsSendToserver(viewHolder.smsTestsServer.isChecked());
        smsLimits.setSMSEventsSentToServer(viewHolder.smsEventsServer.isChecked());
        smsLimits.setSMSEventsSentToUser(viewHolder.smsEventsUser.isChecked());
        smsLimits.setCommandAnswers(viewHolder.commandAnswers.isChecked());
        // An empty or unreadable field keeps the value the model already has.
        Integer maxSmsQuantity = viewHolder.maxSmsQuantity.getValue();
        if (maxSmsQuantity != null) smsLimits.setMaxSMSQuantity(maxSmsQuantity);
        Integer smsCounterReset = viewHolder.smsCounterReset.getValue();
        if (smsCounterReset != null) smsLimits.setSMSCounterReset(smsCounterReset);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_restrictions;
    }

    static class ViewHolder {
        @BindView(R.id.turn_on_sms_limits)
        SwitchComponent turnOnSmsLimits;
        @BindView(R.id.sms_tests_server)
        SwitchComponent smsTestsServer;
        @BindView(R.id.sms_events_server)
        SwitchComponent smsEventsServer;
        @BindView(R.id.sms_events_user)
        SwitchComponent smsEventsUser;
        @BindView(R.id.command_answers)
        SwitchComponent commandAnswers;
        @BindView(R.id.max_sms_quantity)
        MinMaxIntInputComponent maxSmsQuantity;
        @BindView(R.id.sms_counter_reset)
        MinMaxIntInputComponent smsCounterReset;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
