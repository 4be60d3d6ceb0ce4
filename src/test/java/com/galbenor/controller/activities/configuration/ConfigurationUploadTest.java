package com.galbenor.controller.activities.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbenor.AppUser;
import com.galbenor.DeviceSession;
import com.galbenor.R;
import com.galbenor.controller.activities.configuration.access.AccessActivity;
import com.galbenor.controller.enums.DrawerMainItem;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.model.InputOutputEventsModel;
import com.galbenor.stubs.StandInDevice;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.SwitchEditTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import pl.obdafen.cpxlib.controllers.ConfigurationController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamClipAction;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamUserConfig;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

/**
 * A configuration read from the stand-in, edited on a configuration screen and sent
 * from StartConfigurationActivity with the service code, changes the stand-in's block exactly
 * where the edit is.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationUploadTest {

    @Rule
    public final DeviceSession session = new DeviceSession();

    /**
     * The configuration is sent back unchanged first: the plain parameters (every section before
     * the DTA table) come back as read; the code rewrites only DTA pool items (values the model
     * takes as unset, 0, become its defaults, e.g. input sensitivity 400; lists are written at the
     * model's length, which moves the pool items after them and their DTA addresses). Then the
     * installer code is edited on the access screen and sent: the block changes in that STR8
     * slot only (same length, so the header's end and CRC stay).
     */
    @Test
    public void editedConfigurationChangesTheDeviceBlockThere() {
        StartConfigurationActivity start = read("1111", "Shop");
        byte[] read = session.device.getConfiguration();

        send(start, "1111");
        byte[] unchanged = session.device.getConfiguration();
        int dtaBegin = ByteBuffer.wrap(read).getInt(20 + 9 * 8);
        assertArrayEquals(Arrays.copyOf(read, dtaBegin), Arrays.copyOf(unchanged, dtaBegin));

        AccessActivity access = (AccessActivity) session.openEntry(start, R.string.access);
        ((EditTextComponent) access.findViewById(R.id.instalator_code)).getEditText().setText("3579");
        session.back(access, start);
        send(start, "1111");
        byte[] edited = session.device.getConfiguration();
        assertEquals(unchanged.length, edited.length);
        int slot = ByteBuffer.wrap(read).getInt(20 + 3 * 8) + 8 * 8;
        for (int i = 0; i < edited.length; i++) {
            if (unchanged[i] != edited[i]) {
                assertTrue("byte " + i + " changed", i >= slot && i < slot + 8);
            }
        }
        assertEquals("3579", session.device.getInstallerCode());
        assertEquals("1111", session.device.getServiceCode());
    }

    /**
     * Read with the installer code, the configuration's drawer offers only the
     * sections without restrictions, Monitoring lists the device type's events, and the
     * configuration is still sent with the installer code.
     */
    @Test
    public void restrictedConfigurationShowsItsSectionsAndIsSent() {
        StartConfigurationActivity start = read(StandInDevice.DEFAULT_INSTALLER_CODE, "Hall");

        View drawer = start.findViewById(R.id.main_drawer_menu);
        for (DrawerMainItem item : DrawerMainItem.values()) {
            assertEquals(item.name(), !item.hasRestrictions(), AppUser.findText(drawer, start.getString(item.getNameStringId())) != null);
        }
        Activity monitoring = session.openEntry(start, R.string.monitoring);
        assertEquals(InputOutputEventsModel.getEventFilter(DeviceType.EPX400).size(),
                ((RecyclerView) monitoring.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        session.back(monitoring, start);
        send(start, StandInDevice.DEFAULT_INSTALLER_CODE);
    }

    /**
     * A device holding a phone line detection time of 300 ms and an SMS recipient for its first
     * event: read and sent back unchanged, it keeps both as they were.
     */
    @Test
    public void configurationSentBackUnchangedKeepsTheDeviceValues() {
        Memory held = factory();
        held.getDwordParams().setPstnOffhookDetectTimeout(30);
        firstEventRecipients(held).add(new DtaParamUserConfig.userConfig.Pair((short) 1, (short) 0));
        hold(held);

        send(readAttached("1111", "Shop"), "1111");
        Memory sent = split(session.device.getConfiguration());
        assertEquals(30, sent.getDwordParams().getPstnOffhookDetectTimeout());
        assertEquals(1, firstEventRecipients(sent).size());
    }

    /**
     * A device whose output 1 switches on a call from a number (clip): clip turned off on the
     * outputs screen and sent, the device no longer holds it.
     */
    @Test
    public void clipTurnedOffIsSentOff() {
        Memory held = factory();
        held.getDtaParams().getClipactionNumbers().getDtaParamInPool().getStringLisit().add("600100200");
        held.getDtaParams().getClipActionDtaParam().getDtaParamInPool().getClipActionData().add(new DtaParamClipAction.ClipActionData(0));
        hold(held);

        StartConfigurationActivity start = readAttached("1111", "Gate");
        Activity inputOutput = session.openEntry(start, R.string.input_output);
        Activity outputs = session.openEntry(inputOutput, R.string.outputs);
        SwitchEditTextComponent clip = outputs.findViewById(R.id.output_clip);
        assertTrue(clip.getSwitchButton().isChecked());
        clip.getSwitchButton().setChecked(false);
        session.back(outputs, inputOutput);
        session.back(inputOutput, start);
        send(start, "1111");

        ConfigurationModel sent = new ConfigurationModel(DeviceType.EPX400);
        new ConfigurationController(sent).LoadConfiguration(split(session.device.getConfiguration()));
        assertFalse(sent.getInputOutputs().getOutputs().getOutputs().get(0).getClip());
    }

    /**
     * The stand-in's block, split to be changed before it is attached.
     */
    private static Memory factory() {
        return split(StandInDevice.factoryBlock(DeviceType.EPX400, StandInDevice.DEFAULT_SERVICE_CODE, StandInDevice.DEFAULT_INSTALLER_CODE));
    }

    /**
     * The stand-in attached (as the saved device), holding this block.
     */
    private void hold(Memory memory) {
        byte[] block = memory.getFileData();
        session.attach(true);
        session.device.setConfiguration(block);
    }

    /**
     * The block as the app splits what it reads from the device.
     */
    private static Memory split(byte[] block) {
        Memory memory = new Memory(DeviceType.EPX400);
        memory.setBlockBuffer(block);
        memory.splitFileMemoryMap();
        return memory;
    }

    private static List<DtaParamUserConfig.userConfig.Pair> firstEventRecipients(Memory memory) {
        return memory.getDtaParams().getUsersmsConfig().getDtaParamInPool().getStringLisit().get(0).getList();
    }

    /**
     * From the app's start (the stand-in saved as the device): a new configuration read from the
     * device with the code, stored under the name and opened.
     */
    private StartConfigurationActivity read(String code, String name) {
        session.attach(true);
        return readAttached(code, name);
    }

    private StartConfigurationActivity readAttached(String code, String name) {
        Activity library = session.openEntry(session.home(), R.string.configuration);
        library.findViewById(R.id.floatingActionButton).performClick();
        session.tapInDialog(library.getString(R.string.from_device));
        session.enterCode(library, code);
        AppUser.enter(session.awaitDialog(library.getString(R.string.name)), name);
        return (StartConfigurationActivity) session.next(library);
    }

    /**
     * Send, with the given code; the success message is confirmed.
     */
    private void send(StartConfigurationActivity start, String code) {
        start.findViewById(R.id.button).performClick();
        AppUser.enter(session.awaitDialog(start.getString(R.string.send)), code);
        assertEquals(ConfigurationLoadStatus.SUCCESS, session.awaitStatus(BluetoothService.ACTION_CONFIGURATION_UPLOAD));
        Dialog success = session.awaitDialog(start.getString(R.string.upload_configuration_success));
        AppUser.ok(success);
    }
}
