package com.galbenor.controller.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galbenor.AppUser;
import com.galbenor.DeviceSession;
import com.galbenor.R;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.model.greendao.Config;
import com.galbenor.stubs.StandInDevice;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.access.ServiceCodeAndPINModel;

/**
 * The library's "from device" reads the stand-in's configuration block with the
 * service code into a new library configuration; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationFromDeviceTest {

    @Rule
    public final DeviceSession session = new DeviceSession();

    private ConfigurationActivity library;

    private List<Config> configs() {
        return new DatabaseUtil(session.app).getSession().getConfigDao().loadAll();
    }

    /**
     * Home, the library, new, from device, the code.
     */
    private ConfigurationActivity startReading(String code) {
        ConfigurationActivity screen = (ConfigurationActivity) session.openEntry(session.home(), R.string.configuration);
        screen.findViewById(R.id.floatingActionButton).performClick();
        session.tapInDialog(screen.getString(R.string.from_device));
        session.enterCode(screen, code);
        return screen;
    }

    /**
     * No device saved: the app's picker lists the bonded stand-in, the block is read, named and
     * stored, and the new configuration opens.
     */
    @Test
    public void readsTheDeviceIntoANewConfiguration() {
        session.attach(false);
        session.device.setConfiguration(StandInDevice.factoryBlock(DeviceType.EPX400, "8642", "9753"));
        library = startReading("8642");

        Dialog picker = session.awaitDialog(library.getString(R.string.select_device));
        AppUser.tap(picker, StandInDevice.DEFAULT_NAME);
        AppUser.enter(session.awaitDialog(library.getString(R.string.name)), "From the shop");

        StartConfigurationActivity start = (StartConfigurationActivity) session.next(library);
        assertEquals("From the shop", start.getTitle().toString());
        Config stored = configs().get(configs().size() - 1);
        assertEquals("From the shop", stored.getTitle());
        assertEquals(DeviceType.EPX400.getPcId(), (int) stored.getDeviceType());
        ConfigurationModel model = new Gson().fromJson(stored.getJson(), ConfigurationModel.class);
        ServiceCodeAndPINModel codes = model.getAccess().getServiceCodeAndPIN();
        assertEquals("8642", codes.getServiceCode());
        assertEquals("9753", codes.getRestrictedUsersServiceCode());
        assertEquals(StandInDevice.DEFAULT_SIM_PIN, codes.getSIMCardPIN());
    }

    /**
     * A code the device refuses ends the job with INVALID_PIN: a message, nothing stored.
     */
    @Test
    public void wrongCodeIsRefused() {
        session.attach(true);
        int before = configs().size();
        library = startReading("9999");

        assertEquals(ConfigurationLoadStatus.INVALID_PIN, session.awaitStatus(BluetoothService.ACTION_CONFIGURATION_DOWNLOAD));
        session.awaitSnack(library, library.getString(R.string.invalid_service_code));
        assertEquals(before, configs().size());
        assertNull(shadowOf(library).getNextStartedActivity());
    }

    /**
     * A device type the app does not support ends the job with INVALID_DEVICE_TYPE.
     */
    @Test
    public void unsupportedDeviceIsRefused() {
        session.attach(true);
        session.device.setDeviceTypeId(DeviceType.CPX200N.getPcId());
        library = startReading("1111");

        assertEquals(ConfigurationLoadStatus.INVALID_DEVICE_TYPE, session.awaitStatus(BluetoothService.ACTION_CONFIGURATION_DOWNLOAD));
        session.awaitSnack(library, library.getString(R.string.wrong_device_type));
    }

    /**
     * A slow device (each answer 100 ms): reading starts, and the first part arrives.
     */
    private ProgressDialog readingHalfWay() {
        session.attach(true);
        session.device.setLatency(100);
        library = startReading("1111");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        session.await("the reading", () -> progress.getProgress() > 0);
        return progress;
    }

    /**
     * Cancel on the progress dialog (through the service's binder, CANCEL) stops the reading half
     * way: nothing is stored and the device goes back to live diagnostics.
     */
    @Test
    public void cancelStopsTheDownload() {
        ProgressDialog progress = readingHalfWay();
        int before = configs().size();
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertEquals(ConfigurationLoadStatus.CANCEL, session.awaitStatus(BluetoothService.ACTION_CONFIGURATION_DOWNLOAD));
        Intent last = null;
        for (Intent intent : session.broadcasts()) {
            if (intent.hasExtra(BluetoothService.EXTRA_PROGRESS) && BluetoothService.ACTION_CONFIGURATION_DOWNLOAD.equals(intent.getAction())) {
                last = intent;
            }
        }
        assertTrue(last.getIntExtra(BluetoothService.EXTRA_PROGRESS, 0) < last.getIntExtra(BluetoothService.EXTRA_PROGRESS_MAX, 0));
        session.await("live diagnostics", () -> session.broadcasts().stream()
                .anyMatch(intent -> BluetoothService.ACTION_BLUETOOTH_UPDATE.equals(intent.getAction())));
        assertEquals(before, configs().size());
        assertNull(shadowOf(library).getNextStartedActivity());
    }

    /**
     * A link that drops half way ends the job with ERROR (no retries): a message, nothing stored.
     */
    @Test
    public void droppedLinkEndsTheDownload() {
        ProgressDialog progress = readingHalfWay();
        int before = configs().size();
        session.device.dropLink();

        assertEquals(ConfigurationLoadStatus.ERROR, session.awaitStatus(BluetoothService.ACTION_CONFIGURATION_DOWNLOAD));
        session.awaitSnack(library, library.getString(R.string.communication_error));
        assertFalse(progress.isShowing());
        assertEquals(before, configs().size());
    }
}
