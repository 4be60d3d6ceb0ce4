/*
 * Opens the access and partition configuration screens through ConfigurationScreens and works
 * their rows as a user would: typing, tapping rows and switches, picking a spinner entry and
 * scrolling a list. After onBackPressed each test reads the configuration from the screen's
 * manager, so the values must have travelled from the views into the model. Clicks that change
 * enabled states are followed by AppUser.idle before the assertions.
 */
package com.galbenor.utils.component;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
import pl.obdafen.cpxlib.models.transmitters.access.DeviceMode;
import pl.obdafen.cpxlib.models.transmitters.access.EthNetworkParametersModel;
import pl.obdafen.cpxlib.models.transmitters.access.ServiceCodeAndPINModel;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.PartitionModel;

import static com.galbenor.utils.component.NumberComponentsTest.field;
import static com.galbenor.utils.component.NumberComponentsTest.header;
import static com.galbenor.utils.component.NumberComponentsTest.leave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The text, switch and header components on the access screens that hold them: header texts and
 * input settings come from the layouts' attributes, each row shows what the screen sets and gives
 * back what is typed or switched, and disabling a row disables its field.
 */
@RunWith(RobolectricTestRunner.class)
public class TextComponentsTest {

    /**
     * Each test runs under the timer rule ConfigurationScreens provides.
     */
    @Rule
    public final TestRule timers = ConfigurationScreens.mainThreadTimers();

    @Test
    public void accessScreenRows() {
        ConfigurationModel model = new ConfigurationModel(DeviceType.EPX400XC);
        model.getAccess().getServiceCodeAndPIN().setServiceCode("1234");
        model.getAccess().getServiceCodeAndPIN().setFirmwareChangeCode("55");
        ToolbarActivity screen = ConfigurationScreens.open(model, R.string.access);

        // EditTextComponent without input attributes: the phone keypad and "next".
        EditTextComponent service = screen.findViewById(R.id.service_code);
        // The header text comes from the layout's attribute on this row.
        assertEquals(screen.getString(R.string.service_code_text_only), header(service));
        assertEquals("1234", service.getValueString());
        // No input attributes are set on this row, so it gets the phone class; the network address
        // at 636 shows the text class set in its layout.
        assertEquals(InputType.TYPE_CLASS_PHONE, service.getEditText().getInputType());
        assertEquals(EditorInfo.IME_ACTION_NEXT, service.getEditText().getImeOptions());
        // The typed text is checked only after the back press, at 616.
        service.getEditText().setText("9876");

        // A header-only row.
        HeaderTextView lock = screen.findViewById(R.id.label_lock);
        assertEquals(screen.getString(R.string.Locks), header(lock));
        assertEquals(View.VISIBLE, lock.getVisibility());

        // SwitchEditTextComponent: a tap on the row while the field is off switches it on, which
        // enables and focuses the field.
        SwitchEditTextComponent firmware = screen.findViewById(R.id.firmware_change_code);
        // The stored code is shown although its switch starts off and the field is disabled.
        assertEquals("55", firmware.getTextValue());
        assertFalse(firmware.getEditText().isEnabled());
        // The row is tapped, not the switch, and it turns the switch on.
        firmware.performClick();
        AppUser.idle();
        assertTrue(firmware.isChecked());
        assertTrue(firmware.getEditText().isEnabled());
        assertTrue(firmware.getEditText().hasFocus());
        // Seven digits are typed, so the saved value at 618 shows no length limit was applied on
        // save.
        firmware.getEditText().setText("7654321");

        // SwitchComponent: a tap on the row toggles the switch.
        SwitchComponent http = screen.findViewById(R.id.embedded_http_server);
        // The embedded HTTP server starts off in a new model.
        assertFalse(http.isChecked());
        http.performClick();
        assertTrue(http.isChecked());

        // Leaving the screen writes its rows back into the manager's configuration, which the
        // assertions read.
        screen.onBackPressed();
        ServiceCodeAndPINModel saved = ConfigurationScreens.manager(screen).getConfiguration().getAccess().getServiceCodeAndPIN();
        assertEquals("9876", saved.getServiceCode());
        // Switching the row on is saved as the firmware change code being enabled.
        assertTrue(saved.isFirmwareChangeCode());
        assertEquals("7654321", saved.getFirmwareChangeCode());
        assertTrue(saved.getEmbeddedHttpServer());
    }

    @Test
    public void iconRowsLeadToNetworkParametersWithInputSettingsFromLayout() {
        ConfigurationModel model = new ConfigurationModel(DeviceType.EPX400XC);
        // The model starts in ETH mode with an address, which the network screen shows at 635.
        model.getAccess().getParameters().updateDeviceMode(DeviceMode.ETH);
        model.getAccess().getEthNetworkParametersModel().setAdress("10.0.0.7");
        Activity screen = ConfigurationScreens.open(model, R.string.access);
        // TextViewIconComponent rows open the next screen when tapped.
        screen = ConfigurationScreens.tap(screen, R.id.communication);
        screen = ConfigurationScreens.tap(screen, R.id.ethernet);
        ToolbarActivity network = (ToolbarActivity) ConfigurationScreens.tap(screen, R.id.move_to_adv);

        EditTextComponent address = network.findViewById(R.id.server_ip_address);
        EditTextComponent dns2 = network.findViewById(R.id.dns2);
        assertEquals("10.0.0.7", address.getValueString());
        assertEquals(InputType.TYPE_CLASS_TEXT, address.getEditText().getInputType());
        assertEquals(EditorInfo.IME_ACTION_NEXT, address.getEditText().getImeOptions());
        // dns2 gets the done action from its layout, while the address row gets next.
        assertEquals(EditorInfo.IME_ACTION_DONE, dns2.getEditText().getImeOptions());
        assertTrue(address.getEditText().isEnabled());
        address.getEditText().setText("192.168.1.20");

        // DHCP in the spinner disables the address rows down to their fields.
        SpinnerComponent channel = network.findViewById(R.id.channel);
        // Position 1 of the channel spinner is DHCP.
        channel.getSpinner().setSelection(1);
        AppUser.idle();
        assertFalse(address.isEnabled());
        assertFalse(address.getEditText().isEnabled());

        network.onBackPressed();
        EthNetworkParametersModel saved = ConfigurationScreens.manager(network).getConfiguration().getAccess().getEthNetworkParametersModel();
        // After leaving the screen the Ethernet parameters are marked as selected.
        assertTrue(saved.isSelected());
        assertEquals("192.168.1.20", saved.getAdress());
    }

    @Test
    public void partitionScreenRows() {
        ConfigurationModel model = new ConfigurationModel(DeviceType.EPX400);
        for (PartitionModel.Partition partition : model.getInputOutputs().getPartitions().getPartitions()) {
            // Every partition's arm input is cleared before the screen opens, as in the scrolling
            // test below.
            partition.setArmInput(null);
        }
        // Only the first partition's exit time is set; the screen opens on that partition's page.
        model.getInputOutputs().getPartitions().getPartitions().get(0).setTimeToExit(30);
        ToolbarActivity screen = ConfigurationScreens.open(model, R.string.input_output, R.string.partitions);

        // The first partition's page: MinMaxIntInputComponent with its default limits.
        MinMaxIntInputComponent exit = screen.findViewById(R.id.time_for_exit);
        assertEquals("30", field(exit).getText().toString());
        // 10000 is over the default max of 9999, so leaving the field writes 9999, which is saved
        // at 685.
        assertEquals("9999", leave(field(exit), "10000"));

        // SwitchCheckBoxComponent: the checkbox label comes from the layout, and the checkbox can
        // be used only while the switch is on.
        SwitchCheckBoxComponent input1 = screen.findViewById(R.id.SwitchCheckBoxComponent);
        // The header joins the input string with the input's number, 1 for the first row.
        assertEquals(screen.getString(R.string.input) + " 1", header(input1));
        assertEquals(screen.getString(R.string.label_delayed), input1.getCheckBox().getText().toString());
        assertTrue(input1.isEnabled());
        assertFalse(input1.getSwitchButton().isChecked());
        // While the switch is off, the checkbox is disabled even though the row itself is enabled.
        assertFalse(input1.getCheckBox().isEnabled());
        input1.getSwitchButton().performClick();
        AppUser.idle();
        assertTrue(input1.getCheckBox().isEnabled());
        // The checkbox is clicked only after the switch is on, once it is enabled.
        input1.getCheckBox().performClick();

        screen.onBackPressed();
        PartitionModel.Partition saved = ConfigurationScreens.manager(screen).getConfiguration()
                .getInputOutputs().getPartitions().getPartitions().get(0);
        assertEquals(9999, saved.getTimeToExit());
        // first holds the row's switch and second its checkbox; both were turned on above.
        assertTrue(saved.getLines().get(0).first);
        assertTrue(saved.getLines().get(0).second);
    }

    @Test
    public void partitionRowsKeepTheirLinesWhenScrolled() {
        ConfigurationModel model = new ConfigurationModel(DeviceType.EPX400);
        for (PartitionModel.Partition partition : model.getInputOutputs().getPartitions().getPartitions()) {
            partition.setArmInput(null);
        }
        ToolbarActivity screen = ConfigurationScreens.open(model, R.string.input_output, R.string.partitions);
        SwitchCheckBoxComponent input1 = screen.findViewById(R.id.SwitchCheckBoxComponent);
        input1.getSwitchButton().performClick();
        AppUser.idle();
        input1.getCheckBox().performClick();

        // Scrolling binds the rows' views to other inputs.
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Scrolling far down and back makes the recycled views bind to other inputs and then to
        // input 1 again.
        rows.scrollBy(0, 10000);
        AppUser.idle();
        rows.scrollBy(0, -10000);
        AppUser.idle();

        screen.onBackPressed();
        PartitionModel.Partition saved = ConfigurationScreens.manager(screen).getConfiguration()
                .getInputOutputs().getPartitions().getPartitions().get(0);
        // Input 1 keeps both values after its views were rebound.
        assertTrue(saved.getLines().get(0).first);
        assertTrue(saved.getLines().get(0).second);
        // From the second input on, every checkbox stays off, so input 1's checkbox state was not
        // carried into other rows.
        for (int i = 1; i < saved.getLines().size(); i++) {
            assertFalse("input " + (i + 1), saved.getLines().get(i).second);
        }
    }
}
