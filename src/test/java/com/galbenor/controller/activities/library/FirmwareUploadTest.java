package com.galbenor.controller.activities.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;

import com.galbenor.AppUser;
import com.galbenor.DeviceSession;
import com.galbenor.R;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.model.greendao.Firmware;
import com.galbenor.stubs.StandInDevice;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import pl.obdafen.cpxlib.devices.DeviceType;

/**
 * A firmware of the library, selected on FirmwareActivity and sent to the device,
 * reaches the stand-in whole and the job reports SUCCESS; one the device has no room for is
 * refused as a bad firmware, and a device of a type the app does not support gets none. With
 * no saved device the app's picker opens on this screen; its Cancel ends the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUploadTest {

    @Rule
    public final DeviceSession session = new DeviceSession();

    /**
     * The null id lets the database assign one. The helper only starts the upload; the transfer
     * runs in the service, so callers must await its status before checking the device.
     */
    private FirmwareActivity upload(byte[] image) {
        new DatabaseUtil(session.app).getSession().getFirmwareDao().insert(new Firmware(null, "Release 2", image));
        FirmwareActivity screen = (FirmwareActivity) session.openEntry(session.home(), R.string.firmware);
        session.await("the library row", () -> AppUser.shows(screen, "Release 2"));
        AppUser.tap(screen, "Release 2");
        shadowOf(screen).clickMenuItem(R.id.upload_menu_item);
        return screen;
    }

    @Test
    public void uploadReachesTheDevice() {
        session.attach(true);
        byte[] image = new byte[2000];
        // A fixed seed gives the same random image on every run, so a failure can be reproduced.
        new Random(6).nextBytes(image);
        FirmwareActivity screen = upload(image);
        // The dialog shown right after the upload starts is taken as its progress dialog and is
        // later expected to close.
        Dialog progress = ShadowDialog.getLatestDialog();

        assertEquals(ConfigurationLoadStatus.SUCCESS, session.awaitStatus(BluetoothService.ACTION_FIRMWARE));
        assertArrayEquals(image, session.device.getFirmware());
        // Exactly one upload counted shows that the image was sent once and not retried.
        assertEquals(1, session.device.getFirmwareUploads());
        session.await("the progress closed", () -> !progress.isShowing());
        // A successful upload leaves no snack message on the screen.
        assertNull(AppUser.snack(screen));
    }

    @Test
    public void firmwareWithoutRoomIsRefused() {
        session.attach(true);
        FirmwareActivity screen = upload(new byte[StandInDevice.FIRMWARE_AREA + 1]);

        assertEquals(ConfigurationLoadStatus.BAD_FIRMWARE_ERROR, session.awaitStatus(BluetoothService.ACTION_FIRMWARE));
        session.awaitSnack(screen, screen.getString(R.string.bad_firmware));
        assertEquals(0, session.device.getFirmwareUploads());
    }

    @Test
    public void unsupportedDeviceGetsNoFirmware() {
        session.attach(true);
        session.device.setDeviceTypeId(DeviceType.CPX200N.getPcId());
        upload(new byte[300]);

        assertEquals(ConfigurationLoadStatus.INVALID_DEVICE_TYPE, session.awaitStatus(BluetoothService.ACTION_FIRMWARE));
        assertEquals(0, session.device.getFirmwareUploads());
    }

    @Test
    public void pickerChoosesTheDeviceWhenNoneIsSaved() {
        session.attach(false);
        byte[] image = new byte[300];
        new Random(12).nextBytes(image);
        FirmwareActivity screen = upload(image);

        AppUser.tap(session.awaitDialog(screen.getString(R.string.select_device)), StandInDevice.DEFAULT_NAME);
        assertEquals(ConfigurationLoadStatus.SUCCESS, session.awaitStatus(BluetoothService.ACTION_FIRMWARE));
        assertArrayEquals(image, session.device.getFirmware());
        assertEquals(session.device.getAddress(), new SharedPreferencesUtil(session.app).loadString(BluetoothUtil.SAVED_DEVICE_KEY));
    }

    @Test
    public void cancelInThePickerEndsTheUpload() {
        session.attach(false);
        FirmwareActivity screen = upload(new byte[300]);
        Dialog progress = ShadowDialog.getLatestDialog();

        // The negative button of the picker is what the test expects to end the job with CANCEL.
        AppUser.pressButton(session.awaitDialog(screen.getString(R.string.select_device)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ConfigurationLoadStatus.CANCEL, session.awaitStatus(BluetoothService.ACTION_FIRMWARE));
        session.await("the progress closed", () -> !progress.isShowing());
        assertEquals(0, session.device.getFirmwareUploads());
    }
}
