package com.galbenor.utils.component;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenor.AppUser;
import com.galbenor.R;
import com.galbenor.controller.activities.ConfigurationScreens;
import com.galbenor.controller.activities.ToolbarActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.phoneline.PhoneLineModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The number components on the configuration screens that hold them, with the limits their
 * layouts set: each shows the value the screen sets, gives back what is typed, and on leaving the
 * field (its focus listener) replaces a value outside min..max by the nearer limit, and text that
 * is no number by min.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberComponentsTest {

    @Rule
    public final TestRule timers = ConfigurationScreens.mainThreadTimers();

    @Test
    public void minMaxIntInputOnMonitoring() {
        ConfigurationModel model = new ConfigurationModel(DeviceType.EPX400);
        model.getMonitoring().setPowerLoss(300);
        ToolbarActivity screen = ConfigurationScreens.open(model, R.string.monitoring);
        MinMaxIntInputComponent powerLoss = screen.findViewById(R.id.report_power_loss_after);
        EditText field = field(powerLoss);

        assertEquals(screen.getString(R.string.label_report_power_loss_after), header(powerLoss));
        assertEquals("300", field.getText().toString());
        // app:max="999999" in activity_monitoring, not the default 9999.
        assertEquals("999999", leave(field, "1234567"));
        assertEquals("0", leave(field, ""));
        assertEquals("45000", leave(field, "45000"));
        assertEquals(Integer.valueOf(45000), powerLoss.getValue());

        screen.onBackPressed();
        assertEquals(45000, ConfigurationScreens.manager(screen).getConfiguration().getMonitoring().getPowerLoss());
    }

    @Test
    public void minMaxInputOnPhoneLineFollowsItsSwitch() {
        ConfigurationModel model = new ConfigurationModel(DeviceType.EPX400);
        model.getPhoneLineModel().setMonitoryExternalPhoneLineVoltage(true);
        model.getPhoneLineModel().setMinimalTimeOfVoltageAbsence(12.5);
        ToolbarActivity screen = ConfigurationScreens.open(model, R.string.phone_line);
        MinMaxInputComponent absence = screen.findViewById(R.id.minimal_time_of_voltage_absence);
        EditText field = field(absence);

        assertEquals("12.5", field.getText().toString());
        assertTrue(field.isEnabled());
        // max 9999 with one decimal; a comma is read as the decimal point.
        assertEquals("9999.0", leave(field, "12345"));
        assertEquals("0.0", leave(field, "abc"));
        assertEquals("3.1", leave(field, "3,14"));
        assertEquals(3.1, absence.getValue(), 0);

        // Switching voltage monitoring off disables the whole row.
        screen.findViewById(R.id.monitory_external_phone_line_voltage).performClick();
        AppUser.idle();
        assertFalse(absence.isEnabled());
        assertFalse(field.isEnabled());

        screen.onBackPressed();
        PhoneLineModel saved = ConfigurationScreens.manager(screen).getConfiguration().getPhoneLineModel();
        assertEquals(3.1, saved.getMinimalTimeOfVoltageAbsence(), 0);
        assertFalse(saved.isMonitoryExternalPhoneLineVoltage());
    }

    @Test
    public void switchMinMaxComponentsOnPhoneLine() {
        ConfigurationModel model = new ConfigurationModel(DeviceType.EPX400);
        PhoneLineModel phoneLine = model.getPhoneLineModel();
        phoneLine.setReportOffHookTimeLongerThanIsChecked(true);
        phoneLine.setReportOffHookTimeLongerThan(3.5);
        phoneLine.setGenerateDialtoneIsChecked(true);
        phoneLine.setGenerateDialtone(425);
        ToolbarActivity screen = ConfigurationScreens.open(model, R.string.phone_line);

        // SwitchMinMaxDoubleComponent: the field is editable only while the switch is on.
        SwitchMinMaxDoubleComponent offHook = screen.findViewById(R.id.report_off_hook_time_longer_than);
        assertEquals("3.5", offHook.getEditText().getText().toString());
        assertTrue(offHook.getEditText().isEnabled());
        assertEquals("9999.0", leave(offHook.getEditText(), "10000"));
        // A tap on the row while the field is on starts editing; the switch itself turns it off.
        offHook.performClick();
        assertTrue(offHook.isChecked());
        assertTrue(offHook.getEditText().hasFocus());
        offHook.getSwitchButton().performClick();
        AppUser.idle();
        assertFalse(offHook.isChecked());
        assertFalse(offHook.getEditText().isEnabled());

        // SwitchMinMaxIntDefaultButtonComponent: its button writes 440, enabled with the switch.
        SwitchMinMaxIntDefaultButtonComponent dialtone = screen.findViewById(R.id.generate_dialtone);
        assertEquals("425", dialtone.getEditText().getText().toString());
        assertEquals("9999", leave(dialtone.getEditText(), "12345"));
        View button = dialtone.findViewById(R.id.button2);
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(Integer.valueOf(440), dialtone.getValue());
        dialtone.getSwitchButton().performClick();
        AppUser.idle();
        assertFalse(button.isEnabled());

        // SwitchMinMaxIntComponent: detection time, on because 100 ms is off.
        SwitchMinMaxIntComponent afterMs = screen.findViewById(R.id.after_ms);
        assertTrue(afterMs.isChecked());
        assertEquals("100", afterMs.getEditText().getText().toString());
        assertEquals("9999", leave(afterMs.getEditText(), "10000"));
        assertEquals("0", leave(afterMs.getEditText(), "-7"));

        screen.onBackPressed();
        PhoneLineModel saved = ConfigurationScreens.manager(screen).getConfiguration().getPhoneLineModel();
        assertFalse(saved.getReportOffHookTimeLongerThanIsChecked());
        assertEquals(0.0, saved.getReportOffHookTimeLongerThan(), 0);
        assertFalse(saved.getGenerateDialtoneIsChecked());
        assertEquals(440, saved.getGenerateDialtone());
        assertEquals(Integer.valueOf(0), saved.getDetectOffHockAfterMs());
    }

    /** Types into the field and leaves it, as the user does. */
    static String leave(EditText field, String typed) {
        field.requestFocus();
        field.setText(typed);
        field.clearFocus();
        return field.getText().toString();
    }

    static EditText field(HeaderTextView component) {
        return component.findViewById(R.id.editText);
    }

    static String header(HeaderTextView component) {
        return ((TextView) component.findViewById(R.id.header_text)).getText().toString();
    }
}
