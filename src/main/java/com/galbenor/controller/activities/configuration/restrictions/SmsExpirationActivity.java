/*
 * Lets the user pick an expiration option for four kinds of SMS from the restrictions'
 * SMSValidityPeriodModel, where each value is stored as a numeric string. onCreate closes the
 * screen when the configuration or its inputs are missing. Otherwise it binds the four spinners,
 * and setup loads each with the same option array and selects the position matching the stored
 * value. saveData turns every selected position back into a table value and writes it to the
 * model. Loading and saving are therefore linked through convert_SMS_VP_table.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.SpinnerComponent;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.restriction.SMSValidityPeriodModel;

public class SmsExpirationActivity extends ToolbarActivity {

    /**
     * Holds the four spinners, which are bound against the activity's content view when the holder
     * is constructed.
     */
    static class ViewHolder {

        @BindView(R.id.sms_tests_server)
        SpinnerComponent smsTestsServer;
        @BindView(R.id.sms_events_server)
        SpinnerComponent smsEventsServer;
        @BindView(R.id.sms_events_user)
        SpinnerComponent smsEventsUser;
        @BindView(R.id.command_answers)
        SpinnerComponent commandAnswers;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    @Inject
    ViewUtil viewUtil;
    @Inject
    ConfigurationManager configurationManager;
    /**
     * Stays null when onCreate finishes early.
     */
    private ViewHolder viewHolder;
    // Stored validity-period values, indexed by the position of the drop-down option
    private int[] convert_SMS_VP_table = {
            0,
            1,
            2,
            5,
            11,
            23,
            71,
            143,
            167,
            173,
            255
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        setTitle(R.string.sms_expiration);
        if (configurationManager.getConfiguration() == null ||
                configurationManager.getConfiguration().getInputOutputs() == null ||
                configurationManager.getConfiguration().getInputOutputs().getInputs() == null) {
            finish();
        } else {
            viewHolder = new ViewHolder(this);
            setup();
        }
    }

    private void setup() {
        SMSValidityPeriodModel smsValidityPeriod = configurationManager.getConfiguration().getRestrictions().getSmsValidityPeriod();
        setupDropDown(viewHolder.smsTestsServer.getSpinner(), R.array.sms_expiration_options, smsValidityPeriod.getCyclicSMSTestsSendToServer());
        setupDropDown(viewHolder.smsEventsServer.getSpinner(), R.array.sms_expiration_options, smsValidityPeriod.getSMSEventsSentToserver());
        setupDropDown(viewHolder.smsEventsUser.getSpinner(), R.array.sms_expiration_options, smsValidityPeriod.getSMSEventsSentToUser());
        setupDropDown(viewHolder.commandAnswers.getSpinner(), R.array.sms_expiration_options, smsValidityPeriod.getCommandAnswers());
    }

    private void setupDropDown(Spinner spinner, @ArrayRes int arrayRes, String type) {
        // Options are loaded before the selection is set, so the chosen position exists in the
        // spinner.
        viewUtil.setupDropDown(spinner, arrayRes);
        spinner.setSelection(getIndexFromString(type));
    }

    @Override
    public void saveData() {
        SMSValidityPeriodModel smsValidityPeriod = configurationManager.getConfiguration().getRestrictions().getSmsValidityPeriod();
        smsValidityPeriod.setCyclicSMSTestsSendToServer(getSmsExpirationOption(viewHolder.smsTestsServer.getSpinner()));
        smsValidityPeriod.setSMSEventsSentToserver(getSmsExpirationOption(viewHolder.smsEventsServer.getSpinner()));
        smsValidityPeriod.setSMSEventsSentToUser(getSmsExpirationOption(viewHolder.smsEventsUser.getSpinner()));
        smsValidityPeriod.setCommandAnswers(getSmsExpirationOption(viewHolder.commandAnswers.getSpinner()));
    }

    /**
     * The selected position converts to the table value at that position; position 3, for example,
     * saves "5".
     */
    private String getSmsExpirationOption(Spinner spinner) {
        return getStringFromIndex(spinner.getSelectedItemPosition());
    }
    
    /**
     * Returns the highest table index whose value is at most the parsed number, relying on the
     * table being ascending. For example, "10" gives index 3 (value 5), so a stored value that
     * falls between entries is saved back as the lower entry.
     */
    private int getIndexFromString(String text) {
      int index = convert_SMS_VP_table.length-1;
      int intValue = 0;

      // Non-numeric text, and null, make parseInt throw NumberFormatException, which selects the
      // last index.
      try {
          intValue = Integer.parseInt(text);
      } catch (NumberFormatException e) {
          return index;
      }

      // A negative number matches no entry, so the index stays at the last one.
      for(int i = 0; i < convert_SMS_VP_table.length; i++) {
          if(convert_SMS_VP_table[i] <= intValue) {
              index = i;
          }
      }

      return index;
    }

    private String getStringFromIndex(int index) {
        // An out-of-range index, such as -1 when nothing is selected, saves the last table value.
        if(index>=convert_SMS_VP_table.length || index<0){
            return String.valueOf(convert_SMS_VP_table[convert_SMS_VP_table.length-1]);
        }else {
            return String.valueOf(convert_SMS_VP_table[index]);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.sms_expiration_activity;
    }

}
